/*
 * Wraps one RspM3uInfoBean under info, and getInfo returns null until setInfo is called.
 */
package hk.dratato.moodbox.mvp.model.entity;

public class RspM3uBean {

    private RspM3uInfoBean info;

    public RspM3uInfoBean getInfo() {
        return info;
    }

    public void setInfo(RspM3uInfoBean info) {
        this.info = info;
    }

}
