package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import app.core.CircleIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that contains swipeable pages.
 */
public class SwipeView extends LinearLayout implements View.OnTouchListener, Animator.AnimatorListener {

    // The number of pages displayed at once on the view.
    private final int visiblePageCount = 3;

    // The number of pages to scroll when swiping
    private final int scrollStep = 1;

    // Is the user touching the screen currently?
    private boolean isTouching;

    // The X position where the touch started, so we can use it as reference (delta) during touch movement
    private float touchStartX;

    // The page views containing the different pages within the SwipeView.
    private List<View> pageViews;

    // The circle shapes dynamically created under the view to indicate the current page.
    private List<View> circleViews;

    // The listener for touch events
    private TouchEventsListener touchListener;

    // The index of the page currently being shown in the main, leftmost position.
    private int currentPage;

    // Whether the circle count is computed for circular paging.
    private boolean circular;

    // Tracks pages added beyond the visible count.
    private int extraPageCount = 0;

    // The row and columns that display the pages.
    private GridLayout gridLayout;

    // The circles tray where the dots are added
    private LinearLayout circleLayout;

    // Used to track the current animation of the page view. This is null until we perform a scroll animation.
    private ViewPropertyAnimator pageAnimator;

    // Blocks new swipes until the running animation ends
    private boolean canSwipe = true;

    public SwipeView(Context context, AttributeSet atts) {
        super(context, atts);

        initViews();
    }

    /**
     * Scales the selected dot to 1.5x and returns every other dot to 1x, so exactly one dot is
     * enlarged. An index outside the list leaves all dots at 1x.
     */
    private void highlightCircle(int selected) {
        for (int i = 0; i < circleViews.size(); i++) {
            if (i == selected) {
                animateScale(circleViews.get(i), 1.5f);
            } else {
                animateScale(circleViews.get(i), 1f);
            }
        }
    }

