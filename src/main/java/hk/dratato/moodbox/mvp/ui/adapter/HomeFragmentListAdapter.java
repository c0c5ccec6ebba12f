/*
 * Adapter for the home list that shows each RspTalkBean in an item_home_fragment row, with its ask
 * text in the bold view and its reply in the italic view. bindHolder and getLayoutResId supply the
 * holder and row layout that MoodBoxBaseAdapter works with, and bindData fills a holder from one
 * item.
 */
package hk.dratato.moodbox.mvp.ui.adapter;

import android.content.Context;

import butterknife.BindView;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.base.BaseHolder;
import hk.dratato.moodbox.base.MoodBoxBaseAdapter;
import hk.dratato.moodbox.mvp.model.entity.RspTalkBean;
import hk.dratato.moodbox.widget.fonts.QuicksandBoldTextView;
import hk.dratato.moodbox.widget.fonts.QuicksandItalicTextView;

/**
 * 主页Fragment适配器
 */

public class HomeFragmentListAdapter extends MoodBoxBaseAdapter<RspTalkBean, HomeFragmentListAdapter.ViewHolder> {


    public HomeFragmentListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder bindHolder() {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_home_fragment;
    }

    @Override
    protected void bindData(ViewHolder holder, int position, RspTalkBean rspTalkBean) {
        // A null item leaves both text views untouched rather than clearing them.
        if (rspTalkBean != null) {
            holder.mTvAsk.setText(rspTalkBean.getAsk());
            holder.mTvReply.setText(rspTalkBean.getReply());
        }
    }

    class ViewHolder extends BaseHolder {
       @BindView(R.id.tvAsk)
       QuicksandBoldTextView mTvAsk;
       @BindView(R.id.tvReply)
       QuicksandItalicTextView mTvReply;
    }

}
