/*
 * Defers a call to LoginActivity.handleLoginError with a response fixed at construction; run goes
 * through invoke, which casts both fields only then, so type errors surface at execution.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the activity.
 */
final class LoginActivityResponseRunnable5 implements Runnable {

    private final Object receiver;
    private final Object response;

    public LoginActivityResponseRunnable5(Object receiver, Object response) {
        this.receiver = receiver;
        this.response = response;
    }

    private void invoke() {
        ((LoginActivity) receiver).handleLoginError((RestApiResponse) response);
    }

    @Override
    public final void run() {
        invoke();
    }
}
