package com.zendavo.wleducation.canteen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.utils.Constants;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stub.backend.CanteenEndpoints;
import stub.backend.StubBackend;

/**
 * What the canteen tests share: the stand-in backend with the canteen endpoints, the app's server
 * settings pointed at it, a logged-in user, and the app's binding classes for the canteen layouts
 * (the app's DataBinderMapperImpl joins the build with the app start; until then this mapper answers
 * for the layouts whose screens are in the build).
 */
final class CanteenTestSupport {

    static final String USER = "1001";

    final StubBackend backend = new StubBackend();
    final CanteenEndpoints canteen = CanteenEndpoints.register(backend);

    CanteenTestSupport() throws Exception {
        backend.start();
        Context app = RuntimeEnvironment.getApplication();
        Constants.ROOT_URL = backend.url();
        Constants.BASE_URL = backend.url() + "api/";
        ApiService.updateInstance(app);
        app.getSharedPreferences("wleducation", Context.MODE_PRIVATE).edit()
                .putString("usercode", USER).putString("userName", "张老师").commit();
        installBindings();
    }

    void stop() {
        backend.stop();
    }

    /** Idles the main looper until the condition holds (the server answers on OkHttp's threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the screen");
    }

    /** Canteen layouts and their binding classes (those of screens not in the build yet are skipped). */
    static final String[][] BINDINGS = {
            {"activity_table_reservation", "ActivityTableReservationBindingImpl"},
            {"activity_bespeak_record", "ActivityBespeakRecordBindingImpl"},
            {"activity_set_default_meal", "ActivitySetDefaultMealBindingImpl"},
            {"activity_admin_edit_password", "ActivityAdminEditPasswordBindingImpl"},
            {"activity_admin_dining", "ActivityAdminDiningBindingImpl"},
            {"activity_top_up", "ActivityTopUpBindingImpl"},
            {"activity_pay_cost", "ActivityPayCostBindingImpl"},
            {"fragment_diningroom_expense", "FragmentDiningroomExpenseBindingImpl"},
            {"fragment_edit_password", "FragmentEditPasswordBindingImpl"},
            {"fragment_reserve_plan", "FragmentReservePlanBindingImpl"},
            {"item_reserve_plan", "ItemReservePlanBindingImpl"},
            {"fragment_recharge_record", "FragmentRechargeRecordBindingImpl"},
            {"fragment_paycost_record", "FragmentPaycostRecordBindingImpl"},
    };

    static final SparseArray<Constructor<?>> LAYOUTS = new SparseArray<>();

    static {
        for (String[] b : BINDINGS) {
            try {
                Class<?> c = Class.forName("com.zendavo.wleducation.databinding." + b[1]);
                int id = R.layout.class.getField(b[0]).getInt(null);
                LAYOUTS.put(id, c.getConstructor(DataBindingComponent.class, View.class));
            } catch (ClassNotFoundException e) {
                // its screen is not in the build yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Mapper for the canteen layouts, in front of the merged mapper of the modules. */
    static final class CanteenMapper extends DataBinderMapper {
        private final DataBinderMapper merged = new DataBinderMapper();

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            Constructor<?> f = LAYOUTS.get(layoutId);
            Object tag = view.getTag();
            if (f != null && tag != null && tag.toString().startsWith("layout/")) {
                try {
                    return (ViewDataBinding) f.newInstance(component, view);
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
            for (int i = 0; i < LAYOUTS.size(); i++) {
                int id = LAYOUTS.keyAt(i);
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

    static void installBindings() throws Exception {
        Field f = DataBindingUtil.class.getDeclaredField("sMapper");
        f.setAccessible(true);
        f.set(null, new CanteenMapper());
    }
}
