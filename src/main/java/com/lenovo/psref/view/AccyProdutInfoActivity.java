/*
 * Shows one accessory product on three tabs (an overview page and two web pages for specs and
 * compatibility) and lets the user download and open its brochure PDF, share the product link, or
 * send a help email. addLayoutView builds the views and reads the productId extra. It then sets up
 * the tabs and the share handlers, and restores this product's last downloaded brochure from
 * preferences to decide whether the download icon means "download" or "open". Pages fill in the
 * title, code, image and brochure through the public setters. A download goes through
 * presenter.getConfigurationDownPdf; its listener stores the file under pid-based keys and posts
 * message 1 to handler, which opens the file.
 */
package com.lenovo.psref.view;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.facebookmessenger.FacebookMessenger;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.ProdutesThreeLevelFragmentAdapter;
import com.lenovo.psref.bean.BottomBean;
import com.lenovo.psref.dialog.ShareDialog;
import com.lenovo.psref.fragment.AccyOverViewFrament;
import com.lenovo.psref.fragment.AccySpecFragment;
import com.lenovo.psref.listener.DownPdfListener;
import com.lenovo.psref.listener.IChangePartCallBack;
import com.lenovo.psref.listener.ShareListener;
import com.lenovo.psref.myView.MaterialTabLayout;
import com.lenovo.psref.utils.DialogUtils;
import com.lenovo.psref.utils.FileUtils;
import com.lenovo.psref.utils.MyUtils;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.utils.TimeUtils;
import com.mob.MobSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class AccyProdutInfoActivity extends BaseSearchActivity {

    private MaterialTabLayout tabLayout;

    private ViewPager viewPager;
    private TextView tv_code, tv_title,tv_brochure;
    /**
     * Brochure address and file name, both set only by setBrochureUrl; until then the download
     * request and the help email get empty strings.
     */
    private String brochureUrl = "";
    private String FileName = "";
    private View toastRoot;
    private TextView tvMessage;
    private ShareDialog sharedialog;
    private RelativeLayout configuration_rl_down_pdf,configuration_rl_down_pdf_rl;
    private ImageView imgDownPdf, imgPdfDownLoad;
    private TextView tvDownLoadPb;
    /**
     * Rebuilt on each showShare call; holds the parameters of the latest ShareSDK share.
     */
    private Platform.ShareParams sp;
    private String  productUrl = "";
    /**
     * Image for the web-page share card; stays empty unless setImageurl is called.
     */
    private String imageurl="";
    private String pid;
    /**
     * Folder and name of the downloaded brochure, filled from preferences in addLayoutView or from
     * downSuccess, and used together to open the file.
     */
    private String pdfPath, pdfName;

    @Override
    public View addLayoutView() {
        View view = View.inflate(this, R.layout.activity_accy_product_info, null);
        toastRoot = LayoutInflater.from(this).inflate(R.layout.my_toast, null);
        tvMessage = toastRoot.findViewById(R.id.mytoast_message);
        sharedialog = new ShareDialog(this);
        tabLayout = view.findViewById(R.id.productes_three_level_tab);
        viewPager = view.findViewById(R.id.accy_productes_vp);
        tv_code = view.findViewById(R.id.tv_code);
        tv_title = view.findViewById(R.id.tv_title);
        tv_brochure = view.findViewById(R.id.tv_brochure);
        configuration_rl_down_pdf = view.findViewById(R.id.configuration_rl_down_pdf);
        configuration_rl_down_pdf_rl = view.findViewById(R.id.configuration_rl_down_pdf_rl);
        configuration_rl_down_pdf_rl.setVisibility(View.GONE);
        imgPdfDownLoad = view.findViewById(R.id.configuration_img_pdf_down_load);
        tvDownLoadPb = view.findViewById(R.id.load_dialog_tv_progress);
        imgDownPdf = view.findViewById(R.id.configuration_img_pdf_down);
        configuration_rl_down_pdf.setOnClickListener(this);
        // pid must be read before initTab, since both spec fragments are built with it, and before
        // the preference keys below, which are pid followed by a suffix.
        pid=getIntent().getStringExtra("productId");
        productUrl="https://products.example/accessory/"+pid;
        view.findViewById(R.id.ivMore).setOnClickListener(this);
        initTab();
        getDialogClick();
        // The same three keys that downSuccess writes, so each product remembers its own brochure
        // file and when it was saved.
        String urlKey =pid+"pdfurl";
        String nameKey = pid+"pdfname";
        String timeKey = pid+"pdftime";
        String pdfPathL = PreferencesUtils.getStringValue(urlKey, AccyProdutInfoActivity.this);
        String pdfNameL = PreferencesUtils.getStringValue(nameKey, AccyProdutInfoActivity.this);
        long time = PreferencesUtils.getLongValue(timeKey, AccyProdutInfoActivity.this);
        if (!TextUtils.isEmpty(pdfPathL) || pdfPathL != null) {
            pdfPath = pdfPathL;
        }
        if (!TextUtils.isEmpty(pdfNameL) || pdfNameL != null) {
            pdfName = pdfNameL;
        }
        if (!TextUtils.isEmpty(timeKey) || timeKey != null) {
            Date d = new Date();
            long times = d.getTime();
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(times);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(time);
            // Local days, so a brochure from today or yesterday counts as current and one from an
            // earlier month does not.
            long day1 = TimeUtils.localDay(calendar1);
            long day2 = TimeUtils.localDay(calendar2);
            // A stored time of 0 means no saved brochure and leaves the icon unselected, so a tap
            // downloads. Otherwise, with today as day 100, a file saved on day 99 or 100 passes 99
            // <= day2, the icon is selected and a tap opens the file; one saved on day 98 fails
            // the test and is downloaded again. The icon is made visible on both branches.
            if (time != 0 && day1 - 1 <= day2) {
                imgDownPdf.setVisibility(View.VISIBLE);
                imgDownPdf.setSelected(true);
            } else {
                imgDownPdf.setVisibility(View.VISIBLE);
                imgDownPdf.setSelected(false);
            }
        }
        return view;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    @Override
    public String activityFlag() {
        return null;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void viewManipulation() {
    }

    public void setBrochureUrl(String brochureUrl, String filename) {
        // An empty address hides the brochure label and the download button; nothing in this class
        // shows them again, and the values are stored either way.
        if (TextUtils.isEmpty(brochureUrl)) {
            tv_brochure.setVisibility(View.GONE);
            configuration_rl_down_pdf.setVisibility(View.GONE);
        }
        this.brochureUrl = brochureUrl;
        this.FileName = filename;
    }

    public void setTitle(String tvTitle) {
        tv_title.setText(tvTitle);
    }

    public void setCode(String code) {
        tv_code.setText(code);
    }
    public String getPid() {
        return pid;
    }

    private void initTab() {
        // Titles and fragments are matched by position, so the two lists must keep the same length
        // and order.
        List<String> titles = new LinkedList<>();
        titles.add("Overview");
        titles.add("Spec");
        titles.add("Compatibility");
        List fragments = new LinkedList<>();
        fragments.add(new AccyOverViewFrament());
        // V is the current time in milliseconds, placed in both the query and the hash route, so
        // each opening of this screen requests a URL that differs from earlier ones.
        long V=System.currentTimeMillis();
        fragments.add(new AccySpecFragment("https://products.example/html/acc/?V="+V+"#/accySpec?V="+V,pid));
        fragments.add(new AccySpecFragment("https://products.example/html/acc/?V="+V+"#/accyCompatibility?V="+V,pid));
        ProdutesThreeLevelFragmentAdapter produtesThreeLevelFramentAdapter = new ProdutesThreeLevelFragmentAdapter
                (getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(produtesThreeLevelFramentAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(produtesThreeLevelFramentAdapter);
        // With three pages, a limit of 3 keeps every tab's fragment alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(3);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.configuration_rl_down_pdf:
                // Selected means a current brochure is on disk (set in addLayoutView or after
                // message 1); otherwise the tap swaps the icon for the progress layout with a
                // spinning image and starts the download.
                if (!imgDownPdf.isSelected()) {//download
                    configuration_rl_down_pdf_rl.setVisibility(View.VISIBLE);
                    imgDownPdf.setVisibility(View.GONE);
                    Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.load_anim);
                    LinearInterpolator lin = new LinearInterpolator();
                    operatingAnim.setInterpolator(lin);
                    if (operatingAnim != null) {
                        imgPdfDownLoad.startAnimation(operatingAnim);
                    }
                    dowloadPdfByPdfUrl();
                } else {//open
                    // The file is opened only when it still exists; if it is gone, the tap does
                    // nothing and the icon stays selected.
                    File f = new File(pdfPath, pdfName);
                    if (f.exists()) {
                        FileUtils.openPDF(this, pdfPath + pdfName);
                    }
                }
                break;
            case R.id.ivMore:
                // The chosen item is recognised by comparing its title with the same string
                // resources, so these titles and the checks in onCallBack must change together.
                List<BottomBean> listData=new ArrayList<>();
                listData.add(new BottomBean(getString(R.string.txt_share_item),true));
                listData.add(new BottomBean(getString(R.string.txt_help_contact),true));
                DialogUtils.showRecycleBottomAllDialog(this, listData,new IChangePartCallBack<BottomBean>() {
                    @Override
                    public void onCallBack(BottomBean bean) {
                        if(TextUtils.equals(bean.getTitle(),getString(R.string.txt_share_item))){
                            if (sharedialog != null) {
                                sharedialog.show();
                            }
                        }else if(TextUtils.equals(bean.getTitle(),getString(R.string.txt_help_contact))){
                            MyUtils.sendEmail(AccyProdutInfoActivity.this,brochureUrl,"contact@support.example");
                        }
                    }
                });
                break;
        }
    }


    /**
     * Registers the share dialog's item handler once, from addLayoutView. The dialog reports each
     * item by its icon's drawable id, which is what the switch matches. Facebook, Messenger and
     * WhatsApp first check that their app package is installed and show the custom toast
     * otherwise; copy link puts productUrl on the clipboard.
     */
    private void getDialogClick() {
        if (sharedialog != null) {
            sharedialog.setOnItemClickLitener(new ShareDialog.OnItemClickLitener() {
                @Override
                public void onItemClick(int id) {
                    switch (id) {
                        case R.drawable.icon_email:
                            showShare(Email.NAME);
                            break;
                        case R.drawable.icon_facebook:
                            if (MyUtils.checkApkExist(AccyProdutInfoActivity.this, "com.facebook.katana")) {
                                showShare(Facebook.NAME);
                            } else {
                                MyUtils.showToast(toastRoot, tvMessage, getString(R.string.cannot_fount_facebook), AccyProdutInfoActivity.this);
                            }
                            break;
                        case R.drawable.icon_facebook_message:
                            if (MyUtils.checkApkExist(AccyProdutInfoActivity.this, "com.facebook.orca")) {
                                showShare(FacebookMessenger.NAME);
                            } else {
                                MyUtils.showToast(toastRoot, tvMessage, getString(R.string.cannot_fount_messenger), AccyProdutInfoActivity.this);

                            }
                            break;
                        case R.drawable.icon_copy_link:
                            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            cm.setText(productUrl);
                            Toast.makeText(AccyProdutInfoActivity.this, "复制成功!", Toast.LENGTH_LONG).show();
                            break;
                        case R.drawable.icon_wechat:
                            showShare(Wechat.NAME);
                            break;
                        case R.drawable.icon_wechat_quan:
                            showShare(WechatMoments.NAME);
                            break;
                        case R.drawable.icon_whatsapp:
                            if (MyUtils.checkApkExist(AccyProdutInfoActivity.this, "com.whatsapp")) {
                                showShare(WhatsApp.NAME);
                            } else {
                                MyUtils.showToast(toastRoot, tvMessage, getString(R.string.cannot_fount_whatsapp), AccyProdutInfoActivity.this);

                            }
                            break;
                        default:
                            break;
                    }

                }
            });
        }
    }

    /**
     * Email and WhatsApp go through system intents rather than ShareSDK, so the platform fetched
     * here is used only for the other choices. The policy grant is reported to MobSDK on every
     * call, before the platform is fetched.
     */
    private void showShare(String platformNAME) {
        MobSDK.submitPolicyGrantResult(true);
        Platform platform = ShareSDK.getPlatform(platformNAME);
        sp = new Platform.ShareParams();
        if (platformNAME.equals(Email.NAME)) {
            try {
                // ACTION_SENDTO with a bare mailto: URI limits the choice to mail apps; if none
                // can handle it, startActivity throws and the catch shows the un_found_email
                // toast.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, tv_title.getText().toString());
                intent.putExtra(Intent.EXTRA_TEXT, productUrl);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(R.string.un_found_email), Toast.LENGTH_SHORT).show();
            }
        } else if (WhatsApp.NAME.equals(platformNAME)) {
            try {
                Intent i = new Intent(Intent.ACTION_SEND);
                // Setting the package sends the text straight to WhatsApp without a chooser.
                i.setPackage("com.whatsapp");
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, productUrl);
                startActivity(i);
            } catch (Exception e) {
                MyUtils.showToast(toastRoot, tvMessage, getString(R.string.cannot_fount_whatsapp), this);
            }
        } else if (FacebookMessenger.NAME.equals(platformNAME)) {
            // Messenger gets the product URL as plain text; every other platform gets a web-page
            // card with the title, image and URL.
            sp.setShareType(Platform.SHARE_TEXT);
            sp.setText(productUrl);
            platform.setPlatformActionListener(new ShareListener());
            platform.share(sp);
        } else {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitle(tv_title.getText().toString());
            sp.setImageUrl(imageurl);
            sp.setUrl(productUrl);
            platform.setPlatformActionListener(new ShareListener());
            platform.share(sp);
        }

    }

    /**
     * Undoes what a tap on the download icon started. Message 1 then selects the icon; a failure
     * leaves it unselected so that a tap downloads again.
     */
    private void stopPdfSpinner() {
        if (imgPdfDownLoad.getAnimation() != null) {
            imgPdfDownLoad.clearAnimation();
        }
        configuration_rl_down_pdf_rl.setVisibility(View.GONE);
        imgDownPdf.setVisibility(View.VISIBLE);
    }

    /**
     * Created with the activity, so it delivers messages on the thread that built the activity;
     * this lets downSuccess update views by posting message 1 here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    stopPdfSpinner();
                    imgDownPdf.setSelected(true);
                    //open
                    File f = new File(pdfPath, pdfName);
                    if (f.exists()) {
                        FileUtils.openPDF(AccyProdutInfoActivity.this, pdfPath + pdfName);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The callbacks rely on presenter from the base activity. Failure and progress wrap their view
     * changes in runOnUiThread, and success posts to handler, so views are touched only on the
     * activity's thread, whichever thread calls the listener.
     */
    private void dowloadPdfByPdfUrl() {
        presenter.getConfigurationDownPdf(this, brochureUrl, FileName, new DownPdfListener() {
            @Override
            public void downSuccess(String path, String name) {
                String urlKey =pid+"pdfurl";
                String nameKey = pid+"pdfname";
                String timeKey = pid+"pdftime";
                // Saved before message 1 is posted, so the next opening of this product finds the
                // file and its save time even if this screen closes first.
                PreferencesUtils.saveKeyValue(urlKey, path, AccyProdutInfoActivity.this);
                PreferencesUtils.saveKeyValue(nameKey, name, AccyProdutInfoActivity.this);
                // This save time is what addLayoutView compares day by day to decide whether the
                // brochure is still current.
                PreferencesUtils.saveKeyValue(timeKey, new Date().getTime(), AccyProdutInfoActivity.this);
                pdfPath = path;
                pdfName = name;
                // Waits one second on the listener's thread before message 1 hides the progress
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
            public void downFail(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopPdfSpinner();
                    }
                });
            }

            @Override
            public void downProgress(final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress shows as a percentage such as "42%".
                        tvDownLoadPb.setText(progress + "%");
                    }
                });
            }
        });
    }

}
