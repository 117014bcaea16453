/*
 * Extends the stressed and not-stressed counts with the most and least stressful days of a week,
 * parsed from JSON by fromJson. The counts follow the same byte narrowing and -1 defaults as
 * StressDistribution, and the two day keys are read as seconds and turned into Calendar values.
 */
package sk.ralbeno.fiit.gos.stressmonitor.dataobjects;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;

/**
 * Container of data containing properties of stress activities for weekly period.
 */
public class WeeklyStressDistribution extends StressDistribution {

	private Calendar mMostStressfulDay;
	private Calendar mLeastStressfulDay;

	public WeeklyStressDistribution(byte stressed, byte notStressed, Calendar mostStressfulDay, Calendar leastStressfulDay) {
		super(stressed, notStressed);
		mMostStressfulDay = mostStressfulDay;
		mLeastStressfulDay = leastStressfulDay;
	}

	/**
	 * Creates new instance of this class from JSON.
	 */
	public static WeeklyStressDistribution fromJson(JSONObject json) throws JsonConvertibleException {
		byte stressed = -1, notStressed = -1;
		// Each day stays null when its key is absent.
		Calendar mostStressfulDay = null, leastStressfulDay = null;

		try {
			if (json.has("stress")) {
				// Narrowed to a byte as in StressDistribution.fromJson, so 300 becomes 44.
				stressed = (byte) json.getInt("stress");
			}
			if (json.has("no_stress")) {
				notStressed = (byte) json.getInt("no_stress");
			}
			if (json.has("most_stressful_day")) {
				mostStressfulDay = Calendar.getInstance();
				// Seconds times 1000 gives milliseconds, so 86400 becomes 86400000; the Calendar
				// from getInstance uses the default time zone and locale.
				mostStressfulDay.setTimeInMillis(json.getLong("most_stressful_day") * 1000);
			}
			if (json.has("least_stressful_day")) {
				leastStressfulDay = Calendar.getInstance();
				leastStressfulDay.setTimeInMillis(json.getLong("least_stressful_day") * 1000);
			}

			return new WeeklyStressDistribution(stressed, notStressed, mostStressfulDay, leastStressfulDay);
		} catch (JSONException e) {
			throw new JsonConvertibleException(json, "Error while creating " + WeeklyStressDistribution.class + " from json.\n\n" + e.getMessage());
		}
	}

	public Calendar getMostStressfulDay() {
		return mMostStressfulDay;
	}
	public Calendar getLeastStressfulDay() {
		return mLeastStressfulDay;
	}
}
