package hk.dratato.moodbox.mvp.model.entity;

import java.io.Serializable;

/**
 * One colour of a mood's color_list (moodcolor.json) or of a light-scene list. Serializable
 * because RspChooseColorBean, which holds a list of these, is passed as an Intent extra.
 * is_selected marks the colour chosen for its mood.
 */
public class RspColorListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String color_name;
    private String coversrc;
    private String mcu_directive;
    private String rgb;
    private String color_directive;
    private boolean is_selected;

    public int getId() {
        return id;
    }

    public String getColor_name() {
        return color_name;
    }

    public String getCoversrc() {
        return coversrc;
    }

    /** Same style as RspChooseColorListBean.is_change_color(). */
    public boolean is_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
