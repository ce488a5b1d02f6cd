/*
 * Receives keypad input: a digit press, a backspace, or a clear.
 */
package app.keypad;

import android.view.View;

public interface KeyPadListener {

	void onKeyPadDigit(View v, int digit);

	void onKeyPadBackspace(View v);

	void onKeyPadClear();
}
