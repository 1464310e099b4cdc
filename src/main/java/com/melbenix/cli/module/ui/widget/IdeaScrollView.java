package com.melbenix.cli.module.ui.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll view split into sections: arrayDistance holds the scroll offset at which each section
 * starts (ascending). getPosition is the section at the current scroll offset; setPosition
 * scrolls smoothly to a section's start.
 */
public class IdeaScrollView extends NestedScrollView {
    private final List<Integer> arrayDistance = new ArrayList<>();

    public IdeaScrollView(Context context) {
        super(context);
    }

    public IdeaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArrayDistance(List<Integer> arrayDistance) {
        this.arrayDistance.clear();
        this.arrayDistance.addAll(arrayDistance);
    }

    /** The last section whose start the scroll offset has reached, 0 before any section is known. */
    public int getPosition() {
        int scrollY = getScrollY();
        int position = 0;
        for (int i = 0; i < arrayDistance.size(); i++) {
            if (scrollY >= arrayDistance.get(i)) {
                position = i;
            }
        }
        return position;
    }

    /** Scrolls to the start of a section; does nothing for an unknown section or the one already shown. */
    public void setPosition(int position) {
        if (position < 0 || position >= arrayDistance.size() || position == getPosition()) {
            return;
        }
        smoothScrollTo(0, Math.max(arrayDistance.get(position), 0));
    }
}
