/*
 * Main news-feed screen. On creation it sets up a notification channel, makes one-time push-topic
 * changes, initializes the ad SDK, and builds two lists: a navigation drawer of favorite sources
 * grouped by type, and a staggered list of news pages fetched by background loaders. The shared
 * filter state (filterSourceId, searchQuery, subscribedSourceIds) decides what loadNews requests,
 * and the isLoading flag, guarded by lock, allows only one non-forced load at a time. onResume
 * compares the stored favorites and their order with the in-memory snapshots to decide whether to
 * rebuild the drawer and reload the feed. The weather and currency widgets refresh through delayed
 * Runnables on handler, which onPause removes and onResume posts again.
 */
package com.fenremex.habercepte;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.transport.store.FcmTopicHandler;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenremex.habercepte.helpers.ApiClient;
import com.fenremex.habercepte.helpers.DataCache;
import com.fenremex.habercepte.helpers.SimpleObjects;
import com.fenremex.habercepte.ui.common.CachedThumbView;

import e6.q_2;
import e6.y_2;


import app.messaging.TopicSubscriber;
import runnables.WeatherRefreshRunnable;

import app.handlers.ActionClickListener;
import app.handlers.ActionRunnable;
import app.handlers.AppBarOffsetListener;
import handlers.BackPressResetRunnable;
import app.handlers.BaseActivity;
import app.handlers.CollatorComparator;
import app.handlers.DeferredCallbackRunnable;
import app.handlers.DismissAndHideRunnable;
import app.handlers.MainPostClickListener;
import app.handlers.ExpandClickListener;
import app.handlers.HideViewClickListener;
import app.handlers.HistoryLoadTask;
import app.handlers.IgnoreResultCallback;
import app.handlers.ItemClickListener;
import app.handlers.KindClickListener;
import app.handlers.ActivityActionRunnable;
import app.handlers.LocationTaskListener;
import app.handlers.MainActivityResultCallback;
import app.handlers.MainDelayedLaunchListener;
import app.handlers.MarketRateCallback;
import app.handlers.MenuItemClickListener;
import app.handlers.ConnectionCallback;
import app.handlers.NoOpMainClickListener;
import app.handlers.OpenCurrencyClickListener;
import app.handlers.OpenWeatherClickListener;
import app.handlers.RefreshAndPreferenceListener;
import app.handlers.ScheduleReviewCallback;
import app.handlers.SettingsResetRunnable;
import app.handlers.UnlockCallback2;

import app.actions.RefreshRunnable;

import app.utils.AppUtils;
import app.utils.MessageUtils;
import app.utils.PreferenceHelper;

import weather.LocationRunnable;

import app.tasks.BackgroundTask;
import app.tasks.ResultCallback;

import m4.h1_2;

import app.core.a40;
import app.core.ar;
import app.core.b40;
import app.core.bo;
import app.core.br;
import app.core.cs;
import app.core.eo;
import app.core.go;
import app.core.h10;
import app.core.ho;
import app.core.i00;
import app.core.ju;
import app.core.k10;
import app.core.ln;
import app.core.mr;
import app.core.uq;
import app.core.wr;
import app.core.xo;

import java.io.File;
import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bumptech.glide.load.model.LazyHeaders;

/**
 * Holds the feed's view references, the filter and paging state, the background loaders, and the
 * weather tracker, all as public fields so separate handler classes can read and change them
 * through the activity reference passed to their constructors.
 */
public class MainActivity extends BaseActivity {

    /**
     * Delay in milliseconds before BackPressResetRunnable is posted after the first back press.
     * While backPressedOnce is still true, the next press reaches super.onBackPressed().
     */
    private static final int BACK_PRESS_CLOSE_APP_TOLERANCE = 1000;

