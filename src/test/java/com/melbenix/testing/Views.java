package com.melbenix.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What a screen, row or dialog shows: the texts of its visible views. */
public final class Views {
    private Views() {
    }

    /** The texts of the visible TextViews under the view, in layout order, one a line. */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
