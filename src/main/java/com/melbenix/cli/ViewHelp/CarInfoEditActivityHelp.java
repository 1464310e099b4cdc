/*
 * Fills the header of a car-booking screen: it turns selection-page data into a use-car list,
 * formats dates, and populates a header view with the title, a passenger summary, the usage time
 * and a vertical trip timeline. showHeadData is the main entry point. It stores showType and
 * showTitle in fields, and the getters return them afterwards, so they hold the values from the
 * last call that got past the empty-list check. Timeline rows are first collected as CarItemBean
 * objects (one per day for a charter, otherwise a start row and an optional end row). Each row is
 * then inflated from car_head_item, with extra label/value lines from car_head_item_row.
 */
package com.melbenix.cli.ViewHelp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.umeng.analytics.MobclickAgent;
import com.melbenix.cli.R;
import com.melbenix.cli.module.model.CarInfo;
import com.melbenix.cli.module.model.PassengerInfo;
import com.melbenix.cli.module.model.ToSelectCarPageData;
import com.melbenix.cli.module.model.UseCarInfo;
import com.melbenix.cli.module.personal.ui.activity.CarMessageActivity;
import com.melbenix.cli.module.personal.ui.activity.SeeMapActivity;
import com.melbenix.cli.utils.DateUtil;
import com.melbenix.cli.utils.Tool;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarInfoEditActivityHelp {

    /**
     * Set by showHeadData to the first item's product type name; stays null until that method runs
     * with a non-empty list.
     */
    public String showType;

    /**
     * Set by showHeadData: for a charter it is "包车游 共N天 " plus the car name, otherwise showType, a
     * space and the car name.
     */
    public String showTitle;

    public String getShowTitle(){
        return showTitle;
    }

    public String getShowType(){
        return showType;
    }


    /**
     * Always returns a one-element list. Schedule, fromCity and toCity must be non-null because
     * they are dereferenced without checks; only flightInfo is optional.
     */
    public List<UseCarInfo> pageDataToUseCarInfoList(ToSelectCarPageData data) {
        UseCarInfo info = new UseCarInfo();
        // Without flight info, the flight number is left unset on the new UseCarInfo.
        if ( data.getFlightInfo() != null ) {
            info.setFlightNo( data.getFlightInfo().getFlightNumber() );
        }
        info.setFromAddressName( data.getSchedule().getFromAddressName() );
        info.setFromAddress( data.getSchedule().getFromAddress() );
        info.setFromCity( data.getFromCity().getName() );
        info.setToAddressName( data.getSchedule().getToAddressName() );
        info.setToAddress( data.getSchedule().getToAddress() );
        info.setToCity( data.getToCity().getName() );
        info.setFromLatitude( data.getSchedule().getFromLatitude() );
        info.setFromLongitude( data.getSchedule().getFromLongitude() );
        info.setToLatitude( data.getSchedule().getToLatitude() );
        info.setToLongitude( data.getSchedule().getToLongitude() );
        info.setProductTypeName( data.getSchedule().getProductTypeName() );
        info.setUseCarType( data.getActionType() );
        // The single use time fills useTime, localTime and useDate alike. Later formatting reads
        // localTime with the date-time parser and useDate with the date-only parser, so the same
        // string feeds both.
        info.setUseTime( data.getUseTime() );
        info.setLocalTime( data.getUseTime() );
        info.setUseDate( data.getUseTime() );
        List<UseCarInfo> list = new ArrayList<>();
        list.add(info);
        return list;
    }



    /**
     * Display model for one timeline row. The line_* flags control the connector lines around the
     * dot, point_color is a drawable resource for the dot, and the colors are ARGB ints from
     * Color.parseColor.
     */
    class CarItemBean{
        public String name;
        public String desc;
        public int name_color;
        public int desc_color;
        /**
         * LinkedHashMap keeps insertion order, which is the order the extra rows are shown. An
         * empty key marks a value shown without a label, in value2.
         */
        public Map<String,String> other = new LinkedHashMap<>();
        public int point_color;
        public boolean line_top;
        public boolean line_bottom;
        public boolean line_desc;
    }

    /**
     * Returns "未知标题" for a null or empty list; otherwise it returns the first item's name, which
     * may itself be null.
     */
    public static String getShowProductTypeName( List<UseCarInfo> useCarInfoList ){
        if (useCarInfoList == null || useCarInfoList.size()<1) return "未知标题";
        String name = useCarInfoList.get(0).getProductTypeName();
        return name;
    }

    /**
     * 05月06日 周五 09:00
     */
    public String getTimeF( String time_str ){
        // Full date-time parse, rendered as "MM月dd日", the weekday from DateUtil, then "HH:mm".
        Date date = DateUtil.ConvertToDate(Tool.isStringNull(time_str));
        return DateUtil.fomatDate2String(date,"MM月dd日") + " " + DateUtil.getWeekOfDate(date) + " " + DateUtil.fomatDate2String(date,"HH:mm");
    }

    /**
     * 05月06日 周五
     */
    public String getTimeF3( String time_str ){
        // Uses the date-only parser, so the input is expected in year-month-day form and no time
        // part is shown.
        Date date = DateUtil.ConvertToDate_YYYYMMDD(Tool.isStringNull(time_str));
        return DateUtil.fomatDate2String(date,"MM月dd日") + " " + DateUtil.getWeekOfDate(date);
    }

    /**
     * 09:00
     */
    public String getTimeF2( String time_str ){
        // Only the hour and minute of a full date-time string are kept.
        Date date = DateUtil.ConvertToDate(Tool.isStringNull(time_str));
        return DateUtil.fomatDate2String(date,"HH:mm");
    }


    public void showHeadData(boolean checkPan, Context context, View car_head, int type, PassengerInfo passengerInfo, List<UseCarInfo> useCarInfoList, CarInfo info, boolean isCar, boolean isChinese ) {
        TextView title = (TextView) car_head.findViewById(R.id.title);
        TextView title_usecartype = (TextView) car_head.findViewById(R.id.title_usecartype);
        View noMap = car_head.findViewById(R.id.noMap);
        // An empty or null list returns before showType and showTitle are touched, so the getters
        // keep earlier values. The title views looked up above are then unused.
        if ((useCarInfoList == null || useCarInfoList.size()<1)) return ;
        int num = useCarInfoList.size();
        UseCarInfo firstUseCarInfo = useCarInfoList.get(0);
        // Use-car type 4 is the charter case; it decides both how the timeline is built and how
        // rows are styled.
        boolean isCharter = firstUseCarInfo.getUseCarType() == 4;
        showType = getShowProductTypeName( useCarInfoList );
        // The passenger icon and its click-through to CarMessageActivity appear only when isCar is
        // false and checkPan is true. The summary set next adds adults and children inside
        // parentheses before string concatenation, e.g. 2 adults, 1 child, 3 luggages gives "3人 ·
        // 3行李".
        if ( !isCar && checkPan) {
            car_head.findViewById(R.id.title_people_icon).setVisibility(View.VISIBLE);
            car_head.findViewById(R.id.title_people_layout).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //友盟统计
                    MobclickAgent.onEvent( context,"order_car_luggage");
                    context.startActivity( new Intent(context,CarMessageActivity.class ));
                }
            });
        }else{
            car_head.findViewById(R.id.title_people_icon).setVisibility(View.GONE);
        }
        ((TextView)car_head.findViewById(R.id.title_people)).setText( ""+ (passengerInfo.getAdults() + passengerInfo.getChildren()) + "人 · " + passengerInfo.getLuggages() + "行李" );
        TextView useCar = (TextView) car_head.findViewById(R.id.userCarTitle);
        View moreTrip = car_head.findViewById( R.id.more_trip );

        String fNo = "";
        // Only type 1 prefixes the flight number, with a trailing space so it separates from
        // "当地时间".
        if ( type == 1 ) {
            fNo = firstUseCarInfo.getFlightNo()+" ";
        }
        // For several items the text spans from the first item's useDate to the last item's
        // useDate, date-only. A single item shows its localTime with weekday and clock time.
        if ( num > 1 ) {
            useCar.setText( fNo + "当地时间 " + getTimeF3(firstUseCarInfo.getUseDate()) + " 至 " + getTimeF3(useCarInfoList.get(num-1).getUseDate()) + " 用车" );
        }else {
            useCar.setText( fNo + "当地时间 " + getTimeF( firstUseCarInfo.getLocalTime() ) + " 用车" );
        }

        TextView car_people_type = (TextView) car_head.findViewById(R.id.car_people_type);
        car_people_type.setText( ( isChinese ? "中文司机" : "当地司机" ));

        ViewGroup tripLayout = (ViewGroup) car_head.findViewById(R.id.tripLayout);
        // Clearing first keeps repeated calls on the same header from stacking duplicate rows.
        tripLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);

        List<CarItemBean> list = new ArrayList<>();
        // For a charter, more_trip is shown but its switch is hidden, and the title counts days as
        // the number of list items.
        if ( isCharter ) {
            moreTrip.setVisibility(View.VISIBLE);
            View more_trip_switch = car_head.findViewById(R.id.more_trip_switch);
            more_trip_switch.setVisibility(View.GONE);
            showTitle = "包车游 共" + num + "天 " + info.getName();
            title.setText( "包车游 共" + num + "天" );
            title_usecartype.setText( info.getName() );
            // Builds one row per day. For example, with three days the first row hides its top
            // line, the middle row shows all lines, and the last row hides its bottom and
            // description lines.
            for (int i = 0; i < num; i++){
                UseCarInfo item = useCarInfoList.get(i);
                boolean is_first = (i == 0);
                boolean is_last = (i == num-1);
                CarItemBean car_item = new CarItemBean();
                car_item.point_color = R.drawable.bg_circle_fd4957_2;
                // Prefers useDate and falls back to localTime when useDate is empty; either is
                // parsed as a date and shown as "M月dd日".
                car_item.name = DateUtil.fomatDate2String(DateUtil.ConvertToDate_YYYYMMDD(ObjectUtils.isEmpty(item.getUseDate())?item.getLocalTime():item.getUseDate()),"M月dd日");
                car_item.desc = "";
                // Cross-city charter days name the start and end cities in the description; other
                // days show the product type name alone.
                if ( item.getProductTypeName()!=null && item.getProductTypeName().contains("跨城包车")){
                    car_item.desc = item.getProductTypeName()+"。" + item.getFromCity() + "出发，" + item.getToCity() + "结束当日行程";
                }else{
                    car_item.desc = item.getProductTypeName();
                }
                car_item.line_top = true;
                car_item.line_bottom = true;
                car_item.line_desc = true;
                if ( is_first ){
                    car_item.line_top = false;
                    car_item.line_bottom = true;
                    car_item.line_desc = true;
                }
                // Runs after the first-row check, so a single-day charter (first and last at once)
                // ends with line_top true and both bottom lines hidden.
                if ( is_last ) {
                    car_item.line_top = true;
                    car_item.line_bottom = false;
                    car_item.line_desc = false;
                }
                car_item.name_color = Color.parseColor("#FF7840");
                car_item.desc_color = Color.parseColor("#333333");

                // Detail rows are only added for the first and last day, and only when the product
                // type name is present.
                if ( ObjectUtils.isNotEmpty(item.getProductTypeName()) && ( is_first || is_last ) ) {

                    // "接机" is checked before "送机", so a name containing both is treated as a
                    // pickup.
                    if (item.getProductTypeName().contains("接机")) {
                        car_item.other.put("接机时间", getTimeF2(item.getLocalTime()) + " (当地时间)");
                        car_item.other.put("接机航班", item.getFlightNo());
                        car_item.other.put("接机机场", item.getFromAddressName());
                    } else if (item.getProductTypeName().contains("送机")) {
                        car_item.other.put("送机航班", item.getFlightNo());
                        car_item.other.put("送机机场", item.getToAddressName());
                    } else {
                        car_item.other.put("用车时间",getTimeF2(item.getLocalTime()) + " (当地时间)");

                        // Builds "city · place name", dropping the separator when either part is
                        // empty.
                        StringBuffer sb = new StringBuffer();
                        if ( ObjectUtils.isNotEmpty( item.getFromCity() ) ) {
                            sb.append( item.getFromCity() );
                        }

                        if ( ObjectUtils.isNotEmpty( item.getFromAddressName() ) ) {
                            if ( sb.length() > 0 ) {
                                sb.append( " · " );
                            }
                            sb.append( item.getFromAddressName() );
                        }

                        // Falls back to "包车城市" when neither city nor place name is present.
                        if ( sb.length()<1 ) {
                            sb.append( "包车城市" );
                        }


                        // Only a last day that is not also the first shows the end city, using
                        // fromCity when toCity is empty. A one-day charter takes the
                        // boarding-address branch.
                        if (is_last && !is_first){
                            car_item.other.put("结束城市",ObjectUtils.isEmpty(item.getToCity())?item.getFromCity():item.getToCity());
                        }else{
                            car_item.other.put("上车地址",sb.toString());
                            if ( ObjectUtils.isNotEmpty( item.getFromAddress() ) ) {
                                // Stored under an empty key so the renderer shows the full address
                                // in value2 without a label.
                                car_item.other.put("",item.getFromAddress());
                            }
                        }
                    }

                }
                // A remark is added for every day, not just the first and last, and it comes after
                // any detail rows because of insertion order.
                if (ObjectUtils.isNotEmpty(item.getRemark())) {
                    car_item.other.put("行程备注",item.getRemark());
                }
                list.add(car_item);
            }

        } else {
            // Non-charter: a green start row, plus an end row only when a destination city or
            // place name exists.
            moreTrip.setVisibility(View.GONE);
            showTitle = showType + " " + info.getName();
            title_usecartype.setText( info.getName() );
            title.setText(showType);

            CarItemBean car_item = new CarItemBean();
            car_item.point_color = R.drawable.bg_circle_41de74_2;
            // Row name is the city, with " · place name" appended only when a place name is
            // present; the full address goes in the description.
            car_item.name = firstUseCarInfo.getFromCity()+(ObjectUtils.isEmpty(firstUseCarInfo.getFromAddressName())?"":(" · "+firstUseCarInfo.getFromAddressName()));
            car_item.desc = firstUseCarInfo.getFromAddress();
            car_item.line_top = false;
            car_item.line_bottom = true;
            car_item.name_color = Color.parseColor("#333333");
            car_item.desc_color = Color.parseColor("#999999");
            car_item.line_desc = true;
            list.add(car_item);

            // With neither destination city nor place name, the timeline keeps just the start row.
            if ( ObjectUtils.isEmpty(firstUseCarInfo.getToCity()) && ObjectUtils.isEmpty(firstUseCarInfo.getToAddressName())) {

            }else{
                car_item = new CarItemBean();
                car_item.point_color = R.drawable.bg_circle_fd4957_2;
                car_item.name = firstUseCarInfo.getToCity()+(ObjectUtils.isEmpty(firstUseCarInfo.getToAddressName())?"":(" · "+firstUseCarInfo.getToAddressName()));
                car_item.desc = firstUseCarInfo.getToAddress();
                car_item.line_top = true;
                car_item.line_bottom = false;
                car_item.line_desc = false;
                car_item.name_color = Color.parseColor("#333333");
                car_item.desc_color = Color.parseColor("#999999");
                list.add(car_item);
            }

        }
        View seeMap = null;
        for (CarItemBean carItemBean : list) {
            // Rows are inflated without a parent and attached to tripLayout at the end of each
            // iteration.
            View car_head_item = inflater.inflate(R.layout.car_head_item, null);
            // Only the first row's seeMap view is kept, so at most one map link is wired up.
            if (seeMap == null) {
                seeMap = car_head_item.findViewById(R.id.seeMap);
            }

            // INVISIBLE rather than GONE keeps each line's space, so dots and text stay aligned
            // across rows.
            car_head_item.findViewById(R.id.lineTop).setVisibility( carItemBean.line_top? View.VISIBLE : View.INVISIBLE );
            car_head_item.findViewById(R.id.lineBottom).setVisibility( carItemBean.line_bottom? View.VISIBLE : View.INVISIBLE );
            car_head_item.findViewById(R.id.line_desc).setVisibility( carItemBean.line_desc? View.VISIBLE : View.INVISIBLE );
            car_head_item.findViewById(R.id.lineColor).setBackgroundResource(carItemBean.point_color);
            TextView name = (TextView) car_head_item.findViewById(R.id.name);
            name.setTextColor(carItemBean.name_color);
            name.setText( carItemBean.name );
            name.setVisibility(TextUtils.isEmpty(carItemBean.name)?View.GONE:View.VISIBLE);
            TextView desc = (TextView) car_head_item.findViewById(R.id.desc);
            desc.setTextColor(carItemBean.desc_color);
            desc.setText( carItemBean.desc );
            desc.setVisibility(TextUtils.isEmpty(carItemBean.desc)?View.GONE:View.VISIBLE);
            // Charter rows get bold name and description, 14dp description text, and a 6dp gap
            // above the detail block.
            if (isCharter) {
                name.getPaint().setFakeBoldText(true);
                desc.setPadding(0,context.getResources().getDimensionPixelSize(R.dimen.dp_6),0,0);
                desc.getPaint().setFakeBoldText(true);
                desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);

                View descBottom_top = car_head_item.findViewById(R.id.descBottom_top);
                ViewGroup.LayoutParams layoutParams = descBottom_top.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dp_6);
                descBottom_top.setLayoutParams(layoutParams);

            }

            ViewGroup car_head_item_row_layout = car_head_item.findViewById(R.id.descBottom);
            // Each map entry inflates one row: a non-empty key shows label and value, while an
            // empty key hides value and shows value2 instead.
            if (carItemBean.other.size() > 0) {
               for ( Map.Entry<String,String> item : carItemBean.other.entrySet() ) {
                   View car_head_item_row = inflater.inflate(R.layout.car_head_item_row, null);
                   TextView title1 = car_head_item_row.findViewById(R.id.title);
                   TextView value = car_head_item_row.findViewById(R.id.value);
                   TextView value2 = car_head_item_row.findViewById(R.id.value2);
                   title1.setText(item.getKey());
                   if (item.getKey().length() < 1) {
                       value.setVisibility(View.GONE);
                       value2.setVisibility(View.VISIBLE);
                       value2.setText(item.getValue());
                   } else {
                       value.setVisibility(View.VISIBLE);
                       value2.setVisibility(View.GONE);
                       value.setText(item.getValue());
                   }
                   car_head_item_row_layout.addView(car_head_item_row);
               }
            }
            tripLayout.addView( car_head_item );
        }

        // The type check is a substring test on "1-2-3": type 2 matches, type 4 does not. When it
        // passes and isCar is false, the map link opens SeeMapActivity with the same inputs.
        if ( seeMap != null && !isCar && "1-2-3".contains(""+type)) {
            seeMap.setVisibility( View.VISIBLE );
            seeMap.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SeeMapActivity.open( context, useCarInfoList, type, passengerInfo, info, isChinese );
                }
            });
        }else if ( seeMap !=null ) {
            seeMap.setVisibility( View.GONE );
        }

        // In car mode the noMap view and the usage-time line are hidden; otherwise both are shown.
        if ( isCar ){
            noMap.setVisibility( View.GONE );
            useCar.setVisibility( View.GONE );
        }else{
            noMap.setVisibility( View.VISIBLE );
            useCar.setVisibility( View.VISIBLE );
        }

    }

    private void showTop(){

    }
}
