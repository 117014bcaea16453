/*
 * Holds a stressed and a not-stressed count as bytes, filled from the stress and no_stress JSON
 * keys by fromJson; WeeklyStressDistribution extends it with day fields.
 */
package sk.ralbeno.fiit.gos.stressmonitor.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;

import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;

/**
 * Container of data containing properties of overall stressful activities.
 */
public class StressDistribution {

	protected byte mStressed;
	protected byte mNotStressed;

	public StressDistribution(byte stressed, byte notStressed) {
		mStressed = stressed;
		mNotStressed = notStressed;
	}

	/**
	 * Creates new instance of this class from JSON.
	 */
	public static StressDistribution fromJson(JSONObject json) throws JsonConvertibleException {
		byte stressed = -1, notStressed = -1;

		try {
			if (json.has("stress")) {
				// The int is narrowed to a byte, so values outside -128 to 127 wrap, for example
				// 300 becomes 44; an absent key leaves -1.
				stressed = (byte) json.getInt("stress");
			}
			if (json.has("no_stress")) {
				notStressed = (byte) json.getInt("no_stress");
			}

			return new StressDistribution(stressed, notStressed);
		} catch (JSONException e) {
			throw new JsonConvertibleException(json, "Error while creating " + StressDistribution.class + " from json.\n\n" + e.getMessage());
		}
	}

	public byte getStressed() {
		return mStressed;
	}
	public byte getNotStressed() {
		return mNotStressed;
	}
}
