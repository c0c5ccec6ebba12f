/*
 * Process-wide key-value store over Android SharedPreferences. A lazily created singleton, built
 * from AppContext, holds one editor on the "shareprefernce_moodBox" file. Each set…AndCommit
 * method writes one key, commits synchronously and returns the commit result, while each get
 * method returns the stored value or the caller's default. Business accessors map app values such
 * as token, expiry, Wi-Fi name and password, device ids and M3U data onto fixed keys. User and
 * device info go to a separate "user" file and are cached in memory after the first read or write.
 */
package hk.dratato.moodbox.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.store.bean.DevicesInfoBean;
import hk.dratato.moodbox.utils.GsonUtils;

import java.util.List;

public class PreferenceWrapper {

    private SharedPreferences preferences = null;
    /**
     * A single editor is reused by every set…AndCommit call, so each commit writes whatever that
     * shared editor has pending.
     */
    private SharedPreferences.Editor editor = null;

    /**
     * Volatile is needed for the double-checked locking below, so other threads see a fully
     * constructed instance.
     */
    private static volatile PreferenceWrapper mInstance;

    /**
     * Changing this file name would leave values already stored under the old name unreachable.
     */
    private final static String PERFERENCE_NAME = "shareprefernce_moodBox";

    private PreferenceWrapper(Context context) {

        preferences = context.getSharedPreferences(PERFERENCE_NAME,
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static PreferenceWrapper getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from building two instances.
        // AppContext.getInstance() must already be available.
        if (mInstance == null) {
            synchronized (PreferenceWrapper.class) {
                if (mInstance == null) {
                    mInstance = new PreferenceWrapper(AppContext.getInstance());
                }
            }
        }
        return mInstance;
    }

    /*************************************** 基础操作 ***************************************/
    /**
     * 保存String数据到SharedPreferences
     *
     * @param keyValue key值
     * @param newValue 需要保存的值
     */
    public boolean setStringValueAndCommit(String keyValue, String newValue) {
        editor.putString(keyValue, newValue);
        // commit() writes to disk before returning, and returns true only if the write succeeded.
        return editor.commit();
    }

    /**
     * 保存boolean数据到SharedPreferences
     *
     * @param keyValue key值
     * @param newValue 需要保存的值
     */
    public boolean setBooleanValueAndCommit(String keyValue, boolean newValue) {
        editor.putBoolean(keyValue, newValue);
        return editor.commit();
    }

    /**
     * 保存int数据到SharedPreferences
     *
     * @param keyValue key值
     * @param newValue 需要保存的值
     */
    public boolean setIntValueAndCommit(String keyValue, int newValue) {
        editor.putInt(keyValue, newValue);
        return editor.commit();
    }

    /**
     * 保存Long数据到SharedPreferences
     *
     * @param keyValue key值
     * @param newValue 需要保存的值
     */
    public boolean setLongValueAndCommit(String keyValue, long newValue) {
        editor.putLong(keyValue, newValue);
        return editor.commit();
    }

    /**
     * 保存float数据到SharedPreferences
     *
     * @param keyValue key值
     * @param newValue 需要保存的值
     */
    private boolean setFloatValueAndCommit(String keyValue, float newValue) {
        editor.putFloat(keyValue, newValue);
        return editor.commit();
    }

    /**
     * 获取String数据
     *
     * @param keyValue key值
     * @param defValue 默认值
     * @return 保存的值
     */
    public String getStringValue(String keyValue, String defValue) {

        // Returns defValue when the key is absent. A key stored with a different type makes
        // SharedPreferences throw ClassCastException.
        return preferences.getString(keyValue, defValue);
    }

    /**
     * 获取Boolean数据
     *
     * @param keyValue key值
     * @param defValue 默认值
     * @return 保存的值
     */
    public boolean getBooleanValue(String keyValue, boolean defValue) {
        return preferences.getBoolean(keyValue, defValue);
    }

    /**
     * 获取int数据
     *
     * @param keyValue key值
     * @param defValue 默认值
     * @return 保存的值
     */
    public int getIntValue(String keyValue, int defValue) {
        return preferences.getInt(keyValue, defValue);
    }

    /**
     * 获取Long数据
     *
     * @param keyValue key值
     * @param defValue 默认值
     * @return 保存的值
     */
    public long getLongValue(String keyValue, long defValue) {
        return preferences.getLong(keyValue, defValue);
    }

    /**
     * 获取float数据
     *
     * @param keyValue key值
     * @param defValue 默认值
     * @return 保存的值
     */
    private float getFloatValue(String keyValue, long defValue) {

        // The long default is widened to float by Java before being passed on.
        return preferences.getFloat(keyValue, defValue);
    }

    /*************************************** 业务方法 ***************************************/

    private UserBean mUserBean;

    public void setCurrentUserInfo(UserBean userBean) {
        // User info lives in the separate "user" file and uses its own editor, not the shared one.
        SharedPreferences userSp = AppContext.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userSp.edit();
        editor.putString("uid", userBean.getUid());
        editor.putString("email", userBean.getEmail());
        editor.putString("username", userBean.getUsername());
        editor.putString("user_key", userBean.getUser_key());
        editor.putString("nickname", userBean.getNickname());
        editor.remove("password");//密码只留在内存（mUserBean）里，不写入存储；以前存下的也删掉
        editor.commit();
        // The caller's object itself is cached, so later getCurrentUserInfo calls return this
        // instance, including any password it carries in memory.
        mUserBean = userBean;
    }

    public UserBean getCurrentUserInfo() {
        // Loads from the "user" file only on the first call, with each missing key becoming "".
        // Later calls return the cached object.
        if (mUserBean == null) {
            mUserBean = new UserBean();
            SharedPreferences userSp = AppContext.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
            mUserBean.setUid(userSp.getString("uid", ""));
            mUserBean.setEmail(userSp.getString("email", ""));
            mUserBean.setUsername(userSp.getString("username", ""));
            // setCurrentUserInfo removes this key, so once it has run, a new process reads ""
            // here.
            mUserBean.setPassword(userSp.getString("password", ""));
            mUserBean.setUser_key(userSp.getString("user_key", ""));
            mUserBean.setNickname(userSp.getString("nickname", ""));
        }
        return mUserBean;
    }

    /**
     * 保存Token值
     *
     * @param token
     */
    public void setToken(String token) {
        setStringValueAndCommit("token", token);
    }

    public String getToken() {

        // Returns "" when no token has been saved.
        return getStringValue("token", "");
    }

    /**
     * 保存Token过期时间
     *
     * @param expire
     */
    public void setExpire(Long expire) {
        // expire must not be null, because it is unboxed to long for setLongValueAndCommit and
        // null would throw NullPointerException.
        setLongValueAndCommit("expire", expire);
    }

    public Long getExpire() {

        // Returns 0 when no expiry has been saved.
        return getLongValue("expire", 0L);
    }

    /**
     * 保存对应的节目信息：Type
     *
     * @param type
     */
    public void setType(String type) {
        setStringValueAndCommit("m3u_type", type);
    }

    public String getType() {

        // Falls back to "songinfo" when no type has been stored.
        return getStringValue("m3u_type", "songinfo");
    }

    /**
     * 保存Wifi名称
     *
     * @param wifiName
     */
    public void setWifiName(String wifiName) {
        setStringValueAndCommit("wifi_name", wifiName);
    }

    public String getWifiName() {

        return getStringValue("wifi_name", "");
    }

    /**
     * 保存Wifi密码
     *
     * @param wifiPassword
     */
    public void setWifiPassword(String wifiPassword) {
        setStringValueAndCommit("wifi_password", wifiPassword);
    }

    public String getWifiPassword() {

        return getStringValue("wifi_password", "");
    }

    /**
     * 保存需要连接的IP和UUID
     *
     * @param devicesInfo
     */
    private DevicesInfoBean mDevicesInfoBean;

    public void setDevicesInfo(DevicesInfoBean devicesInfo) {
        SharedPreferences userSp = AppContext.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userSp.edit();
        // Device info shares the "user" file with the user fields, under the devices_ip and
        // devices_uuid keys.
        editor.putString("devices_ip", devicesInfo.getDevicesIp());
        editor.putString("devices_uuid", devicesInfo.getDevicesUuid());
        editor.commit();
        // Caching the passed object means getDevicesInfo returns this same instance afterwards.
        mDevicesInfoBean = devicesInfo;
    }

    public DevicesInfoBean getDevicesInfo() {
        // Read from storage only once; missing keys become "".
        if (mDevicesInfoBean == null) {
            mDevicesInfoBean = new DevicesInfoBean();
            SharedPreferences userSp = AppContext.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
            mDevicesInfoBean.setDevicesIp(userSp.getString("devices_ip", ""));
            mDevicesInfoBean.setDevicesUuid(userSp.getString("devices_uuid", ""));
        }
        return mDevicesInfoBean;

    }

    /**
     * 保存Uuids
     *
     * @param mUuids
     */
    public void saveUuids(List<String> mUuids) {
        // The list is stored as a single JSON string produced by GsonUtils.
        setStringValueAndCommit("Uuids", GsonUtils.array2Json(mUuids));
    }

    /**
     * 取Uuids
     */
    public List<String> getUuids() {
        // Reads "" when nothing was saved, and that string is handed to GsonUtils for parsing.
        String mUuidsStr = getStringValue("Uuids", "");
        return GsonUtils.json2Array(mUuidsStr, new TypeToken<List<String>>() {
        });
    }

    /**
     * 用逗号链接多Uuids
     */
    public String getNewUuids() {
        // Joins the saved ids with commas. For example, ["a","b","c"] builds "a,b,c," and the
        // trailing comma is cut, giving "a,b,c". A single id is returned as is, and a null or
        // empty list gives "".
        List<String> mList = PreferenceWrapper.getInstance().getUuids();
        String mUuids = "";
        if (mList != null && !mList.isEmpty())
            if (mList.size() > 1) {
                StringBuilder sb = new StringBuilder();
                for (String uuid : mList) {
                    sb.append(uuid).append(",");
                }
                // Safe to trim one character because this branch only runs with at least two ids,
                // so the builder always ends with a comma.
                mUuids = sb.substring(0, sb.length() - 1);
            } else
                mUuids = mList.get(0);
        return mUuids;
    }


    /**
     * 保存mPrimaryDevicesUuid
     */
    public void setPrimaryDeviceUuid(String primaryDevicesUuid) {

        setStringValueAndCommit("primary_devices_uuid", primaryDevicesUuid);
    }

    /**
     * 获取primary_devices_uuid
     */
    public String getPrimaryDeviceUuid() {

        // Returns "" when no primary device has been set.
        return getStringValue("primary_devices_uuid", "");
    }

    /**
     * 保存DevicesId
     */
    public void setPlayerStatusId(String devicesId) {

        // Stored under the "devices_id" key, which getPlayerStatusId reads back.
        setStringValueAndCommit("devices_id", devicesId);
    }

    /**
     * 获取PlayerStatusId
     */
    public String getPlayerStatusId() {

        return getStringValue("devices_id", "");
    }

    /**
     * 保存DevicesPid
     */
    public void setPlayerStatusPid(String devicesPid) {

        // Stored under the "devices_pid" key, which getPlayerStatusPid reads back.
        setStringValueAndCommit("devices_pid", devicesPid);
    }

    /**
     * 获取PlayerStatusPid
     */
    public String getPlayerStatusPid() {

        return getStringValue("devices_pid", "");
    }

    /**
     * 保存m3u信息List
     */
    public void setM3uInfoList(String m3uInfoList) {

        // The M3U list is stored as the raw string given, with no JSON conversion here, unlike
        // saveUuids.
        setStringValueAndCommit("m3u_list", m3uInfoList);
    }

    /**
     * 获取M3u List
     */
    public String getM3uInfoList() {

        return getStringValue("m3u_list", "");
    }

    /**
     * 保存手机壳连接数据
     */
    public void saveConnectionData(String mData) {

        // Connection data is stored as the raw string given, under "connection_data", with "" as
        // the default on read.
        setStringValueAndCommit("connection_data", mData);
    }

    /**
     * 获取手机壳连接数据
     */
    public String getConnectionData() {

        return getStringValue("connection_data", "");
    }


    public void removeCache() {
    }


}
