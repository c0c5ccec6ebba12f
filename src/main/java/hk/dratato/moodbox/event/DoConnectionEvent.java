package hk.dratato.moodbox.event;

/**
 * Posted by MainActivity with tag "DoConnectionEvent" on every tab switch. fragmentTag is the
 * selected tab's title ("Home", "Devices", "Library", "Settings"); each tab fragment reacts only to its own.
 */
public class DoConnectionEvent {

    private String fragmentTag;

    public DoConnectionEvent() {
    }

    public String getFragmentTag() {
        return fragmentTag;
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    @Override
    public String toString() {
        return "DoConnectionEvent{fragmentTag='" + fragmentTag + "'}";
    }
}
