/*
 * Parses one response whose "payload" array mixes calls, messages and calendar events, and sorts
 * each element into a typed list by its "type" field. getActivities merges the three lists into
 * one list of stressful activities. The typed lists are returned directly, so callers can change
 * them.
 */
package sk.ralbeno.fiit.gos.stressmonitor.dataobjects;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IStressfulActivity;

public class DailyStressActivities {
    private List<CallLogData> mCalls;
    private List<SmsLogData> mMessages;
    private List<CalendarEventData> mEvents;

    public DailyStressActivities() {
        mCalls = new ArrayList<CallLogData>();
        mMessages = new ArrayList<SmsLogData>();
        mEvents = new ArrayList<CalendarEventData>();
    }

    public static DailyStressActivities fromJson(JSONObject json) throws JsonConvertibleException {
        DailyStressActivities activities = new DailyStressActivities();

        // A missing payload gives null, not an empty object; callers must check for null.
        if(!json.has("payload")) return null;

        try {
            Object payloadValue = json.get("payload");
            // Requires exactly a JSONArray; any other payload value, such as an object or a
            // string, gives null.
            if(payloadValue.getClass() != JSONArray.class) return null;

            JSONArray payload = (JSONArray) payloadValue;
            int payloadLength = payload.length();
            for(int i = 0; i < payloadLength; i++) {
                JSONObject payloadPart = payload.getJSONObject(i);

                // A single element without "type" discards everything parsed so far and returns
                // null.
                if(!payloadPart.has("type")) return null;
                String type = payloadPart.getString("type");

                // Elements with any other type string are skipped silently.
                if(type.equals("call")) {
                    activities.getCalls().add(CallLogData.fromJson(payloadPart));
                }
                else if (type.equals("message")) {
                    activities.getMessages().add(SmsLogData.fromJson(payloadPart));
                }
                else if (type.equals("calendar")) {
                    activities.getEvents().add(CalendarEventData.fromJson(payloadPart));
                }
            }
            return activities;
        }
        catch (JSONException e) {
            throw new JsonConvertibleException(json, "Error while creating " + DailyStressActivities.class + " from json.\n\n" + e.getMessage());
        }
    }

    public List<CallLogData> getCalls() {
        return mCalls;
    }

    public List<SmsLogData> getMessages() {
        return mMessages;
    }

    public List<CalendarEventData> getEvents() {
        return mEvents;
    }

    public List<IStressfulActivity> getActivities() {
        // Builds a new list on each call, in the order calls, messages, events, with no sorting by
        // date. Changing it does not change the typed lists.
        List<IStressfulActivity> activities = new ArrayList<>();
        activities.addAll(mCalls);
        activities.addAll(mMessages);
        activities.addAll(mEvents);
        return activities;
    }
}
