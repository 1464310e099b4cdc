/*
 * Lists user notices with a title, a message, a time and a look action, and supports a
 * multi-select edit mode. Selection is stored as the isSelect flag on each UserNoticeList object.
 * Tapping a row's select frame toggles that flag, and clearSelect, deleteSelected and
 * getSelectedIds each walk the list checking it. setIsEdit shows or hides the select frames and
 * refreshes. The look action passes the row position to the listener set with setOnItemLook, and
 * the text colours follow each notice's read state.
 */
package com.melbenix.client.application.adapters.mymanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.mymanage.infonotice.UserNoticeList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//消息中心重构适配器
public class MessageCenterNewAdapter extends BaseAdapter {

    private List<UserNoticeList> list = new ArrayList<>();
    private LayoutInflater layoutInflater;

    /**
     * The colour values are resolved once in the constructor, so getView does no resource lookups.
     */
    private int noReadColor = 0;
    private int readedColor = 0;
    private boolean isEdit = false;
    public MessageCenterNewAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        noReadColor = context.getResources().getColor(R.color.message_noread);
        readedColor = context.getResources().getColor(R.color.message_readed);

    }

    /**
     * 设置消息列表
     *
     * @param UserNoticeListes
     */
    public void setList(List<UserNoticeList> UserNoticeListes) {

        if(UserNoticeListes!=null){
            // The caller's list becomes the adapter's list, so a later addList or deleteSelected
            // changes it too. A null argument empties the current list instead.
            list = UserNoticeListes;
            notifyDataSetChanged();
        }else{
            list.clear();
            notifyDataSetChanged();
        }
    }

    public void addList(List<UserNoticeList> UserNoticeListes){
        if(UserNoticeListes!=null){
            list.addAll(UserNoticeListes);
            notifyDataSetChanged();
        }

    }

    /**
     * Empties the list without calling notifyDataSetChanged, so the visible rows refresh only on a
     * later notifying call.
     */
    public void clear(){
        if(list!=null){
            list.clear();
        }
    }

    @Override
    public int getCount() {

        return list == null ? 0 : list.size();
    }

    @Override
    public UserNoticeList getItem(int i) {

        return list.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_message_center_new, null);

            //初始化
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_look = (TextView) convertView.findViewById(R.id.tv_look);
            holder.rb_message_select = (CheckBox) convertView.findViewById(R.id.rb_message_select);
            holder.fl_message_select = (FrameLayout) convertView.findViewById(R.id.fl_message_select);

            // Listeners are set only when a row is inflated. They read the view tag at click time,
            // so a recycled row reports the position or notice it was most recently bound to.
            holder.tv_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the boxed position set in getView. When no listener is set,
                    // the tap does nothing.
                    if(onItemLook!=null)
                        onItemLook.OnClickLook((int)view.getTag());
                }
            });

            holder.fl_message_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    UserNoticeList modle = (UserNoticeList) view.getTag();

                    // The model is toggled rather than the CheckBox, so the choice survives row
                    // recycling; the refresh then redraws the box from the flag.
                    modle.isSelect = !modle.isSelect;

                    notifyDataSetChanged();

                }
            });

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        //从list中获取信息是否已读
        UserNoticeList modle = list.get(i);
        if (modle != null) {

            // The tags are set on every bind so that the listeners created at inflate time see
            // this row's data.
            holder.fl_message_select.setTag(modle);
            holder.tv_look.setTag(i);

            //处理是否编辑状态
            if (isEdit) {

                holder.fl_message_select.setVisibility(View.VISIBLE);

                if (modle.isSelect) {
                    holder.rb_message_select.setChecked(true);
                } else {
                    holder.rb_message_select.setChecked(false);
                }

            } else {
                holder.fl_message_select.setVisibility(View.GONE);
            }

            //处理颜色
            dealRead(holder, modle.getState());

            holder.tv_title.setText(modle.getTitle());
            holder.tv_message.setText(modle.getContent());
            holder.tv_time.setText(modle.getAddTime());

        }

        return convertView;
    }

    //处理是否已读状态，isRead 0 未读 1 已读
    private void dealRead(ViewHolder holder, int isRead) {

        // Only an unread notice, state 0, gets the unread title colour. The message and look text
        // use the read colour in both cases.
        if (isRead == 0) {

            holder.tv_title.setTextColor(noReadColor);
            holder.tv_message.setTextColor(readedColor);
            holder.tv_look.setTextColor(readedColor);

        } else {

            holder.tv_title.setTextColor(readedColor);
            holder.tv_message.setTextColor(readedColor);
            holder.tv_look.setTextColor(readedColor);

        }

    }

    /**
     * 删除选中消息
     */
    public void deleteSelected() {

        if (list != null && list.size() > 0) {

            Iterator<UserNoticeList> iterator = list.iterator();

            while (iterator.hasNext()) {

                UserNoticeList modle = iterator.next();

                // Removing through the iterator drops items during the walk without a
                // ConcurrentModificationException, but the list must support removal.
                if (modle.isSelect) {

                    iterator.remove();

                }

            }

            notifyDataSetChanged();

        }

    }


    //清空所有选中状态

    /**
     * 清理选中状态
     */
    public void clearSelect() {

        if (list != null && list.size() > 0) {

            Iterator<UserNoticeList> iterator = list.iterator();

            while (iterator.hasNext()) {

                UserNoticeList modle = iterator.next();

                if (modle.isSelect) {

                    modle.isSelect = false;

                }

            }

            notifyDataSetChanged();

        }

    }

    /**
     * 获取选中的id
     *
     * @return
     */
    public String getSelectedIds() {

        String ids = "";

        if (list != null && list.size() > 0) {

            Iterator<UserNoticeList> iterator = list.iterator();

            while (iterator.hasNext()) {

                UserNoticeList modle = iterator.next();

                if (modle.isSelect) {

                    // Each selected id is followed by a comma, so selected ids 3 and 8 give 3,8,
                    // including the trailing comma. With nothing selected the result is an empty
                    // string.
                    ids += modle.getId() + ",";

                }

            }

        }

        return ids;

    }


    /**
     * 设置是否多选状态
     *
     * @param select
     */
    public void setIsEdit(boolean select) {

        // Leaving edit mode hides the select boxes but keeps the isSelect flags; clearSelect is
        // what resets them.
        isEdit = select;
        notifyDataSetChanged();

    }

    //处理查看事件
    public interface OnItemLook{
        public void OnClickLook(int index);
    }

    /**
     * Stays null until setOnItemLook is called, and the look click checks for null before using
     * it.
     */
    private OnItemLook onItemLook;

    public void setOnItemLook(OnItemLook onItemLook){
        this.onItemLook = onItemLook;
    }

    class ViewHolder {

        TextView tv_title;

        TextView tv_message;

        TextView tv_time;

        TextView tv_look;

        CheckBox rb_message_select;

        FrameLayout fl_message_select;

    }

}
