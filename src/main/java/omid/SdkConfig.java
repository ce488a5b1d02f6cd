package omid;

public final class SdkConfig {

    /**
     * Turns the SDK's own logging on; off unless set.
     */
    public static boolean enabled = false;
}
