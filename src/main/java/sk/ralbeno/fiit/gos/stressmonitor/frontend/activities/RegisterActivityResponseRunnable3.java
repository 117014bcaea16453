package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class RegisterActivityResponseRunnable3 implements Runnable {

    private final Object receiver;
    /**
     * Final fields tie one instance to one activity and one response. Rerunning it repeats the
     * call with identical arguments.
     */
    private final Object staticField0;

    public RegisterActivityResponseRunnable3(Object receiver, Object staticField0) {
        this.receiver = receiver;
        this.staticField0 = staticField0;
    }

    private void invoke() {
        ((RegisterActivity) receiver).handleRegistrationError((RestApiResponse) staticField0);
    }

    @Override
    public final void run() {
        invoke();
    }
}
