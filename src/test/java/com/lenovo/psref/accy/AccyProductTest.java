/*
 * Opens the accessory info activity for a material code against the stub server. It checks the
 * texts, the two web pages in the pager and their JavaScript bridge, the PDF download and its
 * reuse, the photo screens, the more menu, recreation, and the behaviour when the server is down.
 * open returns only once the product details have rendered. waitStarted polls because some
 * activities are started only after background work finishes. Stopping stub.server partway through
 * a test is how the failure paths are reached.
 */
package com.lenovo.psref.accy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lenovo.okhttp.OkHttpUtils;
import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Screen;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.bean.PhotoBaseBean;
import com.lenovo.psref.dialog.ShareDialog;
import com.lenovo.psref.fragment.AccySpecFragment;
import com.lenovo.psref.utils.FileUtils;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.view.AccyProdutInfoActivity;
import com.lenovo.psref.view.ComparePhotoActivity;
import com.lenovo.psref.view.PhotosShowActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** View an accessory. */
@RunWith(RobolectricTestRunner.class)
public class AccyProductTest {
    @Rule
    public ServerRule stub = new ServerRule();

    /**
     * Builds an intent with the material under "productId", the extra the info screen reads.
     */
    private static Intent page(String material) {
        return new Intent(RuntimeEnvironment.getApplication(), AccyProdutInfoActivity.class).putExtra("productId", material);
    }

