package com.elrozo.virtual.client.hook.providers;

import android.database.CharArrayBuffer;
import android.database.CrossProcessCursorWrapper;
import android.database.Cursor;

import com.elrozo.virtual.client.NativeEngine;

public class QueryRedirectCursor extends CrossProcessCursorWrapper {

	/**
	 * This is -1 when the cursor has no such column, and then no column is rewritten.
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
		// This calls the overridden getString, so the text copied below is already escaped.
		String value = getString(columnIndex);
		if (value == null) {
			super.copyStringToBuffer(columnIndex, buffer);
			return;
		}
		char[] chars = value.toCharArray();
		// Values longer than buffer.data are cut to its length. The buffer is never grown.
		int len = Math.min(chars.length, buffer.data.length);
		System.arraycopy(chars, 0, buffer.data, 0, len);
		buffer.sizeCopied = len;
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
