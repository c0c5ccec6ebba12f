/*
 * Holds the token, language and cached flag that request beans extending it carry, filled in when
 * a bean is created, and names the parameter keys and method values used when sending them. Every
 * field is a string, so a serialized bean holds only text values.
 */
package hk.dratato.moodbox.http.helper.user.bean;

import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.AppUtils;

import java.io.Serializable;

/**
 * 基础参数
 */
public class ReqCommonBean implements Serializable{
    private String token;  //token
    private String lang; //语言
    private String cached;


    /**
     * Values are read once here: the token is whatever PreferenceWrapper holds at construction, so
     * a bean built before login keeps that token unless setToken is called; cached starts as "0".
     */
    public ReqCommonBean() {
        token = PreferenceWrapper.getInstance().getToken();
        lang = AppUtils.getSystemLanguage();
        cached = "0";
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCached() {
        return cached;
    }

    public void setCached(String cached) {
        this.cached = cached;
    }

    /**
     * Keys under which the shared request values are sent.
     */
    public interface params {
        String TOKEN = "token";
        String LANG = "lang";
        String CACHED = "cached";
        String UUID = "uuid";
        String method = "_method";

        String APP_SECRET = "appsecret";
        String APP_KEY = "appkey";

        String PAGE = "page";
        String UID = "uid";
        String PAGE_SIZE = "page_size";
    }


    //doPOST - PUT - PATCH - GET
    public interface method {
        String POST = "post";   // 创建
        String PUT = "put";     // 动作
        String PATCH = "patch"; // 更新
        String GET = "get";     // 获取
    }

}
