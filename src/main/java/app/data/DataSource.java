package app.data;

import com.google.android.gms.tasks.Task;

/**
 * Source of Task objects; the boolean variant lets callers ask for a refresh.
 */
public interface DataSource {
    Task getData();

    Task getDataOrRefresh(boolean refresh);
}
