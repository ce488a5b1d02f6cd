package app.keypad;

import android.view.View;

public interface KeyPadListener {

	/**
	 * Digit keys, backspace and dismiss each arrive through a separate callback.
	 */
	void onKeyPadClick(View v, int digit);

	void onKeyPadBackspace(View v);

	void onKeyPadDismiss();
}
