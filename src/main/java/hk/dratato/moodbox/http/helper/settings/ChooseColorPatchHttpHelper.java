package hk.dratato.moodbox.http.helper.settings;

/**
 * Flips "change colour with the music" (moodcolor.json, patch). No parameter carries the new value:
 * the server toggles it and answers {"is_change_color": ...}.
 */
public class ChooseColorPatchHttpHelper extends ChooseColorHttpHelper {

    @Override
    protected String verb() {
        return "patch";
    }
}
