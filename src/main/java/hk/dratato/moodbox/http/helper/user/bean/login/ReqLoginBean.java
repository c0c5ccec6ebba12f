package hk.dratato.moodbox.http.helper.user.bean.login;

import hk.dratato.moodbox.http.helper.user.bean.ReqCommonBean;

/**
 * Log-in (username, password) and sign-up (also email and nickname) request (user.json).
 */
public class ReqLoginBean extends ReqCommonBean {

    /**
     * Keys under which these values are sent (spelled exactly as the server expects).
     */
    public interface params {
        String USERNAME = "username";
        String PASSWORD = "password";
        String EMAIL = "email";
        String NICKNAME = "nickname";
    }

    private String userName;
    private String password;
    private String email;
    private String nickname;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
