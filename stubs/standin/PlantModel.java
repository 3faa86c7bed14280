/*
 * Part of the portal stand-in (PortalServer): stands in for the portal's stored measurements. Nothing is
 * stored: every sample is computed from the plant's seed data (peakPowerW, consumptionW, batteryWh, location,
 * timezone, devices and their start/end) and the time of day, with a per-day weather factor drawn from a
 * generator seeded by plant and day, so every date answers and the same date always answers the same.
 * Powers are in W, energies in kWh.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Nothing here is recorded, unlike the portal's stored measurements: every value is computed on
 * request from the plant's seed JSON and the clock. The same plant and day always give the same
 * numbers because the day's weather factor comes from a Random seeded by plant id and epoch day.
 * Sunrise and sunset come from a simple yearly sine of latitude and longitude rather than a real
 * solar position.
 */
final class PlantModel {

    private static final int STEP_MINUTES = 5;

    static boolean isPv(JsonObject plant) {
        return "pv".equals(plant.get("plantTypeId").getAsString());
    }

    private static ZoneId zone(JsonObject plant) {
        return ZoneId.of(plant.get("timezone").getAsString());
    }

    /** The plant's local time; the system property sunmonitor.standin.now (an ISO instant) fixes it. */
    LocalDateTime now(JsonObject plant) {
        String fixed = System.getProperty("sunmonitor.standin.now");
        Instant instant = fixed == null ? Instant.now() : Instant.parse(fixed);
        return instant.atZone(zone(plant)).toLocalDateTime().withNano(0);
    }

    private static double coordinate(JsonObject plant, int index) {
        String location = plant.get("location").getAsString();
        String inside = location.substring(location.indexOf('[') + 1, location.indexOf(']'));
        return Double.parseDouble(inside.split(",")[index].trim());
    }

    /** Sunrise and sunset of the day, as local hours. */
    double[] sun(JsonObject plant, LocalDate date) {
        double latitude = coordinate(plant, 0);
        double longitude = coordinate(plant, 1);
        double dayLength = 12 + 4.0 * (latitude / 45.0) * Math.sin(2 * Math.PI * (date.getDayOfYear() - 80) / 365.0);
        double offset = zone(plant).getRules().getOffset(date.atTime(12, 0)).getTotalSeconds() / 3600.0;
        double noon = 12 - longitude / 15.0 + offset;
        return new double[]{noon - dayLength / 2, noon + dayLength / 2};
    }

    /** Share of clear sky of the day, 0.55 to 1. */
    double weatherFactor(JsonObject plant, LocalDate date) {
        return 0.55 + 0.45 * new Random(plant.get("id").getAsLong() * 100003L + date.toEpochDay()).nextDouble();
    }

    private static double hours(LocalDateTime time) {
        return time.getHour() + time.getMinute() / 60.0 + time.getSecond() / 3600.0;
    }

    /** PV power of the whole plant at the local hour of the day. */
    double pvPower(JsonObject plant, LocalDate date, double hour) {
        double[] sun = sun(plant, date);
        if (hour <= sun[0] || hour >= sun[1]) {
            return 0;
        }
        return plant.get("peakPowerW").getAsDouble() * weatherFactor(plant, date) * Math.sin(Math.PI * (hour - sun[0]) / (sun[1] - sun[0]));
    }

    /** PV energy of the day from midnight to the hour, in kWh (the integral of pvPower). */
    double pvEnergy(JsonObject plant, LocalDate date, double hour) {
        double[] sun = sun(plant, date);
        if (hour <= sun[0]) {
            return 0;
        }
        double length = sun[1] - sun[0];
        double until = Math.min(hour, sun[1]);
        return plant.get("peakPowerW").getAsDouble() * weatherFactor(plant, date) * length / Math.PI
                * (1 - Math.cos(Math.PI * (until - sun[0]) / length)) / 1000.0;
    }

    /** Hour up to which the day has data: all of a past day, up to now for today, none for a future day. */
    private double dayEnd(JsonObject plant, LocalDate date) {
        LocalDateTime now = now(plant);
        if (date.isBefore(now.toLocalDate())) {
            return 24;
        }
        return date.isEqual(now.toLocalDate()) ? hours(now) : -1;
    }

    private static LocalDate registered(JsonObject plant) {
        return LocalDate.parse(plant.get("registrationDate").getAsString().substring(0, 10));
    }

