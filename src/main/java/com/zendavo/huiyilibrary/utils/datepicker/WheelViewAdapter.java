package com.zendavo.huiyilibrary.utils.datepicker;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelViewAdapter
 */
public interface WheelViewAdapter {
	// Adapter meta information
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * Get a View that displays an item
	 * @param index the index of the item
	 * @param cachedView the cached view
	 * @param parent the parent ViewGroup
	 * @return the View that displays the item
	 */
	View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * Get a View that displays an empty item
	 * @param cachedView the cached view
	 * @param parent the parent ViewGroup
	 * @return the View that displays nothing
	 */
	View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has been previously registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
