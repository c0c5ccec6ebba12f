/*
 * Holds the values for one page of the public-station listing: the user's uid, the page and page
 * size, and two separate filters, type and stations_type, next to the inherited common request
 * values.
 */
package hk.dratato.moodbox.http.helper.library.bean;

import hk.dratato.moodbox.http.helper.user.bean.ReqCommonBean;

/**
 * Request for a page of public stations (publicstations.json).
 */
public class ReqPublicStationsBean extends ReqCommonBean {

    private String uid;
    private String page;
    private String page_size;
    /**
     * type and stations_type are independent strings. Nothing here ties one to the other or limits
     * the values they may take, and both stay null unless set.
     */
    private String type;
    private String stations_type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStations_type() {
        return stations_type;
    }

    public void setStations_type(String stations_type) {
        this.stations_type = stations_type;
    }
}
