/*
 * Drives the More tab and the screens its rows open, against the stub server that the rule
 * provides. The first test opens the home screen, switches to the More tab, and taps every row in
 * turn. It then taps Clear Cache and checks that the size label reads zero and that the cache file
 * is gone. The other tests start the resources, feedback and home screens on their own and check
 * the Intents they start, and that the loading dialog closes after a failed fetch.
 */
package com.lenovo.psref.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.okhttp.OkHttpUtils;
import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Screen;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.view.FeedBackActivity;
import com.lenovo.psref.view.HomePageActivity;
import com.lenovo.psref.view.ResourcesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The More tab's rows: resources, FAQ, feedback and clearing the cache. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
    /**
     * Each test gets a fresh stub server from this rule, and reads its address through
     * stub.server.baseUrl().
     */
    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void rowsOpenTheirScreensFaqOpensItsPageAndClearCacheEmptiesTheCache() throws Exception {
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        Activity home = controller.get();
        // The file sits in a subfolder of the cache dir, so clearing the cache must also remove
        // nested files. Its 3000 bytes are what make the size label show something other than
        // "(0K)".
        File cached = new File(home.getCacheDir(), "pages/p.bin");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[3000]);
        home.findViewById(R.id.ll_main_more).performClick();
        // Runs the work that the tab click posted to the main looper, so the More tab's rows exist
        // before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The rows array and the screens array are parallel: the row at index i must start the
        // activity whose short class name sits at index i of screens. Adding a row means adding
        // its screen at the same index.
        int[] rows = {R.id.more_fg_ll_title_offline, R.id.more_fg_ll_title_title_resources, R.id.more_fg_ll_title_withdrawn,
                R.id.more_ll_filter_setting, R.id.more_ll_newsletter, R.id.more_fg_ll_title_feed_feedback};
        String[] screens = {".view.OfflinePsrefBookActivity", ".view.ResourcesActivity", ".view.WithdrawnActivity",
                ".view.FilterSettingActivity", ".view.NewsLetterActivity", ".view.FeedBackActivity"};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i], More.started(home));
        }
        // The FAQ row gets its own checks, because it passes the page address and its title as the
        // extras "url" and "title".
        home.findViewById(R.id.more_fg_ll_title_about).performClick();
        Intent faq = shadowOf(home).getNextStartedActivity();
        assertEquals(".view.AllWebViewActivity", faq.getComponent().getShortClassName());
        assertEquals("https://faq.example/FAQ_M", faq.getStringExtra("url"));
        assertEquals("FAQ", faq.getStringExtra("title"));

        // The label was filled when the tab opened, after the cache file was written, so it
        // already counts those bytes.
        TextView size = home.findViewById(R.id.tv_size);
        assertNotEquals("(0K)", size.getText().toString());
        home.findViewById(R.id.more_fg_ll_clearcache).performClick();
        assertEquals("(0K)", size.getText().toString());
        assertFalse(cached.exists());
        // Destroys the home screen so it does not outlive the test.
        controller.destroy();
    }

    @Test
    public void resourcesAreGroupedByTypeAndOpenInTheWebView() {
        Activity activity = Robolectric.buildActivity(ResourcesActivity.class).setup().get();
        // "Training" is the last group in the stub data, so its text appearing means the whole
        // list has loaded.
        Idle.until(() -> Screen.text(activity).contains("Training"));
        assertTrue(Screen.text(activity).startsWith("Resources\nTools\nProduct Selector\nFind a product by use case.\n"
                + "Power Calculator\nEstimate power draw.\nTraining\nSpec Reading Course\n"));
        // Child 1 of the outer list is the Training group, and its inner recycler holds that
        // group's resources. The first of them is R-0003, whose page address is the server base
        // URL plus pages/resource/ and the resource id.
        RecyclerView training = More.laidOut(activity.findViewById(R.id.recycle)).getChildAt(1).findViewById(R.id.recycle_item);
        training.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(".view.AllWebViewActivity", page.getComponent().getShortClassName());
        assertEquals(stub.server.baseUrl() + "pages/resource/R-0003", page.getStringExtra("url"));
        assertEquals("Resources", page.getStringExtra("title"));
    }

    @Test
    public void resourcesThatCannotBeFetchedEndTheLoading() {
        // With the server stopped, the resource request can only fail.
        stub.server.stop();
        Robolectric.buildActivity(ResourcesActivity.class).setup();
        // Waits on the shared OkHttp client until the failed call has finished, and only then
        // checks that the loading dialog was dismissed.
        Idle.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedbackSendWritesAMailToTheAppsAddress() {
        Activity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Send builds a SENDTO Intent whose mailto data carries the address, so only mail apps can
        // take it.
        activity.findViewById(R.id.feed_back_tv_send).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:mail@app.example"), mail.getData());
    }
}
