/*
 * Builds the additional-services section in one of two modes chosen by isEdit, which must be set
 * before show. In edit mode, each Addition becomes a row: the child-seat entry gets a +/- stepper
 * with one age picker per seat, and the other entries are on/off toggles. Every change reports the
 * charge for that sid through ValueListener. In read-only mode, entries with a positive count are
 * listed with their prices. A driverType entry with a positive price sets isChineseGuide, which
 * hides translationFee in both modes and in ver. Clicks change the Addition objects in place, and
 * ver later checks the inputs and writes them into each Addition's detail map.
 */
package com.melbenix.cli.ViewHelp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.melbenix.cli.R;
import com.melbenix.cli.module.model.Addition;
import com.melbenix.cli.module.ui.dialog.SelectOptionHelper;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.VerUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ItemFuJiaHelp {
    Context mContext;
    ViewGroup viewGroup;
    /**
     * The same Addition objects are updated by clicks and by ver and then returned from ver, so
     * callers see those changes.
     */
    List<Addition> additions;
    private LayoutInflater inflater;
    private ValueListener valueListener;
    private View itemView;
    /**
     * Holds one age field per child seat, in order, so entry i belongs to child i+1. The minus
     * button removes the last entry.
     */
    List<TextView> listAllSelect = new ArrayList<>();
    /**
     * Holds the pickup-name field while airportCardFee is selected. ver checks only the first
     * entry.
     */
    List<ClearEditTextView> listAllEdit = new ArrayList<>();
    private boolean isEdit = true;
    /**
     * Upper limit for the child-seat stepper.
     */
    private int maxChild;
    private boolean isChineseGuide;

    public ItemFuJiaHelp(Context mContext, ViewGroup viewGroup) {
        this.mContext = mContext;
        this.viewGroup = viewGroup;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setValueListener(ValueListener valueListener) {
        this.valueListener = valueListener;
    }

    VerUtil verUtil;

    public void setVerUtil(VerUtil verUtil) {
        this.verUtil = verUtil;
    }

    /**
     * Clearing both lists first keeps fields from an earlier show out of ver. freeCount only
     * affects child-seat pricing.
     */
    public void show(List<Addition> additions, int freeCount, int maxChild) {
        this.maxChild = maxChild;
        this.additions = additions;
        listAllSelect.clear();
        listAllEdit.clear();
        viewGroup.removeAllViews();
        inflater = LayoutInflater.from(mContext);
        if (isEdit) {
            itemView = inflater.inflate(R.layout.item_fujia, null);
            showFuJia(additions, freeCount);
        } else {
            itemView = inflater.inflate(R.layout.item_row_layout, null);
            loadShowView();
        }
        viewGroup.addView(itemView);
    }

    private void loadShowView() {
        // A null list hides the section. An empty list ends up hidden as well, because hasAd stays
        // false.
        if (additions == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        boolean hasAd = false;
        TextView row_layout_title = findViewById(R.id.row_layout_title);
        row_layout_title.setText("附加服务");

        ViewGroup row_layout_content = findViewById(R.id.row_layout_content);
        // This first pass sets isChineseGuide before rendering, so translationFee is skipped even
        // when it comes before driverType in the list.
        for (Addition addition : additions) {
            if ("driverType".equals(addition.getSid())) {
                isChineseGuide = addition.getPrice() > 0;
                break;
            }
        }
        for (Addition addition : additions) {
            if ("driverType".equals(addition.getSid())) {
                isChineseGuide = addition.getPrice() > 0;
                continue;
            }
            if (isChineseGuide && "translationFee".equals(addition.getSid())) {//中文导游 不计算翻译费
                continue;
            }
            // Only entries with at least one unit are listed. hasAd records whether any row was
            // added.
            if (addition.getCount() < 1) continue;
            hasAd = true;
            String otherValue = "";
            String title = addition.getName()+"";
            // Lists unit price, count and the ages stored under detail keys that start with
            // "child". Each age is parsed as a double and suffixed with "岁;".
            if ("childSeatFee".equals(addition.getSid()) && addition.getCount() > 0) {//儿童座椅费
                StringBuffer buffer = new StringBuffer();
                for (Map.Entry<String, Object> stringObjectEntry : addition.getDetail().entrySet()) {
                    if (stringObjectEntry.getKey().startsWith("child")) {
                        buffer.append(DoubleUtils.compareNumber(Double.parseDouble(stringObjectEntry.getValue().toString())) + "岁;");
                    }
                }
                // Drops the trailing separator after the last age.
                if (buffer.length() > 0) buffer.delete(buffer.length() - 1, buffer.length());
                otherValue = "￥" + DoubleUtils.compareNumber(addition.getPrice()) + "*" + addition.getCount()
                        + "个 (" + buffer.toString() + ")";
                // Index 0 puts the child-seat row at the top of the content.
                loadItem(row_layout_content, title, otherValue, 0);
            } else {
                // The unit suffix is "个" when the sid equals this fixed literal and "次" for every
                // other sid.
                String price = "\u4e2d\u6587\u53f8\u5bfc\u670d\u52a1".equals(addition.getSid()) ? "个" : "次";
                otherValue = "￥" + DoubleUtils.compareNumber(addition.getPrice()) + "/" + price;
                loadItem(row_layout_content, title, otherValue, -1);
            }
        }
        // The section is shown only when at least one row was added.
        itemView.setVisibility(hasAd ? View.VISIBLE : View.GONE);
    }

    /**
     * A non-negative index inserts at that position, and a negative one appends.
     */
    private void loadItem(ViewGroup row_layout_content, String title, String value, int index) {
        View item = inflater.inflate(R.layout.item_row2, null);
        TextView titleTV = item.findViewById(R.id.title);
        TextView valueTV = item.findViewById(R.id.value);
        titleTV.setText(title);
        valueTV.setText(value);
        if (index >= 0) row_layout_content.addView(item, index);
        else row_layout_content.addView(item);
    }

    public boolean isChineseGuide() {
        return isChineseGuide;
    }

    private void showFuJia(List<Addition> additions, int freeCount) {
        // With no additions, the editable layout stays empty and no price is reported.
        if (additions == null || additions.size() < 1) return;

        LinearLayout fujia_ItemLayout = findViewById(R.id.fujia_ItemLayout);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // The same pre-scan as in read-only mode, so the translationFee check below already knows
        // the guide flag.
        for (Addition addition : additions) {
            if ("driverType".equals(addition.getSid())) {
                isChineseGuide = addition.getPrice() > 0;
                break;
            }
        }

        for (Addition addition : additions) {

            if ("driverType".equals(addition.getSid())) continue;
            if (isChineseGuide && "translationFee".equals(addition.getSid())) {//中文导游 不计算翻译费
                continue;
            }
            View inflate = layoutInflater.inflate(R.layout.activity_car_info_editl_fujia, null);
            View childLayout = inflate.findViewById(R.id.childLayout);
            View otherLayout = inflate.findViewById(R.id.otherLayout);
            boolean isChild = false;
            ViewGroup item_down_layout = inflate.findViewById(R.id.item_down_layout);
            // item_down_layout holds one age picker per seat. Its child index matches the matching
            // entry in listAllSelect.
            if ("childSeatFee".equals(addition.getSid())) {//儿童座椅费
                isChild = true;
                item_down_layout.removeAllViews();

                TextView child_price = inflate.findViewById(R.id.child_price);
                child_price.setText("儿童座椅（￥" + DoubleUtils.compareNumber(addition.getPrice())
                        + "/个，可免费" + freeCount + "个）");

                TextView people_count = inflate.findViewById(R.id.people_count);
                people_count.setText(addition.getCount() + "");

                // Charge is price × (count − freeCount), never below zero. For example, price 30, count 3, freeCount
                // 1 gives 60. It is only sent while count is positive, and valueListener must
                // already be set.
                if (addition.getCount() > 0)
                    valueListener.priceChangeOther(addition.getSid(), new BigDecimal(addition.getPrice() + "").multiply(new BigDecimal(Math.max(0, addition.getCount() - freeCount) + "")));

                View people_jian = inflate.findViewById(R.id.people_jian);
                TextView finalPeople_count = people_count;
                people_jian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Does nothing at zero. Otherwise it decrements first and uses the new
                        // count as the index. For example, a count of 3 becomes 2 and removes
                        // picker index 2, which is child 3. When the count reaches zero, ZERO is
                        // reported explicitly.
                        if (addition.getCount() <= 0) return;
                        addition.setCount(addition.getCount() - 1);
                        item_down_layout.removeViewAt(addition.getCount());
                        listAllSelect.remove(addition.getCount());
                        finalPeople_count.setText(addition.getCount() + "");
                        if (addition.getCount() > 0)
                            valueListener.priceChangeOther(addition.getSid(), new BigDecimal(addition.getPrice() + "").multiply(new BigDecimal(Math.max(0, addition.getCount() - freeCount) + "")));
                        else
                            valueListener.priceChangeOther(addition.getSid(), BigDecimal.ZERO);
                    }
                });

                View people_jia = inflate.findViewById(R.id.people_jia);
                people_jia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refuses to go above maxChild and shows a toast instead.
                        if (addition.getCount() >= maxChild) {
                            CommonToast.Companion.message("最多" + maxChild + "个儿童座椅");
                            return;
                        }
                        addition.setCount(addition.getCount() + 1);
                        // The new picker is titled with the new count and offers the ages from
                        // getAgeData.
                        View item_down = layoutInflater.inflate(R.layout.activity_car_info_editl_fujia_child, null);
                        TextView item_down_title = item_down.findViewById(R.id.item_down_title);
                        TextView item_down_edit = item_down.findViewById(R.id.item_down_edit);
                        item_down_title.setText("儿童" + addition.getCount());
                        item_down_edit.setHint("请选择 儿童" + addition.getCount() + "年龄");
                        SelectOptionHelper selectOptionHelper = new SelectOptionHelper(mContext, getAgeData());
                        selectOptionHelper.setSelectPackgeListener(new SelectOptionHelper.SelectPackgeListener() {
                            @Override
                            public void onSelect(String name) {
                                item_down_edit.setText(name);
                            }
                        });

                        item_down.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectOptionHelper.show();
                            }
                        });
                        item_down_layout.addView(item_down);
                        listAllSelect.add(item_down_edit);
                        finalPeople_count.setText(addition.getCount() + "");
                        // The count is at least 1 after the increment, so the charge is always
                        // reported here.
                        if (addition.getCount() > 0)
                            valueListener.priceChangeOther(addition.getSid(), new BigDecimal(addition.getPrice() + "").multiply(new BigDecimal(Math.max(0, addition.getCount() - freeCount) + "")));
                    }
                });
                // Replays the saved count through the plus button so each existing seat gets a
                // picker and the charge is reported. The count is reset to 0 first so the
                // increments end at the original value. Counts above maxChild stop at maxChild,
                // with one toast for each extra click.
                int initialCount = addition.getCount();
                addition.setCount(0);
                for (int i = 0; i < initialCount; i++) people_jia.callOnClick();
            } else {
                TextView price = inflate.findViewById(R.id.price);
                price.setText("￥" + DoubleUtils.compareNumber(addition.getPrice()) + "/次");

                TextView item_title = inflate.findViewById(R.id.item_title);
                item_title.setText(addition.getContent());
                ImageView fuwu_select = inflate.findViewById(R.id.fuwu_select);
                // The selected icon and the input area both follow whether the count is above
                // zero.
                fuwu_select.setImageResource(addition.getCount() > 0 ? R.mipmap.icon_order_select : R.drawable.bg_circle_cccccc);

                TextView item_down_title = inflate.findViewById(R.id.item_down_title);
                ClearEditTextView item_down_edit = inflate.findViewById(R.id.item_down_edit);
                item_down_title.setText("填写内容");
                item_down_edit.setHint("请输入" + addition.getContent() + "内容");
                item_down_layout.setVisibility(addition.getCount() > 0 ? View.VISIBLE : View.GONE);
                // A pre-selected airport card registers its input for validation in ver.
                if ("airportCardFee".equals(addition.getSid()) && addition.getCount() > 0) listAllEdit.add(item_down_edit);

                otherLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the count between 0 and 1.
                        addition.setCount(addition.getCount() > 0 ? 0 : 1);

                        fuwu_select.setImageResource(addition.getCount() > 0 ? R.mipmap.icon_order_select : R.drawable.bg_circle_cccccc);
                        // Only airportCardFee shows an input. Deselecting it clears listAllEdit,
                        // since only that field is ever added there.
                        if ("airportCardFee".equals(addition.getSid())) {
                            item_down_layout.setVisibility(addition.getCount() > 0 ? View.VISIBLE : View.GONE);
                            if (addition.getCount() > 0) listAllEdit.add(item_down_edit);
                            else listAllEdit.clear();
                        }
                        // Toggle services report their full price, with no free allowance, or zero
                        // when deselected.
                        if (addition.getCount() > 0) {
                            valueListener.priceChangeOther(addition.getSid(), new BigDecimal(addition.getPrice() + ""));
                        } else {
                            valueListener.priceChangeOther(addition.getSid(), new BigDecimal("0"));
                        }
                    }
                });
            }
            childLayout.setVisibility(isChild ? View.VISIBLE : View.GONE);
            otherLayout.setVisibility(isChild ? View.GONE : View.VISIBLE);
            // The child-seat row goes to the top and other services keep list order.
            if (isChild) fujia_ItemLayout.addView(inflate, 0);
            else fujia_ItemLayout.addView(inflate);
        }
    }

    /**
     * Age choices from "1岁" to "12岁", 12 entries in all.
     */
    private List<String> getAgeData() {
        List<String> data = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            data.add(i + "岁");
        }
        return data;
    }

    public interface ValueListener {
        /**
         * Called with an addition's sid and its current total charge. Zero means the service is no
         * longer chosen.
         */
        void priceChangeOther(String sid, BigDecimal price);
    }

    /**
     * Checks every child's age, then the pickup name, and returns null at the first failed check.
     * It clears every addition's detail map, including unselected ones. It then refills the detail
     * maps of selected entries, skipping driverType and, for a Chinese guide, translationFee. Ages
     * lose their "岁" suffix and are stored as child1…childN in picker order. Empty names fall back
     * to the content text.
     */
    public List<Addition> ver() {
        List<Object> yearData = new ArrayList<>();
        for (TextView textView : listAllSelect) {
            String child = verInput(0, textView);
            if (child == null) return null;
            yearData.add(child.replace("岁", ""));
        }
        String pickupName = null;
        if (listAllEdit.size() > 0) {
            pickupName = verInput(0, listAllEdit.get(0));
            if (pickupName == null) return null;
        }
        List<Addition> data = new ArrayList<>();
        if (additions == null) {
            return data;
        }
        for (Addition addition : additions) {
            addition.getDetail().clear();
            if (!(addition.getCount() > 0)) {
                continue;
            }
            if ("driverType".equals(addition.getSid())) continue;
            if (isChineseGuide && "translationFee".equals(addition.getSid())) {//中文导游 不计算翻译费
                continue;
            }
            if ("airportCardFee".equals(addition.getSid()) && pickupName != null) {
                addition.getDetail().put("pickupName", pickupName);
            }
            if ("childSeatFee".equals(addition.getSid())) {
                for (int i = 0; i < yearData.size(); i++) {
                    addition.getDetail().put("child" + (i + 1), yearData.get(i));
                }
            }
            if (ObjectUtils.isEmpty(addition.getName())) {
                addition.setName(addition.getContent());
            }
            data.add(addition);
        }
        return data;
    }

    /**
     * Uses the given view, or the view found by id inside the inflated layout, and checks it
     * through verUtil, which must be set before ver runs.
     */
    public String verInput(int id, TextView edittext) {
        return verUtil.verInput(edittext == null ? findViewById(id) : edittext);
    }

    private <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }
}
