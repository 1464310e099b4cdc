/*
 * Shows a list of FirstPageItem images as a banner that fades between items in an ImageSwitcher
 * and, for items whose floating flag is not "0", slowly pans and zooms the shown image through its
 * image matrix. One Handler drives three runnables that hand off to one another. animationRunnable
 * repeats every 60 ms, moving the matrix one step in the direction chosen by type until an image
 * edge comes inside the view, then moves on to the next item. For items flagged "0" it resets the
 * matrix and hands over to nextImageRunnable after 3500 ms. Swipes change imgIndex and restart the
 * loop through swipeRunnable, a tap reports the index to the listener, and start must be given a
 * non-empty list before any runnable can run.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.ImageState;
import com.melbenix.client.application.modles.firstpage.FirstPageItem;
import com.melbenix.client.application.utils.LogUtil;

import java.util.List;

public class MoveBannerLayout extends FrameLayout implements View.OnTouchListener {

    /* 平移动画 */
    private float translatx;
    /* 平移动画 */
    private float translaty;

    /**
     * Zoom factor applied about the view centre; items start at 1.15, and each drift step adds
     * 0.00055, or subtracts it for type 6.
     */
    private float scale;

    /**
     * X of the last ACTION_DOWN, compared with the ACTION_UP x to tell a swipe left, a swipe right
     * or a tap apart.
     */
    private float dowX;
    private ImageView imageView;
    private Handler handler;
    /**
     * Selects one of seven drift directions (0 to 6) used by animationRunnable; it advances
     * whenever the item changes, wrapping from 6 back to 0.
     */
    private int type = 0;
    /**
     * View size recorded once by initImg after layout; both stay 0 until then, so the scale pivot
     * and the edge checks use 0 before the first layout pass.
     */
    private int imgWidth, imgHeight;
    private TextView tvTitle;
    private TextView tvPrice;
    private ImageSwitcher imageSwitcher;
    /**
     * Items being shown; assigned only by start, which ignores null or empty lists.
     */
    private List<FirstPageItem> ids;
    private onItemClickListener listener;
    private Context context;
    public interface onItemClickListener{
        void onItemClick(int position);
    }
    public void setListener(onItemClickListener listener){
        this.listener = listener;
    }
    public MoveBannerLayout(Context context) {
        this(context, null);
    }

    public MoveBannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(final Context context) {
        // Inflates the banner layout into this FrameLayout so the title, price and switcher views
        // below can be found.
        LayoutInflater.from(context).inflate(R.layout.banner_move_layout, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_banner_title);
        tvPrice = (TextView) findViewById(R.id.tv_banner_price);
        imageSwitcher = (ImageSwitcher) findViewById(R.id.imageweitcher);
        imageSwitcher.setOnTouchListener(this);
        /** 图片切换动画 */
        initImageSwitcher(context);
        // A no-argument Handler binds to the looper of the constructing thread, so every runnable
        // below runs on that thread, normally the UI thread that setNextImage requires.
        handler = new Handler();
        translatx = 0;
        translaty = 0;
        scale = 1;
        nextImageRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs after the 3500 ms pause for a non-floating item: steps imgIndex with
                // wraparound (with 3 items, index 2 becomes 0), shows that item and restarts the
                // 60 ms loop.
                imgIndex++;
                if (imgIndex > ids.size() - 1) {
                    imgIndex = 0;
                }
                scale = 1.15f;
                setNextImage(context, ids.get(imgIndex));
                // Clearing every pending message first keeps only one loop scheduled on the
                // handler at a time.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(animationRunnable, 60);
            }
        };
        // 切换图片
        swipeRunnable = new Runnable() {
            @Override
            public void run() {
                // Posted after a swipe has already moved imgIndex: shows that item at scale 1 if
                // its floating flag is "0", otherwise at 1.15 so drifting has room, then restarts
                // the animation loop.
                if ("0".equals(ids.get(imgIndex).getFloating())) {
                    scale = 1f;
                    setNextImage(context, ids.get(imgIndex));
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(animationRunnable, 60);
                } else {
                    scale = 1.15f;
                    setNextImage(context, ids.get(imgIndex));
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(animationRunnable, 60);
                }
            }
        };
        // 漂浮动画
        animationRunnable = new Runnable() {
            @Override
            public void run() {
                // Non-floating items get the identity matrix and wait 3500 ms; floating items move
                // one step per 60 ms tick in the direction picked by type.
                if ("0".equals(ids.get(imgIndex).getFloating())) {
                    scale = 1f;
                    restAnimation(imageView);
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(nextImageRunnable, 3500);
                } else {

                    // Each step shifts by up to 0.7 px in x and 0.5 px in y; types 1 and 2 move
                    // only vertically, and type 6 shrinks instead of growing.
                    if (type == 0) {
                        translatx -= 0.7f;
                        translaty -= 0.5f;
                        scale += 0.00055f;
                    } else if (type == 1) {
                        translaty -= 0.45f;
                        scale += 0.00055f;
                    } else if (type == 2) {
                        translaty += 0.45f;
                        scale += 0.00055f;
                    } else if (type == 3) {
                        translatx += 0.7f;
                        translaty += 0.5f;
                        scale += 0.00055f;
                    } else if (type == 4) {

                        translatx -= 0.7f;
                        translaty += 0.5f;
                        scale += 0.00055f;
                    } else if (type == 5) {
                        translatx += 0.7f;
                        translaty -= 0.5f;
                        scale += 0.00055f;
                    } else if (type == 6) {
                        translatx += 0.7f;
                        translaty -= 0.5f;
                        scale -= 0.00055f;
                    }


/* 图片平移动画 */
                    Boolean t = Animation(imageView, translatx, translaty, scale);
                    // Once an edge has entered the view, moves on to the next type and item and
                    // restarts it from zero offset at scale 1.15, without leaving the loop.
                    if (t) {
                        type++;
                        if (type == 7) {
                            type = 0;
                        }
                        imgIndex++;

                        if (imgIndex > ids.size() - 1) {
                            imgIndex = 0;
                        }

                        translatx = 0;
                        translaty = 0;
                        scale = 1.15f;
                        setNextImage(context, ids.get(imgIndex));
                    }
                    // Reposts itself, keeping the drift going at roughly 16 steps per second.
                    handler.postDelayed(animationRunnable, 60);
                }
            }
        };
    }

    /**
     * Registers a one-shot layout listener on the currently shown ImageView that records its size,
     * used as the scale pivot and as the bounds for the edge test.
     */
    private void initImg(Context context) {
        ViewTreeObserver vto = imageView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed on its first call so that later layout passes do not record the size
                // again.
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imgHeight = imageView.getHeight();
                imgWidth = imageView.getWidth();
            }
        });
    }

    /**
     * 重置动画
     *
     * @param iv
     */
    private void restAnimation(ImageView iv) {
        if (iv != null) {
            Matrix matrix = new Matrix();
            // Scale 1 with zero translation makes this the identity matrix, undoing any earlier
            // drift.
            matrix.postScale(1f, 1f, imgWidth / 2, imgHeight / 2);
            matrix.postTranslate(0, 0);
            iv.setImageMatrix(matrix);
        }
    }

    /**
     * 图片平移缩放，图片边缘进入容器内时返回 true
     *
     * @param iv
     */
    private Boolean Animation(ImageView iv, float x, float y, float s) {
        // With no ImageView yet, it reports an edge hit, so the caller moves on to the next item.
        if (iv == null)
            return true;
        Matrix matrix = new Matrix();
        // Scaling about the centre makes the matrix translation centre*(1 - s); for a 1000 px wide
        // view at s = 1.15 that is 500*(1-1.15) = -75, leaving 75 px of overhang on each side.
        matrix.postScale(s, s, imgWidth / 2, imgHeight / 2);// 设置缩放占整体比例
        matrix.postTranslate(x, y);
        iv.setImageMatrix(matrix);
        Rect rect = new Rect();
        iv.getDrawingRect(rect);

        float[] f = new float[9];
        // f[2] and f[5] are the matrix's x and y translation and f[0] its x scale, used for both
        // axes since the scaling is uniform.
        matrix.getValues(f);
        ImageState imgs = new ImageState();
        imgs.setLeft(f[2]);// 移动宽度
        imgs.setTop(f[5]);// 移动高度
        imgs.setRight(imgs.getLeft() + rect.width() * f[0]);
        // The image's extent comes from the view's drawing rect times the scale, not from the
        // drawable's own size.
        imgs.setBottom(imgs.getTop() + rect.height() * f[0]);
        // 图片top>0 则图片在父容器下方
        // 偏移left>0 则图片在父容器右面
        // 偏移right<0 则图片在父容器左面
        // 偏移bottom<0 则图片在父容器上面
        if (imgs.getTop() >= 0 || imgs.getLeft() >= 0 || imgs.getBottom() <= imgHeight || imgs.getRight() <= imgWidth) {
            return true;
        }

        return false;
    }

    /**
     * 设置图片切换器动画
     *
     * @param context
     */
    private void initImageSwitcher(Context context) {
        // Fades the outgoing image out and the incoming one in on each showNext.
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(context,
                android.R.anim.fade_in));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context,
                android.R.anim.fade_out));
        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                ImageView iv = new ImageView(context);
                // The MATRIX scale type makes the ImageView draw through the matrix set by
                // Animation and restAnimation.
                iv.setScaleType(ImageView.ScaleType.MATRIX);
                iv.setLayoutParams(new ImageSwitcher.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return iv;
            }
        });
    }

    /**
     * 开始轮播
     *
     * @param ids
     */
    public void start(Context context, List<FirstPageItem> ids) {
        // Null or empty lists leave the banner idle; toggleRun and onTouch check the same
        // condition before touching ids.
        if (ids == null || ids.size() == 0)
            return;
        this.ids = ids;
        imgIndex = 0;
        translatx = 0;
        translaty = 0;
        scale = 1.15f;
        // Shows the first item before initImg, so that imageView refers to the switcher's
        // now-current view when the size listener is attached.
        setNextImage(context, ids.get(imgIndex));
        initImg(context);
        handler.removeCallbacksAndMessages(null);
        // The first drift tick comes after 150 ms; earlier pending callbacks are cleared so that a
        // second start call does not run two loops.
        handler.postDelayed(animationRunnable, 150);
        LogUtil.E(ids.size() + "轮播图片");
    }

    /**
     * true restarts the animation loop at once from the current index and offsets; false removes
     * the animation and next-image callbacks but keeps that state, so a later true resumes where
     * it stopped.
     */
    public void toggleRun(boolean isrun){
        if (ids == null || ids.size() == 0)
            return;
        if(isrun){
            handler.removeCallbacksAndMessages(null);
            handler.post(animationRunnable);
        }else{
            handler.removeCallbacks(animationRunnable);
            handler.removeCallbacks(nextImageRunnable);
        }
    }

    /*
     * 停止动画*/
    public void stop() {
        // Clears every pending callback, ending the loop until start or toggleRun(true) posts
        // again.
        handler.removeCallbacksAndMessages(null);
        context = null;
    }

    /**
     * Loads a resource id into the switcher's hidden view and fades to it; calls made off the main
     * thread are ignored.
     */
    public void setNextImage(Context context, Integer resId) {
        if (!Util.isOnMainThread())
            return;
        imageView = (ImageView) imageSwitcher.getNextView();
        Glide.with(context).load(resId)
                .apply(new RequestOptions().placeholder(R.color.splitLine_Color)
                .centerCrop())
                .into(imageView);
        imageSwitcher.showNext();
    }

    /**
     * Does the same for an item's image URL; a null item or an empty URL leaves the current image
     * showing.
     */
    public void setNextImage(Context context, FirstPageItem firstPageItem) {
        if (firstPageItem == null)
            return;
        if (TextUtils.isEmpty(firstPageItem.getImageURL()))
            return;
        if (!Util.isOnMainThread())
            return;
        // getNextView returns the view not currently displayed; after showNext it becomes the
        // displayed one, and imageView keeps pointing at it for the matrix animation.
        imageView = (ImageView) imageSwitcher.getNextView();
        Glide.with(context).load(firstPageItem.getImageURL())
                .apply(new RequestOptions().placeholder(R.color.splitLine_Color)
                .centerCrop())
                .into(imageView);
        imageSwitcher.showNext();
    }

    private int imgIndex = 0;
    private Runnable nextImageRunnable;
    private Runnable swipeRunnable;
    private Runnable animationRunnable;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is consumed, even when there are no items, so the switcher's own touch
        // handling never runs.
        if (ids == null || ids.size() == 0)
            return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dowX = event.getX();
                LogUtil.E("按下" + dowX);
                break;
            case MotionEvent.ACTION_UP:
                float lastX = event.getX();
                // Finger moved right: go to the previous item, wrapping from 0 to the last index.
                if (lastX > dowX) {
                    type++;
                    if (type == 7) {
                        // 重复第一动画
                        type = 0;
                    }
                    translatx = 0;
                    translaty = 0;
                    imgIndex--;
                    if (imgIndex < 0) {
                        imgIndex = ids.size() - 1;
                    }
                    handler.removeCallbacksAndMessages(null);
                    handler.post(swipeRunnable);
                    LogUtil.E("上一张");
                } else if (lastX < dowX) {
                    type++;
                    if (type == 7) {
                        // 重复第一动画
                        type = 0;
                    }
                    translatx = 0;
                    translaty = 0;
                    imgIndex++;
                    if (imgIndex > ids.size() - 1) {
                        imgIndex = 0;
                    }
                    handler.removeCallbacksAndMessages(null);
                    handler.post(swipeRunnable);
                    LogUtil.E("下一张");
                } else {
                    if (listener != null)
                        listener.onItemClick(imgIndex);
                }
                break;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asking the parent not to intercept on down, move and up keeps a scrolling parent from
        // taking over horizontal swipes.
        int action = ev.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_DOWN:
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
