package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.view.View;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class LoginActivityClickListener3 implements View.OnClickListener {

    private final Object receiver;

    public LoginActivityClickListener3(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * Targets lambda$2, as LoginActivityClickListener4 does, unlike LoginActivityClickListener and
     * LoginActivityClickListener2, which call lambda$1.
     */
    private void invoke(View arg0) {
        ((LoginActivity) receiver).openRegistration();
    }

    @Override
    public final void onClick(View arg0) {
        invoke(arg0);
    }
}
