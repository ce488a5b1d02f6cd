package repeat;

import app.task.Repeat;

/**
 * View model and fragment communication interface
 */
public interface RepeatEditListener {

    /**
     * Called with the repeat the user tapped so the fragment can open its editor.
     */
    void onRepeatEdit(final Repeat repeat);
}
