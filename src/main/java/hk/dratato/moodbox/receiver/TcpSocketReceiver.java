/*
 * Broadcast receiver that turns message-action intents carrying a non-empty "message" extra into a
 * TcpEvent, posted on the default EventBus under the "TCP_ACTION" tag. Heart-beat intents are
 * accepted and ignored.
 */
package hk.dratato.moodbox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hk.dratato.moodbox.BuildConfig;
import hk.dratato.moodbox.event.TcpEvent;
import hk.dratato.moodbox.utils.StringUtils;

import org.simple.eventbus.EventBus;

public class TcpSocketReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(BuildConfig.MESSAGE_ACTION)) {
            String message = intent
                    .getStringExtra("message");
            if (StringUtils.isNotEmpty(message)) {
                TcpEvent tcpEvent = new TcpEvent();
                tcpEvent.setData(message);
                // Subscribers must register with the same "TCP_ACTION" tag to receive the event.
                EventBus.getDefault().post(tcpEvent, "TCP_ACTION");
            }
        } else if (action.equals(BuildConfig.HEART_BEAT_ACTION)) {
            // 接收心跳返回信息，无需处理
        }
    }
}
