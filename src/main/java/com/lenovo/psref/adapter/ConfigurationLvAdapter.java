/*
 * Fills a list of specification rows for one configuration: each SpecDataBean becomes a row with
 * its name, an optional heading, a note icon and an HTML body. getView joins the content lines
 * with <br/> and passes them through getClickableHtml, which calls setLinkClickable for each link
 * so that a tap opens AllWebViewActivity instead of the default link handling. Long-pressing the
 * body offers a copy popup. Tapping the note icon shows the note lines in a NotePopupWindow
 * centred over the list.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.bean.ComparePhotosBean;
import com.lenovo.psref.dialog.NotePopupWindow;
import com.lenovo.psref.utils.CopyPopWindow;
import com.lenovo.psref.utils.MyUtils;
import com.lenovo.psref.view.AllWebViewActivity;

import java.util.List;

/**
 * The list passed in is held by reference and read on each getCount and getView call, so changes
 * to it show once the owner calls notifyDataSetChanged.
 */
public class ConfigurationLvAdapter extends BaseAdapter {
    private Context context;
    private String systemFlag;
    private List<ComparePhotosBean.SpecDataBean> compareDetailsEntityList;

    public ConfigurationLvAdapter(Context context, List<ComparePhotosBean.SpecDataBean> compareDetailsEntityList, String systemFlag) {
        this.context = context;
        this.systemFlag = systemFlag;
        this.compareDetailsEntityList = compareDetailsEntityList;
    }

    @Override
    public int getCount() {
        return compareDetailsEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return compareDetailsEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final   ViewGroup parent) {
        // Every call inflates a new row and builds its holder from scratch; the recycled
        // convertView is not used, so no state from an earlier row carries over.
        View view = LayoutInflater.from(context).inflate(R.layout.configuration_lv_item, null);
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvTitle = view.findViewById(R.id.configuration_lv_item_tv_title);
        viewHolder.tvMessage = view.findViewById(R.id.configuration_lv_item_tv);
        viewHolder.tvBigTitle = view.findViewById(R.id.configuration_lv_item_title);
        viewHolder.iv_note = view.findViewById(R.id.iv_note);
        view.setTag(viewHolder);
        viewHolder.tvTitle.setText(compareDetailsEntityList.get(position).getName());

        // The heading is shown only when the bean has a non-empty title; otherwise it is set GONE
        // so it takes no space in the row.
        if (!TextUtils.isEmpty(compareDetailsEntityList.get(position).getTitle())) {
            viewHolder.tvBigTitle.setText(compareDetailsEntityList.get(position).getTitle());
            viewHolder.tvBigTitle.setVisibility(View.VISIBLE);

        } else {
            viewHolder.tvBigTitle.setVisibility(View.GONE);
        }
        // Declared final because the note icon's click listener below reads it; the icon is
        // visible, and so tappable, only when this list is non-null and non-empty.
        final List<String> note = compareDetailsEntityList.get(position).getNote();
        if (note != null && !note.isEmpty()) {
            viewHolder.iv_note.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_note.setVisibility(View.GONE);
        }
        List<String> content = compareDetailsEntityList.get(position).getContent();
        if (content != null && !content.isEmpty()) {
            // Lines are joined with <br/> between them but not after the last, e.g. ["8 GB", "16
            // GB"] becomes "8 GB<br/>16 GB", which Html.fromHtml renders as two lines.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < content.size(); i++) {
                if (i != (content.size() - 1)) {
                    builder.append(content.get(i) + "<br/>");
                } else {
                    builder.append(content.get(i));
                }
            }
            // LinkMovementMethod is what lets the ClickableSpans from getClickableHtml receive
            // taps; when content is null or empty, neither the text nor the movement method is
            // set.
            viewHolder.tvMessage.setText(getClickableHtml(builder.toString()));
            viewHolder.tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The copy popup receives the displayed plain text from getText().toString(), so HTML
        // markup and link targets are not included.
        viewHolder.tvMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CopyPopWindow copyPopWindow = new CopyPopWindow(context, viewHolder.tvMessage.getText().toString());
                final int[] location = new int[2];
                v.getLocationOnScreen(location);  //点击的位置
                copyPopWindow.setOutsideTouchable(true);
                // The popup is anchored under the title view rather than the pressed view, shifted
                // 40 px left and up by its own height minus 10, so it sits over the title.
                copyPopWindow.showAsDropDown(viewHolder.tvTitle, -40, -copyPopWindow.getHeight() + 10);
                copyPopWindow.setOnclickCopyLisenter(new CopyPopWindow.OnclickCopyLisenter() {
                    @Override
                    public void onclick() {
                        MyUtils.showToast(viewHolder.tvTitle.getText()+" Copy Success",context);
                    }
                });
                return true;
            }
        });
        // The note text is rebuilt on each tap with the same <br/> joining as the content, so
        // three notes give two separators.
        viewHolder.iv_note.setOnClickListener((View v) -> {
            StringBuilder builderNote = new StringBuilder();
            for (int i = 0; i < note.size(); i++) {
                if (i != (note.size() - 1)) {
                    builderNote.append(note.get(i) + "<br/>");
                } else {
                    builderNote.append(note.get(i));
                }
            }
            NotePopupWindow notePopupWindow = new NotePopupWindow(context,builderNote.toString());
            notePopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        });
        return view;
    }

    //将®改为上标，并让链接在应用内网页打开
    private CharSequence getClickableHtml(String text) {
        // The &reg; entity is wrapped before parsing, e.g. "Brand&reg; X1" becomes
        // "Brand<sup><small>&reg;</small></sup> X1", so the mark renders small and raised.
        Spanned html = Html.fromHtml(text.replace("&reg;", "<sup><small>&reg;</small></sup>"));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(html);
        // Each URLSpan is replaced by a ClickableSpan over the same range.
        URLSpan[] spans = spannableStringBuilder.getSpans(0, html.length(), URLSpan.class);
        for (URLSpan span : spans) {
            setLinkClickable(spannableStringBuilder, span);
        }
        return spannableStringBuilder;
    }

    //在原链接的位置设置可点击的span
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        // The new span copies the URLSpan's start, end and flags so it covers exactly the same
        // characters with the same expansion behaviour.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            // Opens the link's URL inside the app by passing it to AllWebViewActivity as the "url"
            // extra, started from the adapter's context.
            public void onClick(View view) {
                String url = urlSpan.getURL();
                Intent web = new Intent(context, AllWebViewActivity.class);
                web.putExtra("url", url);
                context.startActivity(web);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#6258b6"));
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        // Removing the URLSpan leaves only the ClickableSpan on that range, so a tap reaches this
        // handler and not the URLSpan's own.
        clickableHtmlBuilder.removeSpan(urlSpan);
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvMessage;
        TextView tvBigTitle;
        ImageView iv_note;
    }
}
