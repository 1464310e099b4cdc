/*
 * Binds CarInfo items to vehicle cards: name, image, passenger and luggage capacity, a
 * typical-model line, a price and an underlined luggage explanation link. Reserve clicks go out
 * through the base adapter's item-child click mechanism. Explain clicks go to
 * OnExplainClickListener, with rapid repeat taps dropped. The typical-model line is hidden when
 * getTypical is empty.
 */
package com.melbenix.cli.module.destination.ui.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;
import com.melbenix.cli.R;
import com.melbenix.cli.module.model.CarInfo;
import com.melbenix.cli.utils.Tool;

import java.util.List;

public class SelectCarTypeAdapter extends BaseQuickAdapter<CarInfo, BaseViewHolder> {
    /**
     * Receives taps on the luggage explanation link; null means those taps do nothing.
     */
    private OnExplainClickListener mOnExplainClickListener;

    public void setOnExplainClickListener(OnExplainClickListener onExplainClickListener) {
        mOnExplainClickListener = onExplainClickListener;
    }

    public SelectCarTypeAdapter(int layout, List<CarInfo> data) {
        super(layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CarInfo item) {
        holder.setText(R.id.tv_title, Tool.isStringNull(item.getName()));
        Glide.with(mContext)
                .load(item.getImageUrl())
                .into((ImageView) holder.getView(R.id.imageView));
        // Numbers are concatenated into strings before formatting, so the string resource takes
        // them as text.
        holder.setText(R.id.tv_pick_up_count, mContext.getString(R.string.select_car_type_pick_up_count, Tool.isStringNull("" + item.getMaxPassenger())));
        holder.setText(R.id.tv_luggage_count, mContext.getString(R.string.select_car_type_luggage_count, Tool.isStringNull("" + item.getMaxLuggage())));
        holder.setText(R.id.tv_val, mContext.getString(R.string.select_car_type_val, Tool.isStringNull(item.getTypical())));
        // The line is filled before this check, so a hidden line still holds the formatted text.
        if (ObjectUtils.isEmpty(item.getTypical())) {
            holder.getView(R.id.tv_val).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_val).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_price, Tool.isStringNull("" + DoubleUtils.compareNumber(item.getSetPrice())));
        TextView textView = holder.getView(R.id.tv_luggage_explain);
        // setFlags replaces all paint flags with the underline flag, so anti-aliasing has to be
        // enabled again on the next line.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        textView.getPaint().setAntiAlias(true);// 抗锯齿
        holder.addOnClickListener(R.id.tv_luggage_explain);
        textView.setOnClickListener(v -> {
            // A second tap within the fast-click window returns early, so the explanation is not
            // opened twice.
            if (Tool.isFastDoubleClick()) {
                return;
            }
            if (mOnExplainClickListener != null)
                mOnExplainClickListener.onExplainClick();
        });
        // The reserve button is reported through the adapter's item-child click callback; the
        // explain link's own listener is set after its registration so it is not replaced.
        holder.addOnClickListener(R.id.ll_reserve);
    }

    public interface OnExplainClickListener {
        void onExplainClick();
    }
}
