/*
 * Shows an alert dialog with a title, a message and a single OK button that the user cannot
 * cancel. The three-argument overload supplies an OK listener that only dismisses the dialog.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.dialog_boxes;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogMessageBox
{
    /**
     * setCancelable(false) stops the back key from closing the dialog, so OK is the only way out
     * and okClick runs on it.
     */
    public static void show(Context context, String title, String text, DialogInterface.OnClickListener okClick)
    {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, okClick)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    /**
     * Message dialog box
     * @param context Context
     * @param title Title
     * @param text Text
     */
    public static void show(Context context, String title, String text)
    {
        // The default listener only closes the dialog.
        DialogInterface.OnClickListener okClick = (dialog, which) -> dialog.dismiss();
        show(context, title, text, okClick);
    }
}
