/*
 * A click handler for MainActivity that opens CurrencyActivity and schedules a DrawerCloseRunnable
 * on the activity's handler, so the close happens 150 ms later instead of at the same moment as
 * the screen switch.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.fenremex.habercepte.CurrencyActivity;
import com.fenremex.habercepte.MainActivity;

import java.util.Objects;

public final class OpenCurrencyClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenCurrencyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        MainActivity mainActivity2 = MainActivity.instance;
        Objects.requireNonNull(mainActivity);
        DrawerCloseRunnable drawerCloseRunnable = new DrawerCloseRunnable(mainActivity);
        // DrawerCloseRunnable runs 150 ms after this click, by which point the startActivity call
        // below has already been made.
        mainActivity.handler.postDelayed(drawerCloseRunnable, 150L);
        mainActivity.startActivity(new Intent(mainActivity, CurrencyActivity.class));
    }
}
