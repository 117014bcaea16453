package sk.ralbeno.fiit.gos.stressmonitor.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiUtils;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IJsonConvertible;

/**
 * Stores on the server each activity that the content observers broadcast in the extra ACTIVITY.
 */
public class StoreActivityReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        RestApiUtils.save(context, (IJsonConvertible) intent.getSerializableExtra("ACTIVITY"));
    }
}
