package sk.ralbeno.fiit.gos.stressmonitor.components.conductivitygenerator;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IJsonConvertible;

/**
 * Timeline of conductivity samples starting at mStartTime. The interval is in seconds when built
 * by ConductivityGenerator.
 */
public class ConductivityTimelineData implements IJsonConvertible {

	private static final long serialVersionUID = 6071787825600107960L;

	private Timestamp mStartTime;
	private Long mInterval;
	private List<Double> mValues;

	/**
	 * Constructor.
	 * 
	 * @param startTime
	 *            start time [epoch in millis]
	 * @param interval
	 *            interval of the timeline
	 * @param values
	 *            list of values
	 */
	public ConductivityTimelineData(long startTime, long interval, List<Double> values) {
		this.mStartTime = new Timestamp(startTime);
		this.mInterval = interval;
		// The list is stored as given, not copied, so later changes by the caller show up here.
		this.mValues = values;
	}

	/**
	 * Gets the start time.
	 * 
	 * @return the mStartTime
	 */
	public Timestamp getmStartTime() {
		return mStartTime;
	}

	/**
	 * Sets the start time.
	 * 
	 * @param mStartTime
	 *            the mStartTime to set
	 */
	public void setmStartTime(Timestamp mStartTime) {
		this.mStartTime = mStartTime;
	}

	/**
	 * Gets the interval.
	 * 
	 * @return the mInterval
	 */
	public Long getmInterval() {
		return mInterval;
	}

	/**
	 * Sets the interval.
	 * 
	 * @param mInterval
	 *            the mInterval to set
	 */
	public void setmInterval(Long mInterval) {
		this.mInterval = mInterval;
	}

	/**
	 * Gets the values.
	 * 
	 * @return the mValues
	 */
	public List<Double> getmValues() {
		return mValues;
	}

	/**
	 * Sets the values.
	 * 
	 * @param mValues
	 *            the mValues to set
	 */
	public void setmValues(List<Double> mValues) {
		this.mValues = mValues;
	}

	@Override
	public Calendar getDate() {
		// Returns a new Calendar for the moment of each call, unrelated to mStartTime.
		return Calendar.getInstance();
	}

	@Override
	public JSONObject convertToJson() {
		JSONObject result = new JSONObject();

		JSONArray values = new JSONArray();

		// mValues must be non-null. An empty list yields an empty "values" array.
		for (int i = 0; i < mValues.size(); i++) {
			JSONArray value = new JSONArray();

			// Each sample is serialized as a [timestamp, value] pair, and every timestamp is -1.
			value.put(-1); // dummy timestamp data for each value

			// value of sample
			value.put(mValues.get(i));

			values.put(value);
		}

		try {
			result.put("type", "skin_conductivity");
			// Milliseconds are truncated to whole seconds, so 1500 ms becomes 1.
			result.put("timestamp", mStartTime.getTime() / 1000L);
			result.put("interval", mInterval);
			result.put("values", values);
		} catch (JSONException e) {
			e.printStackTrace();
			// Callers get null instead of an exception when any field fails to serialize.
			return null;
		}

		return result;
	}
}
