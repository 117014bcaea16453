package sk.ralbeno.fiit.gos.stressmonitor.managers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

/**
 * Counts steps by finding turning points in the averaged accelerometer signal. A step is counted
 * only when each swing is large enough and close in size to the one before.
 */
public class StepMonitorManager implements SensorEventListener
{
    // CONSTRUCTORS
    public StepMonitorManager(Context context, Boolean vibrateOnStep)
    {
        mContext = context;
        mVibrateOnStep = vibrateOnStep;

        // ORIENTATION_MAX / 2 is integer division, giving 240.
        mYOffset = ORIENTATION_MAX / 2;
        mScale[0] = -(ORIENTATION_MAX / 2 * (1.0F / (SENSORS_GRAVITY_EARTH * 2)));
        // MAGNETIC_FIELD_EARTH_MAX is 60, so this scale is -4. An axis reading a becomes 240 - 4a;
        // at rest with z = 9.81 that is about 200.8.
        mScale[ACCELEROMETER_SCALE_INDEX] = -(ORIENTATION_MAX / 2 * (1.0F / SensorManager.MAGNETIC_FIELD_EARTH_MAX));

        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The constructor starts listening straight away at the fastest rate, before
        // registerListeners is called.
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_FASTEST);

        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public StepMonitorManager(Context context)
    {
        this(context, false);
    }

    // PUBLIC METHODS

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    /**
     * A larger value needs a bigger swing between extremes, so fewer steps are counted. The
     * default is 10.
     */
    public void setSensitivity(float sensitivity)
    {
        mLimit = sensitivity;
    }

    public void setVibrateOnStep(Boolean vibrateOnStep)
    {
        mVibrateOnStep = vibrateOnStep;
    }

    public long getSteps()
    {
        return mSteps;
    }

    public void registerListeners()
    {
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregisterListeners()
    {
        mSensorManager.unregisterListener(this);
    }

    /**
     * Process sensor event and counts steps.
     *
     * @param event SensorEvent
     */
    @Override
    public final void onSensorChanged(SensorEvent event)
    {
        float vSum = 0;

        Sensor sensor = event.sensor;
        synchronized (this)
        {
            if (sensor.getType() == Sensor.TYPE_ACCELEROMETER)
            {
                // The three axes are mapped to one scale and averaged into v.
                int i = 0;
                for (i = 0; i < 3; i++)
                {

                    final float value = mYOffset + event.values[i] * mScale[ACCELEROMETER_SCALE_INDEX];
                    vSum += value;
                }
                // Only slot 0 of the per-slot arrays is used.
                int k = 0;
                float v = vSum / 3;

                // An unchanged value keeps the last direction, so a still phone or a flat extreme
                // is no change of direction.
                float direction = (v > mLastValues[k] ? 1 : (v < mLastValues[k] ? -1 : mLastDirections[k]));
                if (direction == -mLastDirections[k])
                {
                    // Direction changed
                    int extType = (direction > 0 ? 0 : 1); // minimum or maximum?
                    // Index 0 holds the last minimum and index 1 the last maximum. Rising now
                    // means the previous sample was a minimum.
                    mLastExtremes[extType][k] = mLastValues[k];
                    float diff = Math.abs(mLastExtremes[extType][k] - mLastExtremes[1 - extType][k]);

                    if (diff > mLimit)
                    {
                        // Example: if the last swing was 15 and this one is 12, then 12 > 10 and
                        // 15 > 4, so both size checks pass.
                        boolean isAlmostAsLargeAsPrevious = diff > (mLastDiff[k] * 2 / 3);
                        boolean isPreviousLargeEnough = mLastDiff[k] > (diff / 3);
                        // A step is not counted right after a step matched on the opposite extreme
                        // type.
                        boolean isNotContra = (mLastMatch != 1 - extType);

                        if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough && isNotContra)
                        {
                            mSteps++;

                            // vibrate on step if set
                            if (mVibrateOnStep)
                            {
                                // The vibration lasts 300 ms.
                                mVibrator.vibrate(300);
                            }

                            mLastMatch = extType;
                        }
                        else
                        {
                            // A failed match clears the last match type, so the next qualifying
                            // swing of either type can count.
                            mLastMatch = -1;
                        }
                    }
                    // This is updated on every direction change, even when the swing is below
                    // mLimit.
                    mLastDiff[k] = diff;
                }
                mLastDirections[k] = direction;
                mLastValues[k] = v;
            }
        }
    }

    // FIELDS

    // Standard gravity in m/s^2, used to scale the sensor values.
    private final static float SENSORS_GRAVITY_EARTH = 9.80665f;
    private final static int ORIENTATION_MAX = 480;
    private final int ACCELEROMETER_SCALE_INDEX = 1;

    // The sensitivity of the detector.
    private float mLimit = 10;
    // The last averaged value.
    private float mLastValues[] = new float[3 * 2];
    private float mScale[] = new float[2];
    // The last identified direction
    private float mLastDirections[] = new float[3 * 2];
    // The last two distinct maximum and minimum values. These values are used to identify whether
    // there has been a change in direction AND that the change was large enough to be recognized as a step.
    private float mLastExtremes[][] =
            {
                    new float[3 * 2], new float[3 * 2]
            };
    // The last difference between subsequent extremas, which we also use to identify a valid step.
    private float mLastDiff[] = new float[3 * 2];
    // The extreme type that matched the last step.
    private int mLastMatch = -1;
    private float mYOffset;
    private Boolean mVibrateOnStep = false;
    private long mSteps = 0;

    private SensorManager mSensorManager = null;
    private Sensor mAccelerometer = null;
    private Vibrator mVibrator = null;
    private Context mContext = null;

}
