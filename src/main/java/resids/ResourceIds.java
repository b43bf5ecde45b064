/*
 * Holds a single mutable static int identifier.
 */
package resids;

public abstract class ResourceIds {
    public static int id = 2130903306;
}
