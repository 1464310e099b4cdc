/*
 * Binds wallet finance flow records to list rows, showing the type, the date, the weekday, the
 * finance number, the channel text, the balance and a signed amount. setList sorts the given list
 * in place with WalletComparator and then refreshes the rows. getView reads rows by position and
 * compares each row's month with the row above it, so a month header shows on the first row and
 * wherever the month changes. Month labels are built from the add time the first time they are
 * needed and stored on the FinanceFlow objects, so later binds reuse them.
 */
package com.melbenix.client.application.adapters.mymanage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.mymanage.wallet.FinanceFlow;
import com.melbenix.client.application.utils.DateUtil;
import com.melbenix.client.application.utils.LogUtil;
import com.melbenix.client.application.utils.WalletComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 金融流水明细适配器
 *
 */
public class FinanceFlowAdater extends BaseAdapter {
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Holds the list object passed to setList rather than a copy, so the sort there also reorders
	 * the caller's list.
	 */
	private List<FinanceFlow> list;
	private WalletComparator walletComparator;

	public FinanceFlowAdater(Context context) {
		mContext = context;
		layoutInflater = LayoutInflater.from(mContext);
		list = new ArrayList<FinanceFlow>();
		walletComparator = new WalletComparator();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public FinanceFlow getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (convertView == null){
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_finance_flow, null);
			viewHolder.txt_finance_type = (TextView) convertView.findViewById(R.id.txt_finance_type);
			viewHolder.txt_finance_time = (TextView) convertView.findViewById(R.id.txt_finance_time);
			viewHolder.txt_recharge_type = (TextView) convertView.findViewById(R.id.txt_recharge_type);
			viewHolder.txt_remain_money = (TextView) convertView.findViewById(R.id.txt_remain_money);
			viewHolder.txt_in_out = (TextView) convertView.findViewById(R.id.txt_in_out);
			viewHolder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
			viewHolder.txt_finance_time_week = (TextView) convertView.findViewById(R.id.txt_finance_time_week);
			viewHolder.tv_orderId = (TextView) convertView.findViewById(R.id.tv_orderId);
			convertView.setTag(viewHolder);
		} else{
			viewHolder= (ViewHolder) convertView.getTag();
		}

		FinanceFlow item = list.get(i);
		if (item != null) {
			// The add time is parsed as yyyy-MM-dd HH:mm, and both the weekday and the MM-dd date
			// shown below come from it.
			viewHolder.txt_finance_time_week.setText(DateUtil.getWeekOfDate(DateUtil.parse(item.getAddTime(),"yyyy-MM-dd HH:mm")));
			viewHolder.txt_finance_type.setText(item.getActionName());
			viewHolder.txt_finance_time.setText(DateUtil.getHour(item.getAddTime(), "yyyy-MM-dd HH:mm", "MM-dd"));
			viewHolder.tv_orderId.setText("财务编号:" + item.getFinanceId());
			// The second comma-separated part is shown when there is one, so a,b,c shows b, while
			// text with no comma is shown whole.
			String content[] = item.getContent().split(",");
			viewHolder.txt_recharge_type.setText(content.length > 1 ? content[1] : content[0]);
			viewHolder.txt_remain_money.setText("余额："+item.getRemain());

			// 动作 1、7、11、12 为收入，其余为支出
			if (item.getActionId() == 1 || item.getActionId() == 7 || item.getActionId() == 11 || item.getActionId() == 12) {
				viewHolder.txt_in_out.setText("+ " + item.getIn());
			} else {
				viewHolder.txt_in_out.setText("- " + item.getOut());
			}
			// Rows after the first compare their month with the previous row's month. Both months
			// are filled first because the previous row may not have been bound yet.
			if (i - 1 > -1) {
				FinanceFlow itemtemFinanceFlow = list.get(i -1);
				fillOrderMonthDate(item);
				fillOrderMonthDate(itemtemFinanceFlow);
				if (!item.getOrderMonthDate().equals(itemtemFinanceFlow.getOrderMonthDate())) {
					viewHolder.tv_month.setText(item.getOrderMonthDate());
					viewHolder.tv_month.setVisibility(View.VISIBLE);
				} else {
					viewHolder.tv_month.setText(item.getOrderMonthDate());
					viewHolder.tv_month.setVisibility(View.GONE);
				}
			} else if (i == 0) {
				if (TextUtils.isEmpty(item.getOrderMonthDate())) {
					try {
						// Date.getMonth counts from zero, so an add time in March gives 2 + 1 and
						// the label 3月. If parsing fails, the label stays empty.
						item.setOrderMonthDate((DateUtil.parse(item.getAddTime(),"yyyy-MM-dd HH:mm").getMonth() + 1) + "月");
					} catch (Exception e) {

					}
				}
				viewHolder.tv_month.setText(item.getOrderMonthDate());
				viewHolder.tv_month.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv_month.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * 赋值
	 * @param list
	 */
	public void setList(List<FinanceFlow> list) {
		if (list != null) {
			this.list = list;
			// The list is sorted before the refresh so that the month comparison in getView sees
			// neighbouring rows in sorted order.
			Collections.sort(this.list,walletComparator);
			notifyDataSetChanged();
			LogUtil.E(list.toString());
		}
	}

	/**
	 * 月份为空时由添加时间推出，解析失败则保持为空
	 */
	private void fillOrderMonthDate(FinanceFlow flow) {
		// Records that already have a month are skipped, so the parse runs at most once per record
		// unless it fails.
		if (flow != null && TextUtils.isEmpty(flow.getOrderMonthDate())) {
			try {
				flow.setOrderMonthDate((DateUtil.parse(flow.getAddTime(),"yyyy-MM-dd HH:mm").getMonth() + 1) + "月");
			} catch (Exception e) {

			}
		}
	}

	class ViewHolder{
		TextView txt_finance_type;//收入类型
		TextView txt_finance_time;
		TextView txt_recharge_type;
		TextView txt_remain_money;//剩余金额
		TextView txt_in_out;
		TextView tv_month;//日期
		TextView txt_finance_time_week;
		TextView tv_orderId;//财务编号
	}

}
