/*
 * Runs a paged song search for a search screen and sends a play request for a chosen song.
 * doSearchRequest reads the keyword from the view, fills a reused request bean and passes the
 * presenter itself as the callback, so onNetworkDataSuccess and the two failure methods handle
 * each search response. mLoadDataType and mPageIndex link a request to its response: the type
 * chooses between replacing and appending results, and the page index advances only after a load
 * more succeeds. doRpcPlayerRequest first checks that device uuids are stored, then sends the song
 * id and dismisses progress whatever the outcome.
 */
package hk.dratato.moodbox.mvp.presenter.impl;

import android.text.TextUtils;

import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.library.bean.ReqRpcPlayerBean;
import hk.dratato.moodbox.http.helper.library.bean.ReqSearchBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.mvp.model.entity.RspSearchBean;
import hk.dratato.moodbox.mvp.model.entity.RspSearchListBean;
import hk.dratato.moodbox.mvp.model.entity.RspSearchResultBean;
import hk.dratato.moodbox.mvp.model.impl.SearchModelImpl;
import hk.dratato.moodbox.mvp.presenter.contract.SearchContract;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.GsonUtils;
import hk.dratato.moodbox.utils.LogUtils;
import hk.dratato.moodbox.utils.StringUtils;

import java.util.List;

import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.DEFAULT_PAGE;
import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_LOAD_DATA_TYPE_DEFAULT;
import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_LOAD_DATA_TYPE_OF_LOAD_MORE;
import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_LOAD_DATA_TYPE_REFRESH;
import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_PAGE_SIZE;

public class SearchPresenterImpl implements SearchContract.Presenter, OnNetworkDataCallBack<String> {
    private SearchContract.View mView;
    private SearchModelImpl mModel = new SearchModelImpl();
    /**
     * Type of the latest search; each response is handled by whichever type was stored last.
     */
    private int mLoadDataType;

    /**
     * Last page shown. From DEFAULT_PAGE a load more requests DEFAULT_PAGE + 1 and moves there
     * only when that response succeeds; a failure keeps the index, so the retry asks for the same
     * page.
     */
    private int mPageIndex = DEFAULT_PAGE;

    /**
     * Reused for every search; each call overwrites keyword, page and page size.
     */
    private ReqSearchBean mReqBean = new ReqSearchBean();

    // 0 = first load, 1 = refresh, 2 = load more
    private void refreshOrLoadMore(int loadDataType) {
        if (mView == null) {
            return;
        }
        if (loadDataType == LIST_LOAD_DATA_TYPE_REFRESH || loadDataType == LIST_LOAD_DATA_TYPE_DEFAULT) {
            mView.refreshFinish(true);
        }
        if (loadDataType == LIST_LOAD_DATA_TYPE_OF_LOAD_MORE) {
            mView.loadMoreFinish(true);
        }
    }

    @Override
    public void attachView(SearchContract.View view) {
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
        // After detach, mView and mModel are null, so doSearchRequest and the callbacks return
        // before touching the view.
        if (mReqBean == null) {
            mReqBean = null;
        }
    }

    @Override
    public void onNetworkDataSuccess(String result) {
        if (mView == null) {
            return;
        }
        // Only a body that parses into a result holding a song list changes the data; anything
        // else skips straight to ending the indicators below.
        if (StringUtils.isNotEmpty(result)) {
            RspSearchResultBean mResultBean = GsonUtils.json2Bean(result, RspSearchResultBean.class);
            if (mResultBean != null) {
                RspSearchListBean mRspBean = mResultBean.getResultlist();
                if (mRspBean != null) {
                    List<RspSearchBean> mList = mRspBean.getSonglist();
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
                }
            }
        }

        // Both indicators are ended after every response that gets this far, parsed or not, so
        // neither stays in its loading state.
        mView.refreshFinish(true);
        mView.loadMoreFinish(true);
    }

    @Override
    public void onNetworkDataFail(String errCode, String result) {
        refreshOrLoadMore(mLoadDataType);
    }

    @Override
    public void onNetworkFail(VolleyError error) {
        refreshOrLoadMore(mLoadDataType);

    }

    @Override
    public void doSearchRequest(int loadDataType) {
        if (mView == null) {
            return;
        }

        String mKeyword = mView.getKeyword();
        // An empty keyword shows a toast and leaves mLoadDataType and the request bean as they
        // were.
        if (TextUtils.isEmpty(mKeyword)) {
            mView.showToast("Search is empty");
            return;
        }
        mLoadDataType = loadDataType;
        mReqBean.setKeyword(mKeyword);
        // Refresh and first load restart at DEFAULT_PAGE; only load more steps past the last
        // successful page.
        mReqBean.setPage(String.valueOf(loadDataType == LIST_LOAD_DATA_TYPE_OF_LOAD_MORE ? mPageIndex + 1 : DEFAULT_PAGE));
        mReqBean.setPage_size(LIST_PAGE_SIZE);

        mModel.doSearchLogin(mReqBean, this);
    }

    @Override
    public void doRpcPlayerRequest(String sid) {
        if (mModel == null) {
            return;
        }
        List<String> mList = PreferenceWrapper.getInstance().getUuids();
        // With no stored device uuids the view shows a no-devices dialog, and neither the progress
        // indicator nor a request is started.
        if (mList == null || mList.isEmpty()) {
            mView.showNoDevicesDialog();
            return;
        }
        ReqRpcPlayerBean reqRpcPlayerBean = new ReqRpcPlayerBean();
        reqRpcPlayerBean.setSid(sid);
        mView.showIProgress();
        mModel.doRpcPlayer(reqRpcPlayerBean, new OnNetworkDataCallBack<String>() {
            @Override
            public void onNetworkDataSuccess(String result) {
                dismissIProgress();
            }

            @Override
            public void onNetworkDataFail(String errCode, String result) {
                // On a server failure the response text is shown as a toast before the indicator
                // is dismissed.
                if (mView != null) {
                    mView.showToast(result);
                    dismissIProgress();
                }
            }

            @Override
            public void onNetworkFail(VolleyError error) {
                dismissIProgress();
            }
        });
    }

    private void dismissIProgress() {
        if (mView != null) {
            mView.dismissIProgress();
        }
    }
}
