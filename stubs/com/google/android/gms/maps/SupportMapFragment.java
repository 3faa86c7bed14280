// Stand-in for Google Maps' SupportMapFragment (Google Play services maps; not available off a
// device). Its view draws the markers plainly: a dot and the title of each, placed by the camera.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    /**
     * The callback runs on the main looper after this call returns, as the map is ready at once.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        // The callback is posted at once, even before the fragment has a view, rather than waiting
        // for map initialisation as Google Maps does.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapSurface surface = new MapSurface(inflater.getContext(), map);
        map.attachView(surface);
        return surface;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map.attachView(null);
    }

    private static class MapSurface extends FrameLayout {

        private final GoogleMap map;
        private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * This surface ignores touches; taps reach the map only through GoogleMap's perform
         * methods.
         */
        MapSurface(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            setWillNotDraw(false);
            setBackgroundColor(Color.rgb(214, 232, 205));
            dot.setColor(Color.rgb(220, 60, 40));
            text.setColor(Color.rgb(30, 30, 30));
            text.setTextSize(14 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Only a dot and title per marker are drawn on a flat background; map tiles, map type
            // and marker icons are not rendered, unlike Google Maps.
            CameraPosition camera = map.getCameraPosition();
            double centerX = GoogleMap.worldX(camera.target.longitude, camera.zoom);
            double centerY = GoogleMap.worldY(camera.target.latitude, camera.zoom);
            float radius = 8 * getResources().getDisplayMetrics().density;
            for (Marker marker : map.getMarkers()) {
                float x = (float) (GoogleMap.worldX(marker.getPosition().longitude, camera.zoom) - centerX + getWidth() / 2.0);
                float y = (float) (GoogleMap.worldY(marker.getPosition().latitude, camera.zoom) - centerY + getHeight() / 2.0);
                canvas.drawCircle(x, y, radius, dot);
                if (marker.getTitle() != null) {
                    canvas.drawText(marker.getTitle(), x + radius * 1.5f, y + radius / 2, text);
                }
            }
        }
    }
}
