package sk.ralbeno.fiit.gos.stressmonitor.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsUtils {

    /**
     * Checks whether the given permission is granted.
     * @return true if granted false otherwise
     */
    public static boolean isPermissionGranted(Context context, String permission){
        // Only PERMISSION_GRANTED returns true; a permission that was denied or never requested
        // gives false.
        return ContextCompat.checkSelfPermission(
                context,
                permission) == PackageManager.PERMISSION_GRANTED;
    }

}
