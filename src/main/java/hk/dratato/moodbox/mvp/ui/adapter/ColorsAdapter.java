/*
 * Supplies MoodBoxBaseAdapter with a holder and the item_colors layout, and fills each row in
 * bindData from one RspColorListBean. The cover images of all rows are loaded through one
 * GlideImageLoader with the application context.
 */
package hk.dratato.moodbox.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.base.BaseHolder;
import hk.dratato.moodbox.base.MoodBoxBaseAdapter;
import hk.dratato.moodbox.mvp.model.entity.RspColorListBean;
import hk.dratato.moodbox.widget.fonts.QuicksandRegularTextView;
import hk.dratato.moodbox.widget.loadimage.GlideImageLoader;

/**
 * Colour list adapter. Each row shows a colour's name and its cover as a swatch, and marks the
 * selected colour.
 */
public class ColorsAdapter extends MoodBoxBaseAdapter<RspColorListBean, ColorsAdapter.ViewHolder> {

    /**
     * One loader per adapter, reused for every row that is bound.
     */
    private GlideImageLoader mGlideImageLoader = new GlideImageLoader();

    public ColorsAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder bindHolder() {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_colors;
    }

    @Override
    protected void bindData(ViewHolder holder, int position, RspColorListBean item) {
        // A null item leaves the holder's views untouched. The selection mark is hidden with
        // INVISIBLE rather than GONE, so it keeps its space and rows line up whether selected or
        // not.
        if (item != null) {
            holder.mTvColorName.setText(item.getColor_name());
            // Uses the application context from AppContext, not the adapter's context, and the
            // cover URL exactly as stored in the bean.
            mGlideImageLoader.displayImage(AppContext.getInstance(), item.getCoversrc(), holder.mImgCoversrc);
            // Only the selected colour shows the mark.
            holder.mImgSelected.setVisibility(item.is_selected() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    class ViewHolder extends BaseHolder {
        @BindView(R.id.tv_color_name)
        QuicksandRegularTextView mTvColorName;
        @BindView(R.id.img_coversrc)
        ImageView mImgCoversrc;
        @BindView(R.id.img_selected)
        ImageView mImgSelected;
    }
}
