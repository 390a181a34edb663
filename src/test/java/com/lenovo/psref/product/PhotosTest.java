/*
 * Robolectric tests follow a product's photos from the product page banner into the photo gallery
 * screen, narrow its thumbnails by colour through a popup, follow the 360 video link, and save a
 * full-screen image into the device's media store. Each test builds activities with Robolectric
 * and then waits with Idle.until until replies from the rule's server and main-looper work have
 * landed. The gallery, thumbnails and colours helpers all click or build something and then let
 * the resulting screen or popup settle before it is read. The failure tests stop the server, or
 * put a Relay in front of it that drops the photo answers.
 */
package com.lenovo.psref.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lenovo.okhttp.OkHttpUtils;
import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Relay;
import com.lenovo.psref.Screen;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.bean.PhotoBaseBean;
import com.lenovo.psref.entity.PhotosEntity;
import com.lenovo.psref.fragment.OverViewFrament;
import com.lenovo.psref.utils.GsonUtils;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.view.ComparePhotoActivity;
import com.lenovo.psref.view.PhotosShowActivity;
import com.lenovo.psref.view.ProductesThreeLevelActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Product photos by colour, the 360 video, and saving a full-screen image. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    /**
     * Each test gets its own server, and expected URLs are built from its baseUrl. Stopping it
     * after a screen is built makes that screen's later requests fail.
     */
    @Rule
    public ServerRule stub = new ServerRule();

    /**
     * setup() takes ComparePhotoActivity through create, start and resume. The Idle.until call
     * with an always-true condition comes after setup, so whatever settling Idle does happens
     * before callers read views.
     */
    private static FragmentActivity gallery(Intent intent) {
        FragmentActivity screen = Robolectric.buildActivity(ComparePhotoActivity.class, intent).setup().get();
        Idle.until(() -> true);
        return screen;
    }

    /**
     * Counts the adapter items of rc_photo. If no adapter has been set yet, this throws a
     * NullPointerException rather than returning 0.
     */
    private static int thumbnails(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.rc_photo)).getAdapter().getItemCount();
    }

    /**
     * The popup only exists after tv_color is clicked, so the application shadow's latest popup
     * window is read after the click. Its content view is handed to Product.texts and Product.tap.
     */
    private static View colours(Activity screen) {
        screen.findViewById(R.id.tv_color).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Idle.until(() -> true);
        return popup.getContentView();
    }

    @Test
    public void photosByColourVideoAndSavedFullScreenImage() {
        ProductesThreeLevelActivity page = Product.open("1001", "Northwind 14 Gen 2", null);
        View overview = Product.fragment(page, OverViewFrament.class).getView();
        ViewPager banner = overview.findViewById(R.id.viewpager);
        // Banner pages appear only once the photo reply has been bound, so the test waits for the
        // first child before clicking it.
        Idle.until(() -> banner.getChildCount() > 0);
        assertEquals(View.VISIBLE, overview.findViewById(R.id.iv_video).getVisibility());
        banner.getChildAt(0).performClick();
        // getNextStartedActivity consumes the started intent. Because of this, the later read for
        // iv_max sees only the full-screen intent.
        FragmentActivity photos = gallery(shadowOf(page).getNextStartedActivity());
        assertEquals(4, thumbnails(photos));
        View colours = colours(photos);
        // Product.texts walks the popup in child order: "All Colors" comes first, then each colour
        // once.
        assertEquals("All Colors\nStorm Grey\nArctic Silver\n", Product.texts(colours));
        Product.tap(colours, "Arctic Silver");
        // Picking a colour narrows both the thumbnail list and the pager to that colour's photos
        // (4 down to 2 here), and the picker's label shows the chosen colour.
        assertEquals(2, thumbnails(photos));
        assertEquals(2, ((ViewPager) photos.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("Arctic Silver", ((TextView) photos.findViewById(R.id.tv_color)).getText().toString());
        photos.findViewById(R.id.iv_video).performClick();
        // The video URL is the server base plus pages/video360/ plus the product id.
        assertEquals(stub.server.baseUrl() + "pages/video360/1001", shadowOf(photos).getNextStartedActivity().getDataString());

        // iv_max is clicked only after the overview text has loaded, so the full-screen intent
        // carries the product's images.
        Idle.until(() -> Screen.text(page).contains("Up to 32GB memory"));
        overview.findViewById(R.id.iv_max).performClick();
        Intent full = shadowOf(page).getNextStartedActivity();
        // imgList is read back as a list of PhotosEntity; the cast holds only while the sender
        // puts a List there.
        String url = ((List<PhotosEntity>) full.getSerializableExtra("imgList")).get(0).getPhotoUrl();
        assertTrue(url.endsWith("/p1001_overview.png"));
        Activity show = Robolectric.buildActivity(PhotosShowActivity.class, full).setup().get();
        View download = show.findViewById(R.id.photo_show_img_download);
        download.performClick();
        ShadowContentResolver device = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // Saving runs off the main thread, so the test waits until a MediaStore insert has been
        // recorded.
        Idle.until(() -> !device.getInsertStatements().isEmpty());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, device.getInsertStatements().get(0).getUri());
        assertTrue(download.isClickable());
        String saved = PreferencesUtils.getStringValue(url, show);
        assertTrue(saved, new File(saved).length() > 0);
        Idle.until(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void coloursLeaveOutUnnamedOnesAndNoColourHidesThePicker() {
        // The photos carry colours Black, undefined, empty, Silver and Black. Only named colours
        // appear in the picker, and duplicates appear once.
        PhotoBaseBean bean = GsonUtils.getBean("{\"data\":[{\"src\":\"a\",\"color\":\"Black\"},{\"src\":\"b\",\"color\":\"undefined\"},"
                + "{\"src\":\"c\",\"color\":\"\"},{\"src\":\"d\",\"color\":\"Silver\"},{\"src\":\"e\",\"color\":\"Black\"}]}", PhotoBaseBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComparePhotoActivity.class).putExtra("photoBean", bean).putExtra("position", 2);
        FragmentActivity photos = gallery(intent);
        // No videoUrl extra is given, so the video button stays GONE.
        assertEquals(View.GONE, photos.findViewById(R.id.iv_video).getVisibility());
        View colours = colours(photos);
        assertEquals("All Colors\nBlack\nSilver\n", Product.texts(colours));
        Product.tap(colours, "Black");
        // Black matches photos a and e, giving 2 thumbnails.
        assertEquals(2, thumbnails(photos));

        bean = GsonUtils.getBean("{\"data\":[{\"src\":\"a\",\"color\":\"undefined\"}]}", PhotoBaseBean.class);
        // putExtra replaces the earlier photoBean and position on the same intent. The second
        // screen therefore sees a single photo with colour "undefined", which leaves no colour to
        // pick and hides tv_color.
        photos = gallery(intent.putExtra("photoBean", bean).putExtra("position", 0));
        assertEquals(View.GONE, photos.findViewById(R.id.tv_color).getVisibility());
        assertEquals(1, thumbnails(photos));
    }

    @Test
    public void aFailedImageDownloadHidesTheProgressAndEnablesTheButton() {
        PhotosEntity photo = new PhotosEntity();
        photo.setPhotoUrl(stub.server.baseUrl() + "files/img/p1001_overview.png");
        // index is put as a String ("0"), not an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotosShowActivity.class)
                .putExtra("imgList", new ArrayList<>(List.of(photo))).putExtra("index", "0");
        Activity show = Robolectric.buildActivity(PhotosShowActivity.class, intent).setup().get();
        // The server stops after the screen is built but before the click, so only the image
        // download fails.
        stub.server.stop();
        View download = show.findViewById(R.id.photo_show_img_download);
        download.performClick();
        View progress = show.findViewById(R.id.photo_show_load);
        // The progress view is shown as soon as the click happens and is hidden again once the
        // failed download is reported. After the failure the button is clickable again.
        assertEquals(View.VISIBLE, progress.getVisibility());
        Idle.until(() -> progress.getVisibility() == View.GONE);
        assertTrue(download.isClickable());
    }

    @Test
    public void videoOnlyScreenPlaysTheVideoAndItsVideoButtonOpensNothing() {
        // With only a videoUrl extra, the screen opens showing the video layout. Its video button
        // then starts no activity, and iv_close finishes the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComparePhotoActivity.class)
                .putExtra("videoUrl", stub.server.baseUrl() + "pages/video360/1001");
        FragmentActivity video = gallery(intent);
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_video).getVisibility());
        video.findViewById(R.id.iv_video).performClick();
        assertNull(shadowOf(video).getNextStartedActivity());
        video.findViewById(R.id.iv_close).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void leavingTheProductPageStopsItsBanner() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductesThreeLevelActivity.class)
                .putExtra("pId", "1001").putExtra("title", "Northwind 14 Gen 2");
        ActivityController<ProductesThreeLevelActivity> controller = Robolectric.buildActivity(ProductesThreeLevelActivity.class, intent).setup();
        Idle.until(() -> !controller.get().getSupportFragmentManager().getFragments().isEmpty());
        ViewPager banner = Product.fragment(controller.get(), OverViewFrament.class).getView().findViewById(R.id.viewpager);
        // Waiting for no running OkHttp calls ensures no reply arrives after the activity is
        // destroyed.
        Idle.until(() -> banner.getChildCount() > 0
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        controller.pause().stop().destroy();
        // Advancing the main looper by 7 seconds runs any delayed work posted within that span.
        // The item staying at 0 shows that no banner advance ran after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(0, banner.getCurrentItem());
    }

    @Test
    public void bannerArrowsDoNothingWhenThePhotosFailToLoad() throws IOException {
        // The relay passes every answer through unchanged except those for paths under
        // api/product/photo/, for which the lambda yields null.
        HttpServer relay = Relay.between(stub.server.baseUrl(), (path, answer) -> path.startsWith("api/product/photo/") ? null : answer);
        ProductesThreeLevelActivity page = Product.open("1001", "Northwind 14 Gen 2", null);
        // Both conditions must hold before the arrows are clicked: the overview has loaded and no
        // call is still running, so the photo failure has already been handled.
        Idle.until(() -> Screen.text(page).contains("Up to 32GB memory")
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        View overview = Product.fragment(page, OverViewFrament.class).getView();
        overview.findViewById(R.id.ivRight).performClick();
        overview.findViewById(R.id.ivLeft).performClick();
        // With no banner pages loaded, the right then left arrow leaves the pager at item 0.
        assertEquals(0, ((ViewPager) overview.findViewById(R.id.viewpager)).getCurrentItem());
        relay.stop(0);
    }
}
