/*
 * Shows currency rates in a vertical RecyclerView whose rows the user can reorder by dragging up
 * or down. When the activity is destroyed after rates have loaded, it saves the resulting order of
 * codes to preferences. It also tells MainActivity.instance, when one exists, whether to schedule
 * a currency refresh. A DeferredTaskRunnable is posted on the inherited handler at every resume
 * and removed at every pause. ItemMoveCallback keeps its adapter as an ItemTouchAdapter and casts
 * it back to CurrencyAdapter, so it works only with that adapter.
 */
package com.fenremex.habercepte;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.handlers.AppBarOffsetListener;
import app.handlers.BaseActivity;
import app.handlers.CurrencyWidgetClick;
import app.handlers.DeferredTaskRunnable;
import app.handlers.NoOpClickListener;
import app.utils.MessageUtils;
import app.utils.PreferenceHelper;

import com.google.android.material.appbar.AppBarLayout;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import app.tasks.BackgroundTask;

import org.json.JSONObject;

public class CurrencyActivity extends BaseActivity {
    /**
     * Mode value handed to both DeferredTaskRunnable and AppBarOffsetListener.
     */
    public static final int DEFAULT_MODE = 0;
    public CurrencyAdapter adapter;
    /**
     * Set true on the first onResume and not cleared by this class.
     */
    public boolean hasResumed;
    /**
     * Read only in onDestroy: a value of 2 or more still lets a refresh be requested when rates
     * have not loaded.
     */
    public int launchCount;
    public long lastRefreshTime;
    /**
     * Decides in onDestroy whether the row order is saved, and with it whether a refresh is
     * requested.
     */
    public boolean ratesLoaded;
    /**
     * The same instance is posted in onResume and removed in onPause, so removeCallbacks matches
     * the pending post.
     */
    public Runnable refreshTask = new DeferredTaskRunnable(this, DEFAULT_MODE);
    public RecyclerView recyclerView;
    public BackgroundTask<JSONObject> loadTask;

