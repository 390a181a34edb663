/*
 * A full-width popup that shows an HTML note. It turns list-item tags into line breaks, sets ® as
 * a small superscript, and makes each link a clickable span that opens a VIEW intent and is drawn
 * in #6258b6. Being focusable and touchable outside, it closes on back or on a tap outside it.
 */
package com.lenovo.psref.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.psref.R;

public class NotePopupWindow extends PopupWindow {

    private Context context;
    private String note;


    public NotePopupWindow(Context context, String note) {

        this.context = context;
        this.note = note;

        initView();
    }

    private void initView() {
        View mPopview = View.inflate(context, R.layout.note_popupwindows, null);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in_slow);
        mPopview.startAnimation(animation);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // An empty drawable is set as the background so that the outside-touch and back handling
        // of PopupWindow take effect.
        BitmapDrawable bitmap = new BitmapDrawable();

        setBackgroundDrawable(bitmap);
        setFocusable(true);

        setOutsideTouchable(true);
        setContentView(mPopview);

        update();

        TextView text = (TextView) mPopview.findViewById(R.id.mytoast_message);
        // For example, "<li>A</li><li>B" becomes "A</li><br/>B", so the items render on separate
        // lines without bullets.
        note = note.replace("</li><li>", "<br/>")
                .replace("<li>", "")
                .replace("&reg;", "<sup><small>&reg;</small></sup>");

        text.setText(getClickableHtml(note));
        // Without LinkMovementMethod the TextView would not pass taps on to the clickable spans.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Parses the HTML, then adds a ClickableSpan over the range of each URLSpan, so every link
     * gets the custom click and color below.
     */
    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        // The range and flags are copied from the URLSpan, so the new span covers exactly the same
        // text.
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                String url = urlSpan.getURL();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the color is set and super is not called, so no underline is added to the
                // link.
                ds.setColor(Color.parseColor("#6258b6"));
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }
}
