package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.view.View;

/**
 * Forwards the callback to the activity.
 */
final class RegisterActivityClickListener2 implements View.OnClickListener {

    private final Object receiver;

    public RegisterActivityClickListener2(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * Calls register like RegisterActivityClickListener, so swapping one for the other changes
     * nothing observable.
     */
    private void invoke(View view) {
        ((RegisterActivity) receiver).register();
    }

    @Override
    public final void onClick(View view) {
        invoke(view);
    }
}
