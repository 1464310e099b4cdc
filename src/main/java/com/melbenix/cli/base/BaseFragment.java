/*
 * Gives every screen fragment a shared shell: onCreateView inflates a root layout, places the
 * subclass layout and a status view in its container, and binds the title-bar views with
 * ButterKnife. Loading, empty and error displays all pass through an EmptyViewDelegate built
 * around that status view. Initialisation is lazy: once the view is ready and the fragment has
 * been hinted visible, it builds the presenter and runs initView, initData and initEvent, and
 * later visible hints call refreshData instead. Custom state from onSaveState is kept inside the
 * arguments bundle under "saved_state" and handed back to onRestoreState.
 */
package com.melbenix.cli.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.melbenix.cli.R;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.base.IBaseView;
import com.melbenix.cli.module.ui.dialog.LoadingDialog;
import com.melbenix.cli.utils.EmptyViewDelegate;

import java.util.List;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IFragment, IBaseView {
    protected LoadingDialog mLoadingDialog;
    protected LinearLayout mRootView;
    protected P mPresenter;
    /**
     * Set after the first onFragmentVisible run; it decides between full initialisation and
     * refreshData on every later visible hint.
     */
    protected boolean isLoaded;
    Unbinder unbinder;
    protected Context mContext;
    RelativeLayout topView;
    TextView tvLeftTitle;
    ImageView ivBack;
    View viewLine;
    /**
     * Last bundle built by onSaveState, kept so the arguments can still be updated after the view
     * is gone.
     */
    private Bundle mSavedState;
    private boolean mIsActivityCreated;
    private EmptyViewDelegate mEmptyViewDelegate;
    private RelativeLayout relStatus;
    private RelativeLayout mContainerView;
    
    /**
     * Mirrors the latest setUserVisibleHint value; together with isViewReady it gates
     * onFragmentVisible.
     */
    private boolean isFragmentVisible;
    private boolean isViewReady;


    /**
     * This and the other status-view setters forward to mEmptyViewDelegate, which exists only
     * after onCreateView, so they must not be called before the view is created.
     */
    protected void setStatusImageViewLayoutParams(boolean isShowIv, int ivwidth, int ivHeight, int marginLeft, int marginTop) {
        mEmptyViewDelegate.setStatusImageViewLayoutParams(isShowIv, ivwidth, ivHeight, marginLeft, marginTop);
    }

    public void setRootViewMargin(int left, int top, int right, int bottom) {
        mEmptyViewDelegate.setRootViewMargin(left, top, right, bottom);
    }

    public void setLoadingViewCenter(boolean isCenter, int offset_DP) {
        mEmptyViewDelegate.setLoadingViewCenter(isCenter,offset_DP);
    }

    protected void setStatusViewText(String text) {
        mEmptyViewDelegate.setStatusViewText(text);
    }

    public void setTvCompleteLayoutParams(int marginLeft, int marginTop, int marginRight, int marginBottom, int width, int height,
                                          int textSize, int bgColor, String text, int textColor, View.OnClickListener listener) {
        mEmptyViewDelegate.setTvCompleteLayoutParams(marginLeft, marginTop, marginRight, marginBottom, width, height,
                textSize, bgColor, text, textColor, listener);
    }

    public void setTipsLayoutParams(int margin_top, int margin_bottom, int textSize_dp, int textColor) {
        mEmptyViewDelegate.setTipsLayoutParams(margin_top,margin_bottom,textSize_dp,textColor);
    }

    /**
     * 是否显示中间按钮
     *
     * @param isVisible
     */
    protected void setCenterBtnVisibility(boolean isVisible) {
        mEmptyViewDelegate.setCenterBtnVisibility(isVisible);
    }

    @Override
    public void setCurrentPageStatus(int currentPageStatus) {
        mEmptyViewDelegate.setCurrentPageStatus(currentPageStatus);
    }

    public void setTvCompleteLayoutParams(int margin_left, int margin_right, boolean isCenterParent, int height, String text, View.OnClickListener listener) {
        mEmptyViewDelegate.setTvCompleteLayoutParams(margin_left, margin_right, isCenterParent, height, text, listener);
    }

    protected void setCurrentPageStatus(int currentPageStatus, String errorText) {
        mEmptyViewDelegate.setCurrentPageStatus(currentPageStatus, errorText);
    }


    protected void setStatusViewBackgroundColor(int colorId) {
        mEmptyViewDelegate.setStatusViewBackgroundColor(colorId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for analytics and for the EmptyViewDelegate built in onCreateView; onDetach clears
        // it again.
        mContext = context;
    }

    protected void onMobClick(String eventID) {
        MobclickAgent.onEvent(mContext, eventID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new LoadingDialog is made on every view creation, while the root view below is built
        // only once and then reused.
        mLoadingDialog = new LoadingDialog(getActivity(), "");
        // The root view survives onDestroyView, which only detaches it, so a returning fragment
        // gets the same view tree and delegate.
        if (mRootView == null) {
            mRootView = (LinearLayout) inflater.inflate(R.layout.fragment_base, container, false);

            relStatus = mRootView.findViewById(R.id.rel_status);
            mEmptyViewDelegate = new EmptyViewDelegate(mContext, relStatus);

            boolean emptyViewOnTop = isEmptyViewOnTop();
            int layoutId = providerLayout();
            // A providerLayout of 0 skips placing content and leaves the container as the base
            // layout defines it.
            if (layoutId != 0) {
                View childView = inflater.inflate(layoutId, null);
                childView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mContainerView = mRootView.findViewById(R.id.container_view); //分类收纳内容布局
                mContainerView.removeAllViews();
                // Order decides stacking in the container: later children draw above earlier ones,
                // so with the default of true the status view covers the content.
                if (emptyViewOnTop) {
                    mContainerView.addView(childView);
                    mContainerView.addView(relStatus);
                } else {
                    mContainerView.addView(relStatus);
                    mContainerView.addView(childView);
                }
            }
        }
        // Binding runs on every onCreateView, even with a cached root, and pairs with the unbind
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsActivityCreated = true;
        setImmersionBar();
        // When the hint came earlier, e.g. a pager calling setUserVisibleHint(true) before the
        // view existed, the first onFragmentVisible happens here.
        isViewReady = true;
        if (isViewReady && isFragmentVisible) {
            onFragmentVisible(savedInstanceState);
        }
        // Runs after onFragmentVisible, so on first load onRestoreState sees views and data that
        // are already initialised.
        restoreStateFromArguments();
    }

    /**
     * 是否需要沉浸式，默认需要
     *
     * @return
     */
    @Override
    public boolean immersionBarEnabled() {
        return true;
    }


    private void setImmersionBar() {
        // Waits for onActivityCreated so the ButterKnife-bound topView exists before it is used as
        // the title-bar margin target.
        if (mIsActivityCreated && getUserVisibleHint()) {
            if (immersionBarEnabled()) {
                reSetImmersionBar(topView);
            }
        }
    }

    protected void reSetImmersionBar(View view) {
        ImmersionBar.with(this)
                .titleBarMarginTop(view)
                .navigationBarEnable(false)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    /**
     * 从arguments 中获取保存的状态
     */
    private boolean restoreStateFromArguments() {
        Bundle b = getArguments();
        if (b != null) {
            mSavedState = b.getBundle("saved_state");
            if (mSavedState != null) {
                // Returns true only when arguments exist and carry a saved bundle.
                onRestoreState(mSavedState);
                return true;
            }
        }
        return false;
    }

    /**
     * 子类可以不用实现这个方法 根据需求刷新数据
     *
     * @param savedInstanceState
     */
    public void refreshData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * 可见时调用的方法，这个方法只在fragment 可见时调用
     *
     * @param savedInstanceState
     */
    public void onFragmentVisible(@Nullable Bundle savedInstanceState) {
        // The presenter is created before initView so view setup and data loading can use it; the
        // flag is set only after initEvent returns.
        if (!isLoaded) {
            mPresenter = initPresenter();
            initView();
            initData(savedInstanceState);
            initEvent(savedInstanceState);
            isLoaded = true;
        } else {
            refreshData(savedInstanceState);
        }
    }

    //初始化p
    public abstract P initPresenter();


    protected void onLoadFinish(BaseQuickAdapter adapter) {
        // Dismisses the status view first, then shows the error state when a non-null adapter
        // holds no items: a list with 0 items ends as ERROR, one with 3 items stays dismissed, and
        // a null adapter only dismisses.
        setCurrentPageStatus(LayoutStatus.DISMISS);
        if (adapter != null) {
            List data = adapter.getData();
            if (data.isEmpty()) {
                setCurrentPageStatus(LayoutStatus.ERROR);
            }
        }
    }

    protected boolean isEmptyViewOnTop() {
        return true;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called after super, so getUserVisibleHint already returns the new value inside
        // setImmersionBar.
        setImmersionBar();
        isFragmentVisible = isVisibleToUser;
        // A false hint only records invisibility; a true hint that arrives before the view is
        // ready is deferred to onActivityCreated.
        if (isViewReady && isFragmentVisible) {
            onFragmentVisible(null);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveStateToArguments();
    }

    /**
     * 将状态保存到arguments 中
     */
    private void saveStateToArguments() {
        // With no view, for example when onSaveInstanceState follows onDestroyView, the bundle
        // saved at view destruction is reused instead of calling onSaveState again; without
        // arguments nothing is stored.
        if (getView() != null)
            mSavedState = saveState();
        if (mSavedState != null) {
            Bundle b = getArguments();
            if (b != null) {
                b.putBundle("saved_state", mSavedState);
            }
        }
    }

    private Bundle saveState() {
        Bundle state = new Bundle();
        onSaveState(state);
        return state;
    }

    protected void onSaveState(Bundle outState) {

    }

    /**
     * 统一加入glide三参数
     *
     * @return
     */
    public static RequestOptions getRequestOptions() {
        // Uses the same colour for the placeholder and the error image, so a failed load looks
        // like one still in progress.
        return new RequestOptions()
                .error(R.color.color_f2f2f2)
                .placeholder(R.color.color_f2f2f2)
                .priority(Priority.HIGH);
    }

    public void setTopLayoutVisible(boolean isVisible) {
        // topView is bound only between onCreateView and onDestroyView.
        topView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // This overload always hides the divider line; the two-argument form can show it.
        viewLine.setVisibility(View.GONE);
    }

    public void setTopLayoutVisible(boolean isVisible, boolean isBottomLine) {
        topView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        viewLine.setVisibility(isBottomLine ? View.VISIBLE : View.GONE);
    }

    public void setLeftTitleText(String title) {
        tvLeftTitle.setText(title);
    }

    public void setLeftTitleText(int title) {
        tvLeftTitle.setText(title);
    }

    public void setLeftTitleText(String title, int color) {
        tvLeftTitle.setText(title);
        tvLeftTitle.setTextColor(color);
    }

    public RelativeLayout getTopView() {
        return topView;
    }

    public TextView getTvLeftTitle() {
        return tvLeftTitle;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void onDestroyView() {
        if (mRootView != null) {
            // Detaching the cached root from its old parent lets the next onCreateView return it
            // to a new container, since a view can have only one parent.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        // Cleared so visibility hints while no view exists do not trigger onFragmentVisible.
        isViewReady = false;
        // Done before super.onDestroyView, while getView() still returns the view, so onSaveState
        // can read it.
        saveStateToArguments();
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so a repeated onDestroyView does not unbind twice, which the binding class
            // rejects with IllegalStateException.
            unbinder = null;
        }
    }

    public void setData(Object data) {

    }
}
