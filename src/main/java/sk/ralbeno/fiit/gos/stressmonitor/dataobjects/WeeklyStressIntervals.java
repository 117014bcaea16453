package sk.ralbeno.fiit.gos.stressmonitor.dataobjects;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;

/**
 * Container of list of stress intervals for weekly period.
 */
public class WeeklyStressIntervals {
	
	private List<WeeklyStressIntervalData> mIntervals;
	
	// Inits new WeeklyStressIntervals object.
	public WeeklyStressIntervals(List<WeeklyStressIntervalData> intervals) {
		mIntervals = intervals;
	}
	
	/**
	 * Creates new instance of this class from JSON.
	 * @throws JsonConvertibleException if object cannot be instantiated from given json.
	 */
	public static WeeklyStressIntervals fromJson(JSONObject json) throws JsonConvertibleException {
		// The list is never null, even when no days are present.
		List<WeeklyStressIntervalData> intervals = new ArrayList<>();
		
		try {
			// If "days" is missing or is not exactly a JSONArray, such as a string or JSON null,
			// the result is an empty list with no exception.
			if (json.has("days") && json.get("days").getClass() == JSONArray.class) {
				JSONArray intervalsJsonArray = json.getJSONArray("days");
				int intervalsLength = intervalsJsonArray.length();
				for (int i = 0; i < intervalsLength; ++i) {
					// A non-object element throws JSONException for the whole json. A failing
					// element's own JsonConvertibleException propagates unchanged.
					intervals.add(WeeklyStressIntervalData.fromJson(intervalsJsonArray.getJSONObject(i)));
				}
			}
			
			return new WeeklyStressIntervals(intervals);
		} catch (JSONException e) {
			throw new JsonConvertibleException(json, "Error while creating " + WeeklyStressIntervals.class + " from json.\n\n" + e.getMessage());
		}
	}
	
	// Getters
	public List<WeeklyStressIntervalData> getIntervals() {
		return mIntervals;
	}

}
