package hk.dratato.moodbox.http.helper.devices.bean;

import hk.dratato.moodbox.http.helper.user.bean.ReqCommonBean;

/**
 * Request for a song's or station's M3U (m3u.json). M3uHttpHelper sends only the common fields from
 * this bean.
 */
public class ReqM3uBean extends ReqCommonBean {
}
