package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.InverterGIdDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterDeviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Formats powers, ratios and unit conversions of the charts.
 */
public final class PowerFormatter {

    private PowerFormatter() {
    }

    /**
     * A power in W with its unit, e.g. 2500 gives "2.5 kW".
     */
    public static String format(float watts) {
        return EnergyFormatter.formatPower(watts);
    }

    public static String formatPercentage(float value) {
        return EnergyFormatter.formatRounded(value, "%s %%", false);
    }

    /**
     * A self-consumption ratio in percent; "--" when the portal sent none.
     */
    public static String formatRatio(Float ratio) {
        if (ratio == null) {
            return "--";
        }
        return formatPercentage(ratio);
    }

    /**
     * A kWh value in the unit of an energy format such as "%s MWh".
     */
    public static float convertToUnit(float kwh, String unitFormat) {
        if (unitFormat.contains("GWh")) {
            return kwh / 1000000f;
        }
        if (unitFormat.contains("MWh")) {
            return kwh / 1000f;
        }
        return kwh;
    }

    public static float convertPower(float kwh, String unitFormat) {
        return convertToUnit(kwh, unitFormat);
    }

    /**
     * A power in W in the chart's unit: kW, MW or GW.
     */
    public static float toUnit(float watts, ChartSettings unit) {
        return watts / (unit.getDivisor() * 1000f);
    }

    public static boolean isApproximatelyEqual(float a, float b) {
        return Math.abs(a - b) < 0.0001f;
    }

    /**
     * One unselected filter entry per device, keyed by its GID, in the devices' order.
     */
    public static List<InverterGIdDTO> toGIdDtos(List<InverterDeviceModel> devices) {
        List<InverterGIdDTO> dtos = new ArrayList<>();
        for (InverterDeviceModel device : devices) {
            dtos.add(new InverterGIdDTO(device.getGId()));
        }
        return dtos;
    }
}
