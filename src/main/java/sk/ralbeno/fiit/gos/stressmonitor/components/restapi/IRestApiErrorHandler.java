package sk.ralbeno.fiit.gos.stressmonitor.components.restapi;

/**
 * Called for non-401 error responses. Throwing aborts the request.
 */
public interface IRestApiErrorHandler {
	public void onError(RestApiResponse response) throws RestApiException;
}
