/*
 * Lists color presets fetched from the server and holds a switch for changing color with music.
 * initData starts ChooseColorHttpHelper with this activity as listener; a successful reply fills
 * both mList and the switch from the parsed RspChooseColorListBean. Tapping a preset opens
 * ColorsActivity with that preset. A ChooseColorEvent arriving later on the bus marks the chosen
 * color inside the matching preset of mList, which the adapter displays. Flipping the switch by
 * hand sends ChooseColorPatchHttpHelper and disables the switch until the reply. The switch then
 * takes the server's is_change_color, or reverts the tap on failure.
 */
package hk.dratato.moodbox.mvp.ui.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import butterknife.BindView;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.event.ChooseColorEvent;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.settings.ChooseColorHttpHelper;
import hk.dratato.moodbox.http.helper.settings.ChooseColorPatchHttpHelper;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.mvp.model.entity.RspChooseColorBean;
import hk.dratato.moodbox.mvp.model.entity.RspChooseColorListBean;
import hk.dratato.moodbox.mvp.model.entity.RspColorListBean;
import hk.dratato.moodbox.mvp.ui.adapter.ChooseColorListAdapter;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.utils.GsonUtils;
import hk.dratato.moodbox.utils.LogUtils;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the network listener for the preset fetch and as the list's item listener.
 */
public class ChooseAColorActivity extends BaseActivity implements OnNetworkDataCallBack<String>, AdapterView.OnItemClickListener {

    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.switch_change_color_with_music)
    Switch mChangeColorWithMusic;

    private ChooseColorListAdapter mAdapter;
    /**
     * Backing list handed to the adapter and changed in place by onChooseColorEvent. List
     * positions index straight into it.
     */
    private List<RspChooseColorBean> mList = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_choose_a_color;
    }

    @Override
    protected void initView() {
        mImgLeft.setImageResource(R.mipmap.ic_back);
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new ChooseColorListAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        ChooseColorHttpHelper mChooseColorHttpHelper = new ChooseColorHttpHelper();
        mChooseColorHttpHelper.execute();
        mChooseColorHttpHelper.setOnResponseListener(this);
        mListView.setOnItemClickListener(this);
        // The listener is attached after the fetch starts. Its isPressed check keeps later
        // programmatic setChecked calls from sending a patch.
        mChangeColorWithMusic.setOnCheckedChangeListener(getOnCheckedChangeListener());
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    private CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // only react to user taps, not programmatic setChecked calls
                if (!buttonView.isPressed()) return;
                // Disabled so a second tap cannot start another patch while this one is pending.
                // Each callback below re-enables it unless the activity is finishing or destroyed.
                mChangeColorWithMusic.setEnabled(false);
                final ChooseColorPatchHttpHelper mChooseColorPatchHttpHelper = new ChooseColorPatchHttpHelper();
                mChooseColorPatchHttpHelper.execute();
                mChooseColorPatchHttpHelper.setOnResponseListener(new OnNetworkDataCallBack<String>() {
                    @Override
                    public void onNetworkDataSuccess(String result) {
                        try {
                            // Returns before touching any view. Because this is inside the try,
                            // the switch is then left disabled.
                            if (isActivityFinishingOrDestory()) return;
                            JSONObject mJSONObject = new JSONObject(result);
                            // optBoolean gives false when the key is missing, so a reply without
                            // is_change_color turns the switch off.
                            boolean is_change_color = mJSONObject.optBoolean("is_change_color");
                            // A programmatic change does not pass the isPressed check, so no new
                            // patch is sent.
                            mChangeColorWithMusic.setChecked(is_change_color);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Also reached after a parse error, so a malformed reply leaves the switch
                        // enabled in whatever state the tap set.
                        mChangeColorWithMusic.setEnabled(true);
                    }

                    @Override
                    public void onNetworkDataFail(String err_code, String errMsg) {
                        if (isActivityFinishingOrDestory()) return;
                        // Nothing changed on the server: the switch goes back from the tap.
                        mChangeColorWithMusic.setChecked(!mChangeColorWithMusic.isChecked());
                        mChangeColorWithMusic.setEnabled(true);
                    }

                    @Override
                    public void onNetworkFail(VolleyError error) {
                        if (isActivityFinishingOrDestory()) return;
                        // Same revert as for a data failure.
                        mChangeColorWithMusic.setChecked(!mChangeColorWithMusic.isChecked());
                        mChangeColorWithMusic.setEnabled(true);
                    }
                });
            }
        };
    }

    @Override
    public void showToast(String content) {
        ToastUtils.makeLongText(content);
    }

    @Override
    public void showIProgress() {
        showProgress();
    }

    @Override
    public void showIProgress(String content) {
        showProgress(content);
    }

    @Override
    public void dismissIProgress() {
        dismissProgress();
    }

    @Override
    public void onNetworkDataSuccess(String result) {
        // An empty result, or a list that is null or empty, changes nothing; the screen keeps an
        // empty list and an unchanged switch.
        if (StringUtils.isNotEmpty(result)) {
            RspChooseColorListBean rspChooseColorListBean = GsonUtils.json2Bean(result, RspChooseColorListBean.class);
            if (rspChooseColorListBean != null &&
                    rspChooseColorListBean.getList() != null &&
                    !rspChooseColorListBean.getList().isEmpty()) {
                LogUtils.d("rspChooseColorListBean.is_change_color()" + rspChooseColorListBean.is_change_color());
                // Programmatic, so the switch listener sends no patch for it.
                mChangeColorWithMusic.setChecked(rspChooseColorListBean.is_change_color());
                // Appends to mList and then hands the whole list to the adapter.
                mList.addAll(rspChooseColorListBean.getList());
                mAdapter.setRefreshData(mList);
            }
        }
    }

    @Override
    public void onNetworkDataFail(String err_code, String errMsg) {
        // Server-reported failures show errMsg as a toast; a network failure below shows nothing.
        showToast(errMsg);
    }

    @Override
    public void onNetworkFail(VolleyError error) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ColorsActivity.class);
        // The preset travels as an intent extra, so RspChooseColorBean must be Serializable or
        // Parcelable.
        intent.putExtra("choose_color", mList.get(position));
        changeActivity(intent);
    }

    @Subscriber(tag = "CHOOSECOLOREVENT_ACTION")
    public void onChooseColorEvent(ChooseColorEvent event) {
        // Inside the preset whose id matches, every color is cleared and then the childPosition
        // entry is set. Example: childPosition 2 leaves only color_list[2] selected.
        if (event != null && mList != null && !mList.isEmpty()) {
            // Every preset with a matching id is updated, not only the first one.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getId() == event.getId()) {
                    for (RspColorListBean rspColorListBean : mList.get(i).getColor_list()) {
                        rspColorListBean.setIs_selected(false);
                    }
                    // childPosition must lie inside that preset's color_list, or get throws.
                    mList.get(i).getColor_list().get(event.getChildPosition()).setIs_selected(true);
                }
            }
            // A single redraw after all matching presets are updated.
            mAdapter.notifyDataSetChanged();
        }
    }
}
