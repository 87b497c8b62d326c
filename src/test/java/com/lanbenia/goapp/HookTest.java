/*
 * Tests the media provider hook, which rewrites the _data path an app copy sees on external
 * storage into a real location under the app's files directory, both in inserts and in query
 * results. A last test covers a threading helper from the ad library. The nested Provider keeps
 * the last insert and answers every query with preset rows. Each test calls the hook with a
 * MethodBox wrapping the provider's own method, then reads what reached the provider or what came
 * back.
 */
package com.lanbenia.goapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import app.adsdk.component.base.thread.RunnableTask;

import com.bytedance.sdk.openadsdk.thread.ThreadUtils;
import com.elrozo.virtual.client.hook.base.MethodBox;
import com.elrozo.virtual.client.hook.providers.MediaProviderHook;
import com.elrozo.virtual.client.hook.providers.QueryRedirectCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HookTest {
    /** The media provider behind the hook: keeps what is inserted, answers queries with its rows. */
    public static class Provider extends ContentProvider {
        /**
         * The last values passed to insert, read back by the insert helper.
         */
        ContentValues inserted;
        /**
         * Returned as is from every query; null makes the hook's query return null.
         */
        Cursor rows;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return rows;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            return uri;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Provider provider = new Provider();
    /**
     * The hook wraps this same Provider, so its calls land on fields the test can read.
     */
    private final MediaProviderHook hook = new MediaProviderHook(provider);
    /**
     * The path as an app copy sees it; realPath, under sdcard in the files directory, is where the
     * hook must send it.
     */
    private final String path = Environment.getExternalStorageDirectory().getPath() + "/Music/a.mp3";
    private final String realPath =
            new File(RuntimeEnvironment.getApplication().getFilesDir(), "sdcard/Music/a.mp3").getPath();

    private Object insert(Uri uri, Object data) throws Exception {
        ContentValues values = new ContentValues();
        // Only strings and integers are put; null leaves _data unset, so the provider receives no
        // value.
        if (data instanceof String) values.put("_data", (String) data);
        if (data instanceof Integer) values.put("_data", (Integer) data);
        MethodBox box = new MethodBox(ContentProvider.class.getMethod("insert", Uri.class, ContentValues.class),
                provider, new Object[] {uri, values});
        // The hook hands back the provider's result unchanged, here the uri that Provider echoes.
        assertEquals(uri, hook.insert(box, uri, values));
        return provider.inserted.get("_data");
    }

    @Test
    public void audioInsertsHandTheProviderTheRealPlaceOfTheirData() throws Exception {
        assertEquals(realPath, insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, path));
        assertEquals(realPath, insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, path));
        // A path outside external storage passes through unchanged.
        assertEquals("/data/local/a.mp3", insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "/data/local/a.mp3"));
        // Only audio uris are rewritten; an image insert keeps the visible path.
        assertEquals(path, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path));
        // A non-string value passes through as is, and a missing one stays missing.
        assertEquals(5, insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 5));
        assertEquals(null, insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null));
    }

    private Cursor hookQuery() throws Exception {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        MethodBox box = new MethodBox(ContentProvider.class.getMethod("query", Uri.class, String[].class,
                String.class, String[].class, String.class), provider, new Object[] {uri, null, null, null, null});
        // Returns the hook's cursor directly, so a null from the provider can be checked.
        return hook.query(box, uri, null, null, null, null, null);
    }

    private Cursor query(String... columns) throws Exception {
        MatrixCursor rows = new MatrixCursor(columns);
        // One row of title then data; the second column's name decides whether the hook rewrites
        // it.
        rows.addRow(new Object[] {"song", path});
        provider.rows = rows;
        Cursor cursor = hookQuery();
        // The hook must wrap the provider's cursor, rewriting values as they are read.
        assertTrue(cursor instanceof QueryRedirectCursor);
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void queriesReadDataAtItsRealPlaceGrowingTheBuffer() throws Exception {
        Cursor cursor = query("title", "_data");
        assertEquals(realPath, cursor.getString(1));
        assertEquals("song", cursor.getString(0));
        // Eight chars cannot hold the real path, so copyStringToBuffer must grow the array and
        // still copy the whole path.
        CharArrayBuffer buffer = new CharArrayBuffer(8);
        cursor.copyStringToBuffer(1, buffer);
        assertEquals(realPath, new String(buffer.data, 0, buffer.sizeCopied));
        CharArrayBuffer large = new CharArrayBuffer(512);
        char[] data = large.data;
        cursor.copyStringToBuffer(1, large);
        // A buffer that is big enough keeps its own array.
        assertTrue(data == large.data);
        assertEquals(realPath, new String(large.data, 0, large.sizeCopied));

        // A column not named _data keeps the visible path.
        assertEquals(path, query("title", "path").getString(1));
        provider.rows = null;
        // With no rows from the provider, the hook returns null instead of a wrapper.
        assertNull(hookQuery());
    }

    @Test
    public void runOnMainThreadRunsAtOnceOnTheMainThreadAndPostsFromElsewhere() throws Exception {
        List<String> ran = new ArrayList<>();
        RunnableTask task = new RunnableTask() {
            public void run() {
                ran.add(Thread.currentThread().getName());
            }
        };
        // Called on the test's main thread, the task runs at once.
        ThreadUtils.runOnMainThread(task);
        assertEquals(1, ran.size());
        Thread worker = new Thread(() -> ThreadUtils.runOnMainThread(task), "worker");
        worker.start();
        worker.join();
        // From another thread the task is only posted, so it runs once the main looper is idled,
        // on the main thread.
        assertEquals(1, ran.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread().getName(), ran.get(1));
    }
}
