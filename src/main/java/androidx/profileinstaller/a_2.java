/*
 * Defers one of four static calls until a thread or handler runs it. The constructor stores an
 * int, a target and an extra object, and run() picks the call by kind and passes target, value and
 * extra in that order. The caller must pair each kind with the matching object types, because the
 * casts otherwise fail at run time.
 */
package androidx.profileinstaller;

import android.content.Intent;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.dortazo.recorderapp.ui.activity.MainActivity;
import com.dortazo.recorderapp.ui.activity.MainActivity$broadCastDuration$1;
import com.dortazo.recorderapp.ui.activity.onboard.OnboardActivity;
import com.dortazo.recorderapp.ui.activity.onboard.OnboardActivity$onCreate$1;
import com.dortazo.recorderapp.ui.activity.onboard.ViewPagerAdapter;

import java.util.Collection;

public final class a_2 implements Runnable {
    public final int b;
    public final Object d;
    public final int c;
    public final Object f;

    /**
     * Arguments arrive as value, target, kind, extra rather than in field order, so kind is the
     * third argument.
     */
    public a_2(int value, Object target, int kind, Object extra) {
        this.b = kind;
        this.d = target;
        this.c = value;
        this.f = extra;
    }

    @Override
    public final void run() {
        int kind = this.b;
        Object extra = this.f;
        int value = this.c;
        Object target = this.d;
        switch (kind) {
            case 0:
                DeviceProfileWriter.a((DeviceProfileWriter) target, value, extra);
                return;
            case 1:
                MaxAdPlacer.c((MaxAdPlacer) target, value, (Collection) extra);
                return;
            case 2:
                MainActivity$broadCastDuration$1.applyDuration((MainActivity) target, value, (Intent) extra);
                return;
            // Every kind other than 0, 1 and 2, negatives included, lands here.
            default:
                OnboardActivity$onCreate$1.showPage((OnboardActivity) target, value, (ViewPagerAdapter) extra);
                return;
        }
    }
}
