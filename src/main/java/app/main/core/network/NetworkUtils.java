/*
 * Stateless connectivity check that asks the system ConnectivityManager for the active network.
 */
package app.main.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False when there is no active network (null info), or when one exists but is not yet
        // connected, for example while connecting.
        return info != null && info.isConnected();
    }
}
