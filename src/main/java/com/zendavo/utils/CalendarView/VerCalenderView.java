/*
 * Vertical list of month views, one RecyclerView item per month from the config's start month to
 * its end month inclusive, scrolled to the current month when attached. The nested adapter
 * instantiates the configured MonthView class for each holder and remembers every holder, so
 * config and listener changes reach month views already created. Tags go into a static map shared
 * by every instance; a refresh rebinds each month, whose grid rebuilds its dates and reads their
 * tags from that map. init must run first, since the forwarding methods use the adapter it
 * creates.
 */
package com.zendavo.utils.CalendarView;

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
import com.zendavo.utils.CalendarView.lis.OnSelectChangeListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class VerCalenderView extends LinearLayout implements CalendarView {
    private static final String TAG = "KM-CalenderView";
    MyAdapter mAdapter;
    public static Config DEFAULT_CONFIG = new Config(MonthView.class, SimpleDayView.class,
            new SimpleDate(1970, 0, 1), new SimpleDate(2050, 11, 31));

    public VerCalenderView(Context context) {
        super(context);
        init(context);
    }

    public VerCalenderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.km_ver_calendar_view,this,true);
        resetConfig(DEFAULT_CONFIG);
    }

    @Override
    public void updateConfig(Config config) {
        mAdapter.updateConfig(config);
    }

    /**
     * Replaces the adapter outright, so listeners set on the old one must be set again.
     */
    public void resetConfig(Config config) {
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        mAdapter = new MyAdapter(config);
        recyclerView.setAdapter(mAdapter);
    }
    /**
     * Static, so tags added through any instance are visible to every instance and to every
     * MonthView grid.
     */
    private static HashMap<SimpleDate, List<Object>> cacheHashMap = new HashMap<>();
    @Override
    public void addTags(SimpleDate date, List<Object> tag) {
        // Stored before the refresh so the rebinding grids find the tag when they rebuild their
        // dates.
        cacheHashMap.put(date, tag);
        mAdapter.addTags(date, tag);
    }

    @Override
    public void setOnClickListener(com.zendavo.utils.CalendarView.lis.OnClickListener clickListener) {
        mAdapter.setOnClickListener(clickListener);
    }

    @Override
    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        mAdapter.setOnSelectChangeListener(listener);
    }

    /**
     * Empties the shared map only; nothing is refreshed, so grids keep tags already copied onto
     * their dates until those dates are rebuilt.
     */
    public void clear() {
        cacheHashMap.clear();
    }

    public static HashMap<SimpleDate, List<Object>> getCacheHashMap() {
        return cacheHashMap;
    }

    static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements CalendarView {

        int currentMonth;
        int currentYear;
        /**
         * Index of the current month counted from the start month; it is negative or at least
         * count when the current month lies outside the range.
         */
        int currentMonthPosition;
        int startMonth, endMonth, startYear, endYear;
        int count;
        Config config;
        //used for updateConfig
        List<MyViewHolder> holderList = new ArrayList<>();

        /**
         * Must run before count or getMonth are used; an inverted range throws after config and
         * the years are assigned but before count and positions change.
         */
        void updateConfiginner(Config config) {
            this.config = config;

            Calendar calendar = Calendar.getInstance();
            Date start = config.getStartDate();
            Date end = config.getEndDate();
            startYear = start.getYear();
            startMonth = start.getMonth();
            endYear = end.getYear();
            endMonth = end.getMonth();
            // A start year after the end year, or a later start month in the same year, throws.
            boolean illegal = startYear > endYear;
            if (!illegal) {
                illegal = (startYear == endYear && startMonth > endMonth);
            }
            if (illegal) throw new IllegalArgumentException("can select data range from " + start + end + "to ");

            // With the default range of January 1970 to December 2050: 12 * 80 + 11 - 0 + 1 = 972
            // positions.
            count = 12 * (endYear - startYear) + endMonth - startMonth + 1;
            currentMonth = calendar.get(Calendar.MONTH);
            currentYear = calendar.get(Calendar.YEAR);
            // With start month 10 and the current month 2 two years later: 12 * 2 + (2 - 10) = 16.
            currentMonthPosition = 12 * (currentYear - startYear) + (currentMonth - startMonth);

        }

        MyAdapter(Config config) {
            updateConfiginner(config);
        }
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MonthView view = null;
            try {
                Constructor<? extends MonthView> constructor = config.getMonthViewClass().getConstructor(Context.class, Config.class);
                view = constructor.newInstance(parent.getContext(), config);
                view.setOnSelectChangeListener(selectChangeListener);
                view.setOnClickListener(clickListener);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            MyViewHolder viewHolder = new MyViewHolder(view);
            holderList.add(viewHolder);
            return viewHolder;
        }
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            // Binding reloads the month's grid, which also clears that grid's date cache and
            // selection.
            SimpleDate monthDate = getMonth(position);
            Log.w(TAG, "onBindViewHolder: position "+position + " date "+monthDate);
            holder.itemView.updateMonth(monthDate.getYear(), monthDate.getMonth());
        }

        /**
         * With startMonth 10, position 3 gives month (10 + 3) % 12 = 1 in year startYear + 13 / 12
         * = startYear + 1.
         */
        SimpleDate getMonth(int position) {
            int month = (startMonth + position) % 12;
            int year = startYear + (startMonth + position) / 12;
            return new SimpleDate(year, month, 1);
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public void updateConfig(Config config) {
            this.config = config;
            for (int i = 0; i < holderList.size(); i++) {
                holderList.get(i).itemView.updateConfig(config);
            }
            updateConfiginner(config);
            notifyDataSetChanged();
            if(recyclerView != null)
                recyclerView.scrollToPosition(currentMonthPosition);
        }

        RecyclerView recyclerView;

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            this.recyclerView = recyclerView;
            recyclerView.scrollToPosition(currentMonthPosition);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            this.recyclerView = null;
        }

        @Override
        public void addTags(SimpleDate date, List<Object> tag) {
            notifyDataSetChanged();
        }

        private com.zendavo.utils.CalendarView.lis.OnClickListener clickListener;
        @Override
        public void setOnClickListener(com.zendavo.utils.CalendarView.lis.OnClickListener clickListener) {
            // Stored for holders created later and pushed to those already created.
            this.clickListener = clickListener;
            for (int i = 0; i < holderList.size(); i++) {
                holderList.get(i).itemView.setOnClickListener(clickListener);
            }
        }

        private OnSelectChangeListener selectChangeListener;
        @Override
        public void setOnSelectChangeListener(OnSelectChangeListener listener) {
            this.selectChangeListener = listener;

            for (int i = 0; i < holderList.size(); i++) {
                holderList.get(i).itemView.setOnSelectChangeListener(listener);
            }
        }
    }
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private MonthView itemView;
        public MyViewHolder(MonthView itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
