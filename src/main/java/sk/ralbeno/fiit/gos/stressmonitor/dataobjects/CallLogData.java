/*
 * Holds one phone call: its id, name, number, duration, time, direction and optional stress level,
 * plus an attached location and weather. fromJson reads the call fields from JSON and then
 * attaches nested location and weather objects. The location's time of read is set to the call's
 * time, because location JSON carries no time of its own. convertToJson writes only the call
 * fields, tagged with type "call", with the time in Unix seconds. A readable duration string is
 * computed once in the constructor.
 */
package sk.ralbeno.fiit.gos.stressmonitor.dataobjects;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import sk.ralbeno.fiit.gos.stressmonitor.enums.CallLogType;
import sk.ralbeno.fiit.gos.stressmonitor.enums.StressfulActivityType;
import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IJsonConvertible;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IStressfulActivity;

public class CallLogData implements IJsonConvertible, IStressfulActivity
{
    private static final long serialVersionUID = -7396936162401867566L;

    private long mId;
    private String mName;
    private String mNumber;
    private long mDuration;
    /**
     * Derived from mDuration in the constructor and never recomputed; nothing else sets it.
     */
    private String mDuration_Str;
    private Calendar mDate;
    private CallLogType mType;
    private LocationLogData mLocation;
    private WeatherLogData mWeather;
    private double mStressLevel;

    public CallLogData(long id, String name, String number, long duration, Calendar date, CallLogType type)
    {
        this.mId = id;
        this.mName = name;
        this.mNumber = number;
        this.mDuration = duration;
        this.mDuration_Str = this.formatDuration(duration);
        this.mDate = date;
        this.mType = type;
    }

    public CallLogData(long id, String name, String number, long duration, Calendar date, CallLogType type, double stressLevel)
    {
        this(id, name, number, duration, date, type);
        mStressLevel = stressLevel;
    }

    public static CallLogData fromJson(JSONObject json) throws JsonConvertibleException {
        long id = -1;
        String name = "";
        String number = "";
        long duration = -1;
        Calendar date = null;
        // MISSED is the direction used when the JSON has no direction key.
        CallLogType type = CallLogType.MISSED;
        double stressLevel = -1;

        try {
            if (json.has("call_id")) {
                id = json.getLong("call_id");
            }
            if (json.has("name")) {
                name = json.getString("name");
            }
            if (json.has("number")) {
                number = json.getString("number");
            }
            if (json.has("duration")) {
                duration = json.getLong("duration");
            }
            if (json.has("timestamp")) {
                date = Calendar.getInstance();
                // The timestamp is in seconds; it is multiplied by 1000 for Calendar's
                // milliseconds.
                date.setTimeInMillis(json.getLong("timestamp") * 1000);
            }
            if (json.has("direction")) {
                String typeString = json.getString("direction");
                // The direction must match a CallLogType name ignoring case; any other text is a
                // conversion error.
                type = CallLogType.valueOf(typeString.toUpperCase(Locale.ROOT));
            }
            if (json.has("stress_level")) {
                stressLevel = json.getDouble("stress_level");
            }
            // The stress level is -1 when absent. Location and weather are attached afterwards
            // because the constructors do not take them.
            CallLogData callLog = new CallLogData(id, name, number, duration, date, type, stressLevel);

            // isNull is true both when the key is missing and when it holds JSON null, so either
            // case leaves the location unset.
            if(!json.isNull("location")) {
                LocationLogData location = LocationLogData.fromJson(json.getJSONObject("location"));
                // Passes the call's time, which may be null if the JSON had no timestamp.
                location.setTimeOfRead(date);
                callLog.setLocation(location);
            }
            if (!json.isNull("weather")) {
                callLog.setWeather(WeatherLogData.fromJson(json.getJSONObject("weather")));
            }
            return callLog;
        }
        catch (JSONException | IllegalArgumentException e) {
            throw new JsonConvertibleException(json, "Error while creating " + CallLogData.class + " from json.\n\n" + e.getMessage());
        }
    }

    @Override
    public JSONObject convertToJson() throws JsonConvertibleException {
        // mDate must be non-null. The location, weather and stress level are not written, so they
        // do not survive a round trip.
        JSONObject json = new JSONObject();
        try {
            json.put("type", "call");
            json.put("call_id", mId);
            json.put("timestamp", mDate.getTimeInMillis() / 1000);
            json.put("duration", mDuration);
            // A call of a type CallManager.parseCallType does not know has no direction.
            json.put("direction", mType != null ? mType.name().toLowerCase(Locale.ROOT) : null);
            json.put("number", mNumber);
            json.put("name", mName);
            return json;
        }
        catch (JSONException e) {
            throw new JsonConvertibleException(json, "Error while converting " + CallLogData.class + " to json.\n\n" + e.getMessage());
        }
    }
    
    /* private methods */
    private String formatDuration(long duration)
    {
        String output;
        if(duration < 3600) {
            if(duration < 60) {
                output = duration + " s";
            }
            else if (duration % 60 == 0) {
                output = (duration / 60) + " m";
            }
            else {
                output = (duration / 60) + " m " + " " + (duration % 60) + " s";
            }
        }
        else {
            output = "More then 1 h";
        }
        return output;
    }
    
    /* Getters/Setters*/
    public long getId()
    {
        return mId;
    }

    public String getNumber()
    {
        return mNumber;
    }
    
    public long getDuration()
    {
        return mDuration;
    }

    public String getDuration_Str()
    {
        return mDuration_Str;
    }
    
    @Override
    public Calendar getDate()
    {
        return mDate;
    }

    public CallLogType getCallType()
    {
        return mType;
    }

    public String getName()
    {
        return mName;
    }

    public LocationLogData getLocation()
    {
        return mLocation;
    }

    public WeatherLogData getWeather()
    {
        return mWeather;
    }

    /**
     * Private, so location and weather can only be attached by fromJson.
     */
    private void setLocation(LocationLogData mLocation) {
        this.mLocation = mLocation;
    }

    private void setWeather(WeatherLogData mWeather) {
        this.mWeather = mWeather;
    }

    @Override
    public StressfulActivityType getType() {
        return StressfulActivityType.CALL;
    }

    @Override
    public double getStressLevel() {
        return mStressLevel;
    }
}
