package hk.dratato.moodbox.http.helper.user.bean;

/**
 * The user's feedback (feedback.json).
 */
public class ReqFeedbackBean extends ReqCommonBean {

    /**
     * Keys under which these values are sent (spelled exactly as the server expects).
     */
    public interface params {
        String CONTENT = "content";
        String USER_ID = "user_id";
    }

    private String content;
    private String user_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
