/*
 * Mutable bean that pairs a device's IP address string with its UUID string, set and read through
 * plain getters and setters with no checks.
 */
package hk.dratato.moodbox.store.bean;

public class DevicesInfoBean {

    private String devicesIp; /*用作客户端的udp or tcp socket请求*/
    private String devicesUuid; /*用来唯一标识设备*/

    public String getDevicesIp() {
        return devicesIp;
    }

    public void setDevicesIp(String devicesIp) {
        this.devicesIp = devicesIp;
    }

    public String getDevicesUuid() {
        return devicesUuid;
    }

    public void setDevicesUuid(String devicesUuid) {
        this.devicesUuid = devicesUuid;
    }
}
