/*
 * Reads the monitoring status from the "monitoring_status" key of a JSON object, converting the
 * text with StressMonitoringStatus.fromName. The constructor is private, so fromJson is the only
 * way to create an instance.
 */
package sk.ralbeno.fiit.gos.stressmonitor.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;

import sk.ralbeno.fiit.gos.stressmonitor.enums.StressMonitoringStatus;
import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;

public class MonitoringStatus {
    private StressMonitoringStatus mStatus;

    private MonitoringStatus(StressMonitoringStatus status) {
        mStatus = status;
    }

    public static MonitoringStatus fromJson(JSONObject json) throws JsonConvertibleException {
        try {
            if(json.has("monitoring_status")) {
                StressMonitoringStatus status = StressMonitoringStatus.fromName(json.getString("monitoring_status"));
                return new MonitoringStatus(status);
            }
            else {
                // This unchecked exception is not caught by the JSONException handler, so a
                // missing key reaches the caller as a RuntimeException, not a
                // JsonConvertibleException.
                throw new RuntimeException("Json for Monitoring status is missing monitoring_status key.");
            }
        }
        catch (JSONException e) {
            // Only JSON read errors, such as a non-string value, are wrapped here.
            throw new JsonConvertibleException(json, "Error while creating Monitoring status from json.\n\n" + e.getMessage());
        }
    }

    public StressMonitoringStatus getStatus() {
        return mStatus;
    }
}
