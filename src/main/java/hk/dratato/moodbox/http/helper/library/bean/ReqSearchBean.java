package hk.dratato.moodbox.http.helper.library.bean;

import hk.dratato.moodbox.http.helper.user.bean.ReqCommonBean;

/**
 * Search request (yunfmsearch.json). No caller sets the type, so it defaults to "song": the
 * answer lists songs (resultlist.songlist).
 */
public class ReqSearchBean extends ReqCommonBean {

    private String keyword;
    private String type = "song";
    private String page;
    private String page_size;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getType() {
        return type;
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
