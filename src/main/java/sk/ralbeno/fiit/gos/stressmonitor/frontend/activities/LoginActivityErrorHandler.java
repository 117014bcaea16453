/*
 * Moves a REST API error onto the UI thread: onError calls invoke, which wraps receiver and
 * response in a LoginActivityResponseRunnable that calls handleLoginError.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.IRestApiErrorHandler;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiException;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the activity.
 */
final class LoginActivityErrorHandler implements IRestApiErrorHandler {

    private final Object receiver;

    public LoginActivityErrorHandler(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * runOnUiThread runs the runnable at once when already on the UI thread, otherwise it queues
     * it there; the receiver is cast both here and inside the runnable.
     */
    private void invoke(RestApiResponse response) throws RestApiException {
        ((LoginActivity) receiver).runOnUiThread(new LoginActivityResponseRunnable(receiver, response));
    }

    @Override
    public final void onError(RestApiResponse response) throws RestApiException {
        invoke(response);
    }
}
