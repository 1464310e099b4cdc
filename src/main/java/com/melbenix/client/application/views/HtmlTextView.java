/*
 * Builds an HTML string in a private buffer through chainable calls and renders it into this text
 * view with Html.fromHtml. The addHtmlText, setPrice and setHtmlText calls first wipe both the
 * buffer and the displayed text, while goonAdd and goonsmallAdd append to a buffer that must
 * already be non-empty. Nothing new appears until show or showWithImg is called. Colours arrive as
 * resource ids and become #rrggbb strings for font tags, and image tags carry a drawable resource
 * id that showWithImg resolves through the inline image getter.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * @descript: 支持Html的TextView
 */
public class HtmlTextView extends AppCompatTextView {
    /**
     * Pending markup; emptied by clear and read only by show and showWithImg.
     */
    private StringBuilder sb;

    public HtmlTextView(Context context) {
        super(context);
        sb = new StringBuilder("");
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sb = new StringBuilder("");
    }

    public void show() {
        this.setText(Html.fromHtml(sb.toString()));
    }

    public void showWithImg() {
        // Passes the image getter so img tags written by the image variant of addHtmlText become
        // drawables; no tag handler is used.
        this.setText(Html.fromHtml(sb.toString(), imageGetter, null));
    }

    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // The src attribute must be a decimal drawable resource id, as the image variant of
            // addHtmlText writes it; anything else makes parseInt throw NumberFormatException.
            int rId = Integer.parseInt(source);
            Drawable drawable = getResources().getDrawable(rId);
            //必须设置图片的大小否则不显示图片
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };

    public HtmlTextView addHtmlText(Context ctx, int strResourceId, int colorResId) {
        String htmlTextString = ctx.getResources().getString(strResourceId);
        return addHtmlText(ctx, htmlTextString, colorResId);
    }
    public HtmlTextView addHtmlText(Context ctx, int strResourceId, int colorResId, boolean b) {
        String htmlTextString = ctx.getResources().getString(strResourceId);
        return addHtmlText(ctx, htmlTextString, colorResId, b);
    }

    /**
     * @param htmlContent 增加文本
     */
    public HtmlTextView addHtmlText(Context ctx, String htmlContent, int colorResId) {
        clear();
        String htmlColorStr = colorToHexString(ctx, colorResId);
        sb.append("<font color='" + htmlColorStr + "'>" + htmlContent + "</font>");
        return this;
    }

    /**
     * 添加带Img的文本
     */
    public HtmlTextView addHtmlText(Context ctx, String htmlContent, int colorResId, int res) {
        clear();
        String htmlColorStr = colorToHexString(ctx, colorResId);
        // Writes the int resource id as the img src so the image getter can parse it back; two
        // non-breaking spaces separate the image from the text.
        sb.append("<img src=\"" + res + "\" padding-bottom:100px /><font color='" + htmlColorStr + "'>&nbsp;&nbsp;" + htmlContent + "</font>");
        return this;
    }

    public HtmlTextView addHtmlText(Context ctx, String htmlContent, int colorResId, boolean defaultFont) {
        if (!defaultFont) {
            return addHtmlText(ctx, htmlContent, colorResId);
        }
        clear();
        String htmlColorStr = colorToHexString(ctx, colorResId);
        sb.append("<font face='sans_serif' color='" + htmlColorStr + "'>" + htmlContent + "</font>");
        return this;
    }

    public HtmlTextView goonAdd(Context ctx, int strResourceId, int colorResId) {
        // Continuing requires a buffer already started by addHtmlText, setPrice or setHtmlText; on
        // an empty buffer it returns null and appends nothing, so a further chained call would be
        // made on null.
        if (TextUtils.isEmpty(sb.toString())) {
            return null;
        }
        String htmlTextString = ctx.getResources().getString(strResourceId);
        return goonAdd(ctx, htmlTextString, colorResId);
    }

    public HtmlTextView goonAdd(Context ctx, int strResourceId, int colorResId, boolean defaultFont) {
        if (TextUtils.isEmpty(sb.toString())) {
            return null;
        }
        String htmlTextString = ctx.getResources().getString(strResourceId);
        return goonAdd(ctx, htmlTextString, colorResId, defaultFont);
    }

    public HtmlTextView goonAdd(Context ctx, String htmlContent, int colorResId) {
        if (TextUtils.isEmpty(sb.toString())) {
            return null;
        }
        String htmlColorStr = colorToHexString(ctx, colorResId);
        sb.append("<font color='" + htmlColorStr + "'>" + htmlContent + "</font>");
        return this;
    }
    public HtmlTextView goonsmallAdd(Context ctx, String htmlContent, int colorResId) {
        if (TextUtils.isEmpty(sb.toString())) {
            return null;
        }
        String htmlColorStr = colorToHexString(ctx, colorResId);
        sb.append("<small><font color='" + htmlColorStr + "'>" + htmlContent + "</font></small>");
        return this;
    }


    /**
     * The emptiness check comes before the font flag, so the non-default path gets the same null
     * rule before delegating to the three-argument variant.
     */
    public HtmlTextView goonAdd(Context ctx, String htmlContent, int colorResId, boolean defaultFont) {
        if (TextUtils.isEmpty(sb.toString())) {
            return null;
        }
        if (!defaultFont) {
            return goonAdd(ctx, htmlContent, colorResId);
        }
        String htmlColorStr = colorToHexString(ctx, colorResId);
        sb.append("<font face='sans_serif' color='" + htmlColorStr + "'>" + htmlContent + "</font>");
        return this;
    }

    public HtmlTextView setPrice(Context ctx, String htmlContent, int colorResId) {
        clear();
        String htmlColorStr = colorToHexString(ctx, colorResId);
        // The escaped character is shrunk by two nested small tags ahead of the content, and both
        // parts use sans_serif in the same colour.
        sb.append("<small><small><font face='sans_serif' color='" + htmlColorStr + "'>\uffe5</font></small></small><font face='sans_serif' color='" + htmlColorStr + "'>" + htmlContent + "</font>");
        return this;
    }

    /**
     * 添加HTML文本
     */
    public HtmlTextView setHtmlText(String htmlContent) {
        clear();
        // Content must be non-null because it is trimmed; it is used as raw markup with no colour
        // wrapper.
        sb.append(htmlContent.trim());

        return this;
    }

    private static String colorToHexString(Context ctx, int colorResId) {
        int colorValue = ActivityCompat.getColor(ctx, colorResId);
        // Drops the first two hex digits, the alpha byte: an opaque 0xFF1A9DFF gives "ff1a9dff",
        // then "1a9dff", so the result is "#1a9dff".
        return String.format("#%s", Integer.toHexString(colorValue).substring(2));
    }

    private void clear() {
        // Also clears the shown text, so an old render is not left on screen while the restarted
        // buffer waits for show.
        this.setText("");
        sb.delete(0, sb.length());
    }
}
