package hk.dratato.moodbox.http.helper.devices.bean;

import hk.dratato.moodbox.http.helper.user.bean.ReqCommonBean;

/**
 * Request for a song's or station's M3U (m3u.json). M3uHttpHelper sends only the common fields from
 * this bean; uid, type, id and pid are here for callers that want to carry them on the bean.
 */
public class ReqM3uBean extends ReqCommonBean {

    /**
     * Keys under which these values are sent (spelled exactly as the server expects).
     */
    public interface params {
        String UID = "uid";
        String TYPE = "type";
        String ID = "id";
        String PID = "pid";
    }

    private String uid;
    private String type;
    private String id;
    private String pid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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
}
