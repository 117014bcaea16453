package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class LoginActivityResponseRunnable implements Runnable {

    private final Object receiver;
    /**
     * Captured once at construction. Every run() passes this same object, so rerunning repeats the
     * same handling.
     */
    private final Object staticField0;

    public LoginActivityResponseRunnable(Object receiver, Object staticField0) {
        this.receiver = receiver;
        this.staticField0 = staticField0;
    }

    private void invoke() {
        ((LoginActivity) receiver).handleLoginError((RestApiResponse) staticField0);
    }

    @Override
    public final void run() {
        invoke();
    }
}
