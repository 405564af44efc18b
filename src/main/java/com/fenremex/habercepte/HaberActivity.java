/*
 * Shows a list of news items as swipeable pages, each page a WebView, and keeps other open screens
 * in step with the page being read. onCreate reads the serialized items and the start position
 * from the intent and installs a pager adapter that makes one fragment per item. Each fragment
 * fetches its article HTML on a background task the first time it resumes, puts an inline base64
 * image into a placeholder, and loads the result into its WebView. If no HTML comes back, it loads
 * a link URL instead. When a page is selected, onPageChanged updates the toolbar, marks the item
 * read, records history and posts updates to the main, history, source and discover screens when
 * they exist. The overflow menu builds a bottom sheet once and refreshes its bookmark and
 * add-source rows each time it opens.
 */
package com.fenremex.habercepte;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenremex.habercepte.helpers.ApiClient;
import com.fenremex.habercepte.helpers.DataCache;
import com.fenremex.habercepte.helpers.SimpleObjects;
import com.fenremex.habercepte.ui.common.ExtendedWebView;

import androidx.fragment.app.FragmentActivity;

import app.handlers.ActionClickListener;
import app.handlers.ActionRunnable;
import app.handlers.ActivityResultHandler;
import app.handlers.BaseActivity;
import app.handlers.BookmarkToggleListener;
import app.handlers.DelayedPageClick;
import app.handlers.HaberPositionRunnable;
import app.handlers.HistoryLoadRunnable;
import handlers.KaynakHaberRunnable;
import handlers.MainNewsRunnable;
import app.handlers.PageSelectRunnable;
import app.handlers.ScrollTouchListener;
import app.handlers.ScrollVisibilityListener;
import app.handlers.ShowBannerClickListener;
import app.handlers.ShowDetailsClickListener;
import app.handlers.ShowPanelClickListener;
import app.handlers.KesfetNewsRunnable;
import app.handlers.ToggleDetailsClickListener;

import app.utils.MessageUtils;
import app.utils.PreferenceHelper;

import app.tasks.BackgroundTask;

import text.StringBuilderHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * The activity passes itself to the listener and runnable classes created in onCreate,
 * onPageChanged and onOptionsItemSelected, and its fields are public.
 */
public class HaberActivity extends BaseActivity {
    /**
     * This is static, so it is shared by all instances, and onCreate sets it to 250dp in pixels
     * each time; at a density of 3.0 it becomes 750.
     */
    public static int contentWidth;
    public ViewPager viewPager;
    public List<SimpleObjects.Advert> items;
    /**
     * This comes from the "Position" extra, with 0 as the default. onResume clamps a negative
     * value to page 0, and finish sends a result only when it is zero or more.
     */
    public int startPosition;
    /**
     * This comes from the "IsKaynakHaber" extra and hides the show-source row of the bottom sheet.
     */
    public boolean fromSource;

    /**
     * This is false only until the first onResume, so the jump to startPosition happens once and
     * later resumes keep the page the user swiped to.
     */
    public boolean scrolled;
    /**
     * This starts at -1 so that the first onPageChanged, even for page 0, is not taken as a repeat
     * of the current position.
     */
    public int currentPositionIndex = -1;
    public boolean shareRunning;
    public boolean copyLinkRunning;
    public boolean openInBrowserRunning;
    public BackgroundTask<String> shareLinkTask;
    public BackgroundTask<String> copyLinkTask;
    public BackgroundTask<String> openInBrowserTask;
    /**
     * This is null until the overflow item is first tapped, then reused; onPageChanged checks it
     * before clearing the icon tags.
     */
    public BottomSheetDialog bottomMenu;

    // Orientation
    public int originalOrientation;

