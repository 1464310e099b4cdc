/*
 * Backs a list of favourite entries with swipe-to-delete rows and an edit mode that shows a
 * checkbox on each row. setList replaces the backing list and addList appends to it, each followed
 * by a refresh. getView binds each row and swaps between the checkbox (edit mode) and the delete
 * button (normal mode). Selection is kept in each FavouriteList's isSelect flag: setEditState
 * clears it, taps toggle it, and getIds reads it back as a comma-separated id string. Row actions
 * go out as EventBus posts tagged "setCancleBtn" and "removeFavouriteList" rather than through
 * callbacks.
 */
package com.melbenix.client.application.adapters.mymanage;

import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.destion.NewDestionDeatilActivity;
import com.melbenix.client.application.modles.mymanage.mycollection.FavouriteList;
import com.melbenix.client.application.utils.http.ImgUtils;
import com.melbenix.client.application.views.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MyCollectionAdapter extends BaseAdapter {

    /**
     * The fragment supplies the activity for inflation, the owner for image loading and the
     * context for launching the detail screen.
     */
    private Fragment mContext;
    private LayoutInflater layoutInflater;


    /**
     * Starts empty so getCount and getView work before setList; after setList it is the caller's
     * own list object.
     */
    private ArrayList<FavouriteList> list;

    public MyCollectionAdapter(Fragment context) {
        mContext = context;
        list = new ArrayList<>();
        layoutInflater = LayoutInflater.from(mContext.getActivity());
    }

    public void setList(List<FavouriteList> list) {
        if (list != null) {
            // The cast means callers must pass an ArrayList; any other List type throws
            // ClassCastException here.
            this.list = (ArrayList<FavouriteList>) list;
            notifyDataSetChanged();
        }

    }

    public void addList(List<FavouriteList> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

    }

    /**
     * Empties the list in place without notifying, so rows already shown stay until a later call
     * refreshes the view.
     */
    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
        }

    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public FavouriteList getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    //编辑状态
    private boolean isEditState = false;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.common_collection_item, null);

            holder = new ViewHolder(convertView);
            // Attached once per inflated view, the listener reads the item from the checkbox tag
            // set on each bind, so a recycled row toggles whichever item it currently shows.
            holder.cb_collection_select.setOnClickListener(v -> {
                FavouriteList listBean = (FavouriteList) v.getTag();
                if (listBean.isSelect) {
                    listBean.isSelect = false;
                } else {
                    listBean.isSelect = true;
                }
                notifyDataSetChanged();
                EventBus.getDefault().post(1, "setCancleBtn");
            });
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An out-of-range position or a null entry returns the recycled view unbound, keeping
        // whatever it showed before.
        if (position < 0 || position > list.size() - 1) {
            return convertView;
        }
        final FavouriteList bean = list.get(position);
        if (bean == null) {
            return convertView;
        }
        // Only the first row shows the two extra views; the else branch must hide them because a
        // recycled view may come from row 0.
        if (position == 0) {
            holder.view.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.VISIBLE);
        } else {

            holder.view.setVisibility(View.GONE);
            holder.view2.setVisibility(View.GONE);
        }

        holder.view.setTag(bean.getFavouriteId());
        holder.cb_collection_select.setTag(bean);
        ImgUtils.loadImg(mContext, bean.getImageUrl(), holder.img_photo);
        holder.tv_name_mdd.setText(bean.getCountryName() + " " + bean.getCityName());
        holder.tv_remark_mdd.setText(Html.fromHtml(bean.getIntroduce()));

        if (isEditState) {
            holder.cb_collection_select.setVisibility(View.VISIBLE);
            holder.cb_collection_select.setChecked(bean.isSelect);
            holder.btnDelete.setVisibility(View.GONE);
        } else {
            holder.cb_collection_select.setVisibility(View.GONE);
            holder.btnDelete.setVisibility(View.VISIBLE);
        }
        // Swiping is disabled in edit mode, and every bind closes the menu so a recycled row is
        // not left open.
        holder.swipeMenuLayout.setSwipeEnable(!isEditState);
        holder.swipeMenuLayout.smoothClose();

        // These listeners are set again on every bind so they capture the current row's bean
        // rather than the one the view was first created for.
        holder.btnDelete.setOnClickListener(v -> EventBus.getDefault().post(
                "" + bean.getFavouriteId(), "removeFavouriteList"));
        holder.lin_content.setOnClickListener(v -> {

            // In normal mode a tap opens the detail screen for the record id; in edit mode it
            // toggles the selection, the same as tapping the checkbox.
            if (!isEditState) {
                //跳转到详情
                NewDestionDeatilActivity.launch(mContext.getContext(),"" + bean.getRecordId());
            } else {
                if (bean.isSelect) {
                    bean.isSelect = false;
                    holder.cb_collection_select.setChecked(false);
                } else {
                    bean.isSelect = true;
                    holder.cb_collection_select.setChecked(true);
                }
                notifyDataSetChanged();
                EventBus.getDefault().post(1, "setCancleBtn");
            }

        });
        return convertView;
    }


    /**
     * Entering or leaving edit mode through this method clears every selection and redraws all
     * rows.
     */
    public void setEditState(boolean editState) {
        isEditState = editState;
        if (list != null && list.size() > 0) {
            for (FavouriteList bean : list) {
                if (bean != null)
                    bean.isSelect = false;
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Unlike setEditState, this keeps selections and does not redraw, so rows change only on the
     * next refresh.
     */
    public void setEditState2(boolean editState) {//保持之前的选择状态不变
        isEditState = editState;

    }

    /**
     * For selected items with favourite ids 5 and 9 this returns "5,9,", with a trailing comma;
     * with nothing selected it returns an empty string.
     */
    public String getIds() {
        String ids = "";
        if (list != null && list.size() > 0) {
            for (FavouriteList bean : list) {
                if (bean != null) {
                    if (bean.isSelect)
                        ids += "" + bean.getFavouriteId() + ",";
                }
            }
        }
        return ids;
    }


    class ViewHolder {

        ImageView img_photo;
        CheckBox cb_collection_select;
        TextView tv_name_mdd;
        TextView tv_remark_mdd;
        Button btnDelete;
        LinearLayout lin_content;
        SwipeMenuLayout swipeMenuLayout;
        View view, view2;

        public ViewHolder(View convertView) {
            img_photo = convertView.findViewById(R.id.img_photo);
            cb_collection_select = convertView.findViewById(R.id.cb_collection_select);
            tv_name_mdd = convertView.findViewById(R.id.tv_name_mdd);
            tv_remark_mdd = convertView.findViewById(R.id.tv_remark_mdd);
            btnDelete = convertView.findViewById(R.id.btnDelete);
            lin_content = convertView.findViewById(R.id.lin_content);
            swipeMenuLayout = convertView.findViewById(R.id.swi);

            view = convertView.findViewById(R.id.view);
            view2 = convertView.findViewById(R.id.view2);
        }
    }


}
