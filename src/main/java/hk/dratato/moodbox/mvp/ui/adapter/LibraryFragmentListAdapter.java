/*
 * Adapter for the library list that fills each item_library_fragment row from an
 * RspPublicStationsBean, showing its station name and a cover image loaded from its coversrc
 * through Glide. One GlideImageLoader is made per adapter and shared by every row that bindData
 * fills.
 */
package hk.dratato.moodbox.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.base.BaseHolder;
import hk.dratato.moodbox.base.MoodBoxBaseAdapter;
import hk.dratato.moodbox.mvp.model.entity.RspPublicStationsBean;
import hk.dratato.moodbox.widget.fonts.QuicksandRegularTextView;
import hk.dratato.moodbox.widget.loadimage.GlideImageLoader;

public class LibraryFragmentListAdapter
    extends MoodBoxBaseAdapter<RspPublicStationsBean, LibraryFragmentListAdapter.ViewHolder> {

    /**
     * Created once in the constructor and reused for every bind, so no loader is built per row.
     */
    private GlideImageLoader mGlideImageLoader;

    public LibraryFragmentListAdapter(Context context) {
        super(context);
        mGlideImageLoader = new GlideImageLoader();
    }

    @Override protected ViewHolder bindHolder() {
        return new ViewHolder();
    }

    @Override protected int getLayoutResId() {
        return R.layout.item_library_fragment;
    }

    @Override protected void bindData(ViewHolder holder, int position, RspPublicStationsBean item) {
        if (item != null) {
            holder.mTvStationName.setText(item.getStation_name());
            String mCoversrc = item.getCoversrc();
            // Loads with the application-wide context from AppContext rather than the adapter's
            // context; a null item skips both the name and the image.
            mGlideImageLoader.displayImage(AppContext.getInstance(), mCoversrc, holder.mImgCoversrc);
        }
    }

    class ViewHolder extends BaseHolder {
        @BindView(R.id.tv_station_name)
        QuicksandRegularTextView mTvStationName;
        /**
         * The binding class casts this view to ImageView, so the two must stay the same type.
         */
        @BindView(R.id.img_coversrc) ImageView mImgCoversrc;
    }
}
