/*
 * Extends the map fragment with a transparent full-size overlay that tells an optional listener
 * about each touch down and up on the map, while still passing the touch on. lockMap and showPlant
 * configure the map through getMapAsync, so they can be called before the map has finished
 * loading; their settings apply once it is ready.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.plant_info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

import java.util.Objects;

public class MapFragment extends SupportMapFragment {

    public interface TouchListener {
        void onTouch();
    }

    // Transparent overlay that reports touch down/up events to the listener
    public class TouchInterceptLayout extends FrameLayout {

        public TouchInterceptLayout(@NonNull Context context) {
            super(context);
        }

        /**
         * Reports only ACTION_DOWN and ACTION_UP; moves and cancels are not passed to the
         * listener. The overlay has no children and no click handling, so the base dispatch does
         * not consume the event and it reaches the map underneath.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (touchListener != null) {
                int action = ev.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    touchListener.onTouch();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Hides the map toolbar and sets the map type; other gestures and controls are left as they
     * are.
     */
    private static void disableMapInteraction(int mapType, GoogleMap controller) {
        controller.getUiSettings().setMapToolbarEnabled(false);
        controller.setMapType(mapType);
    }

    /**
     * Shows zoom buttons, caps zoom at 18, places a marker titled with the plant's name, and
     * centers the camera on it at zoom 15 without animation.
     */
    private static void showPlantMarker(int mapType, LatLng position, Plant plant, GoogleMap controller) {
        controller.setMapType(mapType);
        controller.getUiSettings().setZoomControlsEnabled(true);
        controller.setMaxZoomPreference(18);
        controller.addMarker(new MarkerOptions().position(position).title(plant.getName()));
        controller.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
    }

    private TouchListener touchListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View touchView = new TouchInterceptLayout(getActivity());
        touchView.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), android.R.color.transparent));
        ViewGroup svLayout = (ViewGroup) v;
        // The overlay is added last to the map's root view, so it sits on top of the map and sees
        // touches first. The cast assumes that root is a ViewGroup.
        svLayout.addView(touchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void lockMap(int mapType) {
        getMapAsync(controller -> disableMapInteraction(mapType, controller));
    }

    public void showPlant(Plant plant, int mapType) {
        LatLng position = plant.getPosition();
        // A plant without a position leaves the map unchanged.
        if (position != null) {
            getMapAsync(controller -> showPlantMarker(mapType, position, plant, controller));
        }
    }
}
