/* Stand-in for ShareSDK (not served here): the name of the Facebook share platform. */
package cn.sharesdk.facebook;

public class Facebook {
    public static final String NAME = "Facebook";

    private Facebook() {
    }
}
