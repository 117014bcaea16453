package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.view.View;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class RegisterActivityClickListener2 implements View.OnClickListener {

    private final Object receiver;

    public RegisterActivityClickListener2(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * Calls lambda$1 like RegisterActivityClickListener, so swapping one for the other changes
     * nothing observable.
     */
    private void invoke(View arg0) {
        ((RegisterActivity) receiver).register();
    }

    @Override
    public final void onClick(View arg0) {
        invoke(arg0);
    }
}
