/*
 * Matches instants that fall on one weekday as seen in a fixed time zone. The constructor rejects
 * a null zone and maps English weekday text to a java.util.Calendar day constant. appliesTo
 * converts each instant to a Calendar in that zone and compares its DAY_OF_WEEK field. toString
 * maps the constant back to a three-letter name.
 */
package app.fare;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class DayOfWeekRange implements DateRule {

    private final int dayOfWeek;
    private final TimeZone timeZone;

    public DayOfWeekRange(String dayOfWeekText, TimeZone timeZone) {
        if (timeZone == null) {
            throw new NullPointerException("Timezone cannot be null!");
        } else {
            this.timeZone = timeZone;
            this.dayOfWeek = parseDayOfWeek(dayOfWeekText);
        }
    }

    /**
     * Only the prefix matters after lowercasing and trimming, so "Monday", "MON" and "mon" all
     * give 2 (Calendar.MONDAY). Values run from 1 for Sunday to 7 for Saturday, as in Calendar.
     * Any other text, including empty text, throws IllegalArgumentException, and null text throws
     * NullPointerException at toLowerCase.
     */
    private int parseDayOfWeek(String dayOfWeekText) {
        String lowerCase = dayOfWeekText.toLowerCase(Locale.ROOT).trim();
        if (lowerCase.startsWith("mon")) {
            return 2;
        }
        if (lowerCase.startsWith("tue")) {
            return 3;
        }
        if (lowerCase.startsWith("wed")) {
            return 4;
        }
        if (lowerCase.startsWith("thu")) {
            return 5;
        }
        if (lowerCase.startsWith("fri")) {
            return 6;
        }
        if (lowerCase.startsWith("sat")) {
            return 7;
        }
        if (lowerCase.startsWith("sun")) {
            return 1;
        }
        throw new IllegalArgumentException(lowerCase + " is not a valid day of the week, expecting English three letter code eg. 'Mon'");
    }

    @Override
    public boolean appliesTo(long timeMillis) {
        // A new Calendar per call keeps the rule free of shared state. Field 7 is
        // Calendar.DAY_OF_WEEK, so an instant near midnight can fall on different days depending
        // on the stored zone.
        Calendar instance = Calendar.getInstance(this.timeZone);
        instance.setTimeInMillis(timeMillis);
        return this.dayOfWeek == instance.get(7);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DayOfWeekRange dayOfWeekRange = (DayOfWeekRange) obj;
        return this.dayOfWeek == dayOfWeekRange.dayOfWeek && this.timeZone.equals(dayOfWeekRange.timeZone);
    }

    @Override
    public int hashCode() {
        return Objects.hash(Integer.valueOf(this.dayOfWeek), this.timeZone);
    }

    public String toString() {
        int i = this.dayOfWeek;
        switch (i) {
            case 1:
                return "Sun";
            case 2:
                return "Mon";
            case 3:
                return "Tue";
            case 4:
                return "Wed";
            case 5:
                return "Thu";
            case 6:
                return "Fri";
            case 7:
                return "Sat";
            default:
                // This branch is reached only if dayOfWeek lies outside 1..7, which parseDayOfWeek
                // never produces.
                return "<illegal: " + i + ">";
        }
    }
}
