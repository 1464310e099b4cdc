/*
 * Lets callers listen to tab events through the nested Tab and listener types instead of the
 * design library's own; each base-class event is relayed with the base tab wrapped.
 */
package com.melbenix.cli.module.ui.widget.customview;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * A tab strip (the design library's TabLayout) whose selection listeners get XTabLayout.Tab.
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call registers a separate adapter on the base class, so adding the same listener twice
     * makes it fire twice per event; a null listener fails only when the first event arrives.
     */
    public void addOnTabSelectedListener(final OnTabSelectedListener listener) {
        super.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new wrapper is made for every event, and Tab does not override equals, so
                // wrappers of the same tab never compare equal.
                listener.onTabSelected(new Tab(tab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                listener.onTabUnselected(new Tab(tab));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                listener.onTabReselected(new Tab(tab));
            }
        });
    }

    /** One tab of the strip. */
    public static class Tab {
        private final TabLayout.Tab tab;

        /**
         * Package-private, so only this package creates wrappers; the position is read from the
         * base tab on each call.
         */
        Tab(TabLayout.Tab tab) {
            this.tab = tab;
        }

        public int getPosition() {
            return tab.getPosition();
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
