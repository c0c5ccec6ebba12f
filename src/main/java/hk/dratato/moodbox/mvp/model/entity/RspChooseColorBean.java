/*
 * Holds one mood choice: its id, its name, an icon reference and the colors listed under it in
 * color_list. The getters and setters do no checking, so color_list may be null and id stays 0
 * until set. The class is Serializable, so it can be passed whole between components.
 */
package hk.dratato.moodbox.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class RspChooseColorBean implements Serializable {

    private List<RspColorListBean> color_list;
    private String icon_3x;
    private String mood_name;
    private int id;

    public List<RspColorListBean> getColor_list() {
        return color_list;
    }

    public void setColor_list(List<RspColorListBean> color_list) {
        this.color_list = color_list;
    }

    public String getIcon_3x() {
        return icon_3x;
    }

    public void setIcon_3x(String icon_3x) {
        this.icon_3x = icon_3x;
    }

    public String getMood_name() {
        return mood_name;
    }

    public void setMood_name(String mood_name) {
        this.mood_name = mood_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
