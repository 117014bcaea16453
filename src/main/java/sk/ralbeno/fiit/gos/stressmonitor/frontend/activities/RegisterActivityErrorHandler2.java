/*
 * Moves a REST API registration error onto the UI thread: onError calls invoke, which builds a
 * RegisterActivityResponseRunnable from receiver and response and posts it with runOnUiThread.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.IRestApiErrorHandler;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiException;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the activity.
 */
final class RegisterActivityErrorHandler2 implements IRestApiErrorHandler {

    /**
     * Cast to RegisterActivity in invoke to reach runOnUiThread and again inside the runnable, so
     * a receiver of any other type fails before anything is posted.
     */
    private final Object receiver;

    public RegisterActivityErrorHandler2(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * Same target as RegisterActivityErrorHandler, so both handlers behave identically.
     * Exceptions propagate uncaught.
     */
    private void invoke(RestApiResponse response) throws RestApiException {
        ((RegisterActivity) receiver).runOnUiThread(new RegisterActivityResponseRunnable(receiver, response));
    }

    @Override
    public final void onError(RestApiResponse response) throws RestApiException {
        invoke(response);
    }
}
