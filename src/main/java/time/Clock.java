/*
 * Supplies the current time as a long through now().
 */
package time;

public interface Clock {

    long now();
}
