/*
 * Intercepts media provider calls. Inserts into the audio media tables have their _data path
 * passed through NativeEngine.getEscapePath before being forwarded to the base provider. Every
 * query result comes back wrapped in QueryRedirectCursor, so reads of _data go through the same
 * rewriting.
 */
package com.elrozo.virtual.client.hook.providers;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.elrozo.virtual.client.NativeEngine;
import com.elrozo.virtual.client.hook.base.MethodBox;

import java.lang.reflect.InvocationTargetException;

public class MediaProviderHook extends ProviderHook {

	private static final String COLUMN_NAME = "_data";

	public MediaProviderHook(Object base) {
		super(base);
	}

	@Override
	public Uri insert(MethodBox box, Uri uri, ContentValues values) throws InvocationTargetException {
		// Only an insert into the internal or external audio media table has its path rewritten;
		// any other URI reaches the base provider with its values untouched.
		if ((MediaStore.Audio.Media.INTERNAL_CONTENT_URI.equals(uri)
				|| MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(uri))
				&& !MediaStore.Video.Media.INTERNAL_CONTENT_URI.equals(uri)
				&& !MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(uri)
				&& !MediaStore.Images.Media.INTERNAL_CONTENT_URI.equals(uri)
				&& !MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
			Object pathObj = values.get(COLUMN_NAME);
			// A missing _data entry or a non-string value is left as it is, so values.put only
			// ever replaces an existing string path.
			if (pathObj instanceof String) {
				String path = (String) pathObj;
				String escapePath = NativeEngine.getEscapePath(path);
				values.put(COLUMN_NAME, escapePath);
			}
		}
		return super.insert(box, uri, values);
	}

	@Override
	public Cursor query(MethodBox box, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, Bundle queryArgs) throws InvocationTargetException {
		Cursor cursor = super.query(box, uri, projection, selection, selectionArgs, sortOrder, queryArgs);
		// Every query result is wrapped, whatever the URI, so reads of _data return the escaped
		// path. A provider that answers with no cursor gets null passed back.
		return cursor == null ? null : new QueryRedirectCursor(cursor, COLUMN_NAME);
	}

}
