/* Stand-in for MobSDK (not served here): the privacy-consent call made before sharing. */
package com.mob;

public class MobSDK {
    private MobSDK() {
    }

    /** The stand-in shares nowhere, so consent changes nothing. */
    public static void submitPolicyGrantResult(boolean granted) {
    }
}
