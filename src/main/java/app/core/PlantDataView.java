package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.helper.Settings;

/**
 * Screen told by ActivityDataLoader about a plant's settings and whether it sends real-time data.
 */
public interface PlantDataView {

    void onSettingsLoaded(Settings settings);

    void onRealTimeDataChanged(boolean hasData);
}