    /**
     * Rebuilds the dot tray from scratch so it matches getNumberOfCircles(). With one position or
     * fewer, circleViews stays empty, and showNextPage then treats any forward swipe as past the
     * end.
     */
    private void updateCircles() {
        circleLayout.removeAllViews();
        circleViews = new ArrayList<>();
        // Only show the circles when there is more than one position to scroll to.
        if (getNumberOfCircles() > 1) {
            circleLayout.setVisibility(VISIBLE);

            for (int i = 0; i < getNumberOfCircles(); i++) {
                // Each dot is 3dp square, converted to pixels for the current density.
                final int circleSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(circleSize, circleSize);

                // Avoid applying start margin to first item
                if (i > 0) {
                    layoutParams.setMarginStart((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
                }

                final CircleIndicatorView circleView = new CircleIndicatorView(getContext());
                circleView.setLayoutParams(layoutParams);
                circleLayout.addView(circleView);
                circleViews.add(circleView);
            }
        } else {
            // Hide them as there is no page to scroll to
            circleLayout.setVisibility(GONE);
        }
    }

    /**
     * The root is vertical: the page grid goes on top and the dot tray below, in that order.
     */
    private void initViews() {
        setOnTouchListener(this);

        pageViews = new ArrayList<>();
        circleViews = new ArrayList<>();

        // Vertical layout allows us to use pages below and circle layouts
        setOrientation(VERTICAL);

        setupGridLayout();

        setupCircleLayout();
    }

    private void setupCircleLayout() {
        // Initialize circle layout
        circleLayout = new LinearLayout(getContext());
        circleLayout.setOrientation(HORIZONTAL);
        circleLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams circleLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        // Top margin separating the circles from the pages.
        circleLayoutParams.setMargins(0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()),0, 0);
        circleLayout.setLayoutParams(circleLayoutParams);

        // Add circle layout below the grid
        super.addView(circleLayout);
    }

    private void setupGridLayout() {
        // Initialize grid layout for the pages
        gridLayout = new GridLayout(getContext());
        // Use one row only
        gridLayout.setRowCount(1);

        // Add grid layout to the root
        super.addView(gridLayout);
    }

    /**
     * Starts a swiping animation to bring views back to the "previous" in the list of added pages.
     */
    private void showPreviousPage() {
        // Moves every page right by one page width over 500 ms. canSwipe stays false until
        // onAnimationEnd runs.
        if (currentPage > 0) {
            currentPage--;

            highlightCurrentCircle();
            attachAnimatorListener();

            for (int i = 0; i < pageViews.size(); i++) {
                canSwipe = false;
                pageAnimator = pageViews.get(i).animate();
                pageAnimator.x(pageViews.get(i).getX() + (pageViews.get(i).getWidth() * scrollStep)).setDuration(500);
                pageAnimator.setInterpolator(new DecelerateInterpolator());
                pageAnimator.start();
            }
        } else {
            // Bounce animation when trying to scroll before the first page
            isTouching = false;
            // Bounce: each page shifts 5% of its width and reverses once (100 ms each way), ending
            // where it started. Clearing isTouching ignores the rest of this gesture until a new
            // ACTION_DOWN. The listener re-enables swiping when the bounce ends.
            for (View v : pageViews) {
                ObjectAnimator groupBounce = ObjectAnimator.ofPropertyValuesHolder(v,
                        PropertyValuesHolder.ofFloat(View.X, v.getX() + (0.05f * v.getWidth())),
                        PropertyValuesHolder.ofFloat(View.Y, v.getY()));
                groupBounce.setRepeatCount(1);
                groupBounce.setRepeatMode(ObjectAnimator.REVERSE);
                groupBounce.setDuration(100);
                groupBounce.start();
                groupBounce.addListener(this);
            }
        }
    }

    private void attachAnimatorListener() {

        if (pageAnimator != null) {
            pageAnimator.setListener(this);
        }
    }

    /**
     * Calculate the total number of circles in pagination indicator
     */
    private int getNumberOfCircles() {
        int circles;
        if (circular) {
            // (Math.max to assure we don't use negative values)
            circles = (int) Math.ceil(Math.max(pageViews.size() - 1, 0) / (float) scrollStep);
            // One more circle for the initial page
            circles++;
        } else {
            // Each swipe changes one page (so amount of stop positions is total minus visible, plus one)
            if (pageViews.size() > visiblePageCount) {
                circles = pageViews.size() - visiblePageCount + 1;
            } else {
                // One circle for single page
                circles = 1;
            }
        }
        return circles;
    }

    /**
     * @return the margins that the parent container applies to the view
     */
    private int getParentMargins() {
        return (int)(2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
    }

    private View getParentView() {
        return (View)super.getParent();
    }

    /**
     * Only called after a page is added, so actualPages is at least 1 and the division is defined.
     * Example: a 1080px parent at density 3 gives (1080 - 48) / 3 = 344px per page. The width is
     * read from the current parent, so this needs the view attached.
     */
    private void relayoutPages() {
        final int actualPages = pageViews.size() < 3 ? pageViews.size() : 3;

        for (View child : pageViews) {
            child.animate().cancel();
            child.setTranslationX(0);
            child.getLayoutParams().width = (getParentView().getWidth() - getParentMargins()) / actualPages;
            child.invalidate();
            child.requestLayout();
        }

        gridLayout.requestLayout();

        currentPage = 0; // Move to first item as we are adding/removing item.

        highlightCurrentCircle();
    }

    /**
     * Starts a swiping animation to bring views forward to the "next" in the list of added pages.
     */
    private void showNextPage() {
        // circleViews.size() - 1 is the last stop position. With no dots shown it is -1, so every
        // forward swipe bounces.
        if (currentPage < circleViews.size() - 1) {
            currentPage++;

            // Shifts every page left by one page width. The listener is attached to the last
            // animator created here.
            for (int i = pageViews.size() - 1; i >= 0; i--) {
                pageAnimator = pageViews.get(i).animate();
                pageAnimator.x(pageViews.get(i).getX() - (pageViews.get(i).getWidth() * scrollStep)).setDuration(500);
                pageAnimator.setInterpolator(new DecelerateInterpolator());
                pageAnimator.start();
            }

            highlightCurrentCircle();
            attachAnimatorListener();
        } else {
            // Bounce animation when trying to scroll past the last page
            isTouching = false;
            for (View v : pageViews) {
                ObjectAnimator groupBounce = ObjectAnimator.ofPropertyValuesHolder(v,
                        PropertyValuesHolder.ofFloat(View.X, v.getX() - (0.05f * v.getWidth())),
                        PropertyValuesHolder.ofFloat(View.Y, v.getY()));
                groupBounce.setRepeatCount(1);
                groupBounce.setRepeatMode(ObjectAnimator.REVERSE);
                groupBounce.setDuration(100);
                groupBounce.start();
                groupBounce.addListener(this);
            }
        }
    }

    private void animateScale(View targetView, float scale) {
        // Update size of the circle
        targetView.animate().scaleY(scale).scaleX(scale)
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    private void highlightCurrentCircle() {
        // Highlight the correct circle
        highlightCircle(currentPage);
    }

    /**
     * Only this single-argument overload routes pages into the grid and the page list.
     */
    @Override
    public void addView(View child) {
        gridLayout.addView(child);
        pageViews.add(child);

        // Counts pages beyond the visible three. Nothing shown here reads extraPageCount.
        if (pageViews.size() > visiblePageCount) {
            if (extraPageCount == 0) {
                extraPageCount = 1;
            }
            extraPageCount++;
        }

        // Re-laying out resets currentPage to 0, so any add returns to the first position.
        relayoutPages();

        updateCircles();

        // Highlighted again because relayoutPages highlighted against the dot list from before
        // updateCircles rebuilt it.
        highlightCurrentCircle();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        canSwipe = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        boolean handled = false;

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Returning true only for ACTION_DOWN lets this view receive the MOVE and UP
                // events of the same gesture.
                touchStartX = event.getX();
                isTouching = true;
                handled = true;
            break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
            break;
            case MotionEvent.ACTION_MOVE:
                if (isTouching) {
                    // Positive delta means the finger moved left, which shows the next page. The
                    // 100 threshold is in pixels, because MotionEvent.getX() is.
                    float delta = touchStartX - event.getX();

                    if (Math.abs(delta) > 100 && canSwipe && !pageViews.isEmpty()) {
                        // Cleared before animating so further MOVE events cannot start another
                        // swipe. onAnimationEnd sets it back.
                        canSwipe = false;

                        if (delta < 0) {
                            showPreviousPage();
                        } else if (delta > 0) {
                            showNextPage();
                        }
                    }
                }

            break;
        }

        // Notified on every event, whether or not it is handled.
        if (touchListener != null) {
            touchListener.onTouched();
        }
        return handled;
    }

    @Override
    public void removeAllViews() {
        gridLayout.removeAllViews();
        circleLayout.removeAllViews();

        pageViews.clear();
        circleViews.clear();

        currentPage = 0;
        extraPageCount = 0;
    }

    public void setTouchEventsListener(TouchEventsListener touchListener) {
        this.touchListener = touchListener;
    }

    // Notified on every touch event received by the view.
    public interface TouchEventsListener {
        void onTouched();
    }
}
