/*
 * Shows current weather and a daily forecast from a JSON string passed in the launching intent
 * under WeatherJson. onCreate sets up the toolbar, the keep-screen-on preference and the list. It
 * then writes the name and current object into the header views, and turns each forecast entry
 * into a ForecastDay appended to the adapter's items. ForecastAdapter binds those days to rows,
 * labelling the first two with fixed strings and later ones by weekday name, and loads each
 * weather icon through Glide.
 */
package com.fenremex.habercepte;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.AppBarOffsetListener2;
import app.handlers.BaseActivity;
import app.utils.AppUtils;
import app.utils.PreferenceHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.appbar.AppBarLayout;
import android.view.LayoutInflater;
import com.fenremex.habercepte.helpers.ApiClient;
import com.fenremex.habercepte.helpers.SimpleObjects;

import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.GlideUrl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherActivity extends BaseActivity {


  /**
   * Set true on the first onResume and kept true afterwards.
   */
  public boolean resumed;
  public RecyclerView weekList;
  public ForecastAdapter forecastAdapter;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_weather);

    Toolbar toolbar = findViewById(R.id.activityWeather_toolbar);
    setSupportActionBar(toolbar);
    // Fails fast if setSupportActionBar left no action bar, before the calls below use it.
    Objects.requireNonNull(getSupportActionBar());
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(R.string.hava_tahmini);

    // Keep-screen-on follows the saved preference and is off when unset.
    boolean keepScreenOn = PreferenceHelper.getPrefs(WeatherActivity.this).getBoolean("keepScreenOn", false);
    getWindow().getDecorView().setKeepScreenOn(keepScreenOn);

    ((AppBarLayout) toolbar.getParent()).addOnOffsetChangedListener(new AppBarOffsetListener2(WeatherActivity.this, 1));

    weekList = findViewById(R.id.activityWeather_weekListView);
    weekList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    weekList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    weekList.setAdapter(forecastAdapter = new ForecastAdapter());
    weekList.setDrawingCacheEnabled(true);
    // setHasFixedSize tells RecyclerView that item changes do not alter the list's own size.
    weekList.setHasFixedSize(true);

    String weatherJson = getIntent().getStringExtra("WeatherJson");
    JSONObject root = null;
    try {
      root = new JSONObject(weatherJson);
    } catch (Exception e) {
      e.printStackTrace();
    }

    ((TextView) findViewById(R.id.locationNameTextView))
        .setText(root.optString("name"));

    JSONObject current = root.optJSONObject("current");
    TextView statusDesc = findViewById(R.id.dayStatusDescTextView);
    statusDesc.setText(current.optString("desc"));
    // In English the desc_en text replaces desc, so an empty desc_en hides the line even when desc
    // is present.
    if (AppUtils.isEnglish(WeatherActivity.this)) {
      statusDesc.setText(current.optString("desc_en"));
    }
    if (statusDesc.getText().length() == 0) {
      statusDesc.setVisibility(View.GONE);
    }
    String icon = current.optString("icon");
    ImageView statusImage = findViewById(R.id.dayStatusImageView);
    String iconUrl = ApiClient.weatherIconUrl(icon);
    try {
      RequestManager requestManager = Glide.with(statusImage.getContext());
      // The Accept header prefers WebP and Save-Data asks for lighter responses; placeholder(0)
      // and error(0) pass no drawable, and onlyRetrieveFromCache(false) lets Glide go to the
      // network.
      LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
      headersBuilder.addHeader("Accept", "image/webp,*/*;q=0.8");
      headersBuilder.addHeader("Save-Data", "on");
      LazyHeaders headers = headersBuilder.build();
      requestManager.load(new GlideUrl(iconUrl, headers)).onlyRetrieveFromCache(false).placeholder(0).error(0).into(statusImage);
    } catch (Exception e) {
      // The icon is optional; load failures are ignored.
    }

    ((TextView) findViewById(R.id.tempRealTextView))
        .setText(current.optInt("temp_real") + "°C");

    ((TextView) findViewById(R.id.windSpeedTextView))
        .setText(current.optDouble("wind_speed") + " m/s");
    ((ImageView) findViewById(R.id.windDegreeImageView))
        .setRotation(current.optInt("wind_deg") + 180);

    ((TextView) findViewById(R.id.tempFeelTextView))
        .setText(current.optDouble("temp_feel") + " °C");

    ((TextView) findViewById(R.id.humidityTextView))
        .setText(current.optInt("humidity") + " %");

    ((TextView) findViewById(R.id.pressureTextView))
        .setText(current.optInt("pressure") + " mb");

    ((TextView) findViewById(R.id.sunriseTextView))
        .setText(current.optString("sunrise"));
    ((TextView) findViewById(R.id.sunsetTextView))
        .setText(current.optString("sunset"));

    JSONArray weekForecast = root.optJSONArray("forecast");
    // Entries are appended in array order, so the first forecast entry becomes adapter position 0.
    for (int i = 0; i < weekForecast.length(); i++) {
      JSONObject weekDay = weekForecast.optJSONObject(i);

      ForecastDay weatherDay = new ForecastDay();
      // parseDate turns the date string into the Date that later rows format as a weekday.
      weatherDay.date = SimpleObjects.parseDate(weekDay.optString("date"));
      weatherDay.minTemp = weekDay.optInt("temp_min");
      weatherDay.maxTemp = weekDay.optInt("temp_max");
      weatherDay.icon = weekDay.optString("icon");
      weatherDay.description = weekDay.optString("desc");
      forecastAdapter.items.add(weatherDay);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow closes the screen; the item is still passed on to the superclass.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onResume() {
    super.onResume();

    if (!resumed) {
      resumed = true;
    }
  }

  /**
   * One forecast row: its date, whole-degree minimum and maximum, the icon name given to
   * weatherIconUrl, and a description.
   */
  public static class ForecastDay {
    public Date date;
    public int minTemp;
    public int maxTemp;
    public String icon;
    public String description;
  }

  /**
   * Binds ForecastDay items to rows of activity_weather_week_list_item. onCreateViewHolder always
   * builds a ForecastViewHolder, which is why onBindViewHolder can cast every holder to it.
   */
  public class ForecastAdapter extends SimpleObjects.ItemListAdapter<RecyclerView.ViewHolder, ForecastDay> {

    /**
     * Locale and language are read once when the adapter is created, not per row.
     */
    public final Locale locale = AppUtils.getLocale(WeatherActivity.this);
    public final boolean isEnglish = AppUtils.isEnglish(WeatherActivity.this);
    /**
     * The EEEE pattern yields the full weekday name in the app's locale.
     */
    public final SimpleDateFormat dateFormat =
        new SimpleDateFormat("EEEE", AppUtils.getLocale(WeatherActivity.this));

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      View v = LayoutInflater.from(parent.getContext()).inflate(
          R.layout.activity_weather_week_list_item, parent, false
      );
      return new ForecastViewHolder(v);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ForecastViewHolder tempHolder = (ForecastViewHolder) holder;
      ForecastDay weatherDay = items.get(position);

      String dayName;
      // Labels depend on position, not on the date: row 0 shows the bugun string, row 1 the yarin
      // string, and later rows their date's weekday.
      if (position == 0) {
        dayName = getString(R.string.bugun);
      } else {
        if (position == 1) {
          dayName = getString(R.string.yarin);
        } else {
          dayName = dateFormat.format(weatherDay.date);
        }
      }

      tempHolder.dayName.setText(dayName);
      // A day with minimum 12 and maximum 20 shows 12 / 20 °C.
      tempHolder.tempMinMax.setText(String.format(
          locale, "%d / %d °C", weatherDay.minTemp, weatherDay.maxTemp
      ));
      // Only non-English rows show the description, prefixed by a dot and two spaces; English rows
      // show empty text.
      tempHolder.statusDesc.setText(!isEnglish ? String.format(locale, "·  %s", weatherDay.description) : "");
      ImageView statusIcon = tempHolder.statusIcon;
      String iconUrl = ApiClient.weatherIconUrl(weatherDay.icon);
      // Uses the same headers and options as the current-conditions icon in onCreate.
      try {
        RequestManager requestManager = Glide.with(statusIcon.getContext());
        LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
        headersBuilder.addHeader("Accept", "image/webp,*/*;q=0.8");
        headersBuilder.addHeader("Save-Data", "on");
        LazyHeaders headers = headersBuilder.build();
        requestManager.load(new GlideUrl(iconUrl, headers)).onlyRetrieveFromCache(false).placeholder(0).error(0).into(statusIcon);
      } catch (Exception e) {
        // The icon is optional; load failures are ignored.
      }
    }

    /**
     * Holds a row's four views, looked up once when the row is created.
     */
    public class ForecastViewHolder extends RecyclerView.ViewHolder {

      public TextView dayName;
      public TextView tempMinMax;
      public ImageView statusIcon;
      public TextView statusDesc;

      public ForecastViewHolder(View v) {
        super(v);
        dayName = v.findViewById(R.id.dayNameTextView);
        tempMinMax = v.findViewById(R.id.tempMinMaxTextView);
        statusIcon = v.findViewById(R.id.tempStatusImageView);
        statusDesc = v.findViewById(R.id.tempStatusDescTextView);
      }
    }
  }
}
