/*
 * Wraps a cursor so that one named column, _data when used by MediaProviderHook, reads back
 * through NativeEngine.getEscapePath. getString does the rewrite, and copyStringToBuffer reuses
 * it.
 */
package com.elrozo.virtual.client.hook.providers;

import android.database.CharArrayBuffer;
import android.database.CrossProcessCursorWrapper;
import android.database.Cursor;

import com.elrozo.virtual.client.NativeEngine;

public class QueryRedirectCursor extends CrossProcessCursorWrapper {

	/**
	 * Index of the redirected column, fixed at construction; getColumnIndex gives -1 when the
	 * column is absent, and then no index matches and nothing is rewritten.
	 */
	private int dataIndex;

	public QueryRedirectCursor(Cursor cursor, String dataColumn) {
		super(cursor);
		dataIndex = cursor.getColumnIndex(dataColumn);
	}

	@Override
	public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
		if (columnIndex < 0 || columnIndex != dataIndex || buffer == null) {
			super.copyStringToBuffer(columnIndex, buffer);
			return;
		}
		// Going through the overridden getString makes the buffer receive the escaped path; for a
		// 12-char value and an 8-char buffer.data, a new 12-char array is made and sizeCopied
		// becomes 12.
		String value = getString(columnIndex);
		if (value == null) {
			super.copyStringToBuffer(columnIndex, buffer);
			return;
		}
		char[] chars = value.toCharArray();
		// A missing or too small buffer.data is replaced by a new array that holds the whole value.
		if (buffer.data == null || buffer.data.length < chars.length) {
			buffer.data = new char[chars.length];
		}
		System.arraycopy(chars, 0, buffer.data, 0, chars.length);
		buffer.sizeCopied = chars.length;
	}

	@Override
	public String getString(int columnIndex) {
		String path = super.getString(columnIndex);
		if (columnIndex < 0 || columnIndex != dataIndex) {
			return path;
		}
		return NativeEngine.getEscapePath(path);
	}

}
