package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.User;

import java.io.Serializable;

/**
 * The plant a screen works on and the user looking at it, passed between screens as the
 * "TRANSFER_OBJECT" extra. The portal keys a plant's settings, savings and tokens by plant id and
 * user id, so every device/owner id the screens ask for is the user's id.
 */
public class TransferObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private Plant plant;
    private final User user;

    public TransferObject(Plant plant, User user) {
        this.plant = plant;
        this.user = user;
    }

    public Plant getPlant() {
        return plant;
    }

    public void setPlant(Plant plant) {
        this.plant = plant;
    }

    public User getUser() {
        return user;
    }

    public int getPlantId() {
        return plant.getPlantId();
    }

    public Integer getId() {
        return plant.getPlantId();
    }

    public int getTransferId() {
        return plant.getPlantId();
    }

    public Integer getPlantKey() {
        return plant.getPlantId();
    }

    /**
     * The viewing user's id; the plant's own user id when no user was given.
     */
    public int getUserId() {
        return user != null ? user.getId() : plant.getUserId();
    }

    public Integer getPlantCode() {
        return getUserId();
    }

    public int getDeviceId() {
        return getUserId();
    }

    public int getInverterDbId() {
        return getUserId();
    }

    public int getReportingDeviceId() {
        return getUserId();
    }

    public InverterType getInverterType() {
        return plant.getPlantType();
    }

    public InverterType getType() {
        return plant.getPlantType();
    }

    /**
     * The id the fullscreen charts load their data for: the plant's.
     */
    public int getChartType() {
        return plant.getPlantId();
    }

    public String getTimeZone() {
        return plant.getTimezone();
    }

    /**
     * The installation whose alarms are watched: the plant itself.
     */
    public Plant getInstallation() {
        return plant;
    }
}
