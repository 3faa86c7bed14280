package app.core;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder.InfoWindowVH;

/**
 * Info window of the plants map: the ClusterInfo the renderer put on the marker, or the marker's
 * own title and snippet.
 */
public class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {

    private final LayoutInflater inflater;

    public MarkerInfoAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = inflater.inflate(R.layout.item_info_window, null);
        ClusterInfo info = marker.getTag() instanceof ClusterInfo
                ? (ClusterInfo) marker.getTag()
                : new ClusterInfo(marker.getTitle(), marker.getSnippet());
        new InfoWindowVH(view).bind(info);
        return view;
    }
}
