/*
 * Holds the state reported for one device: identity (uid, DeviceName, Uuid, groupName), player
 * fields (status, artist, cover, song, position, duration, mode), volume, light, sleep, status and
 * private_ip. Every reported value is kept as a String, including numeric-looking ones such as
 * player_curpos and volume_value, so callers parse them themselves. isHidden is the only boolean
 * and the only field given an initial value.
 */
package hk.dratato.moodbox.mvp.model.entity;

import java.io.Serializable;

public class RspConnectionBean implements Serializable {

    /**
     * uid and Uuid are separate fields whose names differ only by case, so setUid and setUuid
     * write different values.
     */
    private String uid;
    private String DeviceName;
    private String Uuid;
    private String groupName;
    private String ccp_version;
    private String language;
    /**
     * player_status is separate from status further down, and each has its own accessor pair.
     */
    private String player_status;
    private String player_artist;
    private String player_cover;
    private String player_song;
    /**
     * player_curpos and player_duration are Strings, so compare them only after parsing, since
     * string order puts "10" before "9".
     */
    private String player_curpos;
    private String player_duration;
    /**
     * volume_value and volume_mute are also kept as text, and no range or format is checked here.
     */
    private String volume_value;
    private String volume_mute;
    private String light_color;
    private String light_value;
    private String sleep;
    private String status;
    private String private_ip;
    private String player_mode;

    /**
     * Starts as false, so a newly built bean answers isHidden() with false until setHidden(true)
     * is called.
     */
    private boolean isHidden = false;


    /**
     * The accessors for this field drop its "is" prefix: the getter is isHidden() and the setter
     * is setHidden(boolean).
     */
    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String DeviceName) {
        this.DeviceName = DeviceName;
    }

    public String getUuid() {
        return Uuid;
    }

    public void setUuid(String Uuid) {
        this.Uuid = Uuid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCcp_version() {
        return ccp_version;
    }

    public void setCcp_version(String ccp_version) {
        this.ccp_version = ccp_version;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPlayer_status() {
        return player_status;
    }

    public void setPlayer_status(String player_status) {
        this.player_status = player_status;
    }

    public String getPlayer_artist() {
        return player_artist;
    }

    public void setPlayer_artist(String player_artist) {
        this.player_artist = player_artist;
    }

    public String getPlayer_cover() {
        return player_cover;
    }

    public void setPlayer_cover(String player_cover) {
        this.player_cover = player_cover;
    }

    public String getPlayer_song() {
        return player_song;
    }

    public void setPlayer_song(String player_song) {
        this.player_song = player_song;
    }

    public String getPlayer_curpos() {
        return player_curpos;
    }

    public void setPlayer_curpos(String player_curpos) {
        this.player_curpos = player_curpos;
    }

    public String getPlayer_duration() {
        return player_duration;
    }

    public void setPlayer_duration(String player_duration) {
        this.player_duration = player_duration;
    }

    public String getVolume_value() {
        return volume_value;
    }

    public void setVolume_value(String volume_value) {
        this.volume_value = volume_value;
    }

    public String getVolume_mute() {
        return volume_mute;
    }

    public void setVolume_mute(String volume_mute) {
        this.volume_mute = volume_mute;
    }

    public String getLight_color() {
        return light_color;
    }

    public void setLight_color(String light_color) {
        this.light_color = light_color;
    }

    public String getLight_value() {
        return light_value;
    }

    public void setLight_value(String light_value) {
        this.light_value = light_value;
    }

    public String getSleep() {
        return sleep;
    }

    public void setSleep(String sleep) {
        this.sleep = sleep;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrivate_ip() {
        return private_ip;
    }

    public void setPrivate_ip(String private_ip) {
        this.private_ip = private_ip;
    }

    public String getPlayer_mode() {
        return player_mode;
    }

    public void setPlayer_mode(String player_mode) {
        this.player_mode = player_mode;
    }
}
