/*
 * Shows one month as a title plus a grid of day cells. MonthView inflates its layout, keeps the
 * Config and the listeners, and creates one CalendarAdapter on the first updateMonth call; later
 * calls re-point that same adapter. The adapter pads the grid to whole weeks with the last days of
 * the previous month and the first days of the next one. It builds and caches a SimpleDate per
 * position, copies tags from VerCalenderView's static map, and tracks selected positions so clicks
 * toggle cell state through the DayView.
 */
package com.zendavo.planlibrary.utils.CalendarView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.planlibrary.R;
import com.zendavo.planlibrary.utils.CalendarView.lis.DayView;
import com.zendavo.planlibrary.utils.CalendarView.lis.OnSelectChangeListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MonthView extends LinearLayout implements CalendarView {
    private static final String TAG = "KM-MonthView";
    Config config;
    CalendarAdapter adapter = null;
    private com.zendavo.planlibrary.utils.CalendarView.lis.OnClickListener clickListener;
    private OnSelectChangeListener selectChangeListener;

    /**
     * Config is assigned before updateMonth so that the adapter created there receives it; year 0
     * and month 0 are placeholders that are replaced when MyAdapter binds this view.
     */
    public MonthView(Context context, Config config) {
        super(context);
        this.config = config;
        LayoutInflater.from(context).inflate(R.layout.km_month_view, this, true);
        updateMonth(0, 0);
    }


    /**
     * When built from XML, config stays null, so cells fall back to SimpleDayView and clicks never
     * toggle selection. Year and month default to today's and can be overridden by the year and
     * month attributes, with month counted from 0.
     */
    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.km_month_view, this, true);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MonthView);//拿到styleable里的属性集合
            year = typedArray.getInt(R.styleable.MonthView_year, year);
            month = typedArray.getInt(R.styleable.MonthView_month, month);
            typedArray.recycle();//使用之后，注意释放TypedArray
        }
        updateMonth(year, month);
    }

    public void updateMonth(int year, int month) {
        this.updateMonth(year, month, null);
    }

    @Override
    public void addTags(SimpleDate simpleDate, List<Object> objects) {

    }

    public void updateMonth(int year, int month, List<SimpleDate> tagDays) {
        TextView title = (TextView) findViewById(R.id.title);
        // Calendar months count from 0, so month 11 is shown as 12月.
        title.setText(year + "年" + (month + 1) + "月");
        GridView gridView = (GridView) findViewById(R.id.gridView);
        if (adapter == null) {
            // The anonymous subclass routes cell creation back to createDayView, which lets
            // MonthView subclasses customise cells through perCreateDayView.
            adapter = new CalendarAdapter(config, year, month, tagDays) {
                @Override
                public DayView<? extends View> createView(SimpleDate date, ViewGroup viewGroup) {
                    return createDayView(date, viewGroup);
                }
            };
            adapter.setOnSelectChangeListener(selectChangeListener);
            adapter.setOnClickListener(clickListener);
            gridView.setAdapter(adapter);
        } else {
            adapter.updateMonth(year, month, tagDays);
            gridView.requestFocus();
        }
    }

    /**
     * Overridable hook; by default it builds the configured day view class through its no-argument
     * constructor. It returns null when config or the class is missing or when instantiation
     * fails.
     */
    protected DayView<? extends View> perCreateDayView(SimpleDate cell, ViewGroup container) {
        if (config != null && config.getDayViewClass() != null) {
            try {
                return config.getDayViewClass().newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Final, so the SimpleDayView fallback always applies whenever the hook yields null.
     */
    final DayView<? extends View> createDayView(SimpleDate cell, ViewGroup container) {
        DayView<? extends View> dayView = perCreateDayView(cell, container);
        if (dayView != null) {
            return dayView;
        }
        dayView = new SimpleDayView();
        return dayView;
    }


    @Override
    public void updateConfig(Config config) {
        this.config = config;
        if (adapter != null) {
            adapter.updateConfig(config);
        }
    }

    @Override
    public void setOnClickListener(com.zendavo.planlibrary.utils.CalendarView.lis.OnClickListener clickListener) {
        this.clickListener = clickListener;
        if (adapter != null) {
            adapter.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setOnSelectChangeListener(OnSelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
        if (adapter != null) {
            adapter.setOnSelectChangeListener(selectChangeListener);
        }
    }

    public static abstract class CalendarAdapter extends BaseAdapter implements CalendarView {
        /**
         * Number of cells before day 1, taken from the previous month; it equals the weekday index
         * of day 1 with Sunday as 0.
         */
        int perCount;
        /**
         * Number of cells after the last day, taken from the next month, filling that week through
         * Saturday.
         */
        int nextCount;
        int dayOfMonth;
        Config config;
        private int currentYear;
        private int currentMonth;
        private int currentDay;
        private final Calendar calendar;
        private com.zendavo.planlibrary.utils.CalendarView.lis.OnClickListener clickListener;
        private OnSelectChangeListener selectChangeListener;
        /**
         * SimpleDate per grid position, built lazily by getItem and dropped on each updateMonth.
         */
        private SparseArray<SimpleDate> simpleDateCache = new SparseArray<>(42);
        /**
         * Selected positions; a key is present only while its cell is selected.
         */
        private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
        /**
         * One DayView and one View per position, created on the first getView and then kept.
         * convertView is never reused, and after updateMonth these same views are rebound with the
         * new dates rather than recreated.
         */
        SparseArray<DayView<? extends View>> dayViewHolder = new SparseArray<>();
        SparseArray<View> viewHolder = new SparseArray<>();

        @Override
        public void setOnClickListener(com.zendavo.planlibrary.utils.CalendarView.lis.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void setOnSelectChangeListener(OnSelectChangeListener selectChangeListener) {
            this.selectChangeListener = selectChangeListener;
        }

        CalendarAdapter(Config config, int year, int month, List<SimpleDate> simpleDates) {
            this.config = config;
            calendar = Calendar.getInstance();
            this.updateMonth(year, month, simpleDates);
        }

        public CalendarAdapter(Config config, int year, int month) {
            this(config, year, month, null);
        }

        void updateMonth(int year, int month, List<SimpleDate> simpleDates) {
            Log.e(TAG, "CalendarAdapter updateMonth: data " + year + "/" + month);
            // Clearing before setting year and month leaves the day at 1, so currentDay always
            // reads 1; getNewItem shares this Calendar and clears it for the same reason.
            calendar.clear();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            this.currentYear = calendar.get(Calendar.YEAR);
            this.currentMonth = calendar.get(Calendar.MONTH);
            this.currentDay = calendar.get(Calendar.DATE);
            // Example: a 31-day month that starts on Saturday gives perCount 6. Its last day is a
            // Monday (DAY_OF_WEEK 2), so nextCount is 5 and getCount is 6 + 31 + 5 = 42, six full
            // weeks. perCount plus dayOfMonth always lands on the last day's weekday, so the total
            // is a multiple of 7.
            dayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // 设置1号
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // 一号绑定星期号 0 周日 1  周一
            perCount = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // 设置最后一天
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // 本月最后一天绑定星期号
            int lastDay = calendar.get(Calendar.DAY_OF_WEEK);
            // 前后总补满7天   31 超过五周
            nextCount = 7 - lastDay;
            // Without this step, getItem would keep returning dates and selections from the
            // previous month.
            simpleDateCache.clear();
            sparseBooleanArray.clear();
            notifyDataSetChanged();//刷新数据
        }


        @Override
        public void addTags(final SimpleDate simpleDate, final List<Object> tags) {
            Log.i(TAG, "addTags: " + simpleDate + " tag : " + tags + " size = " + simpleDateCache.size());
            simpleDate.setTags(tags);
            //没有更新则不调用刷新
            boolean flag = false;
            for (int i = 0; i < simpleDateCache.size(); i++) {
                int pox = simpleDateCache.keyAt(i);
                SimpleDate date = simpleDateCache.get(pox);
                if (Objects.equals(simpleDate, date)) {
                    date.setTags(tags);
                    flag = true;
                    break;
                }
            }
            if (flag) {
                notifyDataSetChanged();//刷新数据
            }
        }

        @Override
        public int getCount() {
            return dayOfMonth + perCount + nextCount;
        }

        @Override
        public SimpleDate getItem(int position) {
            SimpleDate date = simpleDateCache.get(position);
            if (date == null) {
                date = getNewItem(position);
                simpleDateCache.put(position, date);
            }
            Log.i(TAG, "getItem: " + position + " date " + date);
            return date;
        }

        /**
         * Positions below perCount belong to the previous month, positions from perCount +
         * dayOfMonth upward belong to the next month, and the rest belong to the current month;
         * only current-month dates are built with the last flag true.
         */
        SimpleDate getNewItem(int position) {
            //前
            if (position < perCount) {
                int pm = currentMonth - 1;
                int py = currentYear;
                // The month before January wraps to December of the previous year.
                if (pm < 0) {
                    py--;
                    pm = 11;
                }
                calendar.clear();
                calendar.set(Calendar.YEAR, py);
                calendar.set(Calendar.MONTH, pm);
                int pd = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Counts back from the previous month's last day: with 30 days and perCount 3,
                // positions 0, 1 and 2 give days 28, 29 and 30.
                int day = pd - (perCount - position) + 1;
                calendar.set(Calendar.DAY_OF_MONTH, day);
                return findTags(new SimpleDate(py, pm, day, calendar.get(Calendar.DAY_OF_WEEK), false));
            }
            //后
            else if (!(position < perCount + dayOfMonth)) {
                calendar.clear();
                int nm = currentMonth + 1;
                int ny = currentYear;
                // The month after December wraps to January of the following year.
                if (nm > 11) {
                    nm = 0;
                    ny++;
                }
                // The first trailing cell is day 1: with perCount 3 and 31 days, position 34 gives
                // day 1.
                int day = position - (perCount + dayOfMonth) + 1;
                calendar.set(Calendar.YEAR, ny);
                calendar.set(Calendar.MONTH, nm);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                return findTags(new SimpleDate(ny, nm, day, calendar.get(Calendar.DAY_OF_WEEK), false));
            }
            //当前
            else {
                // With perCount 3, position 3 is day 1 and position 33 is day 31.
                int day = (position - perCount + 1);
                calendar.clear();
                calendar.set(Calendar.YEAR, currentYear);
                calendar.set(Calendar.MONTH, currentMonth);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                return findTags(new SimpleDate(currentYear, currentMonth, day, calendar.get(Calendar.DAY_OF_WEEK), true));
            }
        }

        /**
         * Linear scan of the map shared by every VerCalenderView. Tags reach a date only when the
         * date is built here, so dates already cached need updateMonth or addTags to see new tags.
         */
        SimpleDate findTags(SimpleDate date) {
            HashMap<SimpleDate, List<Object>> cacheHashMap = VerCalenderView.getCacheHashMap();
            for (SimpleDate key : cacheHashMap.keySet()) {
                if (Objects.equals(key, date)) {
                    Log.e(TAG, "findTags: " + date);
                    date.setTags(cacheHashMap.get(key));
                }
            }
            return date;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final SimpleDate date = getItem(position);

            DayView dayView = dayViewHolder.get(position);
            View view = viewHolder.get(position);
            if (dayView == null) {
                dayView = createView(date, parent);
                view = dayView.createView(parent);
                dayViewHolder.put(position, dayView);
                viewHolder.put(position, view);
            }
            // The handler is attached only if a listener exists when getView runs; because getView
            // runs again on every refresh, a listener set later takes effect after the next
            // notifyDataSetChanged.
            if (clickListener != null || selectChangeListener != null) {
                final DayView finalDayView = dayView;
                view.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onClick(date);
                    }
                    if (config != null && config.isCheckAble()) {
                        // get returns false for an absent key, so the first click selects the cell
                        // and passes state 1, and a second click deselects it and passes state 0.
                        boolean ischeck = sparseBooleanArray.get(position);
                        if (ischeck) {
                            sparseBooleanArray.delete(position);
                        } else {
                            sparseBooleanArray.put(position, true);
                        }
                        //可以选择
                        finalDayView.onStateChangsT(v, date, ischeck ? 0 : 1);
                        //只能选择一个
                        if (!config.isMutilCheck()) {
                            // Walks backwards because delete shifts later indices. Each other
                            // selected position is removed and its stored view is told state 0,
                            // leaving only the clicked cell selected.
                            for (int i = sparseBooleanArray.size() - 1; i >= 0; i--) {
                                int pox = sparseBooleanArray.keyAt(i);
                                if (sparseBooleanArray.get(pox)) {
                                    if (pox != position) {
                                        sparseBooleanArray.delete(pox);
                                        SimpleDate item = getItem(pox);
                                        DayView d_day = dayViewHolder.get(pox);
                                        d_day.onStateChangsT(viewHolder.get(pox), item, 0);
                                    }
                                }
                            }
                        }
                    }
                });
            }
            // Runs on every getView, so the kept view for this position shows the current date,
            // including after updateMonth has changed it.
            dayView.bindViewT(view, date);
            return view;
        }

        /**
         * Resets only the displayed state, not sparseBooleanArray. The position must already have
         * been shown by getView; otherwise dayViewHolder has no entry and the call throws
         * NullPointerException.
         */
        void clearSelectState(int position) {
            SimpleDate item = getItem(position);
            DayView d_day = dayViewHolder.get(position);
            d_day.onStateChangsT(viewHolder.get(position), item, 0);
        }

        @Override
        public void updateConfig(Config config) {

        }

        public abstract DayView<? extends View> createView(SimpleDate object, ViewGroup parent);

    }
}
