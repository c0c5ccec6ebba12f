/*
 * Wraps a single list of RspColorListBean entries, and getList returns null until setList is
 * called.
 */
package hk.dratato.moodbox.mvp.model.entity;

import java.util.List;

public class RspListColorListBean {

    private List<RspColorListBean> list;

    public List<RspColorListBean> getList() {
        return list;
    }

    public void setList(List<RspColorListBean> list) {
        this.list = list;
    }
}
