package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class LoginActivityResponseRunnable5 implements Runnable {

    private final Object receiver;
    private final Object staticField0;

    /**
     * Arguments are stored as Object and are not type-checked until run(). A wrong receiver or
     * response fails in whatever thread executes it.
     */
    public LoginActivityResponseRunnable5(Object receiver, Object staticField0) {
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
