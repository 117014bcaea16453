/*
 * Routes a view click to RegisterActivity.register via invoke. The view argument is ignored, and
 * the receiver is cast on each click rather than at construction.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.view.View;

/**
 * Forwards the callback to the activity.
 */
final class RegisterActivityClickListener implements View.OnClickListener {

    private final Object receiver;

    public RegisterActivityClickListener(Object receiver) {
        this.receiver = receiver;
    }

    private void invoke(View view) {
        ((RegisterActivity) receiver).register();
    }

    @Override
    public final void onClick(View view) {
        invoke(view);
    }
}
