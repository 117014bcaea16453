package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class RegisterActivityResponseRunnable4 implements Runnable {

    private final Object receiver;
    private final Object staticField0;

    public RegisterActivityResponseRunnable4(Object receiver, Object staticField0) {
        this.receiver = receiver;
        this.staticField0 = staticField0;
    }

    /**
     * Targets lambda$4 like the other RegisterActivity response runnables. A null receiver throws
     * NullPointerException when run() executes.
     */
    private void invoke() {
        ((RegisterActivity) receiver).handleRegistrationError((RestApiResponse) staticField0);
    }

    @Override
    public final void run() {
        invoke();
    }
}
