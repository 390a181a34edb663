/*
 * Checks the offline book list: loading two books from the stub, and downloading one at a time
 * with a percent label. A book whose file is stored opens through an ACTION_VIEW Intent. When a
 * download is in flight, leaving the screen asks first in a dialog. One test talks to
 * Presenter.downPdf directly through a slow local server, to show that cancelling the "cancel" tag
 * ends a download with "fail". The others check that a failed download frees the lock for the next
 * book, and that a book list answered with a web page still dismisses the loading dialog.
 */
package com.lenovo.psref.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.okhttp.OkHttpUtils;
import com.lenovo.psref.Idle;
import com.lenovo.psref.R;
import com.lenovo.psref.Relay;
import com.lenovo.psref.Screen;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.listener.DownPdfListener;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.FileUtils;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.view.OfflinePsrefBookActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Offline books, downloaded one at a time and then opened. */
@RunWith(RobolectricTestRunner.class)
public class OfflineBooksTest {
    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void tapDownloadsABookOneAtATimeThenOpensIt() throws Exception {
        More.sameFolders();
        Activity activity = Robolectric.buildActivity(OfflinePsrefBookActivity.class).setup().get();
        LinearLayout books = activity.findViewById(R.id.offline_psref_book_ll);
        // Two rows appear once the stub's book list has arrived.
        Idle.until(() -> books.getChildCount() == 2);
        assertTrue(Screen.text(activity).contains("Reference Book Notebooks (WW)\nUpdated monthly\nReference Book Tablets (EMEA)\nUpdated quarterly"));
        books.getChildAt(0).performClick();
        // The label reads "0%" right after the tap, before any bytes arrive.
        assertEquals("0%", ((TextView) books.getChildAt(0).findViewById(R.id.offline_psref_book_item_tv_pb)).getText().toString());
        // Tapping the second book while the first is still downloading is refused with a toast,
        // not queued.
        books.getChildAt(1).performClick();
        assertEquals("You have an ongoing download. \nIt will take a while to complete.", Screen.toast());
        String link = stub.server.baseUrl() + "files/books/reference_notebooks.pdf";
        // The preference keyed by the book's download link is only filled once the file has been
        // saved. A non-empty value means the download has finished.
        Idle.until(() -> !PreferencesUtils.getStringValue(link, activity).isEmpty());
        assertTrue(new File(FileUtils.FILE_PDF, "reference_notebooks.pdf").length() > 0);

        // Now that the book is stored, tapping it opens the PDF instead of downloading it again.
        books.getChildAt(0).performClick();
        Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // With this set, Robolectric only starts Intents that some installed activity can handle.
        // Since none handles PDFs, the next tap ends in the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        books.getChildAt(0).performClick();
        Idle.until(() -> "No app can open PDF files".equals(Screen.toast()));

        // Starts the second book's download, so that the back button meets a download in progress
        // and asks first.
        books.getChildAt(1).performClick();
        activity.findViewById(R.id.title_rl_back).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The first dialog button closes the dialog and keeps the screen. The second one, tapped
        // below, finishes the screen.
        ask.findViewById(R.id.dialog_tv_older_version).performClick();
        assertFalse(ask.isShowing() || activity.isFinishing());
        activity.findViewById(R.id.title_rl_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_update_now).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Leaving cancels by the tag "cancel", which the book's download (Presenter.downPdf) must carry. */
    @Test
    public void cancelTagStopsABookDownloadInFlight() throws Exception {
        // The latch holds the server's answer until after the cancel, so the call is still in
        // flight when its tag is cancelled. The 20-second limit stops the handler from hanging if
        // the latch is never released.
        CountDownLatch hold = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", exchange -> {
            try {
                hold.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, 1);
            exchange.getResponseBody().write('%');
            exchange.close();
        });
        slow.start();
        // A one-element array, because the anonymous listener can only write to a final variable.
        String[] result = {null};
        new Presenter().downPdf(Robolectric.buildActivity(Activity.class).get(),
                "http://127.0.0.1:" + slow.getAddress().getPort() + "/b.pdf", "b.pdf", new DownPdfListener() {
                    @Override
                    public void downSuccess(String paths, String message) {
                        result[0] = "downloaded";
                    }

                    @Override
                    public void downFail(String message) {
                        result[0] = message;
                    }

                    @Override
                    public void downProgress(int progress) {
                    }
                });
        // Has to run while the server is still holding its reply. Releasing the latch first could
        // let the download finish and report success.
        OkHttpUtils.getInstance().cancelTag("cancel");
        hold.countDown();
        // Waits for either callback, so the assertion after it sees the listener's message
        // whichever one was called.
        Idle.until(() -> result[0] != null);
        slow.stop(0);
        assertEquals("fail", result[0]);
    }

    @Test
    public void aFailedDownloadLetsTheNextBookDownload() {
        Activity activity = Robolectric.buildActivity(OfflinePsrefBookActivity.class).setup().get();
        LinearLayout books = activity.findViewById(R.id.offline_psref_book_ll);
        Idle.until(() -> books.getChildCount() == 2);
        // The server stops only after the list has loaded, so that just the download fails.
        stub.server.stop();
        books.getChildAt(0).performClick();
        TextView progress = books.getChildAt(0).findViewById(R.id.offline_psref_book_item_tv_pb);
        // The hidden progress label shows that the failure was handled.
        Idle.until(() -> progress.getVisibility() == View.GONE);
        books.getChildAt(1).performClick();
        // The second book starts at "0%" instead of being refused, so the failure released the
        // one-at-a-time lock.
        assertEquals("0%", ((TextView) books.getChildAt(1).findViewById(R.id.offline_psref_book_item_tv_pb)).getText().toString());
    }

    @Test
    public void aBookListThatIsAWebPageEndsTheLoading() throws Exception {
        // The book list request gets this HTML page instead of a list, and the screen must still
        // end its loading.
        HttpServer page = Relay.answering("<html><body>Service unavailable</body></html>");
        Robolectric.buildActivity(OfflinePsrefBookActivity.class).setup();
        // Waits until the shared OkHttp client has no running calls, so the dialog is checked
        // after the answer has been handled.
        Idle.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        page.stop(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
