/*
 * Holds the socket server host and port, the status codes reported for connection events, and
 * query-string fragments for device control messages.
 */
package hk.dratato.moodbox.constants;

public class SocketConstants {
    public interface MoodBoxSocketURL {
        String SOCKET_URL = "socket.service.example";

    }

    public interface MoodBoxSocketPortMethod {
        int SOCKET_PORT = 9936;
    }

    public interface MoodBoxSocketStatus {
        //Socket Status:socket连接状态
        int CONNECTED = 1000;
        //Socket Status:socket接收了数据包
        int ON_RECEIVE = 1001;
        int CONNECT_FAIL = 10014;
    }

    public interface ActionControl{
        /**
         * The fragments are joined into one message. For example, ACTION_CONTROL + uuid +
         * PLAY_ON_NEXT gives "action=control&uuid=<uuid>&next=1".
         */
        String ACTION_REMOVE="action=remove&app_uuid=";
        String ACTION_CONTROL="action=control&uuid=";
        String PLAY_STATUS="&player_status=";
        String PLAY_ON_NEXT="&next=1";
        String PLAY_ON_PREV="&prev=1";
        String SLEEP="&sleep=";
    }
}
