// Stand-in for the unserved ADX ad SDK: no network, no real ads, no consent form. The consent
// state is "not given" unless a test's own call sets it; the listener gets it at once.
package com.adxcorp.gdpr;

import android.app.Activity;

public class ADXGDPR {

    public enum ConsentState {
        NOT_GIVEN,
        GIVEN
    }

    public interface ConsentListener {
        void onResult(ConsentState state);
    }

    private static ConsentState consentState = ConsentState.NOT_GIVEN;

    private ADXGDPR() {
    }

    /** For tests: the answer the next consent request reports. */
    public static void setConsentState(ConsentState state) {
        consentState = state;
    }

    public static void initWithShowAdxConsent(Activity activity, String siteId, boolean testMode, ConsentListener listener) {
        if (listener != null) listener.onResult(consentState);
    }
}
