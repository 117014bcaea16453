package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.content.DialogInterface;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class HomeScreenTabbedActivityDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Typed as Object. The cast to HomeScreenTabbedActivity happens on each click, so a wrong type
     * fails there, not at construction.
     */
    private final Object receiver;

    public HomeScreenTabbedActivityDialogClickListener(Object receiver) {
        this.receiver = receiver;
    }

    private void invoke(DialogInterface arg0, int arg1) {
        ((HomeScreenTabbedActivity) receiver).requestMissingPermissions();
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        invoke(arg0, arg1);
    }
}
