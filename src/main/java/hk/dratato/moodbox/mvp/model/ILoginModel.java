/*
 * Declares a session request and a login request, both answered through callbacks, plus saveToken
 * for storing a token.
 */
package hk.dratato.moodbox.mvp.model;

import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;

public interface ILoginModel {
    void doRequestSession(OnNetworkDataCallBack<String> callBack);

    void doRequestLogin(String username, String password, String token, OnNetworkDataCallBack<String> callBack);

    void saveToken(String token);
}
