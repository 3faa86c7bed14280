package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Presence;

/**
 * One row of the plant values list: an inverter with its live power and energy texts. The detail id is
 * the board id that opens the inverter's web page; an empty one hides the button.
 */
public class InverterItem {

    private final String gid;
    private final String modbusAddress;
    private final Presence presence;
    private final String deviceId;
    private String boardId = "";
    private String power = "";
    private String energy = "";

    public InverterItem(String gid, String modbusAddress, Presence presence, String deviceId) {
        this.gid = gid;
        this.modbusAddress = modbusAddress;
        this.presence = presence;
        this.deviceId = deviceId;
    }

    public String getGid() {
        return gid;
    }

    public String getName() {
        return gid;
    }

    public String getModbusAddress() {
        return modbusAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Presence getPresence() {
        return presence;
    }

    public boolean hasPresence() {
        return presence != null;
    }

    public boolean isOnline() {
        return presence != null && presence.isConnected();
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public String getDetailId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }
}
