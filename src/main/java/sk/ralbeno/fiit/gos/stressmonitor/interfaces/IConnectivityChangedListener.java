/*
 * Callback that receives the new connectivity state as a single flag.
 */
package sk.ralbeno.fiit.gos.stressmonitor.interfaces;

public interface IConnectivityChangedListener
{
    void onConnectivityChanged(boolean isConnected);
}
