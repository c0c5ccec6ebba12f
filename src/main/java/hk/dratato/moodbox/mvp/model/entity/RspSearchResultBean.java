/*
 * Extends RspPage and nests an RspSearchListBean under resultlist, so songs are read through
 * getResultlist().getSonglist().
 */
package hk.dratato.moodbox.mvp.model.entity;

public class RspSearchResultBean extends RspPage {

    private RspSearchListBean resultlist;

    public RspSearchListBean getResultlist() {
        return resultlist;
    }

    public void setResultlist(RspSearchListBean resultlist) {
        this.resultlist = resultlist;
    }

}
