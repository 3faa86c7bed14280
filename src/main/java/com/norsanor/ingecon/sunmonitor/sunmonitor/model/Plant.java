/*
 * Holds one monitored plant as read from JSON through Gson and passed between components with Java
 * serialization. Its location string packs a place name and a bracketed coordinate pair, and regex
 * helpers split it into display text or a LatLng. Status queries combine the Presence object, the
 * sun times and a stored elapsed-realtime stamp to decide whether the plant is offline, in its
 * night window or has a fresh monitoring status. Settings are kept as a JSON string and converted
 * on each get and set. Equality and hashing use identity fields only, not live status.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import android.os.SystemClock;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.helper.Settings;

import app.core.DateUtils;
import app.core.InverterType;
import com.google.gson.annotations.SerializedName;
import app.core.PlantSubtypeIcon;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Plant implements Serializable, Comparable<Plant> {

	private static final long serialVersionUID = -3436841053813672540L;

	@SerializedName(value = "name")
	private String name;

	@SerializedName(value = "enabled")
	private boolean enabled;

	@SerializedName(value = "id")
	private int plantId;

	@SerializedName(value = "userId")
	private int userId;

	@SerializedName(value = "ownerId")
	private int ownerId;

	@SerializedName(value = "type")
	private int type;

	@SerializedName(value = "value")
	private double value;

	@SerializedName(value = "plantTypeId")
	private String plantTypeId;

	@SerializedName(value = "boards")
	private List<String> boards;

	@SerializedName(value = "location")
	private String location;

	@SerializedName(value = "notifications")
	private int notifications;

	@SerializedName(value = "settingsJson")
	private String settingsJson;

	@SerializedName(value = "registrationDate")
	private String registrationDate;

	@SerializedName(value = "timezone")
	private String timezone;

	@SerializedName(value = "presence")
	private Presence presence;

	@SerializedName(value = "accessLevelId")
	private String accessLevelId;

	/**
	 * Gson still reads and writes non-transient fields without SerializedName under their Java
	 * field name, so this and the fields after it, except the transient one, travel in the JSON
	 * too.
	 */
	private SunData sunData;

	private Float mConsumptionRatio;

	private Float mTotalEPvToGrid;

	// Alarms count
	private int mAlarmsCount;

	/**
	 * Transient, so both Java serialization and Gson skip it; after deserializing it stays null
	 * until setPlantSubtypeEnum is called again.
	 */
	private transient PlantSubtypeIcon plantSubtypeEnum;

	/**
	 * A SystemClock.elapsedRealtime value: hasMonitoringStatusValid subtracts it from the current
	 * elapsed time, so it must come from that clock and not from wall time.
	 */
	private long monitoringStatusLastUpdatedTime;

	private Boolean hasRealTimeData;

	public Plant() {
	}

	public Plant(String name) {
		this.name = name;
	}

	/**
	 * Group 3 is the text between '[' and the last comma inside the brackets, and group 4 is the
	 * rest; "Madrid [40.4,-3.7]" yields 40.4 for ix 3 and -3.7 for ix 4. A part that fails to
	 * parse is reported to Crashlytics and gives null.
	 */
	private Double getCoordinate(int ix) {
		Matcher matcher = Pattern.compile("(.*)\\s?\\[((.*)\\,(.*))\\]").matcher(location);
		String coordinate;

		if (matcher.find()) {
			coordinate = matcher.group(ix);
			try {
				return Double.parseDouble(coordinate);
			} catch (NumberFormatException e) {
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		}
		return null;
	}

	private Double getLatitude() {
		return this.getCoordinate(3);
	}

	private Double getLongitude() {
		return this.getCoordinate(4);
	}

	/**
	 * Stricter than the pattern in getCoordinate: both parts must be optionally signed decimals,
	 * with optional whitespace after the comma, so "[40.4, -3.7]" passes but "[north,west]" does
	 * not.
	 */
	public static boolean hasCoordinates(String location) {
		if (location == null || location.isEmpty()) {
			return false;
		}
		return Pattern.compile("\\[(\\-?\\d+(\\.\\d+)?),\\s*(\\-?\\d+(\\.\\d+)?)]")
				.matcher(location)
				.find();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		Plant plant = (Plant) o;

		// The same eight fields compared here feed hashCode, so a change to one method needs the
		// same change to the other; location, presence and sun data play no part.
		if (plantId != plant.plantId)
			return false;
		if (userId != plant.userId)
			return false;
		if (ownerId != plant.ownerId)
			return false;
		if (enabled != plant.enabled)
			return false;
		if (type != plant.type)
			return false;
		// Null name, type or boards never count as equal
		if (name == null || !name.equals(plant.name))
			return false;
		if (plantTypeId == null || !plantTypeId.equals(plant.plantTypeId))
			return false;
		return boards != null && boards.equals(plant.boards);
	}

	@Override
	public int compareTo(Plant o) {
		// Orders by upper-cased name, so "alpha" sorts before "Beta" whatever their case.
		return this.getName().toUpperCase().compareTo(o.getName().toUpperCase());
	}

	public String getAccessLevelId() {
		return accessLevelId;
	}

	public int getAlarmsCount() {
		return mAlarmsCount;
	}

	/**
	 * @return list of board identifiers
	 */
	public List<String> getBoards() {
		// A missing list gives a new empty list on each call, and adding to it does not change the
		// plant.
		return boards != null ? boards : new ArrayList<>();
	}

	public String getLocation() {
		return this.location;
	}

	/**
	 * This method returns the location information either from the lat/lng of the plant, or it extracts the info provided within the location
	 * parameter. Returns null when no location information is retrievable.
	 */
	public String getLocationInfo() {
		if (this.location != null) {
			// Same pattern as getCoordinate; group 1 is the place name before the brackets,
			// trimmed below.
			Matcher matcher = Pattern.compile("(.*)\\s?\\[((.*)\\,(.*))\\]").matcher(this.location);
			if (matcher.find()) {
				String location = matcher.group(1)
						.trim();
				// A placeholder or empty name falls back to the raw coordinate texts: "<not
				// stablished> [40.4,-3.7]" gives "40.4, -3.7", while "Madrid [40.4,-3.7]" gives
				// "Madrid". A location without brackets gives null.
				if (location.equals("<not stablished>") || location.equals("")) {
					return String.format("%s, %s", matcher.group(3),
							matcher.group(4));
				} else {
					return location;
				}
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}

	public int getNotifications() {
		return notifications;
	}

	public int getOwnerId() {
		return ownerId;
	}

	public int getPlantId() {
		return plantId;
	}

	public PlantSubtypeIcon getPlantSubtypeEnum() {
		return plantSubtypeEnum;
	}

	public InverterType getPlantType() {
		// Only the exact id "pv" maps to PHOTOVOLTAIC; every other value maps to SELF.
		return plantTypeId.equals("pv") ? InverterType.PHOTOVOLTAIC : InverterType.SELF;
	}

	public String getPlantTypeId() {
		return plantTypeId;
	}

	public LatLng getPosition() {
		if (Plant.hasCoordinates(this.location)) {
			return new LatLng(this.getLatitude(), this.getLongitude());
		} else {
			return null;
		}
	}

	public Presence getPresence() {
		return presence;
	}

	public String getRegistrationDate() {
		return registrationDate;
	}

	public Float getSelfConsumptionRatio() {
		return mConsumptionRatio;
	}

	public Settings getSettings() {
		// Decodes settingsJson with a new Gson on every call, so each call returns a separate
		// Settings object and edits must be stored back through setSettings.
		return new Gson().fromJson(this.settingsJson, Settings.class);
	}

	public SunData getSunData() {
		return sunData;
	}

	public String getTimezone() {
		return timezone;
	}

	public Float getTotalEPvToGrid() {
		return mTotalEPvToGrid;
	}

	public int getType() {
		return type;
	}

	public int getUserId() {
		return userId;
	}

	public double getValue() {
		return value;
	}

	public boolean hasMonitoringStatusValid() {
		boolean hasConnectionState = this.presence.getConnected() != null;
		// With the stamp at 1,000,000 ms and now at 1,450,000 ms, the gap is 450,000 ms, inside
		// the 600,000 ms window, so the result is true whenever presence holds any connected
		// value, true or false.
		long readingTimeDiff = SystemClock.elapsedRealtime() - this.monitoringStatusLastUpdatedTime;
		// The monitoring status stays valid for 10 minutes
		return 600000L - readingTimeDiff >= 0L && hasConnectionState;
	}

	public Boolean hasRealTimeData() {
		return hasRealTimeData;
	}

	@Override
	public int hashCode() {
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + (enabled ? 1 : 0);
		result = 31 * result + (plantTypeId != null ? plantTypeId.hashCode() : 0);
		result = 31 * result + ownerId;
		result = 31 * result + plantId;
		result = 31 * result + userId;
		result = 31 * result + type;
		result = 31 * result + (boards != null ? boards.hashCode() : 0);
		return result;
	}

	public boolean isDisconnectedAtNightTime() {
		// Also requires the plant to have logged within the last 25 hours, so a plant silent for
		// longer is not reported as only night-disconnected.
		return isNighttimePeriod() && !this.presence.offlineForMoreThan25Hours();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isNighttimePeriod() {
		// Without sun times the plant is never in its night period.
		if (this.sunData == null || !this.sunData.hasSunData()) {
			return false;
		}
		String sunrise = sunData.getSunrise();
		String sunset = sunData.getSunset();

		Calendar sunriseTime = DateUtils.parseCalendar(sunrise, timezone);
		Calendar sunsetTime = DateUtils.parseCalendar(sunset, timezone);

		// Night is widened by an hour on each side: with sunrise at 07:00 and sunset at 20:00,
		// night means after 21:00 or before 06:00 in the plant's timezone.
		sunriseTime.add(Calendar.HOUR, -1);
		sunsetTime.add(Calendar.HOUR, 1);

		final Calendar now = Calendar.getInstance(TimeZone.getTimeZone(timezone));

		return now.after(sunsetTime) || now.before(sunriseTime);
	}

	public boolean isOffline() {
		// Needs a presence with a positive lastLog and a connected flag that is false or null, so
		// a plant with no log history is not counted as offline.
		return this.presence != null &&
				this.presence.getLastLog() != null &&
				this.presence.getLastLog() > 0 &&
				!this.presence.isConnected();
	}

	public void setAccessLevelId(String mAccesLevelId) {
		this.accessLevelId = mAccesLevelId;
	}

	public void setAlarmsCount(int alarmsCount) {
		this.mAlarmsCount = alarmsCount;
	}

	public void setBoards(List<String> boardIds) {
		this.boards = boardIds;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setHasRealTimeData(Boolean hasRealTimeData) {
		this.hasRealTimeData = hasRealTimeData;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setMonitoringStatusLastUpdatedTime(long monitoringStatusLastUpdatedTime) {
		this.monitoringStatusLastUpdatedTime = monitoringStatusLastUpdatedTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNotifications(int notifications) {
		this.notifications = notifications;
	}

	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}

	public void setPlantId(int plantId) {
		this.plantId = plantId;
	}

	public void setPlantSubtypeEnum(PlantSubtypeIcon plantSubtypeEnum) {
		this.plantSubtypeEnum = plantSubtypeEnum;
	}

	public void setPlantTypeId(String plantTypeId) {
		this.plantTypeId = plantTypeId;
	}

	public void setPresence(Presence presence) {
		this.presence = presence;
	}

	public void setRegistrationDate(String registrationDate) {
		this.registrationDate = registrationDate;
	}

	public void setSelfConsumptionRatio(Float consumptionRatio) {
		this.mConsumptionRatio = consumptionRatio;
	}

	public void setSettings(Settings settings) {
		// Stored as JSON text, the form that settingsJson carries in the plant's own JSON.
		this.settingsJson = new Gson().toJson(settings);
	}

	public void setSunData(SunData sunData) {
		this.sunData = sunData;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public void setTotalEPvToGrid(Float totalEPvToGrid) {
		this.mTotalEPvToGrid = totalEPvToGrid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setValue(double value) {
		this.value = value;
	}

}
