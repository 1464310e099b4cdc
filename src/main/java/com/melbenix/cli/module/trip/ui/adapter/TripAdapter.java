/*
 * Binds a list of trip records to RecyclerView rows, choosing one of four row layouts from each
 * item's numeric type code. The constructors register which layout each type code uses. convert
 * then casts the item to TripInfo and fills that layout with a type label, a date title, times and
 * addresses, and wires a customer-service button. The tripType field, together with the item's
 * driver id, decides whether a contact-driver button is shown and how far the service button
 * shifts left. Two helper methods filter and pick non-empty strings and do not take part in
 * binding.
 */
package com.melbenix.cli.module.trip.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melbenix.cli.R;
import com.melbenix.cli.base.NimHelper;
import com.melbenix.cli.module.model.TripInfo;
import com.melbenix.cli.utils.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseMultiItemQuickAdapter picks each row's layout from MultiItemEntity.getItemType, so an item
 * needs one of the codes registered in the constructors to get a matching layout.
 */
public class TripAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Named type codes; codes 2, 6 to 9 and 33 to 35 are used below as bare numbers with no
     * constant.
     */
    public static final int TRIP_TYPE_PICK_UP = 1;
    public static final int TRIP_TYPE_TOURISM = 3;
    /**
     * This has the same value as TRIP_TYPE_DAYS_RENT_CAR, so items with this code take the
     * days-rent-car layout and branch.
     */
    public static final int TRIP_TYPE_SINGLE_DAY_RENT_CAR = 5;
    public static final int TRIP_TYPE_DAYS_RENT_CAR = 5;
    public static final int TRIP_TYPE_IN_THE_CITY = 4;
    /**
     * The one-argument constructor keeps the default of zero. Zero is the only value for which
     * convert can show the contact-driver button; any other value hides it on every row.
     */
    private int tripType = 0;

    public TripAdapter(List<MultiItemEntity> data) {
        super(data);
        // Types 1, 2 and 3 share the pick-up layout, 5 has its own, 4 and 6 to 9 share the
        // in-the-city layout, and 33 to 35 share the goods layout. convert groups its cases the
        // same way, so each branch fills the views of one layout.
        addItemType(TRIP_TYPE_PICK_UP, R.layout.item_trip_type_pick_up);
        addItemType(2, R.layout.item_trip_type_pick_up);
        addItemType(TRIP_TYPE_TOURISM, R.layout.item_trip_type_pick_up);
        addItemType(TRIP_TYPE_DAYS_RENT_CAR, R.layout.item_trip_type_days_rent_car);
        addItemType(TRIP_TYPE_IN_THE_CITY, R.layout.item_trip_type_in_the_city);
        addItemType(6, R.layout.item_trip_type_in_the_city);
        addItemType(7, R.layout.item_trip_type_in_the_city);
        addItemType(8, R.layout.item_trip_type_in_the_city);
        addItemType(9, R.layout.item_trip_type_in_the_city);
        addItemType(33, R.layout.item_trip_goods_type);
        addItemType(34, R.layout.item_trip_goods_type);
        addItemType(35, R.layout.item_trip_goods_type);
    }

    /**
     * Registers the same type-to-layout pairs as the one-argument constructor and also stores the
     * tripType that gates the driver button.
     */
    public TripAdapter(List<MultiItemEntity> data, int type) {
        super(data);
        this.tripType = type;
        addItemType(TRIP_TYPE_PICK_UP, R.layout.item_trip_type_pick_up);
        addItemType(2, R.layout.item_trip_type_pick_up);
        addItemType(TRIP_TYPE_TOURISM, R.layout.item_trip_type_pick_up);
        addItemType(TRIP_TYPE_DAYS_RENT_CAR, R.layout.item_trip_type_days_rent_car);
        addItemType(TRIP_TYPE_IN_THE_CITY, R.layout.item_trip_type_in_the_city);
        addItemType(6, R.layout.item_trip_type_in_the_city);
        addItemType(7, R.layout.item_trip_type_in_the_city);
        addItemType(8, R.layout.item_trip_type_in_the_city);
        addItemType(9, R.layout.item_trip_type_in_the_city);
        addItemType(33, R.layout.item_trip_goods_type);
        addItemType(34, R.layout.item_trip_goods_type);
        addItemType(35, R.layout.item_trip_goods_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The cast is unconditional, so any item in the list that is not a TripInfo throws
        // ClassCastException when its row binds.
        TripInfo info = (TripInfo) item;
        // The outer switch picks one branch per layout group; inner switches then set a fixed
        // label within a group.
        switch (item.getItemType()) {
            case TRIP_TYPE_PICK_UP:
            case 2:
            case TRIP_TYPE_TOURISM:
                // The title joins the departure city and the use date, as formatted by Tool, with
                // a middle dot.
                helper.setText(R.id.tv_destination_title, Tool.isStringNull(info.getFromCity()) + "·" + Tool.formatDateString2CnYearMonthDay(info.getUseTime()));
                // Inside the shared branch only the label differs: 1 is airport pickup, 2 airport
                // drop-off and 3 a single transfer.
                switch (item.getItemType()) {
                    case TRIP_TYPE_PICK_UP:
                        helper.setText(R.id.tv_type_title, "接机");
                        break;
                    case 2:
                        helper.setText(R.id.tv_type_title, "送机");
                        break;
                    case TRIP_TYPE_TOURISM:
                        helper.setText(R.id.tv_type_title, "单次接送");
                        break;
                }
                // The local time is inserted into the trip_local_time format string, while the
                // other branches show the raw time text.
                helper.setText(R.id.tv_start_time, mContext.getString(R.string.trip_local_time, Tool.isStringNull(info.getLocalTime())));
                helper.setText(R.id.tv_start_address, Tool.isStringNull(info.getFromCity()) + "·" + Tool.isStringNull(info.getFromAddressName()));
                helper.setText(R.id.tv_end_address, Tool.isStringNull(info.getToCity()) + "·" + Tool.isStringNull(info.getToAddressName()));

                // The listener is set on every bind and replaces the one left by the row's
                // previous item.
                helper.getView(R.id.tv_contact_service).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //联系客服
                        NimHelper.gotoKeFu(mContext, "", "行程列表");
                    }
                });
                // The driver button appears only when the trip has a non-empty driver id and
                // tripType is 0. For example, a trip with a driver id in an adapter built with
                // type 1 still takes the else branch.
                if (ObjectUtils.isNotEmpty(info.getDriverId()) && tripType == 0) {
                    helper.getView(R.id.tv_contact_driver).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_contact_driver).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // info is captured per bind, so the chat opens with the driver of the
                            // item this row currently shows.
                            NimHelper.goChat(mContext, info.getDriverId());
                        }
                    });
                    // The cast assumes the service button's parent in this layout is a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.tv_contact_service).getLayoutParams();
                    // The service button moves 96 dp in from the right edge to leave room for the
                    // driver button; at density 3 that is 288 px.
                    layoutParams.rightMargin = ConvertUtils.dp2px(96f);
                    helper.getView(R.id.tv_contact_service).setLayoutParams(layoutParams);
                } else {
                    helper.getView(R.id.tv_contact_driver).setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.tv_contact_service).getLayoutParams();
                    // The margin is reset to zero because recycled rows keep the params set for an
                    // earlier item. Without the reset, a row with no driver would keep the 96 dp
                    // gap.
                    layoutParams.rightMargin = ConvertUtils.dp2px(0f);
                    helper.getView(R.id.tv_contact_service).setLayoutParams(layoutParams);
                }


                break;
            case TRIP_TYPE_DAYS_RENT_CAR:
                helper.setText(R.id.tv_destination_title, Tool.isStringNull(info.getFromCity()) + "·" + Tool.formatDateString2CnYearMonthDay(info.getUseTime()));
                // Unlike the pick-up branch, the label comes from the item's product type name
                // rather than a fixed string.
                helper.setText(R.id.tv_type_title, Tool.isStringNull(info.getProductTypeName()));
                helper.setText(R.id.tv_start_time, Tool.isStringNull(info.getLocalTime()));
                helper.setText(R.id.tv_start_address, mContext.getString(R.string.trip_pick_up_address, Tool.isStringNull(info.getFromAddressName())));
                // Both address lines use string resources, and the end line shows the departure
                // city again, not the destination.
                helper.setText(R.id.tv_end_address, mContext.getString(R.string.trip_end_city, Tool.isStringNull(info.getFromCity())));

                helper.getView(R.id.tv_contact_service).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //联系客服
                        NimHelper.gotoKeFu(mContext, "", "行程列表");
                    }
                });
                if (ObjectUtils.isNotEmpty(info.getDriverId()) && tripType == 0) {
                    helper.getView(R.id.tv_contact_driver).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_contact_driver).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NimHelper.goChat(mContext, info.getDriverId());
                        }
                    });
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.tv_contact_service).getLayoutParams();
                    layoutParams.rightMargin = ConvertUtils.dp2px(96f);
                    helper.getView(R.id.tv_contact_service).setLayoutParams(layoutParams);
                } else {
                    helper.getView(R.id.tv_contact_driver).setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.tv_contact_service).getLayoutParams();
                    layoutParams.rightMargin = ConvertUtils.dp2px(0f);
                    helper.getView(R.id.tv_contact_service).setLayoutParams(layoutParams);
                }

                break;

            case TRIP_TYPE_IN_THE_CITY:
            case 6:
            case 7:
            case 8:
            case 9:
                helper.setText(R.id.tv_destination_title, Tool.isStringNull(info.getFromCity()) + "·" + Tool.formatDateString2CnYearMonthDay(info.getUseTime()));
                helper.setText(R.id.tv_type_title, Tool.isStringNull(info.getProductTypeName()));
                // Here the start-time view shows useTime rather than localTime as in the other
                // branches.
                helper.setText(R.id.tv_start_time, Tool.isStringNull(info.getUseTime()));
                helper.setText(R.id.tv_address, Tool.isStringNull(info.getToCity()) + "·" + Tool.isStringNull(info.getToAddressName()));
                // Type 7 overwrites the address set just above with only the departure city.
                if (item.getItemType() == 7) {
                    helper.setText(R.id.tv_address, Tool.isStringNull(info.getFromCity()));
                }

                helper.getView(R.id.tv_contact_service).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //联系客服
                        NimHelper.gotoKeFu(mContext, "", "行程列表");
                    }
                });
                if (ObjectUtils.isNotEmpty(info.getDriverId()) && tripType == 0) {
                    helper.getView(R.id.tv_contact_driver).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_contact_driver).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NimHelper.goChat(mContext, info.getDriverId());
                        }
                    });
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.tv_contact_service).getLayoutParams();
                    layoutParams.rightMargin = ConvertUtils.dp2px(96f);
                    helper.getView(R.id.tv_contact_service).setLayoutParams(layoutParams);
                } else {
                    helper.getView(R.id.tv_contact_driver).setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.tv_contact_service).getLayoutParams();
                    layoutParams.rightMargin = ConvertUtils.dp2px(0f);
                    helper.getView(R.id.tv_contact_service).setLayoutParams(layoutParams);
                }
                break;
            case 33:
            case 34:
            case 35:
                // Goods rows build the title from the destination city instead of the departure
                // city.
                helper.setText(R.id.tv_destination_title, Tool.isStringNull(info.getToCity()) + "·" + Tool.formatDateString2CnYearMonthDay(info.getUseTime()));
                // Code 33 is labelled a route, 34 an activity and 35 a ticket.
                switch (item.getItemType()) {
                    case 33:
                        helper.setText(R.id.tv_type_title, "线路");
                        break;
                    case 34:
                        helper.setText(R.id.tv_type_title, "玩乐");
                        break;
                    case 35:
                        helper.setText(R.id.tv_type_title, "门票");
                        break;
                }
                helper.setText(R.id.tv_start_time, Tool.isStringNull(info.getLocalTime()));
                helper.setText(R.id.tv_address, Tool.isStringNull(info.getToCity()) + "·" + Tool.isStringNull(info.getToAddressName()));
                // Only this layout's branch fills the content view, using the item's content text.
                helper.setText(R.id.tv_type_content, Tool.isStringNull(info.getContent()));

                // Goods rows wire only the service button; this branch never touches the driver
                // button or the service button's margin.
                helper.getView(R.id.tv_contact_service).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //联系客服
                        NimHelper.gotoKeFu(mContext, "", "行程列表");
                    }
                });

                break;
            // A type code not listed here leaves the row's views as the layout or a previous bind
            // left them.
            default:
                break;
        }
    }

    /**
     * Keeps the non-empty strings in their original order and drops null and empty ones as
     * ObjectUtils.isNotEmpty defines them. For example, ("a", "", null, "b") gives [a, b], and no
     * arguments give an empty list.
     */
    public List<String> getStringList(String... strings) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            if (ObjectUtils.isNotEmpty(strings[i])) {
                list.add(strings[i]);
            }
        }
        return list;
    }

    /**
     * Returns the first non-empty string in the list, scanning from index 0. For example, [null,
     * "", "x", "y"] gives "x". A null list throws NullPointerException at size.
     */
    public String getNoNullText(List<String> all) {
        for (int i = 0; i < all.size(); i++) {
            if (ObjectUtils.isNotEmpty(all.get(i))) {
                return all.get(i);
            }
        }
        // This is also the result for an empty list or one holding only null and empty strings.
        return "";
    }
}
