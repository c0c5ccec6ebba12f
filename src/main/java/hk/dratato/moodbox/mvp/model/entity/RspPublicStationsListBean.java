/*
 * Adds a list of RspPublicStationsBean stations to the members it inherits from RspPage; the list
 * stays null until set.
 */
package hk.dratato.moodbox.mvp.model.entity;

import java.util.List;

public class RspPublicStationsListBean extends RspPage {

    private List<RspPublicStationsBean> list;

    public List<RspPublicStationsBean> getList() {
        return list;
    }

    public void setList(List<RspPublicStationsBean> list) {
        this.list = list;
    }


}
