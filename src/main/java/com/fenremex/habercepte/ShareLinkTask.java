/*
 * Shares a short link for the current item through the system chooser, as the item's title
 * followed by the link. The link comes from the button view's tag when cached, otherwise from the
 * API's short endpoint, and onPostExecute stores it back in the tag.
 */
package com.fenremex.habercepte;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenremex.habercepte.helpers.ApiClient;
import com.fenremex.habercepte.helpers.SimpleObjects;

import app.tasks.BackgroundTask;

public class ShareLinkTask extends BackgroundTask {

  public final HaberActivity activity;
  public final AppCompatImageView view;

  public ShareLinkTask(HaberActivity activity, AppCompatImageView view) {
    this.activity = activity;
    this.view = view;
  }

  @Override public Object doInBackground(Object[] objects) {
    if (view.getTag() != null) {
      return (String) view.getTag();
    } else {
      SimpleObjects.Advert ad = activity.getCurrentFragment().getItem();
      // The request URL ends in ?q=short&id= plus the item id, so an id of 42 gives a URL ending
      // ?q=short&id=42.
      return ApiClient.fetchText(ApiClient.API_URL + "?q=short&id=" + ad.id);
    }
  }

  @Override public void onPostExecute(Object result) {
    String link = (String) result;
    activity.shareRunning = false;

    if (!TextUtils.isEmpty(link)) {
      view.setTag(link);

      try {
        Intent i = new Intent();
        i.setType("text/*");
        i.setAction(Intent.ACTION_SEND);
        String title = activity.getCurrentFragment().getItem().title;
        // With a title of Foo, the shared text reads "Foo - " followed by the link.
        i.putExtra(Intent.EXTRA_TEXT, title + " - " + link);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        activity.startActivity(Intent.createChooser(i, activity.getString(R.string.share)));
      } catch (Exception e) {
        e.printStackTrace();
        activity.showToast(R.string.share_link_error);
      }
    } else {
      activity.showToast(R.string.share_link_failed);
    }
  }
}
