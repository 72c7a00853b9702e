/*
 * Maps layout resource ids and root-view tag strings to the generated binding classes for three
 * layouts. getDataBinder turns a resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag names the same layout, and only then
 * builds that layout's binding. Ids not in the table give null. getLayoutId goes the other way,
 * from a tag string to a resource id. convertBrIdToString turns BR ids into variable names.
 * collectDependencies returns the base adapters mapper as the only dependency.
 */
package com.zendavo.huiyilibrary;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.zendavo.huiyilibrary.databinding.ActivitySmsNotificationBindingImpl;
import com.zendavo.huiyilibrary.databinding.FragmentNotifyPersonnelBindingImpl;
import com.zendavo.huiyilibrary.databinding.FragmentRepairLogisFramentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYSMSNOTIFICATION = 1;

  private static final int LAYOUT_FRAGMENTNOTIFYPERSONNEL = 2;

  private static final int LAYOUT_FRAGMENTREPAIRLOGISFRAMENT = 3;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local constants start at 1 and 0 can
   * mean "not one of ours".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sms_notification, LAYOUT_ACTIVITYSMSNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notify_personnel, LAYOUT_FRAGMENTNOTIFYPERSONNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_repair_logis_frament, LAYOUT_FRAGMENTREPAIRLOGISFRAMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id that was never put in the table reads as 0, fails the > 0 test and
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout with an untagged root view is an error here, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSMSNOTIFICATION: {
          // The tag must be exactly this string with its "_0" suffix; any other tag throws even
          // though the layout id matched.
          if ("layout/activity_sms_notification_0".equals(tag)) {
            return new ActivitySmsNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sms_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFYPERSONNEL: {
          if ("layout/fragment_notify_personnel_0".equals(tag)) {
            return new FragmentNotifyPersonnelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notify_personnel is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPAIRLOGISFRAMENT: {
          if ("layout/fragment_repair_logis_frament_0".equals(tag)) {
            return new FragmentRepairLogisFramentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_repair_logis_frament is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a registered layout with a tagged first view still ends at
      // null; only a null tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id with no entry, e.g. 2.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds variable names keyed by the BR ids 0 and 1, as the static block fills them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
    }
  }

  /**
   * Maps each expected tag string to its layout resource; these are the same strings getDataBinder
   * compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_sms_notification_0", R.layout.activity_sms_notification);
      sKeys.put("layout/fragment_notify_personnel_0", R.layout.fragment_notify_personnel);
      sKeys.put("layout/fragment_repair_logis_frament_0", R.layout.fragment_repair_logis_frament);
    }
  }
}
