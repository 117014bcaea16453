package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.content.DialogInterface;

/**
 * Dismisses the cancelled dialog.
 */
final class HomeScreenTabbedActivityCancelListener implements DialogInterface.OnCancelListener {

    public HomeScreenTabbedActivityCancelListener() {
    }

    private void invoke(DialogInterface dialog) {
        // No activity instance is held, so every instance of this listener behaves the same.
        dialog.dismiss();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        invoke(dialog);
    }
}