    double energyUntil(JsonObject plant, LocalDateTime time) {
        return isPv(plant) ? pvEnergy(plant, time.toLocalDate(), hours(time)) : scFlows(plant, time.toLocalDate(), 0, hours(time))[F_PV];
    }

    /** PV energy of whole days from one day to another (both included), in kWh. */
    double energyBetween(JsonObject plant, LocalDate from, LocalDate to) {
        double total = 0;
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            total += isPv(plant) ? pvEnergy(plant, day, 24) : scFlows(plant, day, 0, 24)[F_PV];
        }
        return total;
    }

    // ---------------------------------------------------------------- devices

    private static boolean activeOn(JsonObject device, LocalDate date) {
        LocalDate start = LocalDate.parse(device.get("start").getAsString().substring(0, 10));
        JsonElement end = device.get("end");
        return !start.isAfter(date) && (end == null || end.isJsonNull() || LocalDate.parse(end.getAsString().substring(0, 10)).isAfter(date));
    }

    private static List<JsonObject> devices(JsonObject plant, String type, LocalDate date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement board : plant.getAsJsonArray("boards")) {
            for (JsonElement device : board.getAsJsonObject().getAsJsonArray("devices")) {
                JsonObject model = device.getAsJsonObject();
                if (type.equals(model.getAsJsonObject("device").getAsJsonObject("deviceCatalog").get("deviceTypeId").getAsString())
                        && activeOn(model, date)) {
                    out.add(model);
                }
            }
        }
        return out;
    }

    List<JsonObject> activeInverters(JsonObject plant, LocalDate date) {
        return devices(plant, "inverter", date);
    }

    /** Each inverter's share of the plant's power: slightly unequal, by GID, adding up to 1. */
    private static double[] shares(List<JsonObject> inverters) {
        double[] shares = new double[inverters.size()];
        double sum = 0;
        for (int i = 0; i < shares.length; i++) {
            shares[i] = 1 + 0.06 * (Integer.parseInt(inverters.get(i).get("gId").getAsString()) % 3 - 1);
            sum += shares[i];
        }
        for (int i = 0; i < shares.length; i++) {
            shares[i] /= sum;
        }
        return shares;
    }

    private static String emsBoard(JsonObject plant) {
        return plant.getAsJsonArray("boards").get(0).getAsJsonObject().getAsJsonObject("board").get("id").getAsString();
    }

    private static String at(LocalDate date, double hour) {
        int minutes = (int) Math.round(hour * 60);
        return date.atStartOfDay().plusMinutes(minutes).format(PortalServer.DATE_TIME);
    }

    // ---------------------------------------------------------------- photovoltaic

    JsonObject sunData(JsonObject plant, LocalDate date) {
        double[] sun = sun(plant, date);
        JsonObject out = new JsonObject();
        out.addProperty("sunrise", at(date, sun[0]));
        out.addProperty("sunset", at(date, sun[1]));
        return out;
    }

    JsonArray irradiance(JsonObject plant, LocalDate date, int interval) {
        JsonArray out = new JsonArray();
        double end = dayEnd(plant, date);
        for (JsonObject meteo : devices(plant, "meteo", date)) {
            for (int minute = 0; minute / 60.0 <= end && minute < 1440; minute += Math.max(interval, 1)) {
                JsonObject sample = new JsonObject();
                double peak = plant.get("peakPowerW").getAsDouble();
                sample.addProperty("irr", PortalServer.round(1000 * pvPower(plant, date, minute / 60.0) / peak));
                sample.addProperty("dateTime", at(date, minute / 60.0));
                sample.addProperty("deviceid", meteo.getAsJsonObject("device").get("id").getAsString());
                sample.addProperty("board", meteo.get("boardId").getAsString());
                out.add(sample);
            }
        }
        return out;
    }

    /** Five-minute samples of each inverter over the day (up to now for today). */
    JsonArray pvSamples(JsonObject plant, LocalDate date) {
        JsonArray out = new JsonArray();
        List<JsonObject> inverters = activeInverters(plant, date);
        double[] shares = shares(inverters);
        double end = dayEnd(plant, date);
        for (int minute = 0; minute / 60.0 <= end && minute < 1440; minute += STEP_MINUTES) {
            double hour = minute / 60.0;
            for (int i = 0; i < inverters.size(); i++) {
                double pac = pvPower(plant, date, hour) * shares[i];
                JsonObject sample = pvSample(inverters.get(i), at(date, hour), pvEnergy(plant, date, hour) * shares[i]);
                sample.addProperty("Pac", PortalServer.round(pac));
                sample.addProperty("PacGrid", PortalServer.round(pac));
                sample.addProperty("Qac", 0);
                sample.addProperty("CosPhi", 1);
                sample.addProperty("Freq", 50);
                for (int phase = 1; phase <= 3; phase++) {
                    sample.addProperty("Vac" + phase, 230);
                    sample.addProperty("Iac" + phase, PortalServer.round(pac / 3 / 230));
                }
                sample.addProperty("Pdc1", PortalServer.round(pac / 0.97));
                sample.addProperty("Vdc1", pac > 0 ? 620 : 0);
                sample.addProperty("Idc1", PortalServer.round(pac / 0.97 / 620));
                out.add(sample);
            }
        }
        return out;
    }

    private static JsonObject pvSample(JsonObject inverter, String dateTime, double energy) {
        JsonObject sample = new JsonObject();
        sample.addProperty("SerialNumber", inverter.getAsJsonObject("device").get("id").getAsString());
        sample.addProperty("BoardId", inverter.get("boardId").getAsString());
        sample.addProperty("DateTime", dateTime);
        sample.addProperty("GId", inverter.get("gId").getAsString());
        sample.addProperty("Type", "inverter");
        sample.addProperty("EPvToGrid", PortalServer.round(energy));
        return sample;
    }

    /**
     * Energy of each inverter per day, or per month, between two days (both included): one row per inverter
     * active in the day (month), its share of the plant's energy as in pvSamples; the app adds the rows of a bar.
     */
    JsonArray pvGrouped(JsonObject plant, LocalDate from, LocalDate to, boolean byMonth) {
        JsonArray out = new JsonArray();
        for (LocalDate day = from; !day.isAfter(to); day = byMonth ? day.withDayOfMonth(1).plusMonths(1) : day.plusDays(1)) {
            LocalDate last = byMonth ? min(to, day.withDayOfMonth(day.lengthOfMonth())) : day;
            Map<String, JsonObject> inverters = new LinkedHashMap<>();
            Map<String, Double> energy = new LinkedHashMap<>();
            for (LocalDate d = max(day, registered(plant)); !d.isAfter(last); d = d.plusDays(1)) {
                double end = dayEnd(plant, d);
                List<JsonObject> active = activeInverters(plant, d);
                double[] shares = shares(active);
                for (int i = 0; end >= 0 && i < active.size(); i++) {
                    String serial = active.get(i).getAsJsonObject("device").get("id").getAsString();
                    inverters.put(serial, active.get(i));
                    energy.merge(serial, pvEnergy(plant, d, end) * shares[i], Double::sum);
                }
            }
            String dateTime = (byMonth ? day.withDayOfMonth(1) : day).atStartOfDay().format(PortalServer.DATE_TIME);
            for (Map.Entry<String, JsonObject> inverter : inverters.entrySet()) {
                out.add(pvSample(inverter.getValue(), dateTime, energy.get(inverter.getKey())));
            }
        }
        return out;
    }

    /** The day's total of a PV plant in the shape of sample.PVPlantSampleProductionData. */
    JsonObject pvDayTotal(JsonObject plant, LocalDate date) {
        JsonObject sample = new JsonObject();
        sample.addProperty("dateTime", date.atStartOfDay().format(PortalServer.DATE_TIME));
        sample.addProperty("ePvToGrid", String.valueOf(PortalServer.round(pvEnergy(plant, date, Math.max(dayEnd(plant, date), 0)))));
        sample.addProperty("eBattToGrid", "0");
        sample.addProperty("eGridToBatt", "0");
        sample.addProperty("gId", "0");
        sample.addProperty("serialNumber", emsBoard(plant));
        sample.addProperty("type", "plant");
        return sample;
    }

    // ---------------------------------------------------------------- self-consumption

    static final int F_PV = 0, F_CONS = 1, F_PV_CONS = 2, F_PV_STO = 3, F_PV_GRID = 4, F_STO_CONS = 5, F_GRID_CONS = 6,
            F_REV = 7, F_SOC = 8;
    private static final String[] FLOW_KEYS = {"pvGeneration", "consumption", "fromPVToConsumption", "fromPVToStorage",
            "fromPVToGrid", "fromStorageToConsumption", "fromGridToConsumption", "fromPlantToRevStation"};

    private static boolean hasRevStation(JsonObject plant, LocalDate date) {
        for (JsonElement board : plant.getAsJsonArray("boards")) {
            JsonObject b = board.getAsJsonObject();
            if (b.get("revstation").getAsBoolean() && activeOn(b.getAsJsonObject("board"), date)) {
                return true;
            }
        }
        return false;
    }

    /** Power flows (W) of a self-consumption plant at the hour, indexed by the F_ constants. */
    double[] scPower(JsonObject plant, LocalDate date, double hour) {
        double[] sun = sun(plant, date);
        double battery = plant.get("batteryWh").getAsDouble();
        double pv = pvPower(plant, date, hour);
        double consumption = plant.get("consumptionW").getAsDouble()
                * (0.45 + 0.55 * Math.exp(-Math.pow(hour - 8, 2) / 2) + 0.9 * Math.exp(-Math.pow(hour - 20.5, 2) / 3));
        double pvToConsumption = Math.min(pv, consumption);
        // The battery charges in the first half of the day and discharges after dark.
        double pvToStorage = hour < (sun[0] + sun[1]) / 2 ? Math.min(pv - pvToConsumption, battery / 6) : 0;
        boolean dark = hour < sun[0] || hour > sun[1];
        double storageToConsumption = dark ? Math.min(consumption - pvToConsumption, battery / 5) : 0;
        double rev = hasRevStation(plant, date) && date.getDayOfWeek().getValue() <= 5 && hour >= 18 && hour < 21 ? 7000 : 0;
        double soc = battery <= 0 ? 0 : Math.max(20, 20 + 75 * Math.sin(Math.PI * Math.max(0, hour - sun[0]) / (sun[1] - sun[0] + 5)));
        return new double[]{pv, consumption, pvToConsumption, pvToStorage, pv - pvToConsumption - pvToStorage,
                storageToConsumption, consumption - pvToConsumption - storageToConsumption, rev, soc};
    }

    /** Energy flows (kWh) of the day between two local hours, summed over five-minute steps. */
    double[] scFlows(JsonObject plant, LocalDate date, double fromHour, double toHour) {
        double[] sums = new double[F_SOC];
        for (double hour = fromHour; hour < toHour; hour += STEP_MINUTES / 60.0) {
            double[] power = scPower(plant, date, hour);
            for (int i = 0; i < sums.length; i++) {
                sums[i] += power[i] * STEP_MINUTES / 60.0 / 1000.0;
            }
        }
        return sums;
    }

    private JsonObject scData(JsonObject plant, String dateTime, double[] flows, Integer phase) {
        JsonObject out = new JsonObject();
        out.addProperty("board", emsBoard(plant));
        out.addProperty("dateTime", dateTime);
        out.addProperty("phase", phase);
        for (int i = 0; i < FLOW_KEYS.length; i++) {
            out.addProperty(FLOW_KEYS[i], PortalServer.round(flows[i]));
        }
        out.addProperty("fromPublicGridToConsumption", PortalServer.round(flows[F_GRID_CONS]));
        out.addProperty("fromDieselGridToConsumption", 0);
        out.addProperty("fromGridToStorage", 0);
        out.addProperty("totalGridConsumption", PortalServer.round(flows[F_GRID_CONS]));
        out.addProperty("totalConsumption", PortalServer.round(flows[F_CONS]));
        out.addProperty("selfConsumptionRatio", flows[F_PV] > 0 ? PortalServer.round(100 * (flows[F_PV_CONS] + flows[F_PV_STO]) / flows[F_PV]) : 0);
        if (flows.length > F_SOC && plant.get("batteryWh").getAsDouble() > 0) {
            out.addProperty("soc", (int) Math.round(flows[F_SOC]));
            out.addProperty("vBat", 48);
        }
        return out;
    }

    /** Power samples of the day every interval minutes (up to now for today). */
    JsonArray scSamples(JsonObject plant, LocalDate date, int interval) {
        JsonArray out = new JsonArray();
        double end = dayEnd(plant, date);
        for (int minute = 0; minute / 60.0 <= end && minute < 1440; minute += Math.max(interval, 1)) {
            out.add(scData(plant, at(date, minute / 60.0), scPower(plant, date, minute / 60.0), null));
        }
        return out;
    }

    private double[] scDays(JsonObject plant, LocalDate from, LocalDate to) {
        double[] sums = new double[F_SOC];
        for (LocalDate day = max(from, registered(plant)); !day.isAfter(to); day = day.plusDays(1)) {
            double end = dayEnd(plant, day);
            if (end > 0) {
                double[] flows = scFlows(plant, day, 0, end);
                for (int i = 0; i < sums.length; i++) {
                    sums[i] += flows[i];
                }
            }
        }
        return sums;
    }

    /** Energy per day, or per month, between two days (both included); days without data are left out. */
    JsonArray scGrouped(JsonObject plant, LocalDate from, LocalDate to, boolean byMonth) {
        JsonArray out = new JsonArray();
        for (LocalDate day = from; !day.isAfter(to); day = byMonth ? day.withDayOfMonth(1).plusMonths(1) : day.plusDays(1)) {
            LocalDate last = byMonth ? min(to, day.withDayOfMonth(day.lengthOfMonth())) : day;
            if (dayEnd(plant, day) < 0 || last.isBefore(registered(plant))) {
                continue;
            }
            out.add(scData(plant, (byMonth ? day.withDayOfMonth(1) : day).atStartOfDay().format(PortalServer.DATE_TIME),
                    scDays(plant, day, last), null));
        }
        return out;
    }

    JsonObject scTotal(JsonObject plant, LocalDate from, LocalDate to) {
        return scData(plant, from.atStartOfDay().format(PortalServer.DATE_TIME), scDays(plant, from, to), null);
    }

    /** The total split over the three phases, one third each. */
    JsonArray scByPhase(JsonObject plant, LocalDate from, LocalDate to) {
        double[] total = scDays(plant, from, to);
        JsonArray out = new JsonArray();
        for (int phase = 1; phase <= 3; phase++) {
            double[] third = new double[total.length];
            for (int i = 0; i < total.length; i++) {
                third[i] = total[i] / 3;
            }
            out.add(scData(plant, from.atStartOfDay().format(PortalServer.DATE_TIME), third, phase));
        }
        return out;
    }

    // ---------------------------------------------------------------- live readings and weather

    /** Live reading of a PV plant in the shape of PhotovoltaicMqttData. */
    JsonObject livePv(JsonObject plant) {
        LocalDateTime now = now(plant);
        double hour = hours(now);
        List<JsonObject> inverters = activeInverters(plant, now.toLocalDate());
        double[] shares = shares(inverters);
        JsonArray devices = new JsonArray();
        for (int i = 0; i < inverters.size(); i++) {
            JsonObject device = new JsonObject();
            device.addProperty("date", now.format(PortalServer.DATE_TIME));
            device.addProperty("id", inverters.get(i).getAsJsonObject("device").get("id").getAsString());
            device.addProperty("energy", PortalServer.round(pvEnergy(plant, now.toLocalDate(), hour) * shares[i]));
            device.addProperty("power", PortalServer.round(pvPower(plant, now.toLocalDate(), hour) * shares[i]));
            devices.add(device);
        }
        JsonObject total = new JsonObject();
        total.addProperty("energy", PortalServer.round(pvEnergy(plant, now.toLocalDate(), hour)));
        total.addProperty("power", PortalServer.round(pvPower(plant, now.toLocalDate(), hour)));
        JsonObject out = new JsonObject();
        out.add("id", plant.get("id"));
        out.add("total", total);
        out.add("devices", devices);
        return out;
    }

    /**
     * Live reading of a self-consumption plant in the shape of SelfConsumptionMqttData: phases 1 to 3, each
     * with a third of every flow, and the plant-wide entry (Phase 4) with the whole of them. W is the grid
     * exchange (positive = drawn from the grid, negative = fed in), Pac the PV power, PacCharge/PacDischarge
     * the battery.
     */
    JsonObject liveSc(JsonObject plant) {
        LocalDateTime now = now(plant);
        double[] power = scPower(plant, now.toLocalDate(), hours(now));
        double[] today = scFlows(plant, now.toLocalDate(), 0, hours(now));
        JsonArray phases = new JsonArray();
        for (int phase = 1; phase <= 4; phase++) {
            int parts = phase == 4 ? 1 : 3;
            JsonObject p = new JsonObject();
            p.addProperty("Date", now.format(PortalServer.DATE_TIME));
            p.addProperty("Phase", phase);
            p.addProperty("W", share(parts, power[F_GRID_CONS] + power[F_REV] - power[F_PV_GRID]));
            p.addProperty("Pac", share(parts, power[F_PV]));
            p.addProperty("PacCharge", share(parts, power[F_PV_STO]));
            p.addProperty("PacDischarge", share(parts, power[F_STO_CONS]));
            p.addProperty("PacPVBatt", share(parts, power[F_PV_STO]));
            p.addProperty("PacRev", share(parts, power[F_REV]));
            p.addProperty("EMS_SOC", (int) Math.round(power[F_SOC]));
            p.addProperty("EMS_VBAT", plant.get("batteryWh").getAsDouble() > 0 ? 48 : 0);
            p.addProperty("HWOutputs", 0);
            p.addProperty("WatDigitalInput", 0);
            p.addProperty("soc", (int) Math.round(power[F_SOC]));
            p.addProperty("vbat", plant.get("batteryWh").getAsDouble() > 0 ? 48 : 0);
            p.addProperty("StatusBat", plant.get("batteryWh").getAsDouble() > 0 ? 1 : 0);
            p.addProperty("cons", share(parts, power[F_CONS]));
            p.addProperty("total_cons", share(parts, today[F_CONS] * 1000));
            p.addProperty("total_grid_cons", share(parts, today[F_GRID_CONS] * 1000));
            p.addProperty("pv", share(parts, power[F_PV]));
            p.addProperty("_pv_grid", share(parts, power[F_PV_GRID]));
            p.addProperty("_pv_cons", share(parts, power[F_PV_CONS]));
            p.addProperty("_pv_sto", share(parts, power[F_PV_STO]));
            p.addProperty("_grid_cons", share(parts, power[F_GRID_CONS]));
            p.addProperty("_grid_sto", 0);
            p.addProperty("_sto_cons", share(parts, power[F_STO_CONS]));
            p.addProperty("_diesel_cons", 0);
            p.addProperty("_pubgrid_cons", share(parts, power[F_GRID_CONS]));
            p.addProperty("_plant_rev", share(parts, power[F_REV]));
            p.addProperty("sc_ratio", today[F_PV] > 0 ? (float) PortalServer.round(100 * (today[F_PV_CONS] + today[F_PV_STO]) / today[F_PV]) : 0f);
            p.addProperty("S1P_SetPoint", 0);
            p.addProperty("S1P_Status", "OK");
            p.addProperty("S1P_StatusCode", 0);
            p.addProperty("S1P_Alarms", "");
            phases.add(p);
        }
        JsonObject out = new JsonObject();
        out.add("Phases", phases);
        return out;
    }

    private static int share(int parts, double value) {
        return (int) Math.round(value / parts);
    }

    /** The weather now at the plant, in the shape of WeatherForecast (clear, cloudy or overcast by the day's factor). */
    JsonObject weather(JsonObject plant) {
        LocalDateTime now = now(plant);
        double factor = weatherFactor(plant, now.toLocalDate());
        double[] sun = sun(plant, now.toLocalDate());
        double hour = hours(now);
        double temperature = 8 + 12 * Math.sin(2 * Math.PI * (now.getDayOfYear() - 110) / 365.0) + 6 * factor
                + 5 * Math.sin(Math.PI * (hour - sun[0]) / 24.0) - coordinate(plant, 0) / 10.0;
        boolean day = hour > sun[0] && hour < sun[1];
        JsonObject out = new JsonObject();
        out.addProperty("id", factor > 0.85 ? 800 : factor > 0.7 ? 802 : 804);
        out.addProperty("description", factor > 0.85 ? "clear sky" : factor > 0.7 ? "scattered clouds" : "overcast clouds");
        out.addProperty("icon", (factor > 0.85 ? "01" : factor > 0.7 ? "03" : "04") + (day ? "d" : "n"));
        out.addProperty("tempUnits", "°C");
        out.addProperty("temp", (float) PortalServer.round(temperature));
        return out;
    }

    private static LocalDate max(LocalDate a, LocalDate b) {
        return a.isAfter(b) ? a : b;
    }

    private static LocalDate min(LocalDate a, LocalDate b) {
        return a.isBefore(b) ? a : b;
    }
}
