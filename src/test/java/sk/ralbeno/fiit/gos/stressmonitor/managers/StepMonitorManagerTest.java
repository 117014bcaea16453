/*
 * Feeds a simulated accelerometer into StepMonitorManager and checks its step count. The steps
 * helper adds a shadow accelerometer, builds a new manager, sends synthetic readings through
 * Robolectric's shadow SensorManager, and returns getSteps. The test compares a swinging signal
 * with a flat one.
 */
package sk.ralbeno.fiit.gos.stressmonitor.managers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StepMonitorManagerTest {

    /** Counts the steps of z readings that swing by amplitude around gravity, a period in 10 samples. */
    private static long steps(float amplitude, int samples) {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before the manager is created, and readings are sent only
        // afterwards.
        shadowOf(sensorManager).addSensor(accelerometer);
        StepMonitorManager manager = new StepMonitorManager(RuntimeEnvironment.getApplication());
        for (int i = 0; i < samples; i++) {
            // z swings between 9.81 - amplitude and 9.81 + amplitude once every 10 samples; with 6
            // it runs from 3.81 to 15.81, and amplitude 0 leaves a constant 9.81 that should count
            // no steps.
            float z = 9.81f + amplitude * (float) Math.sin(2 * Math.PI * i / 10);
            SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] { 0f, 0f, z }).build();
            shadowOf(sensorManager).sendSensorEventToListeners(event);
        }
        return manager.getSteps();
    }

    @Test
    public void walkingCountsStepsAndAStillPhoneNone() {
        // 20 swings
        long walking = steps(6f, 200);
        // Any count from 10 to 20 passes, that is from one step per two swings up to one step per
        // swing.
        assertTrue("steps: " + walking, walking >= 10 && walking <= 20);
        assertEquals(0, steps(0f, 200));
    }
}
