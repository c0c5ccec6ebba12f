/*
 * Shows a pull-to-refresh list of public stations and hands a tapped station's m3u to the
 * presenter's doPushM3u. Every load goes through doPublicStationsRequest with one of three load
 * types: default on the first data load and on a matching connection event, refresh on pull-down,
 * and load-more on pull-up. The presenter answers through the view methods. setRefreshData or
 * addMoreData fill the adapter, and refreshFinish or loadMoreFinish end the pull gesture. Item
 * taps are refused with an error dialog while no primary device uuid is stored in preferences.
 */
package hk.dratato.moodbox.mvp.ui.library;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.event.DoConnectionEvent;
import hk.dratato.moodbox.mvp.model.entity.RspPublicStationsBean;
import hk.dratato.moodbox.mvp.presenter.contract.LibraryContract;
import hk.dratato.moodbox.mvp.presenter.impl.LibraryPresenterImpl;
import hk.dratato.moodbox.mvp.ui.adapter.LibraryFragmentListAdapter;
import hk.dratato.moodbox.mvplibrary.base.BaseFragment;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.HandlerUtils;
import hk.dratato.moodbox.utils.LogUtils;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;
import hk.dratato.moodbox.widget.listviewrefresh.PullListView;
import hk.dratato.moodbox.widget.listviewrefresh.PullToRefreshLayout;

import java.util.List;

import org.simple.eventbus.Subscriber;

import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_LOAD_DATA_TYPE_DEFAULT;
import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_LOAD_DATA_TYPE_OF_LOAD_MORE;
import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_LOAD_DATA_TYPE_REFRESH;

/**
 * Acts as its own pull listener and list item listener; both are attached in initView, so gestures
 * and taps reach these callbacks only after that has run.
 */
public class LibraryFragment extends BaseFragment<LibraryContract.View, LibraryContract.Presenter> implements LibraryContract.View, PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Value that a DoConnectionEvent's fragment tag must equal exactly, case included, for
     * onConnectionEvent to reload the list.
     */
    public static final String LIBRARY_FRAGMENT_TAB_NAME = "Library";

    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.list_view)
    PullListView mListView;

    /**
     * Created in initView; the null checks in setRefreshData and addMoreData drop presenter
     * results that arrive while it does not exist yet.
     */
    private LibraryFragmentListAdapter mAdapter;

    public LibraryFragment() {
        LogUtils.d("click == LibraryFragment");
    }

    @Override
    public LibraryContract.Presenter createPresenter() {
        return new LibraryPresenterImpl();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_host_library;
    }

    @Override
    protected void initView() {
        // The adapter gets the application-wide context from AppContext, not the fragment's
        // activity.
        mAdapter = new LibraryFragmentListAdapter(AppContext.getInstance());
        mListView.setAdapter(mAdapter);
        mPullToRefreshLayout.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The first load uses the default type, the same one the connection-event reload uses, not
        // the refresh type tied to the pull-down gesture.
        getPresenter().doPublicStationsRequest(LIST_LOAD_DATA_TYPE_DEFAULT);
    }

    @Override
    protected boolean useEventBus() {
        // Opts this fragment into the event bus, which the tagged subscription in
        // onConnectionEvent relies on.
        return true;
    }

    @Override
    public void showToast(String content) {
        ToastUtils.makeLongText(content);
    }

    /**
     * Reloads from the first page, but only for connection events tagged for this tab. Events
     * carrying other fragment tags are ignored.
     */
    @Subscriber(tag = "DoConnectionEvent")
    public void onConnectionEvent(DoConnectionEvent event) {
        // A null event is ignored as well.
        if (event != null && LIBRARY_FRAGMENT_TAB_NAME.equals(event.getFragmentTag())) {
            getPresenter().doPublicStationsRequest(LIST_LOAD_DATA_TYPE_DEFAULT);
        }
    }

    @OnClick(R.id.et_keyword)
    public void searchClick() {
        changeActivity(SearchActivity.class);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        getPresenter().doPublicStationsRequest(LIST_LOAD_DATA_TYPE_REFRESH);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        getPresenter().doPublicStationsRequest(LIST_LOAD_DATA_TYPE_OF_LOAD_MORE);
    }

    @Override
    public void setRefreshData(List<RspPublicStationsBean> data) {
        if (mAdapter != null) {
            mAdapter.setRefreshData(data);
        }
    }

    @Override
    public void addMoreData(List<RspPublicStationsBean> data) {
        if (mAdapter != null) {
            mAdapter.addMoreData(data);
        }
    }

    @Override
    public void refreshFinish(boolean refreshResult) {
        // Guarded because the bound layout field can be null when a presenter callback arrives
        // outside the bound lifetime of the view.
        if (mPullToRefreshLayout != null) mPullToRefreshLayout.refreshFinish(refreshResult);
    }

    @Override
    public void loadMoreFinish(boolean loadMoreResult) {
        if (mPullToRefreshLayout != null) mPullToRefreshLayout.loadMoreFinish(loadMoreResult);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The stored primary device uuid gates every push. With a null or empty value, the error
        // dialog shows and nothing is sent.
        String mUuid = PreferenceWrapper.getInstance().getPrimaryDeviceUuid();
        if (StringUtils.isEmpty(mUuid)) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Error")
                    .setMessage("Please set the primary device")
                    .setNegativeButton("OK", null)
                    .show();
            return;
        }
        // Reads the item through the list's own adapter at the given position, so the adapter's
        // items must be RspPublicStationsBean.
        RspPublicStationsBean rspPublicStationsBean = (RspPublicStationsBean) parent.getAdapter().getItem(position);
        // A station with no m3u value, or a null item, is ignored without any message.
        if (rspPublicStationsBean != null && StringUtils.isNotEmpty(rspPublicStationsBean.getM3u())) {
            getPresenter().doPushM3u(rspPublicStationsBean.getM3u());
        }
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
        // Dismissal is handed to HandlerUtils.runUITask with 2000L, while showIProgress calls
        // straight through to showProgress.
        HandlerUtils.runUITask(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
            }
        }, 2000L);
    }

}
