/*
 * Picks the generated data-binding class to build for each layout of this app module, and answers
 * the reverse and helper lookups that the binding runtime asks a mapper for. A static
 * SparseIntArray turns each R.layout id into a private constant from 1 to 40. getDataBinder
 * switches on that constant, checks the root view's tag against the expected "layout/<name>_0"
 * string and builds the matching BindingImpl. getLayoutId runs the other way, from tag string back
 * to R.layout id, through the HashMap in InnerLayoutIdLookup, and convertBrIdToString reads the
 * small InnerBrLookup table. Layout ids missing from the table make getDataBinder return null, and
 * collectDependencies names five more mappers from other modules.
 */
package com.zendavo.wleducation;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.zendavo.wleducation.databinding.ActivityAdminDiningBindingImpl;
import com.zendavo.wleducation.databinding.ActivityAdminEditPasswordBindingImpl;
import com.zendavo.wleducation.databinding.ActivityAttendanceBindingImpl;
import com.zendavo.wleducation.databinding.ActivityBespeakRecordBindingImpl;
import com.zendavo.wleducation.databinding.ActivityForgetPwdBindingImpl;
import com.zendavo.wleducation.databinding.ActivityLoginBindingImpl;
import com.zendavo.wleducation.databinding.ActivityMainBindingImpl;
import com.zendavo.wleducation.databinding.ActivityMainLogisticsBindingImpl;
import com.zendavo.wleducation.databinding.ActivityMainScreenInformationBindingImpl;
import com.zendavo.wleducation.databinding.ActivityMoreSettingBindingImpl;
import com.zendavo.wleducation.databinding.ActivityOfficialDocBindingImpl;
import com.zendavo.wleducation.databinding.ActivityPayCostBindingImpl;
import com.zendavo.wleducation.databinding.ActivitySetDefaultMealBindingImpl;
import com.zendavo.wleducation.databinding.ActivitySimpleFragmentBindingImpl;
import com.zendavo.wleducation.databinding.ActivityTableReservationBindingImpl;
import com.zendavo.wleducation.databinding.ActivityTopUpBindingImpl;
import com.zendavo.wleducation.databinding.ActivityUnapproveBindingImpl;
import com.zendavo.wleducation.databinding.ActivityWebViewBindingImpl;
import com.zendavo.wleducation.databinding.AppStartBindingImpl;
import com.zendavo.wleducation.databinding.FragmentAppStartBindingImpl;
import com.zendavo.wleducation.databinding.FragmentApproveRecordBindingImpl;
import com.zendavo.wleducation.databinding.FragmentDiningroomExpenseBindingImpl;
import com.zendavo.wleducation.databinding.FragmentEditPasswordBindingImpl;
import com.zendavo.wleducation.databinding.FragmentFeedbackBindingImpl;
import com.zendavo.wleducation.databinding.FragmentFriendsBindingImpl;
import com.zendavo.wleducation.databinding.FragmentLogisticsServiceBindingImpl;
import com.zendavo.wleducation.databinding.FragmentMainBindingImpl;
import com.zendavo.wleducation.databinding.FragmentMaintabHomeBindingImpl;
import com.zendavo.wleducation.databinding.FragmentMaintabMyBindingImpl;
import com.zendavo.wleducation.databinding.FragmentMoreNewsBindingImpl;
import com.zendavo.wleducation.databinding.FragmentMyInfoBindingImpl;
import com.zendavo.wleducation.databinding.FragmentNewsWebviewBindingImpl;
import com.zendavo.wleducation.databinding.FragmentNoticeRecordBindingImpl;
import com.zendavo.wleducation.databinding.FragmentOfficialDocumentBindingImpl;
import com.zendavo.wleducation.databinding.FragmentPaycostRecordBindingImpl;
import com.zendavo.wleducation.databinding.FragmentPullRefreshRecyclerBindingImpl;
import com.zendavo.wleducation.databinding.FragmentRechargeRecordBindingImpl;
import com.zendavo.wleducation.databinding.FragmentReservePlanBindingImpl;
import com.zendavo.wleducation.databinding.IncludeHeadBindingImpl;
import com.zendavo.wleducation.databinding.ItemReservePlanBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every lookup table is static and filled once in a static initialiser,
 * then only read, so any number of instances give the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout constants run from 1 to 40 without gaps. They start at 1 because
   * SparseIntArray.get returns 0 for an unknown key, so 0 has to stay free to mean "not one of
   * this module's layouts". A new layout needs a new unused positive constant, a put in the static
   * block below, a switch case in getDataBinder and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYADMINDINING = 1;

  private static final int LAYOUT_ACTIVITYADMINEDITPASSWORD = 2;

  private static final int LAYOUT_ACTIVITYATTENDANCE = 3;

  private static final int LAYOUT_ACTIVITYBESPEAKRECORD = 4;

  private static final int LAYOUT_ACTIVITYFORGETPWD = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYMAINLOGISTICS = 8;

  private static final int LAYOUT_ACTIVITYMAINSCREENINFORMATION = 9;

  private static final int LAYOUT_ACTIVITYMORESETTING = 10;

  private static final int LAYOUT_ACTIVITYOFFICIALDOC = 11;

  private static final int LAYOUT_ACTIVITYPAYCOST = 12;

  private static final int LAYOUT_ACTIVITYSETDEFAULTMEAL = 13;

  private static final int LAYOUT_ACTIVITYSIMPLEFRAGMENT = 14;

  private static final int LAYOUT_ACTIVITYTABLERESERVATION = 15;

  private static final int LAYOUT_ACTIVITYTOPUP = 16;

  private static final int LAYOUT_ACTIVITYUNAPPROVE = 17;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 18;

  private static final int LAYOUT_APPSTART = 19;

  private static final int LAYOUT_FRAGMENTAPPSTART = 20;

  private static final int LAYOUT_FRAGMENTAPPROVERECORD = 21;

  private static final int LAYOUT_FRAGMENTDININGROOMEXPENSE = 22;

  private static final int LAYOUT_FRAGMENTEDITPASSWORD = 23;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 24;

  private static final int LAYOUT_FRAGMENTFRIENDS = 25;

  private static final int LAYOUT_FRAGMENTLOGISTICSSERVICE = 26;

  private static final int LAYOUT_FRAGMENTMAIN = 27;

  private static final int LAYOUT_FRAGMENTMAINTABHOME = 28;

  private static final int LAYOUT_FRAGMENTMAINTABMY = 29;

  private static final int LAYOUT_FRAGMENTMORENEWS = 30;

  private static final int LAYOUT_FRAGMENTMYINFO = 31;

  private static final int LAYOUT_FRAGMENTNEWSWEBVIEW = 32;

  private static final int LAYOUT_FRAGMENTNOTICERECORD = 33;

  private static final int LAYOUT_FRAGMENTOFFICIALDOCUMENT = 34;

  private static final int LAYOUT_FRAGMENTPAYCOSTRECORD = 35;

  private static final int LAYOUT_FRAGMENTPULLREFRESHRECYCLER = 36;

  private static final int LAYOUT_FRAGMENTRECHARGERECORD = 37;

  private static final int LAYOUT_FRAGMENTRESERVEPLAN = 38;

  private static final int LAYOUT_INCLUDEHEAD = 39;

  /**
   * Highest constant, 40, which matches the capacity hints given to INTERNAL_LAYOUT_ID_LOOKUP and
   * InnerLayoutIdLookup.sKeys. Those numbers are only starting sizes, so going past 40 layouts
   * still works.
   */
  private static final int LAYOUT_ITEMRESERVEPLAN = 40;

  /**
   * Maps the app's R.layout resource ids, which are large values assigned at build time, to the
   * small constants above, so that getDataBinder can use a switch over compile-time constants. It
   * is filled once in the static block that follows and never changed after that.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

  static {
    // One put for each layout constant. If two layouts ever shared a resource id, the later put
    // would overwrite the earlier one and the first layout would stop resolving here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_admin_dining, LAYOUT_ACTIVITYADMINDINING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_admin_edit_password, LAYOUT_ACTIVITYADMINEDITPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_attendance, LAYOUT_ACTIVITYATTENDANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bespeak_record, LAYOUT_ACTIVITYBESPEAKRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_pwd, LAYOUT_ACTIVITYFORGETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_logistics, LAYOUT_ACTIVITYMAINLOGISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_screen_information, LAYOUT_ACTIVITYMAINSCREENINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more_setting, LAYOUT_ACTIVITYMORESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_official_doc, LAYOUT_ACTIVITYOFFICIALDOC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_cost, LAYOUT_ACTIVITYPAYCOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_default_meal, LAYOUT_ACTIVITYSETDEFAULTMEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simple_fragment, LAYOUT_ACTIVITYSIMPLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_table_reservation, LAYOUT_ACTIVITYTABLERESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_top_up, LAYOUT_ACTIVITYTOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_unapprove, LAYOUT_ACTIVITYUNAPPROVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_start, LAYOUT_APPSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_start, LAYOUT_FRAGMENTAPPSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_approve_record, LAYOUT_FRAGMENTAPPROVERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diningroom_expense, LAYOUT_FRAGMENTDININGROOMEXPENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_password, LAYOUT_FRAGMENTEDITPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_friends, LAYOUT_FRAGMENTFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_logistics_service, LAYOUT_FRAGMENTLOGISTICSSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_maintab_home, LAYOUT_FRAGMENTMAINTABHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_maintab_my, LAYOUT_FRAGMENTMAINTABMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more_news, LAYOUT_FRAGMENTMORENEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_info, LAYOUT_FRAGMENTMYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news_webview, LAYOUT_FRAGMENTNEWSWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notice_record, LAYOUT_FRAGMENTNOTICERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_official_document, LAYOUT_FRAGMENTOFFICIALDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paycost_record, LAYOUT_FRAGMENTPAYCOSTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pull_refresh_recycler, LAYOUT_FRAGMENTPULLREFRESHRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recharge_record, LAYOUT_FRAGMENTRECHARGERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reserve_plan, LAYOUT_FRAGMENTRESERVEPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_head, LAYOUT_INCLUDEHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reserve_plan, LAYOUT_ITEMRESERVEPLAN);
  }

  /**
   * Single-root-view path. The layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP.
   * The root view's tag then has to match the tag that belongs to that layout before the matching
   * BindingImpl is built from the given component and view. Ids that are not in the table fall
   * through to null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id that was never put in the table this yields 0. For example,
    // R.layout.activity_login yields 6 (LAYOUT_ACTIVITYLOGIN).
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive results are layouts of this module. A 0 skips the tag check and the switch
    // entirely and the method returns null, so a null tag is tolerated for foreign layouts.
    if(localizedLayoutId > 0) {
      // The tag is read once and shared by the null check and by the case that matches.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag fails with a RuntimeException rather than an
      // IllegalArgumentException, so the two failure kinds can be told apart.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag to one literal, "layout/<layout name>_0". The literal is the
      // receiver of equals, so a non-String tag simply fails the comparison instead of throwing a
      // ClassCastException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADMINDINING: {
          // Same pattern in every case: an exact match builds the binding, and any other tag, such
          // as "layout/activity_admin_dining_1" or another layout's tag, falls through to the
          // throw below.
          if ("layout/activity_admin_dining_0".equals(tag)) {
            return new ActivityAdminDiningBindingImpl(component, view);
          }
          // The message includes the tag that was actually received, so a view inflated from one
          // layout but looked up with another layout's id shows both names when it fails.
          throw new IllegalArgumentException("The tag for activity_admin_dining is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADMINEDITPASSWORD: {
          if ("layout/activity_admin_edit_password_0".equals(tag)) {
            return new ActivityAdminEditPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_admin_edit_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYATTENDANCE: {
          if ("layout/activity_attendance_0".equals(tag)) {
            return new ActivityAttendanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_attendance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBESPEAKRECORD: {
          if ("layout/activity_bespeak_record_0".equals(tag)) {
            return new ActivityBespeakRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bespeak_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGETPWD: {
          if ("layout/activity_forget_pwd_0".equals(tag)) {
            return new ActivityForgetPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_pwd is invalid. Received: " + tag);
        }
        // Worked trace: layoutId R.layout.activity_login gives 6 from the table, the tag
        // "layout/activity_login_0" matches, and an ActivityLoginBindingImpl is returned for the
        // view.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINLOGISTICS: {
          if ("layout/activity_main_logistics_0".equals(tag)) {
            return new ActivityMainLogisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_logistics is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINSCREENINFORMATION: {
          if ("layout/activity_main_screen_information_0".equals(tag)) {
            return new ActivityMainScreenInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_screen_information is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORESETTING: {
          if ("layout/activity_more_setting_0".equals(tag)) {
            return new ActivityMoreSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFICIALDOC: {
          if ("layout/activity_official_doc_0".equals(tag)) {
            return new ActivityOfficialDocBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_official_doc is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYCOST: {
          if ("layout/activity_pay_cost_0".equals(tag)) {
            return new ActivityPayCostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_cost is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETDEFAULTMEAL: {
          if ("layout/activity_set_default_meal_0".equals(tag)) {
            return new ActivitySetDefaultMealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_default_meal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIMPLEFRAGMENT: {
          if ("layout/activity_simple_fragment_0".equals(tag)) {
            return new ActivitySimpleFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_simple_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTABLERESERVATION: {
          if ("layout/activity_table_reservation_0".equals(tag)) {
            return new ActivityTableReservationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_table_reservation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOPUP: {
          if ("layout/activity_top_up_0".equals(tag)) {
            return new ActivityTopUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_top_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUNAPPROVE: {
          if ("layout/activity_unapprove_0".equals(tag)) {
            return new ActivityUnapproveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_unapprove is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        // The app_start and fragment_app_start layouts get separate constants (19 and 20) and
        // separate tag strings, so a view tagged for one is rejected when looked up with the
        // other's layout id.
        case  LAYOUT_APPSTART: {
          if ("layout/app_start_0".equals(tag)) {
            return new AppStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_start is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPSTART: {
          if ("layout/fragment_app_start_0".equals(tag)) {
            return new FragmentAppStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_start is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPROVERECORD: {
          if ("layout/fragment_approve_record_0".equals(tag)) {
            return new FragmentApproveRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_approve_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDININGROOMEXPENSE: {
          if ("layout/fragment_diningroom_expense_0".equals(tag)) {
            return new FragmentDiningroomExpenseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_diningroom_expense is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITPASSWORD: {
          if ("layout/fragment_edit_password_0".equals(tag)) {
            return new FragmentEditPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if ("layout/fragment_feedback_0".equals(tag)) {
            return new FragmentFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFRIENDS: {
          if ("layout/fragment_friends_0".equals(tag)) {
            return new FragmentFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_friends is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGISTICSSERVICE: {
          if ("layout/fragment_logistics_service_0".equals(tag)) {
            return new FragmentLogisticsServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_logistics_service is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINTABHOME: {
          if ("layout/fragment_maintab_home_0".equals(tag)) {
            return new FragmentMaintabHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_maintab_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINTABMY: {
          if ("layout/fragment_maintab_my_0".equals(tag)) {
            return new FragmentMaintabMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_maintab_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORENEWS: {
          if ("layout/fragment_more_news_0".equals(tag)) {
            return new FragmentMoreNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more_news is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYINFO: {
          if ("layout/fragment_my_info_0".equals(tag)) {
            return new FragmentMyInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSWEBVIEW: {
          if ("layout/fragment_news_webview_0".equals(tag)) {
            return new FragmentNewsWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTICERECORD: {
          if ("layout/fragment_notice_record_0".equals(tag)) {
            return new FragmentNoticeRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notice_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFICIALDOCUMENT: {
          if ("layout/fragment_official_document_0".equals(tag)) {
            return new FragmentOfficialDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_official_document is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYCOSTRECORD: {
          if ("layout/fragment_paycost_record_0".equals(tag)) {
            return new FragmentPaycostRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_paycost_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPULLREFRESHRECYCLER: {
          if ("layout/fragment_pull_refresh_recycler_0".equals(tag)) {
            return new FragmentPullRefreshRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pull_refresh_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECHARGERECORD: {
          if ("layout/fragment_recharge_record_0".equals(tag)) {
            return new FragmentRechargeRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recharge_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESERVEPLAN: {
          if ("layout/fragment_reserve_plan_0".equals(tag)) {
            return new FragmentReservePlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reserve_plan is invalid. Received: " + tag);
        }
        // The include_head case follows the same rule as the screen layouts, so a root view of
        // that layout must carry "layout/include_head_0" to bind.
        case  LAYOUT_INCLUDEHEAD: {
          if ("layout/include_head_0".equals(tag)) {
            return new IncludeHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_head is invalid. Received: " + tag);
        }
        // Last of the 40 cases. Because the table only ever yields values from 1 to 40 or 0, and 0
        // is excluded above, every positive value reaching the switch has a case, and each case
        // either returns or throws.
        case  LAYOUT_ITEMRESERVEPLAN: {
          if ("layout/item_reserve_plan_0".equals(tag)) {
            return new ItemReservePlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_reserve_plan is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, or if the switch
    // matched no case. A null result means this mapper has no binding for that layout.
    return null;
  }

  /**
   * Overload for a layout given as several root views. It ends in null on every path: an empty
   * input gives null, and for a known layout a null tag on the first view throws, while any other
   * tag still leads to the final null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise fail with
    // a NullPointerException or an ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload. A 0 for a foreign layout skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected. The tags of the remaining views in the array are
      // not read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // There is no switch in this overload, so even a first view with a valid tag produces null and
    // no binding.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to the R.layout id. For example, "layout/fragment_main_0"
   * gives R.layout.fragment_main, while a null tag, an unknown tag or a near miss such as
   * "layout/fragment_main_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null check is needed here before the map lookup.
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here is the first use of that nested class, so under Java
    // class-initialisation rules its map is built on the first getLayoutId call rather than when
    // DataBinderMapperImpl loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key comes back from the HashMap as a null Integer. It is turned into 0 here,
    // because unboxing null straight into the int return would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-variable id into its name through InnerBrLookup. Only ids 0 and 1 are
   * present, and SparseArray.get returns null for any other id, so callers receive null rather
   * than an exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call containing five mappers: the data-binding base adapters mapper
   * and four mappers from other packages. The capacity of 5 matches the number of adds, and
   * nothing is cached between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The library's own base-adapters mapper is listed first, ahead of the other modules' mappers.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zendavo.huiyilibrary.DataBinderMapperImpl());
    result.add(new com.zendavo.nulleLibrary.DataBinderMapperImpl());
    result.add(new com.zendavo.planlibrary.DataBinderMapperImpl());
    result.add(new com.zendavo.prorepair.DataBinderMapperImpl());
    return result;
  }

  /**
   * Lookup table from binding-variable id to variable name. It is kept in its own nested class, so
   * it is only initialised when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 is just an initial size for the SparseArray, and it holds two entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is named "_all" and id 1 is named "handler". An id outside these two resolves to null
      // in convertBrIdToString.
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
    }
  }

  /**
   * Tag-to-layout table used only by getLayoutId. It holds the same 40 layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings that getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the full tag string including the "layout/" prefix and the "_0" suffix. It is
     * filled once in the static block and only read by getLayoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Each key here has to match the literal tested in the corresponding getDataBinder case
      // character for character. If one side changes, getLayoutId and getDataBinder stop agreeing
      // for that layout.
      sKeys.put("layout/activity_admin_dining_0", com.zendavo.wleducation.R.layout.activity_admin_dining);
      sKeys.put("layout/activity_admin_edit_password_0", com.zendavo.wleducation.R.layout.activity_admin_edit_password);
      sKeys.put("layout/activity_attendance_0", com.zendavo.wleducation.R.layout.activity_attendance);
      sKeys.put("layout/activity_bespeak_record_0", com.zendavo.wleducation.R.layout.activity_bespeak_record);
      sKeys.put("layout/activity_forget_pwd_0", com.zendavo.wleducation.R.layout.activity_forget_pwd);
      sKeys.put("layout/activity_login_0", com.zendavo.wleducation.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.zendavo.wleducation.R.layout.activity_main);
      sKeys.put("layout/activity_main_logistics_0", com.zendavo.wleducation.R.layout.activity_main_logistics);
      sKeys.put("layout/activity_main_screen_information_0", com.zendavo.wleducation.R.layout.activity_main_screen_information);
      sKeys.put("layout/activity_more_setting_0", com.zendavo.wleducation.R.layout.activity_more_setting);
      sKeys.put("layout/activity_official_doc_0", com.zendavo.wleducation.R.layout.activity_official_doc);
      sKeys.put("layout/activity_pay_cost_0", com.zendavo.wleducation.R.layout.activity_pay_cost);
      sKeys.put("layout/activity_set_default_meal_0", com.zendavo.wleducation.R.layout.activity_set_default_meal);
      sKeys.put("layout/activity_simple_fragment_0", com.zendavo.wleducation.R.layout.activity_simple_fragment);
      sKeys.put("layout/activity_table_reservation_0", com.zendavo.wleducation.R.layout.activity_table_reservation);
      sKeys.put("layout/activity_top_up_0", com.zendavo.wleducation.R.layout.activity_top_up);
      sKeys.put("layout/activity_unapprove_0", com.zendavo.wleducation.R.layout.activity_unapprove);
      sKeys.put("layout/activity_web_view_0", com.zendavo.wleducation.R.layout.activity_web_view);
      sKeys.put("layout/app_start_0", com.zendavo.wleducation.R.layout.app_start);
      sKeys.put("layout/fragment_app_start_0", com.zendavo.wleducation.R.layout.fragment_app_start);
      sKeys.put("layout/fragment_approve_record_0", com.zendavo.wleducation.R.layout.fragment_approve_record);
      sKeys.put("layout/fragment_diningroom_expense_0", com.zendavo.wleducation.R.layout.fragment_diningroom_expense);
      sKeys.put("layout/fragment_edit_password_0", com.zendavo.wleducation.R.layout.fragment_edit_password);
      sKeys.put("layout/fragment_feedback_0", com.zendavo.wleducation.R.layout.fragment_feedback);
      sKeys.put("layout/fragment_friends_0", com.zendavo.wleducation.R.layout.fragment_friends);
      sKeys.put("layout/fragment_logistics_service_0", com.zendavo.wleducation.R.layout.fragment_logistics_service);
      sKeys.put("layout/fragment_main_0", com.zendavo.wleducation.R.layout.fragment_main);
      sKeys.put("layout/fragment_maintab_home_0", com.zendavo.wleducation.R.layout.fragment_maintab_home);
      sKeys.put("layout/fragment_maintab_my_0", com.zendavo.wleducation.R.layout.fragment_maintab_my);
      sKeys.put("layout/fragment_more_news_0", com.zendavo.wleducation.R.layout.fragment_more_news);
      sKeys.put("layout/fragment_my_info_0", com.zendavo.wleducation.R.layout.fragment_my_info);
      sKeys.put("layout/fragment_news_webview_0", com.zendavo.wleducation.R.layout.fragment_news_webview);
      sKeys.put("layout/fragment_notice_record_0", com.zendavo.wleducation.R.layout.fragment_notice_record);
      sKeys.put("layout/fragment_official_document_0", com.zendavo.wleducation.R.layout.fragment_official_document);
      sKeys.put("layout/fragment_paycost_record_0", com.zendavo.wleducation.R.layout.fragment_paycost_record);
      sKeys.put("layout/fragment_pull_refresh_recycler_0", com.zendavo.wleducation.R.layout.fragment_pull_refresh_recycler);
      sKeys.put("layout/fragment_recharge_record_0", com.zendavo.wleducation.R.layout.fragment_recharge_record);
      sKeys.put("layout/fragment_reserve_plan_0", com.zendavo.wleducation.R.layout.fragment_reserve_plan);
      sKeys.put("layout/include_head_0", com.zendavo.wleducation.R.layout.include_head);
      sKeys.put("layout/item_reserve_plan_0", com.zendavo.wleducation.R.layout.item_reserve_plan);
    }
  }
}
