/*
 * Wraps a single stressful activity parsed from the "activity" object of a JSON response. The
 * nested "type" field picks the parser: call, message or calendar. The object is passed whole, so
 * the parser reads its fields from the same level as "type".
 */
package sk.ralbeno.fiit.gos.stressmonitor.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;

import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IStressfulActivity;

public class LatestStressfulActivity {
    private IStressfulActivity mLatestStressfulActivity;

    public LatestStressfulActivity(IStressfulActivity latestStressfulActivity) {
        mLatestStressfulActivity = latestStressfulActivity;
    }

    public static LatestStressfulActivity fromJson(JSONObject json) throws JsonConvertibleException {
        try {
            if (json.has("activity")) {
                JSONObject activityJsonObject = json.getJSONObject("activity");
                // getString throws when "type" is missing, and this surfaces as a
                // JsonConvertibleException rather than a null result.
                String type = activityJsonObject.getString("type");
                if(type.equals("call"))
                    return new LatestStressfulActivity(CallLogData.fromJson(activityJsonObject));
                else if(type.equals("message"))
                    return new LatestStressfulActivity(SmsLogData.fromJson(activityJsonObject));
                else if(type.equals("calendar"))
                    return new LatestStressfulActivity(CalendarEventData.fromJson(activityJsonObject));
            }
            // Null means either no "activity" key or an unrecognised type; the two cases are not
            // distinguished.
            return null;
        }
        catch (JSONException e) {
            throw new JsonConvertibleException(json, "Error while creating " + LatestStressfulActivity.class + " from json.\n\n" + e.getMessage());
        }
    }

    public IStressfulActivity getLatestStressfulActivity() {
        return mLatestStressfulActivity;
    }
}
