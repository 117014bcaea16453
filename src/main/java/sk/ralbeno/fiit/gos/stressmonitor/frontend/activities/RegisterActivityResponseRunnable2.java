package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class RegisterActivityResponseRunnable2 implements Runnable {

    private final Object receiver;
    private final Object staticField0;

    public RegisterActivityResponseRunnable2(Object receiver, Object staticField0) {
        this.receiver = receiver;
        this.staticField0 = staticField0;
    }

    /**
     * Casts are checked on each run(): a receiver that is not a RegisterActivity throws
     * ClassCastException then, not at construction.
     */
    private void invoke() {
        ((RegisterActivity) receiver).handleRegistrationError((RestApiResponse) staticField0);
    }

    @Override
    public final void run() {
        invoke();
    }
}
