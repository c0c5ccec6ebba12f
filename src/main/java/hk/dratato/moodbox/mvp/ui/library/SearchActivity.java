/*
 * Searches by the typed keyword and lists the results in a pull-to-refresh list. Tapping a result
 * sends that result's type id to the presenter's doRpcPlayerRequest. The presenter reads the
 * keyword back through getKeyword. It is driven by doSearchRequest: the default type when the
 * keyboard's action key is pressed, refresh on pull-down and load-more on pull-up. Results come
 * back through setRefreshData or addMoreData, and refreshFinish or loadMoreFinish close the pull
 * gesture. initData is empty, so nothing loads on opening and the list stays blank until the first
 * search.
 */
package hk.dratato.moodbox.mvp.ui.library;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.mvp.model.entity.RspSearchBean;
import hk.dratato.moodbox.mvp.presenter.contract.SearchContract;
import hk.dratato.moodbox.mvp.presenter.impl.SearchPresenterImpl;
import hk.dratato.moodbox.mvp.ui.adapter.SearchListAdapter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.utils.ToastUtils;
import hk.dratato.moodbox.widget.listviewrefresh.PullListView;
import hk.dratato.moodbox.widget.listviewrefresh.PullToRefreshLayout;

import java.util.List;

import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_LOAD_DATA_TYPE_DEFAULT;
import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_LOAD_DATA_TYPE_OF_LOAD_MORE;
import static hk.dratato.moodbox.constants.ComConstants.listLoadDataType.LIST_LOAD_DATA_TYPE_REFRESH;

/**
 * Result taps arrive through the adapter's own OnIItemClickListener, not the list view's item
 * listener, so they carry the bean itself rather than a position.
 */
public class SearchActivity extends BaseActivity<SearchContract.View, SearchContract.Presenter> implements SearchContract.View, SearchListAdapter.OnIItemClickListener, PullToRefreshLayout.OnRefreshListener, TextView.OnEditorActionListener {


    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.et_keyword)
    EditText mEtKeyword;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.list_view)
    PullListView mListView;

    private SearchListAdapter mAdapter;

    @Override
    public SearchContract.Presenter createPresenter() {
        return new SearchPresenterImpl();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        mImgLeft.setImageResource(R.mipmap.ic_back);
        // The adapter is given the application context, not this activity.
        mAdapter = new SearchListAdapter(getApplicationContext());
        mListView.setAdapter(mAdapter);
        mPullToRefreshLayout.setOnRefreshListener(this);
        mEtKeyword.setOnEditorActionListener(this);
        // This registration routes result taps from the adapter to onItemClick.
        mAdapter.setOnItemListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void showToast(String content) {
        ToastUtils.makeLongText(content);
    }

    @OnClick(R.id.img_left)
    public void backClick() {
        finish();
    }

    @Override
    public String getKeyword() {
        // Returns the box's current text on each call, an empty string when nothing is typed. The
        // text is not saved at search time, so an edit before a pull-to-refresh changes what is
        // requested.
        return mEtKeyword.getText().toString();
    }

    @Override
    public void setRefreshData(List<RspSearchBean> data) {
        if (mAdapter != null) {
            mAdapter.setRefreshData(data);
        }
    }

    @Override
    public void addMoreData(List<RspSearchBean> data) {
        if (mAdapter != null) {
            mAdapter.addMoreData(data);
        }
    }

    @Override
    public void refreshFinish(boolean refreshResult) {
        if (mPullToRefreshLayout != null) mPullToRefreshLayout.refreshFinish(refreshResult);
    }

    @Override
    public void loadMoreFinish(boolean loadMoreResult) {
        if (mPullToRefreshLayout != null) mPullToRefreshLayout.loadMoreFinish(loadMoreResult);
    }

    @Override
    public void showNoDevicesDialog() {
        // Same error dialog as the library list's. Here the presenter decides when it appears.
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage("Please set the primary device")
                .setNegativeButton("OK", null)
                .show();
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
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        getPresenter().doSearchRequest(LIST_LOAD_DATA_TYPE_REFRESH);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        getPresenter().doSearchRequest(LIST_LOAD_DATA_TYPE_OF_LOAD_MORE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Example: a hardware Enter key arrives as IME_ACTION_UNSPECIFIED with a key event. Only
        // its ACTION_DOWN searches, so the matching ACTION_UP returns false and the search does
        // not run twice.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_SEND) {
            // soft keyboard actions come without a key event
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                // Hides the keyboard from the edited view's window before searching, so it does
                // not cover the results.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                getPresenter().doSearchRequest(LIST_LOAD_DATA_TYPE_DEFAULT);
                // Returning true marks the action handled, so the editor does not also apply its
                // own default action.
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onItemClick(RspSearchBean data) {
        // The adapter must pass a non-null bean, since getTypeid is called on it directly.
        getPresenter().doRpcPlayerRequest(data.getTypeid());
    }

}
