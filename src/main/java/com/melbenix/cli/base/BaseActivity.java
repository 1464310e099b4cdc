/*
 * Base screen that wraps each subclass's layout in a shared frame with a title bar, a status
 * overlay and a presenter. onCreate runs a fixed sequence: loading dialog, base layout, presenter,
 * then initW inflates the subclass layout into rel_main, orders it against the status view and
 * binds the title-bar fields through ButterKnife, after which the back button, initView, the
 * immersion bar, initData and initEvent follow. The status setters all forward to one
 * EmptyViewDelegate created in initW, so they work only after that point. displayFragment keeps
 * one visible fragment by hiding the previous one, and Mob analytics is reported on resume and
 * pause unless isUseMob is overridden.
 */
package com.melbenix.cli.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.rae.swift.session.SessionManager;
import com.umeng.analytics.MobclickAgent;
import com.melbenix.cli.R;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.base.IBaseView;
import com.melbenix.cli.module.ui.dialog.LoadingDialog;
import com.melbenix.cli.utils.EmptyViewDelegate;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IActivity, IBaseView {
    /**
     * Created in doSomeThingBeforeSetView; a subclass that overrides that hook without calling
     * super leaves it null.
     */
    protected LoadingDialog mLoadingDialog;
    /**
     * This and the title-bar fields below are package-private and assigned by the binding in
     * initW, so they are null before onCreate and after onDestroy unbinds them.
     */
    RelativeLayout topView;
    View viewLine;
    View topImmersionBar;
    ImageView ivBack;
    TextView tvTitle;
    TextView tvLeftTitle;
    ImageView iv_right;
    TextView tvRightTitle;
    public Context mContext;
    public P mPresenter;
    private RelativeLayout rlStatusView, relMain;
    /**
     * mEmptyViewDelegate在对于空布局的控制起着关键作用。
     * 如果需要对协议约定的空布局进行调整位置，大小等操作可以通过mEmptyViewDelegate中的方法进行处理
     *
     */
    private EmptyViewDelegate mEmptyViewDelegate;
    private Unbinder mUnbinder;
    /**
     * The fragment last passed to displayFragment; it decides whether the next call adds, shows or
     * does nothing.
     */
    private Fragment indexFragment;//当前正在显示的fragment

    /**
     * Forwards to the delegate; like the setters below, it throws a NullPointerException if called
     * before onCreate has run initW.
     */
    protected void setStatusImageViewLayoutParams(boolean gravity, int width, int height, int marginLeft, int marginRight) {
        mEmptyViewDelegate.setStatusImageViewLayoutParams(gravity, width, height, marginLeft, marginRight);
    }

    /**
     * 设置加载页面在整个加载view的位置
     */
    public void setRootViewMargin(int left, int top, int rigth, int bottom) {
        mEmptyViewDelegate.setRootViewMargin(left, top, rigth, bottom);
    }

    /**
     * 设置是否居中显示
     */
    public void setLoadingViewCenter(boolean center, int offsetTop) {
        mEmptyViewDelegate.setLoadingViewCenter(center, offsetTop);
    }

    /**
     * 设置完成按钮的位置，大小，边距，是否显示状态等等
     */
    public void setTvCompleteLayoutParams(int width, int height, boolean isVisible, int marginLeft, String text, View.OnClickListener onClickListener) {
        mEmptyViewDelegate.setTvCompleteLayoutParams(width, height, isVisible, marginLeft, text, onClickListener);
    }

    /**
     * 设置页面提示
     */
    protected void setStatusViewText(String text) {
        mEmptyViewDelegate.setStatusViewText(text);
    }

    /**
     * 设置当前状态
     */

    @Override
    public void setCurrentPageStatus(int currentPageStatus) {
        mEmptyViewDelegate.setCurrentPageStatus(currentPageStatus);
    }

    /**
     * 设置当前展示的页面状态
     *
     * @param currentPageStatus  状态
     * @param text               文本
     */
    protected void setCurrentPageStatus(int currentPageStatus, String text) {
        mEmptyViewDelegate.setCurrentPageStatus(currentPageStatus, text);
    }

    /**
     * 设置状态页面背景色
     */
    protected void setStatusViewBackgroudColor(int bgColor) {
        mEmptyViewDelegate.setStatusViewBackgroundColor(bgColor);
    }

    public void setCompleteRight(String text, View.OnClickListener onClickListener) {
        mEmptyViewDelegate.setTvCompleteRight(text, onClickListener);
    }

    public void setCompleteLeft(String text, View.OnClickListener onClickListener) {
        mEmptyViewDelegate.setTvCompleteLeft(text, onClickListener);
    }

    public void setTvCompleteLayoutParams(int width, int height, int marginL, int marginT, int marginR, int marginB, int padLR, int padTB, String text, int textSize, View.OnClickListener onClickListener) {
        mEmptyViewDelegate.setTvCompleteLayoutParams(width, height, marginL, marginT, marginR, marginB, padLR, padTB, text, textSize, onClickListener);
    }


    public void setTipsLayoutParams(int width, int height, int marginTop, int marginLeft) {
        mEmptyViewDelegate.setTipsLayoutParams(width, height, marginTop, marginLeft);
    }

    /**
     * 是否将 空界面置于 原，页面之上
     */
    protected boolean isEmptyViewOnTop() {
        // Subclasses return false to place the status view under their content instead of over it.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so subclasses can act before any view exists.
        doSomeThingBeforeSetView();
        setContentView(R.layout.activity_base);
        mContext = this;
        // The presenter is created before initW, so it already exists during view setup and in
        // every later hook.
        mPresenter = initPresenter();
        initW(savedInstanceState);
        // ivBack is only assigned by the binding in initW, so this listener must be set after it.
        ivBack.setOnClickListener(v -> {
            onBackPressed();
        });
        initView(savedInstanceState);
        // Runs after initView so subclasses can adjust views first; it reads topImmersionBar from
        // the binding.
        initImmersionBar();
        initData(savedInstanceState);
        initEvent(savedInstanceState);
    }

    protected void doSomeThingBeforeSetView() {
        mLoadingDialog = new LoadingDialog(this, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isUseMob()){
            // Paired with the MobclickAgent.onPause call so each visible period is reported as one
            // session.
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isUseMob()){
            MobclickAgent.onPause(this);
        }
    }

    /**
     * Sends the event even when isUseMob returns false.
     */
    protected void onMobClick(String eventId) {
        MobclickAgent.onEvent(mContext, eventId);
    }


    private void initW(Bundle savedInstanceState) {
        relMain = findViewById(R.id.rel_main);
        rlStatusView = findViewById(R.id.rl_status_view);
        mEmptyViewDelegate = new EmptyViewDelegate(this, rlStatusView);
        final View rootView;
        // A result of 0 means the subclass supplies no layout; rel_main then keeps the content of
        // the base layout unchanged.
        final int layoutResId = providerLayout(savedInstanceState);
        final boolean isEmptyOnTop = isEmptyViewOnTop();
        if (layoutResId != 0) {
            rootView = getLayoutInflater().inflate(layoutResId, null);
            rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            // Emptying rel_main first means its children are exactly the two views added below, in
            // the chosen order.
            relMain.removeAllViews();
            // In a RelativeLayout a later child is drawn over earlier ones, so adding the status
            // view last puts it on top of the content.
            if (isEmptyOnTop){
                relMain.addView(rootView);
                relMain.addView(rlStatusView);
            }else {
                relMain.addView(rlStatusView);
                relMain.addView(rootView);
            }
        }
        // Binding after the subclass layout is inflated lets lookups in the window cover both the
        // base frame and the subclass views.
        mUnbinder = ButterKnife.bind(this);
    }

    public void initImmersionBar() {
        reSetImmersionBar(topImmersionBar);
    }

    public void reSetImmersionBar(View topImmersionBar) {
        // Uses a white status bar with dark icons and leaves the navigation bar alone;
        // titleBarMarginTop pushes the given view below the status bar.
        ImmersionBar.with(this)
                .titleBarMarginTop(topImmersionBar)//有些界面会设置标题栏marginTop 需要设置标题栏 marginTop的id
                .navigationBarEnable(false)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    public void displayFragment(int layoutId, Fragment fragment) {
        // A null fragment leaves the current fragment and any pending transaction untouched.
        if (fragment == null) return;

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // First call adds without hiding; switching to a fragment not yet added hides the current
        // one and adds the new one; switching to one already added hides and shows. Passing the
        // current fragment again commits an empty transaction. Tags are the simple class name.
        if (indexFragment == null) {//第一次没有indexFragment
            trans.add(layoutId, fragment, fragment.getClass().getSimpleName());
        } else if (indexFragment != fragment && !fragment.isAdded()) {
            //indexFragment不为空并且indexFragment不等于fragment并且fragment没有添加的情况，隐藏显示的fragment添加新的fragment
            trans.hide(indexFragment).add(layoutId, fragment, fragment.getClass().getSimpleName());
        } else if (indexFragment != fragment) {
            //indexFragment不等于fragment并且fragment已经添加了的情况下，显示这个fragment
            trans.hide(indexFragment).show(fragment);
        }
        // Recorded even when nothing changed, so the next call compares against this fragment.
        indexFragment = fragment;
        // Allows the switch after the activity state was saved, at the cost of that switch not
        // being restored.
        trans.commitAllowingStateLoss();
    }

    /**
     * 加载完数据外理头部空布局
     *
     */
    protected void onLoadFinish(BaseQuickAdapter adapter) {
        // Status 5 is set first and replaced by 2 only when the adapter exists and holds no items;
        // a null adapter keeps 5.
        setCurrentPageStatus(5);
        if (adapter != null && adapter.getData().isEmpty()) {
            setCurrentPageStatus(2);
        }
    }

    protected boolean isLogin() {
        // Any non-null token from the default session counts as logged in.
        return SessionManager.getDefault().getUserToken() != null;
    }
    public void setTopLayoutVisible(boolean isShow) {
        // This overload always hides the divider line; the two-argument form can show it.
        topView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        viewLine.setVisibility(View.GONE);
    }

    public void setTopLayoutVisible(boolean isShow, boolean isShowLine) {
        topView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        viewLine.setVisibility(isShowLine ? View.VISIBLE : View.GONE);
    }

    public void setContentText(String text) {
        tvTitle.setText(text);
    }

    public void setContentText(int resourceId) {
        tvTitle.setText(resourceId);
    }

    public void setContentText(String text, int textColor) {
        tvTitle.setText(text);
        tvTitle.setTextColor(textColor);
    }

    public void setLeftTitleText(String text) {
        tvLeftTitle.setText(text);
    }

    public void setLeftTitleText(int resourceId) {
        tvLeftTitle.setText(resourceId);
    }

    public void setLeftTitleText(String text, int textColor) {
        tvLeftTitle.setText(text);
        tvLeftTitle.setTextColor(textColor);
    }

    public void setIvBackRes(int res) {
        ivBack.setImageResource(res);
    }

    public TextView getTvLeftTitle() {
        return tvLeftTitle;
    }

    public ImageView getIv_right() {
        return iv_right;
    }

    protected TextView getTvRightTitle() {
        return tvRightTitle;
    }

    protected void setTvRightTitle(int resourceId) {
        tvRightTitle.setText(resourceId);
    }


    protected void setTvRightTitle(String text) {
        tvRightTitle.setText(text);
    }

    protected void setTvRightTitle(String text, int textColor) {
        tvRightTitle.setText(text);
        tvRightTitle.setTextColor(textColor);
    }

    public static RequestOptions getRequestOptions() {
        // Returns a new options object per call, with the same default picture shown while loading
        // and on failure.
        return new RequestOptions()
                .error(R.mipmap.default_author_pic)
                .placeholder(R.mipmap.default_author_pic)
                .priority(Priority.HIGH);
    }

    public RelativeLayout getTopView() {
        return topView;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinder.EMPTY is what ButterKnife returns when no binding exists, so it is skipped;
        // clearing the field afterwards prevents a second unbind, which the binding rejects with
        // an exception.
        if ((mUnbinder != null) && (mUnbinder != Unbinder.EMPTY))
            mUnbinder.unbind();
        mUnbinder = null;
    }

    /**
     * Called once in onCreate before any view setup; the result is stored in mPresenter.
     */
    public abstract P initPresenter();

    /**
     * 是否集成mob 统计APP
     */
    protected boolean isUseMob(){
        return true;
    }
}
