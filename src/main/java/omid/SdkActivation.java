package omid;

import ads.AdsSdk;

/**
 * The SDK counts as activated once AdsSdk.init has run.
 */
public final class SdkActivation {

    public static boolean isActivated() {
        return AdsSdk.isInitialized();
    }
}
