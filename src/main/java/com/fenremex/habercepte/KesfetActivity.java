/*
 * Shows news by category: each category type gets a tab and a paged list, built from the cached
 * source map and ordered by saved preferences. TabPagerAdapter creates one NewsListFragment per
 * category and finds live pages again through the arguments it gave them. The activity uses those
 * pages to refresh the neighbours of the selected page and to decide what the back key does. Each
 * fragment loads older pages as the user scrolls down and newer ones at the top, with a loading
 * flag that keeps a second load from starting while one runs. Its NewsAdapter binds news rows,
 * designed advert rows and native ad slots. SortAdapter and SortItemCallback provide a drag-only
 * reordering of category rows.
 */
package com.fenremex.habercepte;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fenremex.habercepte.helpers.ApiClient;
import com.fenremex.habercepte.helpers.DataCache;
import com.fenremex.habercepte.helpers.SimpleObjects;
import com.fenremex.habercepte.ui.common.CachedThumbView;

import app.core.a40;
import app.core.ar;
import app.core.b40;
import app.core.bo;
import app.core.br;
import app.core.eo;
import app.core.go;
import app.core.ju;
import app.core.k10;
import app.core.ln;
import app.core.mr;
import app.core.xo;

import app.actions.RefreshRunnable;

import app.handlers.ActivityResultHandler;
import app.handlers.AppBarOffsetListener2;
import app.handlers.BaseActivity;
import app.handlers.ConnectionCallback;
import app.handlers.DeferredCallbackRunnable;
import app.handlers.ItemClickListener;
import app.handlers.ItemOrderComparator;
import app.handlers.KesfetPageRunnable;
import app.handlers.KesfetRefreshListener;
import app.handlers.KesfetSelectRunnable;
import app.handlers.KesfetTabDeselectRunnable;
import app.handlers.KesfetTabSelectRunnable;
import app.handlers.LockReleaseCallback;
import app.handlers.NoOpClickListener;
import app.handlers.SortDialogClickListener;

import app.tasks.BackgroundTask;
import app.tasks.ResultCallback;

import app.utils.AppUtils;
import app.utils.MessageUtils;
import app.utils.PreferenceHelper;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;

/**
 * Host screen for the category tabs; pages, tab styling and back handling all go through the
 * fields below.
 */
public class KesfetActivity extends BaseActivity {
    /**
     * Static handle to the live screen: set in onCreate and again in every onResume, cleared in
     * onDestroy.
     */
    public static KesfetActivity instance;
    public AppBarLayout appBarLayout;
    /**
     * Read by onBackPressed; while false, back expands the app bar instead of leaving.
     */
    public boolean appBarExpanded;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Default typeface of a plain TextView, so setTabBold switches weight without changing the
     * font family.
     */
    public Typeface typeface;
    /**
     * Makes the first-resume page setup in onResume run once per activity instance.
     */
    public boolean initialized;
    public AlertDialog sortDialog;

