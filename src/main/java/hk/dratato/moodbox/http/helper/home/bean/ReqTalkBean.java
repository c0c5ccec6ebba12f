/*
 * Holds the values for one page of a device's talk history: the device's uuid, the user's uid, and
 * the page number and page size, all as strings, next to the common request values it inherits
 * from ReqCommonBean.
 */
package hk.dratato.moodbox.http.helper.home.bean;

import hk.dratato.moodbox.http.helper.user.bean.ReqCommonBean;

/**
 * Request for a page of a device's talk history (talk.json).
 */
public class ReqTalkBean extends ReqCommonBean {

    private String uuid;
    private String uid;
    /**
     * The page number and page size are kept as text, so nothing here checks that they are numeric
     * or positive. Every field stays null until its setter is called.
     */
    private String page;
    private String page_size;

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

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage_size() {
        return page_size;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }
}
