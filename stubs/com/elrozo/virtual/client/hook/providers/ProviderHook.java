/*
 * Stand-in for the app-virtualization engine, which can't be had (native code that runs other apps).
 * It keeps the real bookkeeping of what is installed for which virtual user, and runs an app
 * through the phone's own launch activity of its package.
 */
package com.elrozo.virtual.client.hook.providers;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.elrozo.virtual.client.hook.base.MethodBox;

import java.lang.reflect.InvocationTargetException;

/** A hook on a content provider: by default each call goes through to the provider unchanged. */
public class ProviderHook {
    public final Object base;

    public ProviderHook(Object base) {
        this.base = base;
    }

    public Uri insert(MethodBox box, Uri uri, ContentValues values) throws InvocationTargetException {
        return box.call();
    }

    public Cursor query(MethodBox box, Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder, Bundle queryArgs) throws InvocationTargetException {
        return box.call();
    }
}
