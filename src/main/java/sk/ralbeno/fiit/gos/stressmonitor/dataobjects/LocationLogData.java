/*
 * Holds one position reading: coordinates, altitude, accuracy, bearing, time of read and an
 * optional address. It can be built from raw values, from an Android Location, or from JSON.
 * fromJson reads only latitude, longitude, accuracy and address. convertToJson writes the full
 * reading except the address, with the time in Unix seconds, so JSON round trips drop fields in
 * both directions. The time of read can be set after construction, as CallLogData does.
 */
package sk.ralbeno.fiit.gos.stressmonitor.dataobjects;

import android.location.Location;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IJsonConvertible;

public class LocationLogData implements IJsonConvertible
{
    private static final long serialVersionUID = 1546148394766457917L;

    private double mLatitude;
    private double mLongitude;
    private double mAltitude;
    private float mAccuracy;
    private float mBearing;
    private Calendar mTimeOfRead;

    /**
     * Only the constructors that take an address and fromJson set this; the other constructors
     * leave it null.
     */
    private String mAddress;

    /**
     * Altitude and bearing stay 0 and the time of read stays null.
     */
    public LocationLogData(double latitude, double longitude, float accuracy, String address)
    {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.mAccuracy = accuracy;
        this.mAddress = address;
    }

    public LocationLogData(double latitude, double longitude, float accuracy, String address, Calendar timeOfRead)
    {
        this(latitude, longitude, accuracy, address);
        this.mTimeOfRead = timeOfRead;
    }

    /**
     * Leaves the address null.
     */
    public LocationLogData(double latitude, double longitude, double altitude, float accuracy, float bearing, Calendar timeOfRead)
    {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.mAltitude = altitude;
        this.mAccuracy = accuracy;
        this.mBearing = bearing;
        this.mTimeOfRead = timeOfRead;
    }

    /**
     * Copies the current values out of the Location, so later changes to that object are not seen
     * here.
     */
    public LocationLogData(Location location, Calendar timeOfRead)
    {
        this.mLatitude = location.getLatitude();
        this.mLongitude = location.getLongitude();
        this.mAltitude = location.getAltitude();
        this.mAccuracy = location.getAccuracy();
        this.mBearing = location.getBearing();
        this.mTimeOfRead = timeOfRead;
    }

    public static LocationLogData fromJson(JSONObject json) throws JsonConvertibleException {
        // -1 marks a missing key, so missing coordinates cannot be told apart from a real -1
        // latitude or longitude.
        double lat = -1;
        double lon = -1;
        float acc = -1;
        String address = "";

        try {
            if (json.has("lat")) {
                lat = json.getDouble("lat");
            }
            if (json.has("lon")) {
                lon = json.getDouble("lon");
            }
            if (json.has("accuracy")) {
                // Read as a double and narrowed to float to match the field.
                acc = (float) json.getDouble("accuracy");
            }
            if (json.has("address")) {
                address = json.getString("address");
            }
            // Uses the constructor without a time, so the result has a null time of read until
            // setTimeOfRead is called.
            return new LocationLogData(lat, lon, acc, address);
        }
        catch (JSONException e) {
            throw new JsonConvertibleException(json, "Error while creating " + LocationLogData.class + " from json.\n\n" + e.getMessage());
        }
    }

    @Override
    public JSONObject convertToJson() throws JsonConvertibleException {
        // The time of read must be set, or the timestamp line fails; objects from fromJson need
        // setTimeOfRead first.
        JSONObject json = new JSONObject();
        try {
            json.put("type", "location");
            // Milliseconds divided by 1000, truncated: 1700000000500 gives 1700000000.
            json.put("timestamp", mTimeOfRead.getTimeInMillis() / 1000);
            json.put("lat", mLatitude);
            json.put("lon", mLongitude);
            json.put("alt", mAltitude);
            json.put("accuracy", mAccuracy);
            json.put("bearing", mBearing);
            return json;
        }
        catch (JSONException e) {
            throw new JsonConvertibleException(json, "Error while converting " + LocationLogData.class + " to json.\n\n" + e.getMessage());
        }
    }

    /* Getters / Setters */
    public double getLatitude()
    {
        return mLatitude;
    }

    public double getLongitude()
    {
        return mLongitude;
    }
    
    public double getAltitude()
    {
        return mAltitude;
    }

    public float getAccuracy()
    {
        return mAccuracy;
    }
    
    public float getBearing()
    {
        return mBearing;
    }

    /**
     * Reports the time of read as the reading's date; it may be null.
     */
    @Override
    public Calendar getDate()
    {
        return mTimeOfRead;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setTimeOfRead(Calendar timeOfRead) {
        this.mTimeOfRead = timeOfRead;
    }
}
