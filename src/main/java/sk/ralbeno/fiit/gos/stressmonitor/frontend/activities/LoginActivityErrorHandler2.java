package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.IRestApiErrorHandler;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiException;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class LoginActivityErrorHandler2 implements IRestApiErrorHandler {

    /**
     * A null receiver throws NullPointerException only when an error is handled.
     */
    private final Object receiver;

    public LoginActivityErrorHandler2(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * Forwards to lambda$3 exactly as LoginActivityErrorHandler does. Any RestApiException
     * propagates out of onError.
     */
    private void invoke(RestApiResponse arg0) throws RestApiException {
        ((LoginActivity) receiver).runOnUiThread(new LoginActivityResponseRunnable(receiver, arg0));
    }

    @Override
    public final void onError(RestApiResponse arg0) throws RestApiException {
        invoke(arg0);
    }
}
