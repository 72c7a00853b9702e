/*
 * Scrollable list of months built on a RecyclerView, with one MonthView per month from the
 * Config's start month to its end month, opening on the current month. VerCalenderView forwards
 * tags, listeners and config changes to MyAdapter, which keeps every holder it created so that
 * changes also reach MonthViews already built. Tags live in a static map shared by all instances,
 * and each MonthView grid copies them into its dates as it builds them. Adding a tag therefore
 * triggers a full rebind that rebuilds those dates.
 */
package com.zendavo.planlibrary.utils.CalendarView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zendavo.planlibrary.R;
import com.zendavo.planlibrary.utils.CalendarView.lis.OnSelectChangeListener;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class VerCalenderView extends LinearLayout implements CalendarView {
    private static final String TAG = "KM-CalenderView";
    /**
     * Public, mutable and shared: setters called on it affect every instance, because init passes
     * this same object.
     */
    public static Config DEFAULT_CONFIG =
            new Config(MonthView.class, SimpleDayView.class,
                    new SimpleDate(1970, 0, 1),
                    new SimpleDate(2050, 11, 31)
            );

    /**
     * Static, so tags added through one calendar appear in every calendar; clear empties the map
     * for all of them.
     */
    private static HashMap<SimpleDate, List<Object>> cacheHashMap = new HashMap<>();

    MyAdapter mAdapter;

    public VerCalenderView(Context context) {
        super(context);
        init(context);
    }

    public VerCalenderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.km_ver_calendar_view, this, true);
        // Runs from both constructors, so mAdapter is set before any interface method dereferences
        // it.
        resetConfig(DEFAULT_CONFIG);
    }

    @Override
    public void updateConfig(Config config) {
        mAdapter.updateConfig(config);
    }

    /**
     * Replaces the adapter outright, so the old adapter's listeners and holders are not carried
     * over; updateConfig keeps them.
     */
    public void resetConfig(Config config) {
        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycleView);
        mAdapter = new MyAdapter(config);
        recycleView.setAdapter(mAdapter);
    }

    @Override
    public void addTags(SimpleDate simpleDate, List<Object> objects) {
        // The map is written first because the rebind that follows rebuilds each grid's dates, and
        // CalendarAdapter.findTags reads tags from this map.
        cacheHashMap.put(simpleDate, objects);
        mAdapter.addTags(simpleDate, objects);
    }

    @Override
    public void setOnClickListener(com.zendavo.planlibrary.utils.CalendarView.lis.OnClickListener clickListener) {
        mAdapter.setOnClickListener(clickListener);
    }

    @Override
    public void setOnSelectChangeListener(OnSelectChangeListener selectChangeListener) {
        mAdapter.setOnSelectChangeListener(selectChangeListener);
    }

    public static HashMap<SimpleDate, List<Object>> getCacheHashMap() {
        return cacheHashMap;
    }

    public void clear() {
        // Cells already shown keep their tags until the next rebind rebuilds their dates.
        cacheHashMap.clear();
    }


    static
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Narrower-typed copy of the holder's view, so callers reach MonthView methods without a
         * cast.
         */
        private MonthView itemView;

        public MyViewHolder(MonthView itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements CalendarView {

        Config config;
        int currentYear;
        int currentMonth;
        int currentMonthPosition;
        int startYear;
        int startMonth;
        int endYear;
        int endMonth;
        int count;
        RecyclerView recyclerView;
        /**
         * Every holder created is kept and never removed, so config and listener changes can be
         * pushed to each MonthView.
         */
        List<MyViewHolder> holderList = new ArrayList<>();
        private com.zendavo.planlibrary.utils.CalendarView.lis.OnClickListener clickListener;
        private OnSelectChangeListener selectChangeListener;

        MyAdapter(Config config) {
            updateConfiginner(config);
        }

        void updateConfiginner(Config config) {
            this.config = config;
            Calendar cd = Calendar.getInstance();
            Date startDate = config.getStartDate();
            Date endDate = config.getEndDate();
            startYear = startDate.getYear();
            startMonth = startDate.getMonth();
            endYear = endDate.getYear();
            endMonth = endDate.getMonth();
            // Rejects a start month that falls after the end month; equal months give a count of
            // 1.
            if (startYear > endYear || (startYear == endYear && startMonth > endMonth)) {
                throw new IllegalArgumentException("can select data range from "
                        + startDate + "" + endDate + "" + "to ");
            }
            // Example: January 1970 to December 2050 gives 80 * 12 + 11 + 1 = 972.
            count = (endYear - startYear) * 12 + (endMonth - startMonth) + 1;
            currentMonth = cd.get(Calendar.MONTH);
            // Used with the start fields for currentMonthPosition below: a current month two
            // months after the start month, one year later, gives 12 + 2 = 14.
            currentYear = cd.get(Calendar.YEAR);
            //获取当前月份
            currentMonthPosition = (currentYear - startYear) * 12 + (currentMonth - startMonth);
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MonthView monthView = null;
            try {
                // Needs a public constructor taking Context and Config on the configured class.
                // The listeners current at creation are applied here, so new holders match the
                // adapter; on failure the stack trace is printed and null goes into the holder.
                monthView = config.getMonthViewClass().getConstructor(Context.class, Config.class).newInstance(parent.getContext(), config);
                monthView.setOnSelectChangeListener(selectChangeListener);
                monthView.setOnClickListener(clickListener);
            } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
            MyViewHolder myViewHolder = new MyViewHolder(monthView);
            holderList.add(myViewHolder);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            SimpleDate month = getMonth(position);
            Log.w(TAG, "onBindViewHolder: position " + position + " date " + month);
            // Rebinding calls MonthView.updateMonth, which clears that grid's cached dates, so
            // tags newly added to the shared map are picked up.
            holder.itemView.updateMonth(month.getYear(), month.getMonth());
        }

        /**
         * With startMonth 0, position 14 gives startYear + 1 and month 2; the day is fixed at 1
         * because callers read only year and month.
         */
        SimpleDate getMonth(int position) {
            int month = startMonth + position % 12;
            int year = startYear + position / 12;
            return new SimpleDate(year, month, 1);
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public void updateConfig(Config config) {
            this.config = config;
            // Existing MonthViews receive the new config before the range is recomputed. Then
            // every month is rebound and, if the adapter is attached, the list jumps back to the
            // current month.
            for (int i = 0; i < holderList.size(); i++) {
                holderList.get(i).itemView.updateConfig(config);
            }
            updateConfiginner(config);
            notifyDataSetChanged();
            if (recyclerView != null) {
                recyclerView.scrollToPosition(currentMonthPosition);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Kept so updateConfig can scroll later; it is dropped on detach.
            this.recyclerView = recyclerView;
            // Opens on the current month instead of the start month.
            recyclerView.scrollToPosition(currentMonthPosition);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            this.recyclerView = null;
        }

        /**
         * Only rebinds; VerCalenderView.addTags has already stored the tag in the shared map.
         */
        @Override
        public void addTags(SimpleDate simpleDate, List<Object> objects) {
            //更新
            notifyDataSetChanged();
        }

        @Override
        public void setOnClickListener(com.zendavo.planlibrary.utils.CalendarView.lis.OnClickListener clickListener) {
            // Stored for holders created later and pushed to existing holders now.
            this.clickListener = clickListener;
            for (int i = 0; i < holderList.size(); i++) {
                holderList.get(i).itemView.setOnClickListener(clickListener);
            }
        }

        @Override
        public void setOnSelectChangeListener(OnSelectChangeListener selectChangeListener) {
            this.selectChangeListener = selectChangeListener;
            for (int i = 0; i < holderList.size(); i++) {
                holderList.get(i).itemView.setOnSelectChangeListener(selectChangeListener);
            }
        }
    }
}
