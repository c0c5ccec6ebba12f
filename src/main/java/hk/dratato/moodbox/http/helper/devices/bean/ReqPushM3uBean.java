/*
 * Request bean for pushing an M3U playlist to a device: it adds a device Uuid, the m3u content, a
 * tcp_proxy_push value and a send_type value to the fields inherited from ReqCommonBean, and the
 * params interface holds the matching request keys.
 */
package hk.dratato.moodbox.http.helper.devices.bean;

import hk.dratato.moodbox.http.helper.user.bean.ReqCommonBean;

/**
 * 设置M3U
 */

public class ReqPushM3uBean extends ReqCommonBean {

    /**
     * Each key spells its field's name exactly, including the capital U in "Uuid", which differs
     * from the lower-case "uuid" key that RpcPlayerHttpHelper sends.
     */
    public interface params {
        String UUID = "Uuid";
        String M3U = "m3u";
        String TCP_PROXY_PUSH = "tcp_proxy_push";
        String SEND_TYPE = "send_type";
    }

    private String Uuid;
    private String m3u;
    private String tcp_proxy_push;
    private String send_type;

    public String getM3u() {
        return m3u;
    }

    public void setM3u(String m3u) {
        this.m3u = m3u;
    }

    public String getUuid() {
        return Uuid;
    }

    /**
     * The parameter is lower-case uuid while the field is Uuid, so the plain assignment needs no
     * this. prefix.
     */
    public void setUuid(String uuid) {
        Uuid = uuid;
    }

    public String getTcp_proxy_push() {
        return tcp_proxy_push;
    }

    public void setTcp_proxy_push(String tcp_proxy_push) {
        this.tcp_proxy_push = tcp_proxy_push;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }
}
