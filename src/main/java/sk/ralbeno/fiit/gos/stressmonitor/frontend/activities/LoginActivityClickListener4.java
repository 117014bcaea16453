package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.view.View;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class LoginActivityClickListener4 implements View.OnClickListener {

    /**
     * The LoginActivity cast is deferred to each click. A receiver of another type throws
     * ClassCastException there.
     */
    private final Object receiver;

    public LoginActivityClickListener4(Object receiver) {
        this.receiver = receiver;
    }

    private void invoke(View arg0) {
        ((LoginActivity) receiver).openRegistration();
    }

    @Override
    public final void onClick(View arg0) {
        invoke(arg0);
    }
}
