/*
 * Routes a view click to LoginActivity.openRegistration through invoke, ignoring the clicked view;
 * the receiver is cast on each click, so a wrong type fails only then.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.view.View;

/**
 * Forwards the callback to the activity.
 */
final class LoginActivityClickListener4 implements View.OnClickListener {

    private final Object receiver;

    public LoginActivityClickListener4(Object receiver) {
        this.receiver = receiver;
    }

    private void invoke(View view) {
        ((LoginActivity) receiver).openRegistration();
    }

    @Override
    public final void onClick(View view) {
        invoke(view);
    }
}
