package dateutil;

import java.util.Calendar;

/**
 * Conversions between Calendar objects and a packed 16-bit date format.
 */
public abstract class DateUtils {

    /**
     * Compares two ints.
     *
     * @return Negative value if lhs less than rhs<br>
     * 0 if lhs == rhs<br>
     * Positive value if lhs greater than rhs.<br>
     */
    public static int compareInts(int lhs, int rhs) {
        return Integer.compare(lhs, rhs);
    }

    /**
     * Packs a date into a short. The century is dropped, so only years 0 through 99, counting from the year 2000,
     * are expected. Out-of-range values are reported on standard error but still packed.
     *
     * @param year         between 0 and 99
     * @param monthOfYear  Jan = 0 through Dec = 11
     * @param dayOfMonth   up to 31
     * @return a short that packs a date: the year from bit 9 up, the month in bits 5 to 8 and the day in the low 5 bits.
     */
    public static short packDate(int year, int monthOfYear, int dayOfMonth) {
        if (year < 0 || year > 99) {
            System.err.println("DateUtils.packDate() Attempt to pack date with invalid year: " + year + " ");
        }
        if (monthOfYear < 0 || monthOfYear > 11) {
            System.err.println("DateUtils.packDate() Attempt to pack date with invalid month: " + monthOfYear + " ");
        }
        if (dayOfMonth < 0 || dayOfMonth > 31) {
            System.err.println("DateUtils.packDate() Attempt to pack date with invalid day of the month: " + dayOfMonth + " ");
        }

        // Example: year 24, month 5, day 15 gives 12288 + 160 + 15 = 12463. Values are not masked,
        // so a day above 31 spills into the month bits. A year above 63 makes the cast result
        // negative.
        return (short) ((year << 9) | (monthOfYear << 5) | dayOfMonth);
    }

    /**
     * @param cal date
     * @see #packDate(int, int, int)
     */
    public static short packCalendarDate(Calendar cal) {
        // Calendar.MONTH is already zero-based, matching monthOfYear.
        return packDateSince2000(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Packs a date given with its full year; 2000 is subtracted from the year before packing.
     *
     * @param year         the full year
     * @param monthOfYear  Jan = 0 through Dec = 11
     * @param dayOfMonth   the day of the month
     * @return the packed date
     */
    public static short packDateSince2000(int year, int monthOfYear, int dayOfMonth) {
        // A year before 2000 gives a negative value, which packDate reports and still packs.
        int decade = year - 2000;
        return packDate(decade, monthOfYear, dayOfMonth);
    }
}
