package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the activity.
 */
final class RegisterActivityResponseRunnable implements Runnable {

    private final Object receiver;
    /**
     * Fixed at construction. Each run() passes this same object to RegisterActivity's
     * handleRegistrationError.
     */
    private final Object response;

    public RegisterActivityResponseRunnable(Object receiver, Object response) {
        this.receiver = receiver;
        this.response = response;
    }

    /**
     * A null response passes the cast unchanged.
     */
    private void invoke() {
        ((RegisterActivity) receiver).handleRegistrationError((RestApiResponse) response);
    }

    @Override
    public final void run() {
        invoke();
    }
}
