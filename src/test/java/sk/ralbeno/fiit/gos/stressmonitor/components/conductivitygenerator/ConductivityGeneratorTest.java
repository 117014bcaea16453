/*
 * Checks that a generated conductivity timeline, once saved to the server, turns a new user's
 * empty daily stress distribution into one split between stressed and not stressed.
 */
package sk.ralbeno.fiit.gos.stressmonitor.components.conductivitygenerator;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.ralbeno.fiit.gos.stressmonitor.AppTestSupport;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiUtils;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.StressDistribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConductivityGeneratorTest {

    /**
     * Makes the callback request for today's distribution, waits for its answer through
     * AppTestSupport.answer and parses the JSON.
     */
    private static StressDistribution today(Context context) throws Exception {
        return StressDistribution.fromJson(AppTestSupport.answer(listener -> RestApiUtils.pullDailyStressDistribution(context, listener)).getJson());
    }

    @Test
    public void savedTimelineChangesTheStressAnswers() throws Exception {
        AppTestSupport.logInNewUser();
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, today(context).getStressed() + today(context).getNotStressed());

        // The timeline starts at 10:00 today and covers 3600 seconds; the size check expects four
        // values per second, 14400 in all.
        ConductivityTimelineData timeline = ConductivityGenerator.generateFakeData(AppTestSupport.today(10, 0).getTimeInMillis(), 3600);
        assertEquals(3600 * 4, timeline.getmValues().size());
        RestApiUtils.save(context, timeline);

        StressDistribution distribution = today(context);
        // Once data exists, the two shares sum to 100.
        assertEquals(100, distribution.getStressed() + distribution.getNotStressed());
        assertTrue(distribution.getStressed() > 0 && distribution.getNotStressed() > 0);
    }
}
