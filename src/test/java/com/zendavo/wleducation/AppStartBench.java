/*
 * Builds the shared setup for the app tests: a StubBackend with every module's endpoint set
 * registered and started, every module's URL constants and API clients aimed at it, and the stored
 * login cleared. Tests construct one in setUp, use the public endpoint fields to seed or inspect
 * server state, and call stop in tearDown. pointAt and typeLogin are static so other tests can
 * reuse them without a bench.
 */
package com.zendavo.wleducation;

import android.content.Context;
import android.widget.EditText;

import com.zendavo.wleducation.module.login.ui.LoginActivity;

import org.robolectric.RuntimeEnvironment;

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
 */
public final class AppStartBench {

    /** The backend as StubServers.startBackend() assembles it, with the parts the tests look into. */
    public final StubBackend backend = new StubBackend();
    /**
     * Public so tests can seed plans and read server-side state such as SMS codes and user login
     * flags.
     */
    public final PlanEndpoints plans;
    public final CanteenEndpoints canteen;
    public final AppEndpoints app;
    public final LoginEndpoints login;
    public final MeetingEndpoints meetings;

    public AppStartBench() throws Exception {
        // Registered first because the meeting endpoints take it as an argument.
        NulleEndpoints campus = NulleEndpoints.register(backend);
        plans = PlanEndpoints.register(backend);
        RepairEndpoints.register(backend);
        canteen = CanteenEndpoints.register(backend);
        app = AppEndpoints.register(backend);
        meetings = MeetingEndpoints.register(backend, campus);
        // Registered last because it takes the app, canteen and plan endpoints, which must already
        // exist.
        login = LoginEndpoints.register(backend, app, canteen, plans);
        backend.start();
        // pointAt reads backend.url(), so it runs after start.
        pointAt(backend);
        // commit() clears synchronously, so each test starts with no stored usercode and no admin
        // flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("wleducation", Context.MODE_PRIVATE).edit().clear().commit();
        com.zendavo.wleducation.utils.ToastUtils.getInstanc(RuntimeEnvironment.getApplication()).destory();
    }

    /** Types the phone and password on the login screen and taps 登录. */
    public static LoginActivity typeLogin(LoginActivity a, String tel, String pwd) {
        ((EditText) a.findViewById(R.id.et_phone)).setText(tel);
        ((EditText) a.findViewById(R.id.et_pwd)).setText(pwd);
        // The activity is returned so a caller can chain calls or keep using the same login
        // screen.
        a.findViewById(R.id.tv_login).performClick();
        return a;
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
        // This module's BASE_URL is the bare root, without the api/ suffix the other modules get.
        com.zendavo.nulleLibrary.utils.Constants.BASE_URL = root;
        // The API services are rebuilt only after every URL constant is set.
        com.zendavo.wleducation.api.ApiService.updateInstance(app);
        com.zendavo.prorepair.api.ApiService.updateInstance(app);
        com.zendavo.huiyilibrary.api.ApiService.updateInstance(app);
        com.zendavo.huiyilibrary.api.ApiServiceLi.updateInstance(app);
        com.zendavo.nulleLibrary.net.ApiService.updateInstance(app);
    }
}
