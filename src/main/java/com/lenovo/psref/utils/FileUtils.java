/*
 * The two PDF folder paths are worked out once, when the class is first used, from the application
 * context, so the application object has to exist before then. Each folder prefers app-specific
 * external storage and falls back to internal files storage when that is unavailable. Reading
 * assets and opening PDFs are separate helpers that share no state with the paths.
 */
package com.lenovo.psref.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lenovo.psref.PsrefApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Where downloaded PDFs are kept (each folder path ends with a separator, as callers append the
 * file name), and reading the app's assets.
 */
public class FileUtils {
    public static final String FILE_PDF = folder("pdf");
    public static final String FILE_PDF_OFFLINE = folder("pdf_offline");

    private static String folder(String name) {
        File dir = PsrefApplication.getmContext().getExternalFilesDir(name);
        // getExternalFilesDir returns null when shared storage is unavailable; the internal
        // fallback folder is not created here.
        if (dir == null) {
            dir = new File(PsrefApplication.getmContext().getFilesDir(), name);
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The whole asset as UTF-8 text, or "" when it can't be read.
     */
    public static String getFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4 KB chunks until read returns -1 at the end of the stream.
            for (int len; (len = in.read(buf)) != -1; ) {
                out.write(buf, 0, len);
            }
            // Decoding once at the end keeps intact any multibyte character that falls across a
            // chunk boundary.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset also throws IOException, so it gives "" as well.
            return "";
        }
    }

    /**
     * Opens the PDF at path in a PDF viewer. Callers may be on any thread: the toast for no viewer
     * is shown on the main one.
     */
    public static void openPDF(Context context, String path) {
        // The authority must match a FileProvider declared in the manifest as the package name
        // plus ".fileprovider", and the file must lie under one of its configured paths; otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // The read grant lets the viewer open the content URI, and NEW_TASK lets a context that is
        // not an activity start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "No app can open PDF files", Toast.LENGTH_SHORT).show());
        }
    }
}
