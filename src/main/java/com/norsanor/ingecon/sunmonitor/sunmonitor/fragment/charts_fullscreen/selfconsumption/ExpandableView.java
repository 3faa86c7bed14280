/*
 * Side panel that slides in from the left over the chart screen. It shows consumption, production
 * and grid balance bars and a rev station charge graphic for one set of self-consumption data. A
 * debounced tap or a horizontal fling on the arrow button toggles it. Each toggle notifies the
 * listener, slides the container by its width less a 40dp handle and mirrors the arrow, and
 * canToggle blocks further toggles until the slide ends. Views are bound in onFinishInflate,
 * released on detach and bound again on re-attach, and showLoadingState hides the graphics behind
 * a progress bar until setChartData shows them again.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.selfconsumption;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.factory.BarGraphic;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.rev_station.RevStationChargeGraphic;

import app.core.DebouncingClickListener;

public class ExpandableView extends FrameLayout {

    @BindView(R.id.expansible_view_container)
    RelativeLayout expansibleViewContainer;

    @BindView(R.id.bt_expand_layout)
    ImageButton btExpandView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.consumption_bar_graphic)
    BarGraphic consumptionBarGraphic;

    @BindView(R.id.production_bar_graphic)
    BarGraphic productionBarGraphic;

    @BindView(R.id.grid_balance_bar_graphic)
    BarGraphic gridBalanceBarGraphic;

    @BindView(R.id.rev_station_charge_graphic)
    RevStationChargeGraphic revStationChargeGraphic;

    private ExpandListener listener;

    /**
     * False from the start of a slide until its end action, and false until setupTouchListeners
     * has run.
     */
    private boolean canToggle;
    /**
     * Flipped only after the slide and arrow animations have started, so those animations read the
     * state being left.
     */
    private boolean isExpanded;
    /**
     * Decides in showCharts and setContainsRevStation whether the rev station graphic is shown or
     * removed from layout.
     */
    private boolean containsRevStation;
    private Unbinder unbinder;

    public void showLoadingState() {
        consumptionBarGraphic.setVisibility(INVISIBLE);
        productionBarGraphic.setVisibility(INVISIBLE);
        gridBalanceBarGraphic.setVisibility(INVISIBLE);
        revStationChargeGraphic.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    public void collapseIfOpen() {
        if (canToggle && isExpanded) {
            collapse();
        }
    }

    public void setChartData(SelfConsumptionChartData chartData) {
        // The graphics are made visible first, then either filled or set to their no-data state.
        showCharts();
        if (chartData == null || chartData.isEmptyChartModel()) {
            resetBarGraphics();
        } else {
            bindConsumption(chartData);
            bindProduction(chartData);
            bindGridBalance(chartData);
            bindRevStation(chartData);
            // Runs after bindGridBalance; it sets the grid balance unit again and rebuilds that
            // bar's legends.
            bindGridBalanceTotal(chartData);
        }
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.expandable_charts_view, this);
    }

    /**
     * Collapsed, the panel stands left of the screen with only its 40dp handle (the arrow) showing,
     * where animateContainerSlide expects it.
     */
    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!isExpanded) {
            expansibleViewContainer.setTranslationX(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40F,
                    getResources().getDisplayMetrics()) - w);
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unbind throws if called twice; the null assignment tells onAttachedToWindow to bind
        // again.
        unbinder.unbind();
        unbinder = null;
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds again when the view is re-attached after a previous detach released the binding.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    /**
     * Empty callbacks passed to updateLegends in the bind methods.
     */
    private static void noop() {
    }

    private static void onProductionEnd() {
    }

    private static void onConsumptionEnd() {
    }

    private void animateArrow() {
        ViewPropertyAnimator animate = btExpandView.animate();
        // isExpanded still holds the old state here, so collapsing sets scaleX to 1 and expanding
        // sets it to -1, leaving the arrow mirrored while the panel is open.
        float rotation = isExpanded ? 1f : -1f;
        animate.scaleX(rotation).setDuration(300L);
        animate.start();
    }

    private void animateContainerSlide() {
        ViewPropertyAnimator animate = expansibleViewContainer.animate();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Width of the visible handle in pixels; for example, 40dp at a density of 2 is 80px.
        float pixelsToMove = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40F,
                displayMetrics);
        // Like the arrow, this reads the state before the toggle. With a 1000px wide container and
        // an 80px handle, collapsing moves it 920px left and expanding moves it 920px right,
        // matching the offset set in onSizeChanged.
        if (isExpanded) {
            float xPos =
                    expansibleViewContainer.getX() - expansibleViewContainer.getWidth() + pixelsToMove;
            animate.x(xPos).setDuration(300);
        } else {
            float xPos =
                    expansibleViewContainer.getX() + expansibleViewContainer.getWidth() - pixelsToMove;
            animate.x(xPos).setDuration(300);
        }
        animate.setInterpolator(new DecelerateInterpolator());
        // canToggle is cleared before start and set again by the end action, so taps or flings
        // during the 300 ms slide are ignored.
        animate.withEndAction(this::enableToggle);
        canToggle = false;
        animate.start();
    }

    private void bindGridBalance(SelfConsumptionChartData chartData) {
        gridBalanceBarGraphic.setEnergyUnit(chartData.getSharedPowerUnit());
        gridBalanceBarGraphic.setChartModel(chartData);
        gridBalanceBarGraphic.drawChart();
        gridBalanceBarGraphic.showChart();
    }

    private void bindConsumption(SelfConsumptionChartData chartData) {
        consumptionBarGraphic.setEnergyUnit(chartData.getSharedPowerUnit());
        consumptionBarGraphic.setChartModel(chartData);
        consumptionBarGraphic.setTotal(chartData.getConsumption());
        consumptionBarGraphic.updateLegends(ExpandableView::onConsumptionEnd);
        consumptionBarGraphic.drawChart();
        consumptionBarGraphic.showChart();
    }

    private void bindProduction(SelfConsumptionChartData chartData) {
        productionBarGraphic.setEnergyUnit(chartData.getSharedPowerUnit());
        productionBarGraphic.setChartModel(chartData);
        productionBarGraphic.setTotal(chartData.getPvGeneration());
        productionBarGraphic.updateLegends(ExpandableView::onProductionEnd);
        productionBarGraphic.drawChart();
        productionBarGraphic.showChart();
    }

    private void bindRevStation(SelfConsumptionChartData chartData) {
        // The graphic is only made visible here when energy went from the plant to the rev
        // station; with zero or less, its visibility stays as showCharts left it, while the total
        // is set either way.
        if (chartData.getFromPlantToRevStation() > 0) {
            revStationChargeGraphic.setVisibility(VISIBLE);
        }
        revStationChargeGraphic.setTotal(chartData.getFromPlantToRevStation(),
                chartData.getSharedPowerUnit());
    }

    // Feeds the gesture detector without consuming the event, so the click listener still fires
    private static boolean handleTouch(GestureDetector gestureDetector, View view,
            MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    private void collapse() {
        // The listener is told when the animation starts, not when it ends.
        notifyCollapse();
        animateContainerSlide();
        animateArrow();
        isExpanded = false;
    }

    private void expand() {
        notifyExpand();
        animateContainerSlide();
        animateArrow();
        isExpanded = true;
    }

    private void showConsumptionBar() {
        consumptionBarGraphic.setVisibility(VISIBLE);
    }

    private void showProductionBar() {
        productionBarGraphic.setVisibility(VISIBLE);
    }

    private void showGridBalanceBar() {
        gridBalanceBarGraphic.setVisibility(VISIBLE);
    }

    private void showRevStation() {
        revStationChargeGraphic.showIcon();
        revStationChargeGraphic.setVisibility(VISIBLE);
    }

    private void hideRevStation() {
        revStationChargeGraphic.setVisibility(GONE);
    }

    private void notifyExpand() {
        if (listener != null) {
            listener.onExpanded();
        }
    }

    private void notifyCollapse() {
        if (listener != null) {
            listener.onCollapsed();
        }
    }

    private void updateRevStationVisibility() {
        if (containsRevStation) {
            showRevStation();
        } else {
            hideRevStation();
        }
    }

    /**
     * Hides the progress bar and shows the three bars; the rev station graphic follows
     * containsRevStation.
     */
    private void showCharts() {
        progressBar.setVisibility(INVISIBLE);
        showConsumptionBar();
        showGridBalanceBar();
        showProductionBar();
        updateRevStationVisibility();
    }

    /**
     * Used when the model is null or empty: each bar shows its no-data state with legends and
     * totals cleared, while the rev station graphic only gets its no-data state.
     */
    private void resetBarGraphics() {
        consumptionBarGraphic.showNoData();
        productionBarGraphic.showNoData();
        gridBalanceBarGraphic.showNoData();
        revStationChargeGraphic.showNoDataState();

        consumptionBarGraphic.clearLegends();
        productionBarGraphic.clearLegends();
        gridBalanceBarGraphic.clearLegends();

        consumptionBarGraphic.showNoTotal();
        productionBarGraphic.showNoTotal();
        gridBalanceBarGraphic.showNoTotal();
    }

    private void bindGridBalanceTotal(SelfConsumptionChartData chartData) {
        if (chartData != null) {
            gridBalanceBarGraphic.setEnergyUnit(chartData.getSharedPowerUnit());
            gridBalanceBarGraphic.updateLegends(ExpandableView::noop);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListeners() {
        // The touch listener only feeds the gesture detector and returns false, so the same touch
        // still reaches the click listener below.
        GestureDetector gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener());
        btExpandView.setOnTouchListener((view, event) -> handleTouch(gestureDetector, view, event));

        btExpandView.setOnClickListener(new DebouncingClickListener() {
            @Override protected void onDebouncedClick(View v) {
                // Taps made while canToggle is false, during a slide, are dropped rather than
                // queued.
                if (canToggle && isExpanded) {
                    collapse();
                } else if (canToggle) {
                    expand();
                }
            }
        });

        // Toggling is allowed only once both listeners are in place.
        canToggle = true;
    }

    private void enableToggle() {
        canToggle = true;
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before the calls below, which use the bound graphics.
        unbinder = ButterKnife.bind(this);

        // The individual graphics' own progress indicators are hidden; loading is shown with this
        // view's progress bar instead.
        consumptionBarGraphic.hideProgress();
        productionBarGraphic.hideProgress();
        gridBalanceBarGraphic.hideProgress();
        revStationChargeGraphic.hideProgress();

        setupTouchListeners();
    }

    public void setContainsRevStation(boolean containsRevStation) {
        // Shows or hides the graphic right away. The icon is then hidden even if showRevStation
        // just showed it, and stays hidden until the next showCharts shows it again.
        this.containsRevStation = containsRevStation;
        updateRevStationVisibility();
        revStationChargeGraphic.hideIcon();
    }

    private class SwipeGestureListener implements GestureDetector.OnGestureListener {
        /**
         * Both are in pixels: the distance along X, and the speed in pixels per second as reported
         * to onFling.
         */
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets the detector go on to report the fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean consume = false;
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // Example: a move of 150px right and 40px down at 500px/s counts as a horizontal swipe
            // and expands a collapsed panel. A swipe in the direction of the current state does
            // nothing, but it is still consumed.
            if (isHorizontalSwipe(diffX, diffY, velocityX)) {
                if (isExpanded) {
                    if (diffX < 0) {
                        collapseOnSwipe();
                    }
                } else {
                    if (diffX > 0) {
                        expandOnSwipe();
                    }
                }
                consume = true;
            }
            return consume;
        }

        private void expandOnSwipe() {
            if (canToggle) {
                expand();
            }
        }

        private void collapseOnSwipe() {
            if (canToggle) {
                collapse();
            }
        }

        private boolean isHorizontalSwipe(float diffX, float diffY, float velocityX) {
            // The horizontal move must exceed the vertical one, and both the distance and the
            // speed must exceed 100.
            return Math.abs(diffX) > Math.abs(diffY)
                    && Math.abs(diffX) > SWIPE_THRESHOLD
                    && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD;
        }

        @Override public void onShowPress(MotionEvent e) {
        }

        @Override public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
            return false;
        }

        @Override public void onLongPress(MotionEvent e) {
        }
    }

    public interface ExpandListener {

        void onExpanded();

        void onCollapsed();
    }

    public void setListener(ExpandListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return isExpanded;
    }
}
