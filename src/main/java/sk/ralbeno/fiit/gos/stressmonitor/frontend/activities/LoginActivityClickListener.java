/*
 * Routes a view click to LoginActivity.login through invoke. The clicked view is ignored, so one
 * instance can serve any number of views.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.view.View;

/**
 * Forwards the callback to the activity.
 */
final class LoginActivityClickListener implements View.OnClickListener {

    private final Object receiver;

    public LoginActivityClickListener(Object receiver) {
        this.receiver = receiver;
    }

    private void invoke(View view) {
        ((LoginActivity) receiver).login();
    }

    @Override
    public final void onClick(View view) {
        invoke(view);
    }
}
