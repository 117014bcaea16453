/*
 * Routes a completed REST API call to the capturing-status path: onFinished forwards the
 * RestApiResponse unchanged to handleCapturingStatus on the held HomeScreenActualFragment.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.fragments;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.IRestApiListener;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;

final class HomeScreenActualResponseListenerC implements IRestApiListener {
    /**
     * Held as Object; the cast runs per response, so a mismatched target throws ClassCastException
     * at callback time.
     */
    private final Object target;

    /**
     * No filtering here; every response, null included, reaches handleCapturingStatus.
     */
    private final void handleResponse(RestApiResponse restApiResponse) {
        ((HomeScreenActualFragment) this.target).handleCapturingStatus(restApiResponse);
    }

    public HomeScreenActualResponseListenerC(Object target) {
        this.target = target;
    }

    @Override
    public final void onFinished(RestApiResponse restApiResponse) {
        handleResponse(restApiResponse);
    }
}
