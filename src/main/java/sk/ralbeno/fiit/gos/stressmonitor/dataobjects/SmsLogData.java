/*
 * Holds one sent or received text message with optional location, weather and a stress level,
 * built from JSON by fromJson and written back by convertToJson. fromJson fills a default for each
 * absent key, builds the object through the seven-argument constructor, then attaches nested
 * location and weather through the private setters, so those two fields can only be set during
 * parsing. convertToJson writes only id, time, direction, number and name, leaving out body,
 * stress level, location and weather.
 */
package sk.ralbeno.fiit.gos.stressmonitor.dataobjects;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import sk.ralbeno.fiit.gos.stressmonitor.enums.SmsLogType;
import sk.ralbeno.fiit.gos.stressmonitor.enums.StressfulActivityType;
import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IJsonConvertible;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IStressfulActivity;

/**
 * Container of data containing properties of incoming or outgoing messages.
 * 
 * @see IJsonConvertible
 * @see IStressfulActivity
 */
public class SmsLogData implements IJsonConvertible, IStressfulActivity {

	private static final long 	serialVersionUID 	= 4277705554854013655L;
	
	private LocationLogData 	mLocation;
	private WeatherLogData 		mWeather;
	private long 				mId;
	private String 				mAddress;
	private String 				mBody;
	private Calendar 			mDate;
	private SmsLogType 			mType;
	private String 				mPerson;
	private double				mStressLevel;

	// Create SMS
	public SmsLogData(long id, String address, String body, Calendar date, SmsLogType type, String person) {
		mId = id;
		mAddress = address;
		mBody = body;
		mDate = date;
		mType = type;
		mPerson = person;
	}
	
	// Create SMS with stress level
	public SmsLogData(long id, String address, String body, Calendar date, SmsLogType type, String person, double stressLevel) {
		// Shared fields go through the six-argument constructor, which leaves mStressLevel at 0.0;
		// this one sets it explicitly, and fromJson passes -1 when the key is missing.
		this(id, address, body, date, type, person);
		mStressLevel = stressLevel;
	}

	/**
	 * Creates new instance of this class from JSON.
	 */
	public static SmsLogData fromJson(JSONObject json) throws JsonConvertibleException {
		// Defaults stand for absent keys: id -1, empty number and name, null date, OUTGOING
		// direction and stress level -1.
		long id = -1;
		String address = "";
		String name = "";
		Calendar date = null;
		SmsLogType type = SmsLogType.OUTGOING;
		double stressLevel = -1;
		
		try {
			if (json.has("message_id")) {
				id = json.getLong("message_id"); 
			}
			if (json.has("direction")) {
				// The direction is upper-cased to match enum names, so "incoming" gives INCOMING.
				// An unknown direction is a conversion error.
				type = SmsLogType.valueOf(json.getString("direction").toUpperCase(Locale.ROOT));
			}
			if (json.has("name")) {
				name = json.getString("name");
			}
			if (json.has("number")) {
				address = json.getString("number");
			}
			if (json.has("timestamp")) {
				date = Calendar.getInstance();
				// The timestamp is in seconds, so 1500000000 becomes 1500000000000 milliseconds; a
				// missing key leaves date null.
				date.setTimeInMillis(json.getLong("timestamp") * 1000);
			}
			if (json.has("stress_level")) {
				stressLevel = json.getDouble("stress_level");
			}
			
			// Create message from parsed values.
			SmsLogData smsLog = new SmsLogData(id, address, "", date, type, name, stressLevel);
			// isNull is true both for a missing key and for an explicit JSON null, so in either
			// case no location is attached.
			if (!json.isNull("location")) {
				LocationLogData location = LocationLogData.fromJson(json.getJSONObject("location"));
				// The location takes the message time as its read time, which is null when no
				// timestamp was given.
				location.setTimeOfRead(date);
				smsLog.setLocation(location);
			}
			if (!json.isNull("weather")) {
				smsLog.setWeather(WeatherLogData.fromJson(json.getJSONObject("weather")));
			}
			
			return smsLog;
		} catch (JSONException | IllegalArgumentException e) {
			throw new JsonConvertibleException(json, "Error while creating " + SmsLogData.class + " from json.\n\n" + e.getMessage());
		}
	}
	
	@Override
	public JSONObject convertToJson() throws JsonConvertibleException {
		JSONObject json = new JSONObject();
		
		try {
			json.put("type", "message");
			json.put("message_id", mId);
			// mDate and mType must be non-null here since both are dereferenced; dividing by 1000
			// truncates to whole seconds, so 1500000000999 ms is written as 1500000000.
			json.put("timestamp", mDate.getTimeInMillis() / 1000);
			// Lower-casing mirrors the upper-casing in fromJson, so INCOMING is written as
			// incoming and reads back as the same value.
			json.put("direction", mType.name().toLowerCase(Locale.ROOT));
			json.put("number", mAddress);
			json.put("name", mPerson);
			
			return json;
		} catch (JSONException e) {
			throw new JsonConvertibleException(json, "Error while converting " + SmsLogData.class + " to json.\n\n" + e.getMessage());
		}
	}

	// Getters
	public long getId() {
		return mId;
	}

	public String getAddress() {
		return mAddress;
	}

	public String getBody() {
		return mBody;
	}

	@Override
	public Calendar getDate() {
		return mDate;
	}

	public SmsLogType getSmsType() {
		return mType;
	}

	public String getPerson() {
		return mPerson;
	}

	public WeatherLogData getWeather() {
		return mWeather;
	}

	public LocationLogData getLocation() {
		return mLocation;
	}
	
	// Setters
	private void setLocation(LocationLogData location) {
		mLocation = location;
	}
	
	private void setWeather(WeatherLogData weather) {
		mWeather = weather;
	}
	
	// Inherited methods
	@Override
	public StressfulActivityType getType() {
		return StressfulActivityType.MESSAGE;
	}

	@Override
	public double getStressLevel() {
		return this.mStressLevel;
	}
}
