/*
 * Checks that SwitchServer saves a custom host. A custom host equal to the default is refused,
 * while localhost is accepted, rewrites Constants.BASE_URL and TCP_URL, is stored, and is selected
 * when the screen opens again. The fields capture the global Constants when the test instance is
 * created. The @After method restores them, then waits for the gateway client that the screen
 * connects on a worker thread and clears it.
 */
package com.zendavo.nulleLibrary.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.SettingStateActivityTest;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The server is switched to a custom host on SwitchServer, and kept for the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SwitchServerTest {

    /**
     * Copied when the instance is constructed, before the test changes them, so the after method
     * can restore the defaults.
     */
    private final String rootUrl = Constants.ROOT_URL;
    private final String baseUrl = Constants.BASE_URL;
    private final String tcpUrl = Constants.TCP_URL;

    @After
    public void dropLink() throws Exception {
        Constants.ROOT_URL = rootUrl;
        Constants.BASE_URL = baseUrl;
        Constants.TCP_URL = tcpUrl;
        // the screen connects the gateway link to the new host (on a worker); leave no client behind
        java.lang.reflect.Field client = NettyClientManager.class.getDeclaredField("nettyClient");
        client.setAccessible(true);
        // Waits up to 250 rounds of 20 ms for the worker to create the client, so it is not
        // created after the clearing below.
        for (int i = 0; i < 250 && client.get(NettyClientManager.manager()) == null; i++) {
            Thread.sleep(20);
        }
        SettingStateActivityTest.useGateway(null);
    }

    @Test
    public void customHostIsUsedForHttpAndTcpAndRemembered() {
        SwitchServer screen = Robolectric.buildActivity(SwitchServer.class).setup().get();
        // On a first start the default host is selected.
        assertTrue(((RadioButton) screen.findViewById(R.id.radio1)).isChecked());
        EditText address = screen.findViewById(R.id.edit_service_address);
        screen.findViewById(R.id.radio2).performClick();

        // the default host typed as a custom one is refused
        address.setText("server.example");
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("自定义服务器不能默认服务器地址相同", ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refusal, so the next save can run on it.
        assertFalse(screen.isFinishing());

        address.setText("localhost");
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("服务器切换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // the Retrofit paths carry "api/" themselves
        assertEquals("http://localhost:8080/", Constants.BASE_URL);
        // The host typed is combined with port 8080 for HTTP and 9655 for TCP.
        assertEquals("localhost:9655", Constants.TCP_URL);
        // The choice is stored as 1 under CURRENT_SELECT_HOST; the 0 is only the fallback when
        // nothing is stored.
        assertEquals("1", SP_Utils.getString(Constants.CURRENT_SELECT_HOST, "0"));

        // opened again, the custom host is selected
        SwitchServer again = Robolectric.buildActivity(SwitchServer.class).setup().get();
        // The new screen reads the stored choice and host, so both persist past the finished
        // screen.
        assertTrue(((RadioButton) again.findViewById(R.id.radio2)).isChecked());
        assertEquals("localhost", ((EditText) again.findViewById(R.id.edit_service_address)).getText().toString());
    }
}
