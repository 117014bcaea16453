package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.IRestApiListener;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the generated lambda method of the activity.
 */
final class DailyStatisticsActivityResponseListener implements IRestApiListener {

    /**
     * Cast to DailyStatisticsActivity on every response. Neither onFinished nor invoke declares a
     * checked exception, so none can escape here.
     */
    private final Object receiver;

    public DailyStatisticsActivityResponseListener(Object receiver) {
        this.receiver = receiver;
    }

    private void invoke(RestApiResponse arg0) {
        ((DailyStatisticsActivity) receiver).handleDistribution(arg0);
    }

    @Override
    public final void onFinished(RestApiResponse arg0) {
        invoke(arg0);
    }
}
