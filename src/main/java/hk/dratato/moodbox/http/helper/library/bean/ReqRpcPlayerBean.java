/*
 * Holds what the primary device is asked to play: the device's uuid and the user's uid, plus the
 * sid and no values as the caller gives them, next to the inherited common request values.
 */
package hk.dratato.moodbox.http.helper.library.bean;

import hk.dratato.moodbox.http.helper.user.bean.ReqCommonBean;

/**
 * Request that the primary device plays a song or station (rpcplayer.json).
 */
public class ReqRpcPlayerBean extends ReqCommonBean {

    private String uuid;
    private String uid;
    /**
     * Every field starts null, and nothing here requires sid or no to be set before the bean is
     * sent.
     */
    private String sid;
    private String no;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
