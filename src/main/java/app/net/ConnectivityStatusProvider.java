package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Reads the active network from ConnectivityManager on each call.
 */
public class ConnectivityStatusProvider implements NetworkStatusProvider {

    private final Context context;

    public ConnectivityStatusProvider(Context context) {
        this.context = context;
    }

    @Override
    public NetworkType currentType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NetworkType.UNKNOWN;
        }
        try {
            // No active network gives null capabilities, which is no connection at all.
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            if (capabilities == null) {
                return NetworkType.NONE;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return NetworkType.WIFI;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return NetworkType.CELLULAR;
            }
            return NetworkType.UNKNOWN;
        } catch (SecurityException e) {
            // Thrown without the ACCESS_NETWORK_STATE permission: the state cannot be read.
            return NetworkType.UNKNOWN;
        }
    }
}
