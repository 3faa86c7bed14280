/*
 * Base for alarm screens that have a filter drawer at the end edge, holding a start date, an end
 * date and an optional inverter list. An AlarmFilterPresenter, created after view binding, owns
 * the filter data and the inverter selection; this class draws that state and forwards user
 * actions to it. Opening the drawer from the menu runs setupViews, which loads the subclass's
 * current filter into the presenter and starts an inverter load. The presenter reports back
 * through onDataLoaded, showMessage, showError, updateSelection and updateInvertersTitle.
 * Confirming passes the presenter's data to the subclass applyFilter, but only after loading has
 * finished.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter.alarm;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.FilterAlarmDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.InverterException;
import com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder.FilterAlarmDateVH;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.core.AlarmFilterPresenter;
import app.core.AlarmFilterView;
import app.core.DateFilterListener;
import app.core.DateUtils;
import app.core.DebouncingClickListener;
import app.core.InverterListAdapter;
import app.core.InverterType;
import app.core.Presenter;
import app.core.SelectionState;

import java.util.Calendar;
import java.util.Objects;

public abstract class BaseAlarmFilter <P extends Presenter>
        extends BaseActivityNavigation<P>
        implements
                    DatePickerDialog.OnDateSetListener,
                    DateFilterListener,
                    AlarmFilterView
{

    @BindView(R.id.parent_alarm_filter) ViewGroup parentAlarmFilter;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.nav_view_alarm_filter)
    NavigationView navViewAlarmFilter;

    @BindView(R.id.linear_layout_start_and_end_date) LinearLayout linearLayoutStartAndEndDate;

    @BindView(R.id.filter_alarm_clean_btn)
    View mCleanFilterBtn;

    @BindView(R.id.layout_filter_alarm_start_date)
    View startDateLayout;

    @BindView(R.id.layout_filter_alarm_end_date)
    View endDateLayout;

    @BindView(R.id.filter_alarm_select_all_checkbox)
    CheckBox selectAllBox;

    @BindView(R.id.filter_alarm_inverters_list)
    RecyclerView mInverterList;

    @BindView(R.id.filter_alarm_progress_bar)
    ProgressBar mInvertersPbar;

    @BindView(R.id.filter_alarm_inverters_title)
    TextView mInvertersTitle;

    @BindView(R.id.inverter_filter_layout)
    ViewGroup inverterFilterLayout;

    /**
     * Both date holders are created in setupDateFields and get their text from the presenter data
     * in refreshDateFields.
     */
    private FilterAlarmDateVH startDateHolder;
    private FilterAlarmDateVH endDateHolder;
    private InverterListAdapter inverterAdapter;
    /**
     * Created in onExtrasApplied; every drawer action reads it, so none of them may run before
     * that.
     */
    private AlarmFilterPresenter filterPresenter;

    /**
     * Non-null from onExtrasApplied until onDestroy; presenter callbacks check it before touching
     * views.
     */
    private Unbinder unbinder;

    /**
     * False from the start of a load until onDataLoaded or showMessage runs; confirmFilter refuses
     * to apply the filter while it is false.
     */
    private boolean dataLoaded;

    public abstract boolean isInverterFilterEnabled();
    public abstract FilterAlarmDTO getCurrentFilter();
    public abstract void applyFilter(FilterAlarmDTO filter);

    private DialogInterface.OnClickListener createCleanConfirmListener(){
        return (dial, btn) -> onCleanConfirmed(dial, btn);
    }

    private void onCleanConfirmed(DialogInterface dialog, int which){
        // The presenter resets first, so refreshDateFields below reads the reset dates.
        filterPresenter.resetSelection();

        refreshDateFields();

        // The select-all box is set to the ALL drawable and checked here directly, not read back
        // from the presenter.
        selectAllBox.setButtonDrawable(SelectionState.ALL.getDrawable());
        selectAllBox.setChecked(true);

        // A full rebind plus invalidating decorations makes every row and its dividers redraw with
        // the new selection.
        inverterAdapter.notifyDataSetChanged();
        mInverterList.invalidateItemDecorations();
    }

    public boolean isPhotovoltaic(){
        // plantData comes from the superclass; the result is true only for the PHOTOVOLTAIC
        // inverter type.
        return plantData.getInverterType() == InverterType.PHOTOVOLTAIC;
    }

    private void setupViews(){

        // Order matters: setupDateFields creates the holders that setupInverterList refreshes, and
        // the presenter gets its data there before showLoadingInverters starts the load.
        applyOrientation(getResources().getConfiguration().orientation);
        setupDateFields();
        setupInverterList();
        showLoadingInverters();

    }

    private DebouncingClickListener createCleanClickListener(){

        return new DebouncingClickListener() {
            @Override
            protected void onDebouncedClick(View v) {

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
                        BaseAlarmFilter.this,
                        R.style.AppCompatAlertDialogStyle
                );

                // The dialog cannot be cancelled, so the user must answer; only the positive
                // button resets the filter.
                alertBuilder.setCancelable(false);

                alertBuilder.setMessage(R.string.alarm_filter_clean_are_you_sure);

                alertBuilder.setTitle(R.string.alarm_filter_clean);

                alertBuilder.setPositiveButton(android.R.string.yes, createCleanConfirmListener());
                // A null listener means No only dismisses the dialog.
                alertBuilder.setNegativeButton(android.R.string.no, null);

                alertBuilder.create().show();

            }
        };

    }

    private void showDatePicker(String date, String tag, Calendar minDate){

        // Stored dates are strings in yyyyMMdd form and are parsed to set the picker's starting
        // day.
        Calendar initCalendar = DateUtils.parseDate(date, "yyyyMMdd");

        DatePickerDialog dpd =
                DatePickerDialog.newInstance(this, initCalendar);

        // Days before minDate and after today cannot be picked.
        dpd.setMinDate(minDate);
        dpd.setMaxDate(Calendar.getInstance());

        // The tag names the field being edited; onDateSet passes it back to the presenter.
        dpd.show(
                getSupportFragmentManager(),
                tag
        );

    }

    private void setupDrawerToggle(){

        // The ok and cancel strings serve as the toggle's open and close descriptions for
        // accessibility.
        androidx.appcompat.app.ActionBarDrawerToggle toggle =
                new androidx.appcompat.app.ActionBarDrawerToggle(
                        this, drawerLayout,
                        R.string.ok, R.string.cancel
                );

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        // requireNonNull throws if the activity has no action bar.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        toggle.setDrawerIndicatorEnabled(true);

        toggle.syncState();

    }

    private void setLoading(boolean loading){

        if(unbinder != null){

            // INVISIBLE keeps the hidden views' space, so swapping the progress bar with the
            // checkbox and list does not shift the layout.
            final int viewsVisibility = loading ? View.INVISIBLE : View.VISIBLE;
            final int loadingVisibility = loading ? View.VISIBLE : View.INVISIBLE;

            mInvertersPbar.setVisibility(loadingVisibility);
            selectAllBox.setVisibility(viewsVisibility);
            mInverterList.setVisibility(viewsVisibility);

        }

    }

    private void refreshDateFields(){

        FilterAlarmDTO filter = filterPresenter.getData();

        startDateHolder.setDate(filter.getStartDate());
        endDateHolder.setDate(filter.getEndDate());

    }

    private void applyOrientation(int orientation){

        LinearLayout.LayoutParams endDateParams =
                (LinearLayout.LayoutParams)endDateLayout.getLayoutParams();

        switch (orientation){

            case Configuration.ORIENTATION_PORTRAIT:
                linearLayoutStartAndEndDate.setOrientation(LinearLayout.VERTICAL);

                // 24 dp is converted to pixels using the screen density, e.g. at density 2.0 the
                // margin becomes 48 px.
                endDateParams.topMargin = (int)TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24.0f,
                        getResources().getDisplayMetrics()
                );
                break;
            // Landscape and any undefined orientation place the dates side by side with no top
            // margin.
            case Configuration.ORIENTATION_LANDSCAPE:
            default:
                linearLayoutStartAndEndDate.setOrientation(LinearLayout.HORIZONTAL);

                endDateParams.topMargin = 0;
                break;
        }

        // Setting the params again makes the changed margin take effect.
        endDateLayout.setLayoutParams(endDateParams);

    }

    @OnClick(R.id.filter_alarm_select_all_checkbox) public void changeSelectionAllInverters(){

        // A CheckBox toggles itself before its click listener runs, so isChecked already holds the
        // new state.
        filterPresenter.selectAll(selectAllBox.isChecked());

        SelectionState selectionState = SelectionState.fromSelected(selectAllBox.isChecked());
        selectAllBox.setButtonDrawable(selectionState.getDrawable());
        inverterAdapter.notifyDataSetChanged();

        mInverterList.invalidateItemDecorations();

    }

    @OnClick(R.id.btn_confirm_alarm_filter) public void confirmFilter(){

        if(dataLoaded){

            // The presenter may report a change before the drawer closes and the subclass receives
            // the presenter's data.
            filterPresenter.notifyIfChanged();

            closeDrawerFilter();

            applyFilter(filterPresenter.getData());

        }else{
            // While a load is still running, a snackbar asks the user to wait instead.
            Snackbar.make(parentAlarmFilter, R.string.please_wait_for_request, Snackbar.LENGTH_LONG).show();
        }


    }

    @OnClick(R.id.img_close_alarm_filter_drawer) public void closeDrawerFilter(){
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    private void showLoadingInverters(){

        setLoading(true);

        // Set before the presenter request, so a callback that arrives during the request sets it
        // to true and is not overwritten afterwards.
        dataLoaded = false;

        filterPresenter.applyFilter();

    }

    private Calendar defaultStartDate(){

        Calendar startDate = Calendar.getInstance();

        // Subtracting 31 days from the current moment gives the earliest start date the picker
        // allows.
        startDate.add(Calendar.DATE, -31);

        return startDate;

    }

    private void setupDateFields(){

        // Only the orientation is set here; applyOrientation, which setupViews calls first,
        // already set both the orientation and the end-date margin.
        int orientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;

        linearLayoutStartAndEndDate.setOrientation(orientation);

        // Passing this as the listener makes taps on the holders call onStartDateClick and
        // onEndDateClick.
        startDateHolder = new FilterAlarmDateVH(
                startDateLayout,
                R.string.alarm_filter_start_date_label,
                this
        );

        endDateHolder = new FilterAlarmDateVH(
                endDateLayout,
                R.string.alarm_filter_end_date_label,
                this
        );

        mCleanFilterBtn.setOnClickListener(createCleanClickListener());

    }

    private void setupInverterList(){

        // Only the layout is hidden; the list is still built and loaded.
        if(!isInverterFilterEnabled()){
            inverterFilterLayout.setVisibility(View.GONE);
        }

        // The presenter takes the subclass's current filter before the title and dates are drawn
        // from it.
        filterPresenter.setData(getCurrentFilter());

        updateInvertersTitle();

        refreshDateFields();

        RecyclerView.LayoutManager invertersManager = new LinearLayoutManager(this);

        inverterAdapter = new InverterListAdapter(
                filterPresenter
        );

        mInverterList.setLayoutManager(invertersManager);
        mInverterList.setAdapter(inverterAdapter);

    }

    @Override public void onStartDateClick(){

        showDatePicker(
                filterPresenter.getData().getStartDate(),
                "FILTER_START_DATE_SELECTOR",
                defaultStartDate()
        );

    }

    @Override public void onEndDateClick(){

        FilterAlarmDTO filter = filterPresenter.getData();

        // The start date becomes the picker's minimum, so the end date cannot fall before it.
        showDatePicker(
                filter.getEndDate(),
                "FILTER_END_DATE_SELECTOR",
                DateUtils.parseDate(filter.getStartDate(), "yyyyMMdd")
        );

    }

    @Override
    public void showMessage(@StringRes int messageRes){

        if(unbinder == null) return;

        // The spinner, checkbox and list are all hidden and dataLoaded is set, so the snackbar is
        // the only result shown and confirming still works.
        mInvertersPbar.setVisibility(View.INVISIBLE);
        selectAllBox.setVisibility(View.INVISIBLE);
        mInverterList.setVisibility(View.INVISIBLE);

        dataLoaded = true;

        String message = getString(messageRes);

        Snackbar snackbar = Snackbar.make(parentAlarmFilter, message, Snackbar.LENGTH_LONG);
        snackbar.show();

    }

    @Override
    protected void onExtrasApplied(Bundle savedInstanceState, Intent intentFromActivity){
        super.onExtrasApplied(savedInstanceState, intentFromActivity);

        // Binding must come first, because setupDrawerToggle uses drawerLayout and the presenter's
        // callbacks use the bound views.
        unbinder = ButterKnife.bind(this);

        setupDrawerToggle();

        filterPresenter = new AlarmFilterPresenter(this);

    }

    @Override
    public void onDataLoaded(){

        setLoading(false);
        inverterAdapter.notifyDataSetChanged();

        // The list may be null once the views are unbound; setLoading has its own guard.
        if(mInverterList != null) {
            mInverterList.invalidateItemDecorations();
        }

        dataLoaded = true;

    }

    @Override
    public void updateSelection(SelectionState selection){

        if(unbinder == null) return;

        // Only ALL checks the box; every other state leaves it unchecked but still shows its own
        // drawable.
        boolean checked = (selection == SelectionState.ALL);

        selectAllBox.setChecked(checked);
        selectAllBox.setButtonDrawable(selection.getDrawable());

    }

    @Override public void showError(InverterException exception){

        String errorMessage;

        // A string resource code takes precedence over the exception message; if neither is
        // present, nothing is shown.
        if (exception.getCode() != null){
            errorMessage = getString(exception.getCode());
        }else{
            errorMessage = exception.getMessage();
        }

        if(errorMessage != null) {

            Snackbar snackbar = Snackbar.make(parentAlarmFilter, errorMessage, Snackbar.LENGTH_LONG);

            snackbar.show();

        }
    }

    @Override
    public void updateInvertersTitle(){

        if(unbinder == null) return;

        final int selected = filterPresenter.getSelectedCount();
        final int total = filterPresenter.getInverterCount();

        String title;

        // When both counts are zero the plain title is used; otherwise, e.g. with 3 of 10
        // selected, the quantity title is formatted with 3 and 10.
        if(selected == 0 && total == 0){
            title = getString(R.string.alarm_filter_inverters_title);
        }else{
            title = getString(R.string.alarm_filter_inverters_title_quantity, selected, total);
        }

        mInvertersTitle.setText(title);

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {

        // The date parts go to the presenter unchanged, with the tag telling it which field to
        // set.
        filterPresenter.onDateSelected(
                year,
                month,
                dayOfMonth,
                view.getTag()
        );

        refreshDateFields();

    }

    @Override
    public void onBackPressed(){

        // Back closes an open drawer instead of leaving the screen.
        if(drawerLayout.isDrawerOpen(GravityCompat.END)) {

            closeDrawerFilter();

        }else {

            super.onBackPressed();

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // This runs only when the activity handles configuration changes itself rather than being
        // recreated.
        applyOrientation(newConfig.orientation);

    }

    /**
     * Unbinds before super.onDestroy. The unbinder is then nulled, so later loads skip the views.
     */
    @Override
    protected void onDestroy(){

        if(unbinder != null){
            unbinder.unbind();
            unbinder = null;
        }

        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.action_open_alarm_filter){

            // Each opening runs setupViews again, which rebuilds the holders and adapter, resets
            // the presenter data to the subclass's current filter and reloads the inverters.
            drawerLayout.openDrawer(GravityCompat.END);

            setupViews();

        }

        // Falls through to super even for this item, so the superclass also sees it.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the check repeats each time the screen returns to the
        // foreground.
        NorsanorApp.redirectToLoginIfNeeded();

    }
}
