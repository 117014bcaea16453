/*
 * Defers a call to RegisterActivity.handleRegistrationError with a response fixed at construction;
 * run goes through invoke, which casts the receiver and the response only at that moment.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the activity.
 */
final class RegisterActivityResponseRunnable2 implements Runnable {

    private final Object receiver;
    private final Object response;

    public RegisterActivityResponseRunnable2(Object receiver, Object response) {
        this.receiver = receiver;
        this.response = response;
    }

    private void invoke() {
        ((RegisterActivity) receiver).handleRegistrationError((RestApiResponse) response);
    }

    @Override
    public final void run() {
        invoke();
    }
}
