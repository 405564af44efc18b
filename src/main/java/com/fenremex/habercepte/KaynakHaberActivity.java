/*
 * Shows the news of one source, taken from the intent as a SourceInfo, in a RecyclerView that is
 * either a single list or a two-column staggered grid. Pages are fetched in the background through
 * loadNews. onResume starts the first page, and the scroll listener asks for older pages as the
 * end of the list comes near. The loading flag, guarded by lock, lets only one load run at a time.
 * The background fetch sends the source id and the current query text, and each result is either
 * inserted at the top of NewsAdapter's items or appended at the bottom.
 */
package com.fenremex.habercepte;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.transport.store.ActivityCallbackHandler;

import com.google.android.material.appbar.AppBarLayout;
import com.fenremex.habercepte.helpers.ApiClient;
import com.fenremex.habercepte.helpers.DataCache;
import com.fenremex.habercepte.helpers.SimpleObjects;
import com.fenremex.habercepte.ui.common.CachedThumbView;

import androidx.activity.result.contract.ActivityResultContracts;

import app.handlers.KaynakHaberAppBarOffsetListener;
import app.handlers.BaseActivity;
import app.handlers.OpenHaberClick;
import app.handlers.RefreshListener;
import handlers.SearchRunnable;
import app.handlers.UnlockCallback;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.tasks.BackgroundTask;
import app.handlers.IgnoreResultCallback;
import app.tasks.ResultCallback;

import app.utils.MessageUtils;
import app.utils.PreferenceHelper;

public class KaynakHaberActivity extends BaseActivity {

    /**
     * Set in onCreate and onResume and cleared in onDestroy, so other code can reach the live
     * screen; it is null when no such screen exists.
     */
    public static KaynakHaberActivity instance;

    /**
     * Makes onResume start the first load only once per activity rather than on every return to
     * the screen.
     */
    public boolean initialLoadDone;
    public AppBarLayout appBarLayout;
    public SearchView searchView;
    public RecyclerView recyclerView;
    public ProgressBar topProgressBar, bottomProgressBar;

