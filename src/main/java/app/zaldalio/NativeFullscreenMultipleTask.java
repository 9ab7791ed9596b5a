/*
 * Runnable that, when run, calls one of three static methods of NativeFullscreenMultipleActivity
 * with the stored activity, chosen by the step fixed at construction.
 */
package app.zaldalio;

import com.fenvano.ads.native_full.NativeFullscreenMultipleActivity;

public final class NativeFullscreenMultipleTask implements Runnable {
    public NativeFullscreenMultipleTask(NativeFullscreenMultipleActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only 0 and 1 map to their own calls; every other step, 2 or negative alike, clicks the
        // close button.
        switch (step) {
            case 0: {
                NativeFullscreenMultipleActivity.dismissLoadingDialog(activity);
                break;
            }
            case 1: {
                NativeFullscreenMultipleActivity.showCloseButton(activity);
                break;
            }
            default: {
                NativeFullscreenMultipleActivity.clickCloseButton(activity);
                break;
            }
        }
    }

    public final int step;
    public final NativeFullscreenMultipleActivity activity;
}
