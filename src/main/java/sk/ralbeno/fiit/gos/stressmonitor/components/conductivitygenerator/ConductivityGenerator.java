package sk.ralbeno.fiit.gos.stressmonitor.components.conductivitygenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Produces synthetic skin conductivity samples at FREQUENCY samples per second, built from
 * one-minute blocks of MINUTE * FREQUENCY = 240 samples.
 */
public class ConductivityGenerator {

    // samples per second
    private static final int FREQUENCY = 4;

    private static final int MINUTE = 60;

    private static final int RISE_TIME = 1;
    private static final int DROP_TIME = 3;

    private static final double AMPLITUDE_SIZE = 3.0;
    private static final double TONIC_VALUE = 5.0;

    /**
     * nextDouble is in [0, 1), so about a third of the minutes are stressful.
     */
    private static final double STRESSFUL_CHANCE = 0.33;

    /**
     * @return object with generated data with default values
     */
    public static ConductivityTimelineData generateFakeData() {
        return generateFakeData(System.currentTimeMillis(), MINUTE);
    }

    /**
     * @param  interval length of the timeline in seconds
     * @return          object with generated data
     */
    public static ConductivityTimelineData generateFakeData(long interval) {
        return generateFakeData(System.currentTimeMillis(), interval);
    }

    /**
     * @param  startTime of the timeline
     * @param  interval length of the timeline in seconds
     * @return          object with generated data
     */
    public static ConductivityTimelineData generateFakeData(long startTime, long interval) {
        List<Double> values = new ArrayList<>();
        // For example, interval 90 gives 360 samples: one whole block of 240, then the first 120
        // of a second block. A zero or negative interval gives an empty list.
        long maxSamples = interval * FREQUENCY;

        // generate one minute samples till we have enough
        while (values.size() < maxSamples) {
            // A fresh random block is generated even when only part of it is used.
            List<Double> temp = generateOneMinute();

            long diff = maxSamples - values.size();

            // if the difference is at least one minute of samples, then addAll
            if (diff >= MINUTE * FREQUENCY) {
                // A whole block fits, so it is appended unchanged.
                values.addAll(temp);

                // otherwise add only the number of samples to the difference
            } else {
                // temp.get(i) stays in range because diff is below 240 here and every block holds
                // exactly 240 samples.
                for (int i = 0; i < diff; i++) {
                    values.add(temp.get(i));
                }
            }
        }

        return new ConductivityTimelineData(startTime, interval, values);
    }

    /**
     * Generates one minute of conductivity samples.
     *
     * @return list of one minute conductivity samples
     * <br><i>(list size = [MINUTE*FREQUENCY])</i>
     */
    private static List<Double> generateOneMinute() {
        List<Double> values = new ArrayList<>();

        /* if double value between 0 and 1 is smaller or equal to STRESSFUL_CHANCE => minute is stressful */
        boolean stressful = new Random().nextDouble() <= STRESSFUL_CHANCE;

        /* stressful, reset back to tonic, non-stressful */
        if (stressful) {
            // stress reactions one after another for the whole minute
            for (int i = 0; i < MINUTE / (RISE_TIME + DROP_TIME); i++) {
                // 60 / (1 + 3) = 15 reactions of 16 samples each fill exactly 240 samples. This
                // holds only while MINUTE is a multiple of RISE_TIME + DROP_TIME.
                values.addAll(generateStressReaction());
            }

            /* nonstressful */
        } else {
            // Three segments of 32 tonic samples, one 16-sample reaction and 32 more tonic samples
            // give 3 * 80 = 240. The literals 3 and 8 must change together with FREQUENCY and the
            // reaction length.
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < (FREQUENCY * 8); j++) {
                    values.add(TONIC_VALUE);
                }

                values.addAll(generateStressReaction());

                for (int j = 0; j < (FREQUENCY * 8); j++) {
                    values.add(TONIC_VALUE);
                }
            }
        }

        return values;
    }

    /**
     * Generates one stress reaction that goes from tonic value up to max stress during RISE_TIME
     * and back down to tonic during DROP_TIME.
     *
     * @return list of gradually increasing stress samples from tonic to max and back to tonic value
     * <br><i>(list size = [(RISE_TIME + DROP_TIME) * FREQUENCY])</i>
     */
    private static List<Double> generateStressReaction() {
        List<Double> values = new ArrayList<>();

        // from tonic value up to max stress during RISE_TIME
        for (int i = 1; i <= FREQUENCY * RISE_TIME; i++) {
            // Steps of 3.0 / 1 / 4 = 0.75 starting at i = 1 give 5.75, 6.5, 7.25, 8.0. The peak is
            // TONIC_VALUE + AMPLITUDE_SIZE, and the tonic itself is not repeated.
            values.add(TONIC_VALUE + ((AMPLITUDE_SIZE / RISE_TIME / FREQUENCY) * i));
        }

        // from max stress back to tonic value during DROP_TIME
        for (int i = FREQUENCY * DROP_TIME - 1; i >= 0; i--) {
            // Steps of 3.0 / 3 / 4 = 0.25 for i = 11 down to 0 give 7.75 down to 5.0. This ends
            // exactly at the tonic and skips the peak already emitted.
            values.add(TONIC_VALUE + ((AMPLITUDE_SIZE / DROP_TIME / FREQUENCY) * i));
        }

        return values;
    }
}
