package sk.ralbeno.fiit.gos.stressmonitor.components.restapi;

/**
 * Forwards every error response to RestApiTask's static handler. Any RestApiException it throws
 * reaches the caller of onError.
 */
final class RestApiTaskErrorHandler2 implements IRestApiErrorHandler {
    private final void handle(RestApiResponse restApiResponse) throws RestApiException {
        RestApiTask._lambda$_sk_ralbeno_fiit_gos_stressmonitor_components_restapi_RestApiTask_lambda$1(restApiResponse);
    }

    public RestApiTaskErrorHandler2() {
        super();
    }

    @Override
    public final void onError(RestApiResponse restApiResponse) throws RestApiException {
        this.handle(restApiResponse);
    }
}
