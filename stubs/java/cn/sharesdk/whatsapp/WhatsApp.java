/* Stand-in for ShareSDK (not served here): the name of the WhatsApp share platform. */
package cn.sharesdk.whatsapp;

public class WhatsApp {
    public static final String NAME = "WhatsApp";

    private WhatsApp() {
    }
}
