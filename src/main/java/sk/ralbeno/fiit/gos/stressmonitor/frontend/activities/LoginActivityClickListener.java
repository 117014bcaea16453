package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.view.View;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class LoginActivityClickListener implements View.OnClickListener {

    /**
     * Cast to LoginActivity only when clicked. A null receiver throws NullPointerException at that
     * point, not here.
     */
    private final Object receiver;

    public LoginActivityClickListener(Object receiver) {
        this.receiver = receiver;
    }

    private void invoke(View arg0) {
        ((LoginActivity) receiver).login();
    }

    @Override
    public final void onClick(View arg0) {
        invoke(arg0);
    }
}
