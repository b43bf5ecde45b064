/*
 * Public static ids for the error title, error message, retry and cancel buttons; not final, so
 * they can be reassigned.
 */
package com.belsavik.plugins.sdkwrapper;

public abstract class SdkResourceIds {

    public static int errorTitleId = 2131755051;
    public static int errorMessageId = 2131755052;
    public static int retryButtonId = 2131755095;
    public static int cancelButtonId = 2131755096;
}
