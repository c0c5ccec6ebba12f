/*
 * Adapts a list of colour (light scene) entries to rows showing a name and a cover image. The base
 * adapter supplies the row layout through getLayoutResId and a fresh holder through bindHolder. It
 * then calls bindData with the row's item, which fills the holder's two views. Callers can also
 * hand in an item-click listener, kept in a public field.
 */
package hk.dratato.moodbox.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.base.BaseHolder;
import hk.dratato.moodbox.base.MoodBoxBaseAdapter;
import hk.dratato.moodbox.mvp.model.entity.RspColorListBean;
import hk.dratato.moodbox.widget.fonts.QuicksandRegularTextView;
import hk.dratato.moodbox.widget.loadimage.GlideImageLoader;

public class ChangeLightSceneAdapter extends MoodBoxBaseAdapter<RspColorListBean, ChangeLightSceneAdapter.ViewHolder>
{
    /**
     * 加载图像
     */
    private GlideImageLoader mGlideImageLoader = new GlideImageLoader();

    public ChangeLightSceneAdapter(Context context)
    {
        super(context);
    }

    @Override
    protected ViewHolder bindHolder()
    {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.item_change_light_scenes;
    }

    @Override
    protected void bindData(ViewHolder holder, int position, RspColorListBean item)
    {
        // A null item leaves the holder's views as they already were; nothing is cleared.
        if (item != null)
        {
            holder.mTvStationName.setText(item.getColor_name());

            final String mCoversrc = item.getCoversrc();

            // The cover string is passed to the loader unchanged, with the application context
            // rather than the adapter's own context.
            mGlideImageLoader.displayImage(AppContext.getInstance(), mCoversrc, holder.mImgCoversrc);
        }
    }

    /**
     * function:给列表绑定事件监听.
     */
    public interface OnIItemClickListener
    {
        /**
         * function:事件点击回调方法.
         *
         * @param item 被点击的灯光场景
         */
        void onItemClick(RspColorListBean item);
    }

    class ViewHolder extends BaseHolder
    {
        @BindView(R.id.tv_station_name)
        QuicksandRegularTextView mTvStationName;
        @BindView(R.id.img_coversrc)
        ImageView mImgCoversrc;
    }

    /**
     * Stays null until setIItemClickListener is called or the field is assigned directly.
     */
    public OnIItemClickListener onListener;

    public void setIItemClickListener(OnIItemClickListener listener)
    {
        this.onListener = listener;
    }

}
