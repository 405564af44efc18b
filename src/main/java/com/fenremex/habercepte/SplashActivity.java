/*
 * Applies the splash theme from saved preferences. It then either hands its intent to an already
 * running MainActivity and finishes, or starts ServerStatusTask when no instance exists or the
 * hand-off throws.
 */
package com.fenremex.habercepte;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.handlers.ServerStatusTask;
import app.utils.PreferenceHelper;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    SharedPreferences prefs = PreferenceHelper.getPrefs(this);
    boolean darkMode = prefs.getBoolean("darkMode", false);
    int theme;
    // Dark mode overrides the theme index; indexes 1, 2 and 3 pick silver, green and blue, and any
    // other index falls back to light.
    if (darkMode) {
      theme = R.style.DarkTheme_Splash;
    } else {
      int themeIndex = PreferenceHelper.getThemeIndex(SplashActivity.this);
      theme = themeIndex == 1 ? R.style.SilverTheme_Splash
          : themeIndex == 2 ? R.style.GreenTheme_Splash
              : themeIndex == 3 ? R.style.BlueTheme_Splash : R.style.LightTheme_Splash;
    }
    setTheme(theme);

    // A running main screen takes over the intent; otherwise start normally.
    boolean success = true;
    Intent splashIntent = getIntent();
    if (MainActivity.instance != null) {
      try {
        MainActivity.instance.setIntent(splashIntent);
        MainActivity.instance.processIntent();
      } catch (Exception e) {
        e.printStackTrace();
        // A failed hand-off falls through to the normal start below rather than finishing.
        success = false;
      }
    } else {
      success = false;
    }
    if (success) {
      finish();
      return;
    }

    new ServerStatusTask(SplashActivity.this).execute();
  }
}
