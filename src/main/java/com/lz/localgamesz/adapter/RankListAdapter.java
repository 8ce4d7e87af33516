/*
 * Binds rank-list rows to a RecyclerView. The caller supplies the row layout and the data list,
 * which is kept by reference rather than copied, so changes to it need the usual adapter notify
 * call. Each row shows a rank number offset from its position, a round avatar, a decoded nickname
 * and a formatted time.
 */
package com.lz.localgamesz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamesz.R;
import com.lz.localgamesz.bean.RankBean;
import com.lz.localgamesz.utils.GlideUtils.GlideUtil;
import com.lz.localgamesz.utils.TimeFormatUtil;
import com.lz.localgamesz.utils.UnicodeUtil;

import java.net.URLDecoder;
import java.util.List;

/**
 * 排行榜列表,从第4名开始(前3名在领奖台上)
 */
public class RankListAdapter extends RecyclerView.Adapter<RankListAdapter.ViewHolder> {
    private Context mContext;
    private int mIntLayoutId;
    private List<RankBean.ItemsBean> mListData;

    public RankListAdapter(Context context, int layoutId, List<RankBean.ItemsBean> listData) {
        mContext = context;
        mIntLayoutId = layoutId;
        mListData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mIntLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RankBean.ItemsBean bean = mListData.get(position);
        // Position 0 shows as rank 4 because ranks 1 to 3 are not in this list; for example,
        // position 2 shows "6".
        holder.mTextRank.setText(position + 4 + "");
        String headUrl = bean.getHeadurl();
        // An empty URL passes null to GlideUtil instead of being URL-decoded.
        GlideUtil.loadCircleBitmap(mContext, holder.mImageHead, TextUtils.isEmpty(headUrl) ? null : URLDecoder.decode(headUrl));
        String nickname = bean.getNickname();
        // The nickname is URL-decoded first, then its unicode escapes are converted back to text;
        // an empty one shows blank.
        holder.mTextNickname.setText(TextUtils.isEmpty(nickname) ? "" : UnicodeUtil.unicodeToString(URLDecoder.decode(nickname)));
        // A missing or non-numeric timesec makes parseLong throw. The catch then clears the time
        // cell, so a recycled row does not keep its old value.
        try {
            holder.mTextTime.setText(TimeFormatUtil.second2TimeSecond(Long.parseLong(bean.getTimesec())));
        } catch (Exception e) {
            holder.mTextTime.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextRank, mTextNickname, mTextTime;
        ImageView mImageHead;

        ViewHolder(View itemView) {
            super(itemView);
            mTextRank = itemView.findViewById(R.id.tv_rank);
            mImageHead = itemView.findViewById(R.id.iv_head);
            mTextNickname = itemView.findViewById(R.id.tv_nickname);
            mTextTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
