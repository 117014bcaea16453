package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.IRestApiListener;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the activity.
 */
final class DailyStatisticsActivityResponseListener2 implements IRestApiListener {

    /**
     * The receiver type is checked only when onFinished runs.
     */
    private final Object receiver;

    public DailyStatisticsActivityResponseListener2(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * Calls the same handleDistribution as DailyStatisticsActivityResponseListener, so both
     * deliver responses to identical handling.
     */
    private void invoke(RestApiResponse response) {
        ((DailyStatisticsActivity) receiver).handleDistribution(response);
    }

    @Override
    public final void onFinished(RestApiResponse response) {
        invoke(response);
    }
}
