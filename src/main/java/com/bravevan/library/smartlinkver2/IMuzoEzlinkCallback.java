package com.bravevan.library.smartlinkver2;

import java.util.Map;

/**
 * Told when a device answered the EasyLink search (MAINMUZO products). The map is the one
 * MessageResponse.matchsEasylink built: "EASYLINK", "IP", "UUID" and maybe "MES".
 */
public interface IMuzoEzlinkCallback {

	void success(Map<String, Object> map);
}
