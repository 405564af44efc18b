/*
 * Loads currency rates and fills the currency screen's list. doInBackground requests the codes
 * listed in the currency_codes resource along with the activity's lastRefreshTime. onPostExecute
 * counts the launch and schedules a retry when nothing came back. Otherwise it stores the returned
 * tick as the new lastRefreshTime, replaces the adapter's items with the received rows in sorted
 * order, and swaps the loading view for the loaded one.
 */
package com.fenremex.habercepte;

import android.view.View;

import app.handlers.OrderComparator;
import app.utils.PreferenceHelper;

import com.fenremex.habercepte.helpers.ApiClient;

import app.tasks.BackgroundTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class CurrencyLoadTask extends BackgroundTask {

  public final CurrencyActivity activity;

  public CurrencyLoadTask(CurrencyActivity activity) {
    this.activity = activity;
  }

  @Override public Object doInBackground(Object[] objects) {
    String codes = activity.getString(R.string.currency_codes).trim();
    // The resource is one comma-separated string, so each code becomes one array element of the
    // request.
    return ApiClient.fetchCurrency(codes.split(","), activity.lastRefreshTime);
  }

  @SuppressWarnings("ConstantConditions") @Override public void onPostExecute(Object result) {
    JSONObject root = (JSONObject) result;

    activity.launchCount++;

    if (root == null) {
      // Retry after 30 seconds when nothing could be loaded.
      activity.handler.removeCallbacks(activity.refreshTask);
      // The removal just above keeps at most one pending refreshTask queued on the handler.
      activity.handler.postDelayed(activity.refreshTask, 30000);
    } else {
      // A steady response leaves lastRefreshTime, the list and both views unchanged.
      if (!root.optBoolean("steady")) {
        long tick = root.optLong("tick");
        activity.lastRefreshTime = tick;

        JSONArray currencyRows = root.optJSONArray("currency");
        // An absent or empty currency array keeps the current list and leaves the loading view
        // shown.
        if (currencyRows != null && currencyRows.length() != 0) {
          Objects.requireNonNull(activity);
          List<String> savedSymbols =
              Arrays.asList(PreferenceHelper.getSavedCurrencySymbols(activity));

          List<CurrencyActivity.CurrencyRate> currencyRates = new ArrayList<>();
          List<String> currencySymbols = new ArrayList<>();
          List<String> symbols = Arrays.asList(activity.getString(R.string.currency_codes).split(","));
          List<String> titles = Arrays.asList(activity.getResources().getStringArray(R.array.currency_titles));

          for (int i = 0; i < currencyRows.length(); i++) {
            JSONObject currencyObj = currencyRows.optJSONObject(i);

            CurrencyActivity.CurrencyRate rate = activity.new CurrencyRate();
            rate.code = currencyObj.optString("symbol");

            // A code missing from currency_codes gets an empty name; otherwise the title at the
            // same position in currency_titles is used, so the second code takes the second title.
            int index = symbols.indexOf(rate.code);
            rate.name = index >= 0 ? titles.get(index) : "";
            rate.rate = currencyObj.optDouble("rate");

            currencySymbols.add(rate.code);
            currencyRates.add(rate);
          }

          // The final order comes from OrderComparator, given the saved symbols and the symbols in
          // the order they were received.
          Collections.sort(currencyRates, new OrderComparator(savedSymbols, currencySymbols));

          activity.adapter.items.clear();
          activity.adapter.items.addAll(currencyRates);
          activity.adapter.notifyDataSetChanged();

          activity.ratesLoaded = true;

          activity.findViewById(R.id.activityCurrency_loading).setVisibility(View.GONE);
          activity.findViewById(R.id.activityCurrency_loaded).setVisibility(View.VISIBLE);
        }
      }
    }
  }
}
