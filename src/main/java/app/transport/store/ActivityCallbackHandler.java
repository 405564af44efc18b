/*
 * Backs three unrelated callbacks with one class, and each callback casts the shared owner to a
 * different type, so an instance only works for the role whose owner it was built with. As a
 * cursor mapper it passes every row's event id and backend name to the event store with the
 * max-retries reason. As an activity-result callback it finds the returned news item in the
 * adapter and scrolls to it if it is off screen. As a preference click listener it opens the app's
 * store page from the second tap on.
 */
package app.transport.store;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import app.handlers.BaseActivity;

import com.fenremex.habercepte.KaynakHaberActivity;
import com.fenremex.habercepte.R;
import com.fenremex.habercepte.SettingsActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

import events.DroppedEvent;
import messaging.DelayedAction;

import java.util.List;
import java.util.Objects;

public final class ActivityCallbackHandler
        implements EventDatabase.CursorMapper, ActivityResultCallback, Preference.OnPreferenceClickListener {

    public final Object owner;

    public ActivityCallbackHandler(Object owner) {
        this.owner = owner;
    }

    @Override
    public Object mapCursor(Object cursorObj) {
        EventDatabase store = (EventDatabase) owner;
        Cursor cursor = (Cursor) cursorObj;
        DroppedEvent.EventReason reason = DroppedEvent.EventReason.MAX_RETRIES_REACHED;
        Objects.requireNonNull(store);
        while (cursor.moveToNext()) {
            int eventId = cursor.getInt(0);
            String backendName = cursor.getString(1);
            store.recordReason(eventId, reason, backendName);
        }
        return null;
    }

    @Override
    public void onActivityResult(Object result) {
        KaynakHaberActivity activity = (KaynakHaberActivity) owner;
        ActivityResult activityResult = (ActivityResult) result;
        Objects.requireNonNull(activity);
        // Only a RESULT_OK result that carries an Intent is handled; anything else is
        // ignored.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
                // A missing extra reads as 0, so an item whose id is 0 would then be matched.
                int haberId = data.getIntExtra("HaberId", 0);

                List<SimpleObjects.Advert> newsList = activity.getNewsAdapter().items;
                for (int position = 0; position < newsList.size(); ++position) {
                    SimpleObjects.Advert news = newsList.get(position);
                    if (news.id == haberId) {
                        // Both arrays have one entry per column, so the visible range runs from
                        // the first entry of the first array to the last entry of the last array.
                        int[] firstIndexes = activity.getLayoutManager().findFirstVisibleItemPositions(null);
                        int[] lastIndexes = activity.getLayoutManager().findLastVisibleItemPositions(null);
                        // Scroll only when the returned item is not already visible
                        if (position >= firstIndexes[0] && position <= lastIndexes[lastIndexes.length - 1]) {
                            return;
                        }
                        // With a two-entry array only positions 0 and 1 expand the app bar, and
                        // any later position collapses it so the scrolled-to item is not hidden
                        // under it.
                        boolean expand = position < lastIndexes.length;
                        activity.appBarLayout.setExpanded(expand, false);
                        activity.recyclerView.scrollToPosition(position);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public boolean onPreferenceClick(Preference pref) {
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment) owner;
        BaseActivity activity = fragment.getSettingsActivity();
        // The delayed action is posted on every click, before the store check runs.
        Runnable action = new DelayedAction(fragment, 1);
        long delay = 500;
        activity.handler.postDelayed(action, delay);
        // The store page is opened only from the second click on
        if (fragment.versionTapped) {
            try {
                // The details page is built from this app's package name, and any failure, such as
                // no app handling the market scheme, falls to the toast below.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + fragment.requireContext().getPackageName()));
                fragment.startActivity(intent);
            } catch (Exception e) {
                BaseActivity appCompat = fragment.getSettingsActivity();
                int errorMessageRes = R.string.market_intent_failed;
                int duration = Toast.LENGTH_LONG;
                appCompat.showToastWithDuration(errorMessageRes, duration);
            }
        }
        // The flag is set after the check, so the first click only arms it.
        fragment.versionTapped = true;
        // Returning true tells the preference framework the click was handled.
        return true;
    }
}
