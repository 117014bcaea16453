package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class LoginActivityResponseRunnable4 implements Runnable {

    private final Object receiver;
    private final Object staticField0;

    public LoginActivityResponseRunnable4(Object receiver, Object staticField0) {
        this.receiver = receiver;
        this.staticField0 = staticField0;
    }

    /**
     * Same target, lambda$4, as the other LoginActivity response runnables, so which class is used
     * makes no difference to behaviour.
     */
    private void invoke() {
        ((LoginActivity) receiver).handleLoginError((RestApiResponse) staticField0);
    }

    @Override
    public final void run() {
        invoke();
    }
}
