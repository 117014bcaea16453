package sk.ralbeno.fiit.gos.stressmonitor.components.restapi;

import org.json.JSONObject;

/**
 * Holds a request's type, URL and JSON body. The body is sent only for POST but also appears in
 * error messages, so it must be non-null.
 */
public class RestApiRequest {

	private RestApiRequestType mType;
	private String mUrl;
	private JSONObject mData;

	/**
	 * Constructor.
	 * 
	 * @param type
	 *            request type
	 * @param url
	 *            request URL
	 * @param data
	 *            request data
	 */
	public RestApiRequest(RestApiRequestType type, String url, JSONObject data) {
		this.mType = type;
		this.mUrl = url;
		this.mData = data;
	}

	/**
	 * Returns the url of the request.
	 * 
	 * @return the mUrl
	 */
	public String getUrl() {
		return mUrl;
	}

	/**
	 * Returns the data of the request.
	 * 
	 * @return the mData
	 */
	public JSONObject getData() {
		return mData;
	}

	/**
	 * Returns the type of the request.
	 * 
	 * @return the mType
	 */
	public RestApiRequestType getType() {
		return mType;
	}
}
