/*
 * Holds one ask-and-reply pair with their times, plus lang and Uuid, all as Strings. The times are
 * not parsed here, so ordering or comparing them is left to callers. Each field is set and read
 * only through its plain getter and setter, with no checks.
 */
package hk.dratato.moodbox.mvp.model.entity;

public class RspTalkBean {

    private String Uuid;
    private String ask;
    private String ask_time;
    private String lang;
    private String reply;
    private String reply_time;

    public String getUuid() {
        return Uuid;
    }

    public void setUuid(String Uuid) {
        this.Uuid = Uuid;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getAsk_time() {
        return ask_time;
    }

    public void setAsk_time(String ask_time) {
        this.ask_time = ask_time;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }
}
