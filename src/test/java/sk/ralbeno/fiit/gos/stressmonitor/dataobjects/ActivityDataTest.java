/*
 * Checks that call and SMS log entries read and write their direction strings the same way
 * whatever the default locale is, and that an unknown direction fails conversion.
 */
package sk.ralbeno.fiit.gos.stressmonitor.dataobjects;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import sk.ralbeno.fiit.gos.stressmonitor.enums.CallLogType;
import sk.ralbeno.fiit.gos.stressmonitor.enums.SmsLogType;
import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class ActivityDataTest {

    @Test
    public void directionsReadAndWriteAlikeInEveryLocaleAndAnUnknownOneIsAConversionError() throws Exception {
        Locale previous = Locale.getDefault();
        Locale.setDefault(new Locale("tr"));
        try {
            CallLogData call = CallLogData.fromJson(new JSONObject("{\"direction\": \"missed\", \"timestamp\": 60}"));
            assertEquals(CallLogType.MISSED, call.getCallType());
            assertEquals("missed", call.convertToJson().getString("direction"));
            SmsLogData message = SmsLogData.fromJson(new JSONObject("{\"direction\": \"incoming\", \"timestamp\": 60}"));
            assertEquals(SmsLogType.INCOMING, message.getSmsType());
            assertEquals("incoming", message.convertToJson().getString("direction"));

            // Directions with no matching constant throw instead of being mapped to some default.
            assertThrows(JsonConvertibleException.class, () -> CallLogData.fromJson(new JSONObject("{\"direction\": \"rejected\"}")));
            assertThrows(JsonConvertibleException.class, () -> SmsLogData.fromJson(new JSONObject("{\"direction\": \"draft\"}")));
        } finally {
            // The default locale is shared by the whole JVM, so it is restored even when an
            // assertion fails.
            Locale.setDefault(previous);
        }
    }
}
