package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.view.View;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class RegisterActivityClickListener3 implements View.OnClickListener {

    private final Object receiver;

    public RegisterActivityClickListener3(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * Of the three RegisterActivity click listeners, only this one calls lambda$2. The other two
     * call lambda$1.
     */
    private void invoke(View arg0) {
        ((RegisterActivity) receiver).finish();
    }

    @Override
    public final void onClick(View arg0) {
        invoke(arg0);
    }
}
