/*
 * Wraps RestApiTask.handleResponseError as an IRestApiErrorHandler object that request code can
 * hold and call.
 */
package sk.ralbeno.fiit.gos.stressmonitor.components.restapi;

final class RestApiTaskErrorHandler2 implements IRestApiErrorHandler {
    private final void handle(RestApiResponse restApiResponse) throws RestApiException {
        RestApiTask.handleResponseError(restApiResponse);
    }

    public RestApiTaskErrorHandler2() {
        super();
    }

    @Override
    public final void onError(RestApiResponse restApiResponse) throws RestApiException {
        // Nothing is caught here, so a RestApiException propagates to the caller.
        this.handle(restApiResponse);
    }
}
