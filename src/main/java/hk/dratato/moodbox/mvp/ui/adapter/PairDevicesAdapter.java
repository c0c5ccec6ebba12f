/*
 * Fills each row of a device list from a RspConnectionBean. The base adapter inflates the
 * getLayoutResId layout, takes a holder from bindHolder and passes each row's bean to bindData.
 * The name label shows the device name, and the state label reads "Grouped" only when player_mode
 * equals the grouped constant; otherwise it reads "Not grouped".
 */
package hk.dratato.moodbox.mvp.ui.adapter;

import android.content.Context;

import butterknife.BindView;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.base.BaseHolder;
import hk.dratato.moodbox.base.MoodBoxBaseAdapter;
import hk.dratato.moodbox.mvp.model.entity.RspConnectionBean;
import hk.dratato.moodbox.widget.fonts.QuicksandBoldTextView;
import hk.dratato.moodbox.widget.fonts.QuicksandRegularTextView;

/**
 * Pair devices list adapter. Each row shows a device's name and whether it is grouped.
 */
public class PairDevicesAdapter extends MoodBoxBaseAdapter<RspConnectionBean, PairDevicesAdapter.ViewHolder> {

    /**
     * player_mode value of a grouped device.
     */
    private static final String PLAYER_MODE_GROUPED = "099";

    public PairDevicesAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder bindHolder() {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_pair_devices;
    }

    @Override
    protected void bindData(ViewHolder holder, int position, RspConnectionBean bean) {
        // A null bean sets neither label.
        if (bean != null) {
            holder.mTvDevicesName.setText(bean.getDeviceName());
            // Calling equals on the constant keeps a null player_mode from throwing. A null
            // player_mode, an empty string or any other code shows "Not grouped".
            if (PLAYER_MODE_GROUPED.equals(bean.getPlayer_mode())) {
                holder.mTvGroupState.setText("Grouped");
            } else {
                holder.mTvGroupState.setText("Not grouped");
            }
        }
    }

    class ViewHolder extends BaseHolder {
        @BindView(R.id.tv_devices_name)
        QuicksandBoldTextView mTvDevicesName;
        @BindView(R.id.tv_group_state)
        QuicksandRegularTextView mTvGroupState;
    }
}
