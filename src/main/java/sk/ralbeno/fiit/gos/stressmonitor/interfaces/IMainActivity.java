/*
 * Lets other code exit the application and get a Context.
 */
package sk.ralbeno.fiit.gos.stressmonitor.interfaces;

import android.content.Context;

public interface IMainActivity
{
    void exitApplication();

    Context getContext();
}
