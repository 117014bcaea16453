package sk.ralbeno.fiit.gos.stressmonitor.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IConnectivityChangedListener;

/**
 * Tells every registered listener the new connectivity state on each connectivity broadcast.
 */
public class ConnectivityReceiver extends BroadcastReceiver
{
    private final List<IConnectivityChangedListener> mListeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        boolean isConnected = isConnectedOrConnecting(context);
        // A copy, so a listener may unregister itself while being told.
        for (IConnectivityChangedListener listener : new ArrayList<>(mListeners))
        {
            listener.onConnectivityChanged(isConnected);
        }
    }

    public void addOnConnectivityChangedListener(IConnectivityChangedListener listener)
    {
        if (!mListeners.contains(listener))
        {
            mListeners.add(listener);
        }
    }

    public void removeOnConnectivityListener(IConnectivityChangedListener listener)
    {
        mListeners.remove(listener);
    }

    public boolean isConnectedOrConnecting(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
