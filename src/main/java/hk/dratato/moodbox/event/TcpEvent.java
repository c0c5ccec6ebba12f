package hk.dratato.moodbox.event;

/**
 * Posted by TcpSocketReceiver with tag "TCP_ACTION" for every line read from the push socket.
 * data is that line: a device's whole state as RspConnectionBean JSON.
 */
public class TcpEvent {

    private String data;

    public TcpEvent() {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TcpEvent{data='" + data + "'}";
    }
}
