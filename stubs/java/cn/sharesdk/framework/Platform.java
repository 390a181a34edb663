/* Stand-in for ShareSDK (not served here): a share target; share() records the params with
 * ShareSDK and reports completion to the listener on the main thread. */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;
    /** The action number given to the listener for a share. */
    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        ShareSDK.record(name, new ShareParams(params));
        PlatformActionListener target = listener;
        if (target != null) {
            // Every share ends in onComplete here, with an empty result map, and onError and
            // onCancel are never called; in ShareSDK a share that fails or is cancelled reaches
            // those instead.
            new Handler(Looper.getMainLooper()).post(
                    () -> target.onComplete(this, ACTION_SHARE, new HashMap<>()));
        }
    }

    /** What to share: type (SHARE_TEXT, SHARE_WEBPAGE), text, title, page URL and image. */
    public static class ShareParams {
        private int shareType;
        private String text;
        private String title;
        private String url;
        private String imageUrl;
        private Bitmap imageData;

        public ShareParams() {
        }

        ShareParams(ShareParams other) {
            shareType = other.shareType;
            text = other.text;
            title = other.title;
            url = other.url;
            imageUrl = other.imageUrl;
            imageData = other.imageData;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public Bitmap getImageData() {
            return imageData;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