    private static Activity open(String material) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccyProdutInfoActivity.class).putExtra("productId", material);
        Activity info = Robolectric.buildActivity(AccyProdutInfoActivity.class, intent).setup().get();
        // Waits for both the numbered highlight text "1. " and the material, so callers see the
        // loaded product and not an empty layout.
        Idle.until(() -> Screen.text(info).contains("1. ") && Screen.text(info).contains(material));
        return info;
    }

    private static Intent waitStarted(Activity a) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps the one that
        // ended the wait in the array instead of asking again.
        Idle.until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void overviewSpecCompatibilityAndTheBrochure() throws Exception {
        Activity info = open("AX10000101");
        List<String> texts = Screen.texts(info);
        // The failure message is the full text list, so a missing entry shows what was rendered
        // instead.
        assertTrue(texts.toString(), texts.containsAll(List.of("Universal USB-C Dock", "AX10000101", "Overview", "Spec", "Compatibility",
                "One cable for power, video and data", "Two external displays", "100W pass-through charging",
                "1. Connect two displays over HDMI and DisplayPort", "2. Charge the notebook while docked")));
        assertTrue(Screen.text(info).contains("A compact dock"));
        ViewGroup pager = info.findViewById(R.id.accy_productes_vp);
        String[] pages = {"#/accySpec?", "#/accyCompatibility?"};
        for (int i = 0; i < 2; i++) {
            // Pager children 1 and 2 hold the web views for the spec and compatibility pages,
            // matched in order against pages[i].
            WebView web = pager.getChildAt(i + 1).findViewById(R.id.webview);
            assertTrue(shadowOf(web).getLastLoadedUrl().contains(pages[i]));
            // The object registered under "android" is the fragment itself. Its getMaterial
            // returns the page's material whatever argument is passed.
            AccySpecFragment bridge = (AccySpecFragment) shadowOf(web).getJavascriptInterface("android");
            assertEquals("AX10000101", bridge.getMaterial("any"));
        }

        info.findViewById(R.id.configuration_rl_down_pdf).performClick();
        // The first click downloads the brochure, then starts a viewer with type application/pdf.
        Intent pdf = waitStarted(info);
        assertEquals("application/pdf", pdf.getType());
        // The file is named after the material, and its folder is saved under the key material +
        // "pdfurl".
        assertTrue(new File(FileUtils.FILE_PDF_OFFLINE, "AX10000101.pdf").length() > 0);
        assertEquals(FileUtils.FILE_PDF_OFFLINE, PreferencesUtils.getStringValue("AX10000101pdfurl", info));
        // A second click reuses the stored file, so the viewer starts at once with the same data
        // URI and needs no wait.
        info.findViewById(R.id.configuration_rl_down_pdf).performClick();
        assertEquals(pdf.getData(), shadowOf(info).getNextStartedActivity().getData());

        Activity other = open("AX10000102");
        // With the server stopped, the second product's download fails.
        stub.server.stop();
        other.findViewById(R.id.configuration_rl_down_pdf).performClick();
        View icon = other.findViewById(R.id.configuration_img_pdf_down);
        assertEquals(View.GONE, icon.getVisibility());
        // The download icon is hidden while the download runs and shows again once it fails, while
        // the PDF row's inner view stays GONE.
        Idle.until(() -> icon.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, other.findViewById(R.id.configuration_rl_down_pdf_rl).getVisibility());
    }

    @Test
    public void photosOpenThePhotoScreensAndMoreOffersShareAndHelp() {
        Activity info = open("AX10000101");
        ViewPager banner = info.findViewById(R.id.viewpager);
        Idle.until(() -> banner.getChildCount() > 0);
        // Clicking the first banner page opens the photo compare screen with both photos in a
        // PhotoBaseBean.
        banner.getChildAt(0).performClick();
        Intent photos = waitStarted(info);
        assertEquals(ComparePhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(2, ((PhotoBaseBean) photos.getSerializableExtra("photoBean")).getData().size());
        info.findViewById(R.id.iv).performClick();
        Intent photo = waitStarted(info);
        assertEquals(PhotosShowActivity.class.getName(), photo.getComponent().getClassName());
        // The single-photo screen gets its index as the string "0", not as an int.
        assertEquals("0", photo.getStringExtra("index"));

        info.findViewById(R.id.ivMore).performClick();
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), info.getString(R.string.txt_help_contact));
        Intent mail = waitStarted(info);
        assertEquals("mailto:contact@support.example", mail.getDataString());
        // The help mail's text ends with the local path of this product's PDF.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("files/pdf/AX10000101.pdf"));
        info.findViewById(R.id.ivMore).performClick();
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), info.getString(R.string.txt_share_item));
        // The share entry shows a ShareDialog rather than starting an activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The spec pages' addresses, and what their page script is told the product is. */
    private static List<String> specPages(AccyProdutInfoActivity info) {
        // Each entry is a spec fragment's last loaded URL and the material its bridge reports,
        // joined by a space. Fragments without a view are skipped, so only created pages count.
        List<String> pages = new ArrayList<>();
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccySpecFragment && f.getView() != null) {
                WebView web = f.getView().findViewById(R.id.webview);
                pages.add(shadowOf(web).getLastLoadedUrl() + " " + ((AccySpecFragment) shadowOf(web).getJavascriptInterface("android")).getMaterial("any"));
            }
        }
        return pages;
    }

    @Test
    public void aRecreatedScreenKeepsItsSpecPagesAndTheOldCarouselStops() {
        // The controller is kept so recreate() can rebuild the same activity later.
        ActivityController<AccyProdutInfoActivity> controller = Robolectric.buildActivity(AccyProdutInfoActivity.class, page("AX10000101")).setup();
        // This is the first instance's banner; the check after recreation reads it again.
        ViewPager banner = controller.get().findViewById(R.id.viewpager);
        Idle.until(() -> banner.getChildCount() > 0);
        List<String> pages = specPages(controller.get());
        assertEquals(2, pages.size());
        // The first page must be the spec page, and its bridge must report AX10000101.
        assertTrue(pages.get(0), pages.get(0).contains("#/accySpec?") && pages.get(0).endsWith(" AX10000101"));

        // recreate() destroys and rebuilds the activity. The new instance must show the same two
        // pages with the same material.
        controller.recreate();
        Idle.until(() -> specPages(controller.get()).size() == 2);
        assertEquals(pages, specPages(controller.get()));
        // Seven seconds on the main looper would move a running carousel. The old banner still on
        // item 0 shows its auto-scroll stopped with the old activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(0, banner.getCurrentItem());
    }

    @Test
    public void arrowsDoNothingWhenThePhotosDidNotLoad() {
        // The server is stopped before opening, so the photos never load and the banner has no
        // pages.
        stub.server.stop();
        Activity info = Robolectric.buildActivity(AccyProdutInfoActivity.class, page("AX10000101")).setup().get();
        Idle.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        info.findViewById(R.id.ivRight).performClick();
        info.findViewById(R.id.ivLeft).performClick();
        // The right and left arrows must neither throw nor move the banner off item 0.
        assertEquals(0, ((ViewPager) info.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
