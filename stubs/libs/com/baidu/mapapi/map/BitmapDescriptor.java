// Stand-in for the Baidu map SDK (not served): an overlay icon; remembers where its image comes from.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    // One of these is set.
    final int resourceId;
    final Bitmap bitmap;
    final String assetName;

    BitmapDescriptor(int resourceId, Bitmap bitmap, String assetName) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.assetName = assetName;
    }
}
