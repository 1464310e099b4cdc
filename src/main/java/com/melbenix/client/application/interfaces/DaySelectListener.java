package com.melbenix.client.application.interfaces;

import com.tubb.calendarselector.library.FullDay;

/**
 * The interface Day select listener.
 */
public interface DaySelectListener {
    /**
     * On select.
     *
     * @param fullDay the full day
     */
    void onSelect(FullDay fullDay);

    /**
     * On up select.
     *
     * @param fullDay the full day
     */
    void onUpSelect(FullDay fullDay);

    /**
     * On next select.
     *
     * @param fullDay the full day
     */
    void onNextSelect(FullDay fullDay);
}
