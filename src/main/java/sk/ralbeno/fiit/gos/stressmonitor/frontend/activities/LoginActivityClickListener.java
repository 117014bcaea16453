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
        ((LoginActivity) receiver)._lambda$_sk_ralbeno_fiit_gos_stressmonitor_frontend_activities_LoginActivity_lambda$1(arg0);
    }

    @Override
    public final void onClick(View arg0) {
        invoke(arg0);
    }
}
