package sk.ralbeno.fiit.gos.stressmonitor.components.restapi;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.ralbeno.fiit.gos.stressmonitor.enums.StressMonitoringStatus;
import sk.ralbeno.fiit.gos.stressmonitor.exceptions.JsonConvertibleException;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IJsonConvertible;
import sk.ralbeno.fiit.gos.stressmonitor.utils.AuthenticationUtils;
import sk.ralbeno.fiit.gos.stressmonitor.utils.DateTimeUtils;

/**
 * Static utility methods for communication with REST API
 */
public class RestApiUtils {

    /**
     * Synchronous (blocking) registration of the user.
     * @param email email of the user
     * @param password password of the user
     * @param errorHandler error handler of a REST API request
     * @return response of the request
     */
    public static RestApiResponse register(String email, String password, IRestApiErrorHandler errorHandler) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("mail", email);
            payload.put("password", password);
            // Registration is sent without an authentication token (null). Checked failures are
            // rethrown as an unchecked RuntimeException that carries only the original message.
            return RestApi.execSync(new RestApiRequest(RestApiRequestType.POST, "https://service.example/api/2.0/register", payload), null, errorHandler);
        } catch (JSONException|RestApiException e) {
            throw new RuntimeException("Error while executing registration.\n\n" + e.getMessage());
        }
    }

    /**
     * Synchronous (blocking) authentication of the user to obtain the authorization token
     * @param email email of the user
     * @param password password of the user
     * @param errorHandler error handler of a REST API request
     * @return response of the request
     */
    public static RestApiResponse login(String email, String password, IRestApiErrorHandler errorHandler) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("mail", email);
            payload.put("password", password);
            // Unlike registration, login also sends "client": "mobile" along with the credentials.
            payload.put("client", "mobile");
            return RestApi.execSync(new RestApiRequest(RestApiRequestType.POST, "https://service.example/api/2.0/authenticate", payload), null, errorHandler);
        } catch (JSONException | RestApiException e) {
            throw new RuntimeException("Error while trying to log in.\n\n" + e.getMessage());
        }
    }

    /**
     * Asynchronously executes the request to store given object to the DB.
     * @param context application context
     * @param jsonConvertible object to store
     */
    public static void save(Context context, IJsonConvertible jsonConvertible) {
        JSONObject payload = new JSONObject();
        try {
            // The token is read and the object converted before anything is sent, so a conversion
            // failure throws here and no request goes out.
            String token = AuthenticationUtils.getAuthenticationToken(context);

            // the payload is an array that can hold multiple objects, but here only one object is stored
            payload.accumulate("payload", new JSONArray().put(jsonConvertible.convertToJson()));

            // The response is only logged. Callers get no result, and this method returns before
            // the request completes.
            RestApi.execAsync(new RestApiRequest(RestApiRequestType.POST, "https://service.example/api/2.0/save", payload), token, response -> {
                Log.i("REST API UTILS", "Code: " + response.getCode() + " Msg: " + response.getMessage() + " data: " + response.getData());
            });
        } catch (JSONException|JsonConvertibleException e) {
            throw new RuntimeException("Error in saving JsonConvertible object into DB.\n\n" + e.getMessage());
        }
    }

    /**
     * Asynchronously executes the request to store given objects to the DB.
     * @param context application context
     * @param jsonConvertibles objects to store
     */
    public static void save(Context context, Iterable<IJsonConvertible> jsonConvertibles) {
        JSONObject finalPayload = new JSONObject();
        JSONArray payload = new JSONArray();
        try {
            String token = AuthenticationUtils.getAuthenticationToken(context);
            // Every element is converted before sending, so one failing conversion aborts the
            // whole batch. An empty iterable still posts {"payload": []}.
            for (IJsonConvertible jsonConvertible: jsonConvertibles) {
                payload.put(jsonConvertible.convertToJson());
            }
            finalPayload.put("payload", payload);
            RestApi.execAsync(new RestApiRequest(RestApiRequestType.POST, "https://service.example/api/2.0/save", finalPayload), token, response -> {
                Log.i("REST API UTILS", "Code: " + response.getCode() + " Msg: " + response.getMessage() + " data: " + response.getData());
            });
        } catch (JSONException|JsonConvertibleException e) {
            throw new RuntimeException("Error in saving multiple JsonConvertible objects into DB.\n\n" + e.getMessage());
        }
    }

    /**
     * Asynchronously fetches list of activities in given datetime range.
     * @param context application context
     * @param from start date of requested activities range
     * @param to end date of requested activities range
     * @param listener response listener
     */
    public static void pullActivities(Context context, Calendar from, Calendar to, IRestApiListener listener) {
        // Both bounds go into the path as whole Unix seconds, from first and then to. Integer
        // division drops the milliseconds, so 1500000001999 ms becomes "1500000001".
        Uri uri = Uri.parse("https://service.example/api/2.0/activities").buildUpon()
                .appendPath(String.valueOf(from.getTimeInMillis() / 1000))
                .appendPath(String.valueOf(to.getTimeInMillis() / 1000))
                .build();

        String token = AuthenticationUtils.getAuthenticationToken(context);
        RestApi.execAsync(new RestApiRequest(RestApiRequestType.GET, uri.toString(), new JSONObject()), token, listener);
    }

    /**
     * Asynchronously fetches daily statistics of stress
     * @param context application context
     * @param listener response listener
     */
    public static void pullDailyStress(Context context, IRestApiListener listener) {
        // Defaults to the current date and time.
        pullDailyStress(context, Calendar.getInstance(), listener);
    }

    /**
     * Asynchronously fetches daily statistics of stress
     * @param context application context
     * @param days specific date for the day
     * @param listener response listener
     */
    public static void pullDailyStress(Context context, Calendar days, IRestApiListener listener) {
        // The path holds only the calendar day as yyyy-MM-dd, formatted in the device's default
        // time zone. The tz query parameter is sent alongside it.
        SimpleDateFormat sdf = getDateFormat();

        Uri.Builder uriBuilder = Uri.parse("https://service.example/api/2.0/day_stress").buildUpon()
                .appendPath(sdf.format(days.getTime()))
                .appendQueryParameter("tz", DateTimeUtils.getTimeZone());

        String token = AuthenticationUtils.getAuthenticationToken(context);
        RestApi.execAsync(new RestApiRequest(RestApiRequestType.GET, uriBuilder.build().toString(), new JSONObject()), token, listener);
    }

    /**
     * Asynchronously fetches weekly statistics of stress
     * @param context application context
     * @param listener response listener
     */
    public static void pullWeekStress(Context context, IRestApiListener listener) {
        pullWeekStress(context, Calendar.getInstance(), listener);
    }

    /**
     * Asynchronously fetches weekly statistics of stress
     * @param context application context
     * @param days specific date for the week
     * @param listener response listener
     */
    public static void pullWeekStress(Context context, Calendar days, IRestApiListener listener) {
        // Any day of the wanted week can be passed. The path carries only that day, in the same
        // format as the daily request.
        SimpleDateFormat sdf = getDateFormat();

        Uri.Builder uriBuilder = Uri.parse("https://service.example/api/2.0/week_stress").buildUpon()
                .appendPath(sdf.format(days.getTime()))
                .appendQueryParameter("tz", DateTimeUtils.getTimeZone());

        String token = AuthenticationUtils.getAuthenticationToken(context);
        RestApi.execAsync(new RestApiRequest(RestApiRequestType.GET, uriBuilder.build().toString(), new JSONObject()), token, listener);
    }

    /**
     * Asynchronously fetches stress distribution in time periods during the day
     * @param context application context
     * @param listener response listener
     */
    public static void pullDailyStressDistribution(Context context, IRestApiListener listener) {
        pullDailyStressDistribution(context, Calendar.getInstance(), listener);
    }

    /**
     * Asynchronously fetches stress distribution in time periods during the day
     * @param context application context
     * @param date specific date for the day
     * @param listener response listener
     */
    public static void pullDailyStressDistribution(Context context, Calendar date, IRestApiListener listener) {
        // Same path and tz layout as the daily stress request; only the endpoint differs.
        SimpleDateFormat sdf = getDateFormat();

        Uri.Builder uriBuilder = Uri.parse("https://service.example/api/2.0/day_stress_distribution").buildUpon()
                .appendPath(sdf.format(date.getTime()))
                .appendQueryParameter("tz", DateTimeUtils.getTimeZone());

        String token = AuthenticationUtils.getAuthenticationToken(context);
        RestApi.execAsync(new RestApiRequest(RestApiRequestType.GET, uriBuilder.build().toString(), new JSONObject()), token, listener);
    }

    /**
     * Asynchronously fetches stress distribution in time periods during the week
     * @param context application context
     * @param listener response listener
     */
    public static void pullWeeklyStressDistribution(Context context, IRestApiListener listener) {
        pullWeeklyStressDistribution(context, Calendar.getInstance(), listener);
    }

    /**
     * Asynchronously fetches stress distribution in time periods during the week
     * @param context application context
     * @param date specific date for the week
     * @param listener response listener
     */
    public static void pullWeeklyStressDistribution(Context context, Calendar date, IRestApiListener listener) {
        // Same path and tz layout as the weekly stress request; only the endpoint differs.
        SimpleDateFormat sdf = getDateFormat();

        Uri.Builder uriBuilder = Uri.parse("https://service.example/api/2.0/week_stress_distribution").buildUpon()
                .appendPath(sdf.format(date.getTime()))
                .appendQueryParameter("tz", DateTimeUtils.getTimeZone());

        String token = AuthenticationUtils.getAuthenticationToken(context);
        RestApi.execAsync(new RestApiRequest(RestApiRequestType.GET, uriBuilder.build().toString(), new JSONObject()), token, listener);
    }

    /**
     * Asynchronously fetches latest stress activity (if present)
     * @param context application context
     * @param listener response listener
     */
    public static void pullLatestStressActivity(Context context, IRestApiListener listener) {
        Uri.Builder uriBuilder = Uri.parse("https://service.example/api/2.0/latest_stress_activity").buildUpon();
        String token = AuthenticationUtils.getAuthenticationToken(context);
        RestApi.execAsync(new RestApiRequest(RestApiRequestType.GET, uriBuilder.build().toString(), new JSONObject()), token, listener);
    }

    /**
     * Logs Android exception to the server
     * @param context application context
     * @param json json representation of the exception
     */
    public static void logException(Context context, JSONObject json) {
        Uri.Builder uriBuilder = Uri.parse("https://service.example/api/2.0/log_exception").buildUpon();
        String token = AuthenticationUtils.getAuthenticationToken(context);
        // No listener is given, so the response is never observed here.
        RestApi.execAsync(new RestApiRequest(RestApiRequestType.POST, uriBuilder.build().toString(), json), token);
    }

    /**
     * Sets capturing action on the server
     * @param context application context
     * @param status capturing status
     */
    public static void setCapturing(Context context, StressMonitoringStatus status) {
        JSONObject json = new JSONObject();
        try {
            // The action is the enum constant's name in lower case. Renaming a constant changes
            // the value the server receives.
            json.put("action", status.name().toLowerCase());
            Uri.Builder uriBuilder = Uri.parse("https://service.example/api/2.0/monitoring").buildUpon();
            String token = AuthenticationUtils.getAuthenticationToken(context);
            // Blocks the calling thread until the server answers, and the response is discarded.
            RestApi.execSync(new RestApiRequest(RestApiRequestType.POST, uriBuilder.build().toString(), json), token);
        } catch (JSONException|RestApiException e) {
            throw new RuntimeException("Error while creating request to set action of stress capturing.\n\n" + e.getMessage());
        }
    }

    /**
     * Asynchronously fetches the capturing status from the server
     * @param context application context
     * @param listener response listener
     */
    public static void getCapturing(Context context, IRestApiListener listener) {
        Uri.Builder uriBuilder = Uri.parse("https://service.example/api/2.0/monitoring").buildUpon();
        String token = AuthenticationUtils.getAuthenticationToken(context);
        RestApi.execAsync(new RestApiRequest(RestApiRequestType.GET, uriBuilder.build().toString(), new JSONObject()), token, listener);
    }

    /**
     * Synchronously checks the validity of the authentication token (expiration perspective)
     * @param context application context
     * @return true if the token has expired, false otherwise
     */
    public static boolean checkAuthTokenExpiration(Context context) {
        try {
            Uri.Builder uriBuilder = Uri.parse("https://service.example/api/2.0/token_check").buildUpon();
            String token = AuthenticationUtils.getAuthenticationToken(context);
            RestApiResponse response = RestApi.execSync(new RestApiRequest(RestApiRequestType.GET, uriBuilder.build().toString(), new JSONObject()), token);
            // A response without "auth_status", or with any value other than "ok", is treated as
            // an expired token.
            return response.getJson().has("auth_status") ? !response.getJson().getString("auth_status").equals("ok") : true;
        } catch (RestApiException|JSONException e) {
            throw new RuntimeException("Error while checking authentication token expiration.\n\n" + e.getMessage());
        }
    }

    /**
     * A new formatter on every call, because SimpleDateFormat is not thread-safe and no instance
     * is shared between callers. Its digits are Latin whatever the device's locale, as the server
     * reads them.
     */
    private static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

}
