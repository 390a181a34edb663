/*
 * Fills in and submits the newsletter form against the stub server. The form helper waits for the
 * country spinner to have a selection before it types the e-mail and name and taps Submit. One
 * test subscribes an address twice: the first submit toasts the submitted text and finishes the
 * screen, and the second shows the server's refusal and keeps the screen open. The other test
 * checks that a malformed address is refused with a toast before any request is sent.
 */
package com.lenovo.psref.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.view.NewsLetterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Subscribing to the newsletter. */
@RunWith(RobolectricTestRunner.class)
public class NewsLetterTest {
    @Rule
    public ServerRule stub = new ServerRule();

    private static Activity form(String email, String name) {
        Activity activity = Robolectric.buildActivity(NewsLetterActivity.class).setup().get();
        Spinner countries = activity.findViewById(R.id.spinner_country);
        // The country list arrives from the server, so submitting before a country is selected
        // would not test a real subscription.
        Idle.until(() -> countries.getSelectedItem() != null);
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        activity.findViewById(R.id.tv_submit).performClick();
        return activity;
    }

    @Test
    public void submitSubscribesOnceAndShowsTheServersRefusalAfter() {
        Activity first = form("ann@mail.example", "Ann");
        // A finishing activity marks a successful subscription, and the toast is checked after it.
        Idle.until(first::isFinishing);
        assertEquals(first.getString(R.string.txt_submitted), ShadowToast.getTextOfLatestToast());
        Activity again = form("ann@mail.example", "Ann");
        // The stub remembers the address from the first submit and answers this second one with
        // its refusal, which the app shows as the toast.
        Idle.until(() -> "This e-mail address is already subscribed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void aMalformedEmailIsRefusedBeforeSending() {
        Activity activity = form("ann@mail", "Ann");
        // No wait is needed here: the address is checked on the spot, so the toast is already up
        // when the click returns.
        assertEquals("The Email format is incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
