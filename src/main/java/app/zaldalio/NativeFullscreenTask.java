/*
 * Runnable that applies one of two companion actions of NativeFullscreenActivity to the stored
 * activity, chosen by the step fixed at construction.
 */
package app.zaldalio;

import com.fenvano.ads.native_full.NativeFullscreenActivity;

public final class NativeFullscreenTask implements Runnable {
    public NativeFullscreenTask(NativeFullscreenActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only step 0 dismisses the loading dialog; any other value shows the close button.
        switch (step) {
            case 0: {
                NativeFullscreenActivity.Companion.dismissLoadingDialog(activity);
                break;
            }
            default: {
                NativeFullscreenActivity.Companion.showCloseButton(activity);
                break;
            }
        }
    }

    public final int step;
    public final NativeFullscreenActivity activity;
}
