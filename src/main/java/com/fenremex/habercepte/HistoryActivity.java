/*
 * Shows the saved history or the bookmarks from DataCache in one RecyclerView and switches between
 * the two from the menu. onCreate builds the toolbar, the app bar listener, the list with its
 * HistoryAdapter and a swipe helper. The first onResume fills the list through setItems. Search
 * text is trimmed into query, and a single HistoryLoadTask is then posted after a delay, with any
 * pending post removed first. A swipe removes the row from the matching DataCache list and from
 * the adapter, then offers a restore action in a snackbar. The static instance is set in onCreate
 * and onResume and cleared in onDestroy.
 */
package com.fenremex.habercepte;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import android.view.LayoutInflater;
import com.google.android.material.snackbar.Snackbar;
import com.fenremex.habercepte.helpers.ApiClient;
import com.fenremex.habercepte.helpers.DataCache;
import com.fenremex.habercepte.helpers.SimpleObjects.ItemListAdapter;
import com.fenremex.habercepte.helpers.SimpleObjects.NewsItem;
import com.fenremex.habercepte.ui.common.CachedThumbView;

import app.handlers.BaseActivity;
import app.handlers.BookmarkClickListener;
import app.handlers.HistoryAdapterRefreshRunnable;
import app.handlers.HistoryLoadTask;
import app.handlers.HistoryOffsetListener;
import app.handlers.OpenHistoryItemClickListener;
import app.utils.MessageUtils;
import app.utils.PreferenceHelper;
import callbacks.HistoryResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Collection;
import java.util.Objects;

public class HistoryActivity extends BaseActivity {

    /**
     * Holds the activity that last ran onCreate or onResume; onDestroy sets it back to null.
     */
    public static HistoryActivity instance;

    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    /**
     * True shows history and false shows bookmarks. It starts from the "IsHistory" extra (true
     * when the extra is absent), the switch menu item flips it, and onSwiped reads it to pick
     * which DataCache list to update.
     */
    public boolean showingHistory;
    public RecyclerView recyclerView;

    /**
     * Replaces the adapter's list contents in place rather than swapping the list, then posts
     * HistoryAdapterRefreshRunnable so it runs on a later pass of the handler's queue.
     */
    public final void setItems(Collection<NewsItem> items)
    {
        getHistoryAdapter().items.clear();
        getHistoryAdapter().items.addAll(items);

        var runnable = new HistoryAdapterRefreshRunnable(this);
        handler.post(runnable);
    }

    @Override
    public void onBackPressed()
    {
        // Back only reaches the default handling while the app bar is fully expanded; otherwise
        // the list scrolls to the top and the screen stays open.
        if (!appBarExpanded)
        {
            // Scrolls to the top before expanding, so the next back press finds the bar expanded
            // and reaches the default handling.
            getListLayoutManager().scrollToPosition(0);
            appBarLayout.setExpanded(true, true);
        }
        else
        {
            super.onBackPressed(); // default back handling
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_history);

        toolbar = findViewById(R.id.activityHistory_toolbar);
        setSupportActionBar(toolbar);

        showingHistory = getIntent().getBooleanExtra("IsHistory", true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(showingHistory ? R.string.history : R.string.bookmarks));

        // Assumes the toolbar's direct parent is the AppBarLayout; any other parent makes this
        // cast throw ClassCastException.
        appBarLayout = (AppBarLayout)toolbar.getParent();
        appBarLayout.addOnOffsetChangedListener(new HistoryOffsetListener(this));

        recyclerView = findViewById(R.id.activityHistory_listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setAdapter(new HistoryAdapter());
        recyclerView.setDrawingCacheEnabled(true);
        // Fixed size lets RecyclerView skip a full relayout when item changes don't alter the
        // list's own size.
        recyclerView.setHasFixedSize(true);

        // Must come after setAdapter, because getHistoryAdapter reads the adapter from
        // recyclerView and would return null before that.
        new ItemTouchHelper(new SwipeToDeleteCallback(getHistoryAdapter())).attachToRecyclerView(recyclerView);
    } // onCreate

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_history, menu);

        final MenuItem switchItem = menu.findItem(R.id.activityHistory_menu_switch);
        // The switch item always names the mode not on screen, so its title and icon are the
        // opposite of the toolbar title.
        switchItem.setTitle(showingHistory ? R.string.bookmarks : R.string.history);
        switchItem.setIcon(showingHistory ? R.drawable.ic_bookmark_border : R.drawable.ic_show_history);

