/*
 * setShowData first sets the full text, then uses post to wait until the TextView has laid it out
 * and can report a line count. Only text longer than MAX_LINES lines is replaced by a cut copy
 * that ends in the MORE link. Shorter text, or a view that has no layout yet, keeps the full text.
 */
package com.melbenix.client.application.utils;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a long text in at most MAX_LINES lines: when it does not fit, it is cut and ends with a
 * clickable "...全文" that calls the OnSpanTextClickListener.
 */
public class TextMoreUtil {
    private static final int MAX_LINES = 3;
    private static final String MORE = "...全文";

    public interface OnSpanTextClickListener {
        void onClick(View view, SpannableString spannableString);
    }

    private OnSpanTextClickListener onSpanTextClickListener;

    public void setOnSpanTextClickListener(OnSpanTextClickListener listener) {
        this.onSpanTextClickListener = listener;
    }

    public void setShowData(final TextView textView, final String text) {
        final String content = text == null ? "" : text;
        textView.setText(content);
        textView.post(() -> {
            Layout layout = textView.getLayout();
            if (layout == null || layout.getLineCount() <= MAX_LINES) {
                return;
            }
            // The cut leaves room for MORE, which is 5 characters, where the last shown line ends.
            // If the third line ends at index 60, end is 55, the shown text is content[0,55) plus
            // MORE, and the link spans 55 to 60. Math.max keeps end at 0 when the lines are very
            // short.
            int end = Math.max(0, layout.getLineEnd(MAX_LINES - 1) - MORE.length());
            final SpannableString spannable = new SpannableString(content.substring(0, end) + MORE);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The listener field is read at click time, so a listener set after
                    // setShowData still gets the click, and it receives the cut text.
                    if (onSpanTextClickListener != null) {
                        onSpanTextClickListener.onClick(widget, spannable);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#3F9BFF"));
                    ds.setUnderlineText(false);
                }
            }, end, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
            // Without LinkMovementMethod the ClickableSpan would receive no touch events.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        });
    }
}
