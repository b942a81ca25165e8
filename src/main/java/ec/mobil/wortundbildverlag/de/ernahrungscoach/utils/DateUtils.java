package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats of the app:
 * RFC 1123 for the HTTP date headers (Date, Last-Modified, If-Modified-Since, ...),
 * "simple" (yyyy-MM-dd) for the diary days stored locally and sent to the server,
 * and the German texts shown to the user.
 */
public class DateUtils {

    /**
     * The pattern is read with Locale.US and GMT in getRfc1123Format, so names and the zone stay
     * in English whatever the device locale is.
     */
    private static final String RFC1123_PATTERN = "EEE, dd MMM yyyy HH:mm:ss zzz";
    private static final String SIMPLE_PATTERN = "yyyy-MM-dd";
    private static final String SHORT_PATTERN = "dd.MM.";
    private static final String DISPLAY_PATTERN = "EEE, dd.MM.yyyy";
    private static final String DAY_OF_WEEK_PATTERN = "EEEE";
    private static final String MONTH_PATTERN = "MMMM";

    private static final Locale DISPLAY_LOCALE = Locale.GERMAN;
    /**
     * 86,400,000 ms, computed as a long.
     */
    private static final long DAY_IN_MILLIS = 24 * 60 * 60 * 1000L;

    public static String formatToRfc1123(Date date) {
        if (date == null) {
            return null;
        }
        return getRfc1123Format().format(date);
    }

    /**
     * @return the date of an HTTP date header, or null if it can't be read
     */
    public static Date parseRfc1123(String date) {
        if (date == null) {
            return null;
        }
        try {
            return getRfc1123Format().parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatToSimple(Date date) {
        if (date == null) {
            return null;
        }
        // A new format on each call, since SimpleDateFormat keeps state and isn't thread-safe.
        // Locale.US keeps the digits ASCII.
        return new SimpleDateFormat(SIMPLE_PATTERN, Locale.US).format(date);
    }

    /**
     * @return the start of the given day (yyyy-MM-dd), or null if it can't be read
     */
    public static Date parseSimple(String date) {
        if (date == null) {
            return null;
        }
        try {
            // Parsed in the device's time zone, so the result is local midnight. The default
            // lenient parsing rolls a month of 13 into the next year.
            return new SimpleDateFormat(SIMPLE_PATTERN, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Day and month, e.g. "05.11."
     */
    public static String formatToShort(Date date) {
        return new SimpleDateFormat(SHORT_PATTERN, DISPLAY_LOCALE).format(date);
    }

    /**
     * Weekday and full date, e.g. "Mi., 05.11.2014"
     */
    public static String formatToDisplay(Date date) {
        return new SimpleDateFormat(DISPLAY_PATTERN, DISPLAY_LOCALE).format(date);
    }

    /**
     * Number of calendar days from start to end (negative if end is before start).
     */
    public static int daysBetween(Calendar start, Calendar end) {
        long startDay = startOfDay(start).getTimeInMillis();
        long endDay = startOfDay(end).getTimeInMillis();
        // rounded, as days with a daylight saving change are an hour shorter or longer
        return (int) Math.round((endDay - startDay) / (double) DAY_IN_MILLIS);
    }

    /**
     * @param date day as yyyy-MM-dd
     * @return true if the day comes after today
     */
    public static boolean isAfterToday(String date) {
        Date day = parseSimple(date);
        if (day == null) {
            return false;
        }
        // The start of tomorrow. Any day not before it lies after today.
        Calendar tomorrow = startOfDay(Calendar.getInstance());
        tomorrow.add(Calendar.DATE, 1);
        return !day.before(tomorrow.getTime());
    }

    /**
     * @param date day as yyyy-MM-dd
     * @return true if the day hasn't begun yet
     */
    public static boolean isDateInFuture(String date) {
        Date day = parseSimple(date);
        // Today's midnight has already passed, so today gives false.
        return day != null && day.after(new Date());
    }

    public static boolean isTheSameDay(Date first, Date second) {
        Calendar firstCal = Calendar.getInstance();
        firstCal.setTime(first);
        Calendar secondCal = Calendar.getInstance();
        secondCal.setTime(second);
        // Both dates are compared in the device's time zone.
        return firstCal.get(Calendar.YEAR) == secondCal.get(Calendar.YEAR)
                && firstCal.get(Calendar.DAY_OF_YEAR) == secondCal.get(Calendar.DAY_OF_YEAR);
    }

    public static int getDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Name of the weekday, e.g. "Montag"
     */
    public static String getDayOfWeek(Date date) {
        return new SimpleDateFormat(DAY_OF_WEEK_PATTERN, DISPLAY_LOCALE).format(date);
    }

    /**
     * Name of the month, e.g. "November"
     */
    public static String getMonth(Date date) {
        return new SimpleDateFormat(MONTH_PATTERN, DISPLAY_LOCALE).format(date);
    }

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * @param month month as in {@link Calendar#MONTH} (0 is January)
     * @return name of the month, e.g. "Januar"
     */
    public static String getMonthName(int month) {
        // Valid months are 0 to 11.
        return DateFormatSymbols.getInstance(DISPLAY_LOCALE).getMonths()[month];
    }

    private static SimpleDateFormat getRfc1123Format() {
        SimpleDateFormat format = new SimpleDateFormat(RFC1123_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    private static Calendar startOfDay(Calendar calendar) {
        // Works on a clone so the caller's calendar keeps its time.
        Calendar day = (Calendar) calendar.clone();
        // HOUR_OF_DAY, not the 12-hour HOUR field, which would leave afternoon times at 12:00.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
