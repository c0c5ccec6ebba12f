package hk.dratato.moodbox.http.helper.home.bean;

import hk.dratato.moodbox.http.helper.user.bean.ReqCommonBean;

/**
 * Request for the user's mood report (moodreport.json).
 */
public class ReqMoodReportBean extends ReqCommonBean {

    /**
     * Keys under which these values are sent (spelled exactly as the server expects).
     */
    public interface params {
        String UID = "uid";
    }

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
