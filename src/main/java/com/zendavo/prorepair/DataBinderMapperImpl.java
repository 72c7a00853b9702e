/*
 * Resolves an inflated view to its generated binding class by layout resource id, and checks that
 * the root view's tag names the same layout. A static table turns each R.layout id into a local
 * constant from 1 to 4, and the switch in getDataBinder uses that constant to pick the binding.
 * getLayoutId and convertBrIdToString do the reverse lookups, from tag strings and variable ids
 * back to resource ids and names. collectDependencies gives the data binding runtime the base
 * adapters mapper as well.
 */
package com.zendavo.prorepair;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.zendavo.prorepair.databinding.ActivitySimpleFragmentBindingImpl;
import com.zendavo.prorepair.databinding.FragmentRepairRecordBindingImpl;
import com.zendavo.prorepair.databinding.ItemUserRepairRecordBindingImpl;
import com.zendavo.prorepair.databinding.ProreFragmentPullRefreshRecyclerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYSIMPLEFRAGMENT = 1;

  private static final int LAYOUT_FRAGMENTREPAIRRECORD = 2;

  private static final int LAYOUT_ITEMUSERREPAIRRECORD = 3;

  private static final int LAYOUT_PROREFRAGMENTPULLREFRESHRECYCLER = 4;

  /**
   * Keyed by R.layout id. SparseIntArray.get yields 0 for an absent key, so the local constants
   * start at 1 and 0 keeps meaning an unknown layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simple_fragment, LAYOUT_ACTIVITYSIMPLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_repair_record, LAYOUT_FRAGMENTREPAIRRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_repair_record, LAYOUT_ITEMUSERREPAIRRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prore_fragment_pull_refresh_recycler, LAYOUT_PROREFRAGMENTPULLREFRESHRECYCLER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id not in the table gives 0, skips the whole block and returns null
    // instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSIMPLEFRAGMENT: {
          // The tag must be the exact string for this layout's root, so a view from a different
          // layout that arrives with this id fails here with IllegalArgumentException.
          if("layout/activity_simple_fragment_0".equals(tag)) {
            return new ActivitySimpleFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_simple_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPAIRRECORD: {
          if("layout/fragment_repair_record_0".equals(tag)) {
            return new FragmentRepairRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_repair_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERREPAIRRECORD: {
          if("layout/item_user_repair_record_0".equals(tag)) {
            return new ItemUserRepairRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_repair_record is invalid. Received: " + tag);
        }
        case  LAYOUT_PROREFRAGMENTPULLREFRESHRECYCLER: {
          if("layout/prore_fragment_pull_refresh_recycler_0".equals(tag)) {
            return new ProreFragmentPullRefreshRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prore_fragment_pull_refresh_recycler is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Every path that returns gives null; the only effect is the exception when a known layout's
    // first view has no tag.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0)  {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // An unknown tag and a null tag both map to 0, which callers read as no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 and 1 match the BR constants; any other id gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is listed so bindings from that library are resolved alongside this
    // module's.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Inverse of INTERNAL_LAYOUT_ID_LOOKUP: each expected root tag maps back to its resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_simple_fragment_0", R.layout.activity_simple_fragment);
      sKeys.put("layout/fragment_repair_record_0", R.layout.fragment_repair_record);
      sKeys.put("layout/item_user_repair_record_0", R.layout.item_user_repair_record);
      sKeys.put("layout/prore_fragment_pull_refresh_recycler_0", R.layout.prore_fragment_pull_refresh_recycler);
    }
  }
}
