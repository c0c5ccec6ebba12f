/*
 * Request bean for the text command call. It adds a device Uuid, the text content, a text language
 * that starts as "en-GB" and a boolean sessionId to the common fields, and params holds their
 * request keys.
 */
package hk.dratato.moodbox.http.helper.home.bean;

import hk.dratato.moodbox.http.helper.user.bean.ReqCommonBean;

/**
 * 发送指令
 */

public class ReqText2nluBean extends ReqCommonBean {

    public interface params {
        String UUID = "Uuid";
        String TEXT_CONTENT = "TextContent";
        String TEXT_LANG = "TextLang";
        String SESSION_ID = "sessionId";
    }

    private String Uuid;
    private String TextContent;
    /**
     * "en-GB" is the default sent by Text2nluHttpHelper unless setTextLang changes it.
     */
    private String TextLang = "en-GB";
    /**
     * Text2nluHttpHelper fills the sessionId key from its own string field, not from this boolean.
     */
    private boolean sessionId;

    public String getUuid() {
        return Uuid;
    }

    public void setUuid(String uuid) {
        Uuid = uuid;
    }

    public String getTextContent() {
        return TextContent;
    }

    public void setTextContent(String textContent) {
        TextContent = textContent;
    }

    public String getTextLang() {
        return TextLang;
    }

    public void setTextLang(String textLang) {
        TextLang = textLang;
    }

    public boolean isSessionId() {
        return sessionId;
    }

    public void setSessionId(boolean sessionId) {
        this.sessionId = sessionId;
    }
}
