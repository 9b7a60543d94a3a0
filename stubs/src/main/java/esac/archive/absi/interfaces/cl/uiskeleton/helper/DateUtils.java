// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import java.util.Calendar;
import java.util.Date;

/**
 * Day arithmetic in the default time zone.
 */
public class DateUtils {

    /** The date moved by the given number of days (negative: back). */
    public static Date getNDaysLater(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    /** The same day at 00:00:00.000. */
    public static Date setBeginningOfDay(Date date) {
        return setTime(date, 0, 0, 0, 0);
    }

    /** The same day at 23:59:59.999. */
    public static Date setEndOfDay(Date date) {
        return setTime(date, 23, 59, 59, 999);
    }

    private static Date setTime(Date date, int h, int m, int s, int ms) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);
        c.set(Calendar.SECOND, s);
        c.set(Calendar.MILLISECOND, ms);
        return c.getTime();
    }
}
