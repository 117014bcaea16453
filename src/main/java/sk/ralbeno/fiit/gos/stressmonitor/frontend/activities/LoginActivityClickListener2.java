package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.view.View;

/**
 * Forwards the callback to the activity.
 */
final class LoginActivityClickListener2 implements View.OnClickListener {

    private final Object receiver;

    public LoginActivityClickListener2(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * Targets login, the same method LoginActivityClickListener calls, so the two listeners are
     * interchangeable.
     */
    private void invoke(View view) {
        ((LoginActivity) receiver).login();
    }

    @Override
    public final void onClick(View view) {
        invoke(view);
    }
}
