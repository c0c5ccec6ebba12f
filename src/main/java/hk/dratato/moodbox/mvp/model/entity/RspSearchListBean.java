/*
 * Extends RspPage with songlist, a list of RspSearchBean entries, named songlist rather than list
 * as in sibling beans.
 */
package hk.dratato.moodbox.mvp.model.entity;

import java.util.List;

public class RspSearchListBean extends RspPage {

    private List<RspSearchBean> songlist;


    public List<RspSearchBean> getSonglist() {
        return songlist;
    }

    public void setSonglist(List<RspSearchBean> songlist) {
        this.songlist = songlist;
    }


}
