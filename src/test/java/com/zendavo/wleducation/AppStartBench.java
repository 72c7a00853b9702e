package com.zendavo.wleducation;

import android.content.Context;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import stub.backend.AppEndpoints;
import stub.backend.CanteenEndpoints;
import stub.backend.LoginEndpoints;
import stub.backend.MeetingEndpoints;
import stub.backend.NulleEndpoints;
import stub.backend.PlanEndpoints;
import stub.backend.RepairEndpoints;
import stub.backend.StubBackend;

/**
 * The app as it starts: the stand-in backend with every module's endpoints, every module's server
 * settings pointed at it, nobody logged in.
 *
 * <p>Until the app's mapper (com.zendavo.wleducation.DataBinderMapperImpl) joins the build with the
 * home tab, {@link #installBindings} lets the data binding runtime find the app's bindings whose
 * screens are in the build.
 */
public final class AppStartBench {

    /** The app's layouts and their binding classes (as the app's mapper lists them). */
    static final String[] LAYOUTS = {"activity_admin_dining", "activity_admin_edit_password", "activity_attendance",
            "activity_bespeak_record", "activity_forget_pwd", "activity_login", "activity_main", "activity_main_logistics",
            "activity_main_screen_information", "activity_more_setting", "activity_official_doc", "activity_pay_cost",
            "activity_set_default_meal", "activity_simple_fragment", "activity_table_reservation", "activity_top_up",
            "activity_unapprove", "activity_web_view", "app_start", "fragment_app_start", "fragment_approve_record",
            "fragment_diningroom_expense", "fragment_edit_password", "fragment_feedback", "fragment_friends",
            "fragment_logistics_service", "fragment_main", "fragment_maintab_home", "fragment_maintab_my",
            "fragment_more_news", "fragment_my_info", "fragment_news_webview", "fragment_notice_record",
            "fragment_official_document", "fragment_paycost_record", "fragment_pull_refresh_recycler",
            "fragment_recharge_record", "fragment_reserve_plan", "include_head", "item_reserve_plan"};

    /** The backend as StubServers.startBackend() assembles it, with the parts the tests look into. */
    public final StubBackend backend = new StubBackend();
    public final PlanEndpoints plans;
    public final CanteenEndpoints canteen;
    public final AppEndpoints app;
    public final LoginEndpoints login;

    public AppStartBench() throws Exception {
        NulleEndpoints.register(backend);
        plans = PlanEndpoints.register(backend);
        RepairEndpoints.register(backend);
        canteen = CanteenEndpoints.register(backend);
        app = AppEndpoints.register(backend);
        MeetingEndpoints.register(backend);
        login = LoginEndpoints.register(backend, app, canteen, plans);
        backend.start();
        pointAt(backend);
        RuntimeEnvironment.getApplication().getSharedPreferences("wleducation", Context.MODE_PRIVATE).edit().clear().commit();
        com.zendavo.wleducation.utils.ToastUtils.getInstanc(RuntimeEnvironment.getApplication()).destory();
        installBindings();
    }

    public void stop() {
        backend.stop();
    }

    /** Points every module's server settings at the stand-in backend. */
    public static void pointAt(StubBackend backend) {
        Context app = RuntimeEnvironment.getApplication();
        String root = backend.url();
        com.zendavo.wleducation.utils.Constants.ROOT_URL = root;
        com.zendavo.wleducation.utils.Constants.BASE_URL = root + "api/";
        com.zendavo.wleducation.utils.Constants.AMAP_WEB_URL = root;
        com.zendavo.prorepair.utils.Constants.ROOT_URL = root;
        com.zendavo.prorepair.utils.Constants.BASE_URL = root + "api/";
        com.zendavo.utils.Constants.BASE_URL = root + "api/";
        com.zendavo.huiyilibrary.utils.Constants.BASE_URL = root + "api/";
        com.zendavo.huiyilibrary.utils.Constants.BASE_URL_LI = root + "api/";
        com.zendavo.nulleLibrary.utils.Constants.ROOT_URL = root;
        com.zendavo.nulleLibrary.utils.Constants.BASE_URL = root;
        com.zendavo.wleducation.api.ApiService.updateInstance(app);
        com.zendavo.prorepair.api.ApiService.updateInstance(app);
        com.zendavo.huiyilibrary.api.ApiService.updateInstance(app);
        com.zendavo.huiyilibrary.api.ApiServiceLi.updateInstance(app);
        com.zendavo.nulleLibrary.net.ApiService.updateInstance(app);
    }

    private static final SparseArray<Constructor<?>> BINDINGS = new SparseArray<>();

    /** Lets the data binding runtime build the app's bindings (in front of the modules' mappers). */
    public static void installBindings() throws Exception {
        if (BINDINGS.size() == 0) {
            for (String layout : LAYOUTS) {
                StringBuilder name = new StringBuilder();
                for (String part : layout.split("_")) {
                    name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
                }
                try {
                    Class<?> c = Class.forName("com.zendavo.wleducation.databinding." + name + "BindingImpl");
                    BINDINGS.put(R.layout.class.getField(layout).getInt(null), c.getConstructor(DataBindingComponent.class, View.class));
                } catch (ClassNotFoundException e) {
                    // its screen is not in the build yet
                }
            }
        }
        Field f = DataBindingUtil.class.getDeclaredField("sMapper");
        f.setAccessible(true);
        f.set(null, new AppMapper());
    }

    private static final class AppMapper extends DataBinderMapper {
        private final DataBinderMapper merged = new DataBinderMapper();

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            Constructor<?> c = BINDINGS.get(layoutId);
            Object tag = view.getTag();
            if (c != null && tag != null && tag.toString().startsWith("layout/")) {
                try {
                    return (ViewDataBinding) c.newInstance(component, view);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            return merged.getDataBinder(component, view, layoutId);
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            return merged.getDataBinder(component, views, layoutId);
        }

        @Override
        public int getLayoutId(String tag) {
            for (int i = 0; i < BINDINGS.size(); i++) {
                int id = BINDINGS.keyAt(i);
                String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
                if (tag.equals("layout/" + name + "_0")) {
                    return id;
                }
            }
            return merged.getLayoutId(tag);
        }

        @Override
        public String convertBrIdToString(int id) {
            return id == 0 ? "_all" : id == 1 ? "handler" : merged.convertBrIdToString(id);
        }
    }
}
