/*
 * Warning row that shows how long ago a presence was last logged, tinting both its icon and the
 * elapsed-time text by that age. Construction inflates the layout, looks up the three child views
 * and reads a boolean style attribute. When that attribute is set it switches to the compact
 * horizontal arrangement. bindPresence sets the colour and the text. showNightState and
 * showGrayState replace parts of that display and stay in place until the next bindPresence. The
 * colour helpers take colour resource ids and resolve them through the stored context.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.monitoring;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Presence;

import app.core.StatusColor;

public class MonitoringProblemLayout extends LinearLayout {

    private final Context context;
    private ImageView iconView;
    private TextView elapsedTimeView;
    private TextView feedbackView;

    public MonitoringProblemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.monitoring_problem_layout, this);

        elapsedTimeView = findViewById(R.id.tv_elapsed_time);
        feedbackView = findViewById(R.id.tv_monitoring_feedback);
        iconView = findViewById(R.id.img_cloud_warning);

        // Reads index 0 of the MonitoringPlant styleable as the compact flag, defaulting to false
        // when it is not set.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MonitoringPlant, 0, 0);
        boolean isCompactLayout = a.getBoolean(0, false);
        // The TypedArray must be recycled once the value has been read.
        a.recycle();

        if (isCompactLayout) {
            applyCompactLayout();
        }
    }

    /**
     * Takes a colour resource id, not a colour value. SRC_IN paints the icon's visible pixels in
     * that colour and keeps its shape.
     */
    private void setIconColor(int color) {
        int colorValue = context.getColor(color);
        iconView.setColorFilter(colorValue, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Updates Status color according to the elapsed time
     *
     * @param diff elapsed minutes since the last log
     */
    private void updateStatusColor(long diff) {
        // Both bounds are strict. For example, 45 minutes gives yellow, 300 gives orange, and
        // exactly 1440 gives red.
        boolean isFirstCondition = diff < 60L;
        boolean isSecondCondition = diff < 1440L;

        if (isFirstCondition) {
            setIconColor(StatusColor.YELLOW.getColorRes());
            setTextColor(StatusColor.YELLOW.getColorRes());
        } else if (isSecondCondition) {
            setIconColor(StatusColor.ORANGE.getColorRes());
            setTextColor(StatusColor.ORANGE.getColorRes());
        } else {
            setIconColor(StatusColor.RED.getColorRes());
            setTextColor(StatusColor.RED.getColorRes());
        }
    }

    private void setTextColor(int color) {
        int colorValue = context.getColor(color);
        elapsedTimeView.setTextColor(colorValue);
    }

    public void bindPresence(Presence presence) {
        // getLastLog is used as the elapsed minutes that updateStatusColor compares.
        updateStatusColor(presence.getLastLog());
        elapsedTimeView.setText(presence.getLastLogTextFormatted());
    }

    public void applyCompactLayout() {
        feedbackView.setVisibility(GONE);
        LinearLayout containerMonitoring = findViewById(R.id.container_monitoring);
        containerMonitoring.setGravity(Gravity.CENTER);
        containerMonitoring.setOrientation(LinearLayout.HORIZONTAL);

        // getDimension returns pixels as a float, and the cast truncates them.
        iconView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.monitoring_icon_size);

        int marginEnd = (int) getResources().getDimension(R.dimen.monitoring_icon_marginEnd);
        // End padding, not a layout margin, puts the gap between the icon and the text.
        iconView.setPadding(0, 0, marginEnd, 0);
    }

    /**
     * Changes only the icon image, not its tint, so a colour set earlier stays on the moon icon.
     */
    public void showNightState() {
        elapsedTimeView.setVisibility(GONE);
        Drawable moonIcon = ContextCompat.getDrawable(context, R.drawable.icon_summary_moon);
        iconView.setImageDrawable(moonIcon);
        feedbackView.setText(R.string.monitoing_problem_feedback_nighttime);
    }

    /**
     * Overrides the age-based colours until bindPresence runs again.
     */
    public void showGrayState() {
        setIconColor(R.color.gray_color);
        setTextColor(R.color.gray_color);
    }

}
