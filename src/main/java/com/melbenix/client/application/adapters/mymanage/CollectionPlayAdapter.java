/*
 * Lists favourite items in rows with a swipe menu, plus an edit mode in which tapping a row
 * toggles its checkbox. Checked favourite ids live in IDS as strings. getView derives each
 * checkbox from IDS, so the state survives view recycling, while updateListView changes the
 * visible checkbox and IDS together. Deletions and selection changes are not applied here; they
 * are posted on the simple EventBus, and getIds joins the selection into one string for the
 * caller.
 */
package com.melbenix.client.application.adapters.mymanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.mymanage.mycollection.FavouriteList;
import com.melbenix.client.application.utils.http.ImgUtils;
import com.melbenix.client.application.views.RatingView;
import com.melbenix.client.application.views.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CollectionPlayAdapter extends BaseAdapter {
    private ArrayList<FavouriteList> list;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private boolean isEditState = false;//是否是编辑状态
    ;
    /**
     * Held so the row click handler can find the on-screen child for a position.
     */
    private ListView listView;
    /**
     * Favourite ids of the checked rows, each built as getFavouriteId() + "". Cleared on every
     * setEditState call.
     */
    private ArrayList<String> IDS = new ArrayList<>();

    public CollectionPlayAdapter(Context context, ListView lv) {
        mContext = context;
        list = new ArrayList<FavouriteList>();
        layoutInflater = LayoutInflater.from(context);
        listView = lv;
    }

    /**
     * Replaces the backing list with the caller's own object. Because of the cast, data must be an
     * ArrayList or a ClassCastException is thrown. Null keeps the current list.
     */
    public void setList(List<FavouriteList> data) {
        if (data != null) {
            this.list = (ArrayList<FavouriteList>) data;
            notifyDataSetChanged();
        }


    }

    /**
     * Appends into whatever list is held, which after setList is the caller's own ArrayList.
     */
    public void addList(List<FavouriteList> data) {
        if (data != null) {
            this.list.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so old rows stay on screen until the
     * caller refreshes.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.common_collection_play_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final FavouriteList item = list.get(position);
        if (item != null) {

            // Only the first row shows view and view2. Hiding them on every other row also resets
            // recycled rows.
            if (position == 0) {
                vh.view.setVisibility(View.VISIBLE);
                vh.view2.setVisibility(View.VISIBLE);
            } else {
                vh.view.setVisibility(View.GONE);
                vh.view2.setVisibility(View.GONE);
            }

            final ViewHolder holder = vh;
            // Only in edit mode does a tap flip the checkbox, through updateListView from its
            // current checked state, and then post 1 under "setCancleBtn". Outside edit mode the
            // tap does nothing here.
            vh.lin_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEditState) {
                        updateListView(listView, position, !holder.cb_collection_select.isChecked());
                        EventBus.getDefault().post(1, "setCancleBtn");
                    }

                }
            });

            //是否在保存的id组里面
            if (IDS.contains(item.getFavouriteId() + "")) {
                vh.cb_collection_select.setChecked(true);
            } else {
                vh.cb_collection_select.setChecked(false);

            }
            //是否展示
            if (isEditState) {
                vh.cb_collection_select.setVisibility(View.VISIBLE);
            } else {
                vh.cb_collection_select.setVisibility(View.GONE);

            }
            // Posts the favourite id under "removeFavouriteList". This handler does not touch the
            // list itself.
            vh.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(item.getFavouriteId() + "", "removeFavouriteList");
                }
            });
            vh.swi.setSwipeEnable(!isEditState);//是否允许滑动
            // Closes any swipe menu left open on the reused row view, so every rebound row starts
            // closed.
            vh.swi.smoothClose();
            ImgUtils.loadImg(mContext, item.getImageUrl(), vh.img_photo);
        }

        return convertView;
    }

    //设置编辑状态
    public void setEditState(boolean isEdit) {
        isEditState = isEdit;
        IDS.clear();
        notifyDataSetChanged();

    }

    /**
     * Sets the flag only. IDS is kept and no rebind happens, so checkbox visibility and swipe
     * settings change only when rows are next bound.
     */
    public void setEditState2(boolean isEdit) {
        isEditState = isEdit;
    }

    /**
     * Joins the ids with a trailing comma: IDS ["12", "7"] gives "12,7,", and no selection gives
     * an empty string.
     */
    public String getIds() {
        StringBuffer ids = new StringBuffer();
        if (IDS != null && IDS.size() > 0) {
            for (String item : IDS) {
                ids.append(item + ",");
            }
        }
        return ids.toString();
    }

    /**
     * Acts only when position is on screen, and maps it to a child by subtracting the first
     * visible position: position 8 with first visible 5 is child 3. For an off-screen position,
     * neither the checkbox nor IDS changes. The click handler passes the negated checked state, so
     * an add always follows an unchecked box.
     */
    public void updateListView(ListView listview, int position, boolean isSelect) {
        int firstVisiblePosition = listview.getFirstVisiblePosition();
        int lastVisiblePosition = listview.getLastVisiblePosition();

        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View view = listview.getChildAt(position - firstVisiblePosition);
            if (view.getTag() instanceof ViewHolder) {
                ViewHolder vh = (ViewHolder) view.getTag();
                vh.cb_collection_select.setChecked(isSelect);
                if (isSelect) {
                    IDS.add(getItem(position).getFavouriteId() + "");
                } else {
                    IDS.remove(getItem(position).getFavouriteId() + "");
                }


            }


        }

    }


    /**
     * Caches the row's child views in the convertView tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView img_photo;
        CheckBox cb_collection_select;
        TextView tv_name_ddwl;
        TextView tv_remark_ddwl;
        TextView tv_grade_ddwl;
        TextView tv_money_ddwl;
        TextView tv_saleNum_ddwl;
        RatingView ratingBar_num_ddwl;
        SwipeMenuLayout swi;
        LinearLayout lin_content;
        Button btnDelete;
        View view;
        View view2;

        public ViewHolder(View convertView) {
            img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
            cb_collection_select = (CheckBox) convertView.findViewById(R.id.cb_collection_select);
            tv_name_ddwl = (TextView) convertView.findViewById(R.id.tv_name_ddwl);
            tv_remark_ddwl = (TextView) convertView.findViewById(R.id.tv_remark_ddwl);
            tv_grade_ddwl = (TextView) convertView.findViewById(R.id.tv_grade_ddwl);
            tv_money_ddwl = (TextView) convertView.findViewById(R.id.tv_money_ddwl);
            tv_saleNum_ddwl = (TextView) convertView.findViewById(R.id.tv_saleNum_ddwl);
            ratingBar_num_ddwl = (RatingView) convertView.findViewById(R.id.ratingBar_num_ddwl);
            swi = (SwipeMenuLayout) convertView.findViewById(R.id.swi);
            lin_content = (LinearLayout) convertView.findViewById(R.id.lin_content);
            btnDelete = (Button) convertView.findViewById(R.id.btnDelete);
            view = convertView.findViewById(R.id.view);
            view2 = convertView.findViewById(R.id.view2);
        }
    }
}
