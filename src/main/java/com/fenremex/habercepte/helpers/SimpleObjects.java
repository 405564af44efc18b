/*
 * Holds the plain data types and small UI helpers shared by the app. NewsItem and Advert map to
 * and from JSON objects with upper-case keys; their fromJson methods return null instead of
 * throwing when a required key is missing, and clone copies by going through toJson and back.
 * Dates are read by parseDate and written with the per-thread formats of DateFormatHolder, so
 * stored text and parsing use the same patterns. The other classes support RecyclerView: a
 * list-backed adapter base, a layout manager and a divider decoration.
 */
package com.fenremex.habercepte.helpers;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public final class SimpleObjects {


    /**
     * Subclasses fill items and bind the views. getItemCount reads items directly, so after the
     * list changes the adapter still has to be notified.
     */
    public static abstract class ItemListAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

        public final List<T> items = new ArrayList<>();

        public T getItem(int index) {
            return items.get(index);
        }

        /**
         * getFirst and getLast return null on an empty list, while getItem throws for an index out
         * of range.
         */
        public T getFirst() {
            return items.size() > 0 ? items.get(0) : null;
        }

        public T getLast() {
            return items.size() > 0 ? items.get(items.size() - 1) : null;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static class UpdateStatus implements Serializable {
        public boolean statusOk;
        public boolean updateNok;
        public boolean updateXok;

        /**
         * Null for a null object or when STATUS or UPDATE is missing. Otherwise each flag is true
         * only on an exact, case-sensitive match, so UPDATE "NOK" sets updateNok and leaves
         * updateXok false.
         */
        public static UpdateStatus fromJson(JSONObject o) {
            if (o == null)
                return null;
            try {
                UpdateStatus n = new UpdateStatus();
                n.statusOk = o.getString("STATUS").equals("OK");
                n.updateNok = o.getString("UPDATE").equals("NOK");
                n.updateXok = o.getString("UPDATE").equals("XOK");
                return n;
            } catch (Exception ignore) {
                return null;
            }
        }
    }

    public static class TypeInfo implements Serializable {
        public int id;
        public String nameEn;
        public String name;
        public int sortOrder;
    }

    public static class SourceInfo implements Serializable {
        public int id;
        public String name;
        public boolean active;
        public int typeId;
        public String typeName;
        public int typeOrder;
        public String typeNameEn;

        /**
         * All six read keys are required: a missing or non-numeric value makes the whole entry
         * null, and the map loader skips it.
         */
        public static SourceInfo fromJson(JSONObject o) {
            if (o == null)
                return null;

            try {
                SourceInfo s = new SourceInfo();
                s.id = o.getInt("ID");
                s.name = o.getString("ADI") + "";
                s.typeId = o.getInt("TIPI");
                s.typeName = o.getString("TIPI_ADI") + "";
                s.typeOrder = o.getInt("TIPI_SIRA");
                s.typeNameEn = o.getString("TIPI_ADI_EN");
                return s;
            } catch (Exception ignore) {
                return null;
            }
        }
    }

    public static class Advert implements Serializable {
        public int id;
        public int sourceId;
        public String title;
        public Date publishDate;
        public Date date;
        public boolean hasImage;
        /**
         * visible and meta are transient, so Java serialization drops them; only fromAdvertJson
         * fills them.
         */
        public transient boolean visible;
        public transient AdMeta meta;

        public static class AdMeta implements Serializable {
            public boolean isGoogle;
            public boolean isDesigned;
            public String action;
        }

        /**
         * Copies through JSON, so only the fields toJson writes survive and meta and visible are
         * not copied. If toJson returns null, fromJson(null) makes the copy null.
         */
        @Override
        public Object clone() {
            return fromJson(toJson());
        }

        /**
         * Reads the news shape that fetchNews receives. hasImage and both date keys are required,
         * but a date that fails to parse becomes the epoch rather than failing the entry.
         */
        public static Advert fromJson(JSONObject o) {
            if (o == null)
                return null;

            try {
                Advert n = new Advert();
                n.id = o.getInt("ID");
                n.sourceId = o.getInt("KAYNAK_ID");
                n.title = o.getString("BASLIK") + "";
                n.publishDate = SimpleObjects.parseDate(o.getString("YAYIN_TARIHI"));
                n.date = SimpleObjects.parseDate(o.getString("TARIH"));
                n.hasImage = o.getBoolean("RESIM_VAR");
                return n;
            } catch (Exception ignore) {
                return null;
            }
        }

        /**
         * Reads the advert shape, which has no source or dates. An entry is kept only when
         * IsGoogle or IsDesigned is true; with both false it returns null and fetchAdverts drops
         * it.
         */
        public static Advert fromAdvertJson(JSONObject o) {
            if (o == null)
                return null;

            try {
                Advert n = new Advert();
                n.id = o.getInt("ID");
                n.title = o.getString("Title") + "";
                n.meta = new AdMeta();
                n.meta.isGoogle = o.getBoolean("IsGoogle");
                n.meta.isDesigned = o.getBoolean("IsDesigned");
                n.meta.action = o.getString("Action") + "";
                n.visible = n.meta.isGoogle || n.meta.isDesigned;
                return n.visible ? n : null;
            } catch (Exception ignore) {
                return null;
            }
        }

        /**
         * Dates are written in the seconds pattern, so parseDate reads them back through its last
         * branch. A null date makes format throw; that is caught and gives null.
         */
        public JSONObject toJson() {
            try {
                JSONObject o = new JSONObject();
                o.put("ID", this.id);
                o.put("KAYNAK_ID", this.sourceId);
                o.put("BASLIK", this.title);
                o.put("YAYIN_TARIHI", DateFormatHolder.current().isoSecond.format(this.publishDate));
                o.put("TARIH", DateFormatHolder.current().isoSecond.format(this.date));
                o.put("RESIM_VAR", this.hasImage);
                return o;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static class NewsItem implements Serializable {
        public int id;
        public int sourceId;
        public String title;
        public Date publishDate;
        public Date date;
        public boolean hasImage;
        public boolean translated;

        /**
         * Same keys as Advert.fromJson, plus ESLENDI_MI, which is optional and false when absent.
         */
        public static NewsItem fromJson(JSONObject o) {
            if (o == null)
                return null;

            try {
                NewsItem n = new NewsItem();
                n.id = o.getInt("ID");
                n.sourceId = o.getInt("KAYNAK_ID");
                n.title = o.getString("BASLIK") + "";
                n.publishDate = SimpleObjects.parseDate(o.getString("YAYIN_TARIHI"));
                n.date = SimpleObjects.parseDate(o.getString("TARIH"));
                n.hasImage = o.getBoolean("RESIM_VAR");
                n.translated = o.optBoolean("ESLENDI_MI");
                return n;
            } catch (Exception ignore) {
                return null;
            }
        }

        @Override
        public NewsItem clone() {
            return fromJson(toJson());
        }

        public JSONObject toJson() {
            try {
                JSONObject o = new JSONObject();
                o.put("ID", this.id);
                o.put("KAYNAK_ID", this.sourceId);
                o.put("BASLIK", this.title);
                o.put("YAYIN_TARIHI", DateFormatHolder.current().isoSecond.format(this.publishDate));
                o.put("TARIH", DateFormatHolder.current().isoSecond.format(this.date));
                o.put("RESIM_VAR", this.hasImage);
                o.put("ESLENDI_MI", this.translated);
                return o;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * isoSecond is also the storage pattern used by both toJson methods.
     */
    public static class DateFormats {
        public SimpleDateFormat isoDate;
        public SimpleDateFormat isoMinute;
        public SimpleDateFormat isoSecond;

        public DateFormats() {
            this.isoDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            this.isoMinute = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            this.isoSecond = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        }
    }

    // SimpleDateFormat is not thread-safe, so each thread gets its own set
    public static class DateFormatHolder extends ThreadLocal<DateFormats> {
        /**
         * current() returns the calling thread's DateFormats, which initialValue creates on that
         * thread's first use.
         */
        public static final DateFormatHolder INSTANCE = new DateFormatHolder();

        @Override
        public DateFormats initialValue() {
            return new DateFormats();
        }

        public static DateFormats current() {
            return INSTANCE.get();
        }
    }

    /**
     * Null or empty text and any parse error give new Date(0), so callers never get null.
     */
    public static Date parseDate(String d) {
        if (TextUtils.isEmpty(d))
            return new Date(0);

        // pick the format by the length of the text
        try {
            // yyyy-MM-dd is 10 characters and yyyy-MM-dd HH:mm is 16; any other length tries
            // yyyy-MM-dd HH:mm:ss, which fits a 19-character value.
            if (d.length() == 10)
                return DateFormatHolder.current().isoDate.parse(d);

            if (d.length() == 16)
                return DateFormatHolder.current().isoMinute.parse(d);

            return DateFormatHolder.current().isoSecond.parse(d);
        } catch (Exception ignore) {
            return new Date(0);
        }
    }

    /**
     * Keeps only the date part; the time of day is dropped.
     */
    public static String formatDate(Date d) {
        return DateFormatHolder.current().isoDate.format(d);
    }

    /**
     * No-op listener, so a caller can override only the callbacks it needs.
     */
    public static class EmptyAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }

    public static class StaggeredGridLayoutManager extends androidx.recyclerview.widget.StaggeredGridLayoutManager {

        public StaggeredGridLayoutManager(int spanCount, int orientation) {
            super(spanCount, orientation);
        }

        public StaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Returning false turns off predictive item animations for this layout manager.
         */
        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }

    public static class ListDividerDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {

        public final Drawable divider;

        /**
         * Reads the theme's listDivider drawable and recycles the TypedArray right after.
         */
        public ListDividerDecoration(Context context) {
            TypedArray a = context.obtainStyledAttributes(ATTRS);
            this.divider = a.getDrawable(0);
            a.recycle();
        }

        public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

        /**
         * Draws one divider under each attached child, across the parent's width inside its left
         * and right padding. The divider's top is the child's bottom plus its bottom margin, and
         * its height is the drawable's intrinsic height; for example, bottom 200, margin 8 and
         * height 2 give a band from 208 to 210.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
