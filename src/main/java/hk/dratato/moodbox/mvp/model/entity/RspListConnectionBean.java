/*
 * Wraps a list of RspConnectionBean device entries; getList returns the same reference that was
 * set, or null.
 */
package hk.dratato.moodbox.mvp.model.entity;

import java.util.List;

public class RspListConnectionBean {
    private List<RspConnectionBean> list;

    public List<RspConnectionBean> getList() {
        return list;
    }

    public void setList(List<RspConnectionBean> list) {
        this.list = list;
    }
}
