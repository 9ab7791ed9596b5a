/*
 * Runnable that, when run, performs one of three companion actions of NativeFullscreen2Activity on
 * the stored activity, picked by the step fixed at construction.
 */
package app.zaldalio;

import com.fenvano.ads.native_full.NativeFullscreen2Activity;

public final class NativeFullscreen2Task implements Runnable {
    public NativeFullscreen2Task(NativeFullscreen2Activity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Steps 0 and 1 select the first two calls; any other value, such as 2 or -1, clicks the
        // close button.
        switch (step) {
            case 0: {
                NativeFullscreen2Activity.Companion.dismissLoadingDialog(activity);
                break;
            }
            case 1: {
                NativeFullscreen2Activity.Companion.showCloseButton(activity);
                break;
            }
            default: {
                NativeFullscreen2Activity.Companion.clickCloseButton(activity);
                break;
            }
        }
    }

    public final int step;
    public final NativeFullscreen2Activity activity;
}
