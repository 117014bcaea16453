package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.view.View;

/**
 * Forwards the callback to the activity.
 */
final class RegisterActivityClickListener3 implements View.OnClickListener {

    private final Object receiver;

    public RegisterActivityClickListener3(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * Of the three RegisterActivity click listeners, only this one calls finish. The other two
     * call register.
     */
    private void invoke(View view) {
        ((RegisterActivity) receiver).finish();
    }

    @Override
    public final void onClick(View view) {
        invoke(view);
    }
}
