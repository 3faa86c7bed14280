/*
 * Runs an intro tutorial as a swipeable pager of eight fixed pages, with a row of dot indicators
 * and two buttons whose labels, visibility and actions change with the page. When the current
 * activity is a WelcomeActivity, the left button skips, the right button reads "done" on the last
 * page, and a tap past the end opens the login screen and stores a completion flag. Otherwise the
 * left button steps back and the right one fades out on the last page. onPageSelected,
 * moveToNextPage and moveToPreviousPage each feed the page index into updateButtons and the
 * currentPage field, which is saved and restored when the fragment is recreated.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.intro;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.intro.WelcomeActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.login.LoginActivity;

import app.core.ActivityTracker;
import app.core.CircleIndicatorView;
import app.core.JsonConverter;
import app.core.JsonStore;
import app.core.TutorialPage;
import app.core.TutorialPagerAdapter;

import java.util.Objects;

public class TutorialFragment extends Fragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.btn_skip)
    Button mBtnSkip;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.circles_layout)
    LinearLayout mCirclesLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private Unbinder unbinder;
    private TutorialPage[] pages;
    private CircleIndicatorView[] circles;
    /**
     * Last index passed through updateButtons; this is what onSaveInstanceState stores, rather
     * than a value read back from the pager.
     */
    private int currentPage;
    /**
     * Set once in setupSkipButton and chooses which of the two button schemes updateButtons
     * applies.
     */
    private boolean launchedFromWelcome;

    /**
     * Builds one dot per page in mCirclesLayout, so pages must already be set. Sizes are 8dp and
     * 5dp converted to pixels and truncated: at density 2.0 each dot is 16px wide with 10px gaps.
     */
    private void createCircles() {
        circles = new CircleIndicatorView[pages.length];
        int circlesSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        int circleMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams layoutParams;
        CircleIndicatorView indicator;
        for (int i = 0; i < pages.length; i++) {
            layoutParams = new LinearLayout.LayoutParams(circlesSize, circlesSize);
            // Only dots after the first get a left margin, so space appears between dots but not
            // before the first one.
            if (hasPreviousPage(i)) {
                layoutParams.setMargins(circleMargin, 0, 0, 0);
            }
            indicator = new CircleIndicatorView(getContext());
            indicator.setLayoutParams(layoutParams);
            indicator.setCircleColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.gray_color));
            mCirclesLayout.addView(indicator);
            circles[i] = indicator;
        }
    }

    private int getCurrentPage() {
        return mViewPager.getCurrentItem();
    }

    private TutorialPage[] createPages() {
        return new TutorialPage[]{
                new TutorialPage(R.drawable.intro_installation, R.string.tutorial_item_register_user_and_add_new_plant, R.string.tutorial_item_register_user_and_add_new_plant_description),
                new TutorialPage(R.drawable.intro_login, R.string.tutorial_installer_toolkit_title, R.string.tutorial_installer_toolkit_description),
                new TutorialPage(R.drawable.intro_check_your_plant_status, R.string.tutorial_item_plant_status_title, R.string.tutorial_item_plant_status_description),
                new TutorialPage(R.drawable.intro_view_your_plants_in_a_map, R.string.tutorial_item_plants_on_map_title, R.string.tutorial_item_plants_on_map_description),
                new TutorialPage(R.drawable.intro_plant_production, R.string.tutorial_item_check_plant_prodution_title, R.string.tutorial_item_check_plant_prodution_description),
                new TutorialPage(R.drawable.intro_charts_in_fullscreen, R.string.tutorial_item_charts_in_fullscreen_title, R.string.tutorial_item_charts_in_fullscreen_description),
                new TutorialPage(R.drawable.intro_apply_filter_on_charts, R.string.tutorial_item_charts_filter_title, R.string.tutorial_item_charts_filter_description),
                new TutorialPage(R.drawable.intro_filter_plant_alarms, R.string.tutorial_item_alarms_filter_title, R.string.tutorial_item_alarms_filter_description)
        };
    }

    /**
     * Decides the flow from the activity ActivityTracker reports and wires the left button for it.
     */
    private void setupSkipButton(Bundle savedInstanceState) {
        launchedFromWelcome = ActivityTracker.getCurrentActivity() instanceof WelcomeActivity;
        if (launchedFromWelcome) {
            mBtnSkip.setOnClickListener(this::onFinishClicked);
        } else {
            mBtnSkip.setText(getText(R.string.back));
            mBtnSkip.setOnClickListener(this::onBackClicked);
            // On a fresh start the pager is at page 0, where there is nothing to go back to, so
            // the back button starts invisible. After recreation its alpha is left to
            // onViewStateRestored, which reapplies updateButtons for the saved page.
            if (savedInstanceState == null) {
                mBtnSkip.setAlpha(0f);
            }
        }

    }

    private boolean hasPreviousPage(int index) {
        return index > 0;
    }

    /**
     * Starts the login screen first, then stores the completion flag.
     */
    private void onFinishClicked(View v) {
        openLoginActivity();
        markTutorialCompleted();
    }

    private void onBackClicked(View v) {
        moveToPreviousPage();
    }

    /**
     * Order matters: createCircles reads pages.length, and updateCircles needs the circles to
     * exist.
     */
    private void setupPager() {
        this.pages = createPages();
        createCircles();

        final TutorialPagerAdapter adapter = new TutorialPagerAdapter(getContext(), pages);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        // The pager sends no onPageSelected for its initial item, so the first dot is highlighted
        // here.
        updateCircles(0);
    }

    /**
     * Steps the pager back one page when there is one. setCurrentItem also triggers
     * onPageSelected, which repeats the same button update.
     */
    private void moveToPreviousPage() {
        int nextItem = getCurrentPage() - 1;
        if (nextItem >= 0) {
            mViewPager.setCurrentItem(nextItem);
        }
        updateButtons(nextItem);
        currentPage = nextItem;
    }

    private void openLoginActivity() {
        Intent login = new Intent(getContext(), LoginActivity.class);
        startActivity(login);
    }

    /**
     * Persists TUTORIAL_COMPLETED as true through a new JsonStore.
     */
    private void markTutorialCompleted() {
        new JsonStore(new JsonConverter()).putBoolean("TUTORIAL_COMPLETED", true);
    }

    /**
     * Welcome flow with eight pages: 8 finishes the tutorial, 7 fades skip out and shows "done",
     * and 0 to 6 fade skip in and show "next". Other flow: 0 fades back out, 1 fades it in, 7
     * fades next out, and the rest fade next in. Each fade takes 200 ms.
     */
    private void updateButtons(int page) {
        if (launchedFromWelcome) {
            // page equals pages.length only when moveToNextPage runs on the last page. No page
            // change happens then, so this is the only path that finishes the tutorial.
            if (page == pages.length) {
                openLoginActivity();
                markTutorialCompleted();
            } else if (page == pages.length - 1) {
                mBtnSkip.animate().alpha(0f).setDuration(200).start();
                mBtnNext.setText(getString(R.string.done));
            } else {
                mBtnSkip.animate().alpha(1f).setDuration(200).start();
                mBtnNext.setText(getString(R.string.next));
            }
        } else {
            if (page == 0) {
                mBtnSkip.animate().alpha(0f).setDuration(200).start();
            } else if (page == 1) {
                mBtnSkip.animate().alpha(1f).setDuration(200).start();
            } else if (page == pages.length - 1) {
                mBtnNext.animate().alpha(0f).setDuration(200).start();
            } else {
                mBtnNext.animate().alpha(1f).setDuration(200).start();
            }
        }

    }

    /**
     * Scales the selected dot to 1.2 and colors it with the primary color, and shrinks all others
     * to 0.8 in gray. requireNonNull throws if the fragment is no longer attached to its activity.
     */
    private void updateCircles(int position) {
        int colorId;
        CircleIndicatorView circleIndicator;

        for (int i = 0; i < circles.length; i++) {
            if (position == i) {
                circles[i].animate().scaleX(1.2f).scaleY(1.2f).setDuration(200).start();
            } else {
                circles[i].animate().scaleX(0.8f).scaleY(0.8f).setDuration(200).start();
            }
            colorId = position == i ? R.color.colorPrimary : R.color.gray_color;
            circleIndicator = circles[i];
            circleIndicator.setCircleColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), colorId));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_tutorial_fragment, container, false);
        // Fills the bound view fields and the next-button click handler. This must run before
        // setupSkipButton and setupPager, which use those views.
        unbinder = ButterKnife.bind(this, view);

        setupSkipButton(savedInstanceState);
        setupPager();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields and removes the next-button listener.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("CURRENT_PAGE", currentPage);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Runs only on recreation. The saved index drives the button state, so the skip or
            // back button matches the restored page.
            currentPage = savedInstanceState.getInt("CURRENT_PAGE");
            updateButtons(currentPage);
        }
    }

    /**
     * Called by the generated binding when btn_next is clicked. In the welcome flow, after the
     * last page, nextItem equals pages.length: the pager stays put and updateButtons handles
     * finishing. Outside the welcome flow, a tap on the last page is ignored.
     */
    @SuppressWarnings("unused")
    @OnClick({R.id.btn_next})
    protected void moveToNextPage() {
        int nextItem = getCurrentPage() + 1;
        if (nextItem < pages.length) {
            mViewPager.setCurrentItem(nextItem);
        } else if (!launchedFromWelcome) {
            return;
        }
        updateButtons(nextItem);
        currentPage = nextItem;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Called both for swipes and for setCurrentItem, which keeps dots, buttons and currentPage in
     * step.
     */
    @Override
    public void onPageSelected(int position) {
        updateCircles(position);
        updateButtons(position);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
