/*
 * Shows the home tab, which has a greeting built from the stored user's nickname and a
 * pull-to-refresh list whose loading is handed to the presenter through doTalkRequest with one of
 * three load types. The first display and any DoConnectionEvent for this tab request the default
 * load. A pull-down requests a refresh and a pull-up requests more items. The presenter reports
 * back through getAdapter, refreshFinish and loadMoreFinish, which pass the adapter and the finish
 * signals to the list widgets. Three icons open the voice, report and FAQ screens.
 */
package hk.dratato.moodbox.mvp.ui.home;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.event.DoConnectionEvent;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.mvp.presenter.contract.HomeContract;
import hk.dratato.moodbox.mvp.presenter.impl.HomePresenterImpl;
import hk.dratato.moodbox.mvp.ui.adapter.HomeFragmentListAdapter;
import hk.dratato.moodbox.mvp.ui.settings.FaqActivity;
import hk.dratato.moodbox.mvplibrary.base.BaseFragment;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.LogUtils;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;
import hk.dratato.moodbox.widget.listviewrefresh.PullListView;
import hk.dratato.moodbox.widget.listviewrefresh.PullToRefreshLayout;

import org.simple.eventbus.Subscriber;

import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_LOAD_DATA_TYPE_DEFAULT;
import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_LOAD_DATA_TYPE_OF_LOAD_MORE;
import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_LOAD_DATA_TYPE_REFRESH;

public class HomeFragment extends BaseFragment<HomeContract.View, HomeContract.Presenter> implements HomeContract.View,
        PullToRefreshLayout.OnRefreshListener {
    /**
     * Compared with DoConnectionEvent.getFragmentTag(), so only events addressed to this tab
     * trigger a reload.
     */
    public static final String HOME_FRAGMENT_TAB_NAME = "Home";
    @BindView(R.id.pullToRefreshLayout) PullToRefreshLayout mRefreshLayout;
    @BindView(R.id.list_view) PullListView mListView;
    @BindView(R.id.tvSayHello) TextView mTvSayHello;
    private HomeFragmentListAdapter mListAdapter;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay
     * and take no parameters; it only logs.
     */
    public HomeFragment() {
        LogUtils.d("click == HomeFragment");
    }

    @Override
    public HomeContract.Presenter createPresenter() {
        return new HomePresenterImpl();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_host_home;
    }

    @Override
    protected void initView() {
        // The adapter gets the application context rather than the activity. Registering this
        // fragment as listener sends both pull gestures to onRefresh and onLoadMore.
        mListAdapter = new HomeFragmentListAdapter(getContext().getApplicationContext());
        mListView.setAdapter(mListAdapter);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The greeting is replaced only when a user is stored and the nickname is non-empty, e.g.
        // nickname Sam gives "Hello Sam"; otherwise the layout's own text stays.
        UserBean mUserBean = PreferenceWrapper.getInstance().getCurrentUserInfo();
        if (mUserBean!=null){
            if (StringUtils.isNotEmpty(mUserBean.getNickname())){
                mTvSayHello.setText(String.format("Hello %s", mUserBean.getNickname()));
            }
        }
        getPresenter().doTalkRequest(LIST_LOAD_DATA_TYPE_DEFAULT);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.makeLongText(message);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        getPresenter().doTalkRequest(LIST_LOAD_DATA_TYPE_REFRESH);
    }

    @Subscriber(tag = "DoConnectionEvent")
    public void onConnectionEvent(DoConnectionEvent event) {
        // Null events and events tagged for other tabs are ignored.
        if (null != event && HOME_FRAGMENT_TAB_NAME.equals(event.getFragmentTag())) {
            getPresenter().doTalkRequest(LIST_LOAD_DATA_TYPE_DEFAULT);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        getPresenter().doTalkRequest(LIST_LOAD_DATA_TYPE_OF_LOAD_MORE);
    }

    @Override
    public HomeFragmentListAdapter getAdapter() {
        return mListAdapter;
    }

    @Override
    public void refreshFinish(boolean success) {
        mRefreshLayout.refreshFinish(success);
    }

    @Override
    public void loadMoreFinish(boolean success) {
        mRefreshLayout.loadMoreFinish(success);
    }

    @OnClick(R.id.img_voice)
    public void voiceClick(){
        changeActivity(VoiceActivity.class);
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

    @OnClick(R.id.img_left)
    public void leftClick(){
        changeActivity(ReportActivity.class);
    }

    @OnClick(R.id.img_help)
    public void helpClick(){
        changeActivity(FaqActivity.class);
    }
}
