/*
 * A single shared dialog button listener that just dismisses the dialog it was clicked on;
 * SortDialogClickListener uses it for the sort dialog's cancel button.
 */
package app.handlers;

import android.content.DialogInterface;

import com.fenremex.habercepte.KesfetActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        KesfetActivity kesfetActivity = KesfetActivity.instance;
        dialog.dismiss();
    }
}
