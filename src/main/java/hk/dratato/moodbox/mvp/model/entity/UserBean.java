package hk.dratato.moodbox.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user of a user.json reply (log-in and sign-up): uid, username, email, nickname, user_key and
 * device_list [{device_uuid}]. password is not in the reply; the app sets it from what was typed
 * before saving the user (PreferenceWrapper.setCurrentUserInfo).
 */
public class UserBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uid;
    private String username;
    private String email;
    private String nickname;
    private String user_key;
    private String password;
    private List<Device> device_list;

    public UserBean() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getUser_key() {
        return user_key;
    }

    public void setUser_key(String user_key) {
        this.user_key = user_key;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<Device> getDevice_list() {
        return device_list;
    }

    public void setDevice_list(List<Device> device_list) {
        this.device_list = device_list;
    }

    /** One entry of device_list: a speaker bound to this user. */
    public static class Device implements Serializable {

        private static final long serialVersionUID = 1L;

        private String device_uuid;

        public String getDevice_uuid() {
            return device_uuid;
        }

        public void setDevice_uuid(String device_uuid) {
            this.device_uuid = device_uuid;
        }
    }
}
