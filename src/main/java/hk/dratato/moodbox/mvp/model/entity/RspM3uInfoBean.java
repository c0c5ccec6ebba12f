package hk.dratato.moodbox.mvp.model.entity;

/**
 * The "info" object of an m3u.json reply (RspM3uBean): what the device plays for a pid/id pair.
 * No caller reads it; the fields name the playlist and where to fetch it.
 */
public class RspM3uInfoBean {

    private String id;
    private String pid;
    private String title;
    private String coversrc;
    private String m3u;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoversrc() {
        return coversrc;
    }

    public void setCoversrc(String coversrc) {
        this.coversrc = coversrc;
    }

    public String getM3u() {
        return m3u;
    }

    public void setM3u(String m3u) {
        this.m3u = m3u;
    }
}
