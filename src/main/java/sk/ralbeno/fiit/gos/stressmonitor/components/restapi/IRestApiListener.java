package sk.ralbeno.fiit.gos.stressmonitor.components.restapi;

/**
 * Runs on the main thread. A request that failed and cancelled itself never reaches it.
 */
public interface IRestApiListener {
	public void onFinished(RestApiResponse response);
}
