/*
 * Checks how IconManager picks images: a main icon by the kind of activity entry, a direction icon
 * for call and SMS directions, and a weather icon by name with a default.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CalendarEventData;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CallLogData;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.SmsLogData;
import sk.ralbeno.fiit.gos.stressmonitor.enums.CallLogType;
import sk.ralbeno.fiit.gos.stressmonitor.enums.SmsLogType;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IconManagerTest {

    @Test
    public void mainIconFollowsTheActivityType() {
        Calendar now = Calendar.getInstance();
        // The same timestamp serves every entry, since only the kind of entry is meant to decide
        // the icon.
        assertEquals(R.mipmap.call_image, IconManager.getMainIcon(new CallLogData(1, "A", "1", 5, now, CallLogType.INCOMING)));
        assertEquals(R.mipmap.message_image, IconManager.getMainIcon(new SmsLogData(1, "1", "", now, SmsLogType.INCOMING, "A")));
        assertEquals(R.mipmap.calendar_image, IconManager.getMainIcon(new CalendarEventData(1, "T", "", "", "", false, "", now, now)));
    }

    @Test
    public void directionIconFollowsTheDirection() {
        assertEquals(R.mipmap.incoming_image, IconManager.getDirectionIcon(CallLogType.INCOMING));
        assertEquals(R.mipmap.outgoing_image, IconManager.getDirectionIcon(CallLogType.OUTGOING));
        assertEquals(R.mipmap.missed_image, IconManager.getDirectionIcon(CallLogType.MISSED));
        // A call with no direction falls back to the missed image.
        assertEquals(R.mipmap.missed_image, IconManager.getDirectionIcon((CallLogType) null));
        assertEquals(R.mipmap.incoming_image, IconManager.getDirectionIcon(SmsLogType.INCOMING));
        assertEquals(R.mipmap.outgoing_image, IconManager.getDirectionIcon(SmsLogType.OUTGOING));
    }

    @Test
    public void weatherIconIsTheConditionsImageOrTheDefault() {
        assertEquals(R.mipmap.temp_image, IconManager.getWeatherIcon("temp"));
        // The names tested here that have no image of their own get d01_image, while temp has a
        // matching image.
        assertEquals(R.mipmap.d01_image, IconManager.getWeatherIcon("n13"));
        assertEquals(R.mipmap.d01_image, IconManager.getWeatherIcon(""));
    }
}
