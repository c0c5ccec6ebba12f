package hk.dratato.moodbox.http.helper.home.bean;

import hk.dratato.moodbox.http.helper.user.bean.ReqCommonBean;

/**
 * Request for the user's mood report (moodreport.json).
 */
public class ReqMoodReportBean extends ReqCommonBean {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
