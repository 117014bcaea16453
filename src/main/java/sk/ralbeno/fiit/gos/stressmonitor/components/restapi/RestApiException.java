package sk.ralbeno.fiit.gos.stressmonitor.components.restapi;

import java.net.URL;

public class RestApiException extends Exception {

	private static final long serialVersionUID = 5965622754602852434L;

	private String mUrl;

	private String mData;

	/**
	 * Constructs a new Exception that includes the current stack trace.
	 */
	public RestApiException(URL url, String data, String message) {
		// url must be non-null because its toString is used.
		this(url.toString(), data, message);
	}

	/**
	 * Constructs a new Exception that includes the current stack trace and
	 * the specified detail message.
	 * 
	 * @param url
	 *            URL of the failed request
	 * @param data
	 *            data of the failed request
	 * @param message
	 *            the detail message for this Exception.
	 */
	public RestApiException(String url, String data, String message) {
		super(message);

		this.mUrl = url;
		this.mData = data;
	}

	@Override
	public String getMessage() {
		// Prefixes the detail with the request URL and data as "Url: ...\nData: ...\n\n", followed
		// by the original message.
		return "Url: " + mUrl + "\nData: " + mData + "\n\n" + super.getMessage();
	}

}
