/*
 * Moves a REST API error onto the UI thread: onError calls invoke, which posts a
 * RegisterActivityResponseRunnable that calls handleRegistrationError.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.IRestApiErrorHandler;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiException;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the activity.
 */
final class RegisterActivityErrorHandler implements IRestApiErrorHandler {

    private final Object receiver;

    public RegisterActivityErrorHandler(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * runOnUiThread runs the runnable at once when already on the UI thread, otherwise it queues
     * it there; the receiver must be a RegisterActivity here and again in the runnable.
     */
    private void invoke(RestApiResponse response) throws RestApiException {
        ((RegisterActivity) receiver).runOnUiThread(new RegisterActivityResponseRunnable(receiver, response));
    }

    @Override
    public final void onError(RestApiResponse response) throws RestApiException {
        invoke(response);
    }
}
