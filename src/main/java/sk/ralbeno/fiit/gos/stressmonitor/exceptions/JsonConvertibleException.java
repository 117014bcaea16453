/*
 * Checked exception for failed JSON conversions. It keeps the JSON text involved and appends it to
 * every message.
 */
package sk.ralbeno.fiit.gos.stressmonitor.exceptions;

import org.json.JSONObject;

public class JsonConvertibleException extends Exception {
    private static final long serialVersionUID = 1990265806563604405L;
    private String  mJson;


    public JsonConvertibleException(JSONObject json, String message) {
        super(message);
        // Converted to text now, so later edits to the object do not change the message.
        mJson = json.toString();
    }


    public JsonConvertibleException(String json, String message) {
        super(message);
        mJson = json;
    }


    @Override
    public String getMessage() {
        return super.getMessage() + "\n\nJSON: " + mJson;
    }
}
