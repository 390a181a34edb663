/*
 * Steps shared by the More-tab tests, built on Robolectric shadows. Popups and started activities
 * are read back from the shadows, and lists get a fixed layout so their rows exist. Storage
 * folders are lined up between FileUtils and the test's external storage.
 */
package com.lenovo.psref.more;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.utils.FileUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.Map;

/** Steps the More-tab tests share. */
class More {
    /**
     * FileUtils fixes its folders once per run and FileProvider caches its roots, while Robolectric
     * gives each test new folders: put this test's external storage where FileUtils points and drop
     * the cached roots.
     */
    static void sameFolders() throws Exception {
        // The fourth parent of FILE_PDF's path becomes this test's public external storage
        // directory, so FileUtils' fixed paths fall inside it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get(FileUtils.FILE_PDF).getParent().getParent().getParent().getParent());
        // sCache is a static field of FileProvider, as get(null) shows; clearing it makes the next
        // lookup build its roots from the new folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * The latest popup the application recorded may no longer be showing, so callers check
     * isShowing themselves.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Lays a list out so that its rows exist as child views. */
    static RecyclerView laidOut(RecyclerView list) {
        // A fixed 1080-pixel width and a height bound of 4000 make the child views exist; rows
        // past 4000 pixels are not created.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, and otherwise the short class name, such as
        // .view.HomePageActivity.
        return next == null ? null : next.getComponent().getShortClassName();
    }
}
