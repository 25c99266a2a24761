package haas;

import android.view.View;

public interface WindowInsetsListener {
	/**
	 * Receives the view and its insets, and returns the insets to pass on.
	 */
	WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets);
}
