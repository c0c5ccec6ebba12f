/*
 * Loads a paged list of public stations for a library screen and passes playlist and M3U pushes to
 * the model. doPublicStationsRequest fills a reused request bean and passes the presenter itself
 * as the network callback, so the three callback methods below handle every station-list response.
 * mLoadDataType and mPageIndex link a request to its response: the type decides whether results
 * replace or extend the view's list, and the page index advances only after a load more succeeds.
 */
package hk.dratato.moodbox.mvp.presenter.impl;

import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.library.bean.ReqPublicStationsBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.mvp.model.entity.RspPublicStationsBean;
import hk.dratato.moodbox.mvp.model.entity.RspPublicStationsListBean;
import hk.dratato.moodbox.mvp.model.impl.LibraryModelImpl;
import hk.dratato.moodbox.mvp.presenter.contract.LibraryContract;
import hk.dratato.moodbox.utils.GsonUtils;
import hk.dratato.moodbox.utils.LogUtils;
import hk.dratato.moodbox.utils.StringUtils;

import java.util.List;

import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.DEFAULT_PAGE;
import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_LOAD_DATA_TYPE_DEFAULT;
import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_LOAD_DATA_TYPE_OF_LOAD_MORE;
import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_LOAD_DATA_TYPE_REFRESH;
import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_PAGE_SIZE;

public class LibraryPresenterImpl implements LibraryContract.Presenter, OnNetworkDataCallBack<String> {

    /**
     * Type of the most recent station request; the shared callback reads it, so a response is
     * handled by whichever type was stored last.
     */
    private int mLoadDataType;

    /**
     * Last page that loaded successfully. After a refresh it holds DEFAULT_PAGE; the next load
     * more asks for DEFAULT_PAGE + 1 and only becomes that page on success, so a failed load more
     * retries the same page.
     */
    private int mPageIndex = DEFAULT_PAGE;

    /**
     * One bean reused for every station request; each call overwrites the fields it sets.
     */
    private ReqPublicStationsBean mReqPublicStationsBean = new ReqPublicStationsBean();


    private LibraryContract.View mView;

    private LibraryModelImpl mModel = new LibraryModelImpl();

    // 0 = first load, 1 = refresh, 2 = load more
    private void refreshOrLoadMore(int loadDataType) {
        if (mView == null) {
            return;
        }
        // Used after a failed or unusable response to end whichever loading indicator the stored
        // type started.
        if (loadDataType == LIST_LOAD_DATA_TYPE_REFRESH || loadDataType == LIST_LOAD_DATA_TYPE_DEFAULT) {
            mView.refreshFinish(true);
        }
        if (loadDataType == LIST_LOAD_DATA_TYPE_OF_LOAD_MORE) {
            mView.loadMoreFinish(true);
        }
    }

    @Override
    public void doPublicStationsRequest(int loadDataType) {
        if (mView == null) {
            return;
        }
        mLoadDataType = loadDataType;

        mReqPublicStationsBean.setUid(getUid());
        // Refresh and first load always restart at DEFAULT_PAGE; only load more steps past the
        // last successful page.
        mReqPublicStationsBean.setPage(String.valueOf(loadDataType == LIST_LOAD_DATA_TYPE_OF_LOAD_MORE ? mPageIndex + 1 : DEFAULT_PAGE));
        mReqPublicStationsBean.setType("2");
        mReqPublicStationsBean.setStations_type("");
        mReqPublicStationsBean.setPage_size(LIST_PAGE_SIZE);

        // The presenter is its own callback, so the reply arrives in onNetworkDataSuccess or one
        // of the two failure methods below.
        mModel.doPublicStationsLogin(mReqPublicStationsBean, this);
    }

    private String uid;

    @Override
    public String getUid() {
        // The model is asked for the uid only while the cached value is empty.
        if (StringUtils.isEmpty(uid)) {
            uid = mModel.getUid();
        }
        return uid;
    }

    @Override
    public void doPlaylist(String playlist) {
        mModel.doPlaylist(playlist, null);
    }

    @Override
    public void doPushM3u(String m3u) {
        if (mView == null) {
            return;
        }
        // The indicator is dismissed in all three outcomes; a successful push result is only
        // logged.
        mView.showIProgress();
        mModel.doPushM3u(m3u, new OnNetworkDataCallBack<String>() {
            @Override
            public void onNetworkDataSuccess(String result) {
                LogUtils.d("doPushM3u - onNetworkDataSuccess = " + result);
                dismissProgress();
            }

            @Override
            public void onNetworkDataFail(String errCode, String result) {
                dismissProgress();
            }

            @Override
            public void onNetworkFail(VolleyError error) {
                dismissProgress();
            }
        });
    }

    private void dismissProgress() {
        if (mView != null) {
            mView.dismissIProgress();
        }
    }


    @Override
    public void attachView(LibraryContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (mView != null) {
            mView = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        if (mReqPublicStationsBean == null) {
            mReqPublicStationsBean = null;
        }
    }

    @Override
    public void onNetworkDataSuccess(String result) {
        // An empty body, a detached view or JSON that gives no bean falls through to
        // refreshOrLoadMore, which only ends the indicator.
        if (StringUtils.isNotEmpty(result) && mView != null) {
            RspPublicStationsListBean rspPublicStationsListBean = GsonUtils.json2Bean(result, RspPublicStationsListBean.class);
            if (rspPublicStationsListBean != null) {
                List<RspPublicStationsBean> mList = rspPublicStationsListBean.getList();
                // Refresh and first load replace the list and reset the page; load more appends
                // and advances the page by one.
                if (mLoadDataType == LIST_LOAD_DATA_TYPE_REFRESH || mLoadDataType == LIST_LOAD_DATA_TYPE_DEFAULT) {
                    mView.setRefreshData(mList);
                    mView.refreshFinish(true);
                    mPageIndex = DEFAULT_PAGE;
                } else {
                    mView.addMoreData(mList);
                    mView.loadMoreFinish(true);
                    mPageIndex++;
                }
                LogUtils.d("doTalkRequest >> page:" + mPageIndex);
                return;
            }
        }
        refreshOrLoadMore(mLoadDataType);
    }

    @Override
    public void onNetworkDataFail(String errCode, String result) {
        refreshOrLoadMore(mLoadDataType);
    }

    @Override
    public void onNetworkFail(VolleyError error) {
        refreshOrLoadMore(mLoadDataType);
    }
}
