package sk.ralbeno.fiit.gos.stressmonitor.components.restapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed error body of a non-200 response. Absent fields keep their defaults.
 */
public class RestApiError {

	int mCode;
	String mStatus;
	String mMessage;
	String mReason;

	/**
	 * 
	 * Constructor.
	 * 
	 * @param code
	 *            error code
	 * @param status
	 *            error status
	 * @param message
	 *            error message
	 * @param reason
	 *            error reason
	 */
	private RestApiError(int code, String status, String message, String reason) {
		this.mCode = code;
		this.mStatus = status;
		this.mMessage = message;
		this.mReason = reason;
	}

	/**
	 * Convert error from JSON.
	 * 
	 * @param json
	 *            JSON to be converted
	 * @return object representation
	 */
	public static RestApiError fromJson(JSONObject json) {
		// -1 marks a missing code, and "" marks a missing string field.
		int code = -1;
		String status = "";
		String message = "";
		String reason = "";
		try {
			if (json.has("code")) {
				// org.json getInt also accepts numeric strings. Anything else throws.
				code = json.getInt("code");
			}
			if (json.has("message")) {
				message = json.getString("message");
			}
			if (json.has("reason")) {
				reason = json.getString("reason");
			}
			if (json.has("status")) {
				status = json.getString("status");
			}

			return new RestApiError(code, status, message, reason);
		} catch (JSONException e) {
			// This is unchecked, so the JSONException handling in RestApi.exec does not catch it
			// and it escapes the request.
			throw new RuntimeException("Error creating RestApiError from JSON object.\n\n" + e.getMessage());
		}
	}

	/**
	 * Gets the error code.
	 * 
	 * @return the mCode
	 */
	public int getCode() {
		return mCode;
	}

	/**
	 * Gets the error status.
	 * 
	 * @return the mStatus
	 */
	public String getStatus() {
		return mStatus;
	}

	/**
	 * Gets the error message.
	 * 
	 * @return the mMessage
	 */
	public String getMessage() {
		return mMessage;
	}

	/**
	 * Gets the error reason.
	 * 
	 * @return the mReason
	 */
	public String getReason() {
		return mReason;
	}
}
