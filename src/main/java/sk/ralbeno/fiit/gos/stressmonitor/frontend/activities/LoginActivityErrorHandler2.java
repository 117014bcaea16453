/*
 * Moves a REST API error onto the UI thread: onError calls invoke, which posts a
 * LoginActivityResponseRunnable through runOnUiThread, and that runnable then hands the response
 * to handleLoginError.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.IRestApiErrorHandler;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiException;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the activity.
 */
final class LoginActivityErrorHandler2 implements IRestApiErrorHandler {

    /**
     * Cast to LoginActivity twice: once in invoke to reach runOnUiThread, and again inside the
     * runnable when it executes, so the receiver must be a LoginActivity.
     */
    private final Object receiver;

    public LoginActivityErrorHandler2(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * Forwards exactly as LoginActivityErrorHandler does. Any RestApiException
     * propagates out of onError.
     */
    private void invoke(RestApiResponse response) throws RestApiException {
        ((LoginActivity) receiver).runOnUiThread(new LoginActivityResponseRunnable(receiver, response));
    }

    @Override
    public final void onError(RestApiResponse response) throws RestApiException {
        invoke(response);
    }
}
