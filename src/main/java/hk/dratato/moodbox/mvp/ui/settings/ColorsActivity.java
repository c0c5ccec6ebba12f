/*
 * Shows a list of colors taken from the launching intent's "choose_color" extra and lets the user
 * pick one for the mood that extra describes. A click first checks the stored connection data for
 * at least one device. Only then does postColors send the color id, mood id and primary device
 * uuid through ChooseColorPostHttpHelper. Right after sending, itemIsChecked marks the row and
 * posts a ChooseColorEvent without waiting for the reply. The network callbacks only close the
 * progress dialog and, on a server failure, toast the message.
 */
package hk.dratato.moodbox.mvp.ui.settings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.event.ChooseColorEvent;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.settings.ChooseColorPostHttpHelper;
import hk.dratato.moodbox.http.helper.settings.bean.ReqColorsBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.mvp.model.entity.RspChooseColorBean;
import hk.dratato.moodbox.mvp.model.entity.RspColorListBean;
import hk.dratato.moodbox.mvp.model.entity.RspConnectionBean;
import hk.dratato.moodbox.mvp.ui.adapter.ColorsAdapter;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.GsonUtils;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 所有颜色
 */

public class ColorsActivity extends BaseActivity implements OnNetworkDataCallBack<String>, AdapterView.OnItemClickListener {

    @BindView(R.id.img_left)
    ImageView mImgLeft;

    @BindView(R.id.listview)
    ListView mListView;
    /**
     * Created in initView and filled in initData; itemIsChecked also walks its data list to clear
     * the old selection.
     */
    private ColorsAdapter mAdapter;
    /**
     * Mood whose color is being picked; its id becomes both the request's mood_id and the event
     * id. It stays null when the extra is absent, and then postColors returns before sending
     * anything.
     */
    private RspChooseColorBean mRspChooseColorBean;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_colors;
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

        mAdapter = new ColorsAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

        if (getIntent().hasExtra("choose_color")) {
            mRspChooseColorBean = (RspChooseColorBean) getIntent().getSerializableExtra("choose_color");
        }

        // Both checks are needed: without the bean or its color list, no data is handed to the
        // adapter.
        if (mRspChooseColorBean != null && mRspChooseColorBean.getColor_list() != null) {
            mAdapter.setRefreshData(mRspChooseColorBean.getColor_list());
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.makeLongText(message);
    }

    @Override
    protected boolean useEventBus() {

        return true;
    }

    @Override
    public void showIProgress() {
        showProgress();
    }

    @Override
    public void showIProgress(String message) {
        showProgress(message);
    }

    @Override
    public void dismissIProgress() {
        dismissProgress();

    }

    /**
     * The result is ignored, because the selection was already marked and broadcast when the
     * request was sent.
     */
    @Override
    public void onNetworkDataSuccess(String result) {
        dismissIProgress();
    }

    /**
     * Only the server's message is shown; errCode is not used.
     */
    @Override
    public void onNetworkDataFail(String errCode, String result) {
        showToast(result);
        dismissIProgress();
    }

    @Override
    public void onNetworkFail(VolleyError error) {
        dismissIProgress();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //判断是否有已连接的设备
        List<RspConnectionBean> mList = GsonUtils.json2Array(PreferenceWrapper.getInstance().getConnectionData(), new TypeToken<List<RspConnectionBean>>() {});
        // A null or empty list, meaning no stored connections, shows an error dialog and sends no
        // request.
        if (mList == null || mList.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage("no primary device")
                    .setNegativeButton("OK", null).show();
        } else {
            postColors(parent, position);
        }


    }

    /**
     * Builds and sends the choose-color request for the clicked row, then updates the selection
     * locally.
     */
    private void postColors(AdapterView<?> parent, int position) {
        if (mRspChooseColorBean == null) {

            return;
        }
        showIProgress();
        ReqColorsBean reqColorsBean = new ReqColorsBean();

        // The uuid comes from the stored primary-device value, not from the connection list
        // checked in onItemClick.
        reqColorsBean.setUuid(PreferenceWrapper.getInstance().getPrimaryDeviceUuid());
        // If the adapter returns null for this position, color_id is simply left unset in the
        // request.
        RspColorListBean rspColorListBean = (RspColorListBean) parent.getAdapter().getItem(position);
        if (rspColorListBean != null) {

            reqColorsBean.setColor_id(String.valueOf(rspColorListBean.getId()));
        }

        // The id is sent as a string; for example, mood id 3 becomes "3".
        int mMoodId = mRspChooseColorBean.getId();
        reqColorsBean.setMood_id(String.valueOf(mMoodId));
        ChooseColorPostHttpHelper helper = new ChooseColorPostHttpHelper(reqColorsBean);
        helper.execute();
        helper.setOnResponseListener(this);

        // Runs straight after execute, so the list and the event change whatever the server
        // answers.
        itemIsChecked(parent, position, mMoodId);

    }


    /**
     * 标记选中的颜色并发送选色事件
     *
     * @param position
     */

    private void itemIsChecked(AdapterView<?> parent, int position, int mMoodId) {
        // Clears the flag on every bean in the adapter's list before the clicked item is flagged,
        // so an earlier pick doesn't stay marked.
        List<RspColorListBean> mList = mAdapter.getData();
        for (RspColorListBean bean : mList) {
            bean.setIs_selected(false);
        }
        ((RspColorListBean) parent.getAdapter().getItem(position)).setIs_selected(true);
        mAdapter.notifyDataSetChanged();
        ChooseColorEvent event = new ChooseColorEvent();
        event.setId(mMoodId);
        event.setChildPosition(position);
        // The event carries the mood id and the clicked position. It is posted under the tag
        // "CHOOSECOLOREVENT_ACTION", so it reaches subscribers registered for that tag.
        EventBus.getDefault().post(event, "CHOOSECOLOREVENT_ACTION");
    }
}
