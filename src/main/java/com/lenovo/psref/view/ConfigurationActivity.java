/*
 * Shows one model's configuration. On creation it reads the model code, product id and title from
 * the launching intent, then requests the model's photo and spec data. It fills a header, a spec
 * list with section tabs, and a footer of service tiers and notes. The model code and product id
 * together key two things: the compare-list entry toggled by the chose button, and three
 * preferences that remember a downloaded PDF's folder, file name and time, which decide whether
 * the PDF icon opens a file or starts a download. Favourites live as one JSON array string under
 * the "Favorites" preference; getFavorite reads it into favoritesEntityList, and each toggle
 * rewrites it whole. Network results arrive through Presenter callbacks, and a finished PDF
 * download reaches the handler as message 1.
 */
package com.lenovo.psref.view;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.facebookmessenger.FacebookMessenger;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lenovo.psref.R;
import com.lenovo.psref.adapter.ConfigurationGuideAdapter;
import com.lenovo.psref.adapter.ConfigurationLvAdapter;
import com.lenovo.psref.bean.ComparePhotosBean;
import com.lenovo.psref.bean.ConfigurationGuideBean;
import com.lenovo.psref.bean.ModelCompareAddbean;
import com.lenovo.psref.dbhelper.CompareHelper;
import com.lenovo.psref.dialog.LoadingDialog;
import com.lenovo.psref.dialog.MyPopupWindow;
import com.lenovo.psref.dialog.PreviewDialog;
import com.lenovo.psref.dialog.ShareDialog;
import com.lenovo.psref.entity.CompareDetailsEntity;
import com.lenovo.psref.entity.FavoritesEntity;
import com.lenovo.psref.entity.ModelEntity;
import com.lenovo.psref.listener.DownPdfListener;
import com.lenovo.psref.listener.GetConfigurationPdfUrlListener;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.listener.ShareListener;
import com.lenovo.psref.myView.MaterialTabLayout;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.CopyPopWindow;
import com.lenovo.psref.utils.FileUtils;
import com.lenovo.psref.utils.GsonUtils;
import com.lenovo.psref.utils.MyUtils;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.utils.TimeUtils;
import com.mob.MobSDK;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * 比较器参数列表
 */
public class ConfigurationActivity extends BaseSearchActivity implements View.OnLongClickListener {

