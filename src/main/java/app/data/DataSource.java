package app.data;

import app.dispatch.Request;

/**
 * Source of Request objects; the boolean variant lets callers ask for a refresh.
 */
public interface DataSource {
    Request getData();

    Request getDataOrRefresh(boolean refresh);
}
