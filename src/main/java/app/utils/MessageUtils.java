/*
 * Static UI messaging helpers: themed snackbars, a single reusable toast, alert dialog builders
 * and theme attribute lookups. Both snackbar entry points funnel into makeSnackbar. It finds a
 * host container, then colors the bar from colorPrimary and its text from titleTextColor in the
 * current theme. showToast keeps the last toast in a static field and cancels it before showing
 * the next, so new messages replace older ones rather than queue. buildAlertDialog maps a button
 * type code to Turkish or English labels and wraps callbacks in click listeners, substituting
 * NoOpCallback for null ones.
 */
package app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.handlers.DialogResultClick;
import app.tasks.ResultCallback;
import app.snackbar.SnackbarActionClickListener;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.fenremex.habercepte.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MessageUtils {
    public static void showSnackbar(View parentView, CharSequence text) {
        // An empty action title with a null listener means the action view setup in makeSnackbar
        // is skipped.
        makeSnackbar(parentView, text, Snackbar.LENGTH_SHORT, "", null);
    }

    public static void showSnackbarWithActionRes(View parentView, CharSequence text, int duration, int actionRes, View.OnClickListener listener) {
        // The action string is parsed as HTML; from API 24 the flags overload is used with 0, the
        // legacy parsing mode.
        String actionText = parentView.getContext().getString(actionRes);
        makeSnackbar(parentView, text, duration,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(actionText, 0) : Html.fromHtml(actionText),
                listener);
    }

    public static void makeSnackbar(View parentView, CharSequence text, int duration, CharSequence actionTitle, View.OnClickListener listener) {
        // Walk up to a CoordinatorLayout or the content frame, else use the outermost FrameLayout found.
        View current = parentView;
        ViewGroup container = null;
        // Example: a view in a LinearLayout inside the content frame skips the LinearLayout and
        // stops at the content frame. A detached view with no FrameLayout or CoordinatorLayout
        // ancestor leaves the container null.
        do {
            if (current instanceof CoordinatorLayout) {
                container = (ViewGroup) current;
                break;
            }
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    container = (ViewGroup) current;
                    break;
                }
                container = (ViewGroup) current;
            }
            if (current != null) {
                ViewParent viewParent = current.getParent();
                current = viewParent instanceof View ? (View) viewParent : null;
            }
        } while (current != null);
        // Reached only when neither the view nor any ancestor is a CoordinatorLayout or
        // FrameLayout.
        if (container == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Snackbar snackbar = Snackbar.make(container, text, duration);

        // Relies on the snackbar view's first child being the material SnackbarContentLayout; any
        // other child makes this cast throw.
        SnackbarContentLayout layout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
        TextView tv = layout.getMessageView();
        tv.setText(text);

        View view = snackbar.getView();
        int bgColor = getThemeColor(parentView.getContext(), R.attr.colorPrimary);
        view.setBackgroundColor(bgColor);

        TextView messageView = view.findViewById(R.id.snackbar_text);
        // A 1.12 line spacing multiplier and up to 20 lines let long messages wrap instead of
        // being cut short.
        messageView.setLineSpacing(0F, 1.12F);
        messageView.setMaxLines(20);

        Button snackbarAction = view.findViewById(R.id.snackbar_action);
        snackbarAction.setTypeface(snackbarAction.getTypeface(), Typeface.BOLD);
        snackbarAction.setAllCaps(false);

        // Action and message share titleTextColor so both stand against the colorPrimary
        // background set above.
        int actionColor = getThemeColor(parentView.getContext(), R.attr.titleTextColor);
        layout.getActionView().setTextColor(actionColor);

        int msgColor = getThemeColor(parentView.getContext(), R.attr.titleTextColor);
        layout.getMessageView().setTextColor(msgColor);


        // With a null listener the action view is left untouched; with a listener but an empty
        // title it is hidden and its click handler cleared.
        if (listener != null) {
            TextView actionView = layout.getActionView();
            if (!TextUtils.isEmpty(actionTitle)) {
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(actionTitle);
                actionView.setOnClickListener(new SnackbarActionClickListener(snackbar, listener));
            } else {
                actionView.setVisibility(View.GONE);
                actionView.setOnClickListener(null);
            }

        }
        snackbar.show();
    }

    /**
     * With resolveRefs true, a reference to a color resource is followed through to the color
     * value stored in data.
     */
    public static int getThemeColor(Context context, int id) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(id, typedValue, true);
        return typedValue.data;
    }

    public static int getThemeResourceId(Context context, int id) {
        // Yields 0 when the attribute is unset or not a resource reference; the TypedArray is
        // recycled so it can return to the framework's pool.
        int[] attrs = {id};
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs);
        int resourceId = a.getResourceId(0, 0);
        a.recycle();
        return resourceId;
    }

    public static void showToastRes(Context context, int textRes, int length) {
        // Resolves the string through the application context, whose resources carry the locale
        // set by AppUtils.applyLocale.
        showToast(context, context.getApplicationContext().getString(textRes), length);
    }

    /**
     * The last shown toast, kept so the next showToast call can cancel it.
     */
    public static Toast currentToast;

    public static void showToast(Context context, String text, int length) {
        // A failure while cancelling is only logged, so the new toast is still shown.
        try {
            if (currentToast != null) {
                currentToast.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The application context keeps the toast from holding a reference to the caller's
        // activity.
        currentToast = Toast.makeText(context.getApplicationContext(), text, length);
        currentToast.show();
    }

    public static AlertDialog.Builder buildAlertDialog(Context context, String title, String message, int buttonType, ResultCallback.Callback positiveCallback, ResultCallback.Callback negativeCallback) {
        // Label mapping: type 2 gives Evet/Hayır, type 4 keeps Evet/İptal, and every other type
        // gets OK/İptal. Only types 2, 3 and 4 add a negative button, so type 3 shows OK/İptal and
        // the rest show a lone OK.
        String textOk = "Evet";
        String textNo = "İptal";
        if (buttonType == 2) {
            textNo = "Hayır";
        } else if (buttonType != 4) {
            textOk = "OK";
        }

        // Null callbacks become NoOpCallback so the listeners never call onResult on null.
        if (positiveCallback == null) {
            positiveCallback = NoOpCallback.instance;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setCancelable(true)
                .setPositiveButton(textOk, new DialogClickListener(positiveCallback));
        if (negativeCallback == null) {
            negativeCallback = NoOpCallback.instance;
        }

        if (buttonType == 2 || buttonType == 3 || buttonType == 4) {
            // The negative button goes through DialogResultClick with 1, while the positive button
            // always delivers null through DialogClickListener.
            builder.setNegativeButton(textNo, new DialogResultClick(negativeCallback, 1));
        }

        // A null or empty message leaves the dialog with a title only.
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        return builder;
    }

    public static final Locale turkishLocale = new Locale("tr", "TR");

    /**
     * Truncates to midnight of the same day in the default time zone; for example, 14:35:20.123
     * becomes 00:00:00.000 of that date.
     */
    public static Date startOfDay(Date inputDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(inputDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
