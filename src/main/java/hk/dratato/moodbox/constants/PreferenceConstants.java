/*
 * Holds the key names used to store and read device and user data in preferences. A value saved
 * under a key can only be read back with the identical string, so renaming a key orphans data that
 * was already stored.
 */
package hk.dratato.moodbox.constants;

public class PreferenceConstants {
    public interface DevicesInfoBean {
        String DEVICES_IP = "devices_ip";
        String CONNECTION_DATA = "connection_data";
        String Devices_ID = "devices_id";
        String Devices_PID = "devices_pid";
        String DEVICES_UUID = "devices_uuid";
        String M3U_LIST = "m3u_list";
        String TYPE = "m3u_type";
        /**
         * Unlike the lowercase snake_case keys around it, this key is capitalized, and it must
         * stay spelled exactly as it is.
         */
        String UUIDS="Uuids";
        String PRIMARY_DEVICES_UUID="primary_devices_uuid";
    }
    public interface UserBean {
        String USER_BEAN_KEY = "user";
        String EMAIL = "email";
        String PASSWORD = "password";
        String TOKEN = "token";
        String USERNAME = "username";
        String UID = "uid";
        String WIFI_NAME = "wifi_name";
        String WIFI_PASSWORD = "wifi_password";
        String IS_FIRST_LOGIN = "is_first_login";
        String NEED_TO_ACCOUNT = "need_to_account";
        String USERKEY="user_key";
        String EXPIRE="expire";
    }
}
