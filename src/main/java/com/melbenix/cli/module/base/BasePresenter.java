/*
 * Holds the model and view for a presenter and derives mContext from the kind of view, once, in
 * the constructor.
 */
package com.melbenix.cli.module.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

public abstract class BasePresenter<M extends BaseViewModel, V extends IBaseView> {

    protected M mModel;
    protected V mView;
    protected Context mContext;

    public BasePresenter(M model, V view) {
        this.mModel = model;
        this.mView = view;
        initContext();
    }

    /**
     * 根据view的类型确定context
     */
    private void initContext() {
        if (mView instanceof Fragment) {
            mContext = ((Fragment) mView).getActivity();
        } else if (mView instanceof AlertDialog) {
            mContext = ((AlertDialog) mView).getContext();
        } else if (!(mView instanceof EmptyIBaseView)) {
            // Reached for any view that is not a Fragment, AlertDialog or EmptyIBaseView, so such
            // a view must be an Activity or this cast throws ClassCastException. An EmptyIBaseView
            // leaves mContext null.
            mContext = (Activity) mView;
        }
    }

}
