/*
 * Callback for one request's three outcomes: typed data, service code and message, or network
 * error.
 */
package hk.dratato.moodbox.http.vollery;

import hk.dratato.moodbox.http.VolleyError;

public interface OnNetworkDataCallBack<T> {

    void onNetworkDataSuccess(T data);

    void onNetworkDataFail(String code, String message);

    void onNetworkFail(VolleyError err);

}
