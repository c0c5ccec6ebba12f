/*
 * Request bean carrying a user name, a verification code, a new and an old password and an
 * ignore-password flag, alongside the token, language and cached values it inherits from
 * ReqCommonBean. Its params interface gives the keys these fields are sent under.
 */
package hk.dratato.moodbox.http.helper.user.bean.login;

import hk.dratato.moodbox.http.helper.user.bean.ReqCommonBean;

public class ReqForgotPwdBean extends ReqCommonBean {
    private String userName;
    private String verify_code;
    private String newpassword;
    private String ignorepassword;
    private String password;

    /**
     * The implicit super() runs first, so the token and language are already read when
     * ignorepassword is set to "1"; the old password stays null unless set.
     */
    public ReqForgotPwdBean() {
        ignorepassword = "1";
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public String getNewpassword() {
        return newpassword;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }

    public String getIgnorepassword() {
        return ignorepassword;
    }

    public void setIgnorepassword(String ignorepassword) {
        this.ignorepassword = ignorepassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public interface params {
        String USERNAME = "username";
        String VERIFY_CODE = "verify_code";
        String PASSWORD = "password";       // 旧密码
        String NEWPASSWORD = "newpassword"; // 新密码
        String IGNOREPASSWORD = "ignorepassword"; // 忽略密码
    }
}
