package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the activity.
 */
final class RegisterActivityResponseRunnable4 implements Runnable {

    private final Object receiver;
    private final Object response;

    public RegisterActivityResponseRunnable4(Object receiver, Object response) {
        this.receiver = receiver;
        this.response = response;
    }

    /**
     * Targets handleRegistrationError like the other RegisterActivity response runnables. A null
     * receiver throws NullPointerException when run() executes.
     */
    private void invoke() {
        ((RegisterActivity) receiver).handleRegistrationError((RestApiResponse) response);
    }

    @Override
    public final void run() {
        invoke();
    }
}
