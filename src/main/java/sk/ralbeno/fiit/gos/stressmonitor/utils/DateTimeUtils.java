package sk.ralbeno.fiit.gos.stressmonitor.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateTimeUtils {

    /**
     * Each format is created on first use and then shared by every later call.
     */
    private static SimpleDateFormat mDayFormat          = null;
    private static SimpleDateFormat mDateFormat         = null;
    private static SimpleDateFormat mDateTimeFormat     = null;
    private static SimpleDateFormat mTimeFormat         = null;

    private static SimpleDateFormat getDayFormat(){
        if(mDayFormat == null){
            // "EEEE" gives the full day name in the default locale.
            mDayFormat = new SimpleDateFormat("EEEE");
        }
        return mDayFormat;
    }

    private static SimpleDateFormat getDateFormat(){
        if(mDateFormat == null){
            mDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        }
        return mDateFormat;
    }

    private static SimpleDateFormat getDateTimeFormat(){
        if(mDateTimeFormat == null){
            mDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        }
        return mDateTimeFormat;
    }

    private static SimpleDateFormat getTimeFormat(){
        if(mTimeFormat == null){
            mTimeFormat = new SimpleDateFormat("HH:mm");
        }
        return mTimeFormat;
    }


    /**
     * Returns current time zone name.
     * @return String - time zone name
     */
    public static String getTimeZone(){
        return TimeZone.getDefault().getID();
    }

    /**
     * Format a day of the week represented  by Calendar instance.
     * @param date - Calendar date to be represented
     * @return formatted day string
     */
    public static String getDayRepresentation(Calendar date){
        return getDayFormat().format(date.getTime());
    }

    /**
     * Format a date represented  by Calendar instance.
     * @param date Calendar date to be represented
     * @return formatted date string
     */
    public static String getDateFormatted(Calendar date){
        return getDateFormat().format(date.getTime());
    }

    /**
     * Format date and time into pretty representation.
     * @param date Calendar date to be represented
     * @return formatted string with date and time
     */
    public static String getDateTimeFormatted(Calendar date){
        return getDateTimeFormat().format(date.getTime());
    }

    /**
     * Format time into pretty representation.
     * @param date Calendar date to be represented
     * @return formatted string with time
     */
    public static String getTimeFormatted(Calendar date){
        return getTimeFormat().format(date.getTime());
    }

    public static String getTimeFormatted(Calendar date, String pattern){
        // A new formatter is built on each call so that any pattern can be used; it is not cached.
        return new SimpleDateFormat(pattern).format(date.getTime());
    }

    /**
     * Chunks are joined with single spaces, for example "2 days 3 hours 0 minutes".
     */
    public static String getDateDiffFormatted(Calendar startDate, Calendar endDate){
        String toReturn = "";
        for(String chunk : formatDateDiffMap(getDateDiffMap(startDate, endDate))){
            toReturn += chunk + " ";
        }
        return toReturn.trim();
    }

    public static ArrayList<String> getDateDiffFormattedList(Calendar startDate, Calendar endDate){
        return formatDateDiffMap(getDateDiffMap(startDate, endDate));
    }

    private static ArrayList<String> formatDateDiffMap(Map<TimeUnit, Long> dateDiff){

        ArrayList<String> toReturn = new ArrayList<>();

        // The list always has three entries in the order days, hours, minutes, and a unit with no
        // value keeps its "0 ..." text, so positions never shift.
        toReturn.add(0, "0 days");
        toReturn.add(1,"0 hours");
        toReturn.add(2,"0 minutes");

        // A value of exactly 1 gets the singular word and larger values the plural; a value of
        // zero or less keeps the default text.
        if(dateDiff.get(TimeUnit.DAYS) > 0){
            if(dateDiff.get(TimeUnit.DAYS) == 1){
                toReturn.set(0, String.valueOf(dateDiff.get(TimeUnit.DAYS))+ " day");
            } else {
                toReturn.set(0, String.valueOf(dateDiff.get(TimeUnit.DAYS))+ " days");
            }
        }

        if(dateDiff.get(TimeUnit.HOURS) > 0){
            if(dateDiff.get(TimeUnit.HOURS) == 1){
                toReturn.set(1, String.valueOf(dateDiff.get(TimeUnit.HOURS))+ " hour");
            } else {
                toReturn.set(1, String.valueOf(dateDiff.get(TimeUnit.HOURS))+ " hours");
            }
        }

        if(dateDiff.get(TimeUnit.MINUTES) > 0){
            if(dateDiff.get(TimeUnit.MINUTES) == 1){
                toReturn.set(2, String.valueOf(dateDiff.get(TimeUnit.MINUTES))+ " minute");
            } else {
                toReturn.set(2, String.valueOf(dateDiff.get(TimeUnit.MINUTES))+ " minutes");
            }
        }

        return toReturn;

    }

    private static Map<TimeUnit,Long> getDateDiffMap(Calendar startDate, Calendar endDate){

        long T1 = startDate.getTimeInMillis();
        long T2 = endDate.getTimeInMillis();

        // Difference in milliseconds
        long diffInMillies = T2 - T1;

        // TimeUnit declares NANOSECONDS through DAYS, so reversing puts DAYS first and each larger
        // unit takes its share before the smaller ones.
        List<TimeUnit> units = new ArrayList<>(EnumSet.allOf(TimeUnit.class));
        // Reverse to start with days and lower timeunits
        Collections.reverse(units);

        // Time Difference in Different Units stored in LinkedHashMap
        // to keep the units in order
        Map<TimeUnit,Long> toReturn = new LinkedHashMap<>();

        long milliesRest = diffInMillies;

        for(TimeUnit unit : units) {
            //calculate difference in this unit
            long diff = unit.convert(milliesRest, TimeUnit.MILLISECONDS);
            long diffInMilliesForUnit = unit.toMillis(diff);
            // Worked example: 93,784,000 ms gives DAYS 1 (rest 7,384,000), HOURS 2 (rest 184,000),
            // MINUTES 3 (rest 4,000), SECONDS 4, and 0 for smaller units.
            milliesRest = milliesRest - diffInMilliesForUnit;
            //put result in map
            toReturn.put(unit,diff);
        }

        return toReturn;

    }



}
