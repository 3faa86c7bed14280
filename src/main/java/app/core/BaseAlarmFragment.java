/*
 * Base fragment that inflates a subclass layout, binds it with ButterKnife, reads a TransferObject
 * from its arguments and, when the layout has the alarm image, asks the presenter to watch alarms
 * for that object's plant. Counts come back through onAlarmCountChanged, which stores the count
 * and redraws the badge on the alarm image. Subclasses supply the layout id and initViews, which
 * runs last, after binding and alarm setup.
 */
package app.core;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.alarms.AlarmsActivity;

public abstract class BaseAlarmFragment<P extends AlarmController> extends BaseMvpFragment<P> implements AlarmListener {

    protected AlarmPresenter alarmPresenter = AlarmPresenter.getInstance();
    protected ImageView alarmImage;
    private int alarmCount;
    protected TransferObject transferObject;

    protected boolean alarmsLoaded;
    protected final com.google.gson.Gson gson = new com.google.gson.Gson();

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);

        // Must run before watchAlarms, which reads the plant from transferObject; if the arguments
        // lack the key, transferObject stays null.
        loadTransferObject();

        alarmImage = view.findViewById(R.id.mainActivityImvAlarm);

        // Only layouts that contain the alarm image start watching alarms.
        if (alarmImage != null) {
            presenter.watchAlarms(transferObject.getPlant());
        }

        initViews();
        return view;
    }

    private void loadTransferObject() {
        if (getArguments() != null && getArguments().containsKey("KEY_MAIN_TRANSFER_OBJECT")) {
            transferObject = (TransferObject) getArguments().getSerializable("KEY_MAIN_TRANSFER_OBJECT");
        }
    }

    public boolean hasAlarms() {
        // alarmCount starts at zero, so the badge stays hidden until the first count arrives.
        return alarmCount > 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void openAlarmsScreen() {
        Intent intent = new Intent(getContext(), AlarmsActivity.class);
        intent.putExtra("TRANSFER_OBJECT", transferObject);
        startActivity(intent);
    }

    public void requestAlarms() {
        presenter.reloadAlarms();
    }

    public void updateBadgeVisibility() {
        if (alarmImage == null) return;
        if (hasAlarms()) {
            alarmImage.setVisibility(View.VISIBLE);
            alarmImage.setImageDrawable(buildBadgeDrawable());
        } else {
            alarmImage.setVisibility(View.GONE);
        }
    }

    public void refreshBadge() {
        // Skips when detached, since the badge builder needs a context, or when the view is not
        // active.
        if (getContext() == null || !isViewActive()) return;
        if (alarmImage == null) return;
        alarmImage.setImageDrawable(buildBadgeDrawable());
        alarmImage.setVisibility(hasAlarms() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAlarmCountChanged(int count) {
        alarmCount = count;
        refreshBadge();
    }

    private Drawable buildBadgeDrawable() {
        // A new drawable is built on each refresh so the drawn count matches the current
        // alarmCount.
        return new BadgeDrawable.Builder(getContext())
                .setIcon(R.drawable.notification_icon)
                .setBadgeColor(R.color.colorAccent)
                .setBadgeSize(R.dimen.badge_size)
                .setBorderSize(R.dimen.badge_border_size)
                .setPosition(BadgePosition.TOP_RIGHT)
                .setShowCount(true)
                .setMaxCount(99)
                .build()
                .toDrawable(alarmCount);
    }

}
