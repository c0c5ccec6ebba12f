package hk.dratato.moodbox.socket;

import android.content.Context;
import android.content.Intent;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.BuildConfig;
import hk.dratato.moodbox.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Reads the push socket line by line (lines end in CRLF) and hands each line to the app as the
 * broadcast BuildConfig.MESSAGE_ACTION with the extra "message", which TcpSocketReceiver passes on.
 */
public class SocketReadThread extends Thread {
    private final Socket mSocket;
    private volatile boolean isReleased = false;

    public SocketReadThread(Socket socket) {
        this.mSocket = socket;
    }

    @Override
    public void run() {
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(mSocket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while (!isReleased && (line = reader.readLine()) != null) {
                if (isReleased) {
                    break;
                }
                LogUtils.d("socket read:" + line);
                Context context = AppContext.getInstance();
                Intent intent = new Intent(BuildConfig.MESSAGE_ACTION).putExtra("message", line);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
        } catch (IOException e) {
            if (!isReleased) {
                e.printStackTrace();
            }
        }
        LogUtils.d("socket read end");
    }

    /**
     * Stops the reading. The socket stays open for writing: only its input side is shut, which
     * also wakes a read that is waiting. Safe to call again, and before start().
     */
    public void release() {
        isReleased = true;
        try {
            if (!mSocket.isClosed() && !mSocket.isInputShutdown()) {
                mSocket.shutdownInput();
            }
        } catch (IOException e) {
            // the socket was closed meanwhile: nothing is left to stop
        }
    }
}
