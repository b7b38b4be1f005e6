/*
 * Robolectric tests for several uni plugins and helpers: video view sizing, interaction dialogs
 * and toasts, P2P album transfer, vibration, the audio recorder, sharing and scoped storage. Each
 * test starts with the application initialised and a started plain Activity, which context wraps
 * as the plugin host. Success and failure callbacks both append to results, so the tests check
 * outcomes by position and count. Work that finishes on other threads is waited for with
 * Backend.await; dialog work is pushed through by idling the main looper.
 */
package com.tuya.smart.plugin;

import static com.elvolio.supermarket.Backend.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.os.vibrator.StepSegment;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.elvolio.supermarket.base.MyApplication;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.android.universal.base.TYUniContext;
import com.tuya.android.universal.base.TYUniExtraEnv;
import com.tuya.android.universal.base.TYUniWindowEnv;
import com.tuya.smart.plugin.tyunicode.bean.TYUniPluginError;
import com.tuya.smart.plugin.tyunidlvideomanager.videoplayer.GZLTextureView;
import com.tuya.smart.plugin.tyuniinteractionmanager.TYUniInteractionManager;
import com.tuya.smart.plugin.tyuniinteractionmanager.bean.ActionSheet;
import com.tuya.smart.plugin.tyuniinteractionmanager.bean.LoadingBean;
import com.tuya.smart.plugin.tyuniinteractionmanager.bean.ModalBean;
import com.tuya.smart.plugin.tyuniinteractionmanager.bean.ToastBean;
import com.tuya.smart.plugin.tyunip2pfilemanager.bean.TuyaP2PAlbumFileIndexs;
import com.tuya.smart.plugin.tyunip2pfilemanager.p2p.TuyaP2pFileTransProxy;
import com.tuya.smart.plugin.tyuniphonevibratemanager.utils.TYPhoneVibrateUtils;
import com.tuya.smart.plugin.tyunirecordingmanager.utils.TYRecorder;
import com.tuya.smart.plugin.tyunisharemanager.TYUniShareManager;
import com.tuya.smart.plugin.tyunisharemanager.bean.ShareChannelResponse;
import com.tuya.smart.plugin.tyunisharemanager.bean.ShareInformationBean;
import com.tuya.smart.plugin.tyunistoragemanager.utils.TYStorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import kotlin.Unit;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UniPluginsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    /**
     * A copy-on-write list, so callbacks can append from other threads while the test reads it.
     */
    private final List<TYPluginResult> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        MyApplication.init((MyApplication) app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Wraps the activity with an env id. Storage instances are looked up by this context, and a
     * new context with the same id yields the same instance.
     */
    private TYUniContext context(String envId) {
        return new TYUniContext(activity, new TYUniExtraEnv(envId), new TYUniWindowEnv(0));
    }

    /**
     * Measures with EXACTLY specs for both sides and returns what the view chose. The view may
     * pick a size other than the spec, which is the point of these checks.
     */
    private static int[] measure(GZLTextureView view, int width, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    @Test
    public void videoViewKeepsTheVideosAspectRatioWhenOneSideChangesAndWhenTurned() {
        GZLTextureView view = new GZLTextureView(app);
        view.adaptVideoSize(1920, 1080);
        // A 1920x1080 video in a 1080x1080 box keeps the width: 1080*1080/1920 = 607.5, truncated
        // to 607. A 1440x1080 video gives 1080*1080/1440 = 810. Turned 90 degrees in 1080x1920,
        // the video shows 1080 wide and 1440 tall, so the unrotated view measures 1440x1080.
        assertArrayEquals(new int[]{1080, 607}, measure(view, 1080, 1080));
        view.adaptVideoSize(1440, 1080);
        assertArrayEquals(new int[]{1080, 810}, measure(view, 1080, 1080));
        view.setRotation(90f);
        assertArrayEquals(new int[]{1440, 1080}, measure(view, 1080, 1920));
    }

    @Test
    public void interactionShowsToastModalLoadingAndActionSheetAndAnswers() {
        TYUniInteractionManager plugin = new TYUniInteractionManager(context("e1"));
        ToastBean toast = new ToastBean();
        toast.title = "Saved";
        toast.icon = "success";
        plugin.showToast(toast, results::add, results::add);
        // The toast only appears once the main looper runs the work the plugin posted.
        ShadowLooper.idleMainLooper();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        ModalBean modal = new ModalBean();
        modal.title = "Delete?";
        modal.confirmText = "OK";
        modal.cancelText = "No";
        modal.cancelColor = "#FF0000";
        modal.showCancel = true;
        plugin.showModal(modal, r -> results.add(r), results::add);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the negative (cancel) button answers the modal, and results index 1 later
        // carries cancel = true.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        LoadingBean loading = new LoadingBean();
        loading.title = "Wait";
        plugin.showLoading(loading, results::add, results::add);
        ShadowLooper.idleMainLooper();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        plugin.hideLoading(results::add, results::add);
        ShadowLooper.idleMainLooper();
        assertFalse(spinner.isShowing());

        ActionSheet sheet = new ActionSheet();
        sheet.itemList = Arrays.asList("Camera", "Album");
        // An unparseable item colour must not stop the sheet from showing or answering.
        sheet.itemColor = "bad colour";
        plugin.showActionSheet(sheet, r -> results.add(r), results::add);
        ShadowLooper.idleMainLooper();
        Dialog sheetDialog = ShadowDialog.getLatestDialog();
        // "Album" is item 1 of itemList, so the answer at results index 4 must have tapIndex 1.
        ArrayListFinder.find(sheetDialog.getWindow().getDecorView(), "Album").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheetDialog.isShowing());

        // The five successes, in order, are toast, modal, showLoading, hideLoading and the action
        // sheet.
        assertEquals(5, results.size());
        for (TYPluginResult r : results) {
            assertTrue(r.success);
        }
        assertTrue(((com.tuya.smart.plugin.tyuniinteractionmanager.bean.ModalCallback) results.get(1).data).cancel);
        assertEquals(1, ((com.tuya.smart.plugin.tyuniinteractionmanager.bean.ActionSheetCallback) results.get(4).data).tapIndex);

        // Once the activity is finishing, showToast fails at once, with no looper idle needed. The
        // error code is the numeric ACTIVITY_IS_INVALID code as a string.
        activity.finish();
        plugin.showToast(toast, results::add, results::add);
        TYPluginResult failed = results.get(5);
        assertFalse(failed.success);
        assertEquals(String.valueOf(TYUniPluginError.ACTIVITY_IS_INVALID.getCode()), failed.errorCode);
    }

    /** Finds the view showing a text in a view tree. */
    private static final class ArrayListFinder {
        /**
         * Depth-first search returning the first TextView whose text equals the string, or null.
         * contentEquals compares against any CharSequence, including spanned text.
         */
        static View find(View view, String text) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
            if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = find(group.getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }

    @Test
    public void p2pAlbumUploadsQueriesAndDownloadsThroughTheDevice() throws Exception {
        File phone = Files.createTempDirectory("phone").toFile();
        Files.write(new File(phone, "a.jpg").toPath(), new byte[10000]);
        TuyaP2pFileTransProxy proxy = new TuyaP2pFileTransProxy("cam-21", 1);
        AtomicReference<String> failure = new AtomicReference<>();
        // Before connect, a query fails at once with code -1 and "invoke fail".
        proxy.queryAlbumFile("ipc", a -> Unit.INSTANCE, (code, msg) -> unit(() -> failure.set(code + " " + msg)));
        assertEquals("-1 invoke fail", failure.get());

        // connect and the upload of a.jpg from the temp directory both return 0. After that, the
        // album query must list that one 10000-byte file.
        assertEquals(0, proxy.connect("u", "p", "t", "", false, "trace"));
        assertEquals(0, proxy.startUploadFiles("ipc", phone.getPath(), "a.jpg", null));
        AtomicReference<TuyaP2PAlbumFileIndexs> album = new AtomicReference<>();
        proxy.queryAlbumFile("ipc", a -> unit(() -> album.set(a)), (code, msg) -> unit(() -> failure.set(msg)));
        await(() -> album.get() != null);
        assertEquals(1, album.get().count);
        assertEquals("a.jpg", album.get().items.get(0).filename);
        assertEquals(10000, album.get().items.get(0).size);

        File out = Files.createTempDirectory("download").toFile();
        List<String> finished = new CopyOnWriteArrayList<>();
        AtomicInteger progress = new AtomicInteger();
        // The finished callback receives f + i. A good download yields "a.jpg0" and then "-1",
        // which the test waits for as the end of the batch. Progress must reach 100, and the file
        // must arrive at full length.
        proxy.startDownloadFiles("ipc", out.getPath(), "{\"files\":[\"a.jpg\"]}", (p, f) -> unit(() -> progress.set(p.intValue())),
                total -> Unit.INSTANCE, (f, i) -> unit(() -> finished.add(f + i)), null, null);
        await(() -> finished.contains("-1"));
        assertEquals(Arrays.asList("a.jpg0", "-1"), finished);
        assertEquals(100, progress.get());
        assertEquals(10000, new File(out, "a.jpg").length());

        List<String> failed = new CopyOnWriteArrayList<>();
        // A missing file reports "-3 download fail: gone.jpg" through the failure callback and
        // still adds a single "-1" to finished.
        proxy.startDownloadFiles("ipc", out.getPath(), "{\"files\":[\"gone.jpg\"]}", (p, f) -> Unit.INSTANCE, total -> Unit.INSTANCE,
                (f, i) -> unit(() -> finished.add(f + i)), null, (code, msg) -> unit(() -> failed.add(code + " " + msg)));
        await(() -> finished.size() > 2);
        assertEquals(Arrays.asList("a.jpg0", "-1", "-1"), finished);
        assertEquals(Collections.singletonList("-3 download fail: gone.jpg"), failed);
    }

    /**
     * Adapts a Runnable to the Kotlin function types, which must return Unit.
     */
    private static Unit unit(Runnable r) {
        r.run();
        return Unit.INSTANCE;
    }

    @Test
    public void vibrationRunsForTheGivenTimeWithOrWithoutAStrength() {
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // "heavy" must give full amplitude 1 for 120 ms. The call without a strength must still
        // set the duration, here 40 ms.
        TYPhoneVibrateUtils.vibrate(app, "heavy", 120);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(120, shadowOf(vibrator).getMilliseconds());
        assertEquals(1F, ((StepSegment) Segments.last().get(0)).getAmplitude(), 0F);
        TYPhoneVibrateUtils.vibrate(app, 40);
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
    }

    /** The segments of the last vibration, as Robolectric keeps them. */
    private static final class Segments extends ShadowVibrator {
        /**
         * Subclassing only gives access to the protected static list of the last vibration's
         * segments; no instance is created.
         */
        static List<Object> last() {
            return vibrationEffectSegments;
        }
    }

    @Test
    public void recorderHandsMicrophoneSamplesToTheListenerUntilPausedAndAgainAfterResume() throws Exception {
        // Every read fills the requested range with 7 and reports it as fully read, so each buffer
        // the listener gets starts with 7.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 7);
                return sizeInShorts;
            }
        });
        TYRecorder recorder = new TYRecorder(10);
        AtomicInteger buffers = new AtomicInteger();
        AtomicInteger sample = new AtomicInteger();
        recorder.setRecordListener(data -> {
            sample.set(data[0]);
            buffers.incrementAndGet();
        });
        recorder.resume();
        await(() -> buffers.get() >= 3);
        assertEquals(7, sample.get());
        // The 50 ms sleep lets any buffer already in flight arrive. After it, the count must not
        // move for another 100 ms while paused.
        recorder.pause();
        Thread.sleep(50);
        int paused = buffers.get();
        Thread.sleep(100);
        assertEquals(paused, buffers.get());
        recorder.resume();
        await(() -> buffers.get() > paused + 2);
        recorder.release();
        // The audio source is static Robolectric state, so it is cleared for later tests.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void shareSendsTextAndLinksToTheChosenAppAndListsChannels() {
        TYUniShareManager plugin = new TYUniShareManager(context("e1"));
        ShareInformationBean web = new ShareInformationBean();
        // "More" goes through the system chooser. The text sent is the message, a newline and the
        // page URL.
        web.type = "More";
        web.contentType = "web";
        web.message = "Look";
        web.webPageUrl = "http://example.invalid/page";
        plugin.share(web, results::add, results::add);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Look\nhttp://example.invalid/page", send.getStringExtra(Intent.EXTRA_TEXT));

        ShareInformationBean image = new ShareInformationBean();
        image.type = "WeChat";
        image.contentType = "image";
        // Without imagePath the share fails with a message starting "imagePath is necessary". With
        // a path, the "WeChat" share fails with error code "not_installed".
        plugin.share(image, results::add, results::add);
        image.imagePath = "/nowhere.png";
        plugin.share(image, results::add, results::add);

        AtomicReference<TYPluginResult<ShareChannelResponse>> channels = new AtomicReference<>();
        // Only "More" is listed, the one channel usable here.
        plugin.getShareChannelList(channels::set, results::add);

        assertTrue(results.get(0).success);
        assertTrue(results.get(1).errorMsg.startsWith("imagePath is necessary"));
        assertEquals("not_installed", results.get(2).errorCode);
        assertEquals(Collections.singletonList("More"), channels.get().data.shareChannelList);
    }

    @Test
    public void storageKeepsScopedValuesFallsBackToGlobalAndClearsBoth() {
        TYStorageUtils storage = TYStorageUtils.getInstance(context("storage-21"));
        // A value put under this context is read back, and it counts toward actualSize.
        assertTrue(storage.put("k", "v"));
        assertEquals("v", storage.getString("k"));
        assertTrue(storage.actualSize() > 0);
        // Writes into the global "ty_uni_key_cache" store directly. A key missing from the scoped
        // store falls back to it, and clear() empties both.
        new com.tuya.smart.android.base.mmkv.manager.MMKVManager(app, "ty_uni_key_cache").putString("g", "global");
        assertEquals("global", storage.getString("g"));
        assertEquals("def", storage.getString("missing", "def"));
        storage.clear();
        assertNull(storage.getString("k"));
        assertNull(storage.getString("g"));
        assertTrue(TYStorageUtils.getInstance(context("storage-21")) == storage);
    }
}
