/*
 * Builds one list row per day of a multi-day charter trip, showing the day number and either that
 * day's chosen service scope or a grey prompt when nothing is chosen yet. Tapping a row needs a
 * city set through setCity first. The tap requests data from getFreeDailyCity for the day's
 * starting city, then shows a DayContentPop whose listener writes the chosen scope, city ids and
 * coordinates into that day's DayContents. The shared cityIndex and mCityBean remember the latest
 * overnight stopover, so later days start from the stopover city. Any new choice resets every
 * later day through cleanBehind.
 */
package com.melbenix.client.application.adapters.freecar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.activities.freecar.NearCityActivity;
import com.melbenix.client.application.adapters.BaseHomeAdapter;
import com.melbenix.client.application.modles.City2;
import com.melbenix.client.application.modles.freecar.AreaListBean;
import com.melbenix.client.application.modles.freecar.CityListBean;
import com.melbenix.client.application.modles.freecar.DayContents;
import com.melbenix.client.application.modles.freecar.FreeDailyCity;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.SizeUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.popwindow.DayContentPop;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class DayContentAdapter extends BaseHomeAdapter<DayContents> {
    // Position of the last day that stops over in a nearby city, or -1
    private int cityIndex = -1;
    /**
     * Base city of the trip; it stays null until setCity is called, and until then each tap only
     * shows a toast.
     */
    private City2 mCity;
    /**
     * Stopover city from the latest overnight choice; it is read only while cityIndex is not -1
     * and is less than the tapped position.
     */
    private CityListBean mCityBean;

    public void setCity(City2 city){
        this.mCity=city;
    }

    public DayContentAdapter(Context mContext){
        super(mContext);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Standard view-holder reuse: child views are looked up once per inflated row and kept in
        // the tag for recycled rows.
        if(convertView==null){
            convertView=inflateView(R.layout.item_day_content);
            vh=new ViewHolder();
            vh.otvDay=(LinearLayout)convertView.findViewById(R.id.otv_day);
            vh.tvContent=(TextView)convertView.findViewById(R.id.tv_content);
            vh.tvtext=(TextView)convertView.findViewById(R.id.textView6);
            vh.mLine=convertView.findViewById(R.id.line_bottom);
            convertView.setTag(vh);
        }else{
            vh=(ViewHolder)convertView.getTag();
        }
        final DayContents item = getItem(position);
        // Day labels are 1-based, so position 0 shows day 1.
        vh.tvtext.setText(String.format("第%s天",(position+1)+""));
        // A locationAreaType of 0 marks a day with no choice; cleanBehind sets it back to 0 on
        // later days.
        if(item.locationAreaType==0){
            vh.tvContent.setText("请选择包车服务范围");
            vh.tvContent.setTextColor(mContext.getResources().getColor(R.color.c_cccccc));
        }else{
            vh.tvContent.setText(item.content);
            vh.tvContent.setTextColor(mContext.getResources().getColor(R.color.c_999999));
        }
        // Row height is fixed at 48dp, converted to pixels with SizeUtil.dip2px.
        vh.otvDay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtil.dip2px(48)));
        // The bottom divider is hidden only on the last row.
        vh.mLine.setVisibility(position==getSize()-1?View.GONE:View.VISIBLE);
        vh.otvDay.setOnClickListener(v->{
            if(mCity==null){
                ((BaseActivity)mContext).toastShort("请先选择城市");
                return;
            }
            final Map<String, String> map=new HashMap<>();
            // Days after the stopover day start from the stopover city. Example: a stopover on day
            // 2 sets cityIndex=1, so tapping day 4 (position 3) sends mCityBean's toCityId, while
            // tapping day 1 or 2 sends the base city's id.
            if(cityIndex!=-1&&cityIndex<position){
                map.put("fromCityId",mCityBean.getToCityId()+"");
            }else{
                map.put("fromCityId", mCity.getLocationId()+"");
            }
            RetrofitUtils.getService().getFreeDailyCity(CreateBaseRequest.getCarProductRequest("getFreeDailyCity",map))
                    .compose(RxTransformerHelper.applySchedulerResult(mContext))
                    .subscribe(bean->{
                        DayContentPop pop=new DayContentPop((Activity)mContext);
                        // The pop-up title uses the same origin choice as the request above: the
                        // stopover name for days after cityIndex, otherwise the base city name.
                        pop.setmCity2(mContext,cityIndex!=-1&&cityIndex<position?mCityBean.getName():mCity.getNameChs(),bean)
                                .setListener((type,beans)->{
                                    // These defaults fill start and end with the base city's code,
                                    // coordinates and names for every choice; case 3 then
                                    // overwrites the coordinates and ids with the stopover city's
                                    // values.
                                    item.fromCityCode=mCity.getCityCode();
                                    item.fromLatitude=mCity.getLatitude();
                                    item.fromLongitude=mCity.getLongitude();
                                    item.toLatitude=mCity.getLatitude();
                                    item.toLongitude=mCity.getLongitude();
                                    item.fromCityId=mCity.getLocationId();
                                    item.day=position+1;
                                    item.fromAddressName=mCity.getNameChs();
                                    item.toAddressName=mCity.getNameChs();
                                    switch (type){
                                        case 1:// 市内包车服务
                                            item.toCityId="0";
                                            item.locationAreaType=1;
                                            item.content=(cityIndex!=-1&&cityIndex<position?mCityBean.getName():mCity.getNameChs())+"市内包车服务";
                                            // If the stopover day is this day or a later one, the
                                            // stopover stops applying once this day is replaced.
                                            // Example: cityIndex=2 and a new in-city choice on day
                                            // 3 (position 2) sets it to -1.
                                            if(cityIndex>=position){
                                                cityIndex=-1;
                                            }
                                            // Every later day may have depended on this day's end
                                            // city, so all of them go back to the unselected
                                            // state.
                                            cleanBehind(position);
                                            break;
                                        case 2:// 周边包车服务
                                            item.locationAreaType=2;
                                            item.toCityId="51";
                                            item.content=(cityIndex!=-1&&cityIndex<position?mCityBean.getName():mCity.getNameChs())+"周边包车服务";
                                            if(cityIndex>=position){
                                                cityIndex=-1;
                                            }
                                            cleanBehind(position);
                                            break;

                                        // Opens NearCityActivity for the current origin city and
                                        // waits for the chosen CityListBean on RxBus. The day's
                                        // fields and cityIndex change only inside that callback,
                                        // after a city comes back.
                                        case 3:// 途经附近城市并停留一晚
                                            if(cityIndex!=-1&&cityIndex<position)
                                            NearCityActivity.launch(mContext,mCityBean.getToCityId());
                                            else
                                                NearCityActivity.launch(mContext,Integer.parseInt(mCity.getLocationId()));
                                            RxBus.getDefault().toSingleObserverable(CityListBean.class, new Action1<CityListBean>() {
                                                @Override
                                                public void call(CityListBean cityBean) {
                                                    item.locationAreaType=3;
                                                    item.content="途经"+cityBean.getName()+"并停留一晚";
                                                    mCityBean=cityBean;
                                                    item.fromLatitude=mCityBean.getLatitude() +"";
                                                    item.fromLongitude=mCityBean.getLongitude() +"";
                                                    item.toLatitude=mCityBean.getLatitude() +"";
                                                    item.toLongitude=mCityBean.getLongitude() +"";
                                                    item.fromCityId=mCityBean.getFromCityId()+"";
                                                    item.toCityId=mCityBean.getToCityId()+"";
                                                    // This day becomes the stopover day, so later days
                                                    // take mCityBean as their starting city, as the
                                                    // check near the top of the click handler shows.
                                                    cityIndex= position;
                                                    cleanBehind(position);
                                                    notifyDataSetChanged();
                                                }
                                            });
                                            break;
                                        default:
                                            break;
                                    }
                                    // Redraws rows for cases 1 and 2 at once. For case 3 this runs
                                    // before any city is chosen, and the callback redraws the rows
                                    // itself.
                                    notifyDataSetChanged();
                        }).showPopupWindow();
                    });
        });
        return convertView;
    }

    // Resets every day after the given position to the unselected state
    private void cleanBehind(int position) {
        // When position is the last index there is nothing to reset. Example: with 5 days and
        // position 2, the loop resets indices 4 and 3 and stops before 2.
        if(position<getCount()-1){
            for(int index= getCount()-1;index>position;index--){
                getItem(index).locationAreaType=0;
                getItem(index).content="";
            }
            notifyDataSetChanged();
        }
    }

    class ViewHolder{
        LinearLayout otvDay;
        TextView tvContent;
        View mLine;
        TextView tvtext;
    }
}
