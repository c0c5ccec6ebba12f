package hk.dratato.moodbox.mvp.model.entity;

/**
 * One public radio station of a publicstations.json page (RspPublicStationsListBean.list).
 * m3u is the station's playlist URL, pushed to the primary device when the row is tapped.
 */
public class RspPublicStationsBean {

    private String id;
    private String station_name;
    private String coversrc;
    private String m3u;

    public String getStation_name() {
        return station_name;
    }

    public String getCoversrc() {
        return coversrc;
    }

    public String getM3u() {
        return m3u;
    }
}
