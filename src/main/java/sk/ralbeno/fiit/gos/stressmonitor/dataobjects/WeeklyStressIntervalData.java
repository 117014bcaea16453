/*
 * Holds one day of a weekly series as a Calendar and a long value, parsed from the day and value
 * JSON keys by fromJson.
 */
package sk.ralbeno.fiit.gos.stressmonitor.dataobjects;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;

/**
 * Container of data containing properties of stress level for one day.
 */
public class WeeklyStressIntervalData {
	
	private Calendar mDate;
	private long mValue;
	
	// Create WeeklyStressIntervalData object.
	public WeeklyStressIntervalData(Calendar date, long value) {
		mDate = date;
		mValue = value;
	}
	
	/**
	 * Creates new instance of this class from JSON.
	 */
	public static WeeklyStressIntervalData fromJson(JSONObject json) throws JsonConvertibleException {
		Calendar date = null;
		// An absent day leaves date null and an absent value leaves -1, so callers must tell these
		// apart from real data.
		long value = -1;
		
		try {
			if (json.has("day")) {
				date = Calendar.getInstance();
				// day is in seconds; multiplying by 1000 gives the milliseconds Calendar expects,
				// so 604800 becomes 604800000.
				date.setTimeInMillis(json.getLong("day") * 1000);
			}
			if (json.has("value")) {
				value = json.getLong("value");
			}
			
			return new WeeklyStressIntervalData(date, value);
		} catch (JSONException e) {
			throw new JsonConvertibleException(json, "Error while creating " + WeeklyStressIntervalData.class + " from json.\n\n" + e.getMessage());
		}
	}
	
	// Getters
	public Calendar getDate() {
		return mDate;
	}
	
	public long getValue() {
		return mValue;
	}

}