    /**
     * prefetchCount is how many rows per span before the end start the next page, and it stays 0
     * until the first appended page arrives; lastFirstVisible is the first visible position seen
     * at the previous scroll event; firstPageSize is that first page's size, with 0 meaning not
     * yet known.
     */
    public int prefetchCount, lastFirstVisible, firstPageSize;
    /**
     * loading is true from the moment loadNews claims it until onPostExecute finishes;
     * appBarExpanded is read by onBackPressed.
     */
    public boolean loading, appBarExpanded;
    /**
     * Trimmed search text, read by the background fetch when it runs, so a change takes effect on
     * the next load.
     */
    public String query = "";
    public SimpleObjects.SourceInfo source;
    /**
     * Guards only the check-and-set of loading in loadNews, not the whole load.
     */
    public final Lock lock = new ReentrantLock();
    /**
     * Created on the first loadNews call and reused by every later call.
     */
    public BackgroundTask<List<SimpleObjects.Advert>> loader;
    public SwipeRefreshLayout swipeRefresh;
    public androidx.activity.result.ActivityResultLauncher<Intent> intentLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallbackHandler(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_kaynak_haber);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activityKaynakHaber_toolbar);
        setSupportActionBar(toolbar);
        // The intent must carry the source under "KaynakItem"; its name titles the bar and its id
        // goes into every fetch.
        source = (SimpleObjects.SourceInfo) getIntent().getSerializableExtra("KaynakItem");

        // Fails at once if the theme provides no action bar, before the calls below use it.
        Objects.requireNonNull(getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(source.name);

        // Relies on the toolbar's direct parent being the AppBarLayout; any other parent makes
        // this cast fail.
        appBarLayout = (AppBarLayout) toolbar.getParent();
        appBarLayout.addOnOffsetChangedListener(new KaynakHaberAppBarOffsetListener(this));
        int style = PreferenceHelper.getNewsViewStyle(this);
        recyclerView = (RecyclerView) findViewById(R.id.activityKaynakHaber_listView);
        // Style 1 gives two columns, and any other style gives one column.
        recyclerView.setLayoutManager(new SimpleObjects.StaggeredGridLayoutManager(style == 1 ? 2 : 1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setAdapter(new NewsAdapter());
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setHasFixedSize(true);
        topProgressBar = (ProgressBar) findViewById(R.id.activityKaynakHaber_loadingProgressBarTop);
        bottomProgressBar = (ProgressBar) findViewById(R.id.activityKaynakHaber_loadingProgressBarBottom);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.activityKaynakHaber_swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        // Separate from lock; while a scroll-triggered load is in flight it stays held, so later
        // scroll events on this thread re-enter the ReentrantLock rather than start a second page.
        final Lock scrollLock = new ReentrantLock();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once scrolling stops, spans are reassigned so the staggered grid can close gaps
                // left by rows of uneven height.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final StaggeredGridLayoutManager layoutManager = getLayoutManager();
                    layoutManager.invalidateSpanAssignments();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls, where dy is positive, can trigger paging.
                if (dy <= 0) return;
                boolean scrollTriggered = false;

                scrollLock.lock();
                int itemCount = getNewsAdapter().getItemCount();
                // The array holds one entry per span and is reused for the last visible positions,
                // so its length is the span count.
                int[] positions = getLayoutManager().findFirstVisibleItemPositions(null);
                int firstVisible = positions[0];
                getLayoutManager().findLastVisibleItemPositions(positions);
                int lastVisible = positions[positions.length - 1];

                // An unchanged first visible row means no progress, so the lock is released before
                // returning.
                if (lastFirstVisible == firstVisible) scrollLock.unlock();
                if (lastFirstVisible == firstVisible) return;
                boolean scrollingDown = lastFirstVisible < firstVisible;
                lastFirstVisible = firstVisible;

                // The lock stays held until the triggered load reports back
                if (scrollingDown && lastVisible >= itemCount - prefetchCount * positions.length) {
                    // With 20 items, a prefetchCount of 4 and 2 spans, the threshold is 20 - 8 =
                    // 12, so a load starts once lastVisible reaches 12; before the first page
                    // prefetchCount is 0 and the threshold is the item count itself.
                    loadNews(false, new UnlockCallback(scrollLock));
                    scrollTriggered = true;
                }

                // Released at once when no load was started; otherwise UnlockCallback holds the
                // job.
                if (!scrollTriggered) scrollLock.unlock();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reassigned so that instance points at this screen again after it comes back to the
        // foreground.
        instance = this;

        // Only the first resume loads; the result is handed to IgnoreResultCallback, so nothing
        // here waits on it.
        if (!initialLoadDone)
            loadNews(false, IgnoreResultCallback.instance);

        initialLoadDone = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_kaynak_haber, menu);

        final Runnable searchRunnable = new SearchRunnable(KaynakHaberActivity.this);
        MenuItem searchItem = menu.findItem(R.id.activityKaynakHaber_menu_search);

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Refuses to open the search field while a refresh or a load is running.
                return !swipeRefresh.isRefreshing() && !loading;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing returns to the top, and if a query was active it is cleared and the
                // search is rescheduled 250 ms later, replacing any pending run.
                getLayoutManager().scrollToPosition(0);
                appBarLayout.setExpanded(true, true);

                if (query.trim().length() > 0) {
                    query = "";
                    handler.removeCallbacks(searchRunnable);
                    handler.postDelayed(searchRunnable, 250);
                }
                return true;
            }
        });

        searchView = (SearchView) searchItem.getActionView();
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        SearchView.SearchAutoComplete searchAutoCompTextView =
                ((SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text));
        hideSearchCursor(searchAutoCompTextView);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Text that differs only by surrounding spaces is ignored.
                if (query.trim().equals(KaynakHaberActivity.this.query))
                    return false;
                KaynakHaberActivity.this.query = query.trim();
                // Debounce: each change cancels the pending search, so the search runs only after
                // one second without typing.
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, 1000);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false leaves submit handling to SearchView's default behaviour.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * With prepend true, items newer than the first one are fetched and inserted at the top. With
     * prepend false, items older than the last one are appended. A call made while a load is
     * running returns at once and hands the listener false.
     */
    public final void loadNews(final boolean prepend, final ResultCallback.Listener loadCompletedListener) {
        // A second call that arrives while loading is true is rejected without touching loader.
        lock.lock();
        if (loading) {
            lock.unlock();
            // The caller still hears that no load was started (false).
            loadCompletedListener.onResult(false);
            return;
        }
        loading = true;
        lock.unlock();

        if (loader == null)
            loader = new BackgroundTask() {
                public boolean prepend;
                public ResultCallback<Boolean> listener;

                @Override
                public Object doInBackground(Object[] arg) {
                    // Arguments arrive in the order passed to execute: start id, direction flag,
                    // listener. They are stored in fields so onPostExecute can use them.
                    int startupID = (int) arg[0];
                    prepend = (boolean) arg[1];
                    listener = (ResultCallback.Listener) arg[2];

                    // The third argument is true for appending older items and false for fetching
                    // newer ones.
                    return ApiClient.fetchNews(Collections.singletonList(source.id), startupID, !prepend, query);
                }

                @Override
                public void onPostExecute(Object obj) {
                    List<SimpleObjects.Advert> adverts = (List<SimpleObjects.Advert>) obj;

                    // Prepended pages are reversed before they go in at index 0; appended pages
                    // keep the order returned.
                    if (prepend && adverts != null && adverts.size() > 0)
                        Collections.reverse(adverts);

                    boolean loadSuccessfull = adverts != null;
                    // Only appending loads turned the progress bar on, so only they turn it off
                    // here.
                    if (!prepend) KaynakHaberActivity.this.setLoading(false);

                    // A null result counts as a failure: a snackbar is shown, the list stays as it
                    // was, and the listener receives false.
                    if (adverts == null)
                        MessageUtils.showSnackbar(recyclerView, getString(R.string.news_list_loading_failed));
                    else if (prepend) {
                        getNewsAdapter().items.addAll(0, adverts);
                        getNewsAdapter().notifyItemRangeInserted(0, adverts.size());
                    } else {
                        // Computed once, from the first appended page. For example 12 items give
                        // ceil(4.8) = 5, 8 give ceil(3.2) = 4, and 20 give 8, capped to 5. An
                        // empty first page leaves firstPageSize at 0, so the next page computes it
                        // again.
                        if (firstPageSize == 0) {
                            firstPageSize = adverts.size();
                            prefetchCount = (int) Math.ceil(firstPageSize * .40f);
                            if (prefetchCount > 5) prefetchCount = 5;
                        }

                        // The inserted range begins at the old item count.
                        int previousPos = getNewsAdapter().getItemCount();
                        getNewsAdapter().items.addAll(adverts);
                        getNewsAdapter().notifyItemRangeInserted(previousPos, adverts.size());
                    }
                    if (listener != null) listener.onResult(loadSuccessfull);
                    // Cleared after the listener runs, so a loadNews call made from inside the
                    // listener still finds loading true and gets false back.
                    loading = false;
                }
            };

        // 0 is sent when the list is empty; otherwise appends start from the last item's id and
        // prepends from the first item's id.
        int startupID = 0;
        if (!prepend) {
            SimpleObjects.Advert oldestNews = getNewsAdapter().getLast();
            if (oldestNews != null) startupID = oldestNews.id;
            // Called before anything is added, so an empty list shows the top bar and later pages
            // show the bottom bar.
            setLoading(true);
        } else {
            SimpleObjects.Advert newestNews = getNewsAdapter().getFirst();
            if (newestNews != null) startupID = newestNews.id;
        }

        loader.execute(startupID, prepend, loadCompletedListener);
    }

    @Override
    public void onBackPressed() {
        // When the search field is closed and the app bar is collapsed, the first back press
        // scrolls to the top and expands the bar; otherwise the screen closes as usual.
        if (searchView.isIconified() && !appBarExpanded) {
            getLayoutManager().scrollToPosition(0);
            appBarLayout.setExpanded(true, true);
        } else super.onBackPressed();
    }

    /**
     * Turns swipe refresh off while an appending load runs and back on afterwards.
     */
    public final void setLoading(boolean isLoading) {
        NewsAdapter adapter = getNewsAdapter();
        // Null means the list is empty, so the first load shows the top bar and later pages show
        // the bottom bar.
        SimpleObjects.Advert last = adapter.getLast();

        if (isLoading) {
            swipeRefresh.setEnabled(false);
            ((last == null) ? topProgressBar : bottomProgressBar).setVisibility(View.VISIBLE);
        } else {
            swipeRefresh.setEnabled(true);
            topProgressBar.setVisibility(View.GONE);
            bottomProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Casts to the adapter set in onCreate.
     */
    public final NewsAdapter getNewsAdapter() {
        return (NewsAdapter) recyclerView.getAdapter();
    }

    public final StaggeredGridLayoutManager getLayoutManager() {
        return (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
    }

    /**
     * Binds the Advert rows held in the inherited items list, which loadNews fills through
     * getFirst, getLast and items.
     */
    public class NewsAdapter extends SimpleObjects.ItemListAdapter<RecyclerView.ViewHolder, SimpleObjects.Advert> {
        /** The screen this adapter belongs to, read by OpenHaberClick. */
        public final KaynakHaberActivity activity = KaynakHaberActivity.this;

        /**
         * Each row carries both a normal and a small layout, and binding shows exactly one of
         * them.
         */
        public class NewsViewHolder extends RecyclerView.ViewHolder {
            public View normalLayout, smallLayout;
            public AppCompatImageView normalNewBadge, smallNewBadge;
            public CachedThumbView normalThumb, smallThumb;
            public TextView normalSource, normalTitle, normalDate, smallSource, smallTitle, smallDate;
            /** The adapter this row belongs to, read by OpenHaberClick. */
            public final NewsAdapter adapter = NewsAdapter.this;

            public NewsViewHolder(View itemView) {
                super(itemView);

                // Opens the news item when the row is tapped; OpenHaberClick receives this holder.
                itemView.setOnClickListener(new OpenHaberClick(this));

                CardView cardView = (CardView) itemView.findViewById(R.id.cardView);

                View loadedLayout = itemView.findViewById(R.id.loadedLayout);
                // Forced visible so the loaded content shows whatever the layout file's default
                // is.
                loadedLayout.setVisibility(View.VISIBLE);
                normalLayout = itemView.findViewById(R.id.loadedLayout_normalLayout);
                smallLayout = itemView.findViewById(R.id.loadedLayout_smallLayout);
                normalThumb = (CachedThumbView) itemView.findViewById(R.id.loadedLayout_normalLayout_kucukResimImageView);

                normalSource = (TextView) itemView.findViewById(R.id.loadedLayout_normalLayout_kaynakAdiTextView);
                normalTitle = (TextView) itemView.findViewById(R.id.loadedLayout_normalLayout_baslikTextView);
                normalDate = (TextView) itemView.findViewById(R.id.loadedLayout_normalLayout_periodTextView);
                normalNewBadge = (AppCompatImageView) itemView.findViewById(R.id.loadedLayout_normalLayout_yeniMiImageView);
                smallThumb = (CachedThumbView) itemView.findViewById(R.id.loadedLayout_smallLayout_kucukResimImageView);

                smallSource = (TextView) itemView.findViewById(R.id.loadedLayout_smallLayout_kaynakAdiTextView);
                smallTitle = (TextView) itemView.findViewById(R.id.loadedLayout_smallLayout_baslikTextView);
                smallDate = (TextView) itemView.findViewById(R.id.loadedLayout_smallLayout_periodTextView);
                smallNewBadge = (AppCompatImageView) itemView.findViewById(R.id.loadedLayout_smallLayout_yeniMiImageView);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.haber_item, parent, false);
            return new NewsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
            NewsViewHolder holder = (NewsViewHolder) holder_;
            SimpleObjects.Advert news = items.get(position);
            // Style 2 uses the small layout; any other style uses the normal layout, with larger
            // text for style 0.
            int style = PreferenceHelper.getNewsViewStyle(KaynakHaberActivity.this);
            // The new badge shows only for items not yet marked read.
            boolean isUnread = !PreferenceHelper.isNewsRead(KaynakHaberActivity.this, news.id);
            String sourceName = DataCache.getSourceName(KaynakHaberActivity.this, news.sourceId);
            String thumbUrl = ApiClient.newsImageUrl(news);
            boolean hideImages = PreferenceHelper.shouldHideImages(KaynakHaberActivity.this);

            if (style == 2) {
                holder.normalLayout.setVisibility(View.GONE);
                holder.smallLayout.setVisibility(View.VISIBLE);
                holder.smallNewBadge.setVisibility(isUnread ? View.VISIBLE : View.GONE);
                holder.smallSource.setText(sourceName);
                holder.smallTitle.setText(news.title);
                holder.smallDate.setText(timeAgo(news.publishDate));

                // The thumbnail loads only when the item has an image and images are not hidden;
                // otherwise it shows the theme's gallery background.
                if (news.hasImage && !hideImages) holder.smallThumb.load(thumbUrl);
                else
                    holder.smallThumb.setImageResource(MessageUtils.getThemeResourceId(KaynakHaberActivity.this, android.R.attr.galleryItemBackground));
            } else {
                holder.smallLayout.setVisibility(View.GONE);
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.normalNewBadge.setVisibility(isUnread ? View.VISIBLE : View.GONE);
                holder.normalSource.setText(sourceName);
                holder.normalTitle.setText(news.title);
                holder.normalDate.setText(timeAgo(news.publishDate));

                if (news.hasImage && !hideImages) holder.normalThumb.load(thumbUrl);
                else
                    holder.normalThumb.setImageResource(MessageUtils.getThemeResourceId(KaynakHaberActivity.this, android.R.attr.galleryItemBackground));

                // The title line limit scales by four with the layout manager's span count. For example, 2
                // gives 8 lines.
                int lineCount = 4 * getLayoutManager().getSpanCount();
                holder.normalTitle.setMaxLines(lineCount);
                // Style 0 uses the larger title and caption sizes, and styles 1 and 3 or any other
                // value use the smaller ones.
                setTextSizeFromDimen(holder.normalTitle, style == 0 ? R.dimen.newsTitleSizeBig : R.dimen.newsTitleSize);
                setTextSizeFromDimen(holder.normalSource, style == 0 ? R.dimen.textSizeMinus2 : R.dimen.textSizeMinus3);
                setTextSizeFromDimen(holder.normalDate, style == 0 ? R.dimen.textSizeMinus2 : R.dimen.textSizeMinus3);
            }
        }

        /**
         * Clears both thumbnails whichever layout was showing, so a reused row starts empty.
         */
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder_) {
            NewsViewHolder holder = (NewsViewHolder) holder_;

            holder.smallThumb.clear();
            holder.normalThumb.clear();
        }
    }

}
