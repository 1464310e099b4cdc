/*
 * Lists CarType2 entries in a ListView through BaseFootviewAdapter, whose footer gets the same
 * 查看更多车型 text for both its show-more and hide-more states. Each row shows the name, the brands,
 * the price, and a line with seats and luggage. A click anywhere on a row hands that row's
 * CarType2 to the OnItemClickListener, if one has been set.
 */
package com.melbenix.client.application.adapters.linecharter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.adapters.BaseFootviewAdapter;
import com.melbenix.client.application.modles.CarType2;

import rx.functions.Action1;

public class LineCharterDetailAdapter extends BaseFootviewAdapter<CarType2> {
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public LineCharterDetailAdapter(Context mContext, ListView mListView) {
        super(mContext, mListView);
        String showText = "查看更多车型";
        // The show-more and hide-more labels get identical text, so the footer wording stays the
        // same in both states.
        setShowMore(showText);
        setHideMore(showText);
    }

    class ViewHolder {
        TextView tv_car_type, tv_car_brand, tv_price, tv_order, tv_car_baggage;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflated with a null parent, so the inflater does not apply the layout_ attributes
            // of the XML root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_line_charter_carorder, null);
            vh.tv_car_type = (TextView) convertView.findViewById(R.id.tv_car_type);
            vh.tv_car_baggage = (TextView) convertView.findViewById(R.id.tv_car_baggage);
            vh.tv_car_brand = (TextView) convertView.findViewById(R.id.tv_car_brand);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click callback below can capture the item for this position.
        final CarType2 priceListBean = getItem(position);
        vh.tv_car_type.setText(priceListBean.getName());
        vh.tv_car_brand.setText(priceListBean.getCarBrands());
        vh.tv_price.setText(String.valueOf(priceListBean.getPrice()));
        // Seats and luggage are joined as N人座 | M行李; for example, 5 and 3 give 5人座 | 3行李.
        vh.tv_car_baggage.setText(priceListBean.getMaxPassenger()+"人座 | "+priceListBean.getMaxLuggage()+"行李");

        // RxView.clicks emits once per click on the row view. listener is read when the click
        // happens, so a listener set after binding still receives it.
        RxView.clicks(convertView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.click(priceListBean);
                }
            }
        });
        return convertView;
    }

    /**
     * Called with the CarType2 of the row that was clicked.
     */
    public interface OnItemClickListener {
        void click(CarType2 priceListBean);
    }
}
