/*
 * Returns true once loading has stopped, or early when status is Failure.
 */
package ads

import com.fenvano.monetization.enums.AdStatus

suspend fun adStatusFailureCheck(
    isLoading: Boolean,
    status: AdStatus,
): Boolean {
    return !isLoading || status == AdStatus.Failure
}
