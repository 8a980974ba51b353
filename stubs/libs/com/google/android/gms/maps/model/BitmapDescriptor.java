// Stand-in for Google Maps (renderer absent here): a marker icon; remembers where its image comes from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    // One of these is set.
    final int resourceId;
    final String assetName;

    BitmapDescriptor(int resourceId, String assetName) {
        this.resourceId = resourceId;
        this.assetName = assetName;
    }
}
