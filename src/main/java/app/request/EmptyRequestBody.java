package app.request;

import app.network.BaseItem;

/**
 * The body of a broker request that sends nothing but the header.
 */
public class EmptyRequestBody extends BaseItem {
}
