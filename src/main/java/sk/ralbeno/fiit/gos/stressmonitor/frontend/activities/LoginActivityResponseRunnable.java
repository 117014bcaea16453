/*
 * Carries a receiver and an error response so that LoginActivity.handleLoginError can run later;
 * the login error handlers post it with runOnUiThread.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the activity.
 */
final class LoginActivityResponseRunnable implements Runnable {

    private final Object receiver;
    /**
     * Kept as Object and cast to RestApiResponse only when run executes.
     */
    private final Object response;

    public LoginActivityResponseRunnable(Object receiver, Object response) {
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
