/*
 * Checks the model page's PDF button. The first tap downloads the file behind a progress dialog
 * and opens it through the FileProvider, and a later page finds that copy and opens it at once. A
 * failed address request or a failed download leaves the button unselected. The page comes from
 * ModelPageTest.open, and a Relay server gives one custom answer. A timestamp in preferences
 * decides whether a stored PDF is still current.
 */
package com.lenovo.psref.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Relay;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.utils.FileUtils;
import com.lenovo.psref.utils.PreferencesUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Calendar;

/**
 * The model PDF. FileUtils keeps its folders and FileProvider its roots in statics, fixed by
 * the test that first uses them; a sandbox of its own keeps both on this test's folders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lenovo.psref.config")
public class PdfTest {
    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void modelPdfDownloadsWithProgressAndOpensThenTheFreshCopyOpensAtOnce() throws Exception {
        Activity page = ModelPageTest.open("NW2AC001WW", "1001", "Northwind 14 Gen 2");
        page.findViewById(R.id.configuration_rl_down_pdf).performClick();
        Intent[] opened = new Intent[1];
        // The one-element array lets the lambda store the intent it polls for, since locals
        // captured by a lambda must be effectively final.
        Idle.until(() -> (opened[0] = shadowOf(page).getNextStartedActivity()) != null);
        // The dialog's progress text still reads 100% after the download finishes.
        assertEquals("100%", ((TextView) page.findViewById(R.id.load_dialog_tv_progress)).getText().toString());
        assertEquals(Intent.ACTION_VIEW + " application/pdf content://com.lenovo.psref.fileprovider/external/pdf_offline/NW2AC001WW.pdf",
                opened[0].getAction() + " " + opened[0].getType() + " " + opened[0].getDataString());
        assertTrue(new File(FileUtils.FILE_PDF_OFFLINE, "NW2AC001WW.pdf").length() > 0);

        Activity again = ModelPageTest.open("NW2AC001WW", "1001", "Northwind 14 Gen 2");
        // The icon is selected when a current copy exists. Tapping then opens that copy directly,
        // starting exactly one activity and no download.
        assertTrue(again.findViewById(R.id.configuration_img_pdf_down).isSelected());
        again.findViewById(R.id.configuration_rl_down_pdf).performClick();
        assertEquals(opened[0].getDataString(), shadowOf(again).getNextStartedActivity().getDataString());
        assertNull(shadowOf(again).getNextStartedActivity());

        // Another model: first its PDF address request fails, then the download from the address.
        Activity other = ModelPageTest.open("NW2BC002WW", "1001", "Northwind 14 Gen 2");
        // Every request to this server gets this JSON. Its Url points at the address the loop's
        // first pass already uses, so the second pass gets an address and then fails on the
        // download.
        HttpServer server = Relay.answering("{\"code\":\"1\",\"Url\":\"http://127.0.0.1:1/NW2BC002WW.pdf\"}");
        View icon = other.findViewById(R.id.configuration_img_pdf_down);
        // In each pass the icon hides while work runs and returns when the attempt ends, with the
        // progress area hidden and the icon still unselected.
        for (String base : new String[]{"http://127.0.0.1:1/", "http://127.0.0.1:" + server.getAddress().getPort() + "/"}) {
            Constants.saveBaseUrl(other, base);
            other.findViewById(R.id.configuration_rl_down_pdf).performClick();
            assertEquals(View.GONE, icon.getVisibility());
            Idle.until(() -> icon.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, other.findViewById(R.id.configuration_rl_down_pdf_rl).getVisibility());
            assertFalse(icon.isSelected());
        }
        server.stop(0);
    }

    @Test
    public void aPdfFromAnEarlierMonthCountsAsNotDownloaded() {
        // The key joins model code, product id and "pdftime". A time one year back always falls in
        // an earlier month, so the page shows the PDF as not downloaded.
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        PreferencesUtils.saveKeyValue("NW2AC001WW1001pdftime", lastYear.getTimeInMillis(), RuntimeEnvironment.getApplication());
        Activity page = ModelPageTest.open("NW2AC001WW", "1001", "Northwind 14 Gen 2");
        assertFalse(page.findViewById(R.id.configuration_img_pdf_down).isSelected());
    }
}
