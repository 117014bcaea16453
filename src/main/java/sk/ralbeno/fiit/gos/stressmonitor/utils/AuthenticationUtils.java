package sk.ralbeno.fiit.gos.stressmonitor.utils;

import android.content.Context;
import android.content.Intent;

import java.net.HttpURLConnection;

import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;
import sk.ralbeno.fiit.gos.stressmonitor.frontend.activities.LoginActivity;
import sk.ralbeno.fiit.gos.stressmonitor.managers.KeyValueStorageManager;

/**
 * Utility class for user authentication.
 */

public class AuthenticationUtils {

    /**
     * Saving, reading and removing all go through this one key in KeyValueStorageManager.
     */
    private static String AUTH_TOKEN_KEY = "AUTH_TOKEN";

    /**
     * Get authentication token for REST API headers.
     * @param context
     * @return
     */
    public static String getAuthenticationToken(Context context){
        return KeyValueStorageManager.read(context, AUTH_TOKEN_KEY);
    }

    /**
     * Remove the authentication token.
     * @param context
     */
    public static void removeAuthenticationToken(Context context){
        KeyValueStorageManager.remove(context, AUTH_TOKEN_KEY);
    }

    /**
     * Determines whether the REST API response means authentication is needed.
     * @param response
     * @return
     */
    public static boolean isAuthenticationNeeded(RestApiResponse response){
        // Only 401 counts; any other code, including other error codes, is treated as not needing
        // a login.
        return response.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED;
    }

    /**
     * Handles the authentication need state
     * @param context
     * @param response
     */
    public static void handleAuthenticationNeed(Context context, RestApiResponse response){
        // For any other response code, the current screen stays as it is.
        if(AuthenticationUtils.isAuthenticationNeeded(response)){
          handleAuthenticationNeed(context);
        }
    }

    /**
     * Handles the authentication need state
     * @param context
     */
    public static void handleAuthenticationNeed(Context context){
        Intent loginIntent = new Intent(context, LoginActivity.class);
        // The context may be the application's, which starts activities only in a new task.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens the login screen on top of the current one; the stored token is left in place
        // here.
        context.startActivity(loginIntent);
    }

    /**
     * Save authentication token for REST API headers.
     * @param token - string value of token
     * @param context
     */
    public static void saveAuthenticationToken(Context context, String token){
        KeyValueStorageManager.save(context, AUTH_TOKEN_KEY, token);
    }

}
