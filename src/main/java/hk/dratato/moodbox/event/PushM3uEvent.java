package hk.dratato.moodbox.event;

/**
 * Posted by ConnectedActivity with tag "PUSH_M3U_EVENT" after a playlist was pushed to a new
 * device; DevicesFragment re-registers with the push socket. It carries no data.
 */
public class PushM3uEvent {

    public PushM3uEvent() {
    }

    @Override
    public String toString() {
        return "PushM3uEvent{}";
    }
}
