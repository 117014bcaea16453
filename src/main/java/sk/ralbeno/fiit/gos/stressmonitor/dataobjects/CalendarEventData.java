/*
 * Holds one calendar event and an optional stress level, and converts it to and from a JSON object
 * whose times are Unix seconds. fromJson reads only the keys that are present, keeps defaults for
 * the rest, and builds through the longer constructor. convertToJson writes an object tagged with
 * type "calendar". As a stressful activity, the event reports its start time as its date and EVENT
 * as its type.
 */
package sk.ralbeno.fiit.gos.stressmonitor.dataobjects;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import sk.ralbeno.fiit.gos.stressmonitor.enums.StressfulActivityType;
import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IJsonConvertible;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IStressfulActivity;

public class CalendarEventData implements IJsonConvertible, IStressfulActivity
{
    private static final long serialVersionUID = 8410479563813304524L;

    private long mId;
    private String mTitle;
    private String mDescription;
    private String mTimezone;
    private String mEndTimezone;
    private Boolean mAllDay;
    private String mLocation;
    private Calendar mBegin;
    private Calendar mEnd;
    /**
     * Stays 0.0 when the shorter constructor is used; fromJson sets it to -1 when the key is
     * absent.
     */
    private double mStressLevel;

    public CalendarEventData(long id, String title, String description, String timezone, String endTimezone, Boolean allday, String location, Calendar begin, Calendar end)
    {
        this.mId = id;
        this.mTitle = title;
        this.mDescription = description;
        this.mTimezone = timezone;
        this.mEndTimezone = endTimezone;
        this.mAllDay = allday;
        this.mLocation = location;
        this.mBegin = begin;
        this.mEnd = end;
    }

    public CalendarEventData(long id, String title, String description, String timezone, String endTimezone, Boolean allday, String location, Calendar begin, Calendar end, double stresslevel)
    {
        this(id, title, description, timezone, endTimezone, allday, location, begin, end);
        this.mStressLevel = stresslevel;
    }

    public static CalendarEventData fromJson(JSONObject json) throws JsonConvertibleException {
        // These defaults survive for any key missing from the JSON: id -1, empty title and
        // location, null times and all-day flag, and stress level -1.
        long id = -1;
        Calendar start = null;
        Calendar end = null;
        Boolean allDay = null;
        String location = "";
        String title = "";
        double stressLevel = -1;

        try {
            if (json.has("event_id")) {
                id = json.getLong("event_id");
            }

            if (json.has("start_at")) {
                start = Calendar.getInstance();
                // The JSON holds seconds and Calendar takes milliseconds, so 1700000000 becomes
                // 1700000000000.
                start.setTimeInMillis(json.getLong("start_at") * 1000);
            }
            if (json.has("end_at")) {
                end = Calendar.getInstance();
                end.setTimeInMillis(json.getLong("end_at") * 1000);
            }
            if (json.has("all_day")) {
                allDay = json.getBoolean("all_day");
            }
            if (json.has("location")) {
                location = json.getString("location");
            }
            if (json.has("title")) {
                title = json.getString("title");
            }
            if (json.has("stress_level")) {
                stressLevel = json.getDouble("stress_level");
            }
            // The description and both timezones have no JSON keys here, so they are always set to
            // empty strings.
            return new CalendarEventData(id,
                    title,
                    "",
                    "",
                    "",
                    allDay,
                    location,
                    start,
                    end,
                    stressLevel);
        }
        catch (JSONException e) {
            // Any wrong-typed value aborts the whole conversion; no partial event is returned.
            throw new JsonConvertibleException(json, "Error while creating " + CalendarEventData.class + " from json.\n\n" + e.getMessage());
        }
    }

    @Override
    public JSONObject convertToJson() throws JsonConvertibleException {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "calendar");
            json.put("event_id", mId);
            // Integer division drops milliseconds, so 1700000000999 ms is written as 1700000000; a
            // round trip through fromJson loses sub-second precision.
            json.put("start_at", this.mBegin.getTimeInMillis() / 1000);
            json.put("end_at", this.mEnd.getTimeInMillis() / 1000);
            json.put("all_day", mAllDay);
            json.put("location", mLocation);
            json.put("title", mTitle);
            return json;
        }
        catch (JSONException e) {
            throw new JsonConvertibleException(json, "Error while converting " + CalendarEventData.class + " to json.\n\n" + e.getMessage());
        }
    }
    
    /* Getters/Setters */
    public long getId()
    {
        return mId;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getTimezone()
    {
        return mTimezone;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public String getEndTimezone()
    {
        return mEndTimezone;
    }

    public Boolean getAllDay()
    {
        return mAllDay;
    }

    public String getLocation()
    {
        return mLocation;
    }

    public Calendar getBegin()
    {
        return mBegin;
    }
    public Calendar getEnd()
    {
        return mEnd;
    }

    @Override
    public Calendar getDate() {
        return mBegin;
    }

    @Override
    public StressfulActivityType getType() {
        return StressfulActivityType.EVENT;
    }

    @Override
    public double getStressLevel() {
        return mStressLevel;
    }
}
