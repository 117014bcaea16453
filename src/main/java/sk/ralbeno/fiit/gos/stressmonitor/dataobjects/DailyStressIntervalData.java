/*
 * Holds one time interval with an integer value, read from JSON whose "from" and "to" are Unix
 * seconds. Missing keys leave null times or a value of -1.
 */
package sk.ralbeno.fiit.gos.stressmonitor.dataobjects;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;

public class DailyStressIntervalData {
    private Calendar mFrom;
    private Calendar mTo;
    private long mValue;

    public DailyStressIntervalData(Calendar from, Calendar to, long value) {
        this.mFrom = from;
        this.mTo = to;
        this.mValue = value;
    }

    public static DailyStressIntervalData fromJson(JSONObject json) throws JsonConvertibleException {
        Calendar from = null;
        Calendar to = null;
        // -1 marks a missing value, so callers cannot tell it apart from a real -1.
        long value = -1;

        try {
            if (json.has("from")) {
                from = Calendar.getInstance();
                // Seconds times 1000 gives milliseconds: "from": 3600 becomes 3600000 ms.
                from.setTimeInMillis(json.getLong("from") * 1000);
            }
            if (json.has("to")) {
                to = Calendar.getInstance();
                to.setTimeInMillis(json.getLong("to") * 1000);
            }
            if (json.has("value")) {
                // getLong fails on non-numeric text, which is then wrapped as a
                // JsonConvertibleException.
                value = json.getLong("value");
            }
            return new DailyStressIntervalData(from, to, value);
        }
        catch (JSONException e) {
            throw new JsonConvertibleException(json, "Error while creating " + DailyStressIntervalData.class + " from json.\n\n" + e.getMessage());
        }
    }

    public Calendar getFrom() {
        return mFrom;
    }

    public Calendar getTo() {
        return mTo;
    }

    public long getValue() {
        return mValue;
    }
}
