/*
 * Bottom-sheet date picker that pages through months, starting with the current month, with one
 * MonthFragment per month in a ViewPager. Month fragments report taps back through onSelect,
 * onNextSelect and onUpSelect, which store the chosen FullDay and may move the pager. vpindex and
 * nextindex record where the last pick and the last page change happened, so the pick on the
 * neighbouring month can be cleared. The confirm button formats the stored day and hands it to the
 * DateSelectDialogListener. The two indices and the day survive recreation through the
 * saved-instance Bundle.
 */
package com.melbenix.client.application.utils.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tubb.calendarselector.library.FullDay;
import com.tubb.calendarselector.library.SCDateUtils;
import com.tubb.calendarselector.library.SCMonth;
import com.melbenix.client.application.R;
import com.melbenix.client.application.adapters.ViewPagerAdapter;
import com.melbenix.client.application.fragments.MonthFragment;
import com.melbenix.client.application.interfaces.DateSelectDialogListener;
import com.melbenix.client.application.interfaces.DaySelectListener;
import com.melbenix.client.application.utils.DateUtil;
import com.melbenix.client.application.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateSelectDialog extends BaseDialogFragment implements DaySelectListener {

    private ViewPager vpMonth;
    private ViewPagerAdapter monthFragmentAdapter;
    private List<Fragment> fragments;
    private List<SCMonth> months;
    private TextView tvMonthTitle;
    private TextView tvMonthcancle;
    private TextView tvMonthSure;
    private FrameLayout FraNextLeft;
    private FrameLayout FraNextRight;
    /**
     * Page on which the last day was picked; -1 until the first pick or restore.
     */
    private int vpindex=-1;
    /**
     * Last page reported by onPageSelected; -1 until the pager first changes page.
     */
    private int nextindex=-1;
    /**
     * Currently chosen day, or null when nothing has been picked; confirm does nothing without it.
     */
    private FullDay fullDay;
    private DateSelectDialogListener dialogListener;

    public DateSelectDialog() {
        months = new ArrayList<>();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys written here must match the ones read back in onCreateView.
        outState.putInt("vpindex",vpindex);
        outState.putInt("nextindex",nextindex);
        outState.putParcelable("FullDay",fullDay);
    }

    public DateSelectDialog setDialogListener(DateSelectDialogListener dialogListener) {
        this.dialogListener = dialogListener;
        return this;
    }

    @Override
    public int setStyleId() {
        return R.style.DataSelectDialog;
    }

    public static DateSelectDialog newInstance() {
        DateSelectDialog dialogFragment = new DateSelectDialog();
        return dialogFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.date_select,container,false);
        initSwitchPage(view);
        initButton(view);
        int nowyear=Integer.valueOf(DateUtil.format(new Date(),"yyyy"));
        int nowm=Integer.valueOf(DateUtil.format(new Date(),"M"));
        int nextyear=nowyear;
        int nextm=nowm;
        // End month is six months after the current one, wrapping into next year. For example,
        // month 9 gives 15 > 12, so nextyear becomes nowyear+1 and nextm becomes |12-15| = 3.
        // Month 6 gives 12, which is not > 12, so nextm is 12 in the same year.
        if (nowm+6>12){
            nextyear=nextyear+1;
            nextm=Math.abs(12-(nowm+6));
        }else {
            nextm=nextm+6;
        }
        months= SCDateUtils.generateMonths(nowyear, nowm, nextyear, nextm,1);
        // Title and pager are only built when generateMonths returned at least one month; the
        // title starts on the first month.
        if (null!=months&&months.size()>0){
            SCMonth monthtitle=months.get(0);
            tvMonthTitle.setText(monthtitle.getYear()+"年"+ StringUtil.frontCompWithZore(monthtitle.getMonth(),2)+"月");
            initViewPager(view);

        }
        // Restore runs after initViewPager so that setCurrentItem has an adapter to move within.
        if (savedInstanceState != null){
            vpindex=savedInstanceState.getInt("vpindex");
            nextindex=savedInstanceState.getInt("nextindex");
            fullDay=savedInstanceState.getParcelable("FullDay");
            if (vpindex!=-1){
                vpMonth.setCurrentItem(vpindex);
            }
        }

        return view;
    }

    private void initButton(View view) {
        tvMonthTitle = (TextView) view.findViewById(R.id.tvMonthTitle);
        tvMonthcancle = (TextView) view.findViewById(R.id.tvMonthcancle);
        tvMonthSure = (TextView) view.findViewById(R.id.tvMonthSure);
        tvMonthcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvMonthSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so cancel and confirm both close the dialog even when no day
                // has been picked or no listener is set.
                dismiss();
                if (dialogListener==null||fullDay==null){
                    return;
                }
                // Joins year, month and day with hyphens. Month and day pass through
                // StringUtil.frontCompWithZore with width 2, in the same way as the month in the
                // title.
                String dateStrng=fullDay.getYear()+"-"+ StringUtil.frontCompWithZore(fullDay.getMonth(),2)+"-"+ StringUtil.frontCompWithZore(fullDay.getDay(),2);
                dialogListener.SureSelect(dateStrng);
            }
        });
    }

    private void initSwitchPage(View view) {
        FraNextLeft = (FrameLayout) view.findViewById(R.id.fra_next_left);
        FraNextRight = (FrameLayout) view.findViewById(R.id.fra_next_right);
        FraNextRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows move one page at a time and stop at the last page (count-1) and at
                // page 0 instead of moving out of range.
                if (vpMonth.getCurrentItem() + 1 < monthFragmentAdapter.getCount()) {
                    vpMonth.setCurrentItem(vpMonth.getCurrentItem() + 1);
                }
            }
        });
        FraNextLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vpMonth.getCurrentItem() - 1 >= 0) {
                    vpMonth.setCurrentItem(vpMonth.getCurrentItem() - 1);
                }
            }
        });
    }
    private void initViewPager(View view) {

        vpMonth = (ViewPager) view.findViewById(R.id.vpMonth);
        fragments = new ArrayList<Fragment>();
        // Builds one MonthFragment per month, in the same order as months, so page position,
        // months index and fragments index all refer to the same month.
        for(SCMonth month : months){
            MonthFragment monthFragment = (MonthFragment) MonthFragment.newInstance(month);
            monthFragment.setDaySelectListener(this);
            fragments.add(monthFragment);
        }
        // Uses the child fragment manager so the month pages belong to this dialog fragment and
        // not to the hosting activity.
        monthFragmentAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        vpMonth.setAdapter(monthFragmentAdapter);
        vpMonth.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(null!=months &&months.size()>position){
                    SCMonth month=months.get(position);
                    tvMonthTitle.setText(month.getYear()+"年"+ StringUtil.frontCompWithZore(month.getMonth(),2)+"月");

                }
                // Records the newly shown page before pushing the stored day to it. The select
                // callbacks compare this value with vpindex to detect a one-page move.
                nextindex=position;
                if (null!=fragments&&fragments.size()>position) {
                    MonthFragment monthFragment= (MonthFragment) fragments.get(position);
                    // Passes the current fullDay, which may be null, to the newly shown month so
                    // its display matches the shared selection.
                    monthFragment.update(fullDay);
                }

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    public void onSelect(FullDay fullDay) {
        this.fullDay=fullDay;
        if (nextindex - vpindex == 1 && nextindex != -1&&vpMonth.getCurrentItem()-1>=0) {
            if(null!=fragments){
                MonthFragment monthFragment= (MonthFragment)fragments.get(vpMonth.getCurrentItem()-1);
                monthFragment.clearSelect();
            }

        } else if (nextindex - vpindex == -1 && nextindex != -1) {
            if (null!=fragments) {
                MonthFragment monthFragment= (MonthFragment) fragments.get(vpMonth.getCurrentItem()+1);
                monthFragment.clearSelect();
            }
        }
        vpindex = vpMonth.getCurrentItem();
    }

    @Override
    public void onNextSelect(final FullDay fullDay) {
        this.fullDay=fullDay;
        // Only acts when a next page exists; on the last page it just records the day and the
        // current index.
        if(monthFragmentAdapter.getCount()>vpMonth.getCurrentItem()+1){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null!=fragments) {
                        MonthFragment monthFragment= (MonthFragment) fragments.get(vpMonth.getCurrentItem()+1);
                        monthFragment.update(fullDay);
                    }
                }
            });
            vpMonth.setCurrentItem(vpMonth.getCurrentItem()+1);
            // vpindex still holds the page of the previous pick here, so a value of 1 means the
            // last pick was on the page just left.
            if(vpMonth.getCurrentItem()-vpindex==1&&nextindex!=-1){
                if (null!=fragments) {
                    MonthFragment monthFragment= (MonthFragment)fragments.get(vpMonth.getCurrentItem()-1);
                    monthFragment.clearSelect();
                }
            }

        }
        vpindex=vpMonth.getCurrentItem();

    }
    @Override
    public void onUpSelect(final FullDay fullDay) {
        this.fullDay=fullDay;

        if(vpMonth.getCurrentItem()!=0){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null!=fragments) {
                        MonthFragment monthFragment=(MonthFragment)fragments.get(vpMonth.getCurrentItem()-1);
                        monthFragment.update(fullDay);
                    }
                }
            });
            vpMonth.setCurrentItem(vpMonth.getCurrentItem()-1);
            if(nextindex-vpindex== -1&&nextindex!=-1){
                if (null!=fragments) {
                    MonthFragment monthFragment= (MonthFragment)fragments.get(vpMonth.getCurrentItem()+1);
                    monthFragment.clearSelect();
                }

            }
        }
        vpindex=vpMonth.getCurrentItem();
    }

    @Override
    protected  void initDialog(){
        Dialog dialog=getDialog();
        dialog.getWindow().setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.windowAnimations = styleId;
        layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

    }



}