    /** A page listener that knows its activity; PageSelectRunnable hands the page change to it. */
    public abstract class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * This captures the enclosing activity, so code that is given only the listener can still
         * reach the activity.
         */
        public final HaberActivity activity = HaberActivity.this;
    }

    /**
     * Handles one page change. It does nothing when the page is already current or its fragment is
     * not yet known to the fragment manager. Because currentPositionIndex stays unchanged in that
     * case, a later call for the same page runs in full.
     */
    public final void onPageChanged(int position) {
        Runnable runnable;
        HaberFragment currentFragment = getPagerAdapter().getFragmentAt(position);
        if (currentPositionIndex == position || currentFragment == null) return;
        // This is set before any other work, so repeated selections of the same page return at the
        // guard above.
        currentPositionIndex = position;
        // The link tasks keep the fetched link in their icon's tag; a new page needs its own link.
        if (bottomMenu != null) {
            bottomMenu.findViewById(R.id.activityHaberBottomMenuShareLinkImageView).setTag(null);
            bottomMenu.findViewById(R.id.activityHaberBottomMenuOpenBrowserImageView).setTag(null);
            bottomMenu.findViewById(R.id.activityHaberBottomMenuCopyLinkImageView).setTag(null);
        }
        SimpleObjects.Advert item = currentFragment.getItem();
        // The item's source id is resolved to a display name, which becomes the toolbar subtitle;
        // the title is the item title.
        String sourceName = DataCache.getSourceName(this, item.sourceId);
        // This throws if no action bar exists; onCreate installs the toolbar as the action bar, so
        // one is present.
        Objects.requireNonNull(getSupportActionBar());
        getSupportActionBar().setSubtitle(sourceName);
        getSupportActionBar().setTitle(item.title);
        // This marks the item read by storing "1" under its id in the "HaberOkundu" group.
        PreferenceHelper.putString(this, "HaberOkundu", Integer.toString(item.id), "1");
        if (MainActivity.instance != null) {
             runnable = (Runnable) (new MainNewsRunnable(
                    MainActivity.instance,
                    item
            ));
            // The main screen's update runs on that screen's own handler, 150 ms later, rather
            // than inside this page change.
            MainActivity.instance.handler.postDelayed(runnable, 150L);

        }

        // History
        DataCache.updateHistory(this, SimpleObjects.NewsItem.fromJson(item.toJson()), 0, true);
        HistoryActivity historyActivity = HistoryActivity.instance;
        // The history list is reloaded only when that screen is resumed and showing history, not
        // any other list it may show.
        if (historyActivity != null && historyActivity.resumed && historyActivity.showingHistory) {
            runnable = new HistoryLoadRunnable(historyActivity, this, 0);

            historyActivity.handler.postDelayed(runnable, 250L);
        }

        // KaynakHaber
        if (KaynakHaberActivity.instance != null) {
            Runnable runnable2 = new KaynakHaberRunnable(KaynakHaberActivity.instance, item);
            KaynakHaberActivity.instance.handler.postDelayed(runnable2, 250L);

        }

        // Keşfet
        if (KesfetActivity.instance != null) {
            KesfetActivity kesfetActivity = KesfetActivity.instance;
            KesfetActivity.NewsListFragment newsListFragment = kesfetActivity.getPagerAdapter().findFragment(KesfetActivity.instance.viewPager.getCurrentItem());
            // findFragment gives null for a tab whose fragment is not created.
            if (newsListFragment != null)
            newsListFragment.handler.postDelayed(new KesfetNewsRunnable(newsListFragment, item, 0), 250L);

        }

        // On API levels below 21 the neighbouring pages are left alone, which matches onCreate
        // setting the off-screen limit only on 21 and above.
        if (Build.VERSION.SDK_INT < 21) return;
        // For position 0, getFragmentAt(-1) finds no page with that Position, so previousFragment
        // is null; the same happens past the last page.
        HaberFragment nextFragment = getPagerAdapter().getFragmentAt(position + 1);
        HaberFragment previousFragment = getPagerAdapter().getFragmentAt(position - 1);
        if (nextFragment != null) {
            runnable = new ActionRunnable(nextFragment, 0);
            handler.postDelayed(runnable, 20L);

        }

        if (previousFragment != null) {
            runnable = new ActionRunnable(previousFragment, 0);
            handler.postDelayed(runnable, 20L);

        }
    }

    @Override
    public void onBackPressed() {
        // Back first goes through the current page's web history and leaves the activity only when
        // there is nothing to go back to. Because history is cleared once the article HTML
        // finishes loading, the article is the oldest entry.
        HaberFragment currentFragment = getCurrentFragment();
        if (currentFragment != null && currentFragment.webView != null && currentFragment.webView.canGoBack()) {
            currentFragment.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_haber);
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityHaber_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu_close);
        getDelegate().setSupportActionBar(toolbar);
        // The intent must carry "HaberItems". The extra comes back as Object[], so it is copied
        // into an Advert[] before use, and any element of another type throws.
        Object[] serializableItems = (Object[]) getIntent().getSerializableExtra("HaberItems");
        // Arrays.asList gives a fixed-size list over the copied array; its size is the page count
        // that the adapter reports.
        items = Arrays.asList(Arrays.copyOf(serializableItems, serializableItems.length, SimpleObjects.Advert[].class));
        // The value is 250 density-independent pixels in screen pixels; for example, 500 at a
        // density of 2.0.
        contentWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
        startPosition = getIntent().getIntExtra("Position", 0);
        fromSource = getIntent().getBooleanExtra("IsKaynakHaber", false);
        Objects.requireNonNull(getSupportActionBar());
        // The "keepScreenOn" preference, false by default, keeps the display awake while this
        // screen is shown.
        boolean keepScreenOn = PreferenceHelper.getPrefs(this).getBoolean("keepScreenOn", false);
        getWindow().getDecorView().setKeepScreenOn(keepScreenOn);
        originalOrientation = getRequestedOrientation();
        viewPager = (ViewPager) findViewById(R.id.activityHaber_viewPager);
        viewPager.requestDisallowInterceptTouchEvent(false);
        // The adapter must be set here, before onResume calls setCurrentItem and before anything
        // calls getPagerAdapter.
        viewPager.setAdapter(new HaberPagerAdapter(this));
        viewPager.requestTransparentRegion(viewPager);
        // Up to three pages on each side of the current one stay alive, so the neighbours that
        // onPageChanged looks up usually exist.
        if (Build.VERSION.SDK_INT >= 21) viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            // Handles the newly shown page on the next loop of the handler
            @Override
            public void onPageSelected(int position) {
                // The selection is posted rather than handled inline, so it runs after the pager
                // has finished dispatching the change.
                PageSelectRunnable runnable = new PageSelectRunnable(this, position);
                handler.post(runnable);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        AppCompatImageView appCompatImageView;
        AppCompatImageView appCompatImageView2;
        AppCompatImageView appCompatImageView3;
        AppCompatImageView appCompatImageView4;
        AppCompatImageView appCompatImageView5;
        AppCompatImageView appCompatImageView6;
        TextView textView;
        if (menuItem.getItemId() == R.id.activityHaber_menu_more) {
            // The sheet and its click listeners are built only once. Each listener is set on the
            // icon's parent row, so the whole row is the touch target.
            if (bottomMenu == null) {
                bottomMenu = new BottomSheetDialog(this);
                bottomMenu.requestWindowFeature(1);
                View inflate = LayoutInflater.from(this).inflate(R.layout.activity_haber_bottom_menu, null);
                bottomMenu.setContentView(inflate);
                appCompatImageView = (AppCompatImageView) inflate.findViewById(R.id.activityHaberBottomMenuAddSourceImageView);
                appCompatImageView2 = (AppCompatImageView) inflate.findViewById(R.id.activityHaberBottomMenuShareLinkImageView);
                appCompatImageView3 = (AppCompatImageView) inflate.findViewById(R.id.activityHaberBottomMenuShowSourceImageView);
                appCompatImageView4 = (AppCompatImageView) inflate.findViewById(R.id.activityHaberBottomMenuOpenBrowserImageView);
                appCompatImageView5 = (AppCompatImageView) inflate.findViewById(R.id.activityHaberBottomMenuCopyLinkImageView);
                appCompatImageView6 = (AppCompatImageView) inflate.findViewById(R.id.activityHaberBottomMenuSetBookmarkImageView);
                // The bookmark label is taken as child 0 of the bookmark icon's row, so the layout
                // must keep the label first in that row.
                textView = (TextView) ((ViewGroup) appCompatImageView6.getParent()).getChildAt(0);
                ((ViewGroup) appCompatImageView.getParent()).setOnClickListener(new ShowPanelClickListener(this, appCompatImageView));
                ((ViewGroup) appCompatImageView2.getParent()).setOnClickListener(new ShowBannerClickListener(this, appCompatImageView2));
                ((ViewGroup) appCompatImageView3.getParent()).setOnClickListener(new ActionClickListener(this, 0));
                ((ViewGroup) appCompatImageView4.getParent()).setOnClickListener(new ToggleDetailsClickListener(this, appCompatImageView4));
                ((ViewGroup) appCompatImageView5.getParent()).setOnClickListener(new ShowDetailsClickListener(this, appCompatImageView5));

                // Bookmark
                int themeColor = MessageUtils.getThemeColor(this, android.R.attr.textColorPrimary);
                // These two colours are read once and bound into the bookmark listener:
                // colorControlActivated for a bookmarked page and textColorPrimary otherwise.
                int themeColor2 = MessageUtils.getThemeColor(this, R.attr.colorControlActivated);

                ((ViewGroup) appCompatImageView6.getParent()).setOnClickListener(new BookmarkToggleListener(this, textView, appCompatImageView6, themeColor2, themeColor));
            }
            // This requires the current page's fragment to exist, since its item and bookmark
            // state are read next.
            HaberFragment currentFragment = getCurrentFragment();
            SimpleObjects.Advert item = currentFragment.getItem();
            // The page's bookmark state is read from the stored bookmarks each time the sheet opens.
            currentFragment.bookmarked = false;
            // This scans every stored bookmark and compares ids. It does not stop at a match; the
            // result is true if any bookmark matches.
            for (SimpleObjects.NewsItem saved : DataCache.getBookmarks(this)) {
                if (saved.id == item.id) currentFragment.bookmarked = true;
            }
            int themeColor3 = MessageUtils.getThemeColor(this, android.R.attr.textColorPrimary);

            // Bookmark
            int themeColor5 = MessageUtils.getThemeColor(this, R.attr.colorControlActivated);
            // The views are looked up again from the dialog because the locals above are set only
            // on the call that built the sheet.
            AppCompatImageView appCompatImageView7 = (AppCompatImageView) bottomMenu.findViewById(R.id.activityHaberBottomMenuAddSourceImageView);
            AppCompatImageView appCompatImageView8 = (AppCompatImageView) bottomMenu.findViewById(R.id.activityHaberBottomMenuShareLinkImageView);
            AppCompatImageView appCompatImageView9 = (AppCompatImageView) bottomMenu.findViewById(R.id.activityHaberBottomMenuShowSourceImageView);
            AppCompatImageView appCompatImageView10 = (AppCompatImageView) bottomMenu.findViewById(R.id.activityHaberBottomMenuOpenBrowserImageView);
            AppCompatImageView appCompatImageView11 = (AppCompatImageView) bottomMenu.findViewById(R.id.activityHaberBottomMenuCopyLinkImageView);
            AppCompatImageView appCompatImageView12 = (AppCompatImageView) bottomMenu.findViewById(R.id.activityHaberBottomMenuSetBookmarkImageView);

            // Bookmark
            TextView textView2 = (TextView) ((ViewGroup) appCompatImageView12.getParent()).getChildAt(0);


            // fromSource is fixed after onCreate, so a row hidden here never needs to be shown
            // again.
            if (fromSource) {
                ((View) appCompatImageView9.getParent()).setVisibility(View.GONE);
            }

            // Bookmark
            textView2.setText(currentFragment.bookmarked ? R.string.remove_from_bookmarks : R.string.add_to_bookmarks);
            appCompatImageView12.setImageResource(currentFragment.bookmarked ? R.drawable.ic_bookmark : R.drawable.ic_bookmark_border);
            // mutate() lets the tint change this icon alone and not other users of the same
            // drawable resource; MULTIPLY tints the icon with the chosen colour.
            appCompatImageView12.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(currentFragment.bookmarked ? themeColor5 : themeColor3, PorterDuff.Mode.MULTIPLY));

            // Add Source: hidden when the source is already in the list
            ViewGroup viewGroup = (ViewGroup) appCompatImageView7.getParent().getParent();
            int i = item.sourceId;
            List<Integer> sourceIds = PreferenceHelper.getFavoriteSourceIds(this);
            // The add-source row is the grandparent of its icon. The int source id is boxed for
            // contains, so the match is by Integer equality; an id of 7 hides the row when 7 is
            // among the favourite source ids.
            viewGroup.setVisibility(sourceIds.contains(i) ? View.GONE : View.VISIBLE);
            bottomMenu.show();
        } else if (menuItem.getItemId() == android.R.id.home) {
            // finish is overridden below, so closing through the home button also returns the
            // current item id.
            finish();
        }
        // The super result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!scrolled) {
            // A negative start position becomes page 0; for example, -1 shows the first page, and
            // finish then sends no result.
            int max = Math.max(startPosition, 0);
            // Passing false jumps to the page without a scroll animation.
            viewPager.setCurrentItem(max, false);
            HaberPositionRunnable runnable = new HaberPositionRunnable(this, max);
            handler.postDelayed(runnable, 20L);
        }
        // This is set after the first jump, so returning to this screen later does not reset the
        // page.
        scrolled = true;
    }

    public final HaberPagerAdapter getPagerAdapter() {
        return (HaberPagerAdapter) viewPager.getAdapter();
    }

    public final HaberFragment getCurrentFragment() {
        // This returns null when the current page's fragment has not been created or is no longer
        // held.
        return getPagerAdapter().getFragmentAt(viewPager.getCurrentItem());
    }

    @Override
    public void finish() {
        // The "HaberId" result is set only when the start position was zero or more, and it
        // requires the current page's fragment to exist.
        if (startPosition >= 0) {
            Intent intent = new Intent();
            intent.putExtra("HaberId", getCurrentFragment().getItem().id);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_haber, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The pager's child views are removed and its adapter is detached before the activity is
        // torn down.
        viewPager.removeAllViewsInLayout();
        viewPager.removeAllViews();
        viewPager.setAdapter(null);
        super.onDestroy();
    }

    /**
     * This is one page. Its arguments hold the item and its position. onCreateView sets up the
     * WebView, onViewCreated creates the loader, onResume starts the load once, and onDestroy
     * cancels the loader and destroys the WebView.
     */
    public static class HaberFragment extends Fragment {
        public ExtendedWebView webView;
        public View customView;
        public WebChromeClient.CustomViewCallback customViewCallback;
        public View loadingView;
        /**
         * Pull-to-refresh stays disabled while a page is loading; the WebView client enables it
         * when a load finishes.
         */
        public SwipeRefreshLayout swipeRefresh;
        public BackgroundTask<String> contentLoader;
        public boolean destroyed;
        /**
         * This is set on the first loadArticle call and never cleared, so the fetch runs at most
         * once per fragment instance.
         */
        public boolean articleRequested;
        /**
         * This is true only when the last loader result was non-empty HTML that was loaded inline.
         */
        public boolean hasHtml;
        /**
         * This is set just before the article HTML is loaded. onPageFinished then clears the
         * history and resets it, and onPageStarted keeps the scrollbar hidden while it is set.
         */
        public boolean pendingClearHistory;
        /**
         * The overflow menu recomputes this from stored bookmarks each time the sheet opens.
         */
        public boolean bookmarked;

        @Override
        @SuppressLint("SetJavaScriptEnabled")
        public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
            View view = inflater.inflate(R.layout.activity_haber_fragment, viewGroup, false);
            loadingView = view.findViewById(R.id.loadingProgressBar);
            swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            swipeRefresh.setEnabled(false);
            webView = (ExtendedWebView) view.findViewById(R.id.webView);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setNeedInitialFocus(false);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setSaveFormData(false);
            webView.getSettings().setSavePassword(false);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            int textZoom = webView.getSettings().getTextZoom();
            int i = PreferenceHelper.getInt(getContext(), "webViewTextZoom", 100);
            float f = ((float) i) / 100.0f;
            // The preference scales the WebView's current text zoom instead of replacing it, and
            // the result is truncated. With 100 and a preference of 120 the zoom is 120; with 115
            // and 90 it becomes 103.5, then 103.
            webView.getSettings().setTextZoom((int) (((float) textZoom) * f));
            webView.setOnDisallowInterceptXListener(new ScrollTouchListener(this));
            if (Build.VERSION.SDK_INT >= 21) {
                // On API 21 and above, insecure sub-resources are never loaded into a secure page.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            // The WebView background is set to the theme's window background, so empty areas match
            // the rest of the screen.
            webView.setBackgroundColor(MessageUtils.getThemeColor(requireActivity(), android.R.attr.windowBackground));
            boolean isDarkMode = PreferenceHelper.isDarkMode(getContext());
            boolean darkModeWebView = PreferenceHelper.getPrefs(getContext()).getBoolean("darkModeWebView", false);
            // Forces the page into dark rendering where the WebView supports it
            if (isDarkMode && darkModeWebView) {
                // Each of the two dark features is checked on its own, so a WebView that supports
                // only one still gets that one.
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettings settings = webView.getSettings();
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON);
                }
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                    WebSettings settings = webView.getSettings();
                    // This prefers the page's own dark styles over automatic darkening when the
                    // page provides them.
                    WebSettingsCompat.setForceDarkStrategy(settings, WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING);
                }
            }
            View findViewById = view.findViewById(R.id.webViewScrollTop);
            // The scroll-to-top view gets a click handler here, and the scroll listener below
            // receives the same view.
            findViewById.setOnClickListener(new DelayedPageClick(this));
            webView.setOnScrollChangedListener(new ScrollVisibilityListener(findViewById));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onHideCustomView() {
                    super.onHideCustomView();
                    // A hide with no custom view showing is ignored, so the orientation and flags
                    // are not touched twice.
                    if (customView == null) {
                        return;
                    }
                    // The orientation saved in onCreate is restored, undoing the user orientation
                    // set when the view was shown.
                    int orientation = ((HaberActivity) requireActivity()).originalOrientation;
                    requireActivity().setRequestedOrientation(orientation);
                    requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    customView.setVisibility(View.GONE);
                    ((ViewGroup) requireActivity().getWindow().getDecorView()).removeView(customView);
                    // The WebView is told the custom view is gone only after the view has been
                    // removed from the window.
                    customViewCallback.onCustomViewHidden();
                    customView = null;
                }

                @Override
                public void onShowCustomView(View view, int i, CustomViewCallback customViewCallback) {
                    // The older overload ignores the requested orientation and uses the same path
                    // as the two-argument form.
                    onShowCustomView(view, customViewCallback);
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback customViewCallback2) {
                    // Only one custom view can be shown at a time; a second request is ended at
                    // once through its own callback.
                    if (customView != null) {
                        customViewCallback2.onCustomViewHidden();
                        return;
                    }
                    customView = view;
                    ((ViewGroup) requireActivity().getWindow().getDecorView()).addView(customView);
                    customViewCallback = customViewCallback2;
                    requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // While in full screen, the device orientation chosen by the user is followed.
                    requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String str) {
                    // Clearing history after the inline article has loaded makes the article the
                    // first entry, so back from a followed link returns to it and then leaves.
                    if (pendingClearHistory) {
                        HaberFragment.this.webView.clearHistory();
                    }
                    loadingView.setVisibility(View.GONE);
                    swipeRefresh.setEnabled(true);
                    // The flag is reset after every finished load, so only the load that set it
                    // clears history.
                    pendingClearHistory = false;
                    super.onPageFinished(webView, str);
                }

                @Override
                public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                    super.onPageStarted(webView, str, bitmap);
                    swipeRefresh.setEnabled(false);
                    loadingView.setVisibility(View.VISIBLE);
                    // Loads other than the inline article bring the scrollbar back; the article
                    // load hid it in onPostExecute.
                    if (!pendingClearHistory) {
                        webView.setVerticalScrollBarEnabled(true);
                    }
                }
            });
            swipeRefresh.setOnRefreshListener(new ActivityResultHandler(this));
            return view;
        }

        // Stops the loader and releases the WebView
        @Override
        public void onDestroy() {
            // The background work and onPostExecute both read this flag to stop touching the view
            // after teardown.
            destroyed = true;
            // onDestroy assumes onViewCreated has already created contentLoader. The WebView is detached
            // from its parent before destroy().
            contentLoader.cancelled = true;
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setFocusable(true);
            webView.removeAllViews();
            webView.clearHistory();
            // destroy() is called only after the WebView is detached and cleared.
            webView.destroy();
            super.onDestroy();
        }

        // Pauses the WebView together with the fragment
        @Override
        public void onPause() {
            // WebView timers are paused for all WebViews in the process, not just this one; the
            // resume of another page starts them again.
            webView.pauseTimers();
            webView.onPause();
            super.onPause();
        }

        // Loads the article once and resumes the WebView
        @Override
        public void onResume() {
            super.onResume();
            // The article load is started before the WebView is resumed; on later resumes it does
            // nothing.
            loadArticle();
            webView.onResume();
            webView.resumeTimers();
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
        }

        @Override
        public void onViewCreated(View view, Bundle bundle) {
            // The fade-in is loaded once here and used when the article HTML arrives.
            Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            // The loader takes the item as its only parameter and returns the fetched HTML, or an
            // empty or null string. The image work happens on the background side, and only the
            // string result reaches the WebView.
            contentLoader = new BackgroundTask() {
                // This is set in doInBackground and read in onPostExecute to build the fallback
                // link.
                public SimpleObjects.Advert advert;
                // This stays empty until the background work builds a complete src attribute with
                // an inline image.
                public String imageSource = "";

                @Override
                public void onPostExecute(Object result) {
                    String str = (String) result;
                    // This drops the result once onDestroy has run or getActivity() returns null, so a late task
                    // never touches a destroyed WebView.
                    if (destroyed || HaberFragment.this.getActivity() == null) return;
                    // This is reset first, so a fallback load leaves it false.
                    hasHtml = false;
                    if (!TextUtils.isEmpty(str)) {
                        // The base URL is BASE_URL plus "/pretty/", so relative links and
                        // resources in the HTML resolve against that path.
                        String sb2 = StringBuilderHelper.concat(new StringBuilder(), ApiClient.BASE_URL, "/pretty/");
                        // The placeholder is replaced with a whole src attribute, not a bare URL,
                        // or with nothing when no image was built.
                        String replace = str.replace("{{NewsImageSourceHere}}", imageSource);
                        webView.setVerticalScrollBarEnabled(false);
                        hasHtml = true;
                        // This is set before the load starts, so onPageStarted and onPageFinished
                        // for this load both see it.
                        pendingClearHistory = true;
                        webView.loadDataWithBaseURL(sb2, replace, "text/html", "UTF-8", null);
                        if (Build.VERSION.SDK_INT >= 21) {
                            webView.startAnimation(loadAnimation);
                        }
                    } else {
                        ExtendedWebView extendedWebView = webView;

                        // With no HTML, the page loads the item's link address instead; for item
                        // 42 that is BASE_URL followed by "/link/42".
                        extendedWebView.loadUrl(ApiClient.BASE_URL
                                + "/link/" + advert.id);
                    }
                }

                @Override
                public Object doInBackground(Object[] objArr) {
                    advert = (SimpleObjects.Advert) objArr[0];
                    StringBuilder sb = new StringBuilder();
                    sb.append(ApiClient.BASE_URL + "/pretty/");
                    // The article is requested as BASE_URL, then "/pretty/", then the item id.
                    String fetchText = ApiClient.fetchText(sb.toString() + advert.id);
                    // Image work is done only when article text arrived, and it stops once the
                    // fragment is destroyed.
                    if (!TextUtils.isEmpty(fetchText)) {
                        if (advert.hasImage && !destroyed) {
                                // Glide
                                Context context = HaberFragment.this.requireContext();
                                String a2 = ApiClient.newsImageUrl(advert);
                                File file;
                                try {
                                    RequestBuilder<File> fileRequest = Glide.with(context).downloadOnly();
                                    LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
                                    // The request asks for WebP or any image type and sends a
                                    // Save-Data hint.
                                    headersBuilder.addHeader("Accept", "image/webp,*/*;q=0.8");
                                    headersBuilder.addHeader("Save-Data", "on");
                                    LazyHeaders headers = headersBuilder.build();
                                    RequestBuilder request = fileRequest.load(new GlideUrl(a2, headers));
                                    // Waits on this background thread for the file in its original size
                                    FutureTarget target = request.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                                    file = (File) target.get();
                                } catch (Exception e) {
                                    // Any download failure leaves file null, so no inline image is
                                    // built from it and the fallback below is tried.
                                    e.printStackTrace();
                                    file = null;
                                }
                                String imageData = "";
                                // An empty file is treated like a missing one.
                                if (file != null && file.length() > 0L) {
                                    try {
                                        // The whole file is read into one array sized from its
                                        // length.
                                        byte[] byteArray = new byte[(int) file.length()];
                                        FileInputStream imageInFile = new FileInputStream(file);
                                        imageInFile.read(byteArray);
                                        imageInFile.close();
                                        imageData = "src=\"data:image/*;base64," + Base64.encodeToString(byteArray, Base64.DEFAULT) + "\"";
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                                // This is assigned even when empty, which lets the fallback below
                                // run.
                                imageSource = imageData;
                            }

                        // This runs when the item has no image or the download gave no data, and
                        // fills in a drawable from the current theme.
                        if (TextUtils.isEmpty(imageSource) && !destroyed) {
                            Context context2 = HaberFragment.this.requireContext();
                            try {
                                TypedArray obtainStyledAttributes = context2.getTheme().obtainStyledAttributes(new int[]{android.R.attr.galleryItemBackground});
                                // A theme drawable that is not a BitmapDrawable throws here; the
                                // catch leaves imageSource empty.
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) obtainStyledAttributes.getDrawable(0);
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                // For PNG the quality value is ignored, since the format is
                                // lossless.
                                bitmapDrawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                                imageSource = "src=\"data:image/*;base64," + Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT) + "\"";
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            }
                        }
                    }
                    // The text is returned whether or not an image was built; the image only
                    // changes the placeholder value.
                    return fetchText;
                }
            };
        }

        /**
         * This returns the item stored under "HaberItem" and throws if the fragment has no
         * arguments.
         */
        public SimpleObjects.Advert getItem() {
            // This reads the item stored under "HaberItem" by the pager adapter, so it only works
            // on fragments created through getItem(int).
            return (SimpleObjects.Advert) requireArguments().getSerializable("HaberItem");
        }

        public void loadArticle() {

            // articleRequested makes the fetch run at most once per fragment, however often onResume()
            // runs; later resumes only resume the WebView.
            if (!articleRequested) {
                loadingView.setVisibility(View.VISIBLE);
                // This requires onViewCreated to have created contentLoader already; the item
                // comes from the fragment's arguments.
                contentLoader.execute(getItem());
            }
            articleRequested = true;
        }
    }

    /**
     * This is an inner class, so it reads the activity's items list for both page creation and the
     * count.
     */
    public class HaberPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The same manager passed to super is kept so that getFragmentAt can scan its fragments.
         */
        public final FragmentManager fragmentManager;

        @Override
        public Fragment getItem(int i) {
            // Each call builds a new fragment whose arguments hold its page index and its item;
            // getFragmentAt later matches on that index.
            SimpleObjects.Advert advert = items.get(i);
            Fragment fragment = new HaberFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("Position", i);
            bundle.putSerializable("HaberItem", advert);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // The count is fixed because items is a fixed-size list set in onCreate.
            return items.size();
        }

        /**
         * This finds a page by the "Position" argument stored in getItem(int). It returns null for pages
         * the adapter has not instantiated, or that are no longer held by the fragment manager.
         * The scan is linear over every fragment returned by getFragments().
         */
        public HaberFragment getFragmentAt(int i) {
            List<Fragment> fragments = fragmentManager.getFragments();

            for (Fragment fragment : fragments) {
                if (fragment instanceof HaberFragment) {
                    Bundle arguments = fragment.getArguments();

                    // getInt returns 0 for a missing key, so a page fragment without "Position"
                    // would match index 0.
                    if (arguments != null && arguments.getInt("Position") == i) {
                        return (HaberFragment) fragment;
                    }
                }
            }

            return null;
        }

        public HaberPagerAdapter(FragmentActivity fragmentActivity) {
            // The manager must come from the same activity that hosts the pager, so that the pages
            // it adds are the ones getFragmentAt finds.
            super(fragmentActivity.getSupportFragmentManager(), 1);
            fragmentManager = fragmentActivity.getSupportFragmentManager();
        }
    }


}
