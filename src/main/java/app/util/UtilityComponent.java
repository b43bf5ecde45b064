/*
 * Declares no members, and UtilModule registers one instance.
 */
package app.util;

public class UtilityComponent {
}
