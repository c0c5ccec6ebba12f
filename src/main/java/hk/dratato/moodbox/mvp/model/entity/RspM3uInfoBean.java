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
}
