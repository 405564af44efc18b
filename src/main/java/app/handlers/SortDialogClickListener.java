/*
 * Opens the Kesfet tab sort dialog. The first click builds the dialog once and keeps it on
 * activity.sortDialog, with apply, reset and cancel buttons, a vertical RecyclerView backed by a
 * SortAdapter, and an ItemTouchHelper using SortItemCallback. Every click then refills the adapter
 * with the pager's current tabs, sizes the window to the visible screen and shows it.
 * SaveKesfetOrderCallback later reads the adapter's row order to save it.
 */
package app.handlers;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenremex.habercepte.KesfetActivity;
import com.fenremex.habercepte.R;
import com.fenremex.habercepte.helpers.SimpleObjects;

import app.utils.MessageUtils;

import java.util.Objects;

public final class SortDialogClickListener implements View.OnClickListener {
    public final KesfetActivity activity;
    public final KesfetActivity.TabPagerAdapter section;

    public SortDialogClickListener(KesfetActivity activity, KesfetActivity.TabPagerAdapter section) {
        this.activity = activity;
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        KesfetActivity activity = this.activity;
        KesfetActivity.TabPagerAdapter tabPagerAdapter = this.section;
        if (activity.sortDialog == null) {
            // Apply and reset both go to the same SaveKesfetOrderCallback, while cancel only
            // dismisses the dialog.
            AlertDialog.Builder buildAlertDialog = MessageUtils.buildAlertDialog(activity, activity.getString(R.string.basliklari_sirala), "", 1, null, null);
            SaveKesfetOrderCallback saveKesfetOrderCallback = new SaveKesfetOrderCallback(activity, tabPagerAdapter);
            buildAlertDialog.setPositiveButton(R.string.uygula, new ConfirmClick(saveKesfetOrderCallback));
            buildAlertDialog.setNeutralButton(R.string.reset, new DialogResultClick(saveKesfetOrderCallback, 0));
            buildAlertDialog.setNegativeButton(R.string.cancel, DismissDialogListener.INSTANCE);
            buildAlertDialog.setView(activity.getLayoutInflater().inflate(R.layout.activity_kesfet_sort_dialog, null));
            activity.sortDialog = buildAlertDialog.show();
            activity.sortDialog.setCanceledOnTouchOutside(false);
            try {
                // The title view is looked up through the platform's alertTitle id; if it is
                // missing or styling fails, the exception is printed and the default title is
                // kept.
                int identifier = activity.sortDialog.getContext().getResources().getIdentifier("alertTitle", "id", "android");
                TextView textView = (TextView) activity.sortDialog.findViewById(identifier);
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            RecyclerView recyclerView = (RecyclerView) activity.sortDialog.findViewById(R.id.listView);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setHasFixedSize(true);
            KesfetActivity.SortAdapter sortAdapter = activity.new SortAdapter();
            recyclerView.setAdapter(sortAdapter);
            KesfetActivity.SortItemCallback sortItemCallback = activity.new SortItemCallback(sortAdapter);
            new ItemTouchHelper(sortItemCallback).attachToRecyclerView(recyclerView);
        }
        KesfetActivity.SortAdapter adapter = (KesfetActivity.SortAdapter) ((RecyclerView) activity.sortDialog.findViewById(R.id.listView)).getAdapter();
        Objects.requireNonNull(adapter);
        // Cleared first so that rows from an earlier opening do not remain; the new rows follow
        // the pager's current tab order.
        adapter.items.clear();
        for (int i = 0; i < activity.getPagerAdapter().getCount(); i++) {
            SimpleObjects.TypeInfo typeInfo = activity.getPagerAdapter().getItems().get(i);
            adapter.items.add(typeInfo);
        }
        adapter.notifyDataSetChanged();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The window gets 95% of the visible width and 90% of the visible height, so a 1080 x 2200
        // frame gives 1026 x 1980.
        int width = (int) (rect.width() * 0.95f);
        int height = (int) (rect.height() * 0.9f);
        // The size is recomputed on every click, so any change in the visible frame since the last
        // opening is picked up.
        activity.sortDialog.getWindow().setLayout(width, height);
        activity.sortDialog.show();
    }
}
