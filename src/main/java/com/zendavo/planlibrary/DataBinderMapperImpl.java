/*
 * Resolves layout resource ids and root-view tags to the binding classes for six layouts, and maps
 * binding variable ids back to their names. getDataBinder turns a resource id into a local code
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and then builds the matching
 * BindingImpl. getLayoutId runs the other way, from tag to resource id. The tables must stay in
 * step: each layout needs a resource-id entry, a tag entry and a switch case, all using the same
 * tag text.
 */
package com.zendavo.planlibrary;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.zendavo.planlibrary.databinding.ActivityClassDetailBindingImpl;
import com.zendavo.planlibrary.databinding.ActivityClassDetailItemBindingImpl;
import com.zendavo.planlibrary.databinding.FragmentDutyCourseBindingImpl;
import com.zendavo.planlibrary.databinding.FragmentDutyCourseItemBindingImpl;
import com.zendavo.planlibrary.databinding.FragmentDutyCourseItemItemBindingImpl;
import com.zendavo.planlibrary.databinding.SchAllTitlesBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must stay
   * free to mean that the layout is not one of these.
   */
  private static final int LAYOUT_ACTIVITYCLASSDETAIL = 1;

  private static final int LAYOUT_ACTIVITYCLASSDETAILITEM = 2;

  private static final int LAYOUT_FRAGMENTDUTYCOURSE = 3;

  private static final int LAYOUT_FRAGMENTDUTYCOURSEITEM = 4;

  private static final int LAYOUT_FRAGMENTDUTYCOURSEITEMITEM = 5;

  private static final int LAYOUT_SCHALLTITLES = 6;

  /**
   * Sized for the six layouts. Keys are R.layout ids and values are the local codes above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_class_detail, LAYOUT_ACTIVITYCLASSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_class_detail_item, LAYOUT_ACTIVITYCLASSDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_duty_course, LAYOUT_FRAGMENTDUTYCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_duty_course_item, LAYOUT_FRAGMENTDUTYCOURSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_duty_course_item_item, LAYOUT_FRAGMENTDUTYCOURSEITEMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sch_all_titles, LAYOUT_SCHALLTITLES);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.sch_all_titles yields 6. A layout id not in the table yields 0, skips
    // the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root view's tag carries the layout name and variant. Without a tag the layout cannot
      // be confirmed, so the call throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCLASSDETAIL: {
          // Only the _0 variant tag is accepted. Any other tag for a known layout raises
          // IllegalArgumentException rather than building a binding over the wrong view tree.
          if ("layout/activity_class_detail_0".equals(tag)) {
            return new ActivityClassDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_class_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLASSDETAILITEM: {
          if ("layout/activity_class_detail_item_0".equals(tag)) {
            return new ActivityClassDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_class_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDUTYCOURSE: {
          if ("layout/fragment_duty_course_0".equals(tag)) {
            return new FragmentDutyCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_duty_course is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDUTYCOURSEITEM: {
          if ("layout/fragment_duty_course_item_0".equals(tag)) {
            return new FragmentDutyCourseItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_duty_course_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDUTYCOURSEITEMITEM: {
          if ("layout/fragment_duty_course_item_item_0".equals(tag)) {
            return new FragmentDutyCourseItemItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_duty_course_item_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHALLTITLES: {
          if ("layout/sch_all_titles_0".equals(tag)) {
            return new SchAllTitlesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sch_all_titles is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * A null tag and a tag missing from InnerLayoutIdLookup both give 0. For example,
   * "layout/fragment_duty_course_0" gives R.layout.fragment_duty_course.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids missing from InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call returns a new one-element list holding the mapper from the base adapters library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so its table is built only when convertBrIdToString first reads it,
   * following the JVM's class initialization rules. Index 0 maps to "_all" and BR.handler maps to
   * "handler".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(BR.handler, "handler");
    }
  }

  /**
   * The reverse of the tag checks in getDataBinder, keyed by the full tag text. It is also a
   * nested holder, so the HashMap is filled on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_class_detail_0", com.zendavo.planlibrary.R.layout.activity_class_detail);
      sKeys.put("layout/activity_class_detail_item_0", com.zendavo.planlibrary.R.layout.activity_class_detail_item);
      sKeys.put("layout/fragment_duty_course_0", com.zendavo.planlibrary.R.layout.fragment_duty_course);
      sKeys.put("layout/fragment_duty_course_item_0", com.zendavo.planlibrary.R.layout.fragment_duty_course_item);
      sKeys.put("layout/fragment_duty_course_item_item_0", com.zendavo.planlibrary.R.layout.fragment_duty_course_item_item);
      sKeys.put("layout/sch_all_titles_0", com.zendavo.planlibrary.R.layout.sch_all_titles);
    }
  }
}
