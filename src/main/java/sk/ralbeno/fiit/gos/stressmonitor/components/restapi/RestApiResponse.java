package sk.ralbeno.fiit.gos.stressmonitor.components.restapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the status line and either the parsed success body or a RestApiError.
 */
public class RestApiResponse {

	private RestApiRequest mRequest;
	private int mCode;
	private String mMessage;
	private String mData;
	private JSONObject mDataJson;
	/**
	 * Stays null for 200 responses, which isError depends on.
	 */
	private RestApiError mError = null;

	/**
	 * Constructor.
	 * 
	 * @param request request
	 * @param code
	 *            response code
	 * @param message
	 *            response message
	 */
	public RestApiResponse(RestApiRequest request, int code, String message) {
		this.mRequest = request;
		this.mCode = code;
		this.mMessage = message;
	}

	/**
	 * Constructor.
	 *
	 * @param request REST API request
	 * @param code
	 *            response code
	 * @param message
	 *            response message
     * @param data
	 *            response data
	 */
	public RestApiResponse(RestApiRequest request, int code, String message, String data) {
		this(request, code, message);
		this.mData = data;

		try {
			// data must be a JSON object. Anything else throws an unchecked RuntimeException.
			this.mDataJson = new JSONObject(this.mData);
		} catch (JSONException e) {
			throw new RuntimeException("Error creating RestApiResponse object.\n\n" + e.getMessage());
		}
	}


	/**
	 * Returns the data.
	 * 
	 * @return response data
	 */
	public String getData() {
		return mData;
	}

	/**
	 * Gets the data.
	 * 
	 * @return the mDataJson
	 */
	public JSONObject getJson() {
		return mDataJson;
	}

	/**
	 * Sets the data.
	 * 
	 * @param json
	 *            the json to set
	 */
	public void setJson(JSONObject json) {
		this.mDataJson = json;
		// Keeps the string and JSON forms in step. A null json throws NullPointerException.
		this.mData = json.toString();
	}

	/**
	 * Gets the code.
	 * 
	 * @return the mCode
	 */
	public int getCode() {
		return mCode;
	}

	/**
	 * Gets the response message.
	 * 
	 * @return the mMessage
	 */
	public String getMessage() {
		return mMessage;
	}

	/**
	 * Checks whether the response is erroneous or not.
	 * 
	 * @return true - error in request execution has occured, false - no error has happened
	 */
	public boolean isError() {
		return mError != null;
	}

	/**
	 * Sets the error.
	 * 
	 * @param json
	 *            the json to set
	 */
	public void setError(JSONObject json) {
		// Invalid error fields throw an unchecked RuntimeException from RestApiError.fromJson.
		this.mError = RestApiError.fromJson(json);
	}

	/**
	 * Gets the error.
	 * 
	 * @return the mError
	 */
	public RestApiError getError() {
		return mError;
	}

	/**
	 * Gets the request.
	 * 
	 * @return the mRequest
	 */
	public RestApiRequest getRequest() {
		return mRequest;
	}
}
