/*
 * Binds TouristList items into item_desdeatil rows for a RecyclerView through
 * BaseRecyclerAdapter's onCreate and onBind hooks. Each row loads two images via ImgUtils and
 * shows the name. It also turns the HTML content into plain text shown through a TextMoreUtil. A
 * click on that helper's span text is passed, with position and item, to the listener set by
 * setTxtOnClicklistener.
 */
package com.melbenix.client.application.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.destion.TouristList;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.TextMoreUtil;
import com.melbenix.client.application.utils.http.ImgUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DestionDeatilRecyclerAdapter extends BaseRecyclerAdapter {

    private Context mContext;
    /**
     * May stay null, in which case span clicks do nothing.
     */
    private OnItemDeatilClickListener listener;

    //定义一个接口OnItemDeatilClickListener
    public interface OnItemDeatilClickListener {
        void onItemClick(int position, TouristList data);
    }

    public void setTxtOnClicklistener(OnItemDeatilClickListener listener) {
        this.listener = listener;
    }

    public DestionDeatilRecyclerAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * 去掉字符串里的 空格 换行等等
     */
    public String clearStringOther(String str) {
        // Null becomes ""; otherwise tabs, CR and LF are deleted rather than replaced, and then
        // the ends are trimmed. So "a\nb" becomes "ab", with no space between.
        String dest = "";
        if (str == null) {
            dest = "";
        } else {
            String regEx = "\\t|\\r|\\n";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
            dest = dest.trim();
        }
        return dest;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row gets the parent's layout
        // params and the RecyclerView itself adds the view.
        return new DestionViewHolder(LayoutInflater
                .from(mContext)
                .inflate(R.layout.item_desdeatil, parent, false));
    }


    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, final Object data) {
        // The casts assume every item is a TouristList and every holder was built by onCreate.
        DestionViewHolder destionViewHolder = (DestionViewHolder) viewHolder;
        final TouristList mTouristList = (TouristList) data;
        if (mTouristList != null) {
            ImgUtils.loadLongHeightImg(mContext, mTouristList.getImage1Url(), destionViewHolder.img_item1);
            ImgUtils.loadLongHeightImg(mContext, mTouristList.getImage2Url(), destionViewHolder.img_item2);
            //标题
            destionViewHolder.tv_vistor_name.setText(mTouristList.getName());

            //内容
            String destr = mTouristList.getContent();
            // The index of the first "<p>" and of the last "</p>" are passed to
            // StringUtil.subString to cut the content before parsing.
            int startindex = StringUtil.IndexOf(destr, "<p>");
            int endindex = StringUtil.LastIndexOf(destr, "</p>");
            destr = StringUtil.subString(destr, startindex, endindex);

            // Html.fromHtml turns the markup into styled text, and toString drops the styling.
            // clearStringOther then removes the line breaks that the paragraph tags become.
            CharSequence charSequence = Html.fromHtml(destr);
            destr = charSequence.toString();
            destionViewHolder.utilMoreText.setShowData(destionViewHolder.tv_vistor_desr, clearStringOther(destr));
            // A new span listener is set on every bind, so the position and item it reports are
            // those of this holder's latest bind.
            destionViewHolder.utilMoreText.setOnSpanTextClickListener((view, spannableString) -> {
                if (listener != null && mTouristList != null) {
                    listener.onItemClick(position, mTouristList);
                }
            });
        }

    }

    class DestionViewHolder extends RecyclerView.ViewHolder {
        TextView tv_vistor_name;
        TextView tv_vistor_desr;
        ImageView img_item1;
        ImageView img_item2;

        private TextMoreUtil utilMoreText;

        public DestionViewHolder(View itemView) {
            super(itemView);
            tv_vistor_name = (TextView) itemView.findViewById(R.id.tv_vistor_name);
            tv_vistor_desr = (TextView) itemView.findViewById(R.id.tv_vistor_desr);
            img_item1 = (ImageView) itemView.findViewById(R.id.img_item1);
            img_item2 = (ImageView) itemView.findViewById(R.id.img_item2);

            // One TextMoreUtil per holder, reused across every bind of that holder.
            utilMoreText = new TextMoreUtil();

        }
    }
}
