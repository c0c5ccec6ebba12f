package hk.dratato.moodbox.mvp.model.entity;

/**
 * Paging fields of a paged reply (publicstations.json, yunfmsearch.json, talk.json). The list
 * beans extend it (or hold it, RspTalkListBean). No caller reads these fields; they are kept as
 * strings so that Gson takes both "1" and 1.
 */
public class RspPage {

    /** The page this reply holds (the request's page). */
    private String page;
    /** Items per page (the request's page_size). */
    private String page_size;
    /** Number of items over all pages. */
    private String total;
    /** Number of pages. */
    private String total_page;

    public RspPage() {
    }
}
