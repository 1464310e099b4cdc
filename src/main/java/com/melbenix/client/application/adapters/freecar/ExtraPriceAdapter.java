/*
 * Fills list rows for extra-cost service items through data binding, with a checkbox per row whose
 * changes go to an optional CheckChangedListener together with that row's AdditionalServiceInfo.
 * The setters for canSelect and lastTextColor are only read inside getView, so they affect rows
 * bound after they are called.
 */
package com.melbenix.client.application.adapters.freecar;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melbenix.client.application.R;
import com.melbenix.client.application.adapters.BaseHomeAdapter;
import com.melbenix.client.application.databinding.ItemExtraPriceBinding;
import com.melbenix.client.application.modles.freecar.AdditionalServiceInfo;
import com.melbenix.client.application.utils.SizeUtil;

public class ExtraPriceAdapter extends BaseHomeAdapter<AdditionalServiceInfo> {
    /**
     * Binding of the row bound most recently; each getView call reassigns it from a new inflate or
     * the recycled view's tag.
     */
    private ItemExtraPriceBinding binding;
    private CheckChangedListener changed;
    /**
     * Defaults to true, leaving checkboxes enabled.
     */
    private boolean canSelect=true;

    public void setCanSelect(boolean can){
        this.canSelect = can;
    }
    public ExtraPriceAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * When true, the last row gets its own text colour.
     */
    private boolean lastTextColor=false;

    public void setLastTextColor(boolean bl){
        this.lastTextColor = bl;
    }

    public void setCheckChangeListener(CheckChangedListener changed){
        this.changed = changed;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            binding=DataBindingUtil.inflate(mInflater, R.layout.item_extra_price, null ,false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        }else{
            binding = (ItemExtraPriceBinding) convertView.getTag();
        }
        // The last row's divider runs the full width; every other row's divider starts 15dp in
        // from the left.
        if(position == getCount() -1){
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) binding.viewLine.getLayoutParams();
            params.leftMargin = 0;
            binding.viewLine.setLayoutParams(params);;
        }else{
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) binding.viewLine.getLayoutParams();
            params.leftMargin = SizeUtil.dip2px(15);
            binding.viewLine.setLayoutParams(params);;

        }
        binding.setAddition(getItem(position));
        // Read-only mode disables the checkbox and removes its compound drawables, so the check
        // mark is not shown.
        if(!canSelect){
            binding.cbPrice.setEnabled(false);
            binding.cbPrice.setCompoundDrawables(null,null,null,null);
        }

        if(lastTextColor){
            if(position == getCount() -1){
                binding.cbPrice.setTextColor(ActivityCompat.getColor(mContext,R.color.select_car_num_text));
            }else{
                binding.cbPrice.setTextColor(ActivityCompat.getColor(mContext,R.color.enter_order_title));
            }
        }

        // Each bind replaces the listener, so it reports the item at this row's current position.
        // With no listener set, check changes are ignored.
        binding.cbPrice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(changed!=null)
                changed.checkChange(isChecked,getItem(position));
        });

        return convertView;
    }


    public interface CheckChangedListener{
        void checkChange(boolean isChecked, AdditionalServiceInfo info);
    }
}