    /**
     * Has no methods; it is only the type under which ItemMoveCallback holds its adapter.
     */
    public interface ItemTouchAdapter {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_currency);
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityCurrency_toolbar);
        setSupportActionBar(toolbar);
        // Throws right away if no action bar was set, before the two calls below use it.
        Objects.requireNonNull(getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.doviz_kurlari);
        // keepScreenOn defaults to false when the preference has never been stored.
        boolean keepScreenOn = PreferenceHelper.getPrefs(this).getBoolean("keepScreenOn", false);
        getWindow().getDecorView().setKeepScreenOn(keepScreenOn);
        ((AppBarLayout) toolbar.getParent()).addOnOffsetChangedListener(new AppBarOffsetListener(this, DEFAULT_MODE));
        this.recyclerView = (RecyclerView) findViewById(R.id.activityCurrency_currencyRateListView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        RecyclerView recyclerView = this.recyclerView;
        CurrencyAdapter currencyAdapter = new CurrencyAdapter();
        this.adapter = currencyAdapter;
        recyclerView.setAdapter(currencyAdapter);
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setHasFixedSize(true);
        // Drags on rows reach ItemMoveCallback, which reorders adapter.items in place.
        new ItemTouchHelper(new ItemMoveCallback(this.adapter)).attachToRecyclerView(this.recyclerView);
        Animation fadeOut = AnimationUtils.loadAnimation(getBaseContext(), android.R.anim.fade_out);
        View doneView = findViewById(R.id.activityCurrency_widgetWarningDone);
        doneView.setOnClickListener(new CurrencyWidgetClick(this, doneView, fadeOut));
        // Once "CurrencyWidgetDone" is set the warning stays hidden; otherwise its parent is made
        // visible.
        if (PreferenceHelper.getBoolean(this, "CurrencyWidgetDone", false)) {
            return;
        }
        ((View) doneView.getParent()).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        int count = this.launchCount;
        // refresh is true once rates have loaded; otherwise it is true only when launchCount is at least
        // 2.
        boolean refresh = true;
        boolean launchedOften = count >= 2;
        // Example: with launchCount 1 and no rates loaded, refresh is false and nothing is saved.
        if (this.ratesLoaded) {
            // Persist the user's currency order.
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < this.adapter.getItemCount(); i++) {
                arrayList.add(((CurrencyRate) this.adapter.getItem(i)).code);
            }
            // Example: rows USD, EUR, GBP in that order are stored as "USD,EUR,GBP" under
            // SavedCurrencySymbols in the "default" preferences.
            PreferenceHelper.putString(this, "default", "SavedCurrencySymbols", TextUtils.join(",", arrayList));
        } else {
            refresh = launchedOften;
        }
        // When no MainActivity instance exists, no refresh is requested.
        MainActivity mainActivity = MainActivity.instance;
        if (mainActivity != null) {
            mainActivity.scheduleCurrencyRefresh(refresh);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops a pending post from running while the activity is paused; onResume posts it again.
        this.handler.removeCallbacks(this.refreshTask);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.hasResumed) {
            this.hasResumed = true;
        }
        // Posted on every resume, not only the first one.
        this.handler.post(this.refreshTask);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up arrow finishes the activity, and the item is still passed on to super.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * One row of data: currency code, display name and rate.
     */
    public class CurrencyRate {
        public String code;
        public String name;
        public Double rate;

        public CurrencyRate() {
        }
    }

    public class CurrencyAdapter extends SimpleObjects.ItemListAdapter implements ItemTouchAdapter {
        public CurrencyAdapter() {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            CurrencyViewHolder currencyViewHolder = (CurrencyViewHolder) holder;
            // Every entry in items must be a CurrencyRate, or this cast throws.
            CurrencyRate currencyRate = (CurrencyRate) this.items.get(i);
            currencyViewHolder.codeText.setText(currencyRate.code);
            currencyViewHolder.nameText.setText(currencyRate.name);
            // Prints four decimals in the default locale, e.g. 1.23456 shows as 1.2346 where the
            // decimal separator is a dot.
            currencyViewHolder.rateText.setText(String.format("%.4f", currencyRate.rate));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_currency_rate_item, viewGroup, false);
            view.setOnClickListener(NoOpClickListener.INSTANCE);
            return new CurrencyViewHolder(view);
        }

        public class CurrencyViewHolder extends RecyclerView.ViewHolder {
            public TextView codeText;
            public TextView nameText;
            public TextView rateText;

            public CurrencyViewHolder(View view) {
                super(view);
                this.codeText = (TextView) view.findViewById(R.id.currencyCodeTextView);
                this.nameText = (TextView) view.findViewById(R.id.currencyNameTextView);
                this.rateText = (TextView) view.findViewById(R.id.currencyRateTextView);
            }
        }
    }

    public class ItemMoveCallback extends ItemTouchHelper.Callback {
        public final ItemTouchAdapter touchAdapter;

        public ItemMoveCallback(ItemTouchAdapter itemTouchAdapter) {
            this.touchAdapter = itemTouchAdapter;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Allows only vertical drags; swipe flags are 0, so rows cannot be swiped away.
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            CurrencyAdapter currencyAdapter = (CurrencyAdapter) this.touchAdapter;
            // Move the item step by step to keep the order of the others.
            if (fromPosition < toPosition) {
                // Example: moving from 1 to 3 in [A,B,C,D] swaps (1,2) then (2,3), giving
                // [A,C,D,B].
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(currencyAdapter.items, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(currencyAdapter.items, i, i - 1);
                }
            }
            // The list is already reordered, so one move notice with the original positions
            // updates the view; returning true accepts the move.
            currencyAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // When a drag starts, meaning any state other than idle, the held row is tinted with
            // the theme's colorSecondaryVariant.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && (viewHolder instanceof CurrencyAdapter.CurrencyViewHolder)) {
                CurrencyAdapter currencyAdapter = (CurrencyAdapter) this.touchAdapter;
                Objects.requireNonNull(currencyAdapter);
                ((CurrencyAdapter.CurrencyViewHolder) viewHolder).itemView.setBackgroundColor(MessageUtils.getThemeColor(CurrencyActivity.this, R.attr.colorSecondaryVariant));
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Puts back the theme's selectable background that replaces the color set in onSelectedChanged.
            if (viewHolder instanceof CurrencyAdapter.CurrencyViewHolder) {
                CurrencyAdapter currencyAdapter = (CurrencyAdapter) this.touchAdapter;
                Objects.requireNonNull(currencyAdapter);
                CurrencyActivity currencyActivity = CurrencyActivity.this;
                ((CurrencyAdapter.CurrencyViewHolder) viewHolder).itemView.setBackgroundResource(MessageUtils.getThemeResourceId(currencyActivity, R.attr.selectableItemBackground));
            }
        }
    }
}
