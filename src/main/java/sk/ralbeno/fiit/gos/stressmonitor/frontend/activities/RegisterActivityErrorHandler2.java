package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.IRestApiErrorHandler;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiException;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class RegisterActivityErrorHandler2 implements IRestApiErrorHandler {

    /**
     * A receiver that is not a RegisterActivity fails with ClassCastException when onError runs.
     */
    private final Object receiver;

    public RegisterActivityErrorHandler2(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * Same target as RegisterActivityErrorHandler, lambda$3, so both handlers behave identically.
     * Exceptions propagate uncaught.
     */
    private void invoke(RestApiResponse arg0) throws RestApiException {
        ((RegisterActivity) receiver).runOnUiThread(new RegisterActivityResponseRunnable(receiver, arg0));
    }

    @Override
    public final void onError(RestApiResponse arg0) throws RestApiException {
        invoke(arg0);
    }
}
