package hk.dratato.moodbox.mvp.model.entity;

import java.io.Serializable;

/**
 * One colour option. rgb, mcu_directive and color_directive are kept as raw strings. Nothing here
 * checks their format, so consumers must validate them before use.
 * <p>
 * A mood's color_list (moodcolor.json) and a light-scene list hold these. Serializable because
 * RspChooseColorBean, which holds a list of them, is passed as an Intent extra. is_selected marks
 * the colour chosen for its mood.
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

    public void setId(int id) {
        this.id = id;
    }

    public String getColor_name() {
        return color_name;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public String getCoversrc() {
        return coversrc;
    }

    public void setCoversrc(String coversrc) {
        this.coversrc = coversrc;
    }

    public String getMcu_directive() {
        return mcu_directive;
    }

    public void setMcu_directive(String mcu_directive) {
        this.mcu_directive = mcu_directive;
    }

    public String getRgb() {
        return rgb;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    public String getColor_directive() {
        return color_directive;
    }

    public void setColor_directive(String color_directive) {
        this.color_directive = color_directive;
    }

    /** Same style as RspChooseColorListBean.is_change_color(). */
    public boolean is_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
