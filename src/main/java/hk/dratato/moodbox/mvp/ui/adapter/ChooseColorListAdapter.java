package hk.dratato.moodbox.mvp.ui.adapter;

import android.content.Context;

import butterknife.BindView;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.base.BaseHolder;
import hk.dratato.moodbox.base.MoodBoxBaseAdapter;
import hk.dratato.moodbox.mvp.model.entity.RspChooseColorBean;
import hk.dratato.moodbox.mvp.model.entity.RspColorListBean;
import hk.dratato.moodbox.widget.fonts.QuicksandBoldTextView;
import hk.dratato.moodbox.widget.fonts.QuicksandRegularTextView;

/**
 * Mood list adapter. Each row shows a mood's name and the name of its currently chosen colour.
 */
public class ChooseColorListAdapter extends MoodBoxBaseAdapter<RspChooseColorBean, ChooseColorListAdapter.ViewHolder> {

    public ChooseColorListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder bindHolder() {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_choose_color;
    }

    /**
     * The chosen colour is the first entry of the mood's colour list marked as selected. With none
     * selected the colour text is cleared.
     */
    @Override
    protected void bindData(ViewHolder holder, int position, RspChooseColorBean item) {
        if (item != null) {
            holder.mTvMoodName.setText(item.getMood_name());
            String mColorName = "";
            if (item.getColor_list() != null) {
                for (RspColorListBean color : item.getColor_list()) {
                    if (color.is_selected()) {
                        mColorName = color.getColor_name();
                        break;
                    }
                }
            }
            holder.mTvColorName.setText(mColorName);
        }
    }

    class ViewHolder extends BaseHolder {
        @BindView(R.id.tv_mood_name)
        QuicksandBoldTextView mTvMoodName;
        @BindView(R.id.tv_color_name)
        QuicksandRegularTextView mTvColorName;
    }
}
