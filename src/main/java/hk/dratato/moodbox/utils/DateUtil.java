/*
 * Formats and parses dates as strings with SimpleDateFormat patterns, and answers range questions
 * such as whether now lies between two days. Each method builds its own formatter, so calls and
 * threads share no formatter state. Methods that return the current time as a string go through
 * getCustomTime, which fixes the zone to GMT+8. Methods that take a long or a string use the
 * device's default zone, except the mm:ss ones, which use GMT. Parse failures are absorbed:
 * depending on the method they yield null, 0, false, an empty list or the input unchanged.
 */
package hk.dratato.moodbox.utils;

import android.util.Log;

import hk.dratato.moodbox.AppContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    private static final boolean DAYSTART_AT0 = true;

    public static final int MAX_YEAR = 2019;
    public static final int MIN_YEAR = 2016;
    /**
     * Seconds in one day (86,400), not milliseconds, so callers multiply by 1000.
     */
    private static final long timeDay = 60 * 60 * 24L;
    public final static String HHColonmm = "HH:mm";
    public final static String HHmm = "HHmm";
    public final static String MMss = "mm:ss";
    public final static String YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public  final static String YMDHMS2 = "yyyyMMddHHmmss";
    public final static String yyyy_MM_dd = "yyyy-MM-dd";
    public final static String yyyy_MM_dd_1 = "yyyyMMdd";
    public final static String yyyy_MM_dd_HH_mm = "yyyy-MM-dd HH:mm";
    static private final String ERROR = "error";

    /**
     * Private because the class only holds static methods.
     */
    private DateUtil() {

    }

    /**
     * Expects the full "yyyy-MM-dd HH:mm:ss" form and returns just its date part with the
     * separators removed; the time is discarded.
     */
    public static String getTimeFormatOfyyyyMMdd(String strDate) {
        Date date = DateUtil.getDateTime(strDate);
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
        String resDate = sd.format(date);
        return resDate;
    }

    public static String getDateTime() {
        return getCustomTime(YMDHMS);
    }

    public static String getDate() {
        return getCustomTime(yyyy_MM_dd);
    }

    /**
     * Today's date in GMT+8 as yyyyMMdd, taken from getCustomTime.
     */
    public static String getDeadline() {
        return getCustomTime(yyyy_MM_dd_1);
    }

    public static String getDate1() {
        return getCustomTime(YMDHMS);
    }

    public static String getDateOfHour() {
        return getCustomTime("yyyy-MM-dd HH");
    }

    public static String getDateOfHour1() {
        return getCustomTime("yyyyMMddHH");
    }

    public static String getTime() {
        return getCustomTime("HH:mm:ss");
    }

    public static String getDateOfMonth() {
        return getCustomTime("MM");
    }

    public static String getDateOfYear() {
        return getCustomTime("yyyy");
    }

    public static String getDateOfDay() {
        return getCustomTime("dd");
    }

    public static String getTimeOfHour() {
        return getCustomTime("HH");
    }

    public static String getTimeOfMinutes() {
        return getCustomTime("mm");
    }

    public static String getTimeOfHourAndMinute(long cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat(HHColonmm);
        return sdf.format(new Date(cc_time));
    }

    /**
     * Formats a duration in milliseconds as minutes and seconds. The GMT zone keeps the device
     * offset out, so 125000 gives "02:05". Whole hours are dropped, so 3725000 (1 h 2 min 5 s)
     * also gives "02:05".
     */
    public static String getCountDownTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(MMss);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(new Date(time));
    }

    public static String getHandTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(HHColonmm);
        return sdf.format(new Date(time));
    }

    public static String getAppointTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(yyyy_MM_dd_HH_mm);
        return sdf.format(new Date(time));
    }

    public static String getCXChangeTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        return sdf.format(new Date(time));
    }

    public static String getQRCodeTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(new Date(time));
    }

    public static String longConvertToStr(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(time));
    }

    public static String getDate(long cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(cc_time));
    }

    /**
     * Gives the same result as getCountDownTime, including dropping whole hours.
     */
    public static String getDateOfMmSs(long cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat(MMss);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(new Date(cc_time));
    }

    public static String getDateSS(long cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat(YMDHMS);
        return sdf.format(new Date(cc_time));
    }

    /**
     * The calendar and the formatter share the GMT+8 zone, so the result is the wall-clock time
     * there whatever the device zone is. For example, 23:30 UTC formats as 07:30 of the next day.
     */
    public static String getCustomTime(String format) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(cal.getTimeZone());
        return sdf.format(cal.getTime());
    }

    /**
     * Unlike the overload above, this one uses the device's default zone.
     */
    public static String getCustomTime(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * Parses the full "yyyy-MM-dd HH:mm:ss" form and returns null when the text does not parse.
     */
    public static Date getDateTime(String strDate) {
        return getDateByFormat(strDate, YMDHMS);
    }

    public static String getDateOfDay(long cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return sdf.format(new Date(cc_time));
    }

    /**
     * strDate must be in the full YMDHMS form; the caller supplies the output formatter.
     */
    public static String strTimeFormat(String strDate, SimpleDateFormat format) {
        Date date = DateUtil.getDateTime(strDate);
        String resDate = format.format(date);
        return resDate;
    }

    /**
     * Returns null on ParseException instead of throwing. SimpleDateFormat is lenient by default,
     * so an out-of-range field such as month 13 rolls over instead of failing.
     */
    public static Date getDateByFormat(String strDate, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(strDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Re-expresses strDate from format1 into format2 using the app's configuration locale, which
     * decides month and day names. For example, "03/05" read with "MM/dd" and written with "dd
     * MMM" gives "05 Mar" in English. Any failure returns strDate unchanged.
     */
    public static String getTransformFormat(String strDate, String format1, String format2) {
        try {
            Locale locale = AppContext.getInstance().getResources().getConfiguration().locale;
            SimpleDateFormat dateFormat = new SimpleDateFormat(format1, locale);
            Date date = dateFormat.parse(strDate);
            dateFormat = new SimpleDateFormat(format2, locale);
            return dateFormat.format(date);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }
    

    /**
     * Checks today's day of week in the device's default zone.
     */
    public static boolean isWeekend() {
        boolean isWeekend = false;
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
            isWeekend = true;
        }
        return isWeekend;
    }

    /**
     * True only when the moment lies between now and just under 7 days (604,800,000 ms) ago. A
     * future time gives a negative delta and so returns false.
     */
    public static boolean checkDateIsInSevenDays(long publicTimeMill) {
        long deltaTime = System.currentTimeMillis() - publicTimeMill;

        if (deltaTime >= 0 && deltaTime < 7 * 24 * 60 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" and returns epoch milliseconds in the device
     * zone. Malformed input, such as a missing field or non-numeric text, prints the stack trace
     * and yields 0.
     */
    public static long parseDate(String dateString) {
        try {
            String[] dandt = dateString.split(" ");
            String[] dateS = dandt[0].split("-");
            Calendar cal = Calendar.getInstance();
            // Clearing first sets to zero every field not set below, notably milliseconds, and the
            // time of day in the date-only case.
            cal.clear();
            if (dandt.length == 1) {
                // Calendar months are zero-based, hence the minus one.
                cal.set(
                        Integer.parseInt(dateS[0]),
                        Integer.parseInt(dateS[1]) - 1,
                        Integer.parseInt(dateS[2]));
            } else {
                String[] timeS = dandt[1].split(":");
                cal.set(
                        Integer.parseInt(dateS[0]),
                        Integer.parseInt(dateS[1]) - 1,
                        Integer.parseInt(dateS[2]),
                        Integer.parseInt(timeS[0]),
                        Integer.parseInt(timeS[1]),
                        Integer.parseInt(timeS[2]));
            }
            return cal.getTimeInMillis();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Returns frontDays + afterDays + 1 independent calendars, each a copy of today shifted by an
     * offset from -frontDays to afterDays. For example, frontDays 2 and afterDays 1 give today-2,
     * today-1, today and today+1. The passed calendar is not changed.
     */
    public static List<Calendar> getAreaDate(Calendar today, int frontDays, int afterDays) {
        List<Calendar> calendarList = new ArrayList<Calendar>();
        for (int i = 0 - frontDays; i <= afterDays; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(today.getTime());
            calendar.add(Calendar.DATE, i);
            calendarList.add(calendar);
        }
        return calendarList;
    }
    
    /**
     * Lists every day of today's month as yyyy-MM-dd, giving 29 entries for a February in a leap
     * year. The passed Calendar is modified and is left on the month's last day.
     */
    public static List<String> getMonthDate(Calendar today) {
        List<String> dateList = new ArrayList<String>();
        SimpleDateFormat dateFormat = new SimpleDateFormat(yyyy_MM_dd);
        int lastDay = today.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < lastDay; i++) {
            today.set(Calendar.DAY_OF_MONTH, i + 1);
            String date = dateFormat.format(today.getTime());
            dateList.add(date);
        }
        return dateList;
    }
    
    /**
     * Splits an HH:mm range into hour slots. The first slot is beginTime itself, and each later
     * slot is begin plus i hours snapped to minute 0. A parse failure returns an empty list.
     */
    public static List<String> getAreaHour(String beginTime, String endTime) {
        List<String> hourList = new ArrayList<String>();
        SimpleDateFormat dateFormat = new SimpleDateFormat(HHColonmm);
        try {
            Date beginDate = dateFormat.parse(beginTime);
            Date endDate = dateFormat.parse(endTime);
            Calendar calendar = Calendar.getInstance();
            long interval = endDate.getTime() - beginDate.getTime();
            int intervalHour = (int) (interval / 1000 / 3600) ;
            boolean divisible = (interval / 1000) % 3600 ==0;
            // Decrementing on a whole number of hours excludes the end. "09:30" to "12:00" is 2.5
            // h, so intervalHour stays 2 and the slots are 09:30, 10:00 and 11:00. "09:00" to
            // "12:00" is exactly 3 h, decremented to 2, giving 09:00, 10:00 and 11:00. Equal times
            // give -1 and an empty list.
            intervalHour = (divisible) ? --intervalHour : intervalHour;

            for (int i = 0; i <= intervalHour; i++) {
                calendar.setTimeInMillis(beginDate.getTime());
                calendar.add(Calendar.HOUR_OF_DAY, i);
                if (i > 0) {
                    calendar.set(Calendar.MINUTE, 0);
                }
                String date =  dateFormat.format(calendar.getTime());
                hourList.add(date);
            }
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return hourList;
    }
    
    /**
     * Builds begin and end instants on selectDate's day from the HH:mm times and tests whether
     * requestDate (yyyy-MM-dd HH:mm) falls between them, both ends inclusive. Any parse failure
     * gives false.
     */
    public static boolean isCurWorkShift(String beginTime, String endTime, String selectDate, String requestDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(yyyy_MM_dd);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(selectDate));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            dateFormat = new SimpleDateFormat(HHColonmm);
            Date beginDate = dateFormat.parse(beginTime);

            calendar.setTime(beginDate);
            // set(year, month, day) replaces only the date fields and keeps the hour and minute
            // just parsed; seconds stay 0 from the HH:mm parse.
            calendar.set(year, month, day);
            long begin = calendar.getTimeInMillis();

            Date endDate = dateFormat.parse(endTime);
            calendar.setTime(endDate);
            calendar.set(year, month, day);
            long end = calendar.getTimeInMillis();

            dateFormat = new SimpleDateFormat(yyyy_MM_dd_HH_mm);
            Date curDate = dateFormat.parse(requestDate);
            long requestTime = curDate.getTime();

            // Both bounds sit on the same day, so the end must not be earlier than the begin for
            // any request time to match.
            return (begin <= requestTime) && (requestTime <= end);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * month is 1-based here (1 = January), unlike Calendar.MONTH. For example, 12 gives true,
     * while 2 and 4 give false.
     */
    private static boolean isMonthOf31Days(int month) {
        boolean firstCondition = month == 1 || month == 3;
        boolean secondCondition = month == 5 || month == 7;
        boolean thirdCondition = month == 8 || month == 10 || month == 12;

        return firstCondition || secondCondition || thirdCondition;
    }

    /**
     * Gregorian rule: 2016 and 2000 are leap years, while 1900 is not.
     */
    private static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }
    
    /**
     * Returns the start of today (00:00:00.000) in the device's default zone as epoch
     * milliseconds.
     */
    public static long getCurrDateTimeEndWithDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
    
    /**
     * The pattern has no separator between date and time, so input must look like
     * "yyyy-MM-ddHH:mm:ss". Empty input or a parse failure returns 0.
     */
    public static long getLongForStr(String mTime) {
        long mTimeL = 0;
        if (!StringUtils.isEmpty(mTime)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
                Date date1 = sdf.parse(mTime);
                mTimeL = date1.getTime();
                LogUtils.d("-->> long " + mTimeL);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mTimeL;
    }

    /**
     * Both arguments are yyyyMMdd days. Returns true when now is strictly after the start day's
     * midnight and before the end day's midnight plus one day, so the whole end day counts. When
     * start and end are the same day, any moment of that day after 00:00:00.000 qualifies. A parse
     * failure gives false.
     */
    public static boolean isBetweenDate(String start, String end){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date startDate = sdf.parse(start);
            Date endDate = sdf.parse(end);
            Date nowDate = new Date();

            long startTime = startDate.getTime();
            // timeDay is in seconds, so multiplying by 1000 gives 86,400,000 ms.
            long endTime = endDate.getTime() + timeDay * 1000;
            long nowTime = nowDate.getTime();
            if(nowTime>startTime && endTime>nowTime){
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True once now is past the midnight that starts specialDay, so it is already true during that
     * day. A parse failure gives false.
     */
    public static boolean isAfterDate(String specialDay){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date specialDate = sdf.parse(specialDay);
            Date nowDate = new Date();

            long specialTime = specialDate.getTime();
            long nowTime = nowDate.getTime();
            if(nowTime>specialTime){
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Logs the unparsable text with the exception and returns null instead of throwing.
     */
    public static Date parseDateInFilename(String pattern, String dateInFilename) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            return format.parse(dateInFilename);
        } catch (Exception e) {
            Log.e("DateUtil", "parse filename datetime error - " + dateInFilename, e);
            return null;
        }
    }
}
