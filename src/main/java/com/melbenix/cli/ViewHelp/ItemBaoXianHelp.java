/*
 * Builds an insurance section inside a host ViewGroup in one of two modes chosen by setEdit before
 * show(). Edit mode lists products fetched by loadData and lets the user pick one. The user then
 * adds insured people through AddPeopleActivity, and price and email changes go out through
 * ValueListener. Show mode renders existing InsuranceInfo records, with buttons to open or copy
 * each policy link. Selection lives in the isSelect flags of the BaoXianInfo objects, while the
 * people list and email are kept in fields. getInsuredInfo and ver read that shared state, so they
 * give meaningful results only after show() has inflated itemView.
 */
package com.melbenix.cli.ViewHelp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.melbenix.cli.R;
import com.melbenix.cli.base.NimHelper;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.interfaces.OnDialogFeedbackListener;
import com.melbenix.cli.module.model.BaoXianInfo;
import com.melbenix.cli.module.model.BaoXianPeopleInfo;
import com.melbenix.cli.module.personal.ui.activity.AddPeopleActivity;
import com.melbenix.cli.module.personal.ui.activity.WebViewActivity;
import com.melbenix.cli.module.ui.dialog.CustomDialog;
import com.melbenix.cli.module.ui.widget.BottomPopupWindow;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.VerUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemBaoXianHelp {

    /**
     * Starts empty and is replaced by the list that AddPeopleActivity returns; the price is this
     * list's size times the selected product's amount.
     */
    List<BaoXianPeopleInfo> baoXianPeopleInfos = new ArrayList<>();

    /**
     * Starts empty but loadData sets it to null when the server returns nothing or fails, so
     * readers such as getSelect check for null.
     */
    List<BaoXianInfo> baoXianInfos = new ArrayList<>();
    Context mContext;
    ViewGroup viewGroup;
    String baoXianEmail;
    private LayoutInflater inflater;
    /**
     * Root of the inflated section; every lookup through the private findViewById searches only
     * inside it, so it must be set by show() first.
     */
    private View itemView;
    ValueListener valueListener;
    List<InsuranceInfo> insuranceInfos;
    private AddPeopleActivity.AddPeopleListener addPeopleListener;
    VerUtil verUtil;
    private boolean isEdit = true;
    /**
     * Kept as a field, so the expanded or collapsed state of show mode survives later calls to
     * show().
     */
    private boolean showMore = false;

    public ItemBaoXianHelp(Context mContext, ViewGroup viewGroup) {

        this.mContext = mContext;
        this.viewGroup = viewGroup;
    }

    public void setVerUtil(VerUtil verUtil) {
        this.verUtil = verUtil;
    }

    public void setValueListener(ValueListener valueListener) {
        this.valueListener = valueListener;
    }


    public void setInsuranceInfos(List<InsuranceInfo> insuranceInfos) {
        this.insuranceInfos = insuranceInfos;
    }

    public void setBaoXianEmail(String baoXianEmail) {
        this.baoXianEmail = baoXianEmail;
    }


    /**
     * Clears the email on every call, so a value passed to setBaoXianEmail beforehand is
     * discarded. It also drops whatever the host group held and re-inflates the layout for the
     * current mode.
     */
    public void show() {
        baoXianEmail = null;
        viewGroup.removeAllViews();
        inflater = LayoutInflater.from(mContext);
        if (isEdit) {
            itemView = inflater.inflate(R.layout.activity_car_info_editl_baoxian, null);
            showBaoXian(baoXianInfos);
        } else {
            itemView = inflater.inflate(R.layout.activity_car_info_editl_baoxian_show, null);
            loadShowView();
        }
        viewGroup.addView(itemView);
    }

    /**
     * In show mode, the first record fills the header name and price, and its person row goes in
     * the first-item layout without a divider. The remaining records go into the expandable layout
     * below.
     */
    private void loadShowView() {
        // With a null or empty record list, the whole section is hidden rather than showing an
        // empty header.
        if (insuranceInfos == null || insuranceInfos.size() < 1) {
            itemView.setVisibility(View.GONE);
            return;
        }
        ViewGroup baoxian_item_layout = findViewById(R.id.baoxian_item_layout_first);
        baoxian_item_layout.removeAllViews();
        TextView name = findViewById(R.id.name);
        TextView price = findViewById(R.id.price);
        View more = findViewById(R.id.more);
        TextView more_text = findViewById(R.id.more_text);
        ImageView more_img = findViewById(R.id.more_img);

        // The expand toggle is pointless with a single record, because showMore skips the first
        // entry and would add nothing.
        if (insuranceInfos.size() <= 1) {
            more.setVisibility(View.GONE);
        }
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the persisted flag and rebuilds the expandable list, then swaps the
                // toggle's text and arrow to match.
                showMore = !showMore;
                showMore(showMore);
                more_text.setText(showMore ? "收起" : "展开更多");
                more_img.setImageResource(showMore ? R.mipmap.arrow_up_black : R.mipmap.arrow_down_black);
            }
        });

        // Assumes every record shares the first one's product, since only its name and price
        // appear in the header.
        InsuranceInfo insuranceInfo = insuranceInfos.get(0);
        name.setText(insuranceInfo.productName);
        price.setText("￥" + DoubleUtils.compareNumber(insuranceInfo.amount) + "/份");
        baoxian_item_layout.addView(getShowView(insuranceInfo, false));
        more_text.setText(showMore ? "收起" : "展开更多");
        more_img.setImageResource(showMore ? R.mipmap.arrow_up_black : R.mipmap.arrow_down_black);
        showMore(showMore);
    }

    /**
     * Clears the expandable layout every time, so collapsing leaves it empty and expanding never
     * duplicates rows. For example, with three records, expanding adds rows for the second and
     * third.
     */
    private void showMore(boolean show) {
        ViewGroup baoxian_item_layout = findViewById(R.id.baoxian_item_layout);
        baoxian_item_layout.removeAllViews();
        if (!show) return;
        // the first entry is already shown in the header layout
        boolean isFirst = true;
        for (InsuranceInfo insuranceInfo : insuranceInfos) {
            if (isFirst) {
                isFirst = false;
                continue;
            }
            baoxian_item_layout.addView(getShowView(insuranceInfo, true));
        }
    }

    /**
     * Builds one read-only person row; insuredInfo must be non-null because its id type and number
     * are read directly.
     */
    private View getShowView(InsuranceInfo insuranceInfo, boolean showLine) {
        View peopleView = inflater.inflate(R.layout.activity_car_info_editl_baoxian_people_item2, null);
        View line = peopleView.findViewById(R.id.line);
        line.setVisibility(showLine ? View.VISIBLE : View.GONE);
        TextView name = peopleView.findViewById(R.id.name);
        TextView desc = peopleView.findViewById(R.id.desc);
        TextView see = peopleView.findViewById(R.id.see);
        TextView copy = peopleView.findViewById(R.id.copy);
        name.setText(insuranceInfo.insuredName);
        desc.setText(insuranceInfo.insuredInfo.insuredIdType + " " + insuranceInfo.insuredInfo.insuredIdNo);
        // The policy link decides the buttons: no link hides both, the failure literal turns the
        // view button into a support prompt, and any other value opens or copies the link.
        if (ObjectUtils.isEmpty(insuranceInfo.insuranceUrl)) {
            see.setVisibility(View.GONE);
            copy.setVisibility(View.GONE);
        } else if ("投保失败".equals(insuranceInfo.insuranceUrl)) {
            see.setText("投保失败");
            see.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog dialog = new CustomDialog(mContext);
                    dialog.setTitle("投保失败，请联系客服");
                    dialog.setConfirm("联系客服");
                    dialog.setCancel("取消");
                    dialog.setOnDialogFeedbackListener(new OnDialogFeedbackListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            // Opens customer service through NimHelper with the failure text
                            // passed along as context.
                            NimHelper.gotoKeFu(mContext, null, "投保失败");
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
            copy.setVisibility(View.GONE);
        } else {
            see.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("title", "查看保单");
                    intent.putExtra("url", insuranceInfo.insuranceUrl);
                    mContext.startActivity(intent);
                }


            });
            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardUtil.clipboardCopyText(mContext, insuranceInfo.insuranceUrl);
                    CommonToast.Companion.message("已复制");
                }
            });
        }
        return peopleView;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Sends the three values as query parameters. Each outcome ends in show(), so the section is
     * redrawn even on failure.
     */
    public void loadData(String startDate, String endDate, String countryId) {

        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("startDate", startDate);
        parmas.put("endDate", endDate);
        parmas.put("countryId", countryId);
        Http.create(ApiService.class)
                .getBaoXian(parmas)
                .compose(Http.process(false))
                .subscribe(new HttpResponseObserver<List<BaoXianInfo>>() {
                    @Override
                    protected void onSuccess(List<BaoXianInfo> baoXianInfos) {
                        // A null or empty response becomes a null list, which makes showBaoXian
                        // hide the section in edit mode.
                        if (baoXianInfos != null && baoXianInfos.size() > 0) {
                            ItemBaoXianHelp.this.baoXianInfos = baoXianInfos;
                            show();
                        } else {
                            ItemBaoXianHelp.this.baoXianInfos = null;
                            show();
                        }
                    }

                    @Override
                    protected void onLogicError(HttpLogicError e) {
                        // After the base handling, the server message is toasted and the product
                        // list is cleared, so stale products from an earlier query are not left
                        // selectable.
                        super.onLogicError(e);
                        CommonToast.Companion.message(e.getMsg());
                        ItemBaoXianHelp.this.baoXianInfos = null;
                        show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Hides the section when there are no products. Otherwise it wires the popup listing all
     * products and renders the first product as the main card.
     */
    private void showBaoXian(List<BaoXianInfo> baoXianInfos) {
        if (baoXianInfos == null || baoXianInfos.size() < 1) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        addBaoXianDialog(baoXianInfos);
        BaoXianInfo first = baoXianInfos.get(0);
        addBaoXianFirst(baoXianInfos, first);

    }

    private void addBaoXianFirst(List<BaoXianInfo> baoXianInfos, BaoXianInfo first) {
        // Resets a static counter on AddPeopleActivity each time the main card is rebuilt.
        AddPeopleActivity.COUNT = 0;
        ViewGroup baoxian_people_layout = findViewById(R.id.baoxian_people_layout);
        ViewGroup baoxian_item_layout = findViewById(R.id.baoxian_item_layout);
        baoxian_item_layout.removeAllViews();
        TextView baoxian_add = findViewById(R.id.baoxian_add);
        ViewGroup baoxian_add_layout = findViewById(R.id.baoxian_add_layout);
        // The people area and add button appear only while the card's product is selected, so an
        // unselected card hides any people already chosen.
        baoxian_add_layout.setVisibility(first.isSelect() ? View.VISIBLE : View.GONE);
        baoxian_people_layout.setVisibility(first.isSelect() ? View.VISIBLE : View.GONE);
        baoxian_item_layout.addView(getBaoxianItemView(first, new SelectBaoXianListen() {
            @Override
            public void select(BaoXianInfo baoXianInfo) {
                // Clears the flag on every other product by id, keeping the tapped one as the only
                // selected entry. That lets getSelect return the right product.
                for (BaoXianInfo info : baoXianInfos) {

                    if (baoXianInfo.getId().equals(info.getId())) {
                        continue;
                    }
                    info.setSelect(false);
                }

                baoxian_add_layout.setVisibility(baoXianInfo.isSelect() ? View.VISIBLE : View.GONE);
                baoxian_people_layout.setVisibility(baoXianInfo.isSelect() ? View.VISIBLE : View.GONE);
            }
        }));
        // Rebuilds the people rows from the current list, so people chosen earlier survive a
        // redraw of the card.
        intPeopleActivity(baoxian_add, baoxian_people_layout);
        baoxian_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddPeopleActivity.open(mContext, baoXianPeopleInfos, addPeopleListener, null,baoXianEmail);
            }
        });

    }

    /**
     * Builds the bottom popup once per show(). Its rows are rebuilt on each tap of the count
     * label, so their selection icons reflect the current flags.
     */
    private void addBaoXianDialog(List<BaoXianInfo> baoXianInfos) {

        BottomPopupWindow baoxian_dialog = new BottomPopupWindow(mContext, R.layout.activity_car_info_editl_baoxian_dialog, true);
        View view = baoxian_dialog.getBView();
        View close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baoxian_dialog.dismiss();
            }
        });

        ViewGroup dialog_baoxian_item_layout = view.findViewById(R.id.baoxian_item_layout);
        // The count label lives in itemView, while the popup's own views are found through its
        // root view instead.
        TextView baoxian_count = findViewById(R.id.baoxian_count);
        baoxian_count.setText("更多保险(" + baoXianInfos.size() + ")");
        baoxian_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_baoxian_item_layout.removeAllViews();
                for (BaoXianInfo info : baoXianInfos) {
                    View baoxianItemView = getBaoxianItemView(info, new SelectBaoXianListen() {
                        @Override
                        public void select(BaoXianInfo baoXianInfo) {
                            for (BaoXianInfo info : baoXianInfos) {
                                if (baoXianInfo.getId().equals(info.getId())) {
                                    continue;
                                }
                                info.setSelect(false);
                            }
                            // Moves the tapped product into the main card and closes the popup. If
                            // the tap deselected it, the card shows it unselected with the people
                            // area hidden.
                            addBaoXianFirst(baoXianInfos, baoXianInfo);
                            baoxian_dialog.dismiss();
                        }
                    });
                    dialog_baoxian_item_layout.addView(baoxianItemView);
                }
                baoxian_dialog.show();
            }
        });
    }

    /**
     * Creates the callback that AddPeopleActivity uses to return people and email. It must exist
     * before the add button or a person row opens that activity.
     */
    private void intPeopleActivity(TextView baoxian_add, ViewGroup baoxian_people_layout) {

        addPeopleListener = new AddPeopleActivity.AddPeopleListener() {
            @Override
            public void select(List<BaoXianPeopleInfo> baoXianPeopleInfos, String baoXianEmail) {
                ItemBaoXianHelp.this.baoXianPeopleInfos = baoXianPeopleInfos;
                ItemBaoXianHelp.this.baoXianEmail = baoXianEmail;
                // valueListener must be set before people are returned, or this call fails.
                valueListener.emailChange(baoXianEmail);
                // Reprices with the new head count, for example two people at 30 each gives 60.
                showPrice(getSelect());
                addPeopleList(baoxian_add, baoxian_people_layout);
            }
        };

        addPeopleList(baoxian_add, baoxian_people_layout);

    }

    /**
     * The button label is set before the empty check, so it changes even when no people are
     * listed.
     */
    private void addPeopleList(TextView baoxian_add, ViewGroup baoxian_people_layout) {
        baoxian_add.setText("编辑被保人");
        baoxian_people_layout.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        if (baoXianPeopleInfos.size() < 1) return;
        boolean isFirst = true;
        for (BaoXianPeopleInfo baoXianPeopleInfo : baoXianPeopleInfos) {
            View peopleView = layoutInflater.inflate(R.layout.activity_car_info_editl_baoxian_people_item, null);
            if (isFirst) {
                isFirst = false;
            }
            TextView name = peopleView.findViewById(R.id.name);
            TextView desc = peopleView.findViewById(R.id.desc);
            name.setText(baoXianPeopleInfo.insuredName);
            desc.setText(baoXianPeopleInfo.insuredIdType + " " + baoXianPeopleInfo.insuredIdNo);
            peopleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passing this person's id lets AddPeopleActivity open on that entry, whereas
                    // the add button passes null.
                    AddPeopleActivity.open(mContext, baoXianPeopleInfos, addPeopleListener, baoXianPeopleInfo.id, baoXianEmail);

                }
            });
            baoxian_people_layout.addView(peopleView);

        }

    }

    /**
     * Builds one product card. Tapping it toggles the product's flag and icon, then runs the
     * caller's selection handler and reprices.
     */
    private View getBaoxianItemView(BaoXianInfo info, SelectBaoXianListen selectBaoXianListen) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View itemView = inflater.inflate(R.layout.activity_car_info_editl_baoxian_item, null);
        TextView baoxian_title = itemView.findViewById(R.id.baoxian_title);
        TextView baoxian_url = itemView.findViewById(R.id.baoxian_url);
        TextView baoxian_price = itemView.findViewById(R.id.baoxian_price);
        ImageView baoxian_select = itemView.findViewById(R.id.baoxian_select);
        baoxian_title.setText(info.getName());
        baoxian_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", info.getName());
                intent.putExtra("url", info.getUrl());
                mContext.startActivity(intent);
            }
        });
        baoxian_price.setText("￥" + DoubleUtils.compareNumber(info.getAmount()));
        baoxian_select.setImageResource(info.isSelect() ? R.mipmap.icon_order_select : R.drawable.bg_circle_cccccc);
        // Reprices from whichever product is currently selected each time a card is built, which
        // requires valueListener to be set before show() in edit mode.
        showPrice(getSelect());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                info.setSelect(!info.isSelect());
                baoxian_select.setImageResource(info.isSelect() ? R.mipmap.icon_order_select : R.drawable.bg_circle_cccccc);
                selectBaoXianListen.select(info);
                // Prices the tapped product itself; if the tap deselected it, showPrice reports
                // zero.
                showPrice(info);

            }
        });
        return itemView;
    }

    /**
     * Reports the selected product's amount times the number of people, or zero when nothing is
     * selected or the list is empty. Building BigDecimal from the double's string form keeps 25.5
     * exact, so three people give 76.5.
     */
    private void showPrice(BaoXianInfo info) {
        if (info != null && info.isSelect() && baoXianPeopleInfos.size() > 0) {
            BigDecimal b1 = new BigDecimal(info.getAmount() + "");
            BigDecimal b2 = new BigDecimal(baoXianPeopleInfos.size() + "");
            valueListener.priceChange(b1.multiply(b2));
        } else {
            valueListener.priceChange(new BigDecimal("0"));
        }
    }

    /**
     * Returns the first product whose flag is set, or null when the list is null or nothing is
     * selected.
     */
    private BaoXianInfo getSelect() {
        if (baoXianInfos == null) return null;
        for (BaoXianInfo info : baoXianInfos) {
            if (info.isSelect()) {
                return info;
            }
        }
        return null;
    }


    /**
     * Returns null unless a product is selected and at least one person is listed. The result
     * shares the people list reference rather than a copy, and needInvoice is always false.
     */
    public InsuranceInfo getInsuredInfo() {
        BaoXianInfo info = getSelect();
        if (info == null || baoXianPeopleInfos.size() < 1) {
            return null;
        }
        InsuranceInfo insuranceInfo = new InsuranceInfo();
        insuranceInfo.productId = info.getId();
        insuranceInfo.amount = info.getAmount();
        insuranceInfo.insuredAmount = info.getInsuredAmount();
        insuranceInfo.email = baoXianEmail;
        insuranceInfo.productName = info.getName();
        insuranceInfo.needInvoice = false;
        insuranceInfo.insuredInfos = baoXianPeopleInfos;
        return insuranceInfo;
    }


    /**
     * Checks run only when a product is selected: no people flags the add button and returns null,
     * and a null email scrolls to the button, shows a toast and returns null. Otherwise the
     * product list is returned, which can itself be null after a failed load.
     */
    public List<BaoXianInfo> ver() {
        BaoXianInfo info = getSelect();
        if (info != null) {
            if (baoXianPeopleInfos.size() < 1) {
                TextView baoxian_add = findViewById(R.id.baoxian_add);
                verUtil.verInput(baoxian_add, true, "请填写被保人");
                return null;
            } else if (baoXianPeopleInfos.size() < 1 || baoXianEmail == null) {
                TextView baoxian_add = findViewById(R.id.baoxian_add);
                verUtil.scrollByView(baoxian_add);
                CommonToast.Companion.message("请填写电子邮箱");
                return null;
            }
        }
        return baoXianInfos;
    }

    /**
     * When no field is given, the id is looked up inside itemView before validation is handed to
     * verUtil.
     */
    public String verInput(int can_layout, TextView editText) {
        if (editText == null) {
            editText = findViewById(can_layout);
        }
        return verUtil.verInput(editText);
    }


    /**
     * The host receives the recomputed total after selection or people changes, and the email
     * whenever AddPeopleActivity returns one.
     */
    public interface ValueListener {
        void priceChange(BigDecimal price);

        void emailChange(String email);
    }

    /**
     * Called after a card's flag has been toggled, so implementations can read the product's new
     * state.
     */
    public interface SelectBaoXianListen {
        void select(BaoXianInfo baoXianInfo);
    }

    /**
     * Used both for submission from getInsuredInfo and for read-only display. Display reads
     * insuredName, insuredInfo and insuranceUrl, while submission fills insuredInfos.
     */
    public static class InsuranceInfo {
        //保险产品ID
        public String productId;
        //保险金额
        public double amount;
        //保险单元金额
        public double insuredAmount;
        //是否需要发票
        public boolean needInvoice;
        //接收邮箱
        public String email;
        //投保被保险人名称
        public String insuredName;
        //保险产品名称
        public String productName;
        //保单备注
        public String remark;
        //被保险人信息
        public BaoXianPeopleInfo insuredInfo;
        //被保险人批量信息
        public List<BaoXianPeopleInfo> insuredInfos;
        //名称
        public String name;
        //保险地址
        public String insuranceUrl;
    }

    /**
     * Searches only inside itemView, so it finds nothing useful before show() and cannot reach
     * views in the popup.
     */
    private <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }
}
