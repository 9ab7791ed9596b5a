/*
 * Combines two no-argument callbacks into one that always runs first, then second.
 */
package app.ads

internal class ChainedCallback(
    private val first: () -> Unit,
    private val second: () -> Unit
) : () -> Unit {
    override fun invoke() {
        first()
        second()
    }
}
