// Stand-in for the AMap map SDK's AMap (com.amap.api.maps), the controller of a map view. The map
// engine can't run here, so this keeps the camera (target and zoom) and the markers; the plain
// MapView shows the markers over its middle, and dragging it pans the camera target.
package com.amap.api.maps;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    /** The map SDK's starting camera: Beijing at zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.908692, 116.397477), 10);
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<TextView> markerViews = new ArrayList<>();
    private OnMapTouchListener touchListener;
    private OnMarkerClickListener markerClickListener;
    private float lastX;
    private float lastY;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        TextView markerView = new TextView(view.getContext());
        markerView.setGravity(Gravity.CENTER);
        Drawable icon;
        if (options.getIcon() != null) {
            icon = new BitmapDrawable(view.getResources(), options.getIcon().getBitmap());
        } else {
            // The default pin: a plain red dot.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            int size = (int) (16 * view.getResources().getDisplayMetrics().density);
            dot.setSize(size, size);
            icon = dot;
        }
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        markerView.setCompoundDrawables(null, null, null, icon);
        final Marker marker = new Marker(options, markerView);
        markerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the SDK, a listener that returns false leaves the default: the camera
                // centres on the marker and its info window shows.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    camera = new CameraPosition(marker.getPosition(), camera.zoom);
                    marker.showInfoWindow();
                }
            }
        });
        view.addView(markerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        markerViews.add(markerView);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        for (TextView markerView : markerViews) {
            view.removeView(markerView);
        }
        markerViews.clear();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** A touch on the map view: a drag pans the camera target, then the touch listener is told. */
    void onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // At zoom z the world is 256 * 2^z pixels wide.
            double degreesPerPixel = 360 / (256 * Math.pow(2, camera.zoom));
            LatLng target = camera.target;
            double latitude = target.latitude + (event.getY() - lastY) * degreesPerPixel * Math.cos(Math.toRadians(target.latitude));
            double longitude = target.longitude - (event.getX() - lastX) * degreesPerPixel;
            camera = new CameraPosition(new LatLng(Math.max(-85, Math.min(85, latitude)), longitude), camera.zoom);
        }
        lastX = event.getX();
        lastY = event.getY();
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }
}
