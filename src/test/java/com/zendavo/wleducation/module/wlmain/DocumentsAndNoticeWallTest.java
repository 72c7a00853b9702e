/*
 * Checks the official documents screen and the notice wall, which both show backend pages in a web
 * view. openWebView builds the web view screen from the intent a tap started, checks its title and
 * returns the URL the WebView was asked to load. The test then fetches that URL itself, since the
 * shadow WebView records the URL without loading it. The notice wall test reads the wall's URL,
 * opens the publish page, posts its form fields directly, and then finds the new notice on the
 * wall page.
 */
package com.zendavo.wleducation.module.wlmain;

import static com.zendavo.wleducation.ScreensTestBench.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.ScreensTestBench;
import com.zendavo.wleducation.module.wlmain.official_doc.OfficialDocActivity;
import com.zendavo.wleducation.module.wlmain.ui.ScreenInformationActivity;
import com.zendavo.wleducation.ui.WebViewActivity;
import com.zendavo.wleducation.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Official documents and notice wall: web pages of the stand-in backend in the app's web view. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.zendavo.wleducation.canteen.ShadowNullTextToast.class)
public class DocumentsAndNoticeWallTest {
    private ScreensTestBench bench;

    @Before
    public void setUp() throws Exception {
        bench = new ScreensTestBench("1001");
    }

    @After
    public void tearDown() {
        bench.stop();
    }

    /** Opens the web view screen as it was started and returns the URL it loaded. */
    private static String openWebView(Intent started, String title) {
        // The intent must target WebViewActivity; that same intent, extras included, then builds
        // the screen.
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals(title, ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        // Robolectric's shadow keeps the last URL passed to the WebView, so this is the URL the
        // screen asked for.
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void officialDocumentsOpenInTheWebView() throws Exception {
        OfficialDocActivity docs = Robolectric.buildActivity(OfficialDocActivity.class).setup().get();
        waitFor(() -> true);
        docs.findViewById(R.id.tv1).performClick();
        // getNextStartedActivity takes the intent and removes it, so after the second tap the next
        // read returns that tap's intent.
        String url = openWebView(shadowOf(docs).getNextStartedActivity(), "学习方案指导");
        // The document page sits under ROOT_URL, and the fetched body shows the backend serves it.
        assertTrue(url.startsWith(Constants.ROOT_URL));
        assertTrue(ScreensTestBench.fetch(url).contains("本学期学习方案与指导意见"));

        docs.findViewById(R.id.tv2).performClick();
        url = openWebView(shadowOf(docs).getNextStartedActivity(), "教工宿舍");
        assertTrue(ScreensTestBench.fetch(url).contains("教工宿舍分配与管理办法"));
    }

    @Test
    public void noticeWallShowsAndPublishes() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScreenInformationActivity wall = Robolectric.buildActivity(ScreenInformationActivity.class).setup().get();
        String wallUrl = shadowOf((WebView) wall.findViewById(R.id.webview)).getLastLoadedUrl();
        // The wall page is BASE_URL followed by notice/winList.
        assertEquals(Constants.BASE_URL + "notice/winList", wallUrl);

        waitFor(() -> true);
        wall.findViewById(R.id.tvAdd).performClick();
        waitFor(() -> true);
        String publishUrl = openWebView(shadowOf(wall).getNextStartedActivity(), "添加公告");
        assertEquals(Constants.BASE_URL + "notice/publish", publishUrl);
        assertTrue(ScreensTestBench.fetch(publishUrl).contains("<form method=\"post\""));

        // the page's form, as the web view submits it
        HttpURLConnection c = (HttpURLConnection) new URL(publishUrl).openConnection();
        // setDoOutput makes HttpURLConnection send a POST, which matches the form's post method.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // Both fields are URL-encoded as UTF-8 so the Chinese text keeps its form through the
            // form encoding.
            out.write(("title=" + URLEncoder.encode("停水通知", "UTF-8") + "&content="
                    + URLEncoder.encode("周六全天停水", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // A 200 answer alone does not show the notice was stored, so the wall page is fetched
        // again and searched for both fields.
        assertEquals(200, c.getResponseCode());
        String page = ScreensTestBench.fetch(wallUrl);
        assertTrue(page.contains("停水通知"));
        assertTrue(page.contains("周六全天停水"));
    }
}
