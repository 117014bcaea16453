package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the activity.
 */
final class LoginActivityResponseRunnable2 implements Runnable {

    private final Object receiver;
    private final Object response;

    public LoginActivityResponseRunnable2(Object receiver, Object response) {
        this.receiver = receiver;
        this.response = response;
    }

    /**
     * The casts happen inside run(): a value that is not a RestApiResponse throws
     * ClassCastException there, while null reaches handleLoginError unchanged.
     */
    private void invoke() {
        ((LoginActivity) receiver).handleLoginError((RestApiResponse) response);
    }

    @Override
    public final void run() {
        invoke();
    }
}
