package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class LoginActivityResponseRunnable3 implements Runnable {

    /**
     * Both fields are final, so one instance always targets the same activity and response. Build
     * a new runnable for each response.
     */
    private final Object receiver;
    private final Object staticField0;

    public LoginActivityResponseRunnable3(Object receiver, Object staticField0) {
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
