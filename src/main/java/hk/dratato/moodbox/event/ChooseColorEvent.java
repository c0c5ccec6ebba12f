package hk.dratato.moodbox.event;

/**
 * Posted by ColorsActivity with tag "CHOOSECOLOREVENT_ACTION" when a colour is chosen for a mood;
 * ChooseAColorActivity marks that colour as selected.
 */
public class ChooseColorEvent {

    /** The mood's id (RspChooseColorBean.getId()). */
    private int id;
    /** The chosen colour's position in the mood's colour list. */
    private int childPosition;

    public ChooseColorEvent() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    @Override
    public String toString() {
        return "ChooseColorEvent{id=" + id + ", childPosition=" + childPosition + "}";
    }
}
