/*
 * Pairs a list of RspTalkBean exchanges with an RspPage held as a field, where the search and
 * station beans extend RspPage instead.
 */
package hk.dratato.moodbox.mvp.model.entity;

import java.util.List;

public class RspTalkListBean {
    private RspPage page;

    private List<RspTalkBean> list;

    public RspPage getPage() {
        return page;
    }

    public void setPage(RspPage page) {
        this.page = page;
    }

    public List<RspTalkBean> getList() {
        return list;
    }

    public void setList(List<RspTalkBean> list) {
        this.list = list;
    }


}
