/*
 * A click handler for MainActivity that schedules a DrawerCloseRunnable 150 ms later and starts
 * WeatherActivity, passing the last weather data along as a string extra.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.WeatherActivity;

import java.util.Objects;

public final class OpenWeatherClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenWeatherClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        MainActivity mainActivity2 = MainActivity.instance;
        Objects.requireNonNull(mainActivity);
        DrawerCloseRunnable drawerCloseRunnable = new DrawerCloseRunnable(mainActivity);
        mainActivity.handler.postDelayed(drawerCloseRunnable, 150L);
        Intent intent = new Intent(mainActivity, WeatherActivity.class);
        // lastWeatherJson must be set before this click, because toString is called on it; the
        // weather screen reads the data back under the WeatherJson key.
        intent.putExtra("WeatherJson", mainActivity.weatherLocationTracker.lastWeatherJson.toString());
        mainActivity.startActivity(intent);
    }
}
