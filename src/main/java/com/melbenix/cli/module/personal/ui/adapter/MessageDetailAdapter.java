/*
 * Renders a message list that mixes section headers with order, notification and activity
 * messages, choosing a layout from each item's view type. Header rows must be MessageHeadInfo and
 * every other row MessageDetailInfo, because convert casts by type. Order rows turn the nested
 * parame type into a status label. Notification and activity rows share one layout and identical
 * binding: optional content text, an optional icon and an optional detail row. Visibilities are
 * reset to VISIBLE before being hidden because a recycled holder keeps the state of the row it
 * showed before.
 */
package com.melbenix.cli.module.personal.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melbenix.cli.R;
import com.melbenix.cli.module.model.MessageDetailInfo;
import com.melbenix.cli.module.personal.model.MessageHeadInfo;
import com.melbenix.cli.utils.Tool;

import java.util.List;

public class MessageDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * These values must match what each item's getItemType returns, or no layout is registered for
     * that item.
     */
    public static final int TYPE_HEAD = 0X00;

    public static final int TYPE_ORDER = 0X01;

    public static final int TYPE_NOTIFICATION = 0X02;
    public static final int TYPE_ACTIVITY = 0X03;




    public MessageDetailAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(TYPE_HEAD, R.layout.item_msg_type_head);
        addItemType(TYPE_ORDER, R.layout.item_msg_type_order);
        // Activity and notification rows use the same layout, so convert binds both in the same
        // way.
        addItemType(TYPE_ACTIVITY, R.layout.item_msg_type_sys_notification_new);
        addItemType(TYPE_NOTIFICATION, R.layout.item_msg_type_sys_notification_new);


    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // Starts as null on every call and stays null when params or parame is missing.
        MessageDetailInfo.ParamsBean.ParameBean parameBean = null;

        int type = helper.getItemViewType();

        switch (type) {

            case TYPE_HEAD:
                // The header item supplies only a title, which goes into the time text view.
                MessageHeadInfo headInfo = (MessageHeadInfo) item;

                helper.setText(R.id.tv_time, Tool.isStringNull(headInfo.getTitle()));

                // The divider line shows only when the header sits at adapter position 0.
                if (helper.getAdapterPosition() == 0) {
                    helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.view_line).setVisibility(View.GONE);
                }
                break;
            case TYPE_ORDER:
                MessageDetailInfo messageDetailInfo = (MessageDetailInfo) item;
                // Order, notification and activity rows all format createdTime with
                // Tool.formatMessageDate.
                helper.setText(R.id.tv_time, Tool.formatMessageDate(messageDetailInfo.getCreatedTime()));
                helper.setText(R.id.tv_title, Tool.isStringNull(messageDetailInfo.getTitle()));
                helper.setText(R.id.tv_val, Tool.isStringNull(messageDetailInfo.getContent()));

                MessageDetailInfo.ParamsBean paramsBean = messageDetailInfo.getParams();
                if (paramsBean != null) {
                    parameBean = paramsBean.getParame();
                }
                // Cleared first so a recycled row does not keep an old label when parame is
                // absent.
                helper.setText(R.id.tv_status, "");
                if (parameBean != null) {

                    // getType() must not be null here, since a switch on a null String throws
                    // NullPointerException. Types 2 and 3 share one label, and any other value
                    // shows parame's title.
                    switch (parameBean.getType()) {
                        case "1":
                            helper.setText(R.id.tv_status, "去支付");
                            break;
                        case "2":
                            helper.setText(R.id.tv_status, "去沟通");
                            break;
                        case "3":
                            helper.setText(R.id.tv_status, "去沟通");
                            break;
                        case "4":
                            helper.setText(R.id.tv_status, "去评价");
                            break;
                        default:
                            helper.setText(R.id.tv_status, Tool.isStringNull(parameBean.getTitle()));
                            break;

                    }

                }

                break;
            case TYPE_NOTIFICATION:

                // The variable declared in the order case is still in scope here because a switch
                // body is one block; it is assigned before use.
                messageDetailInfo = (MessageDetailInfo) item;
                helper.setText(R.id.tv_time, Tool.formatMessageDate(messageDetailInfo.getCreatedTime()));
                helper.setText(R.id.tv_title, Tool.isStringNull(messageDetailInfo.getTitle()));
                helper.setText(R.id.tv_val, Tool.isStringNull(messageDetailInfo.getContent()));
                helper.getView(R.id.tv_val).setVisibility(View.VISIBLE);
                // ObjectUtils treats null and empty content alike, so the text view is hidden in
                // both cases.
                if (ObjectUtils.isEmpty(messageDetailInfo.getContent())) {
                    helper.getView(R.id.tv_val).setVisibility(View.GONE);
                }
                paramsBean = messageDetailInfo.getParams();
                if (paramsBean != null) {
                    parameBean = paramsBean.getParame();
                }

                String logo = "";
                if (parameBean != null) {
                    logo = parameBean.getIcon();
                }
                // The icon request is issued even for an empty logo, and the view is hidden
                // afterwards when logo is empty.
                helper.getView(R.id.imageView).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Tool.isStringNull(logo))
                        .apply(new RequestOptions()
                                .placeholder(R.color.color_f2f2f2)
                                .error(R.mipmap.default_pic_destination)
                                .priority(Priority.HIGH))
                        .into((ImageView) helper.getView(R.id.imageView));
                if (ObjectUtils.isEmpty(logo)) {
                    helper.getView(R.id.imageView).setVisibility(View.GONE);

                }


                helper.getView(R.id.tv_detail).setVisibility(View.VISIBLE);
                helper.getView(R.id.detailLayout).setVisibility(View.VISIBLE);
                // Short-circuiting keeps getUrl from being called on a null parame. Without a URL,
                // both the detail label and its layout are hidden.
                if (ObjectUtils.isEmpty(parameBean) || ObjectUtils.isEmpty(parameBean.getUrl())) {
                    helper.getView(R.id.tv_detail).setVisibility(View.GONE);
                    helper.getView(R.id.detailLayout).setVisibility(View.GONE);
                }

                break;
            case TYPE_ACTIVITY:
                // Binds exactly as the notification case does, on the shared layout.
                messageDetailInfo = (MessageDetailInfo) item;
                helper.setText(R.id.tv_time, Tool.formatMessageDate(messageDetailInfo.getCreatedTime()));
                helper.setText(R.id.tv_title, Tool.isStringNull(messageDetailInfo.getTitle()));
                helper.setText(R.id.tv_val, Tool.isStringNull(messageDetailInfo.getContent()));
                helper.getView(R.id.tv_val).setVisibility(View.VISIBLE);
                if (ObjectUtils.isEmpty(messageDetailInfo.getContent())) {
                    helper.getView(R.id.tv_val).setVisibility(View.GONE);
                }
                paramsBean = messageDetailInfo.getParams();
                if (paramsBean != null) {
                    parameBean = paramsBean.getParame();
                }


                logo = "";
                if (parameBean != null) {
                    logo = parameBean.getIcon();

                }
                helper.getView(R.id.imageView).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Tool.isStringNull(logo))
                        .apply(new RequestOptions()
                                .placeholder(R.color.color_f2f2f2)
                                .error(R.mipmap.default_pic_destination)
                                .priority(Priority.HIGH))
                        .into((ImageView) helper.getView(R.id.imageView));
                if (ObjectUtils.isEmpty(logo)) {
                    helper.getView(R.id.imageView).setVisibility(View.GONE);

                }
                helper.getView(R.id.tv_detail).setVisibility(View.VISIBLE);
                helper.getView(R.id.detailLayout).setVisibility(View.VISIBLE);
                if (ObjectUtils.isEmpty(parameBean) || ObjectUtils.isEmpty(parameBean.getUrl())) {
                    helper.getView(R.id.tv_detail).setVisibility(View.GONE);
                    helper.getView(R.id.detailLayout).setVisibility(View.GONE);
                }
                break;
            // View types that are not registered are left unbound.
            default:
                break;


        }
    }


}
