/*
 * Pairs a list of RspChooseColorBean entries with the boolean is_change_color, which is read
 * through a method of the same name. They stay false and null until set.
 */
package hk.dratato.moodbox.mvp.model.entity;

import java.util.List;

public class RspChooseColorListBean {

    private boolean is_change_color;
    private List<RspChooseColorBean> list;

    public boolean is_change_color() {
        return is_change_color;
    }

    public void setIs_change_color(boolean is_change_color) {
        this.is_change_color = is_change_color;
    }

    public List<RspChooseColorBean> getList() {
        return list;
    }

    public void setList(List<RspChooseColorBean> list) {
        this.list = list;
    }



}
