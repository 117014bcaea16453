/*
 * Captures a throwable's class name, message and capture time, plus one child record per stack
 * frame with that frame's file, line and method, and turns the resulting two-level tree into JSON.
 * The public constructor builds the top record and its frame children. convertToJson writes only
 * the fields that are set, then recurses once into the frame list. Frame records have no trace of
 * their own, so the recursion stops there.
 */
package sk.ralbeno.fiit.gos.stressmonitor.exceptions;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ExceptionData class which wraps thrown exception data and enables their conversion
 * into JSON object.
 */
public class ExceptionData {
    private String      mFilename;
    private String      mMessage;
    private String      mMethod;
    private Calendar    mTimestamp;
    /**
     * Integer.MIN_VALUE marks "no line". Only frame records set it, so only they emit "fileline".
     * Negative values a frame may report for unknown or native lines still differ from the marker
     * and are written.
     */
    private int         mLine = Integer.MIN_VALUE;
    private ArrayList<ExceptionData> mStackTrace;


    /**
     * Frame records leave message and stack trace null, so their JSON holds only timestamp,
     * source, filename, fileline and method.
     */
    private ExceptionData(StackTraceElement element) {
        mTimestamp = Calendar.getInstance();
        mFilename = element.getFileName();
        mLine = element.getLineNumber();
        mMethod = element.getMethodName();
    }


    public ExceptionData(Throwable exception) {
        // For the top record, mFilename holds the throwable's fully qualified class name rather
        // than a file name.
        mFilename = exception.getClass().getName();
        mMessage = exception.getMessage();
        mTimestamp = Calendar.getInstance();

        mStackTrace = new ArrayList<>();
        for (StackTraceElement element : exception.getStackTrace()) {
            mStackTrace.add(new ExceptionData(element));
        }
    }


    /**
     * Converts thrown exception information into JSONObject
     */
    public JSONObject convertToJson() throws JsonConvertibleException {
        JSONObject json = new JSONObject();

        try {
            // Stored as whole seconds through integer division, e.g. 12345 ms gives 12.
            json.put("timestamp", mTimestamp.getTimeInMillis() / 1000);
            json.put("source", "app");

            if (mFilename != null) {
                json.put("filename", mFilename);
            }
            if (mMessage != null) {
                json.put("message", mMessage);
            }
            if (mLine != Integer.MIN_VALUE) {
                json.put("fileline", mLine);
            }
            if (mMethod != null) {
                json.put("method", mMethod);
            }
            if (mStackTrace != null && mStackTrace.size() > 0) {
                JSONArray stack = new JSONArray();
                for (ExceptionData exception : mStackTrace) {
                    // A JsonConvertibleException from a frame passes straight out, because the
                    // catch below only handles JSONException.
                    stack.put(exception.convertToJson());
                }
                json.put("stacktrace", stack);
            }

            return json;
        }
        catch (JSONException e) {
            // Carries the partly filled object built so far, for context.
            throw new JsonConvertibleException(json, "Error converting ExceptionData to JSON.\n\n" + e.getMessage());
        }
    }
}
