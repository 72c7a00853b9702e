/*
 * Drives the user-page screens (family list, new family, new member, messages, feedback, about and
 * skins) under Robolectric against a local StubBackend whose routes NulleEndpoints registers.
 * setUp starts the server, points both Constants.BASE_URL and Constants.ROOT_URL at it and
 * rebuilds ApiService. tearDown stops the server and puts both URLs back. Most tests first call
 * signIn, which writes the tokens and family fields to SP_Utils for the screens to read. Server
 * answers come back off the test thread, so tests poll with waitFor, and they answer option sheets
 * and input dialogs through answerSheet and typeInLatestDialog.
 */
package com.zendavo.nulleLibrary.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.SkinMainActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.head.AddHostHeader;
import com.zendavo.nulleLibrary.net.head.RegisterHeader;
import com.zendavo.nulleLibrary.net.head.VcodeHeader;
import com.zendavo.nulleLibrary.net.response.AddHostEntity;
import com.zendavo.nulleLibrary.net.response.LoginEntity;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import solid.ren.skinlibrary.loader.SkinManager;
import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;

/** The user page's screens against the stand-in smart-home server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class UserPageTest {

    /**
     * The URL values as they were when the class loaded; setUp overwrites these static fields for
     * every test, and tearDown copies these back.
     */
    private static final String ROOT_URL = Constants.ROOT_URL;
    private static final String BASE_URL = Constants.BASE_URL;
    /**
     * backend serves the HTTP routes; server is the NulleEndpoints handle the tests query for SMS
     * codes and the feedback forms it received.
     */
    private StubBackend backend;
    private NulleEndpoints server;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        server = NulleEndpoints.register(backend);
        backend.start();
        // the family API's paths start with "api/" (Retrofit on BASE_URL, the avatar upload on ROOT_URL)
        Constants.BASE_URL = backend.url();
        Constants.ROOT_URL = backend.url();
        ctx = RuntimeEnvironment.getApplication();
        ApiService.updateInstance(ctx);
    }

    @After
    public void tearDown() {
        backend.stop();
        // the server settings go back for the next tests
        Constants.ROOT_URL = ROOT_URL;
        Constants.BASE_URL = BASE_URL;
    }

    /** Registers a user and saves the sign-in as the login screens do; returns the login data. */
    public static LoginEntity.DataBean signIn(NulleEndpoints server, Context ctx, String phone) throws Exception {
        // The code request must come first: register below reads that code back from the server
        // with smsCode.
        ApiService.newInstance(ctx).vcode(new VcodeHeader(phone, "1")).execute();
        // Runs synchronously; an answer without a body makes getData throw NullPointerException,
        // which fails the test at sign-in.
        LoginEntity.DataBean data = ApiService.newInstance(ctx)
                .register(new RegisterHeader(phone, "pw", "cid", server.smsCode(phone))).execute().body().getData();
        // Each signIn overwrites all six keys, so the last call decides which user the screens act
        // as; memberIsInvitedRenamedAndRemoved relies on this.
        SP_Utils.saveString("usercode", data.getId());
        SP_Utils.saveString("accessToken", data.getAccess());
        SP_Utils.saveString("refreshToken", data.getRefresh());
        SP_Utils.saveString("familyId", data.getCurrent_family_id());
        SP_Utils.saveString("familyadmin", data.getCurrent_family_admin());
        SP_Utils.saveString("dataVersion", data.getCurrent_family_data_version());
        return data;
    }

    /**
     * Checks the condition up to 300 times, each round sleeping 10 ms and then idling the main
     * looper so posted callbacks run, about 3 s in all; the final assertTrue fails the test if the
     * condition never held.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the option sheet the screen started, taps a row, and hands its result back. */
    private static void answerSheet(Activity screen, int row) {
        // Throws NullPointerException if the screen started no activity for a result.
        Intent toSheet = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Component names ending in SetHostActivity build that class, and every other target
        // builds DialogActivity1; the row id must exist in the chosen sheet's layout.
        Activity sheet = toSheet.getComponent().getClassName().endsWith("SetHostActivity")
                ? Robolectric.buildActivity(SetHostActivity.class, toSheet).setup().get()
                : Robolectric.buildActivity(DialogActivity1.class, toSheet).setup().get();
        sheet.findViewById(row).performClick();
        // Hands the sheet's result code and intent back under the original intent, as if the sheet
        // had returned to the screen.
        shadowOf(screen).receiveResult(toSheet, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
    }

    /**
     * Fills R.id.input in the most recently shown dialog, then taps bt_negative, the button these
     * tests use to confirm the entry.
     */
    private static void typeInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.findViewById(R.id.bt_negative).performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void familyIsCreatedWithAvatarRenamedAndDeleted() throws Exception {
        signIn(server, ctx, "13800000012");
        AddFamilyActivity add = Robolectric.buildActivity(AddFamilyActivity.class).setup().get();
        assertEquals("13800000012", ((TextView) add.findViewById(R.id.tv_phone)).getText().toString());
        // the name is required before the avatar
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入家庭名称", ShadowToast.getTextOfLatestToast());

        // the avatar: picked in SubmitImageActivity, saved as a file, uploaded
        add.findViewById(R.id.rl_head).performClick();
        // The intent that rl_head started is replayed into a real SubmitImageActivity, so the
        // picker's own result handling runs.
        Intent toPicker = shadowOf(add).getNextStartedActivityForResult().intent;
        SubmitImageActivity picker = Robolectric.buildActivity(SubmitImageActivity.class, toPicker).setup().get();
        picker.findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // These bytes are written to the cache directory as the picked image, and its file Uri is
        // handed back as the ACTION_PICK result data.
        File png = new File(ctx.getCacheDir(), "family.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // After the pick the picker finishes itself and puts an "imageName" extra in its result.
        assertTrue(picker.isFinishing());
        String imageName = shadowOf(picker).getResultIntent().getStringExtra("imageName");
        assertNotNull(imageName);
        shadowOf(add).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The upload runs asynchronously; add.url starting with the server's "files/" path shows
        // its answer came back.
        waitFor(() -> add.url != null && add.url.startsWith(backend.url() + "files/"));

        ((EditText) add.findViewById(R.id.et_name)).setText("新家");
        add.findViewById(R.id.tv_save).performClick();
        // The screen finishes only when the save went through.
        waitFor(add::isFinishing);

        FamilyActivity families = Robolectric.buildActivity(FamilyActivity.class).setup().get();
        ListView list = families.findViewById(R.id.listview);
        // The list is loaded asynchronously; three rows are expected, with the new family at index
        // 1.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("新家", text(list.getChildAt(1), R.id.tv_name));

        // A long press opens the option sheet; the rl_photobycamer row leads to the rename dialog.
        list.getChildAt(1).performLongClick();
        answerSheet(families, R.id.rl_photobycamer);
        typeInLatestDialog("老家");
        waitFor(() -> list.getChildCount() == 3 && "老家".equals(text(list.getChildAt(1), R.id.tv_name)));

        list.getChildAt(1).performLongClick();
        answerSheet(families, R.id.rl_photobygallery);
        // The rl_photobygallery row removes the family, so the reloaded list has one row fewer.
        waitFor(() -> list.getChildCount() == 2);
    }

    @Test
    public void memberIsInvitedRenamedAndRemoved() throws Exception {
        // The invitee registers first so that the number exists, and the admin signs in last so
        // SP_Utils holds the admin's tokens.
        signIn(server, ctx, "13800000014");
        LoginEntity.DataBean admin = signIn(server, ctx, "13800000013");
        FamilyActivity families = Robolectric.buildActivity(FamilyActivity.class).setup().get();
        ListView list = families.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 2);
        RecyclerView members = list.getChildAt(0).findViewById(R.id.recyclerView);
        // Without an explicit measure and layout the nested RecyclerView has no size and creates
        // no child views, so getChildCount would stay 0.
        members.measure(0, 0);
        members.layout(0, 0, 1000, 200);
        // Two cells: the admin's own cell and the add cell at index 1.
        assertEquals(2, members.getChildCount());

        // the add cell opens AddMemberActivity for this family
        members.getChildAt(1).performClick();
        // A plain start rather than one for a result, so getNextStartedActivity is used.
        Intent toAdd = shadowOf(families).getNextStartedActivity();
        assertEquals(admin.getCurrent_family_id(), toAdd.getStringExtra("familyId"));
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class, toAdd).setup().get();
        // an empty phone number is refused before any request
        add.findViewById(R.id.rl_phone).performClick();
        typeInLatestDialog("");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.rl_phone).performClick();
        typeInLatestDialog("13800000014");
        // The lookup after a valid number is asynchronous; it fills the nickname field with the
        // number.
        waitFor(() -> "13800000014".equals(((EditText) add.findViewById(R.id.et_nickname)).getText().toString()));
        ((EditText) add.findViewById(R.id.et_nickname)).setText("小王");
        add.findViewById(R.id.tv_save).performClick();
        waitFor(add::isFinishing);

        // A new FamilyActivity is built so the family list is fetched again with the new member in
        // it.
        families = Robolectric.buildActivity(FamilyActivity.class).setup().get();
        ListView again = families.findViewById(R.id.listview);
        waitFor(() -> again.getChildCount() == 2 && strip(again).getChildCount() == 3);
        assertEquals("小王", text(strip(again).getChildAt(1), R.id.tv_name));

        strip(again).getChildAt(1).performLongClick();
        answerSheet(families, R.id.rl_photobycamer);
        typeInLatestDialog("老王");
        waitFor(() -> again.getChildCount() == 2 && strip(again).getChildCount() == 3
                && "老王".equals(text(strip(again).getChildAt(1), R.id.tv_name)));

        strip(again).getChildAt(1).performLongClick();
        answerSheet(families, R.id.rl_photobygallery);
        waitFor(() -> again.getChildCount() == 2 && strip(again).getChildCount() == 2);
    }

    /**
     * The member strip is rebuilt on each reload, so every call measures and lays it out again
     * before reading its cells.
     */
    private static RecyclerView strip(ListView families) {
        RecyclerView members = families.getChildAt(0).findViewById(R.id.recyclerView);
        members.measure(0, 0);
        members.layout(0, 0, 1000, 200);
        return members;
    }

    @Test
    public void invitedUserReadsTheInvitationInMessages() throws Exception {
        // The guest registers first and the admin last, so the invitation below goes out under the
        // admin's tokens.
        LoginEntity.DataBean guest = signIn(server, ctx, "13800000016");
        LoginEntity.DataBean admin = signIn(server, ctx, "13800000015");
        ApiService.newInstance(ctx).invitationMember(new com.zendavo.nulleLibrary.net.head.InvitationMemberHeader(
                ctx, "13800000016", admin.getCurrent_family_id(), "小李", "")).execute();

        // Only usercode and accessToken are switched to the guest; the other keys still hold the
        // admin's values.
        SP_Utils.saveString("usercode", guest.getId());
        SP_Utils.saveString("accessToken", guest.getAccess());
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("家庭邀请", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("13800000015邀请您加入家庭我的家", text(list.getChildAt(0), R.id.tv_content));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        signIn(server, ctx, "13800000017");
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // no text: refused on the screen
        screen.findViewById(R.id.rl_commit).performClick();
        assertEquals("请输入描述内容", ShadowToast.getTextOfLatestToast());

        // Picking feed_jy is recorded by the server as type "3", and checking cb_even is recorded
        // as radio "1".
        screen.findViewById(R.id.feed_jy).performClick();
        ((EditText) screen.findViewById(R.id.feed_et)).setText("希望支持定时开关");
        screen.findViewById(R.id.cb_even).performClick();
        screen.findViewById(R.id.rl_commit).performClick();
        waitFor(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // server.feedbacks() holds the received forms; index 0 is the only form this test sends.
        assertEquals("3", server.feedbacks().get(0).get("type"));
        assertEquals("希望支持定时开关", server.feedbacks().get(0).get("content"));
        assertEquals("1", server.feedbacks().get(0).get("radio"));
    }

    @Test
    public void aboutShowsTheVersionSharesAndOpensFeedback() throws Exception {
        // No sign-in is needed for this screen.
        AboutUserActivity screen = Robolectric.buildActivity(AboutUserActivity.class).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.user_version)).getText().toString().startsWith("版本号:"));

        screen.findViewById(R.id.user_share).performClick();
        // The cast throws ClassCastException if the share action shows anything other than an
        // AlertDialog.
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertEquals("示例应用", shadowOf(share).getTitle().toString());

        screen.findViewById(R.id.user_feed).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skinDownloadFailsOfflineAndDefaultIsRestored() throws Exception {
        SkinMainActivity screen = Robolectric.buildActivity(SkinMainActivity.class).setup().get();
        // The first toast appears at once; the failure toast comes only after the download
        // attempt, hence the waitFor.
        screen.findViewById(R.id.black_skin).performClick();
        assertEquals("正在切换中", ShadowToast.getTextOfLatestToast());
        // the skin server can't be reached here
        waitFor(() -> "切换失败".equals(ShadowToast.getTextOfLatestToast()));

        screen.findViewById(R.id.re_skin).performClick();
        // re_skin restores the default skin, which leaves no skin path set.
        assertNull(SkinManager.getInstance().getSkinPath());
    }
}
