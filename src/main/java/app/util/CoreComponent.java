/*
 * Declares no members, and UtilModule registers a single instance of it.
 */
package app.util;

public class CoreComponent {
}
