package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class RegisterActivityResponseRunnable implements Runnable {

    private final Object receiver;
    /**
     * Fixed at construction. Each run() passes this same object to RegisterActivity's lambda$4.
     */
    private final Object staticField0;

    public RegisterActivityResponseRunnable(Object receiver, Object staticField0) {
        this.receiver = receiver;
        this.staticField0 = staticField0;
    }

    /**
     * A null response passes the cast unchanged.
     */
    private void invoke() {
        ((RegisterActivity) receiver).handleRegistrationError((RestApiResponse) staticField0);
    }

    @Override
    public final void run() {
        invoke();
    }
}