        var menuItem = menu.findItem(R.id.activityHistory_menu_search);

        // Both listeners share this one task instance, so removeCallbacks cancels a pending run.
        // Typing "a" then "b" within 500 ms posts, removes, and reposts, so the task runs once.
        var loadTask = new HistoryLoadTask(this, 0);

        menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Hidden while search is open; onOptionsItemSelected also refuses the switch while
                // the search view is not iconified.
                switchItem.setVisible(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                HistoryActivity.this.getListLayoutManager().scrollToPosition(0);
                appBarLayout.setExpanded(true, true);

                // Collapsing clears the stored query and reloads after a short 150 ms delay, even
                // when the query was already empty.
                query = "";

                handler.removeCallbacks(loadTask);
                handler.postDelayed(loadTask, 150L);

                switchItem.setVisible(true);
                return true;
            }
        });

        searchView = (SearchView) menuItem.getActionView();
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

        var searchPlateAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        hideSearchCursor(searchPlateAutoComplete);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Compares trimmed text, so "abc " after "abc" neither changes query nor posts the
                // task again.
                if (newText.trim().equals(query))
                    return false;

                query = newText.trim();

                handler.removeCallbacks(loadTask);
                handler.postDelayed(loadTask, 500L);

                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    } // onCreateOptionsMenu

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        else if (item.getItemId() == R.id.activityHistory_menu_switch)
        {
            // While search is open the item is ignored and super is not called.
            if (!searchView.isIconified())
                return false;

            showingHistory = !showingHistory;

            // setItems already posts a refresh; the direct notifyDataSetChanged call also redraws
            // the rows at once.
            setItems(showingHistory ? DataCache.getHistory(this) : DataCache.getBookmarks(this));
            getHistoryAdapter().notifyDataSetChanged();
            item.setTitle(showingHistory ? R.string.bookmarks : R.string.history);
            item.setIcon(showingHistory ? R.drawable.ic_bookmark_border : R.drawable.ic_show_history);
            getSupportActionBar().setTitle(getString(showingHistory ? R.string.history : R.string.bookmarks));
        }

        return super.onOptionsItemSelected(item);
    } // onOptionsItemSelected

    /**
     * Lets only the first onResume load the list; later resumes keep the current items, including
     * ones changed by swipes.
     */
    public boolean resumed;

    @Override
    public void onResume() {
        super.onResume();
        instance = this;

        if (!resumed)
        {
            setItems(showingHistory ? DataCache.getHistory(this) : DataCache.getBookmarks(this));
            getHistoryAdapter().notifyDataSetChanged();
        }
        resumed = true;
    } // onResume

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        instance = null;
    }

    public boolean appBarExpanded;
    public SearchView searchView;
    /**
     * Registered as a field initializer, so it runs when the activity is built and before it is
     * started, as registerForActivityResult requires.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new HistoryResultCallback(this));

    /**
     * Trimmed search text; each change posts the load task.
     */
    public String query = "";
    /**
     * Lowercases with the Turkish locale, so "I" becomes dotless "ı", then applies
     * replaceTurkishChars, then strips quotes, hyphens, periods, commas and ampersands. Spaces are
     * kept, so words stay separate.
     */
    public final String normalize(String source)
    {
        return replaceTurkishChars(source.toLowerCase(MessageUtils.turkishLocale))
                .replace("'", "").replace("\"", "")
                .replace("-", "").replace(".", "")
                .replace(",", "").replace("&", "");
    }

    /**
     * The cast holds only after onCreate has set a HistoryAdapter on recyclerView.
     */
    public final HistoryAdapter getHistoryAdapter()
    {
        return (HistoryAdapter)recyclerView.getAdapter();
    } // getHistoryAdapter

    public final LinearLayoutManager getListLayoutManager()
    {
        return (LinearLayoutManager)recyclerView.getLayoutManager();
    } // getListLayoutManager

    /**
     * Binds NewsItem entries from the inherited items list to haber_item rows.
     */
    public class HistoryAdapter extends ItemListAdapter<RecyclerView.ViewHolder, NewsItem>
    {
        public final HistoryActivity activity = HistoryActivity.this;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
        {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.haber_item, viewGroup, false);
            return new HistoryViewHolder(view);
        } // onCreateViewHolder

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i)
        {
            HistoryViewHolder holder = (HistoryViewHolder)viewHolder;
            NewsItem item = items.get(i);

            // Builds the thumbnail address from the item id; id 42 gives BASE_URL +
            // "/image/42.jpg".
            String url = ApiClient.BASE_URL + "/image/" + item.id + ".jpg";
            String sourceName = DataCache.getSourceName(HistoryActivity.this, item.sourceId);

            // Read on every bind, so a change to the preference shows as rows are bound again.
            boolean hideImages = PreferenceHelper.shouldHideImages(HistoryActivity.this);

            holder.sourceText.setText(sourceName);
            holder.titleText.setText(item.title);
            holder.dateText.setText(timeAgo(item.publishDate));
            if (item.hasImage && !hideImages)
            {
                holder.thumbView.load(url);
            }
            else
            {
                // Rows without an image, or with images turned off, get the theme's
                // galleryItemBackground. This also replaces any thumbnail left on a reused holder.
                holder.thumbView.setImageResource(MessageUtils.getThemeResourceId(
                        HistoryActivity.this, android.R.attr.galleryItemBackground));
            }
        } // onBindViewHolder

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder viewHolder)
        {
            HistoryViewHolder holder = (HistoryViewHolder)viewHolder;
            // Calls clear on the thumbnail when the row leaves the list, before the holder is
            // bound to another item.
            holder.thumbView.clear();
        }

        public class HistoryViewHolder extends RecyclerView.ViewHolder
        {
            public final HistoryAdapter adapter = HistoryAdapter.this;
            public TextView sourceText;
            public TextView titleText;
            public TextView dateText;
            public CachedThumbView thumbView;

            public HistoryViewHolder(@NonNull View itemView)
            {
                super(itemView);
                // The click listener receives the holder, which exposes its adapter field.
                itemView.setOnClickListener(new OpenHistoryItemClickListener(this));
                CardView cardView = itemView.findViewById(R.id.cardView);
                // Forces the loaded layout and its small layout visible on every row this adapter
                // creates.
                itemView.findViewById(R.id.loadedLayout).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.loadedLayout_smallLayout).setVisibility(View.VISIBLE);
                sourceText = itemView.findViewById(R.id.loadedLayout_smallLayout_kaynakAdiTextView);
                titleText = itemView.findViewById(R.id.loadedLayout_smallLayout_baslikTextView);
                dateText = itemView.findViewById(R.id.loadedLayout_smallLayout_periodTextView);
                thumbView = itemView.findViewById(R.id.loadedLayout_smallLayout_kucukResimImageView);
                AppCompatImageView newImageView = itemView.findViewById(R.id.loadedLayout_smallLayout_yeniMiImageView);
            }
        } // HistoryViewHolder
    } // HistoryAdapter

    /**
     * Allows no dragging (0 drag flags) and allows swipes to the left or right.
     */
    public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback
    {
        public final HistoryActivity activity = HistoryActivity.this;
        public final HistoryAdapter adapter;

        public SwipeToDeleteCallback(HistoryAdapter adapter)
        {
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            this.adapter = adapter;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView,
                         @NonNull RecyclerView.ViewHolder viewHolder,
                         @NonNull RecyclerView.ViewHolder target) {
            // Returning false means rows are never reordered.
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction)
        {
            // The position can be NO_POSITION while an adapter update is pending; the swipe is
            // then ignored.
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;

            var item = adapter.getItem(position);

            // Picks the DataCache list that matches the mode on screen when the swipe happens.
            if (showingHistory)
            {
                DataCache.updateHistory(HistoryActivity.this, item, 0, false);
            }
            else
            {
                DataCache.updateBookmark(HistoryActivity.this, item, 0, false);
            }

            // Removes from the list before notifying, so the adapter's count already matches the
            // one removed row at position.
            adapter.items.remove(position);
            adapter.notifyItemRangeRemoved(position, 1);

            // The restore action gets the removed item and its former position through
            // BookmarkClickListener.
            MessageUtils.showSnackbarWithActionRes(recyclerView, getString(R.string.saved_item_removed), Snackbar.LENGTH_LONG, R.string.restore, new BookmarkClickListener(this, item, position));
        } // onSwiped

    } // SwipeToDeleteCallback
}
