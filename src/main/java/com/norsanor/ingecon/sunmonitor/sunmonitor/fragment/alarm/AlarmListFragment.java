/*
 * Base screen for an alarm list. It inflates the alarm layout, binds views through ButterKnife,
 * and switches between a loading state (showLoading) and content once setAlarmAdapter hands over
 * an adapter. Subclasses only supply the sort button label. Pull-to-refresh stays disabled until
 * an adapter arrives and then forwards to the hosting activity. The plant is a static field shared
 * by all instances and set by the subclasses' factories; applyFilter and the sort labels read it,
 * so a factory must run first.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.alarm;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.FilterAlarmDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

import app.core.AlarmRefreshListener;
import app.core.AlarmAdapter;
import app.core.ContextProvider;
import app.core.DateUtils;
import app.core.AppUtils;

import java.util.Objects;

public abstract class AlarmListFragment extends Fragment implements ContextProvider {

    @BindView(R.id.alarms_sort_layout)
    View alarmsSortLayout;
    @BindView(R.id.tv_group_id)
    TextView tvGroupId;
    @BindView(R.id.tv_period)
    TextView tvPeriod;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.alarms_list)
    RecyclerView mAlarmsList;
    @BindView(R.id.tv_alarms_message)
    TextView mAlarmsTv;
    @BindView(R.id.progress_alarms)
    ProgressBar progressLoadingAlarms;
    /**
     * Null until setAlarmAdapter runs; toggleSort and a sort click need it set, because
     * adapter.sort would otherwise throw a NullPointerException.
     */
    protected AlarmAdapter<?> adapter;
    @BindView(R.id.tv_plant_name)
    TextView tvPlantName;

    /**
     * Static, so one value is shared by every instance of every subclass; the subclasses'
     * newInstance methods write it.
     */
    static Plant plant;
    private Unbinder unbinder;

    @BindView(R.id.alarms_sort_button_text)
    TextView invertersSortButton;
    /**
     * When false, the sort button shows the subclass's default label; when true, it shows the date
     * label. The flag is also passed to adapter.sort.
     */
    protected boolean sortReversed = false;

    private void showContent(){
        progressLoadingAlarms.setVisibility(View.GONE);
        mAlarmsList.setVisibility(View.VISIBLE);
        alarmsSortLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Input must be in yyyyMMdd form; it is re-formatted with the pattern from the
     * default_date_format string resource.
     */
    private String formatDate(String inputDate) {
        String formattedDate = DateUtils.format(DateUtils.parse(inputDate, "yyyyMMdd"), getString(R.string.default_date_format));
        return formattedDate;
    }

    /**
     * Passes the text through AppUtils.toDisplayText, then makes the view visible.
     */
    private void showText(TextView textView, String text){
        textView.setText(AppUtils.toDisplayText(text));
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when getActivity() returns null; otherwise its result must implement
     * AlarmRefreshListener, or the cast throws ClassCastException.
     */
    public void onRefresh() {
        AlarmRefreshListener listener = (AlarmRefreshListener) getActivity();
        if(listener != null)
            listener.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_alarms, container, false);

        // Binding must come before any use of the @BindView fields; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        mAlarmsList.setLayoutManager(new LinearLayoutManager(getContext()));

        // requireNonNull throws if the fragment has no context at this point.
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.colorAccent));
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        // Pull-to-refresh starts disabled; setAlarmAdapter enables it once data has been handed
        // over.
        mRefreshLayout.setEnabled(false);

        // The label depends on sortReversed and, in the subclasses, on the static plant's type.
        invertersSortButton.setText(getSortLabelResId());

        return v;
    }

    /**
     * Returns the string resource id for the sort button text; it is called on view creation and
     * on each toggle.
     */
    abstract Integer getSortLabelResId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapter before the views are unbound; unbinder is null if onCreateView
        // never ran.
        if(adapter != null)
            adapter.release();
        if(unbinder != null) {
            unbinder.unbind();
        }
    }


    public void toggleSort(){
        // Flips the direction, then relabels, then re-sorts the adapter's alarms.
        sortReversed = !sortReversed;
        invertersSortButton.setText(getSortLabelResId());
        adapter.sort(sortReversed);
    }

    /**
     * True once the list view is created and bound, so alarms can be handed to it.
     */
    public boolean isReady() {
        return unbinder != null && mAlarmsList != null;
    }

    /**
     * Shows the swipe spinner; setAlarmAdapter turns it off again.
     */
    public void showRefreshing(){
        mRefreshLayout.setRefreshing(true);
    }


    public void setAlarmAdapter(AlarmAdapter<?> adapter) {
        this.adapter = adapter;
        // showContent hides the progress bar and shows the list and the sort bar; the count check
        // below may hide the sort bar again.
        showContent();
        try {
            // An empty adapter shows the message text and hides the sort controls. Otherwise the
            // message becomes INVISIBLE, which keeps its layout space.
            if (this.adapter.getAlarmCount() == 0) {
                mAlarmsTv.setVisibility(View.VISIBLE);
                alarmsSortLayout.setVisibility(View.GONE);
            } else {
                mAlarmsTv.setVisibility(View.INVISIBLE);
                alarmsSortLayout.setVisibility(View.VISIBLE);
            }
            // Replaces the layout manager set in onCreateView each time an adapter is assigned.
            mAlarmsList.setLayoutManager(new LinearLayoutManager(getContext()));
            mAlarmsList.setAdapter(this.adapter);
            // Applies the current direction, so a toggle made earlier carries over to new data.
            this.adapter.sort(sortReversed);
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.setEnabled(true);
            mAlarmsList.setVisibility(View.VISIBLE);
        }catch (Exception e){
            Log.e("ERROR", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the int stored under ALARM_ERROR_MSG_KEY, the key newInstance writes, whenever
        // getArguments() is non-null.
        if(getArguments() != null){
            int errorMsgResId = getArguments().getInt("ALARM_ERROR_MSG_KEY");
            mAlarmsTv.setText(errorMsgResId);
        }
    }

    public void applyFilter(FilterAlarmDTO filter, boolean isActive){
        // Both dates must be yyyyMMdd strings, as formatDate requires.
        String beginFormatted = formatDate(filter.getStartDate());
        String endFormatted = formatDate(filter.getEndDate());
        int selectedGroups = filter.countSelected();
        // The total group count is the size of the inverter GID list; it is compared with the
        // selected count to pick the group label.
        int numOfPhases = filter.getInverterGIds().size();

        // Reads the static plant, so a factory must already have set it; the name is upper-cased.
        showText(tvPlantName, getString(R.string.alarm_filter_plant_name, plant.getName().toUpperCase()));
        showText(tvPeriod, getString(R.string.alarm_filter_period, beginFormatted, endFormatted));

        // When isActive is false, the group label keeps its previous text, yet it is still made
        // visible below.
        if(isActive) {
            // Example: 3 selected of 3 shows the "all" text, while 2 of 3 shows the count text
            // filled with 2 and 3.
            if (numOfPhases == selectedGroups) {
                showText(tvGroupId, getString(R.string.alarm_filter_group_id_all));

            } else {
                showText(tvGroupId, getString(R.string.alarm_filter_group_id_count, selectedGroups, numOfPhases));
            }
        }

        tvPlantName.setVisibility(View.VISIBLE);
        tvPeriod.setVisibility(View.VISIBLE);
        tvGroupId.setVisibility(View.VISIBLE);
        tvPlantName.setVisibility(View.VISIBLE);
    }

    /**
     * The generated binding calls this on a sort button click.
     */
    @OnClick(R.id.alarms_sort_button)
    public void onClickSortInverters(){
        toggleSort();
    }

    /**
     * The reverse of setAlarmAdapter: only the progress bar is shown, and the list, message,
     * filter header and sort bar are hidden.
     */
    public void showLoading() {
        progressLoadingAlarms.setVisibility(View.VISIBLE);
        mAlarmsList.setVisibility(View.INVISIBLE);
        mAlarmsTv.setVisibility(View.INVISIBLE);
        tvPeriod.setVisibility(View.GONE);
        tvGroupId.setVisibility(View.GONE);
        tvPlantName.setVisibility(View.GONE);
        alarmsSortLayout.setVisibility(View.GONE);
    }
}