    /**
     * Created only when the spec request succeeds, from that response's spec data, so the list
     * stays empty until then.
     */
    private ConfigurationLvAdapter     adapter;
    private ListView                   lv;
    /**
     * Its selected state mirrors whether this model is in the compare database; setStatus and the
     * chose click both set it together with tvChoseNum.
     */
    private RelativeLayout             rlChose;
    private TextView                   tvChoseNum;
    /**
     * Hidden and shown together with rlChose by setViewVisibility, so the PDF row appears only
     * after spec data has loaded.
     */
    private RelativeLayout             rlPdf;
    private TextView                   tvProductName;
    private ImageView                  imgWithDrawn;
    /**
     * Spinner image that turns while a download runs; stopPdfSpinner clears its animation.
     */
    private ImageView                  imgPdfDownLoad;
    /**
     * Tap target for the PDF action; onClick routes it to either a download or opening the saved
     * file.
     */
    private RelativeLayout             rlDownPdf;
    private ImageView                  iv_yulan;
    private PopupWindow                pWindow;
    /**
     * Selected means a PDF saved today or yesterday is expected on disk and a tap opens it;
     * unselected means a tap downloads first.
     */
    private ImageView                  imgDownPdf;
    /**
     * Progress container that replaces imgDownPdf while a download is running and is hidden again
     * by stopPdfSpinner.
     */
    private RelativeLayout             llDownLoad;
    /**
     * Rebuilt from the "Favorites" preference by getFavorite; after each toggle the whole list is
     * serialized back under that key.
     */
    private List<FavoritesEntity>      favoritesEntityList;
    /**
     * Model code from the "ModelCode" extra. It serves as the favourite name, the compare-database
     * key, the prefix of the PDF preference keys and the share title.
     */
    private String                     favritName;
    /**
     * True when a stored favourite has this model code as its name and a non-empty message; the
     * two toggle methods use it to choose between adding and removing.
     */
    private boolean                    haved;
    private TextView                   tv_preview;
    private TextView                   tvDownLoadPb;
    /**
     * Model summary, taken from the intent or filled in from the "Summary" field of the info
     * request, and saved with the model when it is added to compare.
     */
    private String                     messsage;
    private String                     ClassificationName;
    private LoadingDialog              dialog;
    /**
     * Product id from the "pId" extra; it is part of the PDF preference keys and is stored with
     * compare and favourite entries.
     */
    private String                     pId;
    private String                     pTitle;
    /**
     * Starts as the intent's picture URL and is replaced by the response's product picture path
     * when that path is non-empty.
     */
    private String                     share_photo_url;
    /**
     * Set only when the footer request answers with code "0" and a non-empty link; a long press on
     * tvUrl copies it.
     */
    private String                     RecommendedServicesUrl;
    private String                     pdfPath;
    private String                     pdfName;
    private long                       pdfTime;
    private Presenter                  presenter;
    /**
     * Filled by the download URL callback; sharing and copy link fall back to it when no model URL
     * is available.
     */
    private String                     pdfUrl;
    /**
     * Custom toast layout, passed with tvMessage to MyUtils.showToast for the favourite and
     * share-failure messages.
     */
    private View                       toastRoot;
    private TextView                   tvMessage;
    private PreviewDialog              previewDialog;
    private ShareDialog                sharedialog;
    private TextView                   tvGood;
    private TextView                   tv_notes_des;
    private TextView                   tvBetter;
    private TextView                   tvBest;
    private TextView                   tvUrl;
    private LinearLayout               footView;
    private LinearLayout               ll_notes;
    /**
     * Response of the photo and spec request; null until it succeeds. While it is null, sharing
     * uses pdfUrl and the bare model code instead of the model URL and image.
     */
    private ComparePhotosBean          compareEntityq;
    private TextView                   tv_product_name;
    private TextView                   tv_num;
    /**
     * Floating button that opens the compare screen, or closes this one when it was opened from
     * compare; it is hidden by the "compare_flag_no" extra.
     */
    private AttachButton               float_btn;
    private MyPopupWindow              myPopupWindow;
    private ImageView                  ivPic;
    private TextView                   tv1;
    /**
     * Holds one tab per spec section that has a title, and is kept in step with list scrolling by
     * initTab.
     */
    private MaterialTabLayout          configurationTab;
    /**
     * Created with no looper argument during activity construction, so it runs on the main thread;
     * message 1 from a finished download does its view changes there.
     */
    private Handler                    handler              = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only one handled; it is sent by downSuccess after the file location
            // has been stored.
            if (msg.what == 1) {
                stopPdfSpinner();
                imgDownPdf.setSelected(true);
                // Checks the file again before opening, so a missing file leaves the icon selected
                // without opening anything.
                if (new File(pdfPath, pdfName).exists()) {
                    FileUtils.openPDF(ConfigurationActivity.this, pdfPath + pdfName);
                }
            }
        }
    };
    /**
     * Click handler for share popup items. Messenger and WhatsApp receive pdfUrl as plain text,
     * email goes through MyUtils.sendEmail, and the favourites item toggles the stored entry.
     */
    private View.OnClickListener         listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popwin_share_tv_facebook://facebook分享
                    myPopupWindow.dismiss();
                    // Checks that the package is installed before building the intent; if it is
                    // not, a short toast appears and nothing is sent.
                    if (MyUtils.checkApkExist(ConfigurationActivity.this, "com.facebook.orca")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, pdfUrl);
                        intent.setType("text/plain");
                        intent.setPackage("com.facebook.orca");
                        // Guards against an installed package that has no activity for ACTION_SEND
                        // with plain text.
                        try {
                            startActivity(intent);
                        }catch (ActivityNotFoundException e) {
                            Toast.makeText(ConfigurationActivity.this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(ConfigurationActivity.this, "Can't find Facebook Messenger", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.popwin_share_tv_whats_app://WhatsApp分享
                    myPopupWindow.dismiss();
                    // Same installed-package check as above; this branch has no try, so a missing
                    // send activity is not caught here.
                    if (MyUtils.checkApkExist(ConfigurationActivity.this, "com.whatsapp")) {
                        Intent intent = new Intent();
                        intent.setPackage("com.whatsapp");
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, pdfUrl);
                        intent.setType("text/plain");
                        startActivity(intent);
                    }else {
                        Toast.makeText(ConfigurationActivity.this, "Can't find WhatsApp", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.popwin_share_tv_email://email分享
                    myPopupWindow.dismiss();
                    MyUtils.sendEmail(ConfigurationActivity.this, pdfUrl, "");
                    break;
                case R.id.popwin_share_tv_favorites:
                    // Reloads the list and haved from preferences first, so the add or remove
                    // decision uses the stored state rather than a stale copy.
                    getFavorite();
                    try {
                        if (!haved) {
                            FavoritesEntity favoritesEntity = new FavoritesEntity();
                            // This entry takes its name from the "Product_name" preference and
                            // uses the model code as its message. favorite() stores the model code
                            // as the name and the title as the message instead.
                            favoritesEntity.setpId(getIntent().getStringExtra("pId"));
                            favoritesEntity.setMessage(favritName);
                            favoritesEntity.setShow(false);
                            favoritesEntity.setName(PreferencesUtils.getStringValue("Product_name", ConfigurationActivity.this));
                            boolean have = false;
                            // Matches by product id, so a second entry with the same pId is not
                            // appended, although the toast still reports success.
                            for (int i = 0; i < favoritesEntityList.size(); i++) {
                                if (favoritesEntityList.get(i).getpId().equals(favoritesEntity.getpId())) {
                                    have = true;
                                    break;
                                }
                            }
                            if (!have) {
                                favoritesEntityList.add(favoritesEntity);
                            }
                            MyUtils.showToast(toastRoot, tvMessage, getString(R.string.faverites_successfully), ConfigurationActivity.this);
                            myPopupWindow.tvFavorites.setSelected(true);
                            myPopupWindow.tvFavorites.setText("Favorites");
                        } else {
                            // Removal here matches the product id field against pId, and only the
                            // first match is removed.
                            for (int i = 0; i < favoritesEntityList.size(); i++) {
                                if (favoritesEntityList.get(i).getpId().equals(pId)) {
                                    favoritesEntityList.remove(i);
                                    break;
                                }
                            }
                            MyUtils.showToast(toastRoot, tvMessage, getString(R.string.remove_faverites_successfully), ConfigurationActivity.this);
                            myPopupWindow.tvFavorites.setSelected(false);
                            myPopupWindow.tvFavorites.setText("Unfavorites");
                        }
                        // Writes the same four keys per entry that getFavorite reads back, in list
                        // order.
                        org.json.JSONArray jsonArray = new org.json.JSONArray();
                        for (int i = 0; i < favoritesEntityList.size(); i++) {
                            org.json.JSONObject jsonObject = new org.json.JSONObject();
                            jsonObject.put("pId", favoritesEntityList.get(i).getpId());
                            jsonObject.put("name", favoritesEntityList.get(i).getName());
                            jsonObject.put("message", favoritesEntityList.get(i).getMessage());
                            jsonObject.put("show", favoritesEntityList.get(i).isShow());
                            jsonArray.put(jsonObject);
                        }
                        // Replaces the entire stored array, so any entry dropped from the list is
                        // gone from storage.
                        PreferencesUtils.saveKeyValue("Favorites", jsonArray.toString(), ConfigurationActivity.this);
                        myPopupWindow.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View addLayoutView() {
        // Builds the screen and starts its first loads. The loading dialog has to exist before
        // getSpecData shows it, and sharedialog before getDialogClick attaches its listener.
        View view = View.inflate(this, R.layout.configuration_activity, null);
        dialog = new LoadingDialog(this);
        favritName = getIntent().getStringExtra("ModelCode");
        messsage = getIntent().getStringExtra("Message");
        ClassificationName = getIntent().getStringExtra("ClassificationName");
        lv = (ListView) view.findViewById(R.id.configuration_lv);
        tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
        float_btn = (AttachButton) view.findViewById(R.id.float_btn);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        // The title row stays hidden until the spec response sets its text.
        tv_product_name.setVisibility(View.GONE);

        tv_product_name.setOnClickListener(this);
        // The header holds the product picture and the group text. Because it takes list position
        // 0, spec section i sits at list position i + 1, which initTab relies on.
        RelativeLayout headerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.configuration_header, null);
        lv.addHeaderView(headerView);
        // Inflated now but attached only when the footer request answers, in initFootView.
        footView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_listview_footer, null);
        rlChose = (RelativeLayout) view.findViewById(R.id.configuration_rl_chose);
        tvChoseNum = (TextView) view.findViewById(R.id.configuration_tv_add_num);
        configurationTab = (MaterialTabLayout) view.findViewById(R.id.configuration_tab);
        view.findViewById(R.id.iv_copy).setOnClickListener(this);
        share_photo_url = getIntent().getStringExtra("share_photo_url");
        Drawable drawable = getResources().getDrawable(R.drawable.choose_select);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_15), getResources().getDimensionPixelOffset(R.dimen.dp_15));
        tvChoseNum.setCompoundDrawables(drawable, null, null, null);
        rlPdf = (RelativeLayout) view.findViewById(R.id.configuration_rl_pdf);
        tvProductName = (TextView) view.findViewById(R.id.configuration_tv_producte_title);
        imgWithDrawn = (ImageView) view.findViewById(R.id.configuration_img_withdrawn);
        iv_yulan = (ImageView) view.findViewById(R.id.iv_yulan);
        tv_preview = (TextView) view.findViewById(R.id.tv_preview);
        imgPdfDownLoad = (ImageView) view.findViewById(R.id.configuration_img_pdf_down_load);
        rlDownPdf = (RelativeLayout) view.findViewById(R.id.configuration_rl_down_pdf);
        imgDownPdf = (ImageView) view.findViewById(R.id.configuration_img_pdf_down);
        llDownLoad = (RelativeLayout) view.findViewById(R.id.configuration_rl_down_pdf_rl);
        ivPic = (ImageView) headerView.findViewById(R.id.ivPic);

        tv1 = (TextView) headerView.findViewById(R.id.tv1);

        // The progress container stays hidden until a download tap.
        llDownLoad.setVisibility(View.GONE);

        tvDownLoadPb = (TextView) view.findViewById(R.id.load_dialog_tv_progress);
        toastRoot = LayoutInflater.from(this).inflate(R.layout.my_toast, null);    //自定义弹框
        tvMessage = (TextView) toastRoot.findViewById(R.id.mytoast_message);
        pId = getIntent().getStringExtra("pId");
        pTitle = getIntent().getStringExtra("title");
        presenter = new Presenter();
        // Shows the placeholder icon while loading and on error; with the disk cache turned off,
        // the picture is fetched again instead of being read from the disk cache.
        Glide.with(this).load(share_photo_url).apply(new RequestOptions().error(R.mipmap.icon_preview).placeholder(R.mipmap.icon_preview).diskCacheStrategy(DiskCacheStrategy.NONE)).into(ivPic);
        // Hides the chose and PDF rows until spec data arrives and switches them back on.
        setViewVisibility(View.GONE);
        TextPaint tp = tv_product_name.getPaint();
        tp.setTypeface(Typeface.DEFAULT_BOLD);
        // Stretches the title glyphs to two and a half times their normal width.
        tp.setTextScaleX(2.5f);
        tp.setAntiAlias(true);
        TextPaint tp1 = tvProductName.getPaint();
        tp1.setTypeface(Typeface.DEFAULT_BOLD);
        tp1.setTextScaleX(2.5f);
        initListener();
        view.findViewById(R.id.ivShare).setOnClickListener(this);
        // Starts the spec, footer and info requests, then loads favourites, so haved is set before
        // any favourite toggle.
        getSpecData();
        getFavorite();
        sharedialog = new ShareDialog(this);
        previewDialog = new PreviewDialog(this, this);
        getDialogClick();
        // A long press on the model line shows a copy popup holding the model code.
        tvProductName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CopyPopWindow copyPopWindow = new CopyPopWindow(ConfigurationActivity.this, favritName);
                int[] location = new int[2];
                tvProductName.getLocationOnScreen(location);
                copyPopWindow.setOutsideTouchable(true);
                // Places the popup at half the view's screen x and 80 pixels above its top edge by
                // its own height; for example, a view at (200, 900) that is 40 high puts the popup
                // at (100, 780).
                copyPopWindow.showAtLocation(tvProductName, Gravity.NO_GRAVITY, location[0] / 2, location[1] - tvProductName.getHeight() - 80);
                copyPopWindow.setOnclickCopyLisenter(new CopyPopWindow.OnclickCopyLisenter() {
                    @Override
                    public void onclick() {
                        Toast.makeText(ConfigurationActivity.this, "Copy Success", Toast.LENGTH_SHORT);
                        MyUtils.showToast("Copy Success", ConfigurationActivity.this);
                    }
                });
                // Returns false, so the long press is not marked as consumed.
                return false;
            }
        });
                // The keys are the model code plus the product id plus a suffix; for example,
                // model "ABC" and pId "12" give "ABC12pdfurl". They must match the keys written in
                // downSuccess.
                String keyurl = favritName + pId + "pdfurl";
                String keyName = favritName + pId + "pdfname";
                String keyTime = favritName + pId + "pdftime";
                String url = PreferencesUtils.getStringValue(keyurl, ConfigurationActivity.this);
                String name = PreferencesUtils.getStringValue(keyName, ConfigurationActivity.this);
                long pdftime = PreferencesUtils.getLongValue(keyTime, ConfigurationActivity.this);
                if (!TextUtils.isEmpty(url) || url != null) {
                    pdfPath = url;
                }
                if (!TextUtils.isEmpty(name) || name != null) {
                    pdfName = name;
                }
                if (!TextUtils.isEmpty(keyTime) || keyTime != null) {
                    pdfTime = pdftime;
                    long nowtime = new Date().getTime();
                    Calendar nowpdftime = Calendar.getInstance();
                    nowpdftime.setTimeInMillis(nowtime);
                    Calendar pdfTime1 = Calendar.getInstance();
                    pdfTime1.setTimeInMillis(pdftime);
                    long nowDay = TimeUtils.localDay(nowpdftime);
                    long pdfDay = TimeUtils.localDay(pdfTime1);
                    // Treats the saved PDF as current when a download time was stored and it was
                    // downloaded today or yesterday. For example, today the 15th with a stored
                    // 14th gives a selected icon, while a stored 12th, or the 20th of an earlier
                    // month, leaves the icon unselected. A stored time of 0 always counts as not
                    // downloaded.
                    if (pdfTime != 0 && nowDay - 1 <= pdfDay) {
                        // Both branches make the icon visible; only its selected state records
                        // whether the saved PDF counts as current.
                        imgDownPdf.setVisibility(View.VISIBLE);
                        imgDownPdf.setSelected(true);
                    } else {
                        imgDownPdf.setVisibility(View.VISIBLE);
                        imgDownPdf.setSelected(false);
                    }
                }
        return view;
    }

    /**
     * Maps the drawable resource id of the tapped share item to a ShareSDK platform name, or
     * copies the link to the clipboard.
     */
    private void getDialogClick() {
        if (sharedialog != null){
            sharedialog.setOnItemClickLitener(new ShareDialog.OnItemClickLitener() {
                @Override
                public void onItemClick(int res) {
                    switch (res){
                        case R.drawable.icon_wechat:
                            showShare(Wechat.NAME);
                            break;
                        case R.drawable.icon_wechat_quan:
                            showShare(WechatMoments.NAME);
                            break;
                        case R.drawable.icon_facebook:
                            showShare(Facebook.NAME);
                            break;
                        case R.drawable.icon_email:
                            showShare(Email.NAME);
                            break;
                        case R.drawable.icon_whatsapp:
                            // WhatsApp and Messenger are checked for installation first, and a
                            // toast replaces the share when they are absent.
                            if (MyUtils.checkApkExist(ConfigurationActivity.this, "com.whatsapp")){
                                showShare(WhatsApp.NAME);
                            }else {
                                MyUtils.showToast(toastRoot,tvMessage,getString(R.string.cannot_fount_whatsapp),ConfigurationActivity.this);
                            }
                            break;
                        case R.drawable.icon_facebook_message:
                            if (MyUtils.checkApkExist(ConfigurationActivity.this, "com.facebook.orca")){
                                showShare(FacebookMessenger.NAME);
                            }else {
                                MyUtils.showToast(toastRoot,tvMessage,getString(R.string.cannot_fount_messenger),ConfigurationActivity.this);
                            }
                            break;
                        case R.drawable.icon_copy_link:
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the model URL when the spec response has one, and otherwise
                            // falls back to pdfUrl.
                            cm.setText(compareEntityq == null || TextUtils.isEmpty(compareEntityq.getModelURL()) ? pdfUrl : compareEntityq.getModelURL());
                            Toast.makeText(ConfigurationActivity.this, "复制成功!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Called from onResume, so a compare entry added or removed on another screen is reflected
     * when the user comes back, along with the badge count.
     */
    public void setStatus() {
        if (CompareHelper.getInstance(ConfigurationActivity.this).find(favritName) != null) {
            tvChoseNum.setSelected(true);
            rlChose.setSelected(true);
        } else {
            tvChoseNum.setSelected(false);
            rlChose.setSelected(false);
        }
        setNum();
    }

    /**
     * 触发分享
     */
    private void showShare(String platformName) {
        // Reports privacy policy consent to MobSDK before a platform is obtained and used.
        MobSDK.submitPolicyGrantResult(true);
        Platform plat = ShareSDK.getPlatform(platformName);
        Platform.ShareParams sp = new Platform.ShareParams();
        // These defaults apply until the spec response arrives; after it arrives, the text becomes
        // the model URL and the title becomes "title:model code".
        String text = pdfUrl;
        String title = favritName;
        String image = "";
        if (compareEntityq != null) {
            text = compareEntityq.getModelURL();
            title = pTitle + ":" + favritName;
            image = compareEntityq.getImageForShare();
        }
        if (platformName.equals(Email.NAME)) {//邮箱
            try {
                // ACTION_SENDTO with a bare "mailto:" URI limits the choice to email apps; when no
                // app can take it, the exception shows the not-found toast.
                Intent intent2 = new Intent(Intent.ACTION_SENDTO); // 它的action就是系统的ACTION_SENDTO;
                Uri uri = Uri.parse("mailto:"); // 设置uri各种协议前缀
                intent2.setData(uri);
                intent2.putExtra(Intent.EXTRA_SUBJECT, title); // 邮件标题，即邮件的主题
                intent2.putExtra(Intent.EXTRA_TEXT, text); // 邮件的内容
                startActivity(intent2);
            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(R.string.un_found_email), Toast.LENGTH_SHORT).show();
            }
        } else if (WhatsApp.NAME.equals(platformName)) {//whatsapp
            // WhatsApp receives only the text through a plain send intent to its package, without
            // using ShareSDK.
            try {   //发送文字
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage("com.whatsapp");
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(intent);
            } catch (Exception e) {
                MyUtils.showToast(toastRoot, tvMessage, getString(R.string.cannot_fount_whatsapp), this);
            }
        } else if (FacebookMessenger.NAME.equals(platformName)) {//facebook messenger
            // Messenger receives only the text, sent as a text share through ShareSDK.
            sp.setShareType(Platform.SHARE_TEXT);
            sp.setText(text);
            plat.setPlatformActionListener(new ShareListener());
            plat.share(sp);
        } else {//其他平台
            // Other platforms get a webpage share: the body is the share title, the title is the
            // product title, and the link and image are added once the picture has loaded.
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setText(title);
            sp.setTitle(pTitle);
            // Decodes the image URL and then encodes spaces as %20; for example, "a%20b c" decodes
            // to "a b c" and becomes "a%20b%20c".
            String Url = URLDecoder.decode(image).replace(" ", "%20");
            // A separate final copy is needed because text is reassigned above and cannot be
            // captured by the anonymous target as it is.
            String finalText = text;
            // The share starts only from onResourceReady, so if the image fails to load, nothing
            // is shared.
            Glide.with(this).asBitmap().load(Url).apply(new RequestOptions().dontAnimate()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int bitmaWidth = resource.getWidth();
                    int bitmaHeigh = resource.getHeight();
                    Log.e("------", "" + bitmaWidth);
                    Log.e("------", "" + bitmaHeigh);
                    // The loaded bitmap is attached as image data, and the link set here is what
                    // the shared page opens.
                    sp.setImageData(resource);
                    sp.setUrl(finalText);
                    plat.setPlatformActionListener(new ShareListener());
                    plat.share(sp);
                }
            });
        }
    }

    /**
     * Does nothing when the "ModelCode" extra is empty. Otherwise it requests photo and spec data
     * and, when needed, the model's summary and classification.
     */
    private void getSpecData() {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("ModelCode"))) {
                dialog.show();
                // This local presenter hides the field and is used for both requests in this
                // method.
                Presenter presenter = new Presenter();
                presenter.getCompareModlePhoto(this, getIntent().getStringExtra("ModelCode"), new OnResponseListener<ComparePhotosBean>() {
                    @Override
                    public void onSuccess(ComparePhotosBean result) {
                        if (null != result) {
                            // The response is stored before initData runs, because initFootView
                            // reads its bottom notes.
                            compareEntityq = result;
                            dialog.dismiss();
                            setViewVisibility(View.VISIBLE);
                            tv_product_name.setVisibility(View.VISIBLE);
                            tv_product_name.setText(pTitle);
                            tvProductName.setText("Model: " + favritName);
                            if (!TextUtils.isEmpty(result.getProductPicturePath())) {
                                share_photo_url = result.getProductPicturePath();
                                Glide.with(ConfigurationActivity.this).load(share_photo_url).apply(new RequestOptions().error(R.mipmap.icon_preview).placeholder(R.mipmap.icon_preview).diskCacheStrategy(DiskCacheStrategy.NONE)).into(ivPic);
                            }
                            List<ComparePhotosBean.ModelGroupTableBean> modelGroupTable = result.getModelGroupTable();
                            // Joins each group as "key: value", with a blank line between groups;
                            // for example, two groups give "A: 1\n\nB: 2".
                            if (modelGroupTable != null && !modelGroupTable.isEmpty()) {
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int i = 0; i < modelGroupTable.size(); i++) {
                                    if (!TextUtils.isEmpty(stringBuffer.toString())) {
                                        stringBuffer.append("\n\n");
                                    }
                                    stringBuffer.append(modelGroupTable.get(i).getK() + ": " + modelGroupTable.get(i).getV());
                                }
                                tv1.setText(stringBuffer.toString());
                            }
                            // The adapter receives the spec sections and the "systemFlag" extra.
                            adapter = new ConfigurationLvAdapter(ConfigurationActivity.this, result.getSpecData(), getIntent().getStringExtra("systemFlag"));
                            lv.setAdapter(adapter);
                            // The footer request and the tabs both depend on this response, so
                            // they start only after it succeeds.
                            initData();
                            initTab(result.getSpecData());

                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        dialog.dismiss();
                    }
                });
                // The extra info request runs only when the intent lacked a summary or a
                // classification; its values are the ones saved when the model is added to
                // compare.
                if (TextUtils.isEmpty(messsage) || TextUtils.isEmpty(ClassificationName)) {
                    presenter.getInfo(this, getIntent().getStringExtra("ModelCode"), new OnResponseListener<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                                messsage = jsonObject.getString("Summary");
                                ClassificationName = jsonObject.getString("ClassificationName");
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }

                        }

                        @Override
                        public void onFailed(String code, String msg) {
                        }
                    });
                }

            }
    }

    /**
     * 尾布局请求网络数据
     */
    private void initData() {
        // Requests the footer service data. Code "1" carries tier rows, code "0" carries a message
        // and a link, and any other code leaves the footer detached.
        new Presenter().getCompareModleOne(this, getIntent().getStringExtra("pId"), favritName, new OnResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "1")) {
                        // Parses the "data" string into key and value rows, which initFootView
                        // matches against the tier names.
                        List<ComparePhotosBean.ModelGroupTableBean> modelOnetableBeans = GsonUtils.getBeanList(jsonObject.optString("data"), ComparePhotosBean.ModelGroupTableBean.class);
                        initFootView(modelOnetableBeans, "", "");
                    } else if (TextUtils.equals(code, "0")) {
                        initFootView(null, jsonObject.optString("msg"), jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });
    }

    /**
     * 根据索引获取现在数据
     */
    public String getStringValue(List<CompareDetailsEntity> list, int index) {
        // Joins the config values at the given index with newlines and no trailing newline; for
        // example, ["8GB", "16GB"] gives "8GB\n16GB". A null or empty value list gives "", and the
        // index must be within the list.
        String value = "";
        List<String> configValues = list.get(index).getConfigValue();
        if (configValues != null && configValues.size() > 0) {
            for (int i = 0; i < configValues.size(); i++) {
                if (i != configValues.size() - 1) {
                    value = value + configValues.get(i) + "\n";
                } else {
                    value = value + configValues.get(i);
                }
            }
        }
        return value;
    }

    private void initFootView(List<ComparePhotosBean.ModelGroupTableBean> modelOnetableb, final String linkName, final String url) {
        // Attaches the footer inflated earlier; each call adds it again, so this runs once per
        // successful footer response.
        lv.addFooterView(footView);
        LinearLayout llbest = (LinearLayout) footView.findViewById(R.id.ll_best);
        LinearLayout llurl = (LinearLayout) footView.findViewById(R.id.ll_url);
        LinearLayout llservice = (LinearLayout) footView.findViewById(R.id.llservice);
        tvBest = (TextView) footView.findViewById(R.id.tv_best);
        LinearLayout llbetter = (LinearLayout) footView.findViewById(R.id.ll_better);
        tvBetter = (TextView) footView.findViewById(R.id.tv_better);
        LinearLayout llgood = (LinearLayout) footView.findViewById(R.id.ll_good);
        tvGood = (TextView) footView.findViewById(R.id.tv_good);
        tvUrl = (TextView) footView.findViewById(R.id.tv_url);
        ll_notes = (LinearLayout) footView.findViewById(R.id.ll_notes);
        tv_notes_des = (TextView) footView.findViewById(R.id.tv_notes_des);

        if (compareEntityq != null) {
            // Numbers each note and separates notes with double breaks; for example, two notes
            // give "1. X<br><br>2. Y<br><br>", which is then parsed as HTML.
            if (compareEntityq.getBottomNote() != null && !compareEntityq.getBottomNote().isEmpty()) {
                ll_notes.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < compareEntityq.getBottomNote().size(); i++) {
                    stringBuilder.append((i + 1) + ". " + compareEntityq.getBottomNote().get(i) + "<br><br>");
                }
                tv_notes_des.setText(getClickableHtml(stringBuilder.toString()));
                // The clickable spans made by getClickableHtml receive taps only while the text
                // view uses a link movement method.
                tv_notes_des.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        // All of these long presses are handled by onLongClick, which shows a copy popup for the
        // matching text.
        llbest.setOnLongClickListener(this);
        llbetter.setOnLongClickListener(this);
        llgood.setOnLongClickListener(this);
        tvUrl.setOnLongClickListener(this);
        tv_notes_des.setOnLongClickListener(this);
        // A null list marks the code "0" answer: the tier section is hidden and the message row is
        // shown.
        if (modelOnetableb == null) {
            llservice.setVisibility(View.GONE);
            llurl.setVisibility(View.VISIBLE);
            // With a link, the word "here" in the message is coloured and a tap opens the link in
            // the in-app web view; without one, the message is plain text.
            if (!TextUtils.isEmpty(url) && url != null) {
                RecommendedServicesUrl = url;
                tvUrl.setVisibility(View.VISIBLE);
                tvUrl.setText(highlight(linkName, "here", "#FF6258B6", 0, 0));
                tvUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ConfigurationActivity.this, AllWebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                });
            } else {
                tvUrl.setText(linkName);
            }
        } else {
            llservice.setVisibility(View.VISIBLE);
            // Only the keys "Best", "Better" and "Good", matched exactly, fill a row; other keys
            // are ignored, and a tier with no row keeps the layout's visibility.
            for (int i = 0; i < modelOnetableb.size(); i++) {
                if (TextUtils.equals(modelOnetableb.get(i).getK(), "Best")) {
                    llbest.setVisibility(View.VISIBLE);
                    tvBest.setText(modelOnetableb.get(i).getV());
                    llbest.setVisibility(View.VISIBLE);
                }
                if (TextUtils.equals(modelOnetableb.get(i).getK(), "Better")) {
                    llbetter.setVisibility(View.VISIBLE);
                    tvBetter.setText(modelOnetableb.get(i).getV());
                    llbetter.setVisibility(View.VISIBLE);
                }
                if (TextUtils.equals(modelOnetableb.get(i).getK(), "Good")) {
                    llgood.setVisibility(View.VISIBLE);
                    tvGood.setText(modelOnetableb.get(i).getV());
                    llgood.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Click handling for these views goes to this activity's onClick.
     */
    private void initListener() {
        tvChoseNum.setOnClickListener(this);
        rlDownPdf.setOnClickListener(this);
        float_btn.setOnClickListener(this);
    }

    /**
     * Applies one visibility to the chose and PDF rows. The "compare_flag_no" extra keeps the
     * chose row and the floating button hidden whatever value is passed.
     */
    private void setViewVisibility(int visibility) {
        rlChose.setVisibility(visibility);
        rlPdf.setVisibility(visibility);
        if(getIntent().getBooleanExtra("compare_flag_no", false)){
            rlChose.setVisibility(View.GONE);
            float_btn.setVisibility(View.GONE);
        }
    }

    /**
     * 获取pdf下载地址
     */
    private void getPdfDownUrl() {
        // Fetches the PDF URL for this product and model and keeps it only when it is non-empty;
        // it starts no download.
        presenter.getConfigurationPdfUrl(this, getIntent().getStringExtra("pId"), favritName, new GetConfigurationPdfUrlListener() {
            @Override
            public void getConfigurationPdfUrlSuccess(String url) {
                if (!TextUtils.isEmpty(url)) {
                    pdfUrl = url;
                }
            }

            @Override
            public void getConfigurationPdfUrlFail(String msg) {
            }
        });
    }


    /**
     * Shows the total number of compare entries on the badge and hides the badge when that count
     * is zero.
     */
    public void setNum() {
        int count = CompareHelper.getInstance(this).getAllNum();
        if (count > 0) {
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(count + "");
        } else {
            tv_num.setVisibility(View.GONE);
            tv_num.setText("");
        }
    }

    /**
     * 复制到剪贴板
     *
     * @param mContext
     * @param text
     */
    public void coypTxt(Context mContext, String text) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText(text, text);
            clipboardManager.setPrimaryClip(mClipData);
        } else {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(text);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void viewManipulation() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.configuration_tv_add_num:
                // This intent is broadcast only by the removal branch, after the delete finishes.
                Intent intent = new Intent();
                // The selected state flips at once, before the database write completes; the
                // count, the event and the toast follow in the save callback.
                if (!tvChoseNum.isSelected()) {
                    intent.putExtra("choseTrueFalse", true);
                    tvChoseNum.setSelected(true);
                    rlChose.setSelected(true);
                    //如果compare没有就保存到数据库中
                    ModelEntity modelEntity = new ModelEntity();
                    modelEntity.setpTitle(pTitle);
                    modelEntity.setName(favritName);
                    modelEntity.setMessage(messsage);
                    modelEntity.setClassificationName(ClassificationName);
                    modelEntity.setPid(pId);
                    CompareHelper.getInstance(ConfigurationActivity.this).save(modelEntity, new SaveCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            setNum();
                            // Posts the saved model with an empty name, which marks it as an
                            // addition to EventBus subscribers.
                            EventBus.getDefault().post(ModelCompareAddbean.getInstance(modelEntity, ""));
                            MyUtils.showToast(getString(R.string.txt_add_compare_hint), ConfigurationActivity.this);
                            rlChose.setBackground(getResources().getDrawable(R.drawable.bg_solid_6258b6_radius_3));
                        }
                    });
                } else {
                    intent.putExtra("choseTrueFalse", false);
                    tvChoseNum.setSelected(false);
                    rlChose.setSelected(false);
                    // After the delete, the badge is updated and a "compare_modle" broadcast
                    // carries the removed model code.
                    CompareHelper.getInstance(ConfigurationActivity.this).deleteByName(favritName, new UpdateOrDeleteCallback() {
                        @Override
                        public void onFinish(int rowsAffected) {
                            setNum();
                            intent.putExtra("modleName", getIntent().getStringExtra("ModelCode"));
                            intent.setAction("compare_modle");
                            sendBroadcast(intent);
                        }
                    });
                    // The removal event carries a null model and the model code, and it is posted
                    // immediately rather than after the delete finishes.
                    EventBus.getDefault().post(ModelCompareAddbean.getInstance(null, favritName));
                    MyUtils.showToast(getString(R.string.txt_delete_hint), ConfigurationActivity.this);
                    rlChose.setBackground(getResources().getDrawable(R.drawable.bg_solid_556258b6_radius_3));
                }
                break;
            case R.id.configuration_rl_down_pdf:
                // An unselected icon starts the flow: spinner on, URL request, then the download;
                // any failure stops the spinner and leaves the icon unselected.
                if (!imgDownPdf.isSelected()) {
                    llDownLoad.setVisibility(View.VISIBLE);
                    imgDownPdf.setVisibility(View.GONE);
                    Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.load_anim);
                    LinearInterpolator lin = new LinearInterpolator();
                    operatingAnim.setInterpolator(lin);
                    if (operatingAnim != null) {
                        imgPdfDownLoad.startAnimation(operatingAnim);
                    }
                    presenter.getConfigurationPdfUrl(this, getIntent().getStringExtra("pId"), favritName, new GetConfigurationPdfUrlListener() {
                        @Override
                        public void getConfigurationPdfUrlSuccess(String url) {
                            // An empty URL starts no download and stops the spinner.
                            if (!TextUtils.isEmpty(url)) {
                                pdfUrl = url;
                                dowloadPdfByPdfUrl();
                            } else {
                                stopPdfSpinner();
                            }
                        }

                        @Override
                        public void getConfigurationPdfUrlFail(String msg) {
                            stopPdfSpinner();
                        }
                    });
                } else {
                    // A selected icon opens the saved file; if the file is missing, the tap does
                    // nothing.
                    if (new File(pdfPath, pdfName).exists()) {
                        FileUtils.openPDF(this, pdfPath + pdfName);
                    }
                }
                break;
            case R.id.float_btn:
                // A "compare" extra of "1" means this screen was opened from compare, so finishing
                // returns there instead of stacking another compare screen.
                if (TextUtils.equals(getIntent().getStringExtra("compare"), "1")) {
                    finish();
                } else {
                    startActivity(new Intent(this, ComparefragmentActivity.class));
                }
                break;
                case R.id.ivShare:
                    if (sharedialog != null) {
                        sharedialog.show();
                    }
                    break;
                case R.id.iv_favorites:
                    //收藏
                    favorite();
                    break;
                case R.id.iv_copy:
                    coypTxt(this, favritName);
                    MyUtils.showToast("Model code copied.", this);
                    break;
                // Opens the model URL in the web view with request code 10000; a result of 10000
                // then opens the share dialog.
                case R.id.tv_preview:
                    if (previewDialog != null) {
                        previewDialog.dismiss();
                    }
                    if (compareEntityq != null) {
                        Intent intent4 = new Intent(this, AllWebViewActivity.class);
                        intent4.putExtra("url", compareEntityq.getModelURL());
                        intent4.putExtra("title", pTitle + ":" + favritName);
                        startActivityForResult(intent4, 10000);
                    }
                    break;
                // Skips the preview and goes straight to the share dialog.
                case R.id.tv_ignore:
                    if (previewDialog != null) {
                        previewDialog.dismiss();
                    }
                    if (sharedialog != null) {
                        sharedialog.show();
                    }
                    break;
                case R.id.tv_product_name:
                    // Opens the product list for this product id, titled with the visible product
                    // name.
                    Intent intent1 = new Intent(ConfigurationActivity.this, ProductesThreeLevelActivity.class);
                    intent1.putExtra("title", tv_product_name.getText().toString());
                    intent1.putExtra("pId", pId);
                    startActivity(intent1);
                    break;

                default:
                    break;
            }
    }


    /**
     * 下载pdf
     */
    private void dowloadPdfByPdfUrl() {
        // URLs of one character or fewer return without starting a download.
        if (pdfUrl.length() <= 1) {
            return;
        }
        // The file name is the text after the last slash; for example, ".../docs/spec.pdf" gives
        // "spec.pdf", and a URL with no slash is used whole.
        String sub = pdfUrl.substring(pdfUrl.lastIndexOf("/") + 1, pdfUrl.length());
        presenter.getConfigurationDownPdf(this, pdfUrl, sub, new DownPdfListener() {
            @Override
            public void downSuccess(String fileDir, String fileName) {
                // Writes the same three keys that addLayoutView reads, so the next opening of this
                // model finds the file and its time.
                String keyurl = favritName + pId + "pdfurl";
                String keyName = favritName + pId + "pdfname";
                String keyTime = favritName + pId + "pdftime";
                PreferencesUtils.saveKeyValue(keyurl, fileDir, ConfigurationActivity.this);
                PreferencesUtils.saveKeyValue(keyName, fileName, ConfigurationActivity.this);
                // Stores the download time in milliseconds, which addLayoutView compares by day.
                PreferencesUtils.saveKeyValue(keyTime, new Date().getTime(), ConfigurationActivity.this);
                pdfPath = fileDir;
                pdfName = fileName;
                // Waits one second before handing off to the handler, which then stops the spinner
                // and opens the file.
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message message = handler.obtainMessage();
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void downProgress(final int progress) {
                // Progress updates are posted to the UI thread before touching the text view; for
                // example, 42 shows as "42%".
                ConfigurationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvDownLoadPb.setText(progress + "%");
                    }
                });
            }

            @Override
            public void downFail(String msg) {
                ConfigurationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed download only stops the spinner; the icon stays unselected, so
                        // the next tap tries again.
                        stopPdfSpinner();
                    }
                });
            }
        });
    }

    /**
     * Undoes what a tap on the download icon started. Message 1 then selects the icon; a failure
     * leaves it unselected so that a tap downloads again.
     */
    private void stopPdfSpinner() {
        if (imgPdfDownLoad.getAnimation() != null) {
            imgPdfDownLoad.clearAnimation();
        }
        llDownLoad.setVisibility(View.GONE);
        imgDownPdf.setVisibility(View.VISIBLE);
    }

    /**
     * Resets haved and the list, then rebuilds both from the stored array. A missing key or
     * malformed JSON stops parsing at that entry and keeps the entries read before it.
     */
    private void getFavorite() {
        try {
            haved = false;
            favoritesEntityList = new ArrayList<>();
            if (!TextUtils.isEmpty(PreferencesUtils.getStringValue("Favorites", this))) {
                org.json.JSONArray jsonArray = new org.json.JSONArray(PreferencesUtils.getStringValue("Favorites", this));
                for (int i = 0; i < jsonArray.length(); i++) {
                    FavoritesEntity favoritesEntity = new FavoritesEntity();
                    favoritesEntity.setName(jsonArray.getJSONObject(i).getString("name"));
                    if (!TextUtils.isEmpty(jsonArray.getJSONObject(i).getString("message"))) {
                        favoritesEntity.setMessage(jsonArray.getJSONObject(i).getString("message"));
                        // haved is set only when an entry with a non-empty message has this model
                        // code as its name.
                        if (jsonArray.getJSONObject(i).getString("name").equals(favritName)) {
                            haved = true;
                        }
                    } else {
                        favoritesEntity.setMessage("");
                    }
                    favoritesEntity.setpId(jsonArray.getJSONObject(i).getString("pId"));
                    // Reads "show" as a string first to test for emptiness, then as a boolean; an
                    // empty value becomes false.
                    if (!TextUtils.isEmpty(jsonArray.getJSONObject(i).getString("show"))) {
                        favoritesEntity.setShow(jsonArray.getJSONObject(i).getBoolean("show"));
                    } else {
                        favoritesEntity.setShow(false);
                    }
                    favoritesEntityList.add(favoritesEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String activityFlag() {
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //按下返回键时直接关闭页面
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {

            finish();
            return true;
        }
        //只要不是返回事件,直接让系统处理其他事件
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the compare state and badge each time the screen returns to the foreground.
        setStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Toggles this model in the favourites list and then rewrites the whole stored array. Removal
     * matches this model code by name, as getFavorite does, and skips entries with an empty
     * message.
     */
    public void favorite() {
        try {
            if (haved) {
                for (int i = 0; i < favoritesEntityList.size(); i++) {
                    if (favoritesEntityList.get(i).getName().equals(favritName)) {
                        if (!TextUtils.isEmpty(favoritesEntityList.get(i).getMessage())) {
                            favoritesEntityList.remove(i);
                            break;
                        }
                    }
                }
                haved = false;
                MyUtils.showToast(toastRoot, tvMessage, getString(R.string.remove_faverites_successfully), ConfigurationActivity.this);
            } else {
                // Adds this model with the model code as its name and the title as its message,
                // the form that getFavorite and the removal loop above look for.
                FavoritesEntity favoritesEntity = new FavoritesEntity();
                favoritesEntity.setpId(getIntent().getStringExtra("pId"));
                favoritesEntity.setMessage(pTitle);
                favoritesEntity.setShow(false);
                favoritesEntity.setName(favritName);
                favoritesEntityList.add(favoritesEntity);
                haved = true;
                MyUtils.showToast(toastRoot, tvMessage, getString(R.string.faverites_successfully), ConfigurationActivity.this);
            }

            org.json.JSONArray jsonArray = new org.json.JSONArray();
            // Serializes all four fields per entry, matching what getFavorite parses.
            for (int i = 0; i < favoritesEntityList.size(); i++) {
                org.json.JSONObject jsonObject = new org.json.JSONObject();
                jsonObject.put("pId", favoritesEntityList.get(i).getpId());
                jsonObject.put("name", favoritesEntityList.get(i).getName());
                jsonObject.put("message", favoritesEntityList.get(i).getMessage());
                jsonObject.put("show", favoritesEntityList.get(i).isShow());
                jsonArray.put(jsonObject);
            }
            PreferencesUtils.saveKeyValue("Favorites", jsonArray.toString(), ConfigurationActivity.this);
            myPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10000 answered with result 10000 opens the share dialog after the preview.
        if (requestCode == 10000 && resultCode == 10000) {
            if (sharedialog != null) {
                sharedialog.show();
            }
        }
    }

    /**
     * Colours the first occurrence of word, found in a lower-cased copy of search. word must
     * itself be lower case to match; for example, "Click here" with "here" colours characters 6 to
     * 10. When word is not found, the text is returned uncoloured.
     */
    public static SpannableString highlight(String search, String word, String color, int fontSize, int fontSize1) {
        SpannableString spannable = new SpannableString(search);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
        if (word != null && !TextUtils.isEmpty(word)) {
            if (!(search.toLowerCase().indexOf(word) == -1)) {
                int start = search.toLowerCase().indexOf(word);
                int end = start + word.length();
                spannable.setSpan(span, start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }


    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.ll_best:
                CopyPopWindow copyPopWindow = new CopyPopWindow(this, tvBest.getText().toString());
                int[] location = new int[2];
                tvBest.getLocationOnScreen(location);
                copyPopWindow.setOutsideTouchable(true);
                copyPopWindow.showAtLocation(tvBest, Gravity.NO_GRAVITY, location[0] / 2, location[1] - tvBest.getHeight());
                copyPopWindow.setOnclickCopyLisenter(new CopyPopWindow.OnclickCopyLisenter() {
                    @Override
                    public void onclick() {
                        MyUtils.showToast(tvBest.getText() + " Copy Success", ConfigurationActivity.this);
                    }
                });
                break;
            case R.id.ll_better:
                CopyPopWindow copyPopWindow1 = new CopyPopWindow(this, tvBetter.getText().toString());
                int[] location1 = new int[2];
                tvBetter.getLocationOnScreen(location1);
                copyPopWindow1.setOutsideTouchable(true);
                copyPopWindow1.showAtLocation(tvBetter, Gravity.NO_GRAVITY, location1[0] / 2, location1[1] - tvBetter.getHeight());
                copyPopWindow1.setOnclickCopyLisenter(new CopyPopWindow.OnclickCopyLisenter() {
                    @Override
                    public void onclick() {
                        MyUtils.showToast(tvBetter.getText() + " Copy Success", ConfigurationActivity.this);
                    }
                });
                break;
            case R.id.ll_good:
                CopyPopWindow copyPopWindow2 = new CopyPopWindow(this, tvGood.getText().toString());
                int[] location2 = new int[2];
                tvGood.getLocationOnScreen(location2);
                copyPopWindow2.setOutsideTouchable(true);
                copyPopWindow2.showAtLocation(tvGood, Gravity.NO_GRAVITY, location2[0] / 2, location2[1] - tvGood.getHeight());
                copyPopWindow2.setOnclickCopyLisenter(new CopyPopWindow.OnclickCopyLisenter() {
                    @Override
                    public void onclick() {
                        MyUtils.showToast(tvGood.getText() + " Copy Success", ConfigurationActivity.this);
                    }
                });
                break;
            case R.id.tv_url:
                // The copied text is the stored link, not the visible message.
                CopyPopWindow copyPopWindow3 = new CopyPopWindow(this, RecommendedServicesUrl);
                int[] location3 = new int[2];
                tvUrl.getLocationOnScreen(location3);
                copyPopWindow3.setOutsideTouchable(true);
                copyPopWindow3.showAtLocation(tvUrl, Gravity.NO_GRAVITY, location3[0] / 2, location3[1] - tvUrl.getHeight());
                copyPopWindow3.setOnclickCopyLisenter(new CopyPopWindow.OnclickCopyLisenter() {
                    @Override
                    public void onclick() {
                        MyUtils.showToast(RecommendedServicesUrl + " Copy Success", ConfigurationActivity.this);
                    }
                });
                break;
            case R.id.tv_notes_des:
                CopyPopWindow copyPopWindow5 = new CopyPopWindow(this, tv_notes_des.getText().toString());
                int[] location5 = new int[2];
                ll_notes.getLocationOnScreen(location5);
                copyPopWindow5.setOutsideTouchable(true);
                // The notes popup is placed at the notes block's top edge rather than above it.
                copyPopWindow5.showAtLocation(ll_notes, Gravity.NO_GRAVITY, location5[0] / 2, location5[1]);
                copyPopWindow5.setOnclickCopyLisenter(new CopyPopWindow.OnclickCopyLisenter() {
                    @Override
                    public void onclick() {
                        MyUtils.showToast(tv_notes_des.getText() + " Copy Success", ConfigurationActivity.this);
                    }
                });
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Builds one tab for each spec section with a non-empty title, keeping the section's list
     * index; for example, titles [A, "", B] give tabs A at index 0 and B at index 2.
     */
    public void initTab(List<ComparePhotosBean.SpecDataBean> tabsData) {

        List<ConfigurationGuideBean> guideList = new ArrayList<>();
        if (tabsData == null || tabsData.isEmpty()) {
            return;
        }
        for (int i = 0; i < tabsData.size(); i++) {
            if (!TextUtils.isEmpty(tabsData.get(i).getTitle())) {
                ConfigurationGuideBean configurationGuideBean = new ConfigurationGuideBean();
                configurationGuideBean.setIndex(i);
                configurationGuideBean.setName(tabsData.get(i).getTitle());
                guideList.add(configurationGuideBean);
            }
        }
       // The guide adapter supplies the tab titles in guideList order.
       configurationTab.setTabsFromPagerAdapter(new ConfigurationGuideAdapter(guideList));

        MaterialTabLayout.SlidingTabStrip mTabStrip = configurationTab.getmTabStrip();
        for (int i = 0; i < guideList.size(); i++) {
            final int finalI = i;
            // Assumes the strip's child views follow guideList order, so tab i scrolls to section
            // guideList[i].
            MaterialTabLayout.TabView tabView = (MaterialTabLayout.TabView) mTabStrip.getChildAt(i);

            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    configurationTab.setSelectTab(finalI);
                    lv.smoothScrollToPosition(guideList.get(finalI).getIndex() + 1);//加一是因为列表有头布局
                    // setSelection right after the smooth scroll jumps straight to the row, so the
                    // section is reached without waiting for the scroll to finish.
                    lv.setSelection(guideList.get(finalI).getIndex() + 1);
                }
            });

        }

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A tab is selected only when the first visible row is exactly a section start;
                // rows inside a section keep the previous tab, and the header row selects the
                // first tab.
                int firstVisiblePosition = lv.getFirstVisiblePosition();
                if (firstVisiblePosition > 0) {
                    for (int i = 0; i < guideList.size(); i++) {
                        if (firstVisiblePosition == guideList.get(i).getIndex() + 1) {
                            configurationTab.setSelectTab(i);
                            break;
                        }
                    }
                } else {

                    try {
                        // Wrapped in a try because this runs on every scroll event, and any
                        // exception from selecting the first tab is dropped.
                        configurationTab.setSelectTab(0);
                    } catch (Exception e) {

                    }

                }
            }
        });

    }

    /**
     * Replaces one URLSpan with a clickable span over the same range and with the same flags,
     * which opens the link in the in-app web view. Because updateDrawState does not call super,
     * links get the colour without an underline.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                String url = urlSpan.getURL();
                Intent intent = new Intent(ConfigurationActivity.this, AllWebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#6258b6"));
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        clickableHtmlBuilder.removeSpan(urlSpan);
    }

    private CharSequence getClickableHtml(String html) {
        // Wraps each "&reg;" in sup and small tags before parsing, so the mark renders raised and
        // smaller.
        String addSup = html.replace("&reg;", "<sup><small>&reg;</small></sup>");
        // Html.fromHtml turns the break tags into line breaks and anchors into URLSpans, which are
        // then replaced below.
        Spanned spannedHtml = Html.fromHtml(addSup);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // Collects every URLSpan in the parsed text so that each one opens in the in-app web view
        // instead of the default link handler.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }
}
