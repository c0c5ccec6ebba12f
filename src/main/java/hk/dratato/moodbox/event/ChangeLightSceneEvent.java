package hk.dratato.moodbox.event;

/**
 * Posted by ChangeLightSceneActivity with tag "change_light_scene_event" when a light colour is
 * picked; DevicesFragment sends it to the device as light_color.
 */
public class ChangeLightSceneEvent {

    /** The colour as the device takes it, e.g. "255, 0, 0". */
    private String rgb;
    /** The device the colour is for. */
    private String uuid;

    public ChangeLightSceneEvent() {
    }

    public String getRgb() {
        return rgb;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "ChangeLightSceneEvent{rgb='" + rgb + "', uuid='" + uuid + "'}";
    }
}
