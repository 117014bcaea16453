package sk.ralbeno.fiit.gos.stressmonitor.components.restapi;

import android.os.AsyncTask;

import java.net.HttpURLConnection;

import sk.ralbeno.fiit.gos.stressmonitor.StressMonitor;
import sk.ralbeno.fiit.gos.stressmonitor.exceptions.ExceptionHandler;
import sk.ralbeno.fiit.gos.stressmonitor.utils.AuthenticationUtils;

/**
 * Single-use AsyncTask whose params[0] is the token. A null token sends no Authorization header.
 */
class RestApiTask extends AsyncTask<String, Void, RestApiResponse> {

	private RestApiRequest mRequest;
	private IRestApiListener mListener = null;

	private IRestApiErrorHandler mErrorHandler;

	/**
	 * Constructor.
	 * 
	 * @param request
	 *            REST API request for processing
	 */
	RestApiTask(RestApiRequest request) {
		setRequest(request);

		// The default handler always throws, so any non-401 error response fails the task unless
		// setErrorHandler replaces it.
		mErrorHandler = (response) -> handleResponseError(response);
	}

	/**
	 * Constructor.
	 * 
	 * @param request
	 *            REST API request for processing
	 * @param listener
	 *            interface for obtaining the result asynchronously
	 */
	RestApiTask(RestApiRequest request, IRestApiListener listener) {
		this(request);

		setListener(listener);
	}

	/**
	 * This method executes REST API request asynchronously to fetch result.
	 * 
	 * @param params
	 *            token as a params[0] value
	 * @return request's result
	 */
	@Override
	protected RestApiResponse doInBackground(String... params) {
		try {
			// At least one parameter is required, though params[0] may be null.
			RestApiResponse res = RestApi.exec(mRequest, params[0]);

			// handle error and pass created RestApiException up the chain (to Thread exception handler)
			if (isError(res)) {
				// isError excludes 401, so expired-token responses reach handleAuthenticationNeed
				// instead of failing here. A custom handler that returns lets the error response
				// continue to the listener.
				mErrorHandler.onError(res);
			}
			// handle missing authentication (not authorized - token expired)
			AuthenticationUtils.handleAuthenticationNeed(StressMonitor.getContext(), res);

			return res;

		} catch (RestApiException e) {
			// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so the
			// listener is never called for a failed request. The default uncaught handler must be
			// an ExceptionHandler, or the cast throws ClassCastException.
			this.cancel(true);
			((ExceptionHandler) Thread.getDefaultUncaughtExceptionHandler()).handleException(Thread.currentThread(), e);

			return null;
		}
	}

	/**
	 * This method notifies the listener, that the task has been finished and sends the result in the listener's method.
	 */
	@Override
	protected void onPostExecute(RestApiResponse res) {
		// The listener is optional. Tasks from execSync and the two-argument execAsync have none.
		// An unauthorized response has opened the login screen and carries no data for it.
		if (mListener != null && !AuthenticationUtils.isAuthenticationNeeded(res)) {
			mListener.onFinished(res);
		}
	}

	/**
	 * Determines if there was an error processing the REST API request.
	 * 
	 * @param res
	 *            response of a request
	 * @return is error
	 */
	private static boolean isError(RestApiResponse res) {
		// 401 - Not authenticated server request error
		return res.isError() && res.getError().getCode() != HttpURLConnection.HTTP_UNAUTHORIZED;
	}

	/**
	 * This method handles error.
	 * 
	 * @param res
	 *            response of a request
	 * @throws RestApiException
	 */
	static void handleResponseError(RestApiResponse res) throws RestApiException {
		// The message carries no status code or server error details. RestApiException adds only
		// the URL and request data.
		throw new RestApiException(res.getRequest().getUrl(), res.getRequest().getData().toString(), "Rest API request failed.");
	}

	/**
	 * Sets the listener.
	 * 
	 * @param listener
	 *            listener to set
	 */
	protected void setListener(IRestApiListener listener) {
		this.mListener = listener;
	}

	/**
	 * Sets the error handler.
	 * 
	 * @param errorHandler
	 *            error handler to set
	 */
	public void setErrorHandler(IRestApiErrorHandler errorHandler) {
		this.mErrorHandler = errorHandler;
	}

	/**
	 * Sets the request.
	 * 
	 * @param request
	 *            request to set
	 */
	private void setRequest(RestApiRequest request) {
		this.mRequest = request;
	}
}
