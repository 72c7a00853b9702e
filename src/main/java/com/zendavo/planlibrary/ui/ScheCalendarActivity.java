/*
 * Shows a scrollable calendar that marks how many plans the user has on each day, and opens
 * PersonalPlanListActivity for a picked day. onCreate sets up the calendar range and single-day
 * selection with CusDayView cells, reads the user id and registers the day click. onResume reloads
 * the counts through acquirePlanCount every time the screen returns, so counts follow adds and
 * deletes made in the list screen. The server's "data" object maps "year-month-day" keys to
 * counts, and each becomes a one-element tag list on that calendar date.
 */
package com.zendavo.planlibrary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zendavo.api.ApiService;
import com.zendavo.base.BaseActivity;
import com.zendavo.planlibrary.R;
import com.zendavo.planlibrary.scheplan.CusDayView;
import com.zendavo.utils.CalendarView.Config;
import com.zendavo.utils.CalendarView.SimpleDate;
import com.zendavo.utils.CalendarView.VerCalenderView;
import com.zendavo.utils.CalendarView.lis.OnClickListener;
import com.zendavo.utils.DateUtils;
import com.zendavo.utils.NetWorkUtils;
import com.zendavo.utils.SP_Utils;
import com.yanzhenjie.loading.dialog.LoadingDialog;

import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description 计划日历显示界面
 *
 */
public class ScheCalendarActivity extends BaseActivity implements View.OnClickListener {

    private VerCalenderView calenderView;
    public String userId;
    private LoadingDialog loadingDialog;
    /**
     * Holds the key of the last map entry processed.
     */
    private String planDate;
    /**
     * The last parsed count map. It stays null until the first successful response.
     */
    Map<String, Double> map = null;

    public void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sche_calendar);
        SP_Utils.init(this);
        ImageView back = findViewById(R.id.id_black_back);
        back.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("请稍后");
        Config config = new Config();
        // Days can be selected one at a time, and each cell is drawn by CusDayView.
        config.setCheckAble(true);
        config.setMutilCheck(false);
        config.setDayViewClass(CusDayView.class);
        // SimpleDate months are zero-based here. The range runs from this month over the next
        // two years.
        Calendar month = Calendar.getInstance();
        config.setStartDate(new SimpleDate(month.get(Calendar.YEAR),month.get(Calendar.MONTH),1));
        // The end month is 23 months after the start month, so the range covers 24 months
        // inclusive. Starting in January, it ends in December of the following year.
        month.add(Calendar.MONTH, 23);
        // getActualMaximum is read after the add, so the end date is the last day of that end
        // month, for example 28 or 29 for February.
        config.setEndDate(new SimpleDate(month.get(Calendar.YEAR),month.get(Calendar.MONTH),month.getActualMaximum(Calendar.DAY_OF_MONTH)));
        calenderView = findViewById(R.id.calendarView);
        calenderView.updateConfig(config);
        userId = SP_Utils.getString("usercode","");
        // This only warns. Setup continues, and onResume still sends the count request.
        if (!NetWorkUtils.isNetWorkAvailable(this)) {
            Toast.makeText(this,"网络连接不可用，请检查网络设置",Toast.LENGTH_SHORT).show();
        }
        calenderView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(SimpleDate date) {
                // The month is converted back to one-based, with no zero padding. Month index 2,
                // day 5 gives "Y-3-5".
                String chooseDate = date.getYear() + "-" + (date.getMonth() + 1) + "-" + date.getDay();
                // The list screen opens only when DateUtils.getRationalTime accepts the parsed
                // date. Otherwise a toast is shown.
                if (DateUtils.getRationalTime(DateUtils.strDateToCalendar(chooseDate))) {
                    Intent intent = new Intent(getBaseContext(),PersonalPlanListActivity.class);
                    // "date_plan" is the extra key that PersonalPlanListActivity reads in
                    // onCreate.
                    intent.putExtra("date_plan",chooseDate);
                    startActivity(intent);
                } else {
                    Toast.makeText(getBaseContext(),"选择的日期已过期，请重新选择",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_black_back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on each return from the list screen, so the
        // counts are fetched on both.
        initData();
    }

    public void initData() {
        acquirePlanCount();
    }

    /**
     * 获取计划日程
     */
    public void acquirePlanCount() {
        showLoadingDialog();
        // Existing tags are cleared before the request, so days whose plans were all deleted lose
        // their count.
        calenderView.clear();
        ApiService.newInstance(this).acquirePlanCount(userId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The raw body is decoded with the platform default charset before JSON
                        // parsing.
                        String string = new String(response.body().bytes());
                        JSONObject jb = new JSONObject(string);
                        String data = jb.getJSONObject("data").toString();
                        Gson gson = new Gson();
                        // Gson parses an untyped Map with numbers as Double, which is why each
                        // value is read as a Double and truncated with intValue.
                        map = gson.fromJson(data,Map.class);
                        if (map.size() == 0) {
                            calenderView.addTags(new SimpleDate(0,-1,0), Collections.singletonList(0));
                        } else {
                            for (Map.Entry<String,Double> entry : map.entrySet()) {
                                Double count =  entry.getValue();
                                planDate = entry.getKey();
                                int num = count.intValue();
                                for (String string1 : planDate.split("-")) {
                                    // A key such as "Y-3-15" splits into the year, month index 2
                                    // and day 15. The count becomes the single tag that CusDayView
                                    // shows.
                                    calenderView.addTags(new SimpleDate(Integer.valueOf(planDate.split("-")[0]),Integer.valueOf(planDate.split("-")[1]) - 1, Integer.valueOf(planDate.split("-")[2])), Collections.singletonList(num));
                                }
                            }
                        }

                    } catch (Exception e) {
                        // A missing "data" object or a malformed key stops processing of the
                        // remaining entries, while tags already added stay on the calendar.
                        e.printStackTrace();
                    }
                }
                // Placed after the try block, so the dialog is dismissed for parse errors and
                // non-2xx statuses alike.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoadingDialog();
                Toast.makeText(getBaseContext(),"服务器开小差了，请稍后再试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showLoadingDialog() {
        loadingDialog.show();
    }

    public void showLoadingDialog(String Msg) {
        loadingDialog.setMessage(Msg);
        loadingDialog.show();
    }
}
