/*
 * Resolves binding objects in both directions. getDataBinder turns a layout resource id into a
 * local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag names the same
 * layout, and builds that layout's binding. getLayoutId maps such a tag back to the resource id.
 * convertBrIdToString names variable ids, and collectDependencies adds the base adapters library's
 * mapper so that bindings outside this module can still be resolved.
 */
package com.zendavo.nulleLibrary;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.zendavo.nulleLibrary.databinding.ActivityCameralistBindingImpl;
import com.zendavo.nulleLibrary.databinding.ActivityDeviceManagerBindingImpl;
import com.zendavo.nulleLibrary.databinding.ActivityMeetRoomBindingImpl;
import com.zendavo.nulleLibrary.databinding.ActivityWlAddDeviceBindingImpl;
import com.zendavo.nulleLibrary.databinding.NewroomActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids and root view tags to the binding classes of the bound layouts of the
 * smart-home module that are in the build (the meeting-room choice, the room/gateway list, the
 * camera list, the smart-home entry and its add-device screen).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of these five.
   */
  private static final int LAYOUT_ACTIVITYMEETROOM = 1;

  private static final int LAYOUT_NEWROOMACTIVITY = 2;

  private static final int LAYOUT_ACTIVITYCAMERALIST = 3;

  private static final int LAYOUT_ACTIVITYDEVICEMANAGER = 4;

  private static final int LAYOUT_ACTIVITYWLADDDEVICE = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_meet_room, LAYOUT_ACTIVITYMEETROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newroom_activity, LAYOUT_NEWROOMACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cameralist, LAYOUT_ACTIVITYCAMERALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_manager, LAYOUT_ACTIVITYDEVICEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wl_add_device, LAYOUT_ACTIVITYWLADDDEVICE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be matched to a version of the layout, so this throws.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMEETROOM: {
          // The tag must be the layout's name with the _0 suffix; any other tag on a known layout
          // throws instead of returning null.
          if ("layout/activity_meet_room_0".equals(tag)) {
            return new ActivityMeetRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_meet_room is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWROOMACTIVITY: {
          if ("layout/newroom_activity_0".equals(tag)) {
            return new NewroomActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newroom_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERALIST: {
          if ("layout/activity_cameralist_0".equals(tag)) {
            return new ActivityCameralistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cameralist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEMANAGER: {
          if ("layout/activity_device_manager_0".equals(tag)) {
            return new ActivityDeviceManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWLADDDEVICE: {
          if ("layout/activity_wl_add_device_0".equals(tag)) {
            return new ActivityWlAddDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wl_add_device is invalid. Received: " + tag);
        }
      }
    }
    // Null means the layout id is not one of the five.
    return null;
  }

  /**
   * Takes the views of a layout with several roots. None of the five layouts is listed in its
   * switch, so it returns null for them after the tag check, and also null for a null or empty
   * array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // 0 stands for no layout, the same result as for an unknown tag below.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0 and 1.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Sized for the two ids 0 and 1; a new variable needs an entry here as well as in BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The reverse of the tag checks in getDataBinder. A tag added there needs its entry here too,
     * or getLayoutId returns 0 for it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_meet_room_0", R.layout.activity_meet_room);
      sKeys.put("layout/newroom_activity_0", R.layout.newroom_activity);
      sKeys.put("layout/activity_cameralist_0", R.layout.activity_cameralist);
      sKeys.put("layout/activity_device_manager_0", R.layout.activity_device_manager);
      sKeys.put("layout/activity_wl_add_device_0", R.layout.activity_wl_add_device);
    }
  }
}
