package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.IRestApiListener;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class WeeklyStatisticsActivityResponseListener implements IRestApiListener {

    /**
     * Held as Object. The WeeklyStatisticsActivity cast happens on each onFinished call, so a
     * mismatched receiver fails then.
     */
    private final Object receiver;

    public WeeklyStatisticsActivityResponseListener(Object receiver) {
        this.receiver = receiver;
    }

    private void invoke(RestApiResponse arg0) {
        ((WeeklyStatisticsActivity) receiver).handleDistribution(arg0);
    }

    @Override
    public final void onFinished(RestApiResponse arg0) {
        invoke(arg0);
    }
}
