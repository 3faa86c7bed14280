// Stand-in for maps-utils' ClusterItem (Google Maps clustering; the map needs Play services).
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
