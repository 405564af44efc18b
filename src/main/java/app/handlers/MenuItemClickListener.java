/*
 * Toolbar menu handler for MainActivity that fades in and shows the bottom menu when the extras
 * item is picked.
 */
package app.handlers;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.R;

import java.util.Objects;

public final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    public final MainActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MainActivity instance = MainActivity.instance;
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        if (menuItem.getItemId() == R.id.activityMain_navigationView_menu_extras) {
            // setListener(null) clears any end listener still set on the view's animator, such as
            // one that hides the menu when a fade-out ends, so that listener cannot hide the menu
            // after this fade-in.
            mainActivity.bottomMenuView.animate().setDuration(100L).alpha(1.0f).setListener(null);
            mainActivity.bottomMenuView.setVisibility(View.VISIBLE);
        }
        // Every item reports as handled, including items other than extras.
        return true;
    }

    public MenuItemClickListener(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }
}
