package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.content.DialogInterface;

/**
 * Forwards the callback to the activity.
 */
final class HomeScreenTabbedActivityCancelListener implements DialogInterface.OnCancelListener {

    public HomeScreenTabbedActivityCancelListener() {
    }

    private void invoke(DialogInterface dialog) {
        // Static call: no activity instance is held, so every instance of this listener behaves
        // the same.
        dialog.dismiss();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        invoke(dialog);
    }
}
