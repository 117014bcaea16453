package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.IRestApiListener;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the activity.
 */
final class WeeklyStatisticsActivityResponseListener2 implements IRestApiListener {

    /**
     * A null receiver throws NullPointerException on the first response.
     */
    private final Object receiver;

    public WeeklyStatisticsActivityResponseListener2(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * Targets handleDistribution, as the other two WeeklyStatisticsActivity response listeners do,
     * so they are interchangeable.
     */
    private void invoke(RestApiResponse response) {
        ((WeeklyStatisticsActivity) receiver).handleDistribution(response);
    }

    @Override
    public final void onFinished(RestApiResponse response) {
        invoke(response);
    }
}
