/*
 * Adds the shared label widget to a list preference's row. Each bind writes getEntry(), the
 * display entry for the stored value, into that label, so a new choice appears once the row is
 * rebound.
 */
package com.fenremex.habercepte.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.fenremex.habercepte.R;

/**
 * A list preference with string values that shows the chosen entry as a label at the end of its
 * row.
 */
public class ListLabelPreference extends ListPreference {

    public ListLabelPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_label);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ((TextView) holder.findViewById(R.id.preferenceLabel)).setText(getEntry());
    }
}
