/*
 * Turns AppBarLayout offset callbacks into states: each offset is compared with the previous one
 * and with a switch point at three quarters of the scroll range. onStateChanged fires only when
 * the new state differs from the stored one, while onDistanceChanged fires on every callback with
 * the absolute distance and its share of the range.
 */
package com.melbenix.cli.module.ui.widget

import android.support.design.widget.AppBarLayout

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    /**
     * 当前状态
     */
    private var mCurrentState = State.EXPANDED

    /**
     * 上一步的偏移量
     */
    var preDistance = 0

    enum class State {
        EXPANDED, COLLAPSED, BETWEEN, ANIMATEIN, ANIMATEOUT
    }

    /**
     * Checks run in order, so crossing the switch point beats full collapse. With a range of 200
     * (switch point 150), moving from 100 to 200 reports ANIMATEIN, and only a later callback
     * still at 200 reports COLLAPSED; moving instead from 160 to 170 reports BETWEEN.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        val switchPoint: Double = appBarLayout.totalScrollRange * 0.75
        val distance = Math.abs(i)
        // mCurrentState starts as EXPANDED, so a first callback at offset 0 fires no state change.
        if (distance == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED)
            }
            mCurrentState = State.EXPANDED
        } else if (distance >= switchPoint && preDistance < switchPoint) {
            //到达状态切换点，并且往上走的时候
            if (mCurrentState != State.ANIMATEIN) {
                onStateChanged(appBarLayout, State.ANIMATEIN)
            }
            mCurrentState = State.ANIMATEIN
        } else if (distance <= switchPoint && preDistance > switchPoint) {
            //到达状态点，并且往下走的时候
            if (mCurrentState != State.ANIMATEOUT) {
                onStateChanged(appBarLayout, State.ANIMATEOUT)
            }
            mCurrentState = State.ANIMATEOUT
        } else if (distance >= appBarLayout.totalScrollRange) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED)
            }
            mCurrentState = State.COLLAPSED
        } else {
            if (mCurrentState != State.BETWEEN) {
                onStateChanged(appBarLayout, State.BETWEEN)
            }
            mCurrentState = State.BETWEEN
        }
        onDistanceChanged(appBarLayout, distance, distance.toFloat() / appBarLayout.totalScrollRange)
        // Stored after both callbacks, so during them preDistance still holds the previous
        // distance.
        preDistance = distance
    }

    /**
     * 偏移量改变时的回调
     */
    abstract fun onDistanceChanged(appBarLayout: AppBarLayout, distance: Int, distanceRate: Float)

    /**
     * 状态改变时的回调
     */
    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)

}
