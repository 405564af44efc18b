/*
 * Opens the current item's link in a custom tab, fetching the link only when the button view's tag
 * holds none; onPostExecute caches the link in that tag and reports any failure by toast.
 */
package com.fenremex.habercepte;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenremex.habercepte.helpers.ApiClient;

import app.tasks.BackgroundTask;

public class OpenInBrowserTask extends BackgroundTask {

  public final HaberActivity activity;
  public final AppCompatImageView view;

  public OpenInBrowserTask(HaberActivity activity, AppCompatImageView view) {
    this.activity = activity;
    this.view = view;
  }

  @Override public Object doInBackground(Object[] objects) {
    if (view.getTag() != null) {
      return (String) view.getTag();
    } else {
      return ApiClient.fetchBasicInfo(activity.getCurrentFragment().getItem());
    }
  }

  @Override public void onPostExecute(Object result) {
    String link = (String) result;
    activity.openInBrowserRunning = false;

    if (!TextUtils.isEmpty(link)) {
      view.setTag(link);

      // If openCustomTab returns false the error toast is shown, while an empty link shows the
      // separate failed toast.
      if (activity.openCustomTab(link)) return;

      activity.showToast(R.string.open_in_browser_error);
    } else {
      activity.showToast(R.string.open_in_browser_failed);
    }
  }
}
