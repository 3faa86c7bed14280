/*
 * Activity screen where the user picks a chart period and either a per-plant or a per-inverter
 * chart, with a selectable inverter list shown for the per-inverter case. On create it reads the
 * filter DTO from the "CHART_FILTER_DATA" intent extra, hands it to the presenter, wires the
 * inverter list adapter to that presenter and starts the device load. The presenter owns the
 * filter data and the selected ids, and calls back onInvertersLoaded, onSelectionChanged and
 * updateInvertersTitle; the activity only mirrors that state in its views. submitFilter validates
 * the choice, writes period and type into the DTO and returns it as the activity result under the
 * same extra key.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter.photovoltaic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter.BaseChartFilterActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.InverterGIdDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.PhotovoltaicChartFilterDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.InverterException;

import app.core.ChartFilterView;
import app.core.ChartPeriod;
import app.core.ChartType;
import app.core.InverterGIdAdapter;
import app.core.SelectionState;

import java.util.ArrayList;
import java.util.List;

public class PhotovoltaicChartFilterActivity
        extends BaseChartFilterActivity<PhotovoltaicChartFilterPresenter>
        implements ChartFilterView {

    @BindView(R.id.root_layout)
    ViewGroup rootLayout;
    @BindView(R.id.rg_filter_type)
    RadioGroup rgFilterType;
    @BindView(R.id.filter_inverters_title)
    TextView mInvertersTitle;
    @BindView(R.id.filter_inverters_list)
    RecyclerView mInvertersGIdRecyclerView;
    @BindView(R.id.filter_inverters_pbar)
    ProgressBar mInvertersPbar;
    @BindView(R.id.container_inverters_background)
    View containerInvertersBackground;
    @BindView(R.id.checkbox_filter_inverter_select_all)
    CheckBox checkboxFilterInverterSelectAll;

    // true once the inverter list has been loaded
    private boolean loading;

    private InverterGIdAdapter adapter;


    /**
     * The title simply follows the given visibility. When the section is visible, exactly one of
     * progress bar and list is shown, depending on whether inverters have arrived. Any other value
     * hides both, and the select-all checkbox always follows the list.
     */
    private void setInvertersVisibility(int visibility) {
        int pbarVisibility;
        int listVisibility;

        mInvertersTitle.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            pbarVisibility = this.loading ? View.INVISIBLE : View.VISIBLE;
            listVisibility = this.loading ?  View.VISIBLE : View.INVISIBLE;
        } else {
            pbarVisibility = View.INVISIBLE;
            listVisibility = View.INVISIBLE;
        }
        setProgressVisibility(pbarVisibility);
        mInvertersGIdRecyclerView.setVisibility(listVisibility);
        checkboxFilterInverterSelectAll.setVisibility(listVisibility);
    }

    private void setProgressVisibility(int visibility) {
        mInvertersPbar.setVisibility(visibility);
    }

    /**
     * Counts the selected inverters and gives the select-all checkbox one of three looks: none
     * selected shows EMPTY unchecked, exactly 10 or all selected shows ALL checked, anything else
     * shows SOME unchecked. For example, 10 of 15 selected gives ALL, while 3 of 4 gives SOME.
     */
    private void updateSelectAllCheckbox() {
        List<InverterGIdDTO> inverters = getInverters();
        int selectedInverters = 0;

        final int TOTAL_INVERTERS = inverters.size();

        for (int i = 0; i < TOTAL_INVERTERS; i++) {
            if (inverters.get(i).isSelected())
                selectedInverters++;
        }

        if (selectedInverters == 0) {
            checkboxFilterInverterSelectAll.setChecked(false);
            checkboxFilterInverterSelectAll
                    .setButtonDrawable(SelectionState.EMPTY.getDrawable());
        } else if (selectedInverters == 10
                || selectedInverters == TOTAL_INVERTERS) {
            checkboxFilterInverterSelectAll
                    .setButtonDrawable(SelectionState.ALL.getDrawable());
            checkboxFilterInverterSelectAll.setChecked(true);
        } else {
            checkboxFilterInverterSelectAll
                    .setButtonDrawable(SelectionState.SOME.getDrawable());
            checkboxFilterInverterSelectAll.setChecked(false);
        }
    }

    /**
     * The type is a radio button id; only the per-inverter id shows the inverter section and its
     * background, and any other id hides both.
     */
    private void updateFilterType(int type) {
        int vis = (type == R.id.rb_per_inverter) ? View.VISIBLE : View.INVISIBLE;
        setInvertersVisibility(vis);
        containerInvertersBackground.setVisibility(vis);
    }

    /**
     * Falls back to a new empty list when the DTO holds none, so callers can loop without a null
     * check; the fallback is not stored in the DTO.
     */
    private List<InverterGIdDTO> getInverters() {
        return this.presenter.getData().getInverterGIds() == null ? new ArrayList<>() : this.presenter.getData().getInverterGIds();
    }

    /**
     * Any checked id other than the per-inverter button, including -1 when nothing is checked,
     * maps to PER_PLANT.
     */
    private ChartType getFilterType() {
        int selectedId = rgFilterType.getCheckedRadioButtonId();
        return selectedId == R.id.rb_per_inverter
                ? ChartType.PER_INVERTER
                : ChartType.PER_PLANT;
    }

    /**
     * Any type other than PER_INVERTER selects the per-plant button.
     */
    private int getFilterTypeId(ChartType chartType) {
        switch (chartType) {
            case PER_INVERTER: return R.id.rb_per_inverter;
            case PER_PLANT:
            default: return R.id.rb_per_plant;
        }
    }

    /**
     * The extra must be present. The presenter has to receive the DTO before the title, adapter
     * and select-all checkbox are set up, because all of them read the data through the presenter.
     */
    private void loadFilterFromIntent() {
        PhotovoltaicChartFilterDTO filterData
                = getIntent().getParcelableExtra("CHART_FILTER_DATA");
        selectPeriod(filterData.getPeriod());
        setFilterType(filterData.getType());
        presenter.setFilterData(filterData);
        updateInvertersTitle();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The adapter is given the presenter rather than a list, so row data and toggles go
        // through the presenter's state.
        adapter = new InverterGIdAdapter(presenter);
        mInvertersGIdRecyclerView.setLayoutManager(linearLayoutManager);
        mInvertersGIdRecyclerView.setAdapter(adapter);
        updateSelectAllCheckbox();
    }

    /**
     * Shows the progress bar (per-inverter only) before asking for devices; the presenter answers
     * through onInvertersLoaded or showLoadFailed.
     */
    private void startLoading() {
        setLoading(true);
        presenter.loadData();
    }

    /**
     * Selects indices 0 to nInverters-1 in list order. Each failure, such as the presenter's limit
     * of 10, is shown as a snackbar and the loop moves on to the next index.
     */
    private void selectFirstInverters(int nInverters) {
        for (int i = 0; i < nInverters; i++) {
            try {
                presenter.setInverterSelected(i, true);
                adapter.refresh(i);
            } catch (InverterException e) {
                handleError(e);
            }
        }
    }

    /**
     * Checking the radio button from code does not fire the click handler, so the visibility
     * update is made explicitly here.
     */
    private void setFilterType(ChartType chartType) {
        int filterTypeId = getFilterTypeId(chartType);
        rgFilterType.check(filterTypeId);
        updateFilterType(filterTypeId);
    }

    /**
     * Does nothing while unbinder is null or per-plant is selected. Otherwise it shows the
     * progress bar while loading, and the list with its select-all checkbox once loading is done.
     */
    private void setLoading(boolean loading) {
        if (unbinder != null && getFilterType() == ChartType.PER_INVERTER) {
            int pbarVisibility = loading ? View.VISIBLE : View.INVISIBLE;
            int listVisibility = loading ? View.INVISIBLE : View.VISIBLE;
            setProgressVisibility(pbarVisibility);
            mInvertersGIdRecyclerView.setVisibility(listVisibility);
            checkboxFilterInverterSelectAll.setVisibility(listVisibility);
        }
    }

    /**
     * Only entries that are currently selected are cleared through the presenter, but every row is
     * refreshed; errors are shown and the loop continues.
     */
    private void deselectAllInverters() {
        for (int i = 0; i < getInverters().size(); i++) {
            try {
                if (presenter.getData().getInverterGIds().get(i).isSelected())
                    presenter.setInverterSelected(i, false);
                adapter.refresh(i);
            } catch (InverterException e) {
                handleError(e);
            }
        }
    }

    @Override
    public void showLoadFailed() {
        // no-op
    }

    /**
     * Per-inverter submits need at least one selected inverter and a finished load, checked in
     * that order, and each failed check throws with a message resource; per-plant skips both
     * checks. Period and type are applied before saveIfChanged so that the state comparison
     * includes them, and then the same DTO is returned with RESULT_OK.
     */
    @Override
    public void submitFilter() throws InverterException {
        ChartType selectedType = getFilterType();
        if (selectedType == ChartType.PER_INVERTER && presenter.getSelectedCount() == 0)
            throw new InverterException(R.string.inverter_select_at_least_one);
        if (selectedType == ChartType.PER_INVERTER && !loading)
            throw new InverterException(R.string.please_wait_for_request);

        ChartPeriod selectedPeriod = getSelectedPeriod();

        presenter.applyFilter(selectedPeriod, selectedType);
        presenter.saveIfChanged();

        PhotovoltaicChartFilterDTO filterDto = presenter.getData();

        Intent data = new Intent();
        data.putExtra("CHART_FILTER_DATA", filterDto);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chart_filter;
    }

    @Override
    public void onSelectionChanged() {
        updateSelectAllCheckbox();
    }

    @Override
    protected PhotovoltaicChartFilterPresenter createPresenter(Context context) {
        return new PhotovoltaicChartFilterPresenter(this);
    }

    /**
     * The flag is set before setLoading(false) so that later visibility changes pick the list over
     * the progress bar; the null check covers views that are already unbound.
     */
    @Override
    public void onInvertersLoaded() {
        loading = true;
        setLoading(false);
        adapter.refresh();
        if (mInvertersGIdRecyclerView != null)
            mInvertersGIdRecyclerView.invalidateItemDecorations();
    }

    @Override
    public void updateInvertersTitle() {
        String title = getString(
                R.string.label_filter_inverters,
                presenter.getSelectedCount());
        mInvertersTitle.setText(title);
    }

    /**
     * Callers must pass an InverterException because of the cast; a resource code takes priority
     * over the raw exception message.
     */
    @Override
    public void handleError(Exception exception) {
        InverterException invException = (InverterException) exception;
        String message = invException.getCode() != null
                ? getString(invException.getCode())
                : exception.getMessage();
        Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter must be loaded first: setLoading reads the radio group state it sets, and
        // loadData reads the plant id from the DTO.
        loadFilterFromIntent();
        startLoading();
    }

    /**
     * Runs on clicks of either radio button; the isChecked guard ignores clicks that leave the
     * button unchecked.
     */
    @OnClick({R.id.rb_per_plant, R.id.rb_per_inverter})
    void onCheckedTypeChange(RadioButton view) {
        if (view.isChecked()) {
            int checkedRadioBtnId = view.getId();
            updateFilterType(checkedRadioBtnId);
        }
    }

    /**
     * The click has already toggled the checkbox, so isChecked is its new state. Checking clears
     * all inverters and then selects the first min(size, 10), so with 14 inverters indices 0 to 9
     * end up selected. Unchecking clears all. Both paths then resync the checkbox look and the
     * title.
     */
    @OnClick(R.id.checkbox_filter_inverter_select_all)
    void onSelectedAllInverters(CheckBox checkBox) {
        List<InverterGIdDTO> inverters = getInverters();
        if (!checkBox.isChecked()) {
            deselectAllInverters();
        } else {
            // at most 10 inverters can be selected
            int nSelected = Math.min(inverters.size(), 10);
            deselectAllInverters();
            selectFirstInverters(nSelected);
        }
        updateSelectAllCheckbox();
        updateInvertersTitle();
    }
}
