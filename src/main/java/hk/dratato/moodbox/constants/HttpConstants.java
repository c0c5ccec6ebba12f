/*
 * Groups server endpoint file names, user-facing page addresses and path fragments for the
 * device-local HTTP API. Each request address is built by joining the base address with one of the
 * method names.
 */
package hk.dratato.moodbox.constants;

public class HttpConstants {
    public interface MoodBoxHttpMethod {
        //Login:用户登录
        String Login = "user.json";
        String EMAIL = "mail.json";
        String CONNECTION = "connection.json";
        // SESSION
        String SESSION = "session.json";
        // M3U
        String M3U = "m3u.json";
        // PUSH_M3U
        String PUSH_M3U = "pushm3u.json";
        // RPC_PLAYER
        String RPC_PLAYER = "rpcplayer.json";
        // TALK
        String TALK = "talk.json";
        //mood color
        String MOOD_COLOR = "moodcolor.json";
        //mood report
        String MOODREPORT = "moodreport.json";
        //public stations
        String PUBLIC_STATIONS = "publicstations.json";
        //color list
        String COLOR_LIST = "colorlist.json";
        //MCU
        String MCU="mcu.json";

        String FEEDBACK = "feedback.json";

        String TEXT2NLU="text2nlu.json";
        String SEARCH="yunfmsearch.json";
    }

    public interface MoodBoxHttpURL {
        /**
         * Ends with a slash so that a method name such as "user.json" can be appended directly.
         */
        String MOOD_BOX_HTTP_URL = "https://service.example/box/";
        /**
         * Ends with the uid query parameter, so the user id is appended as the value.
         */
        String PROFILE_URL="https://app.service.example/box/profile/?uid=";
        String FAQ_URL="https://app.service.example/box/faq.php";
        String ABOUT_URL="https://app.service.example/box/about.php";

    }

    public interface Devices {
        /**
         * Has the same value as MoodBoxHttpMethod.PUSH_M3U.
         */
        String PUSH_M3U = "pushm3u.json";
        String HTTP = "http://";
        String INDEX = ":0";
        String PLAYER_STATUS = "/httpapi.asp?command=getPlayerStatus";
        /**
         * Ends with a colon so that the playlist argument can be appended to the command.
         */
        String PLAYLIST = "/httpapi.asp?command=setPlayerCmd:playlist:";
        String GET_STATUS = "/httpapi.asp?command=getStatus";
    }
}
