/*
 * Shows one month as a title above a grid of day cells, filled by the nested CalendarAdapter. The
 * adapter sizes the grid to whole weeks, padding it with days from the previous and next months,
 * and builds each SimpleDate lazily, copying its tags from the static cache in VerCalenderView.
 * Cells come from createDayView, which asks the overridable perCreateDayView hook and falls back
 * to SimpleDayView. Listeners set on MonthView are stored and handed to the adapter, which turns
 * clicks into selection state changes on the day views.
 */
package com.zendavo.utils.CalendarView;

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
import com.zendavo.utils.CalendarView.lis.DayView;
import com.zendavo.utils.CalendarView.lis.OnSelectChangeListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MonthView extends LinearLayout implements CalendarView {
    private static final String TAG = "KM-MonthView";

    /**
     * Stays null when the view is inflated from XML, because that constructor never sets it; the
     * day view hook and the adapter's click handling then skip their config-driven steps.
     */
    Config config;
    private OnSelectChangeListener selectChangeListener;
    private com.zendavo.utils.CalendarView.lis.OnClickListener clickListener;
    /**
     * Used by VerCalenderView through reflection. Year 0, month 0 only creates the adapter; the
     * RecyclerView binding then calls updateMonth with the real month.
     */
    public MonthView(Context context, Config config) {
        super(context);
        this.config = config;
        LayoutInflater.from(context).inflate(R.layout.km_month_view, this, true);
        updateMonth(0, 0);
    }

    /**
     * Shows the current month unless the layout sets the year and month attributes; month is
     * 0-based like Calendar.MONTH.
     */
    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.km_month_view, this, true);
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MonthView);
            y = array.getInt(R.styleable.MonthView_year, y);
            m = array.getInt(R.styleable.MonthView_month, m);
            array.recycle();
        }
        updateMonth(y, m);
    }


    public void updateMonth(int year, int month) {
        updateMonth(year, month, null);
    }

    /**
     * The first call creates the adapter with the listeners known so far; later calls reuse it and
     * only reload the month, so the per-position day views survive.
     */
    public void updateMonth(int year, int month, List<SimpleDate> tags) {
        ((TextView)findViewById(R.id.title)).setText(year + "年" + (month + 1) + "月");
        GridView gridView =  findViewById(R.id.gridView);
        if (adapter == null) {
            adapter = new CalendarAdapter(config, year, month, tags) {
                @Override
                public DayView<? extends View> createView(SimpleDate date, ViewGroup parent) {
                    return createDayView(date, parent);
                }
            };
            adapter.setOnSelectChangeListener(selectChangeListener);
            adapter.setOnClickListener(clickListener);
            gridView.setAdapter(adapter);
        } else {
            adapter.updateMonth(year, month, tags);
            gridView.requestFocus();
        }
    }

    /**
     * the hook method for create any day view
     * @param date current date
     * @param parent the day view 's parent view
     * @return the day view provide you date ,parent view and report user`s any operate.you can create any view what you like.
     */
    protected DayView<? extends View> perCreateDayView(SimpleDate date, ViewGroup parent) {
        // Returns null when there is no config or class, or when instantiation throws, and
        // createDayView then supplies a SimpleDayView. Overrides may use the date and parent,
        // which this default ignores.
        if (config != null  && config.getDayViewClass() != null) {
            try {
                return config.getDayViewClass().newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Final so every cell passes through the null fallback, whatever a subclass's hook returns.
     */
    final DayView<? extends View> createDayView(SimpleDate date, ViewGroup parent) {
        DayView<? extends View> view = perCreateDayView(date, parent);
        if (view == null) {
            view = new SimpleDayView();
        }
        return view;
    }

    @Override
    public void updateConfig(Config config) {
        this.config = config;
        if (adapter != null) {
            adapter.updateConfig(config);
        }
    }

    @Override
    public void setOnClickListener(com.zendavo.utils.CalendarView.lis.OnClickListener clickListener) {
        // Stored as well as forwarded, because the adapter may not exist yet; updateMonth hands it
        // the stored listeners when it creates it.
        this.clickListener = clickListener;
        if (adapter != null) {
            adapter.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.selectChangeListener = listener;
        if (adapter != null) {
            adapter.setOnSelectChangeListener(listener);
        }
    }

    @Override
    public void addTags(SimpleDate date, List<Object> tag) {

    }

    CalendarAdapter adapter = null;

    /**
     * the adapter of {@link GridView}.it is designed for not only this library but directly use if you like doesn't care about any area around the gridView
     */
    public static abstract class CalendarAdapter extends BaseAdapter implements CalendarView {
        Config config;
        /**
         * simple Date cache ,for every position one simpleDate ,because of the update of this view cost to much at first , don't be excited about memory.
         */
        private SparseArray<SimpleDate> simpleDateCache = new SparseArray<>(42);
        /**
         * Positions currently selected; a key is present with true while its day is selected.
         */
        private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
        /**
         * Scratch calendar that updateMonth and getNewItem both clear and reset; the month being
         * shown lives in the fields below, not here.
         */
        private final Calendar calendar;
        private com.zendavo.utils.CalendarView.lis.OnClickListener clickListener;
        private OnSelectChangeListener selectChangeListener;
        @Override
        public void setOnClickListener(com.zendavo.utils.CalendarView.lis.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void setOnSelectChangeListener(OnSelectChangeListener listener) {
            this.selectChangeListener = listener;
        }

        private int currentDay;
        private int currentYear;
        private int currentMonth;

        /**
         * Days in the month itself, leading cells from the previous month and trailing cells from
         * the next; their sum is getCount.
         */
        int dayOfMonth ,perCount,nextCount;
        public abstract DayView<? extends View> createView(SimpleDate date, ViewGroup parent);

        CalendarAdapter(Config config, int y, int m, List<SimpleDate> tags) {
            this.config = config;
            calendar = Calendar.getInstance();
            updateMonth(y, m, tags);
        }

        public CalendarAdapter(Config config, int y, int m) {
            this(config, y, m, null);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }


        /**
         * After clear the day defaults to 1, so currentDay is always 1. DAY_OF_WEEK is 1 for
         * Sunday, so perCount is the number of cells before the 1st in a Sunday-first week. A
         * 28-day month starting on a Monday gives perCount 2 - 1 = 1; its 28th is a Sunday, so
         * nextCount is 7 - 1 = 6, for 35 cells. Both caches are cleared, so dates are rebuilt and
         * the selection resets.
         */
        void updateMonth(int y, int m,List<SimpleDate> tags) {
            Log.e(TAG, "CalendarAdapter updateMonth: data "+y+"/"+m );
            calendar.clear();
            calendar.set(Calendar.YEAR, y);
            calendar.set(Calendar.MONTH, m); //in android 0-11
            // Reading back through the lenient calendar normalizes the month, so m of 12 becomes
            // month 0 of the next year.
            currentYear = calendar.get(Calendar.YEAR);
            currentMonth = calendar.get(Calendar.MONTH);
            currentDay = calendar.get(Calendar.DAY_OF_MONTH);

            dayOfMonth = calendar.getActualMaximum(Calendar.DATE);
            calendar.set(Calendar.DATE, 1);
            perCount = calendar.get(Calendar.DAY_OF_WEEK) - 1 ;

            calendar.set(Calendar.DATE, dayOfMonth);
            nextCount = 7 - calendar.get(Calendar.DAY_OF_WEEK);
            simpleDateCache.clear();
            sparseBooleanArray.clear();
            notifyDataSetChanged();
        }
        @Override
        public void addTags(SimpleDate date,List<Object> tag) {
            Log.i(TAG, "addTags: "+date + " tag : "+tag +" size = "+simpleDateCache.size());
            date.setTags(tag);
            boolean update = false;
            for (int i = 0; i < simpleDateCache.size(); i++) {
                int key = simpleDateCache.keyAt(i);
                SimpleDate simpleDate = simpleDateCache.get(key);
                if (Objects.equals(date, simpleDate)) {
                    simpleDate.setTags(tag);
                    update = true;
                    break;
                }
            }
            if (update)
                notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return dayOfMonth + perCount + nextCount;
        }


        @Override
        public SimpleDate getItem(int i) {
            // Built on first request and cached by position until the next month change, so
            // getView and the click handler see the same SimpleDate object.
            SimpleDate tag = simpleDateCache.get(i);
            if (tag == null) {
                tag = getNewItem(i);
                /*
                make sure all date post into this cache
                 */
                {
                    simpleDateCache.put(i, tag);
                }

            }
            Log.i(TAG, "getItem: "+i+" date "+tag);
            return tag;
        }

        /**
         * Positions below perCount map to the previous month, those below perCount + dayOfMonth to
         * the month itself, and the rest to the next month; only the middle range is flagged true.
         */
        SimpleDate getNewItem(int i) {
            if(i < perCount) {
                calendar.clear();
                int month = currentMonth - 1;
                int year = currentYear;
                if(month < 0) {
                    month = 11;
                    year = year - 1;
                }
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                SimpleDate date = null;
                {
                    // Counts back from the previous month's last day: with perCount 3 and a 30-day
                    // previous month, position 0 gets 30 - 3 + 1 = 28 and position 2 gets 30.
                    int day = calendar.getActualMaximum(Calendar.DATE) - (perCount - i) + 1; //in android one is 1
                    calendar.set(Calendar.DATE, day);
                    date = new SimpleDate(year, month, day, calendar.get(Calendar.DAY_OF_WEEK), false);

                    date = findTags(date);
                }
                return date;
            } else if(i < dayOfMonth + perCount) {
                int day = i - perCount + 1; //in android one is 1
                calendar.clear();
                calendar.set(Calendar.YEAR, currentYear);
                calendar.set(Calendar.MONTH, currentMonth);
                calendar.set(Calendar.DATE, day);

                return findTags(new SimpleDate(currentYear, currentMonth, day, calendar.get(Calendar.DAY_OF_WEEK), true));
            } else {
                calendar.clear();
                int month = currentMonth + 1;
                int year = currentYear;
                if(month > 11) {
                    month = 0;
                    year = year + 1;
                }
                // The first trailing position, perCount + dayOfMonth, gets day 1.
                int day = i - (perCount + dayOfMonth) + 1; //in android one is 1
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, day);

                return findTags(new SimpleDate(year, month, day, calendar.get(Calendar.DAY_OF_WEEK), false));
            }
        }

        /**
         * Linear scan of the static cache matching by equals; a match sets the date's tags, and no
         * match leaves them as they were.
         */
        SimpleDate findTags(SimpleDate date) {
            HashMap<SimpleDate, List<Object>> tmp = VerCalenderView.getCacheHashMap();
            for (SimpleDate tmpDate : tmp.keySet()) {
                if (Objects.equals(tmpDate, date)) {
                    Log.e(TAG, "findTags: "+date);
                    date.setTags(tmp.get(tmpDate));
                }
            }
            return date;
        }

        /**
         * day views and their created views, kept per position.
         */
        SparseArray<DayView<? extends View>> dayViewHolder = new SparseArray<>();
        /**
         * updateMonth clears neither holder, so a position keeps its day view and view across
         * months and is only rebound to the new date.
         */
        SparseArray<View> viewHolder = new SparseArray<>();

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            SimpleDate date = getItem(i);
            DayView dayView = dayViewHolder.get(i);
            View v = viewHolder.get(i);
            final CalendarAdapter largeAdapter = this;
            if (dayView == null) {
                dayView = createView(date, viewGroup);
                v = dayView.createView(viewGroup);
                dayViewHolder.put(i, dayView);
                viewHolder.put(i, v);
            }

            // The handler is attached only if a listener exists at bind time; one set later takes
            // effect on the next getView for that position.
            if (clickListener != null || selectChangeListener != null){
                final DayView v1 = dayView;
                final SimpleDate date1 = date;
                final View view1 = v;
                view1.setOnClickListener(v2 -> {
                    if (clickListener != null)
                        clickListener.onClick(date1);
                    if (config != null && config.isCheckAble()) {
                        // Toggles this position: a selected day is removed and sent state 0, an
                        // unselected one is stored and sent state 1.
                        boolean curDayState = sparseBooleanArray.get(i);
                        if (curDayState) {
                            sparseBooleanArray.delete(i);
                        } else {
                            sparseBooleanArray.put(i, true);
                        }
                        v1.onStateChangsT(v2, date1, curDayState ? 0 : 1);
                        // Single-check mode deselects every other stored position and sends it
                        // state 0, looping backwards because delete shifts later entries down.
                        // With position 3 selected, clicking 5 stores 5 and then removes 3.
                        if (!config.isMutilCheck()) {
                            for (int position = sparseBooleanArray.size() - 1; position >= 0; position--) {
                                int index = sparseBooleanArray.keyAt(position);
                                if (sparseBooleanArray.get(index) && index != i) {
                                    sparseBooleanArray.delete(index);
                                    SimpleDate date2 = getItem(index);
                                    DayView dayView2 = dayViewHolder.get(index);
                                    View view2 = viewHolder.get(index);
                                    dayView2.onStateChangsT(view2, date2, 0);
                                }
                            }
                        }
                    }
                });
            }
            dayView.bindViewT(v, date);
            return v;
        }
        /**
         * Sends state 0 without touching the stored selection, so a later click still toggles from
         * the stored state.
         */
        void clearSelectState(int position) {
            SimpleDate date = getItem(position);
            DayView dayView = dayViewHolder.get(position);
            View v = viewHolder.get(position);

            dayView.onStateChangsT(v, date, 0);
        }

        @Override
        public void updateConfig(Config config) {

        }
    }

}
