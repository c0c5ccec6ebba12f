package hk.dratato.moodbox.http.helper.settings.bean;

import hk.dratato.moodbox.http.helper.user.bean.ReqCommonBean;

/**
 * The colour chosen for a mood on a device (moodcolor.json, post).
 */
public class ReqColorsBean extends ReqCommonBean {

    /**
     * Keys under which these values are sent (spelled exactly as the server expects).
     */
    public interface params {
        String UUID = "uuid";
        String MOOD_ID = "mood_id";
        String COLOR_ID = "color_id";
    }

    private String uuid;
    private String mood_id;
    private String color_id;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMood_id() {
        return mood_id;
    }

    public void setMood_id(String mood_id) {
        this.mood_id = mood_id;
    }

    public String getColor_id() {
        return color_id;
    }

    public void setColor_id(String color_id) {
        this.color_id = color_id;
    }
}
