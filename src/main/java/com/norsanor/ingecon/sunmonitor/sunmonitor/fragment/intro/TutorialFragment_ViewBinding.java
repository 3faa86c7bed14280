/*
 * Connects TutorialFragment's four view fields to views in the inflated layout and routes btn_next
 * taps to moveToNextPage. unbind reverses both.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.intro;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class TutorialFragment_ViewBinding implements Unbinder {
    private TutorialFragment target;

    private View viewBtnNext;

    /**
     * Each lookup is required, so a layout missing any of the four ids fails here instead of
     * leaving a null field.
     */
    public TutorialFragment_ViewBinding(final TutorialFragment target, View source) {
        this.target = target;

        target.mBtnSkip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'mBtnSkip'", Button.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'moveToNextPage'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        viewBtnNext = view;
        // ButterKnife's debouncing listener drops a tap that arrives too soon after the previous
        // one, so a quick double tap calls moveToNextPage once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.moveToNextPage();
            }
        });
        target.mCirclesLayout = Utils.findRequiredViewAsType(source, R.id.circles_layout, "field 'mCirclesLayout'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        TutorialFragment target = this.target;
        // target is cleared first, so a second unbind throws IllegalStateException instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnSkip = null;
        target.mBtnNext = null;
        target.mCirclesLayout = null;
        target.mViewPager = null;

        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
    }
}
