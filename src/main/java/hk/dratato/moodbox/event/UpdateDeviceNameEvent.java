package hk.dratato.moodbox.event;

/**
 * Posted by ConnectedActivity with tag "UpdateDeviceNameEvent" when a new device is named;
 * DevicesFragment sends the name to the device as DeviceName.
 */
public class UpdateDeviceNameEvent {

    private String uuid;
    private String deviceName;

    public UpdateDeviceNameEvent() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        return "UpdateDeviceNameEvent{uuid='" + uuid + "', deviceName='" + deviceName + "'}";
    }
}
