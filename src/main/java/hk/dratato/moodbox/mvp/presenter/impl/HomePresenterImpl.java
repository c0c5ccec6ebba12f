/*
 * Presenter for the home talk list: it asks the model for a page with itself as callback. On reply
 * it either replaces the adapter's data and resets the page counter, or appends to the data and
 * advances the counter. mLoadDataType holds the kind of the latest request, so the shared
 * callbacks know which indicator to stop; a newer request overwrites it. detachView clears the
 * view and the model, so later requests return at once.
 */
package hk.dratato.moodbox.mvp.presenter.impl;

import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.home.bean.ReqTalkBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.mvp.model.entity.RspTalkBean;
import hk.dratato.moodbox.mvp.model.entity.RspTalkListBean;
import hk.dratato.moodbox.mvp.model.impl.HomeModelImpl;
import hk.dratato.moodbox.mvp.presenter.contract.HomeContract;
import hk.dratato.moodbox.utils.AppUtils;
import hk.dratato.moodbox.utils.GsonUtils;
import hk.dratato.moodbox.utils.StringUtils;

import java.util.List;

import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.DEFAULT_PAGE;
import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_LOAD_DATA_TYPE_DEFAULT;
import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_LOAD_DATA_TYPE_OF_LOAD_MORE;
import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_LOAD_DATA_TYPE_REFRESH;
import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_PAGE_SIZE;

public class HomePresenterImpl implements HomeContract.Presenter, OnNetworkDataCallBack<String> {
    private HomeContract.View mView;
    private HomeModelImpl mHomeFragmentModel=new HomeModelImpl();
    private int mPageIndex=DEFAULT_PAGE;
    private ReqTalkBean mReqTalkBean=new ReqTalkBean();
    private int mLoadDataType;
    private String uuid;

    @Override
    public void doTalkRequest(int loadDataType) {
        if(mView==null){
            return;
        }
        mLoadDataType=loadDataType;
        mReqTalkBean.setUuid(getUuid());
        // Load more asks for the page after the last one loaded, while first load and refresh ask
        // for DEFAULT_PAGE. After two load-more successes mPageIndex is DEFAULT_PAGE + 2, and the
        // next load more asks for DEFAULT_PAGE + 3.
        mReqTalkBean.setPage(String.valueOf(loadDataType == LIST_LOAD_DATA_TYPE_OF_LOAD_MORE ? mPageIndex + 1 : DEFAULT_PAGE));
        mReqTalkBean.setPage_size(LIST_PAGE_SIZE);
        mHomeFragmentModel.doTalkLogin(mReqTalkBean,this);
    }

    // 0: 首次加载, 1: 下拉刷新, 2: 上拉加载更多
    private void refreshOrLoadMore(int loadDataType) {
        if(mView==null){
            return ;
        }
        if(loadDataType==LIST_LOAD_DATA_TYPE_DEFAULT || loadDataType==LIST_LOAD_DATA_TYPE_REFRESH){
            mView.refreshFinish(true);
        }else if(loadDataType==LIST_LOAD_DATA_TYPE_OF_LOAD_MORE){
            mView.loadMoreFinish(true);
        }
    }

    @Override
    public String getUsername() {
        return mHomeFragmentModel.getUsername();
    }

    @Override
    public String getUuid() {
        // Cached after the first non-empty lookup. The model's uuid wins, and the phone's device
        // id is the fallback.
        if(StringUtils.isEmpty(uuid) ){
            uuid = mHomeFragmentModel.getUuid();
            if(StringUtils.isEmpty(uuid)){
                uuid = AppUtils.getDeviceId();
            }
        }
        return uuid;
    }

    @Override
    public void attachView(HomeContract.View view) {
        this.mView=view;
    }

    @Override
    public void detachView(boolean retainInstance) {
        if(mView!=null){
            this.mView=null;
        }
        if(mHomeFragmentModel!=null){
            this.mHomeFragmentModel=null;
        }
        if(mReqTalkBean==null){
            this.mReqTalkBean=null;
        }
    }

    @Override
    public void onNetworkDataSuccess(String result) {
        // An empty result, a missing view or a failed parse falls through to only stopping the
        // indicator, with the page counter unchanged.
        if(StringUtils.isNotEmpty(result) && mView!=null){
            RspTalkListBean rspTalkListBean= GsonUtils.json2Bean(result, RspTalkListBean.class);
            if(rspTalkListBean!=null){
                List<RspTalkBean> mList=rspTalkListBean.getList();
                // 0: 首次加载, 1: 下拉刷新
                if(mLoadDataType==LIST_LOAD_DATA_TYPE_DEFAULT
                        || mLoadDataType==LIST_LOAD_DATA_TYPE_REFRESH){
                    mView.getAdapter().setRefreshData(mList);
                    mView.refreshFinish(true);
                    mPageIndex=DEFAULT_PAGE;
                }else {
                    mView.getAdapter().addMoreData(mList);
                    mView.loadMoreFinish(true);
                    // Advanced only on success, so a failed load more asks for the same page again
                    // next time.
                    mPageIndex++;
                }
                return;
            }
        }
        // Also reached on a failed parse, which stops the indicator that matches the request kind.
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
