package app.savedstate;

/**
 * Holds view tag keys shared by the saved state helpers.
 */
public abstract class ViewTags {

    // Resource id of the view tag that holds the saved state owner
    public static int VIEW_TAG_ID = 2131231101;
}
