/*
 * Drives the infrared remote screens end to end under Robolectric against a StubBackend. setUp
 * points Constants.BASE_URL at the stub before any activity is built, so every request in the test
 * reaches it. The test starts from the add tile on InfraredModelActivity, passes through
 * SelectInfraredModelActivity and BrandListActivity, and hands each started Intent to the next
 * activity it builds. It then checks the new remote in the list and deletes it. TVActivityTest
 * reuses remotes(), name() and BLASTER to open the same blaster's list.
 */
package com.zendavo.nulleLibrary.activity.infrared;

import static com.zendavo.nulleLibrary.activity.sightmodel.NulleLink.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;

/** The remotes of an infrared blaster are listed, one is added from a brand, and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class InfraredModelActivityTest {

    /**
     * Blaster address sent as the infraredCode extra and later to readInfrared; TVActivityTest
     * imports it so both tests address the same blaster.
     */
    static final String BLASTER = "0:18:75:0:9:9:9:1";
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        NulleEndpoints.register(backend);
        backend.start();
        Constants.BASE_URL = backend.url();
        // Rebuilds the service after BASE_URL changes, so the activities' calls go to the stub.
        ApiService.updateInstance(RuntimeEnvironment.getApplication());
        SP_Utils.saveString("usercode", "u1");
    }

    @After
    public void tearDown() {
        // Stops the stub so the next test's setUp can start a fresh one.
        backend.stop();
    }

    /** The blaster's remote list, as the panel's infrared tile opens it. */
    static ActivityController<InfraredModelActivity> remotes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfraredModelActivity.class).putExtra("infraredCode", BLASTER);
        return Robolectric.buildActivity(InfraredModelActivity.class, intent).setup();
    }

    /**
     * Reads tv_name from the i-th child currently laid out; the index counts laid-out children,
     * not adapter positions.
     */
    static String name(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void remoteIsAddedFromABrandAndDeleted() throws Exception {
        ActivityController<InfraredModelActivity> home = remotes();
        RecyclerView list = home.get().findViewById(R.id.recyclerView);
        // An empty blaster still shows one child, the add tile, so one child means the list has
        // loaded with no remotes.
        waitFor(() -> list.getChildCount() == 1); // the add tile
        list.getChildAt(0).findViewById(R.id.rl_add).performClick();
        // Robolectric does not launch a started activity, so the Intent is taken from the shadow
        // and built by hand; each later screen is opened the same way.
        SelectInfraredModelActivity kinds = Robolectric.buildActivity(SelectInfraredModelActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        RecyclerView grid = kinds.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getChildCount() > 1);
        // Child 1 of the kind grid is the TV kind, which sends model 2 to the brand list.
        grid.getChildAt(1).performClick(); // TV
        Intent toBrands = shadowOf(kinds).getNextStartedActivity();
        assertEquals("2", toBrands.getStringExtra("model"));
        BrandListActivity brands = Robolectric.buildActivity(BrandListActivity.class, toBrands).setup().get();
        RecyclerView brandList = brands.findViewById(R.id.recyclerView);
        waitFor(() -> brandList.getChildCount() == 3);
        assertEquals("海信", name(brandList, 0));
        brandList.getChildAt(0).performClick();
        // Tapping a brand creates the remote and finishes BrandListActivity, which also starts
        // InfraredModelActivity.
        waitFor(brands::isFinishing);
        assertEquals(InfraredModelActivity.class.getName(), shadowOf(brands).getNextStartedActivity().getComponent().getClassName());

        // Pausing and resuming the first list makes it load again, so the new remote appears ahead
        // of the add tile: two children, named by brand with the rid 2001 in brackets.
        home.pause().resume();
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("海信（2001）", name(list, 0));

        // A long click puts the row into delete mode, which shows iv_del.
        list.getChildAt(0).performLongClick();
        waitFor(() -> list.getChildAt(0).findViewById(R.id.iv_del).isShown());
        list.getChildAt(0).findViewById(R.id.iv_del).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The server is queried directly after the toast, to prove the delete reached the backend
        // and not only the list.
        assertTrue(ApiService.newInstance(RuntimeEnvironment.getApplication()).readInfrared(BLASTER).execute().body().getData().isEmpty());
    }
}
