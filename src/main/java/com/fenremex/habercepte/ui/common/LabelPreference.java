/*
 * Adds a label widget to its row and fills it from labelText and boldLabel on each bind. Code that
 * changes the label sets labelText and, when labelTextView is not null, also updates that view
 * directly.
 */
package com.fenremex.habercepte.ui.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.fenremex.habercepte.R;

/**
 * A preference showing a short label at the end of its row (the app version, the cache size).
 * labelText keeps the text while the row is not bound; labelTextView is the bound label view (null
 * until then); boldLabel shows the label in bold.
 */
public class LabelPreference extends Preference {
    public String labelText;
    public TextView labelTextView;
    public boolean boldLabel;

    public LabelPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is set in the constructor so the row already holds the view that onBindViewHolder
        // looks up.
        setWidgetLayoutResource(R.layout.preference_label);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Each rebind replaces the stored view with the label of the current row.
        labelTextView = (TextView) holder.findViewById(R.id.preferenceLabel);
        labelTextView.setText(labelText);
        labelTextView.setTypeface(null, boldLabel ? Typeface.BOLD : Typeface.NORMAL);
    }
}
