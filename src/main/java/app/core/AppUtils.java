package app.core;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.norsanor.ingecon.sunmonitor.R;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.AlertActionButton;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterSystemInfoDevice;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SupportedInverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Number helpers of the charts and a few text/compare helpers.
 */
public final class AppUtils {

    private static final List<ActionCallback> CALLBACKS = new ArrayList<>();

    private AppUtils() {
    }

    /**
     * Compares two inverter ids by their number when both are numeric, else as text; nulls last.
     */
    public static int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        try {
            return Long.compare(Long.parseLong(a.trim()), Long.parseLong(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    public static int combineHash(Object object, int seed, int value) {
        return Objects.hash(object.getClass().getName(), seed, value);
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /**
     * Rounds to two decimals.
     */
    public static float round(float value) {
        return Math.round(value * 100f) / 100f;
    }

    public static float roundValue(float value) {
        return round(value);
    }

    /**
     * Shares of the total, in percent; all zeros when the total is 0.
     */
    public static float[] normalizeValues(float[] values) {
        float total = 0f;
        for (float value : values) {
            total += Math.max(value, 0f);
        }
        float[] result = new float[values.length];
        if (total <= 0f) {
            return result;
        }
        for (int i = 0; i < values.length; i++) {
            result[i] = Math.max(values[i], 0f) * 100f / total;
        }
        return result;
    }

    /**
     * Whether any value is above 0.
     */
    public static boolean hasValues(Collection<Float> values) {
        for (Float value : values) {
            if (value != null && value > 0f) {
                return true;
            }
        }
        return false;
    }

    /**
     * Energy in kWh of a day's samples: each inverter's energy counter of the day (its highest
     * value), summed over the inverters.
     */
    public static float sumEnergy(List<PhotovoltaicChartData> samples) {
        Map<String, Float> byInverter = new HashMap<>();
        for (PhotovoltaicChartData item : samples) {
            if (item.getEPvToGrid() != null) {
                String key = String.valueOf(item.getSerialNumber());
                Float counter = byInverter.get(key);
                byInverter.put(key, counter == null ? item.getEPvToGrid() : Math.max(counter, item.getEPvToGrid()));
            }
        }
        float total = 0f;
        for (Float counter : byInverter.values()) {
            total += counter;
        }
        return total;
    }

    /**
     * Unit of an energy in kWh.
     */
    public static ChartSettings getEnergyUnit(float kwh) {
        if (kwh >= 1000000f) {
            return ChartSettings.GWH;
        }
        return kwh >= 1000f ? ChartSettings.MWH : ChartSettings.KWH;
    }

    /**
     * Unit of a power in W: kW below 1 MW.
     */
    public static ChartSettings getPowerUnit(float watts) {
        if (watts >= 1000000000f) {
            return ChartSettings.GWH;
        }
        return watts >= 1000000f ? ChartSettings.MWH : ChartSettings.KWH;
    }

    public static ChartSettings getUnitFor(float kwh) {
        return getEnergyUnit(kwh);
    }

    public static ChartSettings chooseSettings(float kwh) {
        return getEnergyUnit(kwh);
    }

    /**
     * A dash for missing text.
     */
    public static String toDisplayText(String text) {
        return isNotEmpty(text) ? text : "-";
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Dark status bar icons over a light background, or light ones.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static boolean isConnected() {
        return SsidUtils.isConnected();
    }

    /**
     * Registers a callback told, when the connection dialog closes, whether the device is online.
     */
    public static void addCallback(ActionCallback callback) {
        CALLBACKS.add(callback);
    }

    public static void removeCallbacks() {
        CALLBACKS.clear();
    }

    /**
     * Tells the user there is no connection; closing the dialog reports to the registered callbacks
     * whether the device is online by then.
     */
    public static void showConnectDialog(FragmentActivity activity, boolean cancelable) {
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.no_connection_title)
                .setMessage(R.string.no_connection_message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .setOnDismissListener(dialog -> {
                    boolean online = isConnected();
                    for (ActionCallback callback : new ArrayList<>(CALLBACKS)) {
                        if (online) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                })
                .show();
    }

    /**
     * The boards this app version supports (the portal's wifidiscover list), as the installer's
     * network list loaded them; empty until then.
     */
    private static volatile List<SupportedInverter> supportedInverters = new ArrayList<>();

    public static void setSupportedInverters(List<SupportedInverter> inverters) {
        supportedInverters = new ArrayList<>(inverters);
    }

    /**
     * The patterns of the supported boards' ids.
     */
    public static List<String> getSsidPatterns() {
        List<String> patterns = new ArrayList<>();
        for (SupportedInverter inverter : supportedInverters) {
            if (!inverter.getBoardIdRegex().isEmpty()) {
                patterns.add(inverter.getBoardIdRegex());
            }
        }
        return patterns;
    }

    /**
     * True when the inverter's serial number fits one of the supported boards.
     */
    public static boolean isSupportedDevice(InverterSystemInfoDevice device) {
        String serialNumber = device.getSerialNumber();
        if (serialNumber == null) {
            return false;
        }
        for (String pattern : getSsidPatterns()) {
            if (Pattern.compile(pattern).matcher(serialNumber).matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows an installer alert in place of the previous one. A button whose text id is -1 is left
     * out. Nothing is shown while the activity is in the background (null is returned).
     */
    public static android.app.AlertDialog showAlert(Activity activity, boolean foreground, android.app.AlertDialog previous,
                                                    int titleResId, String message,
                                                    AlertActionButton positive, AlertActionButton negative) {
        if (previous != null && previous.isShowing()) {
            previous.dismiss();
        }
        if (!foreground || activity.isFinishing()) {
            return null;
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setTitle(titleResId)
                .setMessage(message)
                .setCancelable(false);
        if (positive.getId() != -1) {
            builder.setPositiveButton(positive.getId(), positive.getAction());
        }
        if (negative.getId() != -1) {
            builder.setNegativeButton(negative.getId(), negative.getAction());
        }
        return builder.show();
    }
}
