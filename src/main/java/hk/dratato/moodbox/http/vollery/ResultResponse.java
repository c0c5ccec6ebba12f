/*
 * Reads a status/message/result JSON reply into strings; isSuccess treats status "1", "2" or "3"
 * as success and anything else, including a missing status (optString gives an empty string), as
 * failure.
 */
package hk.dratato.moodbox.http.vollery;

import org.json.JSONObject;

public class ResultResponse {

    private String status;
    public String message;
    public String errCode;
    public String result;

    public ResultResponse(JSONObject json) {
        status = json.optString("status");
        message = json.optString("message");
        if (!json.isNull("errCode")) {
            errCode = json.optString("errCode");
        }
        // Checked after errCode, so when both keys hold values errorCode wins; if neither is
        // present errCode stays null.
        if (!json.isNull("errorCode")) {
            errCode = json.optString("errorCode");
        }
        result = json.optString("result");
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return ("1".equals(status)) || ("2".equals(status)) || ("3".equals(status));
    }

    @Override
    public String toString() {
        return "status=【 " + status +
                " 】,message=【 " + message +
                " 】,errCode=【 " + errCode +
                " 】, result=【 " + result +
                " 】";
    }
}
