package sk.ralbeno.fiit.gos.stressmonitor.components.restapi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import sk.ralbeno.fiit.gos.stressmonitor.utils.StringUtils;

/**
 * Static entry points. Every variant runs exec on an AsyncTask background thread through
 * RestApiTask.
 */
public class RestApi {

	/**
	 * Blocks the executing thread.
	 * The execution of the request is synchronous.
	 * 
	 * @param request
	 *            REST API request for processing
	 * @param token
	 *            authentication token
	 */
	public static RestApiResponse execSync(RestApiRequest request, String token) throws RestApiException {
		return execSync(request, token, null);
	}

	/**
	 * Blocks the executing thread.
	 * The execution of the request is synchronous.
	 * 
	 * @param request
	 *            REST API request for processing
	 * @param token
	 *            authentication token
	 * @param handler
	 *            Error handler that handles BAD statuses of HTTP codes.
	 */
	public static RestApiResponse execSync(RestApiRequest request, String token, IRestApiErrorHandler handler) throws RestApiException {
		try {
			RestApiTask restApiTask = new RestApiTask(request);
			
			if (handler != null) {
				// Without a handler, the task keeps its default, which throws for every non-401
				// error response.
				restApiTask.setErrorHandler(handler);
			}
			
			String[] params = { token };
			// get() blocks until doInBackground returns. If the task cancelled itself after a
			// failure, get() throws CancellationException, which is unchecked and not converted
			// here.
			return restApiTask.execute(params).get();
		} catch (InterruptedException | ExecutionException e) {
			// The error paths call request.getData().toString(), so every request needs non-null
			// data, even a GET.
			throw new RestApiException(request.getUrl(),  request.getData().toString(), "Error in execution of a REST API request.\n\n" + e.getMessage());
		}
	}

	/**
	 * Returns control of the executing thread.
	 * The execution of the request is asynchronous.
	 * 
	 * @param request
	 *            REST API request for processing
	 * @param token
	 *            authentication token
	 */
	public static void execAsync(RestApiRequest request, String token) {
		RestApiTask restApiTask = new RestApiTask(request);
		String[] params = { token };
		// The result is discarded. Failures only reach the default uncaught exception handler.
		restApiTask.execute(params);
	}

	/**
	 * Returns control of the executing thread.
	 * The execution of the request is asynchronous. <br>
	 * <br>
	 * When the REST API request is finished, then the listener is called and inside its <i>onFinished(RestApiResponse res)</i>
	 * method the result is obtained.
	 * 
	 * @param request
	 *            REST API request for processing
	 * @param token
	 *            authentication token
	 * @param listener
	 *            interface for obtaining the result asynchronously
	 */
	public static void execAsync(RestApiRequest request, String token, IRestApiListener listener) {
		RestApiTask restApiTask = new RestApiTask(request, listener);
		String[] params = { token };
		restApiTask.execute(params);
	}

	/**
	 * This method executes REST API request synchronously to fetch result.
	 * 
	 * @param request
	 *            REST API request for processing
	 * @param token
	 *            authentication token
	 * @return request's result
	 */
	protected static RestApiResponse exec(RestApiRequest request, String token) throws RestApiException {
		URL url = null;
		HttpsURLConnection conn = null;
		try {
			url = new URL(request.getUrl());
			// The URL must use https. Plain http makes this cast throw ClassCastException, which
			// is not caught.
			conn = (HttpsURLConnection) url.openConnection();
			conn.setRequestProperty("Content-Type", "application/json"); // HTTP header
			conn.setSSLSocketFactory(new TLSSocketFactory());

			if (token != null) {
				// A null token sends no Authorization header.
				conn.setRequestProperty("Authorization", createAuthHeader(token)); // authorization HTTP header
			}

			if (RestApiRequestType.POST == request.getType()) {
				conn.setDoOutput(true);
				// Only POST sets the method and writes a body. Any other type goes out as the
				// default GET without a body.
				conn.setRequestMethod(request.getType().name());

				OutputStream out = new BufferedOutputStream(conn.getOutputStream());
				out.write(request.getData().toString().getBytes());
				out.flush();
			}

			// response code and message
			final int code = conn.getResponseCode();
			final String message = conn.getResponseMessage();
			RestApiResponse response = new RestApiResponse(request, code, message);

			// error
			if (code != HttpsURLConnection.HTTP_OK) {
				// Any status other than 200, including other 2xx codes, is stored as a
				// RestApiError. The error body must be a JSON object, or the JSONException becomes
				// a RestApiException.
				String data = StringUtils.inputStreamToString(new BufferedInputStream(conn.getErrorStream()));
				response.setError(new JSONObject(data));

				// success
			} else {
				// A success body must also be a JSON object. A JSON array or an empty body fails
				// parsing.
				String data = StringUtils.inputStreamToString(new BufferedInputStream(conn.getInputStream()));
				response.setJson(new JSONObject(data));
			}

			return response;
		} catch (KeyManagementException | NoSuchAlgorithmException | IOException | JSONException e) {
			throw new RestApiException(url, request.getData().toString(), "Error while executing a REST API request.\n\n" + e.getMessage());
		} finally {
			// Runs on both success and failure, releasing the connection either way.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Creates Authorization HTTP header from the provided authentication token.
	 * 
	 * @param token
	 *            authentication token
	 * @return Authorization HTTP header
	 */
	private static String createAuthHeader(String token) {
		// Bearer scheme, so token "abc" gives "Bearer abc".
		return "Bearer " + token;
	}
}
