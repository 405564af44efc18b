package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.R;
import com.fenremex.habercepte.helpers.ApiClient;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.tasks.BackgroundTask;
import app.utils.PreferenceHelper;

/**
 * Loads currency rates and shows them in the main screen's currency widget.
 */
public class CurrencyRateLoader extends BackgroundTask {

    public final MainActivity activity;

    /**
     * Retrieve data from the server
     */
    @Override
    public Object doInBackground(Object[] params) {

        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        int widgetCount = PreferenceHelper.getWidgetCount(mainActivity);

        mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);

        String[] syms = PreferenceHelper.getSavedCurrencySymbols(mainActivity);
        // copyOf trims to widgetCount; a count above the saved symbols keeps just those (no null
        // padding: 3 saved symbols and a count of 5 ask for the 3).
        widgetCount = Math.min(widgetCount, syms.length);
        syms = Arrays.copyOf(syms, widgetCount);

        // lastUpdateTime is the tick stored from the previous response in onPostExecute.
        return ApiClient.fetchCurrency(syms, this.activity.lastUpdateTime);
    }

    @Override
    public void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;
        // A null response reschedules the refresh 0x7530 ms (30 s) from now, instead of the two
        // minutes used after a normal run.
        if (response == null) {
            MainActivity mainActivity = this.activity;
            Runnable kRunnable = mainActivity.currencyRefreshTask;
            mainActivity.handler.removeCallbacks(kRunnable);
            mainActivity = this.activity;
            kRunnable = mainActivity.currencyRefreshTask;
            mainActivity.handler.postDelayed(kRunnable, 0x7530L); // try again later
            return;
        }

        boolean isSteady = response.optBoolean("steady");
        if (isSteady) {
            // nothing to update
            return;
        }

        // Stored before the list is checked, so an empty list still moves the tick forward. A
        // missing tick stores 0.
        this.activity.lastUpdateTime = response.optLong("tick");

        JSONArray resultList = response.optJSONArray("currency");
        // check for legitimacy
        if (resultList == null || resultList.length() == 0) {
            return;
        }

        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        int widgetCount = PreferenceHelper.getWidgetCount(mainActivity);
        ViewGroup widContainer = (ViewGroup) this.activity.currencyWidget;
        // Rate rows are the children of the widget's first child, filled in the order of the
        // response array.
        ViewGroup rateContainer = (ViewGroup) widContainer.getChildAt(0);

        // make sure it's visible always
        widContainer = (ViewGroup) this.activity.currencyWidget;
        widContainer.setVisibility(View.VISIBLE);

        // first hide all the rates
        for (int i = 0; i < rateContainer.getChildCount(); i++) {
            View idL = rateContainer.getChildAt(i);
            idL.setVisibility(View.GONE);
        }

        // display only those we need
        for (int i = 0; i < Math.min(widgetCount, resultList.length()); i++) {

            // Bounded by both counts: widgetCount 4 with 3 results shows three rows. rateContainer
            // needs at least that many children, or getChildAt returns null.
            JSONObject currResultItem = resultList.optJSONObject(i);
            View idL = rateContainer.getChildAt(i);
            idL.setVisibility(View.VISIBLE);

            // update the code and rate textviews on our widget
            TextView codeTextView = (TextView) idL.findViewById(R.id.currencyCodeTextView);
            TextView rateTextView = (TextView) idL.findViewById(R.id.currencyRateTextView);

            /* display the rates here */
            String symbolStr = currResultItem.optString("symbol");
            // optDouble gives NaN for a missing rate, which is shown as "NaN".
            double rateDouble = currResultItem.optDouble("rate");

            codeTextView.setText((CharSequence) symbolStr);
            // Locale.ENGLISH keeps a dot as decimal separator on every device, e.g. 34.5 shows as
            // "34.50".
            String rateStr = String.format((Locale) Locale.ENGLISH, (String) "%.2f", (Object[]) new Object[]{
                    rateDouble
            });

            rateTextView.setText((CharSequence) rateStr);
        }
    }

    public CurrencyRateLoader(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
