/*
 * Reads a list of stress intervals from the "intervals" array of a JSON object, parsing each
 * element with DailyStressIntervalData.fromJson. The list is stored and returned as is.
 */
package sk.ralbeno.fiit.gos.stressmonitor.dataobjects;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;

public class DailyStressIntervals {
    private List<DailyStressIntervalData> mIntervals;

    public DailyStressIntervals(List<DailyStressIntervalData> intervals) {
        this.mIntervals = intervals;
    }

    public static DailyStressIntervals fromJson(JSONObject json) throws JsonConvertibleException {
        List<DailyStressIntervalData> intervals = new ArrayList<DailyStressIntervalData>();

        try {
            // A missing or non-array "intervals" key gives an empty list, not null, unlike
            // DailyStressActivities.
            if (json.has("intervals") && json.get("intervals").getClass() == JSONArray.class) {
                JSONArray intervalsJsonArray = json.getJSONArray("intervals");
                int intervalsLength = intervalsJsonArray.length();
                for (int i = 0; i < intervalsLength; i++) {
                    // Every element must be a JSON object; one bad element fails the whole list.
                    intervals.add(DailyStressIntervalData.fromJson(intervalsJsonArray.getJSONObject(i)));
                }
            }
            return new DailyStressIntervals(intervals);
        }
        catch (JSONException e) {
            throw new JsonConvertibleException(json, "Error while creating " + DailyStressIntervals.class + " from json.\n\n" + e.getMessage());
        }
    }

    public List<DailyStressIntervalData> getIntervals() {
        return mIntervals;
    }
}
