/*
 * Device model: each method builds one HTTP helper from its arguments, hands it the caller's
 * callback and executes it, keeping no state of its own.
 */
package hk.dratato.moodbox.mvp.model.impl;

import hk.dratato.moodbox.http.helper.devices.ConnectionHttpHelper;
import hk.dratato.moodbox.http.helper.devices.M3uHttpHelper;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.mvp.model.IDevicesModel;

public class DevicesModelImpl implements IDevicesModel {

    @Override
    public void doGetM3u(String id, String pid, OnNetworkDataCallBack<String> listener) {
        M3uHttpHelper helper = new M3uHttpHelper(id, pid);
        // The callback is attached before execute so the helper already has it when the request
        // starts.
        helper.setOnResponseListener(listener);
        helper.execute();
    }

    @Override
    public void doConnection(String uuids, OnNetworkDataCallBack<String> listener) {
        ConnectionHttpHelper helper = new ConnectionHttpHelper(uuids);
        helper.setOnResponseListener(listener);
        helper.execute();
    }
}
