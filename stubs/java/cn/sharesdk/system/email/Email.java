/* Stand-in for ShareSDK (not served here): the name of the e-mail share platform. */
package cn.sharesdk.system.email;

public class Email {
    public static final String NAME = "Email";

    private Email() {
    }
}
