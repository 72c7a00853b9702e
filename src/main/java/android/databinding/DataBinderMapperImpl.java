/*
 * Turns layout resource ids and view tag strings into binding objects for the data binding
 * runtime. getDataBinder takes a layout id and an inflated root view, checks that the view's tag
 * names that same layout, and builds the matching binding class. getLayoutId does the reverse
 * lookup, from a tag string back to a layout id. Both methods cover the same set of layouts, so a
 * layout added to one needs the identical "layout/<name>_0" string in the other, or tag lookup and
 * binding creation fall out of step. convertBrIdToString resolves small integer ids to names
 * through a fixed key table, the only state the code keeps.
 */
package android.databinding;

import android.view.View;

import com.zendavo.nulleLibrary.databinding.ActivityDeviceManagerBinding;
import com.zendavo.nulleLibrary.databinding.ActivityWlAddDeviceBinding;
import com.zendavo.nulleLibrary.databinding.NewroomActivityBinding;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.databinding.ActivityAdminDiningBinding;
import com.zendavo.wleducation.databinding.ActivityAdminEditPasswordBinding;
import com.zendavo.wleducation.databinding.ActivityAttendanceBinding;
import com.zendavo.wleducation.databinding.ActivityBespeakRecordBinding;
import com.zendavo.wleducation.databinding.ActivityDiningroomExpenseBinding;
import com.zendavo.wleducation.databinding.ActivityLoginBinding;
import com.zendavo.wleducation.databinding.ActivityMainBinding;
import com.zendavo.wleducation.databinding.ActivityMoreSettingBinding;
import com.zendavo.wleducation.databinding.ActivityOfficialDocBinding;
import com.zendavo.wleducation.databinding.ActivitySimpleFragmentBinding;
import com.zendavo.wleducation.databinding.ActivityTableReservationBinding;
import com.zendavo.wleducation.databinding.ActivityTopUpBinding;
import com.zendavo.wleducation.databinding.ActivityZhikongBinding;
import com.zendavo.wleducation.databinding.AppStartBinding;
import com.zendavo.wleducation.databinding.FragmentAppStartBinding;
import com.zendavo.wleducation.databinding.FragmentEditPasswordBinding;
import com.zendavo.wleducation.databinding.FragmentFeedbackBinding;
import com.zendavo.wleducation.databinding.FragmentFriendsBinding;
import com.zendavo.wleducation.databinding.FragmentMainBinding;
import com.zendavo.wleducation.databinding.FragmentMaintabHomeBinding;
import com.zendavo.wleducation.databinding.FragmentMaintabMyBinding;
import com.zendavo.wleducation.databinding.FragmentOfficialDocumentBinding;
import com.zendavo.wleducation.databinding.FragmentRechargeRecordBinding;
import com.zendavo.wleducation.databinding.IncludeHeadBinding;

