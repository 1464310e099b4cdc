/*
 * Declares two callbacks, each passing one int: floor and y.
 */
package com.melbenix.client.application.interfaces;

public interface MyOnScrollListener {
    void onScroll(int floor);
    void onCurrentY(int y);
}
