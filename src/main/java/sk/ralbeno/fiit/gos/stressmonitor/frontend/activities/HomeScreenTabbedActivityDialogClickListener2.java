/*
 * Turns a dialog button click into HomeScreenTabbedActivity.requestMissingPermissions; onClick
 * passes through invoke, which ignores both the dialog and the button index.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.content.DialogInterface;

/**
 * Forwards the callback to the activity.
 */
final class HomeScreenTabbedActivityDialogClickListener2 implements DialogInterface.OnClickListener {

    private final Object receiver;

    public HomeScreenTabbedActivityDialogClickListener2(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * Every button index gives the same result, whether the button is positive, negative or
     * neutral.
     */
    private void invoke(DialogInterface dialog, int which) {
        ((HomeScreenTabbedActivity) receiver).requestMissingPermissions();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        invoke(dialog, which);
    }
}
