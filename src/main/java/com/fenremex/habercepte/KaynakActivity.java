/*
 * Lists the news sources from DataCache, grouped under type headers, with a favorite toggle and a
 * notification button on each source row. loadSources filters by the normalized query, sorts with
 * SourceNameComparator, inserts a header row where the type changes, fills the adapter in place
 * and posts a DeferredTaskRunnable. The first onResume calls loadSources. Search changes store the
 * trimmed text in query and post one shared ActivityActionRunnable after a delay. Favorite and
 * notification ids are read in onCreate and consulted when rows are bound. setNotification writes
 * notification ids back to preferences and to alarmIds.
 */
package com.fenremex.habercepte;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenremex.habercepte.helpers.DataCache;
import com.fenremex.habercepte.helpers.SimpleObjects.ItemListAdapter;
import com.fenremex.habercepte.helpers.SimpleObjects.SourceInfo;

import app.handlers.ActivityActionRunnable;
import app.handlers.KaynakAppBarOffsetListener;
import app.handlers.BaseActivity;
import app.handlers.DeferredTaskRunnable;
import app.handlers.KindClickListener;
import app.handlers.OpenSourceNewsClickListener;
import app.handlers.SortListRunnable;
import app.handlers.SourceNameComparator;
import app.handlers.ToggleFavoriteClickListener;
import app.handlers.WarningDismissListener;
import app.utils.AppUtils;
import app.utils.MessageUtils;
import app.utils.PreferenceHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class KaynakActivity extends BaseActivity {

    /**
     * Zero, used as the starting match index in the search filter and as the starting type id for
     * header insertion.
     */
    public static final int FLAGS_NONE;

    static {
        FLAGS_NONE = 0;
    }

    public RecyclerView recyclerView;
    public AppBarLayout appBarLayout;
    public boolean appBarExpanded;
    /**
     * Set just before the first loadSources call, so later resumes do not reload.
     */
    public boolean loaded;

    public final void loadSources()
    {
        List<SourceInfo> sources = new ArrayList<>();

        // An empty query keeps every source from the map.
        if (TextUtils.isEmpty(query))
        {
            sources.addAll(DataCache.getSourceMap(this).values());
        }
        else
        {
            for (SourceInfo sourceInfo : DataCache.getSourceMap(this).values())
            {
                // The source name and the query go through the same normalize, so case and
                // stripped punctuation never block a match.
                String tag = normalize(sourceInfo.name);

                boolean valid = true;
                int idx = FLAGS_NONE;
                // Each space-separated query word must appear in the name at an index no lower
                // than the previous word's. For "haber ajansi", "hab aj" matches (0, then 6), but
                // "aj hab" fails because 0 < 6. A missing word gives -1 and fails. An empty word,
                // as from two spaces, matches at 0 and so passes only while idx is still 0.
                for(String segment : normalize(query).split(" "))
                {
                    if (tag.indexOf(segment) >= idx)
                    {
                        idx = tag.indexOf(segment);
                    }
                    else
                    {
                        valid = false;
                        break;
                    }
                }

                if (valid)
                {
                    sources.add(sourceInfo);
                }
            }
        }

        Locale locale = MessageUtils.turkishLocale;
        Collator collator = Collator.getInstance(locale);
        Collections.sort(sources, new SourceNameComparator(this, collator, locale));

        boolean isEnglish = AppUtils.isEnglish(this);

        // Because currentType starts at 0, sources whose typeId is 0 at the start of the sorted
        // list get no header.
        int currentType = FLAGS_NONE;
        for (int i = 0; i < sources.size(); ++i)
        {
            SourceInfo sourceInfo = sources.get(i);
            // Inserting at i shifts the source to i+1, where its typeId now equals currentType, so
            // it gets no second header. Types [3,3,5] become header 3, s1, s2, header 5, s3;
            // size() is read on each pass, so the loop covers the grown list.
            if (sourceInfo.typeId != currentType)
            {
                currentType = sourceInfo.typeId;
                SourceInfo headerType = new SourceInfo();
                headerType.typeId = currentType;
                headerType.id = currentType;
                headerType.name = sourceInfo.name;
                headerType.typeName = sourceInfo.typeName;
                headerType.typeOrder = sourceInfo.typeOrder;
                // active = true is what onBindViewHolder treats as the header flag; the header's
                // id takes the type id.
                headerType.active = true;
                if (isEnglish) headerType.typeName = sourceInfo.typeNameEn;
                sources.add(i, headerType); // header row before the first source of each type
            }
        }

        // Replaces the adapter's contents in place, then posts DeferredTaskRunnable(this, 1) to
        // run on a later pass of the handler.
        getAdapter().items.clear();
        getAdapter().items.addAll(sources);

        Runnable runnable = new DeferredTaskRunnable(this, 1);
        handler.post(runnable);
    } // loadSources

    @Override
    public void onBackPressed()
    {
        // Only with search collapsed and the bar collapsed does back scroll to the top and expand;
        // otherwise the default handling runs.
        if (searchView.isIconified() && !appBarExpanded)
        {
            recyclerView.getLayoutManager().scrollToPosition(0);
            appBarLayout.setExpanded(true, true);
        }
        else
        {
            super.onBackPressed(); // default back handling
        }
    } // onBackPressed

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaynak);

        Toolbar toolbar = findViewById(R.id.activityKaynak_toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.news_sources);

        // Assumes the toolbar sits directly in the AppBarLayout; any other parent makes this cast
        // throw.
        appBarLayout = (AppBarLayout)toolbar.getParent();
        appBarLayout.addOnOffsetChangedListener(new KaynakAppBarOffsetListener(this));

        recyclerView = findViewById(R.id.activityKaynak_listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new SourceAdapter());
        recyclerView.setHasFixedSize(true);

        // Read once here. onBindViewHolder reads these lists, so any change must update them too,
        // as setNotification does for alarmIds.
        favoriteIds = PreferenceHelper.getFavoriteSourceIds(this);
        alarmIds = PreferenceHelper.getNotificationSourceIds(this);

        // Passed to WarningDismissListener together with the done view it was given.
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(getBaseContext(), android.R.anim.fade_out);

        View alertDone = findViewById(R.id.activityKaynak_notificationWarningDone);
        alertDone.setOnClickListener(new WarningDismissListener(this, alertDone, fadeOutAnimation));

        // The warning's parent is shown only while the "KaynakNotificationWarningDone" preference
        // is false or missing.
        boolean dismissed = PreferenceHelper.getBoolean(this, "KaynakNotificationWarningDone", false);
        if (!dismissed)
        {
            ((View)alertDone.getParent()).setVisibility(View.VISIBLE);
        }
    } // onCreate

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_kaynak, menu);

        // One instance shared by both listeners, so removeCallbacks cancels a pending post before
        // the next one.
        final Runnable actionRunnable = new ActivityActionRunnable(this, 0);

        final MenuItem menuItem = menu.findItem(R.id.activityKaynak_menu_search);
        menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {


            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item)
            {
                appBarLayout.setExpanded(true, true);
                recyclerView.getLayoutManager().scrollToPosition(0);

                // Collapsing reloads only when a query was active; collapsing with an empty query
                // leaves the list as it is.
                if (query.trim().length() > 0)
                {
                    query = "";
                    handler.removeCallbacks(actionRunnable);
                    handler.postDelayed(actionRunnable, 150L);
                }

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
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Trimmed text equal to the stored query, such as a trailing space, posts nothing.
                if (newText.trim().equals(query))
                    return false;

                query = newText.trim();

                handler.removeCallbacks(actionRunnable);
                // Each change cancels the pending post and reposts it 500 ms later, so fast typing
                // leads to a single run.
                handler.postDelayed(actionRunnable, 500L);

                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
        {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded)
        {
            loaded = true;
            loadSources();
        }
    } // onResume

    /**
     * Pads typeOrder to three digits by turning the spaces of "%3s" into zeros. Active sources
     * take 1 before inactive ones at 2, and favorites take 1 before others at 2; the upper-cased
     * name comes last. typeOrder 7, inactive, favorite, "abc" gives "007-2-1-ABC". Comparing these
     * strings follows numeric type order only for typeOrder 0 to 999. favoriteIds must already be
     * set by onCreate.
     */
    public final String buildSortKey(SourceInfo item, Locale locale)
    {
        return String.format("%3s", item.typeOrder).replace(' ', '0') + "-"
                + (item.active ? 1 : 2) + "-"
                + (favoriteIds.contains(item.id) ? 1 : 2) + "-"
                + item.name.toUpperCase(locale);
    } // buildSortKey

    public String query = "";
    public final String normalize(String source)
    {
        return replaceTurkishChars(source.toLowerCase(MessageUtils.turkishLocale))
                .replace("'", "").replace("\"", "")
                .replace("-", "").replace(".", "")
                .replace(",", "").replace("&", "");
    }

    public SearchView searchView;
    /**
     * Favorite source ids read in onCreate; onBindViewHolder and buildSortKey check membership
     * here.
     */
    public List<Integer> favoriteIds;
    /**
     * Notification source ids; setNotification replaces this list after saving.
     */
    public List<Integer> alarmIds;

    public final SourceAdapter getAdapter()
    {
        return (SourceAdapter)recyclerView.getAdapter();
    }

    public class SourceAdapter extends ItemListAdapter<RecyclerView.ViewHolder, SourceInfo>
    {
        public final Runnable refreshRunnable = new SortListRunnable(this);

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
        {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.kaynak_item, viewGroup, false);
            return new SourceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i)
        {
            SourceViewHolder holder = (SourceViewHolder)viewHolder;
            SourceInfo viewItem = items.get(i);
            // Header rows inserted by loadSources carry active = true; every row that has it is
            // drawn as a header with only its typeName.
            if (viewItem.active) // Show header
            {
                holder.cardView.setVisibility(View.GONE);
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerTitle.setText(viewItem.typeName);
            }
            else
            {
                holder.cardView.setVisibility(View.VISIBLE);
                holder.headerLayout.setVisibility(View.GONE);
                holder.nameText.setText(viewItem.name);

                boolean favorite = favoriteIds.contains(viewItem.id);
                holder.favoriteToggle.setChecked(favorite);

                int colorAccent = MessageUtils.getThemeColor(KaynakActivity.this, R.attr.colorControlActivated);
                int colorTertiary = MessageUtils.getThemeColor(KaynakActivity.this, android.R.attr.textColorTertiary);
                int colorSecondary = MessageUtils.getThemeColor(KaynakActivity.this, android.R.attr.textColorSecondary);

                // mutate gives this row its own drawable state, so the color filter does not carry
                // over to other rows that share the same background.
                Drawable toggleDrawable = holder.favoriteToggle.getBackground().mutate();
                // MULTIPLY tints the toggle with the accent color for favorites and the secondary
                // text color otherwise.
                toggleDrawable.setColorFilter(new PorterDuffColorFilter(favorite ?
                        colorAccent : colorSecondary, PorterDuff.Mode.MULTIPLY));

                boolean notification = alarmIds.contains(viewItem.id);
                holder.alarmButton.setImageResource(notification ?
                        R.drawable.ic_alarm_on : R.drawable.ic_alarm_off);

                Drawable alarmDrawable = holder.alarmButton.getDrawable().mutate();
                alarmDrawable.setColorFilter(new PorterDuffColorFilter(notification ?
                        colorAccent : colorTertiary, PorterDuff.Mode.MULTIPLY));

                // The notification button is shown only for favorite sources.
                holder.alarmButton.setVisibility(favorite ? View.VISIBLE : View.GONE);
            }
        }

        private KaynakActivity getOuterActivity()
        {
            return KaynakActivity.this;
        }

        /** The screen this adapter belongs to, read by the row's click listeners. */
        public final KaynakActivity activity = KaynakActivity.this;

        /**
         * Reads the saved notification ids and adds id when enabled and absent, so there are no
         * duplicates. When disabled and present, it removes the id by index, because remove(int)
         * on a List<Integer> removes by position, not by value. It then saves the list and puts it
         * in alarmIds, so later binds show the new state.
         */
        public static void setNotification(SourceAdapter adapter, int id, boolean enabled)
        {
            KaynakActivity activity = adapter.getOuterActivity();
            List<Integer> notificationSourceIds = PreferenceHelper.getNotificationSourceIds(activity);

            int idx = notificationSourceIds.indexOf(id);
            if (enabled)
            {
                if (idx < 0) notificationSourceIds.add(id);
            }
            else
            {
                if (idx >= 0) notificationSourceIds.remove(idx);
            }

            PreferenceHelper.saveNotificationSourceIds(activity, notificationSourceIds);
            activity.alarmIds = notificationSourceIds;
        }

        public class SourceViewHolder extends RecyclerView.ViewHolder
        {
            public View headerLayout;
            public TextView headerTitle;
            public CardView cardView;
            public TextView nameText;
            public AppCompatToggleButton favoriteToggle;
            public AppCompatImageView alarmButton;
            /** The adapter this row belongs to, read by the row's click listeners. */
            public final SourceAdapter adapter = SourceAdapter.this;


            public SourceViewHolder(@NonNull View itemView)
            {
                super(itemView);
                // Every row gets this listener, header rows included.
                itemView.setOnClickListener(new OpenSourceNewsClickListener(this));

                headerLayout = itemView.findViewById(R.id.headerLayout);
                headerTitle = itemView.findViewById(R.id.headerTitleTextView);

                cardView = itemView.findViewById(R.id.cardView);
                nameText = itemView.findViewById(R.id.kaynakAdiTextView);
                favoriteToggle = itemView.findViewById(R.id.favoriEkleButton);
                alarmButton = itemView.findViewById(R.id.bildirimEkleButton);

                // The notification button and the favorite toggle both receive the holder, which
                // gives their listeners access to adapter and, through it, to activity.
                alarmButton.setOnClickListener(new KindClickListener(this, 0));
                favoriteToggle.setOnClickListener(new ToggleFavoriteClickListener(this));
            }
        } // SourceViewHolder
    } // SourceAdapter
}
