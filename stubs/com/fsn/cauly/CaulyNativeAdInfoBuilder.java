// Stand-in for the unserved Cauly ad SDK: no network, no real ads. Builds the ad settings of a
// custom (native) ad request.
package com.fsn.cauly;

public class CaulyNativeAdInfoBuilder {

    private final String appCode;

    public CaulyNativeAdInfoBuilder(String appCode) {
        this.appCode = appCode;
    }

    public CaulyAdInfo build() {
        return new CaulyAdInfo(appCode);
    }
}
