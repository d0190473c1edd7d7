/*
 * Drives the profile edit screen under Robolectric, with native graphics so real bitmaps can be
 * drawn and compressed, against the server behind ServerRule. Each test logs in as alice, starts
 * UpdateUserInfoActivity and waits for the loaded sex. choosePortrait then plays the camera and
 * the crop screen before save is pressed. The tests differ in how the save ends: accepted, refused
 * by the server, or finished after the screen was left and destroyed.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.ServerRule;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;
import com.baidu.tieba.togetherhi.presentation.view.activity.UpdateUserInfoActivity;
import com.soundcloud.android.crop.CropImageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.util.Map;

/**
 * Editing one's profile: sex and portrait.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateUserInfoTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Returns the running activity and drops its controller, so a test that must take the screen
     * through later lifecycle steps builds its own.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return rule.start(type, intent).get();
    }

    /**
     * sCache is private and reached by reflection; if the support library renames it, the lookup
     * throws and every test fails here.
     */
    @Before
    public void forgetTheFileProvidersFolders() {
        // FileProvider keeps the folders it resolved in a static cache; each test's app has its own.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Reads alice's profile by her BDUSS straight from the server, past the app, so assertions see
     * what was really stored.
     */
    private JSONObject profileOnServer() throws Exception {
        return new JSONObject(rule.post("http://c.tieba.baidu.com/c/o/client/userProfile", "BDUSS", "BDUSS-ALICE-1001"));
    }

    @Test
    public void sexAndPortraitAreSaved() throws Exception {
        rule.login("alice");
        String oldPortrait = profileOnServer().getString("portrait");
        UpdateUserInfoActivity edit = start(UpdateUserInfoActivity.class,
                UpdateUserInfoActivity.createIntent(RuntimeEnvironment.getApplication()));
        TextView sex = (TextView) edit.findViewById(R.id.et_sex);
        // alice's stored sex loads in as "女"; choosing only after it shows means the "男" checked
        // next comes from the choice and not from the load.
        ServerRule.waitFor(() -> "女".equals(sex.getText().toString()));
        sex.performClick();
        // Entry 0 of the sex dialog is 男, and the label takes it before anything is saved.
        UserCenterTest.choose(0);
        assertEquals("男", sex.getText().toString());

        choosePortrait(edit);

        edit.findViewById(R.id.th_nav_right_txt).performClick();
        ServerRule.waitFor(edit::isFinishing);
        JSONObject profile = profileOnServer();
        assertEquals(1, profile.getInt("user_sex"));
        assertNotEquals(oldPortrait, profile.getString("portrait"));
        String portrait = profile.getString("portrait");
        // The new portrait id must name an image the server really stored, and the application's
        // cached id must catch up to it.
        assertNotNull(rule.server.storedMedia("http://portrait.example/sys/portrait/item/" + portrait));
        ServerRule.waitFor(() -> portrait.equals(AndroidApplication.getInstance().getPortraitId()));
    }

    /** The portrait: the camera writes a photo, the crop screen squares it. */
    private void choosePortrait(UpdateUserInfoActivity edit) throws Exception {
        // Tapping the portrait opens a dialog whose entry 0 leads to the camera, seen as an
        // ACTION_IMAGE_CAPTURE intent started for result.
        edit.findViewById(R.id.image_container).performClick();
        UserCenterTest.choose(0);
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // No camera runs under Robolectric, so the test writes a 400×300 red JPEG into the
        // EXTRA_OUTPUT uri itself; being wider than tall, it gives the square crop something to
        // cut.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (OutputStream out = edit.getContentResolver().openOutputStream(
                (Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Null data, as from a camera that wrote to EXTRA_OUTPUT: the screen has to read the photo
        // from the uri it chose.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        CropImageActivity cropper = start(CropImageActivity.class, crop.intent);
        // the crop frame is made on a background job: done does nothing until it is there
        ServerRule.waitFor(() -> {
            cropper.findViewById(R.id.btn_done).performClick();
            return cropper.isFinishing();
        });
        // Robolectric does not pass one activity's result to another, so the crop's code and
        // intent are handed back by hand.
        shadowOf(edit).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void aRefusedPortraitSaysSoAndClosesTheSpinner() throws Exception {
        rule.login("alice");
        UpdateUserInfoActivity edit = start(UpdateUserInfoActivity.class,
                UpdateUserInfoActivity.createIntent(RuntimeEnvironment.getApplication()));
        ServerRule.waitFor(() -> "女".equals(((TextView) edit.findViewById(R.id.et_sex)).getText().toString()));
        choosePortrait(edit);
        // Armed after choosePortrait so the refusal is kept for the save's setportrait call,
        // answering with code 3 and its message.
        rule.server.failNext("setportrait", "3", "file part is required");
        edit.findViewById(R.id.th_nav_right_txt).performClick();
        // The spinner shows at once on save and must close on the refusal; the failure text comes
        // from the app's own toast layout, and the screen stays open.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ServerRule.waitFor(() -> !loading.isShowing());
        assertEquals(edit.getString(R.string.th_operation_fail), ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.th_comm_toast_text)).getText().toString());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aPortraitSavedAfterTheScreenIsLeftIsKeptQuietly() throws Exception {
        rule.login("alice");
        // Built here instead of through start so the test holds the controller and can pause, stop
        // and destroy the screen mid-upload.
        ActivityController<UpdateUserInfoActivity> controller = Robolectric.buildActivity(UpdateUserInfoActivity.class,
                UpdateUserInfoActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        UpdateUserInfoActivity edit = controller.get();
        String oldPortrait = profileOnServer().getString("portrait");
        ServerRule.waitFor(() -> "女".equals(((TextView) edit.findViewById(R.id.et_sex)).getText().toString()));
        choosePortrait(edit);
        edit.findViewById(R.id.th_nav_right_txt).performClick();
        // Back cancels the spinner, Back again leaves the screen.
        ShadowDialog.getLatestDialog().onBackPressed();
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        controller.pause().stop().destroy();
        // The save must still land after destruction, the server's portrait changing and the
        // application's cached id following it; a failed read ends the test with its cause.
        ServerRule.waitFor(() -> {
            try {
                String portrait = profileOnServer().getString("portrait");
                return !portrait.equals(oldPortrait) && portrait.equals(AndroidApplication.getInstance().getPortraitId());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
