/*
 * Adapter for search results that fills an item_search_activity row from each RspSearchBean, with
 * title, singer name and a cover image loaded through one shared GlideImageLoader. Taps on a row's
 * container go to an optional OnIItemClickListener, which callers register with setOnItemListener
 * and which receives the tapped bean.
 */
package hk.dratato.moodbox.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.base.BaseHolder;
import hk.dratato.moodbox.base.MoodBoxBaseAdapter;
import hk.dratato.moodbox.mvp.model.entity.RspSearchBean;
import hk.dratato.moodbox.widget.fonts.QuicksandRegularTextView;
import hk.dratato.moodbox.widget.loadimage.GlideImageLoader;

public class SearchListAdapter extends MoodBoxBaseAdapter<RspSearchBean, SearchListAdapter.ViewHolder> {

    private GlideImageLoader mGlideImageLoader;

    /**
     * Read at click time, not at bind time, so a listener set or replaced after rows are bound
     * still receives clicks; while it is null, taps do nothing.
     */
    public OnIItemClickListener onItemListener;

    public SearchListAdapter(Context context) {
        super(context);
        mGlideImageLoader = new GlideImageLoader();
    }

    @Override protected ViewHolder bindHolder() {
        return new ViewHolder();
    }

    @Override protected int getLayoutResId() {
        return R.layout.item_search_activity;
    }

    @Override protected void bindData(ViewHolder holder, int position, RspSearchBean item) {
        if (item!=null) {
            holder.mTvTitle.setText(item.getTitle());
            holder.mTvSingerName.setText(item.getSingername());
            String mCoversrc = item.getCoversrc();
            mGlideImageLoader.displayImage(AppContext.getInstance(), mCoversrc, holder.mImgCoversrc);
            // A new listener replaces the previous one on each non-null bind, so the row's click
            // reports the item it was last bound to.
            holder.mLayoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (onItemListener != null) {
                        onItemListener.onItemClick(item);
                    }
                }
            });
        }
    }

    class ViewHolder extends BaseHolder {
        @BindView(R.id.layoutContainer)
        RelativeLayout mLayoutContainer;
        @BindView(R.id.tv_title)
        QuicksandRegularTextView mTvTitle;
        @BindView(R.id.tv_singer_name)
        QuicksandRegularTextView mTvSingerName;
        @BindView(R.id.img_coversrc)
        ImageView mImgCoversrc;
    }

    public void setOnItemListener(OnIItemClickListener listener) {
        this.onItemListener = listener;
    }

    /**
     * Callback for search-row taps; it receives the bean bound to the tapped row.
     */
    public interface OnIItemClickListener {
        void onItemClick(RspSearchBean item);
    }
}
