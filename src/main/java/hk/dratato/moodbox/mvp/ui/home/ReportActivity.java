/*
 * Shows a mood report as three line charts, for day, week and month, with one visible at a time
 * and picked by tapping its label. initData first draws the day chart from still-empty lists,
 * which shows the empty-data text, and then starts a ReportHttpHelper request with this activity
 * as callback. On success the response's "day", "week" and "month" objects are flattened into
 * parallel key and value lists, and the day chart is redrawn. The week and month charts are filled
 * only when their labels are tapped. The two failure callbacks do nothing.
 */
package hk.dratato.moodbox.mvp.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.home.ReportHttpHelper;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;
import hk.dratato.moodbox.widget.linechar.LineCharView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity implements OnNetworkDataCallBack<String> {
    @BindView(R.id.line_char_day) LineCharView mLineCharDay;
    @BindView(R.id.line_char_week) LineCharView mLineCharWeek;
    @BindView(R.id.line_char_month) LineCharView mLineCharMonth;
    @BindView(R.id.tv_day) TextView mTvDay;
    @BindView(R.id.tv_week) TextView mTvWeek;
    @BindView(R.id.tv_month) TextView mTvMonth;
    @BindView(R.id.tv_data_empty) TextView mTvDataEmpty;
    @BindView(R.id.img_left) ImageView mImgLeft;
    /**
     * Each pair of lists is parallel: index i holds a JSON key as the x label and that key's value
     * as text, in the order the JSON key iterator returns them.
     */
    private List<String> day_x_coords = new ArrayList<>();
    private List<String> day_x_coord_values = new ArrayList<>();

    private List<String> week_x_coords = new ArrayList<>();
    private List<String> week_x_coord_values = new ArrayList<>();

    private List<String> month_x_coords = new ArrayList<>();
    private List<String> month_x_coord_values = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        // The back image closes the screen.
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {

        // Drawing before the request selects the day tab and shows the empty-data text while the
        // response is pending.
        setDayData();
        getReportApi();
    }

    private void getReportApi() {
        // A new helper is built for each request, and this activity is set as its listener before
        // execute so the responses arrive in the callbacks below.
        ReportHttpHelper httpHelper = new ReportHttpHelper();
        httpHelper.setOnResponseListener(this);
        httpHelper.execute();
    }

    /**
     * Hands the day lists to the chart and animates it only when it has points, otherwise showing
     * the empty-data text. It then shows only the day chart and dims the other two labels to half
     * opacity. The animation argument grows with the point count: 5 values give (5 - 1) * 500 =
     * 2000, and a single value gives 0.
     */
    private void setDayData() {
        mLineCharDay.setValue(day_x_coords, day_x_coord_values);
        mLineCharDay.setPercentage(0.2f);
        if (day_x_coords.size()>0){
            mLineCharDay.startAnim(mLineCharDay, (day_x_coord_values.size() - 1) * 500);
            mTvDataEmpty.setVisibility(View.GONE);
        }else {
            mTvDataEmpty.setVisibility(View.VISIBLE);
        }
        mLineCharDay.setVisibility(View.VISIBLE);
        mLineCharWeek.setVisibility(View.GONE);
        mLineCharMonth.setVisibility(View.GONE);

        mTvMonth.setAlpha(0.5f);
        mTvWeek.setAlpha(0.5f);
        mTvDay.setAlpha(1f);
    }

    /**
     * Same steps as setDayData, applied to the week lists, chart and label.
     */
    private void setWeekData() {
        mLineCharWeek.setValue(week_x_coords, week_x_coord_values);
        mLineCharWeek.setPercentage(0.2f);
        if (week_x_coords.size()>0){
            mLineCharWeek.startAnim(mLineCharWeek, (week_x_coord_values.size() - 1) * 500);
            mTvDataEmpty.setVisibility(View.GONE);
        }else {
            mTvDataEmpty.setVisibility(View.VISIBLE);
        }
        mLineCharDay.setVisibility(View.GONE);
        mLineCharWeek.setVisibility(View.VISIBLE);
        mLineCharMonth.setVisibility(View.GONE);

        mTvWeek.setAlpha(1f);
        mTvDay.setAlpha(0.5f);
        mTvMonth.setAlpha(0.5f);
    }

    @OnClick(R.id.tv_day)
    public void onDayClick(){
        setDayData();
    }

    @OnClick(R.id.tv_week)
    public void onWeekClick(){
        setWeekData();
    }

    @OnClick(R.id.tv_month)
    public void onMonthClick(){
        setMonthData();
    }

    /**
     * Same steps as setDayData, applied to the month lists, chart and label.
     */
    private void setMonthData() {
        mLineCharMonth.setValue(month_x_coords, month_x_coord_values);
        mLineCharMonth.setPercentage(0.2f);
        if (month_x_coords.size()>0){
            mLineCharMonth.startAnim(mLineCharMonth, (month_x_coord_values.size() - 1) * 500);
            mTvDataEmpty.setVisibility(View.GONE);
        }else {
            mTvDataEmpty.setVisibility(View.VISIBLE);
        }
        mLineCharDay.setVisibility(View.GONE);
        mLineCharWeek.setVisibility(View.GONE);
        mLineCharMonth.setVisibility(View.VISIBLE);

        mTvMonth.setAlpha(1f);
        mTvDay.setAlpha(0.5f);
        mTvWeek.setAlpha(0.5f);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.makeLongText(message);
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

    @Override
    public void onNetworkDataSuccess(String responseStr) {
        // A null or empty response is ignored. If a section is missing or not a JSON object, the
        // JSONObject constructor throws, and the catch skips the remaining sections and the
        // redraw. Lists already filled keep their entries.
        if (StringUtils.isNotEmpty(responseStr)){
            try {
                JSONObject jsonObject = new JSONObject(responseStr);
                String dayStr = jsonObject.optString("day");
                JSONObject dayJson = new JSONObject(dayStr);
                // Keys become x labels and their values, read as text, become y values. Entries
                // are appended, so the lists keep whatever they held before this call.
                Iterator<String> dayIterator = dayJson.keys();
                while (dayIterator.hasNext()) {
                    String key = dayIterator.next();
                    day_x_coords.add(key);
                    day_x_coord_values.add(dayJson.optString(key));
                }
                String week = jsonObject.optString("week");
                JSONObject weekJson = new JSONObject(week);
                Iterator<String> weekIterator = weekJson.keys();
                while (weekIterator.hasNext()) {
                    String key = weekIterator.next();
                    week_x_coords.add(key);
                    week_x_coord_values.add(weekJson.optString(key));
                }
                String month = jsonObject.optString("month");
                JSONObject monthJson = new JSONObject(month);
                Iterator<String> monthIterator = monthJson.keys();
                while (monthIterator.hasNext()) {
                    String key = monthIterator.next();
                    month_x_coords.add(key);
                    month_x_coord_values.add(monthJson.optString(key));
                }
                // Only the day chart is redrawn here, which also switches the screen back to the
                // day tab.
                setDayData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNetworkDataFail(String errCode, String result) {

    }

    @Override
    public void onNetworkFail(VolleyError volleyError) {

    }
}
