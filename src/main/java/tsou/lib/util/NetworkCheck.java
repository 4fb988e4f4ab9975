/*
 * Checks connectivity once, in its constructor, and shows a short toast when offline.
 */
package tsou.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import tsou.lib.R;

/**
 * Tells the user when there is no network.
 */
public class NetworkCheck {

    public NetworkCheck(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network at all.
        if (info == null || !info.isConnected()) {
            Toast.makeText(context, R.string.net_none, Toast.LENGTH_SHORT).show();
        }
    }
}
