/*
 * Holds a weather condition, its condition type and a temperature, parsed from JSON by fromJson,
 * where each absent key keeps a default value; it implements Serializable so it can go through
 * Java serialization.
 */
package sk.ralbeno.fiit.gos.stressmonitor.dataobjects;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;

/**
 * Represents weather conditions.
 */
public class WeatherLogData implements Serializable {

	private static final long serialVersionUID = 5725464474498319927L;

	private String mCondition;
	private String mConditionType;
	private double mTemperature;

	// Create weather data object.
	public WeatherLogData(String condition, String conditionType, double temperature) {
		mCondition = condition;
		mConditionType = conditionType;
		mTemperature = temperature;
	}

	/**
	 * Creates new instance of this class from JSON.
	 */
	public static WeatherLogData fromJson(JSONObject json) throws JsonConvertibleException {
		String condition = "";
		String conditionType = "";
		// Double.MIN_VALUE marks a missing temperature; it is the smallest positive double, not a
		// negative number, so a check for absence must compare against it exactly.
		double temperature = Double.MIN_VALUE;

		try {
			if (json.has("condition")) {
				condition = json.getString("condition");
			}
			if (json.has("condition_type")) {
				conditionType = json.getString("condition_type");
			}
			if (json.has("temperature")) {
				// A value that is not a number makes getDouble throw JSONException, which is
				// wrapped below together with the source json.
				temperature = json.getDouble("temperature");
			}
			
			// Create WeatherLogData.
			return new WeatherLogData(condition, conditionType, temperature);
		} catch (JSONException e) {
			throw new JsonConvertibleException(json, "Error while creating " + WeatherLogData.class + " from json.\n\n" + e.getMessage());
		}
	}

	// Getters
	public String getCondition() {
		return mCondition;
	}

	public String getConditionType() {
		return mConditionType;
	}

	public double getTemperature() {
		return mTemperature;
	}

}
