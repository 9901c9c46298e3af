/*
 * Checks Funcs.hasNetworkConnection against faked ConnectivityManager states. A connected WiFi or
 * mobile entry, or a connected active network, each make the check pass. The active network is
 * cleared first so only the WiFi and mobile entries decide the first three cases.
 */
package com.cysara.stgeorgenovenaprayers.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class FuncsTest {

    /**
     * Builds a NetworkInfo with matching detailed and plain states, subtype 0 and available true;
     * only the connected flag varies.
     */
    static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void networkCheckCountsWifiThenMobileThenTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setActiveNetworkInfo(null);

        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertTrue(Funcs.hasNetworkConnection(context));

        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
        assertTrue(Funcs.hasNetworkConnection(context));

        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
        assertFalse(Funcs.hasNetworkConnection(context));

        // An active Ethernet network counts even though both the WiFi and mobile entries are
        // disconnected.
        cm.setActiveNetworkInfo(network(ConnectivityManager.TYPE_ETHERNET, true));
        assertTrue(Funcs.hasNetworkConnection(context));
    }
}
