/*
 * Holds three mutable static int identifiers with consecutive values.
 */
package resids;

public abstract class ResourceIdGroup {
    public static int firstId = 2131099751;
    public static int secondId = 2131099752;
    public static int thirdId = 2131099753;
}