/**
 * Holds no instance fields, so one instance can serve any number of calls from any caller; every
 * answer comes from a fixed switch table or the static key array below.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  /**
   * Builds a binding for a single root view. Each layout case reads the view's tag and throws
   * RuntimeException if it is null. It throws IllegalArgumentException if the tag is anything
   * other than the expected string, and otherwise constructs the binding. A layout id with no case
   * returns null instead of throwing, so callers must check for null. A null view fails with
   * NullPointerException at getTag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // The case labels are R.layout constants, so the language requires them to be compile-time
    // constants that all differ; two layouts sharing an id would not compile. Every case block
    // ends in a return or a throw, so none falls through into the next.
    switch(layoutId) {
        case  R.layout.activity_admin_dining:
          {
            // getTag returns whatever Object was set on the view. A non-String tag is not rejected
            // here; it simply fails the string equality check below.
            final Object tag = view.getTag();
            // This check must come before the inner switch, because calling hashCode on a null tag
            // would throw NullPointerException instead of this clearer message.
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            // The inner switch has only a default branch, so the hash value never picks a path;
            // the string equality test below alone decides the outcome.
            switch(tag.hashCode()) {
              default:
              {
                // Example: layoutId R.layout.activity_admin_dining with tag
                // "layout/activity_admin_dining_0" passes. The same id with tag
                // "layout/activity_main_0" throws, and the message ends with the received tag.
                // Calling equals on the literal keeps the test false for any non-String tag.
                if(!"layout/activity_admin_dining_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for activity_admin_dining is invalid. Received: " + tag);
                }
                // A new binding object is created on every call and nothing is cached, so two
                // calls for the same view return two distinct objects.
                return new ActivityAdminDiningBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.activity_admin_edit_password:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/activity_admin_edit_password_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for activity_admin_edit_password is invalid. Received: " + tag);
                }
                return new ActivityAdminEditPasswordBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.activity_attendance:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/activity_attendance_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for activity_attendance is invalid. Received: " + tag);
                }
                return new ActivityAttendanceBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.activity_bespeak_record:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/activity_bespeak_record_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for activity_bespeak_record is invalid. Received: " + tag);
                }
                return new ActivityBespeakRecordBinding(bindingComponent, view);
              }
            }
          }
        // This binding class, like those for activity_wl_add_device and newroom_activity, comes
        // from a second binding package. The case still keys on the same R.layout class as the
        // others, so that class must declare this layout id for the switch to compile.
        case  R.layout.activity_device_manager:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/activity_device_manager_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for activity_device_manager is invalid. Received: " + tag);
                }
                return new ActivityDeviceManagerBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.activity_diningroom_expense:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/activity_diningroom_expense_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for activity_diningroom_expense is invalid. Received: " + tag);
                }
                return new ActivityDiningroomExpenseBinding(bindingComponent, view);
              }
            }
          }
        // Example: a login screen whose root view carries "layout/activity_login_0" goes through
        // this case and gets an ActivityLoginBinding. If the same view is passed with
        // R.layout.activity_main instead, it fails the activity_main check and throws.
        case  R.layout.activity_login:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/activity_login_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                return new ActivityLoginBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.activity_main:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/activity_main_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                return new ActivityMainBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.activity_more_setting:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/activity_more_setting_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for activity_more_setting is invalid. Received: " + tag);
                }
                return new ActivityMoreSettingBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.activity_official_doc:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/activity_official_doc_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for activity_official_doc is invalid. Received: " + tag);
                }
                return new ActivityOfficialDocBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.activity_simple_fragment:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/activity_simple_fragment_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for activity_simple_fragment is invalid. Received: " + tag);
                }
                return new ActivitySimpleFragmentBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.activity_table_reservation:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/activity_table_reservation_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for activity_table_reservation is invalid. Received: " + tag);
                }
                return new ActivityTableReservationBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.activity_top_up:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/activity_top_up_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for activity_top_up is invalid. Received: " + tag);
                }
                return new ActivityTopUpBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.activity_wl_add_device:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/activity_wl_add_device_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for activity_wl_add_device is invalid. Received: " + tag);
                }
                return new ActivityWlAddDeviceBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.activity_zhikong:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/activity_zhikong_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for activity_zhikong is invalid. Received: " + tag);
                }
                return new ActivityZhikongBinding(bindingComponent, view);
              }
            }
          }
        // The tag must match exactly, so "layout/app_start_0" and the fragment_app_start tag below
        // stay apart; a view with one tag passed with the other layout's id throws.
        case  R.layout.app_start:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/app_start_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for app_start is invalid. Received: " + tag);
                }
                return new AppStartBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.fragment_app_start:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/fragment_app_start_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for fragment_app_start is invalid. Received: " + tag);
                }
                return new FragmentAppStartBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.fragment_edit_password:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/fragment_edit_password_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for fragment_edit_password is invalid. Received: " + tag);
                }
                return new FragmentEditPasswordBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.fragment_feedback:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/fragment_feedback_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
                }
                return new FragmentFeedbackBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.fragment_friends:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/fragment_friends_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for fragment_friends is invalid. Received: " + tag);
                }
                return new FragmentFriendsBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.fragment_main:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/fragment_main_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
                }
                return new FragmentMainBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.fragment_maintab_home:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/fragment_maintab_home_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for fragment_maintab_home is invalid. Received: " + tag);
                }
                return new FragmentMaintabHomeBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.fragment_maintab_my:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/fragment_maintab_my_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for fragment_maintab_my is invalid. Received: " + tag);
                }
                return new FragmentMaintabMyBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.fragment_official_document:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/fragment_official_document_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for fragment_official_document is invalid. Received: " + tag);
                }
                return new FragmentOfficialDocumentBinding(bindingComponent, view);
              }
            }
          }
        case  R.layout.fragment_recharge_record:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/fragment_recharge_record_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for fragment_recharge_record is invalid. Received: " + tag);
                }
                return new FragmentRechargeRecordBinding(bindingComponent, view);
              }
            }
          }
        // This layout is handled like any top-level layout. A view built from it passes only if
        // its own root carries "layout/include_head_0".
        case  R.layout.include_head:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/include_head_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for include_head is invalid. Received: " + tag);
                }
                return new IncludeHeadBinding(bindingComponent, view);
              }
            }
          }
        // This is the last case; any layout id not matched by now continues to the null return
        // below.
        case  R.layout.newroom_activity:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            switch(tag.hashCode()) {
              default:
              {
                if(!"layout/newroom_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for newroom_activity is invalid. Received: " + tag);
                }
                return new NewroomActivityBinding(bindingComponent, view);
              }
            }
          }
    }
    // Reached only when layoutId matches no case. Android resource ids are never 0, so the 0 that
    // getLayoutId returns for an unknown tag always lands here and yields null rather than an
    // exception.
    return null;
  }

  /**
   * The multi-view overload returns null for every input, so no layout in this mapper produces a
   * binding from several root views; callers passing an array always get null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * The reverse of getDataBinder: maps a tag string to its layout id. A null tag and an unknown
   * tag both return 0, so callers cannot tell them apart.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the switch because a switch on a null String throws NullPointerException.
    if (tag == null) {
      return 0;
    }
    // A String switch compares by content, first by hash and then with equals, so the case order
    // here has no effect on results even though it differs from the order in getDataBinder. The
    // labels must all be distinct.
    switch(tag) {
      // Round trip: this tag maps to R.layout.activity_admin_dining, and passing that id back to
      // getDataBinder with a view carrying the same tag yields an ActivityAdminDiningBinding.
      case "layout/activity_admin_dining_0": {
        return R.layout.activity_admin_dining;
      }
      case "layout/fragment_recharge_record_0": {
        return R.layout.fragment_recharge_record;
      }
      case "layout/activity_top_up_0": {
        return R.layout.activity_top_up;
      }
      case "layout/activity_simple_fragment_0": {
        return R.layout.activity_simple_fragment;
      }
      case "layout/activity_zhikong_0": {
        return R.layout.activity_zhikong;
      }
      case "layout/newroom_activity_0": {
        return R.layout.newroom_activity;
      }
      case "layout/activity_table_reservation_0": {
        return R.layout.activity_table_reservation;
      }
      case "layout/fragment_main_0": {
        return R.layout.fragment_main;
      }
      case "layout/fragment_edit_password_0": {
        return R.layout.fragment_edit_password;
      }
      case "layout/activity_diningroom_expense_0": {
        return R.layout.activity_diningroom_expense;
      }
      case "layout/include_head_0": {
        return R.layout.include_head;
      }
      case "layout/activity_device_manager_0": {
        return R.layout.activity_device_manager;
      }
      case "layout/activity_login_0": {
        return R.layout.activity_login;
      }
      case "layout/activity_admin_edit_password_0": {
        return R.layout.activity_admin_edit_password;
      }
      case "layout/activity_wl_add_device_0": {
        return R.layout.activity_wl_add_device;
      }
      case "layout/app_start_0": {
        return R.layout.app_start;
      }
      case "layout/fragment_maintab_home_0": {
        return R.layout.fragment_maintab_home;
      }
      case "layout/activity_main_0": {
        return R.layout.activity_main;
      }
      case "layout/activity_official_doc_0": {
        return R.layout.activity_official_doc;
      }
      case "layout/fragment_official_document_0": {
        return R.layout.fragment_official_document;
      }
      case "layout/activity_bespeak_record_0": {
        return R.layout.activity_bespeak_record;
      }
      case "layout/activity_more_setting_0": {
        return R.layout.activity_more_setting;
      }
      case "layout/fragment_app_start_0": {
        return R.layout.fragment_app_start;
      }
      case "layout/fragment_maintab_my_0": {
        return R.layout.fragment_maintab_my;
      }
      case "layout/activity_attendance_0": {
        return R.layout.activity_attendance;
      }
      case "layout/fragment_feedback_0": {
        return R.layout.fragment_feedback;
      }
      case "layout/fragment_friends_0": {
        return R.layout.fragment_friends;
      }
      // Matching is exact and case-sensitive. "layout/activity_admin_dining_1",
      // "activity_admin_dining_0" without the prefix, or an upper-case variant all end up here.
      default:
        break;
    }
    // Returning 0 marks the tag as unknown, because no layout resource id is 0.
    return 0;
  }

  /**
   * Treats the id as an index into the static key table and returns the name stored there, or null
   * when the id falls outside the table.
   */
  @Override
  public String convertBrIdToString(int id) {
    // The length is read on each call. With two keys, id -1 or id 2 returns null here instead of
    // throwing ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // With the current table, id 0 gives "_all" and id 1 gives "handler".
    return InnerBrLookup.sKeys[id];
  }

  /**
   * A nested holder class: its static array is created when the class is first initialized, which
   * happens on the first access to sKeys from convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Each key's array position is its id, so the order matters. Inserting a name before "handler"
     * would shift its id from 1 to 2 and change what every later id resolves to.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"handler"};
  }
}
