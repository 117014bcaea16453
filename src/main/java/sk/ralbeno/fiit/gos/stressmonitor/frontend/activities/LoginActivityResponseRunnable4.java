package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the activity.
 */
final class LoginActivityResponseRunnable4 implements Runnable {

    private final Object receiver;
    private final Object response;

    public LoginActivityResponseRunnable4(Object receiver, Object response) {
        this.receiver = receiver;
        this.response = response;
    }

    /**
     * Same target, handleLoginError, as the other LoginActivity response runnables, so which class
     * is used makes no difference to behaviour.
     */
    private void invoke() {
        ((LoginActivity) receiver).handleLoginError((RestApiResponse) response);
    }

    @Override
    public final void run() {
        invoke();
    }
}