    @Override
    public void onBackPressed() {
        // Back works as a chain: scroll the current list to the top, then go to the first tab,
        // then expand the app bar, and only then leave.
        TabPagerAdapter adapter = getPagerAdapter();
        NewsListFragment frag = adapter.findFragment(viewPager.getCurrentItem());
        // Without a page (no categories yet) there is no list to scroll.
        StaggeredGridLayoutManager layoutManager = frag == null ? null : frag.getStaggeredLayoutManager();
        // With no layout manager, a one-element zero array makes the first test below fail, so
        // back falls through to the page and app bar checks.
        int[] positions = layoutManager == null ? new int[1] : layoutManager.findFirstVisibleItemPositions(null);

        // scroll back to the top first when the list is not at its first row
        if (positions[0] >= positions.length) {
            // The test compares the first span's first visible index with the span count. For
            // example, two columns showing items {3,4}: 3 >= 2, so the list jumps to 0. One column
            // at row 0: 0 >= 1 is false.
            layoutManager.scrollToPosition(0);
        } else if (viewPager.getCurrentItem() != 0) {
            // Runs only when the list is already at the top but another tab is shown.
            viewPager.setCurrentItem(0);
        } else if (!appBarExpanded) {
            // Animated expand; this runs only on the first tab with the list at its top.
            appBarLayout.setExpanded(true, true);
        } else {
            // Reached only when the list is at the top, the first tab is shown and the bar is
            // expanded.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated, so code reached from later setup steps already sees
        // this instance.
        instance = this;
        setContentView(R.layout.activity_kesfet);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activityKesfet_toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if the theme supplies no action bar, so the two title calls never
        // run against null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.kaynak_gezgini);
        // The cast relies on the toolbar's direct parent in the layout being the AppBarLayout.
        appBarLayout = (AppBarLayout) toolbar.getParent();
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener2(this, 0));

        final TabPagerAdapter pagerAdapter = new TabPagerAdapter(this);
        viewPager = (ViewPager) findViewById(R.id.activityKesfet_viewPager);
        // Keeps pages up to 100 positions from the current one attached, so findFragment can still
        // locate neighbours and the state adapter does not drop them while the user swipes.
        viewPager.setOffscreenPageLimit(100);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.activityKesfet_tabLayout);
        // Tabs are created from getCount and getPageTitle of the adapter set just above, so the
        // adapter must be set first.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change asks both neighbours for a slow refresh. Pages that do not
                // exist, such as position -1, are skipped by refreshAdjacentFragments.
                refreshAdjacentFragments(position);
            }
        });

        // A throwaway TextView is used only to read the platform's default typeface.
        TextView dummyText = new TextView(this);
        typeface = dummyText.getTypeface();

        TabListener tabListener = new TabListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                final TabListener listener = this;
                // The change for the old tab is posted to the activity's handler, so it runs after
                // the tab callback returns rather than inside it.
                handler.post(new KesfetTabDeselectRunnable(listener, tab));
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final TabListener listener = this;
                // Same posting as for deselection, so the bold and normal updates run in the order
                // the callbacks arrived.
                handler.post(new KesfetTabSelectRunnable(listener, tab));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);

        // The sort button gets the same adapter instance that the pager uses.
        findViewById(R.id.activityKesfet_tabSort).setOnClickListener(new SortDialogClickListener(this, pagerAdapter));
    }

    @Override
    public void onResume() {
        super.onResume();
        instance = this;

        // Selected tab index at resume time; 0 on a fresh screen unless the tab layout kept
        // another selection.
        int modPosition = tabLayout.getSelectedTabPosition();
        if (!initialized) {
            // First resume only: a page task for the selected position goes on the handler queue.
            handler.post(new KesfetPageRunnable(this, modPosition));
        }
        if (!initialized) {
            // Jumps without animation, so no intermediate pages are selected on the way.
            viewPager.setCurrentItem(modPosition, false);
            // The 20 ms delay lets the posted page task and the pager settle before the selection
            // task runs.
            handler.postDelayed(new KesfetSelectRunnable(this, modPosition), 20);
        }
        // Set after both first-time blocks, so later resumes skip them.
        initialized = true;
    }

    public final TabPagerAdapter getPagerAdapter() {
        // The cast holds because onCreate sets a TabPagerAdapter; calling this before onCreate
        // fails on the null viewPager.
        return (TabPagerAdapter) viewPager.getAdapter();
    }

    /**
     * Walks the TabLayout's own view tree: child 0 is the tab strip, its child at position is the
     * tab, and that tab's child 1 is taken as the title TextView.
     */
    public final void setTabBold(int position, boolean bold) {
        try {
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(position);
            TextView tabTextView = (TextView) vgTab.getChildAt(1);
            tabTextView.setTypeface(typeface, bold ? Typeface.BOLD : Typeface.NORMAL);
        } catch (Exception ignored) {
        }
    }

    public final void refreshAdjacentFragments(int position) {
        // findFragment returns null at the ends of the list, so on the first or last page only one
        // neighbour is refreshed.
        NewsListFragment nextFrag = getPagerAdapter().findFragment(position + 1);
        NewsListFragment lastFrag = getPagerAdapter().findFragment(position - 1);
        // false selects the slower 250 ms delay. scheduleRefresh ignores the call while a refresh
        // is already pending.
        if (nextFrag != null) nextFrag.scheduleRefresh(false);
        if (lastFrag != null) lastFrag.scheduleRefresh(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not point at a destroyed screen.
        instance = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen; the item is still handed to the superclass
            // afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Supplies one NewsListFragment per category and finds live pages again through their
     * arguments.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public final FragmentManager fragmentManager;
        /**
         * Category list built once by getItems and reused; a null value makes the next call
         * rebuild it.
         */
        public List<SimpleObjects.TypeInfo> items;

        public TabPagerAdapter(FragmentActivity activity) {
            // 1: only the current fragment is resumed
            super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // Same manager as the one given to the superclass, kept so findFragment can scan its
            // fragments.
            fragmentManager = activity.getSupportFragmentManager();
        }

        /**
         * Builds the category list from the sources: the first source seen with each typeId
         * supplies the names and order, later sources of that type are skipped. For example,
         * typeIds 3, 1, 3 give two categories, 3 and 1, which are then sorted.
         */
        public final List<SimpleObjects.TypeInfo> getItems() {
            if (items != null) {
                return items;
            }
            items = new ArrayList<>();
            ArrayList<Integer> list = new ArrayList<>();

            // Categories appear in the iteration order of the source map's values until the sort
            // below reorders them.
            for (SimpleObjects.SourceInfo item : DataCache.getSourceMap(KesfetActivity.this).values()) {
                if (!list.contains(item.typeId)) {
                    list.add(item.typeId);
                    SimpleObjects.TypeInfo obj = new SimpleObjects.TypeInfo();
                    obj.id = item.typeId;
                    obj.name = item.typeName;
                    obj.nameEn = item.typeNameEn;
                    obj.sortOrder = item.typeOrder;
                    items.add(obj);
                }
            }

            List<Integer> orderList = PreferenceHelper.getSavedOrders(KesfetActivity.this);
            // The comparator receives the saved order list; the result decides both the tab order
            // and page positions.
            Collections.sort(items, new ItemOrderComparator(orderList));

            return items;
        }

        @Override
        public int getCount() {
            return getItems().size();
        }

        @Override
        public Fragment getItem(int position) {
            // Position indexes the sorted list, so the tab order and page order always match.
            SimpleObjects.TypeInfo type = getItems().get(position);
            NewsListFragment frag = new NewsListFragment();
            // The category goes on a field, while the arguments carry only the flag and position
            // that findFragment matches on.
            frag.category = type;
            Bundle bundle = new Bundle();
            bundle.putBoolean("IsKesfet", true);
            bundle.putInt("Position", position);
            frag.setArguments(bundle);
            return frag;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            SimpleObjects.TypeInfo type = getItems().get(position);
            // The language is checked on every call, so titles follow the current language
            // setting.
            return AppUtils.isEnglish(KesfetActivity.this) ? type.nameEn : type.name;
        }

        /**
         * Pages are matched by the IsKesfet flag and the Position set in getItem(). The result is null
         * when no live fragment has that position.
         */
        public NewsListFragment findFragment(int position) {
            // Scans every fragment the manager holds and returns the first match.
            for (Fragment fragment : fragmentManager.getFragments()) {
                if ((fragment instanceof NewsListFragment) && fragment.getArguments() != null && fragment.getArguments().getBoolean("IsKesfet")
                        && fragment.getArguments().getInt("Position") == position) {
                    return ((NewsListFragment) fragment);
                }
            }
            return null;
        }
    }

    /**
     * One category page: owns the list, its loading state and the scheduled refresh.
     */
    public static class NewsListFragment extends Fragment {
        /**
         * Used below as an index into the visible-positions array, so it always selects the first
         * span's value.
         */
        public static final int NO_POSITION = 0;
        public final Handler handler = new Handler();
        /**
         * Guards the check and set of loading in loadNews.
         */
        public final Lock lock;
        public RecyclerView recyclerView;
        public SwipeRefreshLayout swipeLayout;
        public ProgressBar topProgress;
        public ProgressBar bottomProgress;
        /**
         * Set in onDestroy; a load that finishes afterwards drops its result.
         */
        public boolean detached;
        public SimpleObjects.TypeInfo category;
        /**
         * True from the start of a load until the end of onPostExecute; while true, loadNews
         * returns at once.
         */
        public boolean loading;
        public androidx.activity.result.ActivityResultLauncher<Intent> resultLauncher;
        /**
         * Size of the first successful older page, adverts included; 0 until then.
         */
        public int loadedCount;
        /**
         * How many rows per span before the end the scroll listener starts the next load; 0 until
         * the first page arrives.
         */
        public int preloadCount;
        public BackgroundTask<List<SimpleObjects.Advert>> newsLoader;
        /**
         * While true, scheduleRefresh does nothing.
         */
        public boolean refreshScheduled;
        /**
         * First visible index seen by the previous downward scroll event.
         */
        public int lastFirstIndex;
        public final Runnable refreshRunnable;

        public NewsListFragment() {
            // registers the activity result launcher before the fragment is created
            ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
            ActivityResultHandler resultHandler = new ActivityResultHandler(this);
            resultLauncher = registerForActivityResult(contract, resultHandler);
            lock = new ReentrantLock();
            refreshRunnable = new RefreshRunnable(this, 2);
        }

        @Override
        public void onDestroy() {
            detached = true;
            // The adapter exists only once the view was created, so its executor is shut down only
            // then.
            if (recyclerView != null) getNewsAdapter().executor.shutdown();
            super.onDestroy();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Each resume asks for a quick refresh, 20 ms later.
            scheduleRefresh(true);
        }

        public final void loadNews(final boolean prepend, final ResultCallback.Callback onDone) {
            // Check and set happen under the lock, so two callers cannot both see loading as false
            // and both start a load.
            lock.lock();
            if (loading) {
                lock.unlock();
                // The caller still hears that no load was started (false).
                if (onDone != null) onDone.onResult(false);
                return;
            }
            loading = true;
            lock.unlock();
            // One task object is created lazily and reused for every load; its prepend and
            // callback fields are filled from the parameters of each run.
            if (newsLoader == null) {
                newsLoader = new BackgroundTask<List<SimpleObjects.Advert>>() {
                    public boolean prepend;
                    public ResultCallback.Callback callback;

                    @Override
                    public List<SimpleObjects.Advert> doInBackground(Object[] params) {
                        // Parameters arrive in the order passed to execute below: anchor id,
                        // prepend flag, view style, callback.
                        int listId = (Integer) params[0];
                        prepend = (Boolean) params[1];
                        int viewStyle = (Integer) params[2];
                        callback = (ResultCallback.Callback) params[3];

                        int catId = category.id;
                        List<SimpleObjects.Advert> list = null;
                        // isMax is 0 for newer items and 1 for older ones. For example, category 7
                        // loading older items after id 120 gives "?q=haber&isMax=1&tipi=7&id=120";
                        // with an empty list the id part is left out.
                        String url = ApiClient.API_URL + "?q=haber&isMax=" + (prepend ? 0 : 1) + "&tipi=" + catId;
                        if (listId > 0) {
                            url += "&id=" + listId;
                        }
                        // A null reply leaves list null, which onPostExecute treats as a failure.
                        JSONArray data = ApiClient.fetchJsonArray(url);
                        if (data != null) {
                            // The list exists before parsing, so a parse error stops the loop but
                            // keeps the items already read. Entries that fromJson returns as null
                            // are skipped.
                            try {
                                list = new ArrayList<>();
                                for (int i = 0; i < data.length(); i++) {
                                    SimpleObjects.Advert newsItem = SimpleObjects.Advert.fromJson(data.getJSONObject(i));
                                    if (newsItem != null) {
                                        list.add(newsItem);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        // older pages get adverts at the 5th and 15th places
                        if (!prepend && list != null && list.size() >= 5) {
                            // Two adverts are requested only for at least 15 items in view style
                            // 0, otherwise one. For 20 items in style 0 they land at indexes 4 and
                            // 14; after the first insert the list has at least 16 items, so index
                            // 14 is in range.
                            SimpleObjects.Advert[] adverts = ApiClient.fetchAdverts(list.size() >= 15 && viewStyle == 0 ? 2 : 1);
                            if (adverts.length >= 1) {
                                list.add(4, adverts[0]);
                            }
                            if (adverts.length >= 2) {
                                list.add(14, adverts[1]);
                            }
                        }
                        return list;
                    }

                    @Override
                    public void onPostExecute(List<SimpleObjects.Advert> newsList) {
                        // After onDestroy the result is dropped before any view is touched and
                        // before the callback runs.
                        if (detached) return;
                        if (prepend && newsList != null && newsList.size() > 0) {
                            // Newer items are reversed before being inserted at the top, so the
                            // last element received ends up first in the list.
                            Collections.reverse(newsList);
                        }
                        boolean success = newsList != null;
                        // Only older-page loads turned the progress on in loadNews, so only they
                        // turn it off here.
                        if (!prepend) {
                            setLoading(false);
                        }
                        if (newsList == null) {
                            // A failure keeps the list unchanged and shows a message; the callback
                            // still receives false.
                            MessageUtils.showSnackbar(recyclerView, NewsListFragment.this.getString(R.string.news_list_loading_failed));
                        } else if (prepend) {
                            getNewsAdapter().items.addAll(0, newsList);
                            getNewsAdapter().notifyItemRangeInserted(0, newsList.size());
                        } else {
                            if (loadedCount == 0) {
                                loadedCount = newsList.size();
                                // 40% of the first page, rounded up and capped at 5. For example,
                                // 3 items give 2, 10 give 4, and 20 give 8, which is capped to 5.
                                preloadCount = (int) Math.ceil(loadedCount * 0.4f);
                                if (preloadCount > 5) {
                                    preloadCount = 5;
                                }
                            }
                            // The old size is the first new index, so the insert notice covers
                            // exactly the appended rows.
                            int curSize = getNewsAdapter().getItemCount();
                            getNewsAdapter().items.addAll(newsList);
                            getNewsAdapter().notifyItemRangeInserted(curSize, newsList.size());
                        }
                        // The callback runs while loading is still true, and the flag is cleared
                        // right after it.
                        if (callback != null) callback.onResult(success);
                        loading = false;
                    }
                };
            }
            SimpleObjects.Advert newsItem;
            int newsId;
            if (!prepend) {
                newsItem = getNewsAdapter().getLast();
                // Older items are anchored on the last row's id; 0 for an empty list, which makes
                // the request omit the id.
                newsId = newsItem != null ? newsItem.id : 0;
                setLoading(true);
            } else {
                // Newer items are anchored on the first row's id, and no progress bar is shown for
                // them.
                newsItem = getNewsAdapter().getFirst();
                newsId = newsItem != null ? newsItem.id : 0;
            }
            // requireContext throws if the fragment is no longer attached at this point.
            int viewStyle = PreferenceHelper.getNewsViewStyle(requireContext());
            newsLoader.execute(newsId, prepend, viewStyle, onDone);
        }

        public void scheduleRefresh(boolean quick) {
            if (this.refreshScheduled) return;
            this.refreshScheduled = true;
            // Any pending run is removed before posting, so at most one refresh is queued on the
            // view. This needs the view, and recyclerView is null before onCreateView.
            recyclerView.removeCallbacks(refreshRunnable);
            // 20 ms for quick refreshes, such as on resume, and 250 ms for neighbour refreshes.
            recyclerView.postDelayed(refreshRunnable, quick ? 20 : 250);
        }

        public final void setLoading(boolean loading) {
            // An empty list shows the top progress bar, and a list with rows shows the bottom one,
            // where the new rows will appear.
            boolean isEmpty = getNewsAdapter().getLast() == null;
            if (loading) {
                // Pull-to-refresh is disabled while an older page loads, so the two loads do not
                // overlap.
                swipeLayout.setEnabled(false);
                (isEmpty ? topProgress : bottomProgress).setVisibility(View.VISIBLE);
            } else {
                swipeLayout.setEnabled(true);
                topProgress.setVisibility(View.GONE);
                bottomProgress.setVisibility(View.GONE);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.activity_kesfet_fragment, container, false);

            topProgress = root.findViewById(R.id.activityKesfetFragment_loadingProgressBarTop);
            bottomProgress = root.findViewById(R.id.activityKesfetFragment_loadingProgressBarBottom);
            swipeLayout = root.findViewById(R.id.activityKesfetFragment_swipeRefreshLayout);

            int viewStyle = PreferenceHelper.getNewsViewStyle(getContext());
            recyclerView = root.findViewById(R.id.activityKesfetFragment_listView);
            // vertical grid, two columns for view style 1
            recyclerView.setLayoutManager(new SimpleObjects.StaggeredGridLayoutManager(viewStyle == 1 ? 2 : 1, StaggeredGridLayoutManager.VERTICAL));
            // Cache quality and enabling are set on the list view, which has one adapter for its
            // lifetime.
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            recyclerView.setAdapter(new NewsAdapter());
            recyclerView.setDrawingCacheEnabled(true);
            // Fixed size tells the list that its own size does not depend on adapter changes.
            recyclerView.setHasFixedSize(true);

            swipeLayout.setOnRefreshListener(new KesfetRefreshListener(this));

            // One lock per created view. A scroll event that starts a load hands the lock to
            // LockReleaseCallback instead of releasing it here.
            final Lock scrollLock = new ReentrantLock();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls can start loading older items.
                    if (dy <= 0) {
                        return;
                    }
                    scrollLock.lock();
                    int count = getNewsAdapter().getItemCount();
                    int[] positions = getStaggeredLayoutManager().findFirstVisibleItemPositions(null);
                    // First visible row of the first span.
                    int firstVisibleItemIndex = positions[NO_POSITION];
                    // The same array is filled again with the last visible rows, and the last
                    // span's value is read.
                    getStaggeredLayoutManager().findLastVisibleItemPositions(positions);
                    int lastVisibleItemIndex = positions[positions.length - 1];

                    // Events that do not move the first visible row are ignored, which limits the
                    // checks to row changes.
                    if (lastFirstIndex == firstVisibleItemIndex) {
                        scrollLock.unlock();
                        return;
                    }

                    boolean down = lastFirstIndex < firstVisibleItemIndex;
                    boolean loadNews = false;
                    lastFirstIndex = firstVisibleItemIndex;

                    // Loads when the last visible row is within preloadCount rows per span of the
                    // end. For example, 30 items, preloadCount 4 and two columns start a load once
                    // row 22 is visible.
                    if (down && lastVisibleItemIndex >= (count - preloadCount * positions.length)) {
                        loadNews = true;
                        loadNews(false, new LockReleaseCallback(scrollLock));
                    }

                    // Without a load the lock is released here; otherwise the load callback
                    // releases it.
                    if (!loadNews) scrollLock.unlock();
                }
            });

            return root;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
        }

        public final NewsAdapter getNewsAdapter() {
            // Cast to the adapter set in onCreateView; null before the view exists.
            return ((NewsAdapter) recyclerView.getAdapter());
        }

        public final StaggeredGridLayoutManager getStaggeredLayoutManager() {
            return ((StaggeredGridLayoutManager) recyclerView.getLayoutManager());
        }

        /**
         * Binds three kinds of rows from one layout: news, designed adverts and native ad slots.
         */
        public class NewsAdapter extends SimpleObjects.ItemListAdapter<NewsAdapter.NewsViewHolder, SimpleObjects.Advert> {
            public final AdRequest adRequest;
            /**
             * Runs native ad reloads off the main thread; the fragment shuts it down in onDestroy.
             */
            public final ExecutorService executor = Executors.newSingleThreadExecutor();
            public final AdLoader adLoader;
            /**
             * Shared with other threads, so it is read and written only under adLock.
             */
            public NativeAd nativeAd = null;
            /**
             * Starts at the maximum, so the first native slot bound finds it at or above 5 and
             * starts a load.
             */
            public int nativeAdCount = Integer.MAX_VALUE;
            public final Object adLock = new Object();
            /** The page this adapter belongs to, read by ItemClickListener. */
            public final NewsListFragment fragment = NewsListFragment.this;

            public NewsAdapter() {
                // Ad request built from a default builder.
                adRequest = new AdRequest(new AdRequest.Builder());

                // builds the native ad loader for the ad unit
                Context context = NewsListFragment.this.requireContext();
                String adUnitId = NewsListFragment.this.getString(R.string.banner_ad_unit_id);
                eo clientFactory = go.f.b;
                k10 adapterCreator = new k10();
                xo loaderBuilder = (xo) new bo(clientFactory, context, adUnitId, adapterCreator).d(context, false);
                // The listener wraps this adapter, and the next step hands it to the builder
                // inside another wrapper.
                ConnectionCallback adLoadedListener = new ConnectionCallback(this, 0);
                // Each builder step may throw RemoteException; it is logged and the next step
                // still runs.
                try {
                    loaderBuilder.g3(new b40(adLoadedListener));
                } catch (RemoteException e) {
                    m4.h1_2.k("Failed to add google native ad listener", e);
                }
                VideoOptions.Builder adOptionsB = new VideoOptions.Builder();
                adOptionsB.a = true;
                VideoOptions adOptions = new VideoOptions(adOptionsB);
                try {
                    loaderBuilder.J1(new ju(4, false, -1, false, 1, new mr(adOptions), false, 2));
                } catch (RemoteException e) {
                    m4.h1_2.k("Failed to specify native ad options", e);
                }
                AdLoader loader;
                try {
                    // If building fails, a fallback loader is made instead, so adLoader is never
                    // null after the constructor.
                    loader = new AdLoader(context, loaderBuilder.b(), ln.a);
                } catch (RemoteException e) {
                    m4.h1_2.h("Failed to build AdLoader.", e);
                    loader = new AdLoader(context, new ar(new br()), ln.a);
                }
                adLoader = loader;
            }

            /**
             * Items with visible set get view type 2 and are bound by the advert branch in onBindViewHolder.
             * All other items are news rows.
             */
            @Override
            public int getItemViewType(int position) {
                return items.get(position).visible ? 2 : 1;
            }

            @Override
            public void onBindViewHolder(NewsViewHolder holder, int position) {
                SimpleObjects.Advert item = items.get(position);
                // The view style is read on every bind, so a changed setting shows on the next
                // bind.
                int viewStyle = PreferenceHelper.getNewsViewStyle(NewsListFragment.this.getContext());

                if (item.visible) {
                    // A set meta.isGoogle marks a native ad slot. Otherwise the row is a designed advert
                    // that uses the normal or small news layout with its action text.
                    if (item.meta.isGoogle) {
                        // Everything is hidden first; with no loaded ad the slot stays collapsed.
                        holder.loadedLayout.setVisibility(View.GONE);
                        holder.adsGoogleLayout.setVisibility(View.GONE);
                        holder.adSmallView.setVisibility(View.GONE);
                        holder.adNormalView.setVisibility(View.GONE);
                        // View style 2 uses the small ad view; every other style uses the normal
                        // one.
                        holder.activeAdView = (viewStyle == 2 ? holder.adSmallView : holder.adNormalView);
                        // Asset views are rebound only when the style changes; adLayoutMode starts
                        // at -1, so the first bind always rebinds.
                        if (holder.adLayoutMode != viewStyle) {
                            holder.adLayoutMode = viewStyle;
                            holder.nativeAdView.setMediaView((MediaView) holder.activeAdView.findViewById(R.id.ad_media_view));
                            holder.nativeAdView.setHeadlineView(holder.activeAdView.findViewById(R.id.ad_headline));
                            holder.nativeAdView.setBodyView(holder.activeAdView.findViewById(R.id.ad_body));
                            holder.nativeAdView.setCallToActionView(holder.activeAdView.findViewById(R.id.ad_action_button));
                        }

                        ViewGroup curAdView = holder.activeAdView;
                        // The active view's parent is taken as the NativeAdView, and that view's
                        // parent as the container shown or hidden here.
                        NativeAdView adView = (NativeAdView) curAdView.getParent();
                        ViewGroup parentView = (ViewGroup) adView.getParent();
                        NativeAd localAd;
                        // The ad is copied under the lock and then used without it, so the binding
                        // work does not hold the lock.
                        synchronized (adLock) {
                            localAd = nativeAd;
                        }
                        if (localAd != null) {
                            // The container is emptied and the ad view added back, so it holds
                            // only this ad view.
                            parentView.removeAllViews();
                            MediaView mediaView = adView.getMediaView();
                            TextView headlineView = ((TextView) adView.getHeadlineView());
                            TextView bodyView = ((TextView) adView.getBodyView());
                            TextView actionView = ((TextView) adView.getCallToActionView());
                            // texts of the loaded native ad
                            a40 loadedAd = (a40) localAd;
                            String headline;
                            // Each text is read on its own; a failure logs and leaves that text
                            // null, and the other texts are still set.
                            try {
                                headline = loadedAd.a.s();
                            } catch (RemoteException e) {
                                m4.h1_2.h("", e);
                                headline = null;
                            }
                            headlineView.setText(headline);
                            String body;
                            try {
                                body = loadedAd.a.m();
                            } catch (RemoteException e) {
                                m4.h1_2.h("", e);
                                body = null;
                            }
                            bodyView.setText(body);
                            String callToAction = null;
                            try {
                                callToAction = loadedAd.a.o();
                            } catch (RemoteException e) {
                                m4.h1_2.h("", e);
                            }
                            actionView.setText(callToAction);
                            mediaView.setMediaContent(localAd.a());
                            adView.setNativeAd(localAd);
                            parentView.addView(adView);
                            curAdView.setVisibility(View.VISIBLE);
                            parentView.setVisibility(View.VISIBLE);
                            synchronized (adLock) {
                                // Counts every native ad that was shown.
                                nativeAdCount++;
                            }
                        }
                        boolean reloadAd;
                        synchronized (adLock) {
                            // Counts at or above 5 start a reload. From -10 it takes 15 shown ads
                            // to reach 5 again.
                            reloadAd = nativeAdCount >= 5;
                        }
                        if (reloadAd) {
                            synchronized (adLock) {
                                // Reset before queuing the reload, so binds that follow do not
                                // queue another one.
                                nativeAdCount = -10;
                                executor.execute(new DeferredCallbackRunnable(this, 0));
                            }
                        }
                    } else {
                        // Designed adverts reuse the news layout, with the source line hidden and
                        // the action line shown.
                        holder.adsGoogleLayout.setVisibility(View.GONE);
                        holder.loadedLayout.setVisibility(View.VISIBLE);
                        holder.normalSourceLayout.setVisibility(View.GONE);
                        holder.smallSourceLayout.setVisibility(View.GONE);
                        holder.normalActionLayout.setVisibility(View.VISIBLE);
                        holder.smallActionLayout.setVisibility(View.VISIBLE);

                        String imageUrl = ApiClient.advertImageUrl(item);
                        TextView actionView;
                        if (viewStyle == 2) {
                            holder.normalLayout.setVisibility(View.GONE);
                            holder.smallLayout.setVisibility(View.VISIBLE);
                            holder.smallTitleText.setText(item.title);
                            holder.smallThumb.load(imageUrl);
                            actionView = holder.smallActionText;
                        } else {
                            holder.smallLayout.setVisibility(View.GONE);
                            holder.normalLayout.setVisibility(View.VISIBLE);
                            holder.normalTitleText.setText(item.title);
                            holder.normalThumb.load(imageUrl);
                            actionView = holder.normalActionText;
                        }
                        actionView.setText(item.meta.action);
                    }
                } else {
                    holder.adsGoogleLayout.setVisibility(View.GONE);
                    holder.loadedLayout.setVisibility(View.VISIBLE);
                    holder.normalActionLayout.setVisibility(View.GONE);
                    holder.smallActionLayout.setVisibility(View.GONE);
                    // Unread items show the new marker, and read items hide it.
                    boolean isRead = PreferenceHelper.isNewsRead(NewsListFragment.this.getContext(), item.id);
                    String sourceName = DataCache.getSourceName(NewsListFragment.this.getContext(), item.sourceId);

                    String imageUrl = ApiClient.newsImageUrl(item);
                    boolean hideImages = PreferenceHelper.shouldHideImages(NewsListFragment.this.getContext());
                    if (viewStyle == 2) {
                        holder.normalLayout.setVisibility(View.GONE);
                        holder.smallLayout.setVisibility(View.VISIBLE);
                        holder.smallSourceLayout.setVisibility(View.VISIBLE);
                        holder.smallNewImage.setVisibility(isRead ? View.GONE : View.VISIBLE);
                        holder.smallSourceText.setText(sourceName);
                        holder.smallTitleText.setText(item.title);
                        holder.smallPeriodText.setText(timeAgo(item.publishDate));
                        // Items without an image, or with images turned off, get the theme's
                        // gallery background instead of a download.
                        if (!item.hasImage || hideImages) {
                            holder.smallThumb.setImageResource(getThemeResourceId(android.R.attr.galleryItemBackground));
                        } else {
                            holder.smallThumb.load(imageUrl);
                        }
                    } else {
                        holder.smallLayout.setVisibility(View.GONE);
                        holder.normalLayout.setVisibility(View.VISIBLE);
                        holder.normalSourceLayout.setVisibility(View.VISIBLE);
                        holder.normalNewImage.setVisibility(isRead ? View.GONE : View.VISIBLE);
                        holder.normalSourceText.setText(sourceName);
                        holder.normalTitleText.setText(item.title);
                        holder.normalPeriodText.setText(timeAgo(item.publishDate));

                        if (!item.hasImage || hideImages) {
                            holder.normalThumb.setImageResource(getThemeResourceId(android.R.attr.galleryItemBackground));
                        } else {
                            holder.normalThumb.load(imageUrl);
                        }

                        // Titles may use 4 lines per column: 4 for one column, 8 for two.
                        int spanCount = getStaggeredLayoutManager().getSpanCount();
                        holder.normalTitleText.setMaxLines(4 * spanCount);
                        // Style 0 uses the larger sizes, and the other styles the smaller ones;
                        // only the normal layout is resized here.
                        setTextSizeFromDimen(holder.normalTitleText, viewStyle == 0 ? R.dimen.newsTitleSizeBig : R.dimen.newsTitleSize);
                        setTextSizeFromDimen(holder.normalSourceText, viewStyle == 0 ? R.dimen.textSizeMinus2 : R.dimen.textSizeMinus3);
                        setTextSizeFromDimen(holder.normalPeriodText, viewStyle == 0 ? R.dimen.textSizeMinus2 : R.dimen.textSizeMinus3);
                    }
                }
            }

            public final void setTextSizeFromDimen(TextView textView, int resourceId) {
                // getDimension already returns pixels, so passing them as PX keeps them from being
                // scaled a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, NewsListFragment.this.getActivity().getResources().getDimension(resourceId));
            }

            public final String timeAgo(Date date) {
                // The cast requires the host activity to be a BaseActivity.
                return ((BaseActivity) NewsListFragment.this.getActivity()).timeAgo(date);
            }

            public int getThemeResourceId(int colorAttr) {
                return MessageUtils.getThemeResourceId(NewsListFragment.this.getActivity(), colorAttr);
            }

            @Override
            public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every view type inflates the same layout; onBindViewHolder decides which parts
                // are visible.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.haber_item, parent, false);
                return new NewsViewHolder(view);
            }

            @Override
            public void onViewRecycled(NewsViewHolder holder) {
                // Both thumbnails are cleared, whichever layout the row last used.
                holder.smallThumb.clear();
                holder.normalThumb.clear();
            }

            public class NewsViewHolder extends RecyclerView.ViewHolder {
                public View loadedLayout;
                public View normalSourceLayout;
                public View smallSourceLayout;
                public View normalActionLayout;
                public View smallActionLayout;
                public TextView normalActionText;
                public TextView smallActionText;
                public ViewGroup adsGoogleLayout;
                public ViewGroup adSmallView;
                public ViewGroup adNormalView;
                public NativeAdView nativeAdView;
                /**
                 * Style the native asset views were last bound for; -1 means none yet.
                 */
                public int adLayoutMode = -1;
                /**
                 * The ad view, small or normal, chosen in the last native bind.
                 */
                public ViewGroup activeAdView;
                public View normalLayout;
                public View smallLayout;
                public CachedThumbView normalThumb;
                public TextView normalSourceText;
                public TextView normalTitleText;
                public TextView normalPeriodText;
                public AppCompatImageView normalNewImage;
                public CachedThumbView smallThumb;
                public TextView smallSourceText;
                public TextView smallTitleText;
                public TextView smallPeriodText;
                public AppCompatImageView smallNewImage;
                /** The adapter this row belongs to, read by ItemClickListener. */
                public final NewsAdapter adapter = NewsAdapter.this;

                public NewsViewHolder(View itemView) {
                    super(itemView);

                    // Each row gets its own listener, built from this holder.
                    itemView.setOnClickListener(new ItemClickListener(this, 0));

                    loadedLayout = itemView.findViewById(R.id.loadedLayout);
                    normalSourceLayout = itemView.findViewById(R.id.loadedLayout_normalLayout_kaynakAdiLayout);
                    smallSourceLayout = itemView.findViewById(R.id.loadedLayout_smallLayout_kaynakAdiLayout);
                    normalActionLayout = itemView.findViewById(R.id.loadedLayout_normalLayout_adsDesignedActionLayout);
                    smallActionLayout = itemView.findViewById(R.id.loadedLayout_smallLayout_adsDesignedActionLayout);

                    normalActionText = itemView.findViewById(R.id.loadedLayout_normalLayout_adsDesignedActionLayout_actionTextView);
                    smallActionText = itemView.findViewById(R.id.loadedLayout_smallLayout_adsDesignedActionLayout_actionTextView);

                    adsGoogleLayout = itemView.findViewById(R.id.adsGoogleLayout);
                    adNormalView = itemView.findViewById(R.id.adsGoogleLayout_adViewNormal);
                    adSmallView = itemView.findViewById(R.id.adsGoogleLayout_adViewSmall);
                    // The NativeAdView is taken as the parent of the normal ad view in the layout.
                    nativeAdView = (NativeAdView) adNormalView.getParent();

                    ViewGroup.OnHierarchyChangeListener hierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
                        @Override
                        public void onChildViewAdded(View parent, View child) {
                            // Images added by the ad SDK get adjustViewBounds, so their bounds
                            // follow the image's aspect ratio.
                            if (child instanceof ImageView) {
                                ImageView imageView = ((ImageView) child);
                                imageView.setAdjustViewBounds(true);
                            }
                        }

                        @Override
                        public void onChildViewRemoved(View parent, View child) {
                        }
                    };
                    MediaView mediaViewNormal = adNormalView.findViewById(R.id.ad_media_view);
                    mediaViewNormal.setOnHierarchyChangeListener(hierarchyChangeListener);
                    // Both media views scale images to fit inside their bounds without cropping.
                    mediaViewNormal.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
                    MediaView mediaViewSmall = adSmallView.findViewById(R.id.ad_media_view);
                    mediaViewSmall.setOnHierarchyChangeListener(hierarchyChangeListener);
                    mediaViewSmall.setImageScaleType(ImageView.ScaleType.FIT_CENTER);

                    normalLayout = itemView.findViewById(R.id.loadedLayout_normalLayout);
                    smallLayout = itemView.findViewById(R.id.loadedLayout_smallLayout);

                    normalThumb = itemView.findViewById(R.id.loadedLayout_normalLayout_kucukResimImageView);
                    normalSourceText = itemView.findViewById(R.id.loadedLayout_normalLayout_kaynakAdiTextView);
                    normalTitleText = itemView.findViewById(R.id.loadedLayout_normalLayout_baslikTextView);
                    normalPeriodText = itemView.findViewById(R.id.loadedLayout_normalLayout_periodTextView);
                    normalNewImage = itemView.findViewById(R.id.loadedLayout_normalLayout_yeniMiImageView);

                    smallThumb = itemView.findViewById(R.id.loadedLayout_smallLayout_kucukResimImageView);
                    smallSourceText = itemView.findViewById(R.id.loadedLayout_smallLayout_kaynakAdiTextView);
                    smallTitleText = itemView.findViewById(R.id.loadedLayout_smallLayout_baslikTextView);
                    smallPeriodText = itemView.findViewById(R.id.loadedLayout_smallLayout_periodTextView);
                    smallNewImage = itemView.findViewById(R.id.loadedLayout_smallLayout_yeniMiImageView);
                }
            }
        }
    }

    /**
     * Lists categories by name for drag reordering.
     */
    public class SortAdapter extends SimpleObjects.ItemListAdapter<RecyclerView.ViewHolder, SimpleObjects.TypeInfo> implements SortableAdapter {
        public final boolean english;

        public SortAdapter() {
            // The language is read once, so a change only shows in a new adapter.
            english = AppUtils.isEnglish(KesfetActivity.this);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the category ids.
            return items.get(position).id;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final View root = holder.itemView;

            TextView textView = root.findViewById(R.id.textView);
            textView.setText(english ? items.get(position).nameEn : items.get(position).name);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_kesfet_sort_dialog_item, parent, false);
            // Rows get a shared listener that does nothing on click.
            v.setOnClickListener(NoOpClickListener.INSTANCE);
            return new RecyclerView.ViewHolder(v) {};
        }
    }

    /**
     * Drag handling for the sort list; it works only with SortAdapter, because onMove casts to it.
     */
    public class SortItemCallback extends ItemTouchHelper.Callback {
        public final SortableAdapter sortAdapter;

        public SortItemCallback(SortableAdapter adapter) {
            this.sortAdapter = adapter;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // drag up and down, no swipe
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Moving row 1 to row 4 swaps (1,2), (2,3) and (3,4), so the dragged item ends at 4
            // and the rows between move up one.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            SortAdapter adapter = (SortAdapter) sortAdapter;
            // moves the dragged item one place at a time to the target
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(adapter.items, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(adapter.items, i, i - 1);
                }
            }
            // One move notice covers the whole shift, since the swaps above keep every other row
            // in order.
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // A nonzero action state means the item has been picked up. clearView restores the normal
            // background when the drag ends.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                View itemView = viewHolder.itemView;
                itemView.setBackgroundColor(MessageUtils.getThemeColor(KesfetActivity.this, R.attr.colorSecondaryVariant));
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Resets the row to the theme's selectable background once the drag ends.
            viewHolder.itemView.setBackgroundResource(MessageUtils.getThemeResourceId(KesfetActivity.this, R.attr.selectableItemBackground));
        }
    }

    /**
     * The tab listener handed to KesfetTabSelectRunnable and KesfetTabDeselectRunnable, which
     * reach the screen through activity.
     */
    public abstract class TabListener implements TabLayout.OnTabSelectedListener {
        public final KesfetActivity activity = KesfetActivity.this;
    }

    /**
     * Marker type with no methods; SortItemCallback takes it but casts to SortAdapter.
     */
    public interface SortableAdapter {
    }
}
