/*
 * Copies the current item's link to the clipboard and reports the outcome by toast. doInBackground
 * returns the link cached in the button view's tag, or fetches it for the item in the current
 * fragment. onPostExecute reads its result as that link string, caches it in the tag and sets it
 * as the primary clip.
 */
package com.fenremex.habercepte;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenremex.habercepte.helpers.ApiClient;

import app.tasks.BackgroundTask;

public class CopyLinkTask extends BackgroundTask {

  public final HaberActivity activity;
  public final AppCompatImageView view;

  public CopyLinkTask(HaberActivity activity, AppCompatImageView view) {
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
    // Cleared before any branch, so every outcome below resets the activity's running flag.
    activity.copyLinkRunning = false;

    if (!TextUtils.isEmpty(link)) {
      // Caching the link in the tag lets later taps skip the fetch in doInBackground.
      view.setTag(link);

      try {
        ClipboardManager mClipboard =
            (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClip = ClipData.newPlainText(activity.getString(R.string.share), link);
        mClipboard.setPrimaryClip(mClip);
        activity.showToast(R.string.copy_link_success);
      } catch (Exception e) {
        e.printStackTrace();
        activity.showToast(R.string.copy_link_error);
      }
    } else {
      activity.showToast(R.string.copy_link_failed);
    }
  }
}
