/*
 * Request bean that adds the target speaker's uuid and the MCU command text to the common request
 * fields.
 */
package hk.dratato.moodbox.http.helper.devices.bean;

import hk.dratato.moodbox.http.helper.user.bean.ReqCommonBean;

/**
 * Content sent to a speaker's MCU (mcu.json), e.g. JNGROUP / UNGROUP.
 */
public class ReqMcuBean extends ReqCommonBean {

    /**
     * The speaker that receives the command.
     */
    private String uuid;
    private String mcuContent;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMcuContent() {
        return mcuContent;
    }

    public void setMcuContent(String mcuContent) {
        this.mcuContent = mcuContent;
    }
}
