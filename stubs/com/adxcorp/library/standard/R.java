// Stand-in for the resource ids of the unserved ADX ad library. The library's banner layouts are
// not here: the Cauly stand-in never loads an ad, so CaulyBannerEventForwarder never inflates them.
package com.adxcorp.library.standard;

public final class R {

    public static final class layout {
        public static int cauly_banner_view;
        public static int cauly_banner_webview;
    }

    public static final class id {
        public static int image;
        public static int imagePrivacy;
        public static int webbanner;
    }
}
