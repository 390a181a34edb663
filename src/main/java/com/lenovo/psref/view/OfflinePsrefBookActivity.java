/*
 * Lists the offline books returned by Presenter.getBook and lets the user download each book's
 * PDF, or open it once it has been downloaded. initData builds one row per book and keeps each
 * row's icon in imageViewList; llItemViewClick then finds each row's loading icon and hidden link
 * text and attaches a click handler. A selected icon marks a downloaded book: tapping it fetches a
 * head response and opens the local file. Otherwise the PDF is downloaded, with its progress shown
 * in the row. The downPdf flag allows one download at a time and makes Back ask for confirmation
 * while it is true.
 */
package com.lenovo.psref.view;

import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.okhttp.OkHttpService;
import com.lenovo.okhttp.OkHttpUtils;
import com.lenovo.psref.R;
import com.lenovo.psref.adapter.OfflinePsrefBookAdapter;
import com.lenovo.psref.dialog.LoadingDialog;
import com.lenovo.psref.dialog.MyDialog;
import com.lenovo.psref.dialog.MyDialogPdf;
import com.lenovo.psref.entity.BookEntity;
import com.lenovo.psref.listener.DownPdfListener;
import com.lenovo.psref.listener.GetBookListener;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.FileUtils;
import com.lenovo.psref.utils.MyUtils;
import com.lenovo.psref.utils.PreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfflinePsrefBookActivity extends BaseSearchActivity {
    private List<BookEntity> bookEntityList;

    private TextView tvMessage, tvTilte;
    private RelativeLayout rl;
    private LinearLayout ll;
    private Presenter presenter;
    private RelativeLayout rlBack;
    private LoadingDialog dialog;
    private ImageView imgLoad;
    /**
     * Holds each row's status icon in list order; an icon's position in this list becomes its tag.
     */
    private List<ImageView> imageViewList;
    /**
     * Used as the loop counter in llItemViewClick; the click handlers capture per-row locals, not
     * this value.
     */
    private int index;
    private MyDialogPdf myDialog;
    private OfflinePsrefBookAdapter adapter;
    /**
     * True from the moment a download starts until downSuccess or downFail runs. While set, it
     * blocks a second download and makes Back show a confirmation dialog.
     */
    private boolean downPdf;
    private View toastRoot;

    @Override
    public String activityFlag() {
        return null;
    }

    @Override
    public View addLayoutView() {
        View view = View.inflate(this, R.layout.offline_psref_book_activity, null);
        // On API 28 and above, the title bar is padded down by the height from
        // Constants.getActionBar, with 10 px of padding below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int actionBar = Constants.getActionBar(this);
            view.findViewById(R.id.in_title).setPadding(0, actionBar, 0, 10);
        }
        dialog = new LoadingDialog(this);
        tvTilte = view.findViewById(R.id.title_tv);
        rl = view.findViewById(R.id.offline_psref_book_rl_top);
        ll = view.findViewById(R.id.offline_psref_book_ll);
        rlBack = view.findViewById(R.id.title_rl_back);
        imgLoad = view.findViewById(R.id.offline_psref_book_img_load);

        toastRoot = LayoutInflater.from(this).inflate(R.layout.my_toast, null);
        tvMessage = toastRoot.findViewById(R.id.mytoast_message);
        tvTilte.setText("Offline PSREF Books");
        // The shared top bar is hidden in favour of this layout's own title bar, and the list area
        // stays hidden until the book request succeeds.
        topBar.setVisibility(View.GONE);
        rl.setVisibility(View.GONE);
        presenter = new Presenter();
        imageViewList = new ArrayList<>();
        // The loading dialog is shown before initData and is dismissed in both the success and
        // failure callbacks.
        dialog.show();
        initData();
        rlBack.setOnClickListener(this);
        return view;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void viewManipulation() {

    }

    private void initData() {
        // On success, one row is inflated per book and appended to ll; a null or empty list shows
        // the list area with no rows. On failure, only the dialog closes, so the list stays
        // hidden.
        presenter.getBook(this, new GetBookListener() {
            @Override
            public void getBookSuccess(List<BookEntity> list) {
                dialog.dismiss();
                rl.setVisibility(View.VISIBLE);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        View inflate = LayoutInflater.from(OfflinePsrefBookActivity.this).inflate(R.layout.offline_psref_book_item, null);
                        TextView tv = inflate.findViewById(R.id.offline_psref_book_item_tv_title);
                        TextView tvRemark = inflate.findViewById(R.id.offline_psref_book_item_tv_remark);
                        ImageView img = inflate.findViewById(R.id.offline_psref_book_item_img);
                        TextView tvPb = inflate.findViewById(R.id.offline_psref_book_item_tv_pb);
                        tv.setText(list.get(i).getBookTitle() + " (" + list.get(i).getGeo() + ")");
                        tvRemark.setText(list.get(i).getRemark());
                        // The book link is stored in the hidden tvPb text so that llItemViewClick
                        // can read it back from the view tree; the view is hidden a few lines
                        // below.
                        tvPb.setText(list.get(i).getBookLink());
                        // A non-empty preference stored under the link itself marks a finished
                        // download, because downSuccess saves the url under its own key. Such rows
                        // start selected and show the open icon.
                        if (!TextUtils.isEmpty(PreferencesUtils.getStringValue(list.get(i).getBookLink(), OfflinePsrefBookActivity.this))) {
                            img.setBackgroundResource(R.mipmap.offline_open);
                            img.setSelected(true);
                        } else {
                            img.setBackgroundResource(R.mipmap.offline_download);
                            img.setSelected(false);
                        }
                        tvPb.setVisibility(View.GONE);
                        imageViewList.add(img);
                        ll.addView(inflate);
                    }
                    llItemViewClick(imageViewList);
                }
            }

            @Override
            public void getBookFail(String message) {
                dialog.dismiss();
            }
        });
    }


    /**
     * For each icon, it climbs to the row layout and reads the row's children by index, so
     * offline_psref_book_item must keep these positions. Tapping an unselected icon starts a
     * download when none is running, or shows a toast when one is. Tapping a selected icon opens
     * the saved PDF.
     */
    private void llItemViewClick(List<ImageView> imageViewList) {
        for (index = 0; index < imageViewList.size(); index++) {
            imageViewList.get(index).setTag(index);
            ImageView img = imageViewList.get(index);
            // Item layout: child 4 is a container whose second child holds the loading icon and the progress text
            RelativeLayout rlP = (RelativeLayout) img.getParent();
            TextView tvTitle = (TextView) ((RelativeLayout) img.getParent()).getChildAt(1);
            RelativeLayout rlChildAt = (RelativeLayout) ((LinearLayout) rlP.getChildAt(4)).getChildAt(1);
            ImageView imgLoading = (ImageView) rlChildAt.getChildAt(0);
            TextView tvProgress = (TextView) rlChildAt.getChildAt(1);
            // The link is read once, when the listener is attached. tvProgress later shows
            // percentages, but url keeps the link.
            String url = tvProgress.getText().toString();
            rlP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!img.isSelected()) {
                        if (!downPdf) {
                            downPdf = true;
                            downPdf(rlP, img, tvProgress, imgLoading, url);
                        } else {
                            MyUtils.showToast(toastRoot, tvMessage, "You have an ongoing download. \nIt will take a while to complete.", OfflinePsrefBookActivity.this);
                        }
                    } else {
                        downPdfHead(rlP, img, tvProgress, imgLoading, url);
                    }
                }
            });
        }
    }

    /**
     * Switches the row into progress mode and asks the presenter to download url under a file name
     * taken from it; each callback posts its UI work through runOnUiThread. A url of length 0 or 1
     * returns at once.
     */
    private void downPdf(RelativeLayout rl, ImageView img, TextView tvProgress, ImageView imgLoading, String url) {
        if (url.length() <= 1) return;
        // The row stays unclickable until downSuccess or downFail re-enables it.
        rl.setClickable(false);
        imgLoading.setVisibility(View.VISIBLE);
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.load_anim);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        if (rotateAnimation != null)
            imgLoading.startAnimation(rotateAnimation);
        tvProgress.setVisibility(View.VISIBLE);
        tvProgress.setText("0%");
        img.setVisibility(View.INVISIBLE);
        // The file name is the text after the last slash: a link ending in /docs/Guide.pdf gives
        // Guide.pdf. With no slash, lastIndexOf returns -1 and the whole url is used.
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        presenter.downPdf(this, url, fileName, new DownPdfListener() {
            @Override
            public void downSuccess(String paths, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        img.setSelected(true);
                        rl.setClickable(true);
                        downPdf = false;
                        // Two preferences are written: the head value under url + "_head", and the
                        // url under itself. The second is what initData checks to show the open
                        // icon next time.
                        PreferencesUtils.saveKeyValue(url + "_head", OkHttpService.getInstance().head, OfflinePsrefBookActivity.this);
                        PreferencesUtils.saveKeyValue(url, url, OfflinePsrefBookActivity.this);
                    }
                });
            }

            @Override
            public void downFail(String message) {
                // The row goes back to its download state, so this or another book can be
                // downloaded.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rl.setClickable(true);
                        downPdf = false;
                        tvProgress.setVisibility(View.GONE);
                        imgLoading.clearAnimation();
                        imgLoading.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void downProgress(int p) {
                runOnUiThread(() -> {
                    tvProgress.setText(p + "%");
                    // At 100, the row goes back to its icon, now showing the open icon, and the
                    // text resets to 0%. Selection and clickability are restored only in
                    // downSuccess.
                    if (p == 100) {
                        tvProgress.setText("0%");
                        tvProgress.setVisibility(View.GONE);
                        if (imgLoading.getAnimation() != null)
                            imgLoading.clearAnimation();
                        imgLoading.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                        img.setBackgroundResource(R.mipmap.offline_open);
                    }
                });
            }
        });
    }

    /**
     * Requests the head for url through OkHttpService and, on success, opens the local copy with
     * showPdf; on failure it does nothing.
     */
    private void downPdfHead(RelativeLayout itemLayout, ImageView itemImg, TextView itemTvPb, ImageView itemImgLoading, String url) {
        OkHttpService.getInstance().downloadHead(url, new OkHttpService.OnDownloadHeadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                showPdf(url);
            }

            @Override
            public void onDownloadFailed() {

            }
        });
    }

    /**
     * Rebuilds the same file name as downPdf and opens the file in FileUtils.FILE_PDF only if it
     * exists; otherwise it does nothing.
     */
    private void showPdf(String url) {
        if (url.length() <= 1) return;
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        File newf = new File(FileUtils.FILE_PDF, fileName);
        if (newf.exists()) {
            FileUtils.openPDF(this, newf.getPath());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_rl_back:
                // While a download runs, a MyDialog is built: its no button just dismisses it, and
                // its yes button cancels the OkHttpUtils requests tagged "cancel" and closes the
                // screen. With no download running, the requests are cancelled and the screen
                // closes at once.
                if (downPdf) {
                    MyDialog dialogPdf = new MyDialog(this);
                    dialogPdf.noClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogPdf.dimiss();
                        }
                    });
                    dialogPdf.yesClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OkHttpUtils.getInstance().cancelTag("cancel");
                            dialogPdf.dimiss();
                            finish();
                        }
                    });
                } else {
                    OkHttpUtils.getInstance().cancelTag("cancel");
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Every Back event is consumed by returning true, but only the first ACTION_DOWN (repeat
        // count 0) acts, so a held key or its ACTION_UP does not run this twice. It then follows
        // the same path as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (action == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (downPdf) {
                    MyDialog dialogPdf = new MyDialog(this);
                    dialogPdf.noClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogPdf.dimiss();
                        }
                    });
                    dialogPdf.yesClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OkHttpUtils.getInstance().cancelTag("cancel");
                            dialogPdf.dimiss();
                            finish();
                        }
                    });
                } else {
                    OkHttpUtils.getInstance().cancelTag("cancel");
                    finish();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
