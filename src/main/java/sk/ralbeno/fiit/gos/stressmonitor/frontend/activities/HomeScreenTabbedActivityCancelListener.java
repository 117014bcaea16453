package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.content.DialogInterface;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class HomeScreenTabbedActivityCancelListener implements DialogInterface.OnCancelListener {

    public HomeScreenTabbedActivityCancelListener() {
    }

    private void invoke(DialogInterface arg0) {
        // Static call: no activity instance is held, so every instance of this listener behaves
        // the same.
        arg0.dismiss();
    }

    @Override
    public final void onCancel(DialogInterface arg0) {
        invoke(arg0);
    }
}
