/*
 * Holds fifteen resource ids as public, non-final static ints, so any code can reassign them at
 * runtime.
 */
package app.resources;

public abstract class ResourceIds {

    public static int resourceIdA = 2131755182;
	
	public static int resourceIdB = 2131755183;
	
    public static int resourceIdC = 2131755184;
	
	public static int resourceIdD = 2131755185;
	
	public static int resourceIdE = 2131755186;
	
    public static int resourceIdF = 2131755187;

    public static int resourceIdG = 2131755188;
	
	public static int resourceIdH = 2131755189;

    /**
     * The value after resourceIdH's is skipped, so the ids do not form one unbroken sequence.
     */
    public static int resourceIdI = 2131755191;
	
    public static int resourceIdJ = 2131755192;
	
	public static int resourceIdK = 2131755193;
	
    public static int resourceIdL = 2131755194;

	public static int resourceIdM = 2131755195;
	
	public static int resourceIdN = 2131755196;
	
	public static int resourceIdO = 2131755197;
}
