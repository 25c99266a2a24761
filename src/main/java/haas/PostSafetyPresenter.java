package haas;

import java.util.List;

import jp.co.weltalin.android.emg.ui.safety.PostSafetyActivity;

/**
 * Holds what the safety-post screen was opened for: the area code (jis) and the disaster types
 * whose labels go into the shared text.
 */
public final class PostSafetyPresenter {
    /** The option that is selected; kept across recreation under "STATE_KEY_SELECT". */
    public enum State {
        DAMAGE,
        SAFETY,
        NOT_IN
    }

    public final PostSafetyActivity activity;
    public final String jis;
    public final List<String> types;

    public PostSafetyPresenter(PostSafetyActivity activity, String jis, List<String> types) {
        this.activity = activity;
        this.jis = jis;
        this.types = types;
    }
}
