package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.StressMonitor;
import sk.ralbeno.fiit.gos.stressmonitor.enums.CallLogType;
import sk.ralbeno.fiit.gos.stressmonitor.enums.SmsLogType;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IStressfulActivity;

/**
 * Chooses the image resources that stand for an activity, a direction and a weather condition.
 */
public class IconManager {

    public static int getMainIcon(IStressfulActivity activity) {
        switch (activity.getType()) {
            case CALL:
                return R.mipmap.call_image;
            case MESSAGE:
                return R.mipmap.message_image;
            default:
                return R.mipmap.calendar_image;
        }
    }

    /**
     * A call of no known direction (null) gets the missed call image.
     */
    public static int getDirectionIcon(CallLogType callLogType) {
        if (callLogType == CallLogType.INCOMING) {
            return R.mipmap.incoming_image;
        }
        if (callLogType == CallLogType.OUTGOING) {
            return R.mipmap.outgoing_image;
        }
        return R.mipmap.missed_image;
    }

    public static int getDirectionIcon(SmsLogType smsLogType) {
        return smsLogType == SmsLogType.INCOMING ? R.mipmap.incoming_image : R.mipmap.outgoing_image;
    }

    /**
     * The image named after the condition type, such as d01_image for "d01", else d01_image.
     */
    public static int getWeatherIcon(String conditionType) {
        int icon = StressMonitor.getContext().getResources().getIdentifier(
                conditionType + "_image", "mipmap", StressMonitor.getContext().getPackageName());
        return icon != 0 ? icon : R.mipmap.d01_image;
    }
}
