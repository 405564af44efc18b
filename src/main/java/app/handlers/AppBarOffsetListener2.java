/*
 * Reports app bar offsets to the activity passed in: type 0 marks a KesfetActivity's bar as
 * expanded only at offset 0, and any other type only checks that the WeatherActivity payload is
 * non-null.
 */
package app.handlers;

import com.google.android.material.appbar.AppBarLayout;
import com.fenremex.habercepte.KesfetActivity;
import com.fenremex.habercepte.WeatherActivity;

import java.util.Objects;

public final class AppBarOffsetListener2 implements AppBarLayout.OnOffsetChangedListener {
    public final Object payload;
    public final int type;

    public AppBarOffsetListener2(BaseActivity baseActivity, int i) {
        this.type = i;
        this.payload = baseActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        switch (this.type) {
            case 0:
                KesfetActivity kesfetActivity = (KesfetActivity) this.payload;
                // Offsets are 0 when the bar is fully expanded and negative once it has scrolled,
                // so an offset of -120 sets the flag to false.
                kesfetActivity.appBarExpanded = offset == 0;
                return;
            default:
                WeatherActivity weatherActivity = (WeatherActivity) this.payload;
                Objects.requireNonNull(weatherActivity);
                return;
        }
    }
}
