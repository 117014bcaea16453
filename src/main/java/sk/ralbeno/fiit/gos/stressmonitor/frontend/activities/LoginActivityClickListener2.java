package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.view.View;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class LoginActivityClickListener2 implements View.OnClickListener {

    private final Object receiver;

    public LoginActivityClickListener2(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * Targets lambda$1, the same method LoginActivityClickListener calls, so the two listeners are
     * interchangeable.
     */
    private void invoke(View arg0) {
        ((LoginActivity) receiver).login();
    }

    @Override
    public final void onClick(View arg0) {
        invoke(arg0);
    }
}
