/*
 * Resolves the context a view should inflate with, reading attributes from its XML and default
 * style. The overlay check runs first; the view-level theme lookup happens only when a new wrapper
 * is created, and that theme is read from the original context's attributes.
 */
package app.theme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.fenremex.habercepte.R;

public class ThemeOverlayHelper {

    public static final int[] themeAttrs = { 
            android.R.attr.theme,
            R.attr.theme
    };
    public static final int[] overlayAttrs = { R.attr.materialThemeOverlay };

    // Wraps the context with its materialThemeOverlay and re-applies android:theme / theme on top of it.
    public static Context wrapWithOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        TypedArray ta = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int themeOverlayResourceId = ta.getResourceId(0, 0);
        ta.recycle();

        final boolean themeOverlaysMatch = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayResourceId;
        // No overlay, or a context already wrapped with that same overlay, returns the context
        // unchanged, so nesting doesn't stack duplicate wrappers.
        if (themeOverlayResourceId != Resources.ID_NULL && !themeOverlaysMatch) {
            Context wrapped = new ContextThemeWrapper(context, themeOverlayResourceId);
            ta = context.obtainStyledAttributes(attrs, themeAttrs);
            int appearanceId1 = ta.getResourceId(0, 0);
            int appearanceId2 = ta.getResourceId(1, 0);
            ta.recycle();
            // The index order of themeAttrs matters: android:theme at index 0 takes precedence,
            // and the app's theme attribute at index 1 is only a fallback.
            if (appearanceId1 == 0) { appearanceId1 = appearanceId2; }
            if (appearanceId1 != Resources.ID_NULL) {
                wrapped.getTheme().applyStyle(appearanceId1, true);
            }
            return wrapped;
        }

        return context;
    }

}
