/* Stand-in for ShareSDK (not served here): the name of the Facebook Messenger share platform. */
package cn.sharesdk.facebookmessenger;

public class FacebookMessenger {
    public static final String NAME = "FacebookMessenger";

    private FacebookMessenger() {
    }
}
