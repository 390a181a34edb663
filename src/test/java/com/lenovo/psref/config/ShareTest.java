/*
 * Checks the share sheets of the model page and of the More menus on the product and accessory
 * pages. tap() lays out the RecyclerView inside the latest dialog so its rows exist. share() then
 * returns the activity intent started, if any. Shares handed to ShareSDK are read from
 * ShareSDK.getShared(), a list of platform name and parameter pairs that each test clears before
 * tapping. installed() registers packages with Robolectric's package manager so the sheet treats
 * those apps as present.
 */
package com.lenovo.psref.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Pair;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Screen;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.view.AccyProdutInfoActivity;
import com.lenovo.psref.view.ProductesThreeLevelActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** The share sheet of the model page, the product page's More and the accessory page's More. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public ServerRule stub = new ServerRule();
    /**
     * Holds the list object itself, so tests clear it instead of replacing it.
     */
    private final List<Pair<String, Platform.ShareParams>> shared = ShareSDK.getShared();

    /** Taps row n of the list in the dialog on top. */
    static void tap(int listId, int n) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(listId);
        // A dialog's RecyclerView has no child views until it is measured and laid out. These
        // bounds are large enough for the entries these tests tap.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(n).performClick();
    }

    /** Shares to the sheet's entry n (0 WeChat, 1 Moments, 2 Email, 3 Facebook, 4 Messenger, 5 WhatsApp, 6 Copy link). */
    static Intent share(Activity page, int n) {
        tap(R.id.gv_grid, n);
        // Returns null when the entry hands off to ShareSDK or the clipboard instead of starting
        // an activity.
        return shadowOf(page).getNextStartedActivity();
    }

    static void installed(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    static String clipboard() {
        // Reads getText directly, so it fails if the clipboard is empty; the last test checks
        // getPrimaryClip for null instead.
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void modelShareSendsTheModelPageToEachApp() {
        // With these two packages present, entry 5 starts that app by package and entry 4 goes
        // through ShareSDK.
        installed("com.whatsapp", "com.facebook.orca");
        Activity page = ModelPageTest.open("NW2AC001WW", "1001", "Northwind 14 Gen 2");
        String url = stub.server.baseUrl() + "pages/model/NW2AC001WW";
        shared.clear();
        page.findViewById(R.id.ivShare).performClick();
        // Email is an ACTION_SENDTO intent to mailto:. Its subject is "title:model code" and its
        // text is the model page URL on the stub's base address.
        Intent mail = share(page, 2);
        assertEquals("mailto:", mail.getDataString());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Northwind 14 Gen 2:NW2AC001WW", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(url, mail.getStringExtra(Intent.EXTRA_TEXT));
        Intent whatsApp = share(page, 5);
        assertEquals(Intent.ACTION_SEND + " com.whatsapp " + url, whatsApp.getAction() + " " + whatsApp.getPackage() + " " + whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        share(page, 4);
        assertEquals("FacebookMessenger", shared.get(0).first);
        assertEquals(url, shared.get(0).second.getText());
        share(page, 0);
        // This share is recorded later, hence the wait. It carries the title, "title:code" text,
        // the URL and image bytes.
        Idle.until(() -> shared.size() == 2);
        Platform.ShareParams wechat = shared.get(1).second;
        assertEquals("Wechat Northwind 14 Gen 2 Northwind 14 Gen 2:NW2AC001WW " + url,
                shared.get(1).first + " " + wechat.getTitle() + " " + wechat.getText() + " " + wechat.getUrl());
        assertNotNull(wechat.getImageData());
        share(page, 6);
        assertEquals(url, clipboard());
    }

    @Test
    public void productAndAccessoryMoreShareTheirOwnPages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductesThreeLevelActivity.class).putExtra("pId", "1001").putExtra("title", "Northwind 14 Gen 2");
        Activity product = Robolectric.buildActivity(ProductesThreeLevelActivity.class, intent).setup().get();
        Idle.until(() -> Screen.texts(product).contains("Overview"));
        shared.clear();
        // More opens a menu whose row 0 opens the share sheet. There, entry 1 shares the product
        // page's title and URL with image data.
        product.findViewById(R.id.ivMore).performClick();
        tap(R.id.rv_list, 0);
        share(product, 1);
        Idle.until(() -> shared.size() == 1);
        assertEquals("WechatMoments Northwind 14 Gen 2 " + stub.server.baseUrl() + "pages/product/1001",
                shared.get(0).first + " " + shared.get(0).second.getTitle() + " " + shared.get(0).second.getUrl());
        assertNotNull(shared.get(0).second.getImageData());

        intent = new Intent(RuntimeEnvironment.getApplication(), AccyProdutInfoActivity.class).putExtra("productId", "AX10000101");
        Activity accessory = Robolectric.buildActivity(AccyProdutInfoActivity.class, intent).setup().get();
        Idle.until(() -> ((TextView) accessory.findViewById(R.id.tv_title)).length() > 0);
        accessory.findViewById(R.id.ivMore).performClick();
        tap(R.id.rv_list, 0);
        share(accessory, 6);
        // The accessory's copied link is not built on the stub's base address, unlike the model
        // and product pages.
        assertEquals("https://products.example/accessory/AX10000101", clipboard());
    }

    @Test
    public void productCopyLinkBeforeTheProductLoadedCopiesNothing() {
        // With requests sent to an address where they fail, the product never loads. Once the
        // loading dialog closes, copy link leaves the clipboard without any clip.
        Constants.saveBaseUrl(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductesThreeLevelActivity.class).putExtra("pId", "1001").putExtra("title", "Northwind 14 Gen 2");
        Activity product = Robolectric.buildActivity(ProductesThreeLevelActivity.class, intent).setup().get();
        Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        product.findViewById(R.id.ivMore).performClick();
        tap(R.id.rv_list, 0);
        share(product, 6);
        assertNull(((ClipboardManager) product.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip());
    }
}
