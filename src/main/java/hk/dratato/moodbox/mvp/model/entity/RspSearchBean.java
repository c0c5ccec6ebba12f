package hk.dratato.moodbox.mvp.model.entity;

/**
 * One song of a yunfmsearch.json reply (resultlist.songlist). typeid is the song's id as the
 * player knows it: tapping the row sends it as "sid" to rpcplayer.json.
 */
public class RspSearchBean {

    private String typeid;
    private String title;
    private String singername;
    private String coversrc;

    public String getTypeid() {
        return typeid;
    }

    public String getTitle() {
        return title;
    }

    public String getSingername() {
        return singername;
    }

    public String getCoversrc() {
        return coversrc;
    }
}