    /**
     * Etkinlik yok edildiğinde null olur.
     */
    public static MainActivity instance;

    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * activity is started. Results from activities launched through it go to
     * MainActivityResultCallback.
     */
    public androidx.activity.result.ActivityResultLauncher<Intent> activityLauncher =
            registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new MainActivityResultCallback(this));

    /**
     * Set to 0 by scheduleCurrencyRefresh(true) before a forced currency refresh is posted.
     */
    public long lastUpdateTime;

    // region Views

    public SearchView searchView;

    /**
     * Parent of the main toolbar. onBackPressed and a search collapse expand it again.
     */
    public AppBarLayout appBarLayout;

    /**
     * Both items are hidden while the search view is expanded and shown again when it collapses.
     */
    public MenuItem discoverMenuItem;
    public MenuItem viewStyleMenuItem;

    /**
     * Opened from the home button. It is locked closed while search is active.
     */
    public DrawerLayout drawerLayout;

    /**
     * Both widgets sit inside the drawer toolbar and are set to GONE when the preferences turn
     * them off; onResume reads the currency widget's visibility to decide whether refreshes are
     * forced.
     */
    public View weatherWidget;
    public View currencyWidget;

    /**
     * Uses a staggered grid with 2 spans for view style 1 and 1 span otherwise; its adapter is
     * always a NewsAdapter, which getNewsAdapter relies on when it casts.
     */
    public RecyclerView newsList;
    /**
     * Disabled while an older-news page is loading and enabled again when it finishes.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * setLoadingIndicator shows the top bar when the list is empty and the bottom bar when items
     * are already shown.
     */
    public ProgressBar topProgressBar;
    public ProgressBar bottomProgressBar;

    /**
     * refreshSourceList shows this list only when there are favorites, and shows emptySourceText
     * otherwise.
     */
    public RecyclerView sourceList;
    public TextView emptySourceText;

    /**
     * Closing the drawer calls performClick on this view, so its HideViewClickListener runs then
     * too.
     */
    public View bottomMenuView;

    // endregion

    public boolean hasResumed;

    /**
     * Snapshot of the favorite source ids as last applied. onResume compares it with the stored
     * favorites to detect changes.
     */
    public List<Integer> subscribedSourceIds = new ArrayList<>();
    /**
     * Snapshot of the saved source order. onResume compares each id's index in it with the stored
     * order.
     */
    public List<Integer> previousSourceIds = new ArrayList<>();

    /**
     * Negative header ids of collapsed source types. A header checks its own id and a source
     * checks -typeId, so both match. It is stored joined with '|' in onDestroy and split back on
     * the first onResume.
     */
    public List<Integer> hiddenSourceTypes = new ArrayList<>();

    /**
     * Feed filter. 0 shows all favorites, a positive value shows one source id, and a negative
     * value is a header id that selects every favorite whose typeId equals its negation.
     */
    public int filterSourceId;

    /**
     * Trimmed search text passed to ApiClient.fetchNews. An empty string means no search; the
     * query listener compares against it to skip unchanged text.
     */
    public String searchQuery = "";

    /**
     * Read by onBackPressed: when it is false and search is closed, back scrolls to the top and
     * expands the app bar instead of counting as an exit press.
     */
    public boolean appBarExpanded;

    /**
     * Set under lock in loadNews and cleared at the end of the loader's onPostExecute. While it is
     * true, non-forced loads report false at once and the search cannot be expanded.
     */
    public boolean isLoading;

    public boolean backPressedOnce;

    /**
     * First visible position from the previous scroll event, used to tell whether the list moved
     * down.
     */
    public int lastFirstVisiblePosition;
    /**
     * Number of rows per span from the end at which the next older page is requested. It is
     * derived from the first page's size and capped at 5.
     */
    public int prefetchThreshold;
    /**
     * Size of the first older-news page after a reset. Zero means it has not been measured yet;
     * resetNewsList sets it back to 0.
     */
    public int loadedCount;

    /**
     * Set from the loader's background thread once a non-empty source map has been fetched. Until
     * then every load also fetches the source list.
     */
    public boolean sourcesLoaded;

    // güncel hava durumunu almak için coğrafi konum tabanlı
    public WeatherLocationTracker weatherLocationTracker;
    // hava durumlarını güncel halde tutmak için
    public final Runnable weatherRefreshTask = new WeatherRefreshRunnable(this, 2);
    // döviz kurlarını güncel halde tutmak için
    public final Runnable currencyRefreshTask = new DismissAndHideRunnable(this, 1);

    /**
     * Created on the first processIntent call and reused for later ones.
     */
    public BackgroundTask<SimpleObjects.Advert> openItemTask;

    /**
     * Makes the isLoading check and set in loadNews one step, so two callers cannot both start a
     * non-forced load.
     */
    public final Lock lock = new ReentrantLock();

    /**
     * A single loader reused for every page. Its per-call fields (newer, listener, fetchedSources)
     * are overwritten by each execute, which is why loadNews normally refuses to start while
     * isLoading is true.
     */
    public BackgroundTask<List<SimpleObjects.Advert>> newsLoader;

    public BackgroundTask<JSONObject> currencyFetcher;

    /**
     * The list is copied into an Advert array because extras need a Serializable value. CLEAR_TOP
     * brings an existing HaberActivity to the top instead of stacking another one.
     */
    public static void openNewsItems(MainActivity activity, List list, int position) {
        // FLAG_ACTIVITY_CLEAR_TOP is added before launch, so an existing HaberActivity receives
        // the list instead of a second copy being stacked.
        Intent intent = new Intent(activity, HaberActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("HaberItems", (Serializable) list.toArray(new SimpleObjects.Advert[0]));
        // processIntent passes -1 here when it opens a single item fetched by id.
        intent.putExtra("Position", position);
        activity.activityLauncher.launch(intent, null);
    }

    // region onCreate & onDestroy

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static reference is set here and again in onResume, and cleared after
        // super.onDestroy().
        instance = this;

        setContentView(R.layout.activity_main);

        Context appContext = getApplicationContext();

        // Bildirim kanalı (Android 8+)
        if (Build.VERSION.SDK_INT >= 26) {
            // Any failure while creating the channel is only printed, and onCreate goes on with
            // the rest of its setup.
            try {
                String channelId = appContext.getApplicationContext().getResources()
                        .getString(R.string.default_notification_channel_id);
                NotificationManager notificationManager = (NotificationManager) appContext.getApplicationContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // The channel is built only when none exists with this id, so later launches leave
                // the existing channel untouched.
                if (notificationManager.getNotificationChannel(channelId) == null) {
                    NotificationChannel channel = new NotificationChannel(channelId,
                            appContext.getResources().getString(R.string.default_notification_channel_name), 3);
                    channel.setDescription("Firebase Cloud Messages appears here..");
                    channel.setLockscreenVisibility(1);
                    channel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
                    channel.setLightColor(-256);
                    channel.enableLights(true);
                    channel.enableVibration(true);
                    channel.setShowBadge(true);
                    notificationManager.createNotificationChannel(channel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        appContext = getApplicationContext();

        // The flag is written only when Play Services are available, so on a device without them
        // the subscription is tried again on each launch.
        if (! PreferenceHelper.getBoolean(appContext, "IsSubscribedToHepsiii", false)) {
            if (AppUtils.checkPlayServices(appContext, false)) {
                // Each topic gets its own TopicSubscriber continuation on the messaging instance.
                FirebaseMessaging.getInstance().i.onSuccessTask(new TopicSubscriber("haber-hepsi"));
                FirebaseMessaging.getInstance().i.onSuccessTask(new TopicSubscriber("haber-yeni"));

                PreferenceHelper.putString(appContext, "default", "IsSubscribedToHepsiii", "1");
            }
        }

        appContext = getApplicationContext();
        if (AppUtils.checkPlayServices(appContext, false)) {
            // Copies favorite sources into the notification list and unsubscribes one topic per
            // source. The flags are written last, so an interrupted run repeats.
            if (! PreferenceHelper.getBoolean(appContext, "clearSubscribedSources", false)) {
                // Read before the loop so the subscription call at the end can pass the opposite
                // of the user's setting.
                boolean disabledNotifications = PreferenceHelper.getPrefs(appContext).getBoolean("disableNotifications", false);

                List<Integer> favoriteSources = PreferenceHelper.getFavoriteSourceIds(appContext);
                // The favorites become the notification source list, and each one's per-source
                // topic is then handled by an FcmTopicHandler.
                PreferenceHelper.saveNotificationSourceIds(appContext, favoriteSources);

                for (Integer i : favoriteSources)
                    FirebaseMessaging.getInstance().i.onSuccessTask(new FcmTopicHandler("haber-kaynak-" + i));

                AppUtils.subscribeToNews(appContext, !disabledNotifications);
                PreferenceHelper.putString(appContext, "default", "KaynakNotificationWarningDone", "1");
                PreferenceHelper.putString(appContext, "default", "clearSubscribedSources", "1");
            }
        }

        // admob initialization
        {
            // Two synchronized sections on the same uq.a() object follow. The first installs a
            // RequestConfiguration with -1 values and an empty test-device list. The second sets
            // its guard flag before doing any work, so later onCreate calls skip the body.
            Context context = getApplicationContext();

            ArrayList testDeviceIds = new ArrayList<>();
            RequestConfiguration requestConfiguration = new RequestConfiguration(-1, -1, null, testDeviceIds);

            uq manager = uq.a();
            Objects.requireNonNull(manager);

            synchronized (manager.b) {
                RequestConfiguration originalSettings = manager.f;
                manager.f = requestConfiguration;
                if (manager.c != null) {
                    Objects.requireNonNull(originalSettings);
                }
            }

            Context ctx = context.getApplicationContext();
            uq initManager = uq.a();

            synchronized (initManager.b) {
                if (! initManager.d && ! initManager.e) {
                    initManager.d = true;

                    // This check runs after the guard flag is set, so the exception leaves
                    // initialization marked as started.
                    if (ctx == null) {
                        throw new IllegalArgumentException("Context cannot be null.");
                    }

                    try {
                        if (h10.b == null) {
                            h10.b = new h10();
                        }
                        h10.b.a(ctx, null);

                        initManager.c(ctx);
                        initManager.c.L1(new k10());
                        initManager.c.i();
                        initManager.c.K0(null, new ObjectWrapper<>(null));

                        Objects.requireNonNull(initManager.f);
                        Objects.requireNonNull(initManager.f);

                        cs.c(ctx);

                        wr<Boolean> initFlag = cs.n3;
                        if (! ho.d.c.a(initFlag).booleanValue() && ! initManager.b().endsWith("0")) {
                            h1_2.g("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                            initManager.g = new y1.b_2(initManager, 2);
                        }
                    }
                    catch (RemoteException e)
                    {
                        // A RemoteException is only logged; the activity continues and ad requests
                        // are still made later by NewsAdapter.
                        h1_2.k("MobileAdsSettingManager initialization failed", e);
                    }
                }
            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.activityMain_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_drawer);
        getDelegate().setSupportActionBar(toolbar);

        // The cast depends on the layout placing the toolbar directly inside the AppBarLayout; any
        // other parent throws ClassCastException here.
        appBarLayout = (AppBarLayout) toolbar.getParent(); // AppBarLayout > Toolbar
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, 1));

        drawerLayout = (DrawerLayout) findViewById(R.id.activityMain_drawerLayout);

        // Çekmece geri çağrısı alt menünün tıklama işleyicisine iletilir
        DrawerLayout.SimpleDrawerListener drawerListener = new DrawerLayout.SimpleDrawerListener() {
            // The drawer listener forwards each close to the bottom menu's click handler.
            @Override
            public void onDrawerClosed(View drawerView) {
                bottomMenuView.performClick();
            }
        };
        drawerLayout.addDrawerListener(drawerListener);

        Toolbar navigationView_toolbar =
                (Toolbar) findViewById(R.id.activityMain_navigationView_toolbar);

        navigationView_toolbar.inflateMenu(R.menu.activity_main_drawer);
        navigationView_toolbar.setOnMenuItemClickListener(new MenuItemClickListener(this));

        weatherWidget = navigationView_toolbar.findViewById(R.id.activityMain_navigationView_weatherWidget);
        currencyWidget = navigationView_toolbar.findViewById(R.id.activityMain_navigationView_currencyWidget);

        weatherWidget.setOnClickListener(new OpenWeatherClickListener(this));
        // The click listener goes on the widget's first child rather than on the widget itself.
        View currencyButtonWrapper = ((ViewGroup) currencyWidget).getChildAt(0);
        currencyButtonWrapper.setOnClickListener(new OpenCurrencyClickListener(this));

        // View style 0, 1 or 2 from preferences. Only style 1 uses two columns: for example, style
        // 1 gives 2 spans, while styles 0 and 2 give 1.
        int newsViewStyle = PreferenceHelper.getNewsViewStyle(this);

        // These snapshots are taken before onResume so that its first comparison starts from the
        // stored values.
        subscribedSourceIds = PreferenceHelper.getFavoriteSourceIds(this);
        previousSourceIds = PreferenceHelper.getSavedOrders(this);

        newsList = (RecyclerView) findViewById(R.id.activityMain_haberLayout_listView);
        newsList.setLayoutManager(new SimpleObjects.StaggeredGridLayoutManager(newsViewStyle == 1 ? 2 : 1, StaggeredGridLayoutManager.VERTICAL));
        newsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        newsList.setAdapter(new NewsAdapter());
        newsList.setDrawingCacheEnabled(true);
        // Item changes do not change the RecyclerView's own size, so insertions do not trigger a
        // full relayout.
        newsList.setHasFixedSize(true);

        topProgressBar = (ProgressBar) findViewById(R.id.activityMain_haberLayout_loadingProgressBarTop);
        bottomProgressBar = (ProgressBar) findViewById(R.id.activityMain_haberLayout_loadingProgressBarBottom);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activityMain_haberLayout_swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new RefreshAndPreferenceListener(this));

        sourceList = (RecyclerView) findViewById(R.id.activityMain_navigationView_listView);
        emptySourceText = (TextView) findViewById(R.id.activityMain_navigationView_kaynakYokTextView);

        sourceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sourceList.addItemDecoration(new SimpleObjects.ListDividerDecoration(this));
        sourceList.setAdapter(new SourceAdapter());

        // Created once per listener. It stays held from the moment a load is requested until
        // UnlockCallback2 receives the result, so several scroll events cannot stack older-page
        // requests.
        final Lock scrollLock = new ReentrantLock();

        // Listenin sonuna yaklaşıldığında daha eski haberleri yükle
        newsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Triggers paging when the last visible row comes within prefetchThreshold rows per
            // span of the end while scrolling down.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls and purely horizontal ones never request pages.
                if (dy <= 0) return;

                scrollLock.lock();

                final int n = getNewsAdapter().getItemCount();
                // The returned array has one entry per span. The first span's position is taken as
                // first, then the same array is refilled with last positions and the last span's
                // entry is used.
                int[] visibleIndices = getNewsLayoutManager().findFirstVisibleItemPositions(null);

                int first = visibleIndices[0];
                getNewsLayoutManager().findLastVisibleItemPositions(visibleIndices);

                int last = visibleIndices[visibleIndices.length - 1];

                boolean loading = false;

                // An unchanged first position releases the lock and returns, so small scrolls
                // within the same rows do not re-check.
                if (lastFirstVisiblePosition == first) scrollLock.unlock();
                if (lastFirstVisiblePosition == first) return;

                boolean down = lastFirstVisiblePosition < first;

                lastFirstVisiblePosition = first;

                // For example, with 20 items, prefetchThreshold 5 and 2 spans, loading starts once
                // last >= 10; with 1 span, once last >= 15.
                if (down && last >= n - prefetchThreshold * visibleIndices.length) {
                    // The lock is passed to UnlockCallback2 and not released here. If loadNews is
                    // already busy it reports false at once, which also reaches that callback.
                    loadNews(false, false, new UnlockCallback2(scrollLock));
                    loading = true;
                }

                // Only a scroll that did not start a load releases the lock on this path.
                if (!loading) scrollLock.unlock();
            }
        });

        findViewById(R.id.activityMain_kaynakEkle)
                .setOnClickListener(new KindClickListener(this, 1));

        bottomMenuView = findViewById(R.id.activityMain_navigationBottomMenu);

        View bottomMenuPanel = ((ViewGroup) bottomMenuView).getChildAt(0);
        // boş bir tıklama; tüketmek için diğer tıklama işlemlerini görmezden gelir
        bottomMenuPanel.setOnClickListener(NoOpMainClickListener.INSTANCE);

        // The panel's first child consumes its own clicks with a no-op, so only taps outside it
        // reach HideViewClickListener.
        bottomMenuView.setOnClickListener(new HideViewClickListener(this));

        AppCompatImageView showHistoryView =
                (AppCompatImageView) bottomMenuView.findViewById(R.id.activityMainNavigationBottomMenuShowHistoryImageView);

        ((ViewGroup) showHistoryView.getParent()).setOnClickListener(new ActionClickListener(this, 1));

        AppCompatImageView showBookmarksView =
                (AppCompatImageView) bottomMenuView.findViewById(R.id.activityMainNavigationBottomMenuShowBookmarksImageView);

        ((ViewGroup) showBookmarksView.getParent()).setOnClickListener(new MainPostClickListener(this));

        AppCompatImageView showSettingsView =
                (AppCompatImageView) bottomMenuView.findViewById(R.id.activityMainNavigationBottomMenuShowSettingsImageView);

        ((ViewGroup) showSettingsView.getParent()).setOnClickListener(new MainDelayedLaunchListener(this));

        // Created last because its weather callbacks update weatherWidget, which must already be
        // found. Passing true lets a missing permission trigger the delayed request.
        weatherLocationTracker = new WeatherLocationTracker();
        weatherLocationTracker.checkLocationPermission(true);
    }

    @Override
    public void onDestroy() {
        // The filter and collapsed types are written here and read back on the first onResume of
        // the next instance.
        PreferenceHelper.putString(this, "default", "FilteredKaynakId", Integer.toString(filterSourceId));
        PreferenceHelper.putString(this, "default", "HiddenKaynakTipi", TextUtils.join("|", hiddenSourceTypes));
        // Stops the adapter's single ad thread; tasks already queued may still finish.
        getNewsAdapter().adExecutor.shutdown();
        super.onDestroy();
        instance = null;
    }

    // endregion

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The home button only opens the drawer. When the drawer is already open it does nothing
        // here.
        if (itemId == android.R.id.home) {
            if (!drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.openDrawer(Gravity.START);
            }
        }
        else if (item.getItemId() == R.id.activityMain_menu_kesfet) {
            // Returning false while the search view is expanded leaves the discover and style
            // actions inert during a search.
            if (searchView != null && !searchView.isIconified()) return false;

            startActivity(new Intent(this, KesfetActivity.class));
        }
        else if (item.getItemId() == R.id.activityMain_menu_viewStyle) {
            if (searchView != null && !searchView.isIconified()) return false;

            // Cycles the stored style 0 to 1 to 2 and back to 0; for example, style 2 plus 1 is 3,
            // and 3 % 3 gives 0.
            PreferenceHelper.putString(this, "default", "NewsViewStyle",
                    Integer.toString((PreferenceHelper.getNewsViewStyle(this) + 1) % 3));

            int newsViewStyle = PreferenceHelper.getNewsViewStyle(this);
            // The icon follows the new style: 0 shows the sided icon, 1 the small icon and 2 the
            // normal icon. onCreateOptionsMenu uses the same mapping.
            item.setIcon(newsViewStyle == 0 ? R.drawable.ic_view_sided :
                    newsViewStyle == 1 ? R.drawable.ic_view_small : R.drawable.ic_view_normal);

            int spanStyle = PreferenceHelper.getNewsViewStyle(this);
            // The list is scrolled to the top before the span count changes. All rows are rebound
            // afterwards because onBindViewHolder reads the style from preferences on each bind.
            getNewsLayoutManager().scrollToPosition(0);
            getNewsLayoutManager().setSpanCount(spanStyle == 1 ? 2 : 1);
            getNewsAdapter().notifyDataSetChanged();
        }

        return super.onOptionsItemSelected(item);
    }

    // region onResume & onPause

    @Override
    public void onResume() {
        // Runs on every return to the screen. It reconciles the drawer and feed with preferences
        // that other screens may have changed.
        super.onResume();
        instance = this;
        if (! hasResumed) {
            // Only the first resume restores these persisted values. Later resumes keep the
            // in-memory filter. A malformed stored number would make parseInt throw.
            filterSourceId = Integer.parseInt(PreferenceHelper.getString(this, "default", "FilteredKaynakId", Integer.toString(0)));

            List<Integer> hiddenTypeIds = new ArrayList<>();
            String hiddenKaynakTipiStr = PreferenceHelper.getString(this, "default", "HiddenKaynakTipi", "");
            if (!TextUtils.isEmpty(hiddenKaynakTipiStr))
                for (String item : hiddenKaynakTipiStr.split("\\|"))
                    hiddenTypeIds.add(Integer.parseInt(item));

            hiddenSourceTypes = hiddenTypeIds;
        }

        List<Integer> favoriteSourceIds = PreferenceHelper.getFavoriteSourceIds(this);

        // For example, an old snapshot [1,2] and stored [2,3] have equal sizes, but [2,3] lacks 1,
        // so refresh is true.
        boolean refresh = (subscribedSourceIds.size() != favoriteSourceIds.size())
                || !favoriteSourceIds.containsAll(subscribedSourceIds);

        boolean firstResume = !hasResumed;
        boolean sourceListNeedsRebuild = refresh || firstResume;
        boolean shouldResetNews = firstResume;
        // A change in favorites reloads the feed only while showing all sources or a type; a
        // single-source filter keeps the current list.
        if (refresh && filterSourceId <= 0) {
            shouldResetNews = true;
        }

        List<Integer> favoriteOrders = PreferenceHelper.getSavedOrders(this);

        // kaydedilmiş sıralama şimdi farklı mı?
        if (favoriteOrders.size() == previousSourceIds.size()) {
            // Compares each id's index in both lists. For example, [3,1,2] against [1,3,2] finds 3
            // at index 0 versus 1 and asks for a rebuild. A size difference always does.
            for (Integer item : previousSourceIds) {
                if (previousSourceIds.indexOf(item) != favoriteOrders.indexOf(item)) {
                    sourceListNeedsRebuild = true;
                    break;
                }
            }
        }
        else {
            sourceListNeedsRebuild = true;
        }

        if (sourceListNeedsRebuild) {
            // The snapshots are updated before refreshSourceList, which reads subscribedSourceIds.
            // The flag is cleared so the second rebuild below runs only if the filter check asks
            // for it.
            previousSourceIds = favoriteOrders;
            subscribedSourceIds = favoriteSourceIds;
            refreshSourceList();
            sourceListNeedsRebuild = false;
        }

        // The filter must still match a drawer entry, header ids included. This is checked after
        // the rebuild because a removed favorite may have dropped it; if so, the filter falls back
        // to all sources and the feed reloads.
        if (filterSourceId != 0) {
            boolean hasFound = false;

            for (SimpleObjects.SourceInfo src : getSourceAdapter().items)
                if (src.id == filterSourceId) { hasFound = true; break; }

            if (! hasFound) {
                filterSourceId = 0;
                shouldResetNews = true;
                sourceListNeedsRebuild = true;
            }
        }

        if (sourceListNeedsRebuild) refreshSourceList();
        // The items are cleared before loading, so loadNews sees an empty list and anchors the
        // request at id 0.
        if (shouldResetNews) {
            resetNewsList();
            loadNews(false, false, IgnoreResultCallback.instance);
        }

        // A GONE currency widget forces both refreshes, which posts them after 50 ms instead of 30
        // seconds.
        boolean isCurrencyHidden = currencyWidget.getVisibility() == View.GONE;

        scheduleWeatherRefresh(isCurrencyHidden);
        scheduleCurrencyRefresh(isCurrencyHidden);

        // Değerlendirme iletişim kutusu yalnızca ilk resume'da kontrol edilir
        if (! hasResumed) {
            // Both dates are the start of today; firstDay is also passed to both dialog callbacks.
            Date firstDay = MessageUtils.startOfDay(Calendar.getInstance().getTime());
            Date lastDay = MessageUtils.startOfDay(Calendar.getInstance().getTime());


            String nextReviewedDaystring = PreferenceHelper.getString(this, "default", "SonrakiYorumTarihi", "");
            if (TextUtils.isEmpty("com.fenremex.habercepte")) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(lastDay);
                calendar.add(Calendar.YEAR, 20);
                nextReviewedDaystring = SimpleObjects.formatDate(calendar.getTime());
            }

            // With no stored date, today is stored, so the prompt can first appear two days later.
            if (TextUtils.isEmpty(nextReviewedDaystring)) {
                nextReviewedDaystring = SimpleObjects.formatDate(lastDay);
            }
            PreferenceHelper.putString(this, "default", "SonrakiYorumTarihi", nextReviewedDaystring);

            Date nDate = SimpleObjects.parseDate(nextReviewedDaystring);
            Calendar nextCal = Calendar.getInstance(new Locale("tr", "TR"));

            nDate = MessageUtils.startOfDay(nDate);
            Date today = MessageUtils.startOfDay(firstDay);

            nextCal.setTime(nDate);
            // Adding one day and then subtracting one leaves the date unchanged.
            nextCal.add(Calendar.DATE, 1);
            nextCal.add(Calendar.DATE, -1);

            // Counts whole days from the stored date up to today. For example, a date stored three
            // days ago gives since = 3, which shows the dialog; yesterday gives 1, which does not.
            int since = 0;
            while (nextCal.getTime().before(today)) {
                nextCal.add(Calendar.DATE, 1);
                ++since;
            }

            if (since >= 2) {
                MessageUtils.buildAlertDialog(this,
                        getString(R.string.like_and_comment_dialog_title),
                        getString(R.string.like_and_comment_dialog_message),
                        3,
                        new MarketRateCallback(this, firstDay),
                        new ScheduleReviewCallback(this, firstDay)).show();
            }
        }

        if (! hasResumed) {
            // Posted to handler rather than run inline, so it executes after onResume returns.
            SettingsResetRunnable settingsTask = new SettingsResetRunnable(this, 0);
            handler.post(settingsTask);
        }

        hasResumed = true;
    }

    @Override
    public void onPause() {
        // Stops location updates from the tracker, which onResume does not request again directly.
        weatherLocationTracker.locationManager.removeUpdates(weatherLocationTracker);

        // Handler'da bekleyen Runnable bırakmamak için
        handler.removeCallbacks(currencyRefreshTask);
        handler.removeCallbacks(weatherRefreshTask);

        super.onPause();
    }

    // endregion

    // region onCreateOptionsMenu, onRequestPermissionsResult & onBackPressed

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The style icon uses the same three-way mapping as onOptionsItemSelected, so it matches
        // the stored style when the menu is first created.
        getMenuInflater().inflate(R.menu.activity_main, menu);

        int newsViewStyle = PreferenceHelper.getNewsViewStyle(this);

        discoverMenuItem = menu.findItem(R.id.activityMain_menu_kesfet);
        viewStyleMenuItem = menu.findItem(R.id.activityMain_menu_viewStyle);

        viewStyleMenuItem.setIcon(newsViewStyle == 0 ? R.drawable.ic_view_sided :
                newsViewStyle == 1 ? R.drawable.ic_view_small : R.drawable.ic_view_normal);

        // A single runnable instance, so removeCallbacks can cancel a pending search before
        // posting it again.
        final Runnable searchRunnable = new ActionRunnable(this, 1);

        MenuItem searchMenuItem = menu.findItem(R.id.activityMain_menu_search);

        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                // Returning false keeps the search collapsed while a refresh or page load runs, so
                // the query cannot change under a running loader.
                if (swipeRefreshLayout.isRefreshing()) return false;
                if (isLoading) return false;

                discoverMenuItem.setVisible(false);
                viewStyleMenuItem.setVisible(false);
                // The drawer is locked closed during search so that the source filter cannot
                // change while a query is active.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                discoverMenuItem.setVisible(true);
                viewStyleMenuItem.setVisible(true);

                getNewsLayoutManager().scrollToPosition(0);

                // appbar layout geri döndürülmeli
                appBarLayout.setExpanded(true, true);

                // eğer filtreyi sıfırlıyorsak, liste yenilenmeli
                if (searchQuery.trim().length() > 0) {
                    // Collapsing with a non-empty query clears it and reloads after 250 ms; an
                    // empty query needs no reload.
                    searchQuery = "";
                    handler.removeCallbacks(searchRunnable);
                    handler.postDelayed(searchRunnable, 250);
                }

                return true;
            }
        });

        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setImeOptions(6);

        SearchView.SearchAutoComplete input =
                (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        hideSearchCursor(input);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                /* Metin içeriğine göre arama işleminin çalışıp çalışmamasına karar verilir. */
                if (text.trim().equals(searchQuery))
                    return false;

                // Each changed keystroke cancels the pending search and reposts it 1000 ms later,
                // so typing "abc" quickly runs only one search for "abc".
                searchQuery = text.trim();

                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, 1000);

                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 99 with a granted first result continues: the permission state is
        // re-read without prompting, then a location fix is requested.
        if (requestCode == 99 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            weatherLocationTracker.checkLocationPermission(false);
            weatherLocationTracker.requestLocation();
        }
    }

    @Override
    public void onBackPressed() {
        // çekmece açık mı?
        boolean drawerOpened = drawerLayout.isDrawerOpen(Gravity.START);
        // An open drawer takes the first back press and nothing else happens.
        if (drawerOpened) { drawerLayout.closeDrawer(Gravity.START); return; }

        int scrollOffset = searchView != null && !searchView.isIconified() ? 0 : 1;

        // With search closed and the app bar collapsed, back returns to the top of the feed
        // instead of counting toward exit.
        if (scrollOffset > 0 && !appBarExpanded) {
            getNewsLayoutManager().scrollToPosition(0);
            appBarLayout.setExpanded(true, true);
            return;
        }

        // The second press while backPressedOnce is still true closes the activity; otherwise a
        // toast asks for another press.
        if (backPressedOnce) { super.onBackPressed(); }
        else {
            backPressedOnce = true;

            showToast(R.string.back_press_twice_to_close);

            // önceki kontrolü geri döndür
            BackPressResetRunnable task = new BackPressResetRunnable(this, 1);
            handler.postDelayed(task, BACK_PRESS_CLOSE_APP_TOLERANCE);
        }
    }

    // endregion

    public final void refreshSourceList() {
        // Rebuilds the drawer as a flat list: an "All (n)" node, then for each type a header with
        // id -typeId followed by its sources. For example, sources a1 and a2 of type A and b1 of
        // type B give [All (3), A (2), a1, a2, B (1), b1].
        sourceList.setVisibility(subscribedSourceIds.size() > 0 ? View.VISIBLE : View.GONE);
        emptySourceText.setVisibility(subscribedSourceIds.size() == 0 ? View.VISIBLE : View.GONE);

        SourceAdapter items = getSourceAdapter();
        items.items.clear();

        if (subscribedSourceIds.size() > 0) {
            Locale turkishLocale = MessageUtils.turkishLocale;

            Collator comparator = Collator.getInstance(turkishLocale);
            List<SimpleObjects.SourceInfo> allSources = new ArrayList<>();

            for (Integer sourceId : subscribedSourceIds) {
                // Favorites missing from DataCache are skipped, so the counts include only sources
                // the cache knows.
                SimpleObjects.SourceInfo src = DataCache.getSource(this, sourceId);
                if (src == null) continue;

                allSources.add(src);
            }

            List<Integer> savedOrders = PreferenceHelper.getSavedOrders(this);
            // The header logic below starts a new header whenever typeId changes, so it depends on
            // this sort placing sources of the same type next to each other.
            CollatorComparator sorter = new CollatorComparator(this, comparator, savedOrders, turkishLocale);

            Collections.sort(allSources, sorter);

            SimpleObjects.SourceInfo allNode = new SimpleObjects.SourceInfo();
            allNode.active = true;
            allNode.name = getString(R.string.all) + " (" + allSources.size() + ")";
            items.items.add(allNode);

            boolean english = AppUtils.isEnglish(this);
            SimpleObjects.SourceInfo node = null;
            int sectionSize = 0;
            int tid = 0;

            for (int i = 0; i < allSources.size(); ++i) {
                SimpleObjects.SourceInfo src = allSources.get(i);

                // Kaynak türü değişti; yeni bir kategori başlığı eklenir
                if (src.typeId != tid) {
                    // A header node is marked active and gets the negated type id, which is what
                    // SourceAdapter and loadNews look for in a negative filter.
                    allNode = new SimpleObjects.SourceInfo();
                    allNode.id = -src.typeId;
                    allNode.active = true;
                    allNode.typeId = src.typeId;
                    items.items.add(allNode);

                    node = allNode;
                    sectionSize = 0;
                }

                ++sectionSize;
                items.items.add(src);

                // The current header's name is rewritten after every source, so it ends with that
                // section's final count.
                node.name = (english ? src.typeNameEn : src.typeName) + " (" + sectionSize + ")";
                tid = allNode.typeId;
            }
        }

        items.notifyDataSetChanged();
    }

    public final NewsAdapter getNewsAdapter() {
        return (NewsAdapter) newsList.getAdapter();
    }

    public final StaggeredGridLayoutManager getNewsLayoutManager() {
        return (StaggeredGridLayoutManager) newsList.getLayoutManager();
    }

    public final SourceAdapter getSourceAdapter() {
        return (SourceAdapter) sourceList.getAdapter();
    }

    // Kaynakları tür sırasına, sırası olmayanları tür sırası ve ada göre dizmek için anahtar
    public final String getSourceSortKey(List<Integer> typeOrders, SimpleObjects.SourceInfo source, Locale locale) {
        // For example, a type at index 4 in typeOrders gives "004", with no name appended. An
        // unordered type with typeOrder 7 and name "Abc" gives "xxx-007ABC". The "%3s" format pads
        // with spaces, which are then turned into zeros. In plain String order 'x' sorts after
        // digits.
        return typeOrders.contains(Integer.valueOf(source.typeId))
                ? String.format("%3s", Integer.valueOf(typeOrders.indexOf(Integer.valueOf(source.typeId)))).replace(' ', '0')
                : "xxx-" + String.format("%3s", Integer.valueOf(source.typeOrder)).replace(' ', '0')
                + source.name.toUpperCase(locale);
    }

    /**
     * Opens a single news item whose id arrives as an intent extra, first from the loaded feed and
     * otherwise from the API.
     */
    public final void processIntent() {
        if (openItemTask == null)
            openItemTask = new BackgroundTask<SimpleObjects.Advert>() {
                @Override
                public SimpleObjects.Advert doInBackground(Object[] args) {
                    int newsId = (Integer) args[0];

                    // Önce listede zaten yüklü olan haber aranır
                    SimpleObjects.Advert newsItem = null;
                    // Items already in the feed are reused without a network request.
                    for (SimpleObjects.Advert item : getNewsAdapter().items) {
                        if (item.id == newsId) {
                            newsItem = item;
                            break;
                        }
                    }

                    if (newsItem == null) {
                        String url = ApiClient.API_URL + "?q=detay&t=haber&id=" + newsId;
                        try {
                            // Fetch or parse failures are swallowed and leave newsItem null, which
                            // ends in the failure toast.
                            newsItem = SimpleObjects.Advert.fromJson(ApiClient.fetchJsonObject(url));
                        } catch (Exception e) {
                        }
                    }

                    if (newsItem == null) return null;

                    // The item's source must be in the cache before it opens. An unknown source is
                    // fetched and added, and if that fails the whole result is null.
                    if (!DataCache.getSourceMap(MainActivity.this).containsKey(newsItem.sourceId)) {
                        String url = ApiClient.API_URL + "?q=detay&t=kaynak&id=" + newsItem.sourceId;
                        SimpleObjects.SourceInfo source = null;
                        try {
                            source = SimpleObjects.SourceInfo.fromJson(ApiClient.fetchJsonObject(url));
                        } catch (Exception e) {
                        }

                        if (source == null) return null;

                        DataCache.getSourceMap(MainActivity.this).put(source.id, source);
                    }

                    return newsItem;
                }

                @Override
                public void onPostExecute(SimpleObjects.Advert result) {
                    if (result == null) {
                        showToast(R.string.process_intent_news_fetch_failed);
                    }
                    else {
                        // Opens a one-item list with position -1.
                        openNewsItems(MainActivity.this, Collections.singletonList(result), -1);
                    }
                }
            };

        if (getIntent().getBooleanExtra("showHaberItem", false)) {
            // The extra is removed before executing, so a later call with the same intent does not
            // open the item again.
            getIntent().removeExtra("showHaberItem");
            openItemTask.execute(getIntent().getIntExtra("haberId", 0));
        }
    }

    /**
     * newer true fetches items above the current first item, and newer false fetches items below
     * the last one. forced skips the isLoading check. The callback always receives exactly one
     * result.
     */
    public final void loadNews(final boolean newer, boolean forced, final ResultCallback.Listener newsLoadCallback) {
        lock.lock();

        if (! forced) {
            if (isLoading) {
                lock.unlock();
                // The caller still hears that no load was started (false).
                newsLoadCallback.onResult(false);
                return;
            }
        }

        /* Haberlerin zaten yükleniyor olmadığı varsayılır. */
        isLoading = true;
        // The flag is set before the lock is released, so a concurrent non-forced call sees it.
        lock.unlock();

        if (newsLoader == null)
            newsLoader = new BackgroundTask<List<SimpleObjects.Advert>>() {
                // Per-call state copied from the execute arguments in doInBackground and read
                // again in onPostExecute.
                private boolean newer;
                private ResultCallback.Listener listener;
                private boolean fetchedSources;
                private HashMap<Integer, SimpleObjects.SourceInfo> fetchedSourceMap;

                @Override
                public List<SimpleObjects.Advert> doInBackground(Object[] args) {
                    // The argument order must match the execute call at the end of loadNews:
                    // anchor id, newer, view style, listener.
                    int newsId = (Integer) args[0];
                    newer = (Boolean) args[1];
                    int viewStyle = (Integer) args[2];
                    listener = (ResultCallback.Listener) args[3];

                    List<SimpleObjects.Advert> newsList;

                    if (filterSourceId > 0) {
                        int sourceId = filterSourceId;
                        String query = searchQuery;
                        File cacheDir = ApiClient.cacheDir;
                        // !newer is passed as the direction: true asks for items older than the
                        // anchor id.
                        newsList = ApiClient.fetchNews(Collections.singletonList(sourceId), newsId, !newer, query);
                    }
                    else {
                        List<Integer> filtered = new ArrayList<>();
                        List<Integer> list = filtered;
                        if (filterSourceId == 0) list = subscribedSourceIds; else {
                            // Negatif filtre bir kaynak türünü seçer
                            for (Integer srcId : subscribedSourceIds) {
                                // Collects favorites whose type matches a negative filter; for
                                // example, filter -3 keeps sources with typeId 3.
                                SimpleObjects.SourceInfo src = DataCache.getSource(MainActivity.this, srcId);

                                if (src != null && src.typeId == -filterSourceId)
                                    filtered.add(srcId);
                            }
                        }

                        newsList = ApiClient.fetchNews(list, newsId, !newer, searchQuery);
                    }

                    // Becomes false if any returned item's source is missing from the cache, which
                    // forces a source-list refresh below.
                    boolean validSources = true;

                    if (newsList != null) {
                        for (SimpleObjects.Advert item : newsList)
                            validSources &= DataCache.getSourceMap(MainActivity.this).containsKey(item.sourceId);

                        // Eski haberler eklenirken araya reklam yerleştirilir
                        if (!newer && newsList.size() >= 5) {
                            // Ads are added only to older pages of at least 5 items. Two are
                            // requested only for 15 or more items in view style 0. For example, 20
                            // items give one ad at index 4 and, since the list then has 21
                            // entries, a second at index 14.
                            int c = newsList.size() >= 15 && viewStyle == 0 ? 2 : 1;
                            SimpleObjects.Advert[] adverts = ApiClient.fetchAdverts(c);
                            if (adverts.length >= 1) newsList.add(4, adverts[0]);
                            if (adverts.length >= 2 && newsList.size() > 14) newsList.add(14, adverts[1]);
                        }
                    }

                    fetchedSources = false;

                    // Bilinmeyen kaynak varsa veya kaynaklar hiç yüklenmediyse kaynak listesi sunucudan alınır
                    if ((!validSources) || (!sourcesLoaded)) {
                        // Types and sources are two requests. Each source with a matching TIPI
                        // gets the type's order and names copied in, so SourceInfo.fromJson can
                        // read them.
                        File cacheDir = ApiClient.cacheDir;
                        HashMap<Integer, SimpleObjects.SourceInfo> sourceMap = new HashMap<>();
                        String apiUrl = ApiClient.API_URL;

                        JSONArray typeArray = ApiClient.fetchJsonArray(apiUrl + "?q=kaynaktipi");
                        if (typeArray != null) {
                            JSONArray sourceArray = ApiClient.fetchJsonArray(apiUrl + "?q=kaynak&version=2");
                            if (sourceArray != null) {
                                try {
                                    for (int i = 0; i < typeArray.length(); i++) {
                                        JSONObject type = typeArray.getJSONObject(i);
                                        int typeId = type.getInt("ID");
                                        for (int j = 0; j < sourceArray.length(); j++) {
                                            JSONObject source = sourceArray.getJSONObject(j);
                                            if (typeId == source.getInt("TIPI")) {
                                                source.put("TIPI_SIRA", type.getInt("SIRA"));
                                                source.put("TIPI_ADI", type.getString("ADI"));
                                                source.put("TIPI_ADI_EN", type.getString("ADI_EN"));
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failure during the join drops all sources, which leaves
                                    // the map empty.
                                    sourceArray = new JSONArray();
                                }

                                try {
                                    for (int i = 0; i < sourceArray.length(); i++) {
                                        SimpleObjects.SourceInfo src = SimpleObjects.SourceInfo.fromJson(sourceArray.getJSONObject(i));
                                        if (src != null) {
                                            sourceMap.put(src.id, src);
                                        }
                                    }
                                } catch (Exception e) {
                                    // One unparsable source clears the whole map instead of
                                    // keeping a partial list.
                                    sourceMap.clear();
                                }
                            }
                        }

                        fetchedSourceMap = sourceMap;

                        // An empty map turns the page into a failure even if news arrived, since
                        // items with unknown sources cannot be shown.
                        if (sourceMap.size() == 0) {
                            // Kaynaklar alınamadı; haberler de kullanılamaz
                            newsList = null;
                        }
                        else {
                            sourcesLoaded = true;
                            fetchedSources = true;
                        }
                    }

                    return newsList;
                }

                @Override
                public void onPostExecute(List<SimpleObjects.Advert> result) {
                    if (fetchedSources) {
                        // Kaynak listesi güncellenir ve saklanır
                        DataCache.sourceMap = fetchedSourceMap;

                        // On the UI thread the fetched map replaces the cache and is written to
                        // preferences as JSON under "KaynakMap". It is then reloaded through
                        // loadSourceMap and the drawer is rebuilt from it.
                        JSONArray array = new JSONArray();
                        for (SimpleObjects.SourceInfo src : DataCache.sourceMap.values()) {
                            JSONObject object;
                            try {
                                object = new JSONObject();
                                object.put("ID", src.id);
                                object.put("ADI", src.name);
                                object.put("TIPI", src.typeId);
                                object.put("TIPI_ADI", src.typeName);
                                object.put("TIPI_SIRA", src.typeOrder);
                                object.put("TIPI_ADI_EN", src.typeNameEn);
                            } catch (Exception e) {
                                object = null;
                            }
                            array.put(object);
                        }

                        PreferenceHelper.putString(MainActivity.this, "default", "KaynakMap", array.toString());
                        DataCache.loadSourceMap(MainActivity.this);

                        refreshSourceList();
                    }

                    // Newer results are reversed before being inserted at index 0.
                    if (newer && result != null && result.size() > 0) Collections.reverse(result);

                    boolean success = result != null;

                    // Only older loads turn the indicator on, so only they turn it off.
                    if (! newer) setLoadingIndicator(false);

                    if (result == null) {
                        MessageUtils.showSnackbar(newsList, getString(R.string.news_list_loading_failed));
                    }
                    else {
                        if (newer) {
                            getNewsAdapter().items.addAll(0, result);

                            RecyclerView.Adapter a = getNewsAdapter();
                            int count = result.size();
                            a.notifyItemRangeInserted(0, count);
                        }
                        else {
                            // The threshold comes from the first page: 40% rounded up, capped at
                            // 5. For example, 8 items give ceil(3.2) = 4, and 20 items give 8,
                            // which is capped to 5.
                            if (loadedCount == 0) {
                                loadedCount = result.size();

                                prefetchThreshold = (int) Math.ceil(loadedCount * 0.4f);
                                if (prefetchThreshold > 5) prefetchThreshold = 5;
                            }

                            // The count is taken before adding, so the insert notification starts
                            // at the old end.
                            int oldCount = getNewsAdapter().getItemCount();
                            getNewsAdapter().items.addAll(result);

                            RecyclerView.Adapter a = getNewsAdapter();
                            int count = result.size();
                            a.notifyItemRangeInserted(oldCount, count);
                        }
                    }

                    // The listener is told whether a list arrived; an empty list still counts as
                    // success.
                    if (listener != null) listener.onResult(success);

                    // Cleared last, after the listener, without taking lock.
                    isLoading = false;
                }
            };

        int itemNewsId;
        // The anchor is the last item's id for older loads and the first item's id for newer ones,
        // or 0 when the list is empty.
        if (!newer) {
            SimpleObjects.Advert oldestNewsItem = getNewsAdapter().getLast();
            itemNewsId = oldestNewsItem != null ? oldestNewsItem.id : 0;

            setLoadingIndicator(true);
        }
        else {
            SimpleObjects.Advert newestNewsItem = getNewsAdapter().getFirst();
            itemNewsId = newestNewsItem != null ? newestNewsItem.id : 0;
        }

        int newsViewStyle = PreferenceHelper.getNewsViewStyle(this);
        newsLoader.execute(itemNewsId, newer, newsViewStyle, newsLoadCallback);
    }

    /**
     * When loading starts, swipe-to-refresh is disabled and a single bar is shown: the top one for
     * an empty list, the bottom one otherwise. When loading ends, both bars are hidden.
     */
    public final void setLoadingIndicator(boolean loading) {
        SimpleObjects.Advert latestNewsItem = getNewsAdapter().getLast();

        if (loading) {
            swipeRefreshLayout.setEnabled(false);
            (latestNewsItem == null ? topProgressBar : bottomProgressBar)
                    .setVisibility(View.VISIBLE);
        }
        else
        {
            swipeRefreshLayout.setEnabled(true);
            topProgressBar.setVisibility(View.GONE);
            bottomProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the items without notifying the adapter, and resets the paging measures so the next
     * first page sets them again. The adapter is updated by the posted RefreshRunnable.
     */
    public final void resetNewsList() {
        getNewsAdapter().items.clear();
        prefetchThreshold = loadedCount = 0;
        Runnable newsResetTask = new RefreshRunnable(this, 1);
        handler.post(newsResetTask);
    }

    /**
     * A forced call clears the tracker's fetch, permission and tick state and stops its location
     * updates before posting after 50 ms; otherwise the post comes after 30 seconds. A hidden
     * widget gets no post at all.
     */
    public final void scheduleWeatherRefresh(boolean force) {
        if (force) {
            WeatherLocationTracker tracker = weatherLocationTracker;
            tracker.isFetching = false;
            tracker.hasPermission = false;
            tracker.weatherTick = 0L;
            tracker.locationManager.removeUpdates(tracker);
        }

        // Removing first guarantees at most one pending weather runnable.
        handler.removeCallbacks(weatherRefreshTask);

        boolean isWeatherWidgetHidden =
                PreferenceHelper.getPrefs(this).getBoolean("weatherWidgetHidden", false);

        if (isWeatherWidgetHidden) {
            weatherWidget.setVisibility(View.GONE);
        }
        else {
            handler.postDelayed(weatherRefreshTask, force ? 50 : 30000);
        }
    }

    /**
     * A forced call zeroes lastUpdateTime and posts after 50 ms instead of 30 seconds; a widget
     * count of 0 hides the widget and posts nothing.
     */
    public final void scheduleCurrencyRefresh(boolean force) {
        if (force) {
            lastUpdateTime = 0;
        }

        handler.removeCallbacks(currencyRefreshTask);

        int currenciesCount = PreferenceHelper.getWidgetCount(this);

        if (currenciesCount == 0) {
            currencyWidget.setVisibility(View.GONE);
        }
        else {
            handler.postDelayed(currencyRefreshTask, force ? 50 : 30000);
        }
    }

    /**
     * Gets a location fix and fetches weather for the drawer widget. After the first response,
     * requests use the returned key and tick instead of coordinates.
     */
    public class WeatherLocationTracker implements LocationListener {

        public final MainActivity activity = MainActivity.this;

        /**
         * Permission result from checkLocationPermission. It is also set true when a location is
         * already cached.
         */
        public boolean hasPermission;
        /**
         * True from onLocationChanged until checkLocationPermission or a forced
         * scheduleWeatherRefresh clears it, so it blocks overlapping fetches.
         */
        public boolean isFetching;
        public JSONObject lastWeatherJson;
        public Location lastLocation;
        public String weatherKey;
        public long weatherTick;

        public final Locale locale = AppUtils.getLocale(MainActivity.this);

        public final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        public final FusedLocationProviderClient locationClient = new FusedLocationProviderClient(MainActivity.this);

        /**
         * Sends coordinates while no key is stored, and the stored key and tick after that.
         */
        public final BackgroundTask<JSONObject> weatherFetcher = new BackgroundTask<JSONObject>() {
            @Override
            public JSONObject doInBackground(Object[] args) {
                JSONObject response;

                if (TextUtils.isEmpty(weatherKey)) {
                    Location location = (Location) args[0];

                    response = ApiClient.fetchJsonObject(
                            ApiClient.API_URL +
                                    "?q=weather&lat=" + location.getLatitude() +
                                    "&lon=" + location.getLongitude());
                } else {
                    String weatherKey = WeatherLocationTracker.this.weatherKey;
                    long weatherTick = WeatherLocationTracker.this.weatherTick;

                    response = ApiClient.fetchJsonObject(
                            ApiClient.API_URL +
                                    "?q=weather&key=" + weatherKey +
                                    "&tick=" + weatherTick);
                }

                return response;
            }

            @Override
            public void onPostExecute(JSONObject result) {
                if (result == null) {
                    // Yanıt alınamadıysa 30 sn sonra tekrar denenir.
                    handler.removeCallbacks(weatherRefreshTask);
                    // A null response is retried after 30 seconds through weatherRefreshTask.
                    handler.postDelayed(weatherRefreshTask, 30000);
                }
                else if (!result.optBoolean("steady")) {
                    // A response marked "steady" leaves the widget and stored key unchanged. Any
                    // other response stores its key and tick for the next request and redraws
                    // temperature and icon.
                    lastWeatherJson = result;
                    weatherTick = result.optLong("tick");
                    weatherKey = result.optString("key");

                    JSONObject currentData = result.optJSONObject("current");

                    TextView tempTextView = (TextView) weatherWidget.findViewById(R.id.tempRealTextView);
                    tempTextView.setText(String.format(locale, "%d°C", Integer.valueOf(currentData.optInt("temp_real"))));

                    String iconName = currentData.optString("icon");
                    ImageView dayStatusImageView = (ImageView) weatherWidget.findViewById(R.id.dayStatusImageView);
                    String iconUrl = ApiClient.weatherIconUrl(iconName);

                    try {
                        // The icon is loaded through Glide with Accept and Save-Data headers, and
                        // any exception is swallowed, so a failed icon never stops the widget
                        // being shown.
                        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(dayStatusImageView.getContext());
                        LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
                        headersBuilder.addHeader("Accept", "image/webp,*/*;q=0.8");
                        headersBuilder.addHeader("Save-Data", "on");
                        LazyHeaders headers = headersBuilder.build();
                        requestManager.load(new com.bumptech.glide.load.model.GlideUrl(iconUrl, headers)).onlyRetrieveFromCache(false).placeholder(0).error(0).into(dayStatusImageView);
                    } catch (Exception e) {
                    }

                    weatherWidget.setVisibility(View.VISIBLE);
                }
            }
        };

        /**
         * Does nothing while the widget is hidden. A cached location counts as permission without
         * checking. Below API level 23 permission is assumed from install time; otherwise fine or
         * coarse location is enough.
         */
        public void checkLocationPermission(boolean requestIfMissing) {
            SharedPreferences pref = PreferenceHelper.getPrefs(MainActivity.this);
            boolean granted = false;

            if (pref.getBoolean("weatherWidgetHidden", false))
                return;

            isFetching = false;

            if (lastLocation != null) {
                // Güncel konum bilgisine sahibiz
                hasPermission = true;
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Either fine or coarse location is enough.
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
            } else {
                granted = true;
            }

            hasPermission = granted;

            if (!granted && requestIfMissing) {
                // A missing permission posts HistoryLoadTask after 1.5 seconds, but only when
                // requestIfMissing is true.
                handler.postDelayed(new HistoryLoadTask(this, 1), 1500);
            }
        }

        /**
         * Skips while a fetch is running or without permission. A cached location is handed
         * straight to onLocationChanged, and otherwise a fused-location task is started with its
         * listener run on the main thread.
         */
        @SuppressLint("MissingPermission")
        public void requestLocation() {
            if (isFetching || !hasPermission) return;

            Location location = lastLocation;
            if (location != null) {
                onLocationChanged(location);
                return;
            }

            GoogleApi client = locationClient;
            TaskApiCall.Builder callBuilder = new TaskApiCall.Builder<>();
            callBuilder.a = new i00(client, 6);
            callBuilder.d = 2414;
            Task task = client.c(0, callBuilder.a());

            LocationTaskListener listener = new LocationTaskListener(this);
            y_2 taskImpl = (y_2) task;
            Executor executor = TaskExecutors.MAIN_THREAD;
            taskImpl.b.a(new q_2<>(executor, listener));
            taskImpl.t();
        }

        /**
         * Only the first fix per cycle is used; isFetching drops later ones until it is cleared.
         */
        @Override
        public void onLocationChanged(Location location) {
            if (isFetching)
                return;

            isFetching = true;

            handler.post(new LocationRunnable(this, 2));

            handler.removeCallbacks(weatherRefreshTask);
            // The next weather refresh is scheduled 300000 ms, five minutes, after each accepted
            // fix.
            handler.postDelayed(weatherRefreshTask, 300000);

            // Mevcut konum için hava durumunu getir
            weatherFetcher.runParallel = true;
            // runParallel is set before each execute, so the fetch runs under the task's parallel
            // mode.
            weatherFetcher.execute(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    // region NewsAdapter

    public class NewsAdapter extends SimpleObjects.ItemListAdapter<RecyclerView.ViewHolder, SimpleObjects.Advert> {

        /**
         * Binds news items, custom adverts and one shared native ad. The native ad is read under
         * adLock, and reloads of it are queued on a single background thread.
         */
        public final MainActivity activity = MainActivity.this;

        /**
         * One request object built at construction and reused.
         */
        public final AdRequest adRequest;

        // reklamlar arka planda yükleniyor
        public final ExecutorService adExecutor;

        /**
         * Native ad shown in Google ad rows; it is read under adLock in onBindViewHolder.
         */
        public NativeAd nativeAd;

        /**
         * Starts at Integer.MAX_VALUE, so the first bind of a Google ad row requests an ad. Each
         * display adds 1, and after a reload is queued it is set to -10, so 15 displays pass
         * before the next reload.
         */
        public int adLoadCount;

        public final Object adLock;

        public final AdLoader adLoader;

        /**
         * Each builder step that throws RemoteException is logged and skipped. If building the
         * loader fails, a stub-backed AdLoader is used, so adLoader is never null.
         */
        public NewsAdapter() {
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            adRequest = new AdRequest(requestBuilder);

            adExecutor = Executors.newSingleThreadExecutor();
            nativeAd = null;
            adLoadCount = Integer.MAX_VALUE;
            adLock = new Object();

            String adUnitId = MainActivity.this.getString(R.string.banner_ad_unit_id);

            eo loaderFactory = go.f.b;
            k10 adapterCreator = new k10();
            Objects.requireNonNull(loaderFactory);

            xo builder = (xo) new bo(loaderFactory, MainActivity.this, adUnitId, adapterCreator)
                    .d(MainActivity.this, false);

            ConnectionCallback nativeAdListener = new ConnectionCallback(this, 1);

            try {
                builder.g3(new b40(nativeAdListener));
            } catch (RemoteException e) {
                h1_2.k("Failed to add google native ad listener", e);
            }

            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            videoOptionsBuilder.a = true;
            VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);

            try {
                builder.J1(new ju(4, false, -1, false, 1, new mr(videoOptions), false, 2));
            } catch (RemoteException e) {
                h1_2.k("Failed to specify native ad options", e);
            }

            AdLoader loader;
            try {
                loader = new AdLoader(MainActivity.this, builder.b(), ln.a);
            }
            catch (RemoteException e) {
                h1_2.h("Failed to build AdLoader.", e);
                br stub = new br();
                loader = new AdLoader(MainActivity.this, new ar(stub), ln.a);
            }
            adLoader = loader;
        }

        @Override
        public int getItemViewType(int index) {
            // Items with visible set use type 2; all types inflate the same layout.
            return items.get(index).visible ? 2 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder _holder, int index) {
            HaberViewHolder holder = (HaberViewHolder) _holder;
            SimpleObjects.Advert item = items.get(index);

            // The style is read from preferences on each bind, which is why a style change only
            // needs notifyDataSetChanged.
            int itemViewType = PreferenceHelper.getNewsViewStyle(MainActivity.this);

            if (item.visible) {
                if (item.meta.isGoogle) {
                    holder.loadedLayout.setVisibility(View.GONE);
                    holder.googleAdsLayout.setVisibility(View.GONE);
                    holder.smallAdLayout.setVisibility(View.GONE);
                    holder.normalAdLayout.setVisibility(View.GONE);

                    // Style 2 uses the small ad layout and other styles use the normal one. The ad
                    // view's asset views are rebound only when the style differs from the holder's
                    // cached adViewStyle, whose initial -1 forces the first binding.
                    ViewGroup adLayout = itemViewType == 2 ? holder.smallAdLayout : holder.normalAdLayout;
                    holder.activeAdLayout = adLayout;

                    if (holder.adViewStyle != itemViewType) {
                        holder.adViewStyle = itemViewType;
                        holder.nativeAdView.setMediaView((MediaView) adLayout.findViewById(R.id.ad_media_view));
                        holder.nativeAdView.setHeadlineView(holder.activeAdLayout.findViewById(R.id.ad_headline));
                        holder.nativeAdView.setBodyView(holder.activeAdLayout.findViewById(R.id.ad_body));
                        holder.nativeAdView.setCallToActionView(holder.activeAdLayout.findViewById(R.id.ad_action_button));
                    }

                    ViewGroup rootView = holder.activeAdLayout;
                    NativeAdView adView = (NativeAdView) rootView.getParent();
                    ViewGroup placeholderLayout = (ViewGroup) adView.getParent();

                    NativeAd nativeAd_copy;
                    // The shared ad is copied under adLock and the copy is used, so a concurrent
                    // replacement cannot change it mid-bind.
                    synchronized (adLock) { nativeAd_copy = nativeAd; }

                    if (nativeAd_copy != null) {
                        // The placeholder's children are removed and adView is added back, so the
                        // ad view is attached once more under its placeholder before it is shown.
                        placeholderLayout.removeAllViews();

                        MediaView mediaView = adView.getMediaView();

                        TextView headlineView = (TextView) adView.getHeadlineView();
                        TextView bodyView = (TextView) adView.getBodyView();
                        TextView callToActionView = (TextView) adView.getCallToActionView();

                        a40 nativeAdImpl = (a40) nativeAd_copy;

                        String headline;
                        try {
                            // Headline, body and call to action each fall back to null text when
                            // their call throws RemoteException.
                            headline = nativeAdImpl.a.s();
                        } catch (RemoteException e) {
                            h1_2.h("", e);
                            headline = null;
                        }
                        headlineView.setText(headline);

                        String body;
                        try {
                            body = nativeAdImpl.a.m();
                        } catch (RemoteException e) {
                            h1_2.h("", e);
                            body = null;
                        }
                        bodyView.setText(body);

                        String callToAction = null;
                        try {
                            callToAction = nativeAdImpl.a.o();
                        } catch (RemoteException e) {
                            h1_2.h("", e);
                        }
                        callToActionView.setText(callToAction);

                        mediaView.setMediaContent(nativeAd_copy.a());
                        adView.setNativeAd(nativeAd_copy);

                        placeholderLayout.addView(adView);
                        rootView.setVisibility(View.VISIBLE);
                        placeholderLayout.setVisibility(View.VISIBLE);

                        // Each display of a loaded ad counts toward the reload threshold.
                        synchronized (adLock) { ++adLoadCount; }
                    }

                    // Aynı reklam birkaç kez gösterildiyse yenisi yüklenir
                    boolean shouldLoadAdverts = false;
                    // The threshold is checked under adLock.
                    synchronized (adLock) {
                        if (adLoadCount >= 5) shouldLoadAdverts = true;
                    }

                    if (shouldLoadAdverts) {
                        synchronized (adLock) {
                            // The counter is set to -10 before the load is queued, so binds that
                            // follow do not queue more loads.
                            adLoadCount = -10;
                            adExecutor.execute(new DeferredCallbackRunnable(this, 1));
                        }
                    }
                }
                else {
                    // Custom adverts show the action row and hide the source row, using the
                    // advert's image URL and meta action text.
                    holder.googleAdsLayout.setVisibility(View.GONE);
                    holder.loadedLayout.setVisibility(View.VISIBLE);
                    holder.normalSourceLayout.setVisibility(View.GONE);
                    holder.smallSourceLayout.setVisibility(View.GONE);
                    holder.normalActionLayout.setVisibility(View.VISIBLE);
                    holder.smallActionLayout.setVisibility(View.VISIBLE);

                    String advertImageUrl = ApiClient.advertImageUrl(item);

                    TextView cta;

                    if (itemViewType == 2) {
                        holder.normalLayout.setVisibility(View.GONE);
                        holder.smallLayout.setVisibility(View.VISIBLE);

                        holder.smallTitle.setText(item.title);
                        holder.smallThumb.load(advertImageUrl);

                        cta = holder.smallActionText;
                    } else {
                        holder.smallLayout.setVisibility(View.GONE);
                        holder.normalLayout.setVisibility(View.VISIBLE);

                        holder.normalTitle.setText(item.title);
                        holder.normalThumb.load(advertImageUrl);

                        cta = holder.normalActionText;
                    }

                    cta.setText(item.meta.action);
                }
            }
            else {
                holder.googleAdsLayout.setVisibility(View.GONE);
                holder.loadedLayout.setVisibility(View.VISIBLE);
                holder.normalActionLayout.setVisibility(View.GONE);
                holder.smallActionLayout.setVisibility(View.GONE);

                // The new-item icon shows only for unread items. Thumbnails load only when the
                // item has an image and images are not disabled; otherwise a theme placeholder
                // drawable is shown.
                boolean isNewsRead = PreferenceHelper.isNewsRead(MainActivity.this, item.id);

                String sourceName = DataCache.getSourceName(MainActivity.this, item.sourceId);
                String imageUrl = ApiClient.newsImageUrl(item);
                boolean doNotLoadImages = PreferenceHelper.shouldHideImages(MainActivity.this);

                if (itemViewType == 2) {
                    holder.normalLayout.setVisibility(View.GONE);
                    holder.smallLayout.setVisibility(View.VISIBLE);

                    holder.smallSourceLayout.setVisibility(View.VISIBLE);

                    holder.smallNewIcon.setVisibility(isNewsRead ? View.GONE : View.VISIBLE);

                    holder.smallSourceText.setText(sourceName);
                    holder.smallTitle.setText(item.title);
                    holder.smallPeriod.setText(timeAgo(item.publishDate));

                    if (item.hasImage && !doNotLoadImages) {
                        holder.smallThumb.load(imageUrl);
                    }
                    else {
                        holder.smallThumb.setImageResource(MessageUtils.getThemeResourceId(MainActivity.this, android.R.attr.galleryItemBackground));
                    }
                } else {
                    holder.smallLayout.setVisibility(View.GONE);
                    holder.normalLayout.setVisibility(View.VISIBLE);

                    holder.normalSourceLayout.setVisibility(View.VISIBLE);

                    holder.normalNewIcon.setVisibility(isNewsRead ? View.GONE : View.VISIBLE);

                    holder.normalSourceText.setText(sourceName);
                    holder.normalTitle.setText(item.title);
                    holder.normalPeriod.setText(timeAgo(item.publishDate));

                    if (item.hasImage && !doNotLoadImages) {
                        holder.normalThumb.load(imageUrl);
                    }
                    else {
                        holder.normalThumb.setImageResource(MessageUtils.getThemeResourceId(MainActivity.this, android.R.attr.galleryItemBackground));
                    }

                    StaggeredGridLayoutManager gridLayoutManager = getNewsLayoutManager();

                    // sütun sayısı
                    int spanCount = gridLayoutManager.getSpanCount();

                    // Title line limit grows with columns: 1 span allows 4 lines and 2 spans allow
                    // 8.
                    holder.normalTitle.setMaxLines(spanCount * 4);

                    // Style 0 gets the larger title and secondary text sizes; style 1 uses the
                    // smaller ones.
                    setTextSizeFromDimen(holder.normalTitle,
                            itemViewType == 0 ?
                                    R.dimen.newsTitleSizeBig : R.dimen.newsTitleSize);

                    setTextSizeFromDimen(holder.normalSourceText,
                            itemViewType == 0 ?
                                    R.dimen.textSizeMinus2 : R.dimen.textSizeMinus3);

                    setTextSizeFromDimen(holder.normalPeriod,
                            itemViewType == 0 ?
                                    R.dimen.textSizeMinus2 : R.dimen.textSizeMinus3);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One layout holds every variant, and onBindViewHolder switches between them by
            // visibility.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.haber_item, parent, false);

            return new HaberViewHolder(view);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // Both thumbnails are cleared on recycle so a reused row does not briefly show the
            // previous item's image.
            CachedThumbView hvh = ((HaberViewHolder) holder).smallThumb;
            hvh.clear();

            hvh = ((HaberViewHolder) holder).normalThumb;
            hvh.clear();
        }

        public class HaberViewHolder extends RecyclerView.ViewHolder {

            public final NewsAdapter adapter = NewsAdapter.this;

            public ViewGroup activeAdLayout;
            /**
             * -1 matches no style, so the first Google ad bind always sets the asset views.
             */
            public int adViewStyle = -1;

            public View loadedLayout;

            public View normalSourceLayout;
            public View smallSourceLayout;

            public View normalActionLayout;
            public View smallActionLayout;

            public TextView normalActionText;
            public TextView smallActionText;

            public ViewGroup googleAdsLayout;
            public ViewGroup normalAdLayout;
            public ViewGroup smallAdLayout;
            public NativeAdView nativeAdView;

            public View normalLayout;
            public View smallLayout;

            public CachedThumbView normalThumb;
            public TextView normalSourceText;
            public TextView normalTitle;
            public TextView normalPeriod;
            public AppCompatImageView normalNewIcon;

            public CachedThumbView smallThumb;
            public TextView smallSourceText;
            public TextView smallTitle;
            public TextView smallPeriod;
            public AppCompatImageView smallNewIcon;

            public HaberViewHolder(View view) {
                super(view);

                view.setOnClickListener(new ItemClickListener(this, 1));

                loadedLayout = view.findViewById(R.id.loadedLayout);
                normalSourceLayout = view.findViewById(R.id.loadedLayout_normalLayout_kaynakAdiLayout);
                smallSourceLayout = view.findViewById(R.id.loadedLayout_smallLayout_kaynakAdiLayout);

                normalActionLayout = view
                        .findViewById(R.id.loadedLayout_normalLayout_adsDesignedActionLayout);

                smallActionLayout = view
                        .findViewById(R.id.loadedLayout_smallLayout_adsDesignedActionLayout);

                normalActionText = (TextView) view
                        .findViewById(R.id.loadedLayout_normalLayout_adsDesignedActionLayout_actionTextView);

                smallActionText = (TextView) view
                        .findViewById(R.id.loadedLayout_smallLayout_adsDesignedActionLayout_actionTextView);

                googleAdsLayout = (ViewGroup) view.findViewById(R.id.adsGoogleLayout);
                normalAdLayout = (ViewGroup) view.findViewById(R.id.adsGoogleLayout_adViewNormal);
                smallAdLayout = (ViewGroup) view.findViewById(R.id.adsGoogleLayout_adViewSmall);

                // The NativeAdView is taken as the parent of the normal ad layout.
                nativeAdView = (NativeAdView) normalAdLayout.getParent();

                // Reklam görselleri oranını koruyarak sığdırılır
                ViewGroup.OnHierarchyChangeListener resizer = new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        if (child instanceof ImageView)
                            ((ImageView) child).setAdjustViewBounds(true);
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {

                    }
                };

                // The listener is attached to both media views, so images added later keep their
                // aspect ratio, and both use FIT_CENTER.
                MediaView normalMediaView = (MediaView) normalAdLayout.findViewById(R.id.ad_media_view);
                normalMediaView.setOnHierarchyChangeListener(resizer);
                normalMediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);

                MediaView smallMediaView = (MediaView) smallAdLayout.findViewById(R.id.ad_media_view);
                smallMediaView.setOnHierarchyChangeListener(resizer);
                smallMediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);

                normalLayout = view.findViewById(R.id.loadedLayout_normalLayout);
                smallLayout = view.findViewById(R.id.loadedLayout_smallLayout);

                normalThumb = (CachedThumbView) view.findViewById(R.id.loadedLayout_normalLayout_kucukResimImageView);
                normalSourceText = (TextView) view.findViewById(R.id.loadedLayout_normalLayout_kaynakAdiTextView);
                normalTitle = (TextView) view.findViewById(R.id.loadedLayout_normalLayout_baslikTextView);
                normalPeriod = (TextView) view.findViewById(R.id.loadedLayout_normalLayout_periodTextView);
                normalNewIcon = (AppCompatImageView) view.findViewById(R.id.loadedLayout_normalLayout_yeniMiImageView);

                smallThumb = (CachedThumbView) view.findViewById(R.id.loadedLayout_smallLayout_kucukResimImageView);
                smallSourceText = (TextView) view.findViewById(R.id.loadedLayout_smallLayout_kaynakAdiTextView);
                smallTitle = (TextView) view.findViewById(R.id.loadedLayout_smallLayout_baslikTextView);
                smallPeriod = (TextView) view.findViewById(R.id.loadedLayout_smallLayout_periodTextView);
                smallNewIcon = (AppCompatImageView) view.findViewById(R.id.loadedLayout_smallLayout_yeniMiImageView);
            }
        }
    }

    // endregion

    public class SourceAdapter extends SimpleObjects.ItemListAdapter<RecyclerView.ViewHolder, SimpleObjects.SourceInfo> {

        /**
         * Binds the flat drawer list built by refreshSourceList, where negative ids mark type
         * headers.
         */
        public final MainActivity activity = MainActivity.this;

        /**
         * Built once from the first holder's TextView and shared by every row.
         */
        public Typeface boldTypeface;
        public Typeface normalTypeface;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder _viewHolder, int index) {
            SourceViewHolder holder = (SourceViewHolder) _viewHolder;
            SimpleObjects.SourceInfo item = items.get(index);

            String text = item.name;

            // başlıklar ve kaynaklar farklı girintilenir
            text = item.active ? (index > 0 ? "  " : "") + text : "     " + text;

            // Active entries (the All node and headers) are uppercased with the Turkish locale and
            // indented two spaces, except the All node at index 0; sources get five spaces.
            text = item.active ? text.toUpperCase(MessageUtils.turkishLocale) : text;
            holder.textView.setText(text);

            // Only headers, which have negative ids, show the expand button. The icon is "more"
            // when the header's id is in hiddenSourceTypes.
            holder.expandButton.setVisibility(item.id < 0 ? View.VISIBLE : View.GONE);

            holder.expandButton.setImageResource(
                    hiddenSourceTypes.contains(Integer.valueOf(item.id)) ?
                            R.drawable.ic_expand_more : R.drawable.ic_expand_less);

            // A source row is hidden when its header's id, -typeId, is collapsed. Headers and the
            // All node always stay visible.
            holder.itemContainer.setVisibility(
                    item.id <= 0 || !hiddenSourceTypes.contains(Integer.valueOf(-item.typeId)) ?
                            View.VISIBLE : View.GONE);

            // The selected filter entry is bold and gets the theme's secondary variant background;
            // headers are bold too.
            boolean isActiveItem = filterSourceId == item.id;

            holder.textView.setTypeface(isActiveItem || item.active ? boldTypeface : normalTypeface);

            holder.itemView.setBackgroundColor(
                    isActiveItem ?
                            MessageUtils.getThemeColor(MainActivity.this, R.attr.colorSecondaryVariant) : getResources().getColor(android.R.color.transparent));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.activity_main_navigation_kaynak_item, parent, false);
            return new SourceViewHolder(view);
        }

        public class SourceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public final SourceAdapter adapter = SourceAdapter.this;

            /**
             * Posted 20 ms after a filter change, and any earlier pending post is removed first.
             */
            public final Runnable labelUpdater =
                    new ActivityActionRunnable(this, 1);

            public View itemContainer;
            public TextView textView;

            public ImageView expandButton;

            public SourceViewHolder(View itemView) {
                super(itemView);

                itemView.setOnClickListener(this);

                itemContainer = ((ViewGroup) itemView).getChildAt(0);
                textView = (TextView) itemView.findViewById(R.id.textView);

                expandButton = (ImageView) itemView.findViewById(R.id.expandButton);
                expandButton.setOnClickListener(new ExpandClickListener(this));

                // Only the first holder creates the shared typefaces, because normalTypeface stays
                // non-null afterwards.
                if (normalTypeface == null) {
                    boldTypeface = Typeface.create(textView.getTypeface(), Typeface.BOLD);
                    normalTypeface = Typeface.create(textView.getTypeface(), Typeface.NORMAL);
                }
            }

            @Override
            public void onClick(View v) {
                int index = getAdapterPosition();
                // A click during a layout change that has no adapter position is ignored.
                if (index == RecyclerView.NO_POSITION) return;
                SimpleObjects.SourceInfo source = (SimpleObjects.SourceInfo) SourceAdapter.this.getItem(index);

                int previousSourceId = filterSourceId;
                // The new filter is stored before closing the drawer. The closing triggers the
                // bottom menu click, and clicking the current filter only closes the drawer.
                filterSourceId = source.id;

                drawerLayout.closeDrawer(Gravity.START);

                // Filtre değiştiyse liste yenilenir
                if (previousSourceId != filterSourceId) {
                    // A changed filter clears the feed and starts a non-forced load. That load
                    // reports false and does nothing if another is running.
                    handler.removeCallbacks(labelUpdater);
                    handler.postDelayed(labelUpdater, 20);

                    resetNewsList();
                    loadNews(false, false, IgnoreResultCallback.instance);
                }
            }
        }
    }

}
