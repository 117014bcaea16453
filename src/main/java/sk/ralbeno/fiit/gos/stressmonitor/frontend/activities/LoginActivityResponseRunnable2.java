package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class LoginActivityResponseRunnable2 implements Runnable {

    private final Object receiver;
    private final Object staticField0;

    public LoginActivityResponseRunnable2(Object receiver, Object staticField0) {
        this.receiver = receiver;
        this.staticField0 = staticField0;
    }

    /**
     * The casts happen inside run(): a value that is not a RestApiResponse throws
     * ClassCastException there, while null reaches lambda$4 unchanged.
     */
    private void invoke() {
        ((LoginActivity) receiver).handleLoginError((RestApiResponse) staticField0);
    }

    @Override
    public final void run() {
        invoke();
    }
}
