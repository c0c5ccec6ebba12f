/*
 * Declares two device requests that return nothing and report String results through a callback.
 */
package hk.dratato.moodbox.mvp.model;

import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;

public interface IDevicesModel {
    void doConnection(String uuids, OnNetworkDataCallBack<String> callBack);

    void doGetM3u(String id, String pid, OnNetworkDataCallBack<String> callBack);
}
