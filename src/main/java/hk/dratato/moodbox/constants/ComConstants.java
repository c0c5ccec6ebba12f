/*
 * Groups string keys for UI refresh actions and intent extras, along with list loading modes and
 * paging defaults. Interface fields like these are implicitly public static final.
 */
package hk.dratato.moodbox.constants;

public class ComConstants {
    public interface IRefreshUIAction {
        String REFRESH_UI_DEVICELIST = "REFRESH_UI";
        String REFRESH_UI_COUNTDOWN = "REFRESH_UI_COUNTDOWN";
    }
    public interface IntentExtraKey {
        String DEVICES_UUID_KEY = "devices_uuid_key";
        String RSP_CONNECTION_BEAN_KEY = "rsp_connection_bean_key";
        String CREATE_ACCOUNT_TO_LOGIN = "create_account_to_login";
        String CHOOSE_COLOR="choose_color";
    }
    public interface listLoadDataType {
        int LIST_LOAD_DATA_TYPE_DEFAULT = 0;         //default
        int LIST_LOAD_DATA_TYPE_REFRESH = 1;        //refresh
        int LIST_LOAD_DATA_TYPE_OF_LOAD_MORE = 2;   //load more

        int DEFAULT_PAGE = 0;                       //Default current page is 0
        /**
         * The page size is a String while the default page is an int, so any numeric use must
         * parse it first.
         */
        String LIST_PAGE_SIZE = "10";
    }
}
