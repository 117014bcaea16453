/*
 * Adapts a REST API completion callback into a call on WeeklyStatisticsActivity: onFinished passes
 * the response through invoke to handleDistribution unchanged.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.IRestApiListener;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

/**
 * Forwards the callback to the activity.
 */
final class WeeklyStatisticsActivityResponseListener3 implements IRestApiListener {

    /**
     * Typed as Object and cast only when a response arrives, so a receiver of the wrong type fails
     * then with ClassCastException.
     */
    private final Object receiver;

    public WeeklyStatisticsActivityResponseListener3(Object receiver) {
        this.receiver = receiver;
    }

    private void invoke(RestApiResponse response) {
        ((WeeklyStatisticsActivity) receiver).handleDistribution(response);
    }

    @Override
    public final void onFinished(RestApiResponse response) {
        invoke(response);
    }
}
