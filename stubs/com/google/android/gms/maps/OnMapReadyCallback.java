// Stand-in for Google Maps' OnMapReadyCallback (Google Play services maps; not available off a device).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
