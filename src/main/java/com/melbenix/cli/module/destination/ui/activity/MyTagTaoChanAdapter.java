/*
 * Feeds a FlowViewGroup with one text tag per ProductTaoChanBean and keeps a single tag selected.
 * The adapter holds its own copy of the list and builds a fresh tag view for each position,
 * coloring it from the bean's select flag. Tapping a tag tells the listener, moves the select flag
 * from the bean held in beanTemp to the tapped bean, and redraws every tag. The beanTemp field is
 * the only record of the last selection, so a caller that preselects a bean should pass it to
 * setBeanTemp.
 */
package com.melbenix.cli.module.destination.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melbenix.cli.R;
import com.melbenix.cli.module.model.ProductTaoChanBean;
import com.melbenix.cli.module.ui.widget.FlowViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyTagTaoChanAdapter extends FlowViewGroup.TagFlowAdapter {
    /**
     * Must point at the bean whose select flag is set; otherwise the next tap does not clear that
     * flag, and two tags show as selected.
     */
    ProductTaoChanBean beanTemp;
    private int bgResid;
    private ArrayList<ProductTaoChanBean> mList = new ArrayList<>();
    private Context mContext;
    OnItemClickListener onItemClickListener;

    public MyTagTaoChanAdapter(Context context) {
        this.mContext = context;
    }
    public MyTagTaoChanAdapter(Context context, int bgResid) {
        this.mContext = context;
        this.bgResid = bgResid;
    }

    /**
     * Copies into the adapter's own list, so later changes to the passed list are not seen; a null
     * argument makes addAll throw.
     */
    public void setData(List<ProductTaoChanBean> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public void setBeanTemp(ProductTaoChanBean beanTemp) {
        this.beanTemp = beanTemp;
    }

    public ProductTaoChanBean getBeanTemp() {
        return beanTemp;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position) {
        // Inflates a new view on every call; no view is reused.
        View view = View.inflate(mContext, R.layout.tag_item , null);
        TextView tag_item_name = (TextView) view.findViewById(R.id.tv);
        tag_item_name.setText(mList.get(position).getName());
        if (mList.get(position).isSelect()){
            tag_item_name.setBackgroundResource(R.drawable.btn_pink_press_bor );
            tag_item_name.setTextColor(mContext.getResources().getColor(R.color.color_ff4a17));
        }else{
            tag_item_name.setBackgroundResource(R.drawable.btn_gray_press );
            tag_item_name.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection changes only when a listener is set; without one, taps do nothing.
                if (onItemClickListener!=null){
                    ProductTaoChanBean bean=mList.get(position);
                    // The listener runs before the flags move, so it still sees the old selection.
                    // For example, with A selected and held in beanTemp, tapping B passes B to the
                    // listener; then A is unset, B is set, beanTemp becomes B and every tag
                    // redraws.
                    onItemClickListener.onClick(v,bean,position);
                    if (beanTemp!=null){
                        beanTemp.setSelect(false);
                    }
                    bean.setSelect(true);
                    beanTemp=bean;
                    MyTagTaoChanAdapter.this.notifyDataSetChanged();
                }
            }
        });

        return view;
    }
    public interface OnItemClickListener{
        void onClick(View view, ProductTaoChanBean bean, int position);
    }

}
