package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.IRestApiListener;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class WeeklyStatisticsActivityResponseListener3 implements IRestApiListener {

    /**
     * The cast is checked on each call, not at construction.
     */
    private final Object receiver;

    public WeeklyStatisticsActivityResponseListener3(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * Same target as WeeklyStatisticsActivityResponseListener. Unlike the error handlers, no
     * checked exception can leave onFinished.
     */
    private void invoke(RestApiResponse arg0) {
        ((WeeklyStatisticsActivity) receiver).handleDistribution(arg0);
    }

    @Override
    public final void onFinished(RestApiResponse arg0) {
        invoke(arg0);
    }
}
