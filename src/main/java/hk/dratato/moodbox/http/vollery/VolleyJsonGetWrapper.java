/*
 * Sends a GET built from initUrl() + initMethod() and initParameters(), with the inherited
 * listeners receiving the reply.
 */
package hk.dratato.moodbox.http.vollery;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.http.Request;
import hk.dratato.moodbox.utils.IDUtils;
import hk.dratato.moodbox.utils.LogUtils;

public abstract class VolleyJsonGetWrapper extends VolleyGetBaseWrapper {

    @Override
    public void execute() {
        String requestUrl = initUrl() + initMethod();
        // 参数可能含token或密码，不写入日志
        LogUtils.d(String.format("json-http-params：%s", requestUrl));
        Request<String> request = new FormGetRequest(AppContext.getInstance(), requestUrl, initParameters(), normalListener, errorListener);
        // Each request gets a fresh UUID tag that is not returned, so only cancelPendingAllRequest
        // can cancel it.
        RequestQueueHelper.instance(AppContext.getInstance()).addToRequestQueue(request, IDUtils.getUUID());
    }

}
