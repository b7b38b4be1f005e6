/*
 * Covers four pieces of module UI under Robolectric, each against a plain activity built in setUp:
 * HomePhonePopup, ImagePreviewAdapter with its zoomable page, the two Fresco subscribers that save
 * a picture, and BaseDiffLayerView. The saving test drives a SimpleDataSource by hand on
 * CallerThreadExecutor, so progress, results and failures reach the subscriber synchronously and
 * the Saved recorder can be checked right after each call. Bytes and Saved are minimal
 * implementations of Fresco's PooledByteBuffer and of IDownloadResult. TestView only exposes the
 * base view's wrapper context and returns no native view.
 */
package com.tuya.smart.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvolio.supermarket.base.MyApplication;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSubscriber;
import com.facebook.datasource.SimpleDataSource;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.android.universal.base.TYUniContext;
import com.tuya.smart.familylist.ui.widget.HomePhonePopup;
import com.tuya.smart.gallery.preview.adapter.ImagePreviewAdapter;
import com.tuya.smart.gallery.preview.tool.download.DownloadPictureSubscriber;
import com.tuya.smart.gallery.preview.tool.download.IDownloadResult;
import com.tuya.smart.gallery.preview.tool.download.LoadOriginalImageSubscriber;
import com.tuya.smart.gallery.preview.widget.draweeview.ZoomableDraweeViewSupport;
import com.tuya.smart.gallerypick.bean.PhotoInfo;
import com.tuya.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView;
import com.tuya.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The family popup, the picture preview and its saving, and the mini-app's native view base. */
@RunWith(RobolectricTestRunner.class)
public class ModuleViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        MyApplication.init((MyApplication) RuntimeEnvironment.getApplication());
        // Popups and preview pages attach to this activity's content view, so it must be fully set
        // up first.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void familyPopupOverlaysTheScreenUntilDismissedOrBack() {
        // show wraps content in a new root view and adds that root under the activity's
        // android.R.id.content; dismiss detaches the root and runs the callback given to show.
        HomePhonePopup popup = new HomePhonePopup(activity);
        FrameLayout content = new FrameLayout(activity);
        // The content needs a child and layout params before it is shown.
        content.addView(new TextView(activity), new FrameLayout.LayoutParams(-1, -2));
        List<String> calls = new ArrayList<>();
        popup.show(content, null, () -> calls.add("dismissed"));
        ViewGroup root = (ViewGroup) content.getParent();
        assertSame(activity.findViewById(android.R.id.content), root.getParent());
        // While shown, the content is raised to elevation 10.
        assertEquals(10F, content.getElevation(), 0F);
        // Showing alone runs no callback; it runs only on dismissal.
        assertEquals(List.of(), calls);
        popup.dismiss();
        assertNull(root.getParent());
        assertEquals(List.of("dismissed"), calls);

        // The same content can be shown again after dismissal. A BACK key sent as down then up
        // dismisses it just as dismiss() does, and only this show's callback runs, so "dismissed"
        // is not repeated.
        popup.show(content, null, () -> calls.add("back"));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(root.getParent());
        assertEquals(List.of("dismissed", "back"), calls);
    }

    @Test
    public void previewPagesShowTheirPicturesAndPassSingleTaps() {
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        // One remote URL and one local path; the page instantiated below is position 1, the local
        // file.
        for (String url : new String[]{"http://example.invalid/a.png", "/sdcard/b.png"}) {
            PhotoInfo photo = new PhotoInfo();
            photo.setOriginalUrl(url);
            photos.add(photo);
        }
        ImagePreviewAdapter adapter = new ImagePreviewAdapter(activity, photos, 3F);
        List<String> taps = new ArrayList<>();
        // The listener is what a single tap on a page's picture reaches.
        adapter.setGalleryViewClickListener(() -> taps.add("tap"));
        FrameLayout pager = new FrameLayout(activity);
        // The pager gets a window by becoming the activity's content, so the page's views can take
        // touch events.
        activity.setContentView(pager);
        View page = (View) adapter.instantiateItem(pager, 1);
        // Each page holds a ZoomableDraweeViewSupport, and instantiating the page already attaches
        // a drawee controller to it.
        ZoomableDraweeViewSupport picture = page.findViewById(com.tuya.smart.gallery.preview.R.id.zd_photo_view);
        assertNotNull(picture.getController());

        // A down and an up at the same point 50 ms apart form a single tap; idling one second lets
        // any delayed single-tap confirmation run before taps is checked.
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("tap"), taps);

        // Removing position 0 drops the remote picture, leaving the local one as the only item.
        adapter.removeItemAtPosition(0);
        assertEquals(1, adapter.getCount());
        assertEquals("/sdcard/b.png", adapter.getData().get(0).getOriginalUrl());
    }

    /** Saving a picture as the preview does: the encoded image (pooled bytes) as Fresco hands it to the subscriber. */
    @Test
    public void savingAPictureWritesItsBytesOrFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The bytes handed to the subscriber; the test checks that the saved file holds exactly
        // these.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Saved download = new Saved();
        SimpleDataSource<CloseableReference<PooledByteBuffer>> source = SimpleDataSource.create();
        // The raw cast attaches the subscriber to the data source whatever its declared type
        // parameter is.
        source.subscribe((DataSubscriber) new DownloadPictureSubscriber(download, "http://example.invalid/pics/kept.png", context),
                CallerThreadExecutor.getInstance());
        // A progress of 0.456 is reported as integer percent 45, so 45.6 is cut down rather than
        // rounded.
        source.setProgress(0.456F);
        assertEquals(45, download.progress);
        // DownloadPictureSubscriber writes into the app's external Downloads directory, named by
        // the URL's last path segment: .../pics/kept.png becomes kept.png.
        source.setResult(CloseableReference.of(new Bytes(bytes)));
        assertEquals(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "kept.png").getPath(), download.path);
        assertArrayEquals(bytes, Files.readAllBytes(new File(download.path).toPath()));

        Saved original = new Saved();
        source = SimpleDataSource.create();
        source.subscribe((DataSubscriber) new LoadOriginalImageSubscriber(original, "http://example.invalid/pics/big.png", context),
                CallerThreadExecutor.getInstance());
        // LoadOriginalImageSubscriber writes into the cache directory instead, so big.png lands at
        // cacheDir/big.png.
        source.setResult(CloseableReference.of(new Bytes(bytes)));
        assertEquals(new File(context.getCacheDir(), "big.png").getPath(), original.path);

        Saved failed = new Saved();
        source = SimpleDataSource.create();
        source.subscribe((DataSubscriber) new DownloadPictureSubscriber(failed, "gone.png", context), CallerThreadExecutor.getInstance());
        // A failed data source reaches onDownloadFailed, and neither path nor progress is set.
        source.setFailure(new IOException("gone"));
        assertTrue(failed.failed);
    }

    /** Pooled bytes held in an array. */
    private static class Bytes implements PooledByteBuffer {
        /**
         * The array that every read indexes into directly.
         */
        private final byte[] data;

        Bytes(byte[] data) {
            this.data = data;
        }

        @Override public int size() { return data.length; }
        @Override public byte read(int offset) { return data[offset]; }
        /**
         * Copies up to length bytes, counting from offset, into buffer at start, and returns how
         * many were copied.
         */
        @Override public int read(int offset, byte[] buffer, int start, int length) {
            // Only the bytes left after offset are copied: with 7 bytes, offset 5 and length 10, n
            // is 2. An offset past the end makes n negative, and arraycopy then throws.
            int n = Math.min(length, data.length - offset);
            System.arraycopy(data, offset, buffer, start, n);
            return n;
        }
        /**
         * No native memory backs this buffer, so there is no pointer to give.
         */
        @Override public long getNativePtr() { throw new UnsupportedOperationException(); }
        @Override public ByteBuffer getByteBuffer() { return ByteBuffer.wrap(data); }
        /**
         * Closing has nothing to free and isClosed stays false, so the reference may be closed any
         * number of times.
         */
        @Override public void close() { }
        @Override public boolean isClosed() { return false; }
    }

    /**
     * Keeps the last value from each callback so the test can assert right after the synchronous
     * delivery.
     */
    private static class Saved implements IDownloadResult {
        int progress;
        String path;
        boolean failed;

        @Override
        public void onDownloadProgress(int progress) {
            this.progress = progress;
        }

        @Override
        public void onDownloadSuccess(String path) {
            this.path = path;
        }

        @Override
        public void onDownloadFailed() {
            failed = true;
        }
    }

    @Test
    public void nativeViewTakesItsContextConfigAndReportsAMissingView() {
        // Built with the activity, the wrapper context's base is that activity; updateContext then
        // swaps the base to the application without replacing the wrapper.
        TestView view = new TestView(new TYUniContext(activity, null, null));
        assertSame(activity, view.context().getBaseContext());
        view.updateContext(RuntimeEnvironment.getApplication());
        assertSame(RuntimeEnvironment.getApplication(), view.context().getBaseContext());
        // The page and view ids set here are read back through getConfig(), where the view id
        // appears as the native view id.
        view.setPageId("page1");
        view.setViewId("map1");
        assertEquals("page1", view.getConfig().getPageId());
        assertEquals("map1", view.getConfig().getNativeViewId());

        List<TYPluginResult<Object>> failures = new ArrayList<>();
        // invoke with no success callback on a view whose getView() returns null reports a failure
        // whose errorMsg starts with "Missing necessary view".
        view.invoke(new InvokeParams(), null, failures::add);
        assertTrue(failures.get(0).errorMsg.startsWith("Missing necessary view"));

        // When the TYUniContext carries no context, the wrapper's base falls back to the
        // application.
        assertSame(RuntimeEnvironment.getApplication(),
                new TestView(new TYUniContext(null, null, null)).context().getBaseContext());
    }

    private static class TestView extends BaseDiffLayerView {
        TestView(TYUniContext context) {
            super(context);
        }

        android.content.MutableContextWrapper context() {
            // Exposes the base class's wrapper context so the test can read its base context.
            return getWrapperContext();
        }

        @Override
        public int getNativeType() {
            return 1;
        }

        @Override
        public View getView() {
            // Returning null is what makes invoke report the missing view.
            return null;
        }
    }
}
