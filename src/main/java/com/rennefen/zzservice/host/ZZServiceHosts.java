/*
 * Static holder for a single ZZServiceHost. It stays null until setHost is called, and each later
 * call replaces it.
 */
package com.rennefen.zzservice.host;

public final class ZZServiceHosts {
    private ZZServiceHosts() {
    }

    private static ZZServiceHost host;

    public static ZZServiceHost getHost() {
        return host;
    }

    public static void setHost(ZZServiceHost host) {
        ZZServiceHosts.host = host;
    }
}
