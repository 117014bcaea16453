package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.view.View;

/**
 * Forwards the callback to the activity.
 */
final class LoginActivityClickListener3 implements View.OnClickListener {

    private final Object receiver;

    public LoginActivityClickListener3(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * Targets openRegistration, as LoginActivityClickListener4 does, unlike
     * LoginActivityClickListener and LoginActivityClickListener2, which call login.
     */
    private void invoke(View view) {
        ((LoginActivity) receiver).openRegistration();
    }

    @Override
    public final void onClick(View view) {
        invoke(view);
    }
}
