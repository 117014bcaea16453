/*
 * Start and stop pair for observing content, each given a Context.
 */
package sk.ralbeno.fiit.gos.stressmonitor.interfaces;

import android.content.Context;

public interface IContentObserver
{
    void startObserving(Context context);
    void endObserving(Context context);
}
