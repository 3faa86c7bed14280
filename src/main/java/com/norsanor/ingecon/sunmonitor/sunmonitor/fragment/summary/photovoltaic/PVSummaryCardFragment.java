/*
 * Shows a photovoltaic plant's live power on a summary card: two pie-chart rings, a flow arrow and
 * a formatted power value, all driven by MqttClient callbacks. refreshCard runs on each resume and
 * reads the TransferObject from the arguments, then subscribes. It repaints from the data cached
 * in the shared AlarmPresenter when that data belongs to the same plant; otherwise it claims the
 * presenter for this plant. Connection callbacks switch between a loading indicator, the charts
 * and a retry card, and a persisted KEEP_RETRY_CARD flag keeps the retry card up until the retry
 * button clears it. Arriving messages update the text, rings and arrow, cache the data and notify
 * a Refreshable listener.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.summary.photovoltaic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.now.PhotovoltaicNowProductionActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicMqttData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.MqttRetryView;

import app.core.AlarmPresenter;
import app.core.BaseAlarmFragment;
import app.core.ChartStyler;
import app.core.EnergyFormatter;
import app.core.JsonConverter;
import app.core.JsonStore;
import app.core.MqttClient;
import app.core.ConnectivityAlert;
import app.core.PhotovoltaicSummaryPresenter;
import app.core.Refreshable;
import app.core.SsidUtils;
import app.core.TransferObject;
import app.core.SessionManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PVSummaryCardFragment extends BaseAlarmFragment<PhotovoltaicSummaryPresenter> {
    @BindView(R.id.content_card_retry_pv)
    MqttRetryView contentCardRetry;

    @BindView(R.id.summary_grid_circle)
    PieChart mChartGrid;

    @BindView(R.id.summary_photovoltaic_circle)
    PieChart mChartPhotovoltaics;

    @BindView(R.id.summary_arrow_pv_to_home)
    ImageView imgArrowPvToGrid;

    @BindView(R.id.open_now_production)
    View mOpenNowProductionView;

    @BindView(R.id.summary_photovoltaic_icon)
    ImageView summaryPhotovoltaicIcon;

    @BindView(R.id.tv_connecting)
    TextView tvConnecting;

    @BindView(R.id.progressBarPVConnect)
    ProgressBar progressBarConnect;

    @BindView(R.id.mainActivityTvValue)
    TextView mTvCurrentPowerValue;

    @BindView(R.id.content_card_realtime)
    View mCharts;

    /**
     * Created with this fragment as its callback target; refreshCard configures and subscribes it,
     * initViews connects it and onDestroy releases it.
     */
    private final MqttClient mqttClient = new MqttClient(this);
    private Refreshable summaryListener;
    /**
     * Applied to the open-now view only by refreshCard, so it must be set before the fragment
     * resumes.
     */
    private boolean openNowEnabled;
    private Plant plant;
    /**
     * When true, playAnimations restarts the arrow animation; onError clears it.
     */
    private boolean arrowVisible;

    /**
     * Notifies the listener that new data was loaded.
     */
    private void notifyDataUpdated() {
        if (summaryListener != null) {
            summaryListener.refresh();
        }
    }

    /**
     * Throws NullPointerException when the fragment has no context.
     */
    private int getColor(int resource) {
        Context context = getContext();
        Objects.requireNonNull(context);
        return ContextCompat.getColor(context, resource);
    }

    private PieDataSet createPieDataSet() {
        List<PieEntry> pieEntrys = new ArrayList<>();
        // A single entry of value 1 fills the whole ring, so it shows one solid colour chosen by
        // updateCharts.
        pieEntrys.add(new PieEntry(1f));
        PieDataSet dataSet = new PieDataSet(pieEntrys, null);
        dataSet.setDrawValues(false);
        return dataSet;
    }

    private Drawable getDrawable(int resId) {
        Context context = getContext();
        Objects.requireNonNull(context);
        return ContextCompat.getDrawable(context, resId);
    }

    public static PVSummaryCardFragment newInstance(TransferObject transferObject) {
        PVSummaryCardFragment fragment = new PVSummaryCardFragment();
        Bundle args = new Bundle();
        // The transfer object goes into the arguments so createPresenter and refreshCard can read
        // it again after recreation.
        args.putSerializable("KEY_MAIN_TRANSFER_OBJECT", transferObject);
        fragment.setArguments(args);
        fragment.setPlant(transferObject.getPlant());

        return fragment;
    }

    public static PVSummaryCardFragment newCompactInstance(TransferObject transferObject, boolean isCompactLayout) {
        PVSummaryCardFragment fragment = new PVSummaryCardFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_MAIN_TRANSFER_OBJECT", transferObject);
        // getLayoutId tests only whether this key is present, so the compact layout is chosen
        // whether isCompactLayout is true or false.
        args.putBoolean("SHOULD_USE_COMPACT_LAYOUT", isCompactLayout);
        fragment.setArguments(args);
        fragment.setPlant(transferObject.getPlant());
        return fragment;
    }

    private boolean isRetryCardKept() {
        JsonStore jsonStore = new JsonStore(new JsonConverter());
        // Returns false when the flag was never written.
        return jsonStore.getBoolean("KEEP_RETRY_CARD", false);
    }

    private void onSummaryClick(View view) {
        openAlarmsScreen();
    }

    private void setRetryCardKept(boolean keepRetry) {
        JsonStore jsonStore = new JsonStore(new JsonConverter());
        // onError writes true here and retryConnectionClicked writes false.
        jsonStore.putBoolean("KEEP_RETRY_CARD", keepRetry);
    }

    private void setLoadingVisibility(int visibility) {
        progressBarConnect.setVisibility(visibility);
        tvConnecting.setVisibility(visibility);
    }

    private void updateOpenNowVisibility() {
        mOpenNowProductionView.setVisibility(openNowEnabled ? View.VISIBLE : View.GONE);
    }

    private void showCharts() {
        // Hides the retry card and the loader, shows the charts and the power text, and refreshes
        // the alarm badge.
        contentCardRetry.setVisibility(View.INVISIBLE);
        mCharts.setVisibility(View.VISIBLE);
        setLoadingVisibility(View.INVISIBLE);
        refreshBadge();

        mTvCurrentPowerValue.setVisibility(View.VISIBLE);
    }

    private void loadTransferObjectAndSubscribe() {
        // Without the key, this does nothing and transferObject keeps its earlier value; otherwise
        // the MQTT client is configured and subscribed again on every call.
        if (getArguments() != null && getArguments().containsKey("KEY_MAIN_TRANSFER_OBJECT")) {
            transferObject = (TransferObject) getArguments().getSerializable("KEY_MAIN_TRANSFER_OBJECT");
            mqttClient.setTransferObject(transferObject);
            mqttClient.configure();
            mqttClient.subscribe();
        }
    }

    private void playAnimations() {
        Animation animation = ChartStyler.createAnimation();
        // The rings animate only while this plant owns the shared presenter and no data is cached
        // yet; transferObject must already be loaded.
        if (alarmPresenter.getLastData() == null && alarmPresenter.getCurrentId() != null && alarmPresenter.getCurrentId().equals(transferObject.getPlantId())) {
            mChartPhotovoltaics.startAnimation(animation);
            mChartGrid.startAnimation(animation);
        }
        if (arrowVisible) {
            imgArrowPvToGrid.startAnimation(animation);
        }
    }

    private void updateArrow(PhotovoltaicMqttData mqttMessage) {
        if (getContext() == null) {
            return;
        }

        // The arrow is tinted with the feed-in colour using MULTIPLY before its visibility is
        // decided.
        Drawable arrowDrawable = getDrawable(R.drawable.icon_main_self_arrow_right_self_to_home);
        int arrowColor = getColor(R.color.GridFeedInColor);

        PorterDuffColorFilter filter = new PorterDuffColorFilter(arrowColor, PorterDuff.Mode.MULTIPLY);
        arrowDrawable.setColorFilter(filter);
        imgArrowPvToGrid.setImageDrawable(arrowDrawable);

        // Only a positive total power shows and animates the arrow; zero, negative or null data
        // hide it and stop its animation.
        if (mqttMessage != null && mqttMessage.getTotal().getPower() > 0f) {
            Animation animation = ChartStyler.createAnimation();
            imgArrowPvToGrid.setVisibility(View.VISIBLE);
            imgArrowPvToGrid.startAnimation(animation);
        } else {
            imgArrowPvToGrid.setVisibility(View.INVISIBLE);
            imgArrowPvToGrid.setAnimation(null);
        }
    }

    private void updateCharts(PhotovoltaicMqttData mqttMessage) {
        PieDataSet dataSetPhotovoltaics = createPieDataSet();
        PieDataSet dataSetGrid = createPieDataSet();

        // Both rings take the feed-in colour when total power is above zero, and soft gray
        // otherwise, including for null data.
        if (mqttMessage != null && mqttMessage.getTotal().getPower() > 0f) {
            dataSetPhotovoltaics.setColor(getColor(R.color.GridFeedInColor));
            dataSetGrid.setColor(getColor(R.color.GridFeedInColor));
        } else {
            dataSetPhotovoltaics.setColor(getColor(R.color.soft_gray));
            dataSetGrid.setColor(getColor(R.color.soft_gray));
        }

        // Running animations are cleared before the new data is set.
        mChartPhotovoltaics.setAnimation(null);
        mChartGrid.setAnimation(null);
        mChartPhotovoltaics.setData(new PieData(dataSetPhotovoltaics));
        mChartPhotovoltaics.notifyDataSetChanged();
        mChartPhotovoltaics.invalidate();

        mChartGrid.setData(new PieData(dataSetGrid));
        mChartGrid.notifyDataSetChanged();
        mChartGrid.invalidate();
    }

    private void updatePowerText(PhotovoltaicMqttData mqttData) {
        // For null data, or when detached, the previous text stays.
        if (mqttData != null && getContext() != null) {
            float power = mqttData.getTotal().getPower();
            mTvCurrentPowerValue.setVisibility(View.VISIBLE);
            String text = EnergyFormatter.formatPower(power);
            mTvCurrentPowerValue.setText(text);
        }
    }

    @Override
    public void onConnected() {
        alarmsLoaded = true;
        // While the retry card is kept, the charts stay hidden.
        if (!isRetryCardKept()) {
            // Runs only if the retry card is not kept.
            showCharts();
        }
    }

    @Override
    protected PhotovoltaicSummaryPresenter createPresenter() {
        // Expects arguments holding KEY_MAIN_TRANSFER_OBJECT, as both factory methods set; without
        // arguments this throws NullPointerException.
        TransferObject transferObject = (TransferObject) getArguments().getSerializable("KEY_MAIN_TRANSFER_OBJECT");
        setPlant(transferObject.getPlant());
        return new PhotovoltaicSummaryPresenter(this, plant);
    }

    @Override
    public void onDestroy() {
        // Clearing the shared presenter's plant id and cache makes the next refreshCard claim it
        // afresh instead of repainting this plant's data.
        alarmPresenter = AlarmPresenter.getInstance();
        alarmPresenter.setCurrentId(null);
        alarmPresenter.setLastData(null);
        mqttClient.release();
        super.onDestroy();
    }

    @Override
    public void onError(int statusCode) {
        // Puts the card into retry state.
        contentCardRetry.setErrorCode(statusCode);
        mTvCurrentPowerValue.setText(R.string.no_data);
        contentCardRetry.setVisibility(View.VISIBLE);
        mCharts.setVisibility(View.INVISIBLE);

        mTvCurrentPowerValue.setVisibility(View.INVISIBLE);
        setLoadingVisibility(View.INVISIBLE);

        alarmsLoaded = false;
        arrowVisible = false;
        resetCharts();
        updateArrow(null);
        alarmPresenter.setLastData(null);
        refreshBadge();
        // Persisting the flag makes later onConnected, onReconnected and refreshCard calls keep
        // the retry card until retryConnectionClicked clears it.
        setRetryCardKept(true);
    }

    @Override
    public void onReconnected() {
        alarmsLoaded = true;
        if (!isRetryCardKept()) {
            showCharts();
        }
        // Unlike onConnected, a reconnection also replays the animations.
        playAnimations();
    }

    @Override
    public int getLayoutId() {
        if (getArguments() != null && getArguments().containsKey("SHOULD_USE_COMPACT_LAYOUT")) {
            return R.layout.compact_photovoltaic_summary_card;
        }
        return R.layout.photovoltaic_summary_card;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved entry is rebuilt from the current plant and the session user.
        outState.putSerializable("KEY_MAIN_TRANSFER_OBJECT", new TransferObject(plant, SessionManager.getInstance().getUser()));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCard();
    }

    @Override
    public void initViews() {
        // When the alarm image exists, a tap on it opens the alarms screen; the connect call then
        // starts the callbacks that drive the rest of the card.
        if (alarmImage != null) {
            alarmImage.setOnClickListener(this::onSummaryClick);
        }
        mqttClient.connect();
    }

    @Override
    public void onNoData() {
        // Shows the default rings and the no-data text and hides the arrow; chart visibility is
        // left unchanged.
        setLoadingVisibility(View.INVISIBLE);
        resetCharts();
        imgArrowPvToGrid.setVisibility(View.INVISIBLE);
        imgArrowPvToGrid.setAnimation(null);
        mTvCurrentPowerValue.setVisibility(View.VISIBLE);
        mTvCurrentPowerValue.setText(R.string.no_data);
    }

    @Override
    public void onWaiting() {
        setLoadingVisibility(View.INVISIBLE);
        // Hides the loader and shows the power text without changing its value.
        mTvCurrentPowerValue.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMessageArrived(byte[] payload) {
        alarmsLoaded = true;
        // playAnimations runs before setLastData below, so the rings animate only for the first
        // message after the cache was empty.
        playAnimations();

        contentCardRetry.setVisibility(View.INVISIBLE);
        mCharts.setVisibility(View.VISIBLE);
        setLoadingVisibility(View.INVISIBLE);

        try {
            // Decodes the payload as UTF-8 JSON. A malformed payload is logged and the views keep
            // their previous values, but the badge below is still refreshed.
            JSONObject json = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            // The text that passed JSONObject parsing is handed to Gson, which maps it onto
            // PhotovoltaicMqttData.
            String data = json.toString();
            // Parsing json
            PhotovoltaicMqttData mqttData = gson.fromJson(data, PhotovoltaicMqttData.class);
            updatePowerText(mqttData);
            updateCharts(mqttData);
            updateArrow(mqttData);
            alarmPresenter.setLastData(mqttData);
            notifyDataUpdated();

        } catch (JSONException e) {
            Log.e("MQTT", "PVSummaryCardFragment:onMessageArrived exception -> " +  e.getMessage());
        }
        refreshBadge();
    }

    @Override
    public void onConnecting() {
        // The charts stay visible under the loader while the power text is hidden.
        contentCardRetry.setVisibility(View.INVISIBLE);
        mTvCurrentPowerValue.setVisibility(View.INVISIBLE);
        setLoadingVisibility(View.VISIBLE);
        mCharts.setVisibility(View.VISIBLE);
    }

    public void setPlant(Plant plant) {
        this.plant = plant;
    }

    /**
     * Starts new activity which shows the current production of the plant.
     */
    @OnClick(R.id.open_now_production)
    public void openNowProductionClick() {
        // Passes the transfer object loaded by refreshCard under the extra key TRANSFER_OBJECT.
        Intent intent = new Intent(getContext(), PhotovoltaicNowProductionActivity.class);
        intent.putExtra("TRANSFER_OBJECT", transferObject);
        startActivity(intent);
    }

    public void setOpenNowEnabled(boolean enabled) {
        openNowEnabled = enabled;
    }

    public void setSummaryListener(Refreshable listener) {
        summaryListener = listener;
    }

    /**
     * Retries the connection when the network is available.
     */
    @OnClick(R.id.btnRetryPvCell)
    public void retryConnectionClicked() {
        // Without connectivity only an alert is shown, and the retry card stays up.
        if (SsidUtils.isConnected()) {
            // Clearing the flag first lets the next onConnected or onReconnected show the charts.
            setRetryCardKept(false);
            resetCharts();
            mChartPhotovoltaics.setAnimation(null);
            mChartGrid.setAnimation(null);
            imgArrowPvToGrid.setVisibility(View.INVISIBLE);
            imgArrowPvToGrid.setAnimation(null);
            mTvCurrentPowerValue.setText(R.string.no_data);
            setLoadingVisibility(View.VISIBLE);
            contentCardRetry.setVisibility(View.INVISIBLE);
            mCharts.setVisibility(View.VISIBLE);
            // Dropping the cached data makes playAnimations animate the rings on the first message
            // after reconnecting.
            alarmPresenter.setLastData(null);
            mqttClient.reconnect();
        } else {
            ConnectivityAlert.show();
        }
    }

    @Override
    public void setIconResource(int iconResource) {
        // Throws NullPointerException through getDrawable when detached.
        summaryPhotovoltaicIcon.setImageDrawable(getDrawable(iconResource));
    }

    /**
     * Default draw status of the charts.
     */
    public void resetCharts() {
        // Returns early when detached, because getResources needs an attached fragment.
        if (getContext() == null) {
            return;
        }
        // Both charts share this one PieData instance.
        PieData data = ChartStyler.createDefaultData(getResources());

        // Photovoltaic
        mChartPhotovoltaics.setData(data);
        mChartPhotovoltaics.setDrawEntryLabels(false);
        mChartPhotovoltaics.setDescription(null);
        mChartPhotovoltaics.setTouchEnabled(false);
        mChartPhotovoltaics.setDrawSliceText(false);
        mChartPhotovoltaics.getLegend().setEnabled(false);

        // A hole radius of 90 leaves a thin ring around a transparent centre.
        mChartPhotovoltaics.setHoleRadius(90f);
        mChartPhotovoltaics.setDrawHoleEnabled(true);
        mChartPhotovoltaics.setHoleColor(Color.TRANSPARENT);
        mChartPhotovoltaics.invalidate();
        mChartPhotovoltaics.notifyDataSetChanged();

        // Grid
        mChartGrid.setData(data);
        mChartGrid.setDrawEntryLabels(false);
        mChartGrid.setDescription(null);
        mChartGrid.setDrawHoleEnabled(true);
        mChartGrid.setHoleColor(Color.TRANSPARENT);
        mChartGrid.setTouchEnabled(false);
        mChartGrid.setDrawSliceText(false);
        mChartGrid.getLegend().setEnabled(false);

        mChartGrid.setHoleRadius(90f);
        mChartGrid.notifyDataSetChanged();
        mChartGrid.invalidate();
    }

    public void refreshCard() {
        // The transfer object must be loaded first, because its plant id is compared with the
        // presenter's below.
        loadTransferObjectAndSubscribe();
        resetCharts();
        updateOpenNowVisibility();

        alarmPresenter = AlarmPresenter.getInstance();
        // If the shared presenter already tracks this plant, the card repaints from the cached
        // data; without cached data it shows either no data or the kept retry card.
        if (alarmPresenter.getCurrentId() != null && alarmPresenter.getCurrentId().equals(transferObject.getPlantId())) {
            if (alarmPresenter.getLastData() != null) {
                setLoadingVisibility(View.INVISIBLE);
                mTvCurrentPowerValue.setVisibility(View.VISIBLE);
                updatePowerText(alarmPresenter.getLastData());
                updateCharts(alarmPresenter.getLastData());
                updateArrow(alarmPresenter.getLastData());
            } else {
                setLoadingVisibility(View.INVISIBLE);
                if (!isRetryCardKept()) {
                    mTvCurrentPowerValue.setVisibility(View.VISIBLE);
                    mCharts.setVisibility(View.VISIBLE);
                    mTvCurrentPowerValue.setText(R.string.no_data);
                } else {
                    contentCardRetry.setVisibility(View.VISIBLE);
                    mCharts.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Another plant, or none, owned the presenter: this plant takes it over with an empty
            // cache, and the views wait for the MQTT callbacks.
            alarmPresenter.setCurrentId(transferObject.getPlantId());
            alarmPresenter.setLastData(null);
        }
    }
}
