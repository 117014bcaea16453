package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.IRestApiListener;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the generated lambda method of the activity.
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
     * Calls the same lambda$1 as DailyStatisticsActivityResponseListener, so both deliver
     * responses to identical handling.
     */
    private void invoke(RestApiResponse arg0) {
        ((DailyStatisticsActivity) receiver).handleDistribution(arg0);
    }

    @Override
    public final void onFinished(RestApiResponse arg0) {
        invoke(arg0);
    }
}
