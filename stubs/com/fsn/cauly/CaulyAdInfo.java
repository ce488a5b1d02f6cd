// Stand-in for the unserved Cauly ad SDK: no network, no real ads. The ad settings of one request
// (the app code).
package com.fsn.cauly;

public class CaulyAdInfo {

    private final String appCode;

    CaulyAdInfo(String appCode) {
        this.appCode = appCode;
    }
}
