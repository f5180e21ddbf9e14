/*
 * Singleton access to a SQLite messages table, plus a configurable paged query. openDatabase opens
 * or creates the file and makes sure the messages table exists; insert, update and delete then
 * work on that table by MessageID. queryPage instead uses whatever table, columns, selection and
 * order were set beforehand. When a page size is set, it counts matching rows to clamp the page
 * and build a LIMIT clause. openDatabase must run before any other database call, since the
 * database field starts as null.
 */
package com.lantano.parts;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantano.model.Review;

public final class MessageStore {

	/**
	 * Created eagerly; the private constructor keeps this the only instance, so openDatabase
	 * returns the same object it was called on.
	 */
	private static MessageStore instance = new MessageStore();
	/**
	 * 0 fetches one page; 1, set by setForward, fetches every row from the start through the
	 * current page.
	 */
	private int pageDirection = 0;
	private String dbDir = null;
	private String dbName = null;
	private SQLiteDatabase database = null;
	private String tableName = null;

	private String[] columns = null;

	private String selection = null;
	private String[] selectionArgs = null;
	private String orderBy = null;
	private int recordCount = 0;
	private int pageSize = 0;
	/**
	 * Both start at 1; currentPage is reset to 1 whenever it falls outside the range 1 to
	 * pageCount.
	 */
	private int pageCount = 1;
	private int currentPage = 1;

	private MessageStore() {
	}

	public final MessageStore openDatabase(String dir, String filename) {
		dbDir = dir;
		dbName = filename;
		// Opens read-write, creating the file if absent. The path joins dir and filename directly,
		// so dir needs its own trailing separator.
		database = SQLiteDatabase.openDatabase(dbDir + dbName, null,
				SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
		// The store starts empty when no prepared database was copied in.
		database.execSQL("CREATE TABLE IF NOT EXISTS messages (MessageID INTEGER PRIMARY KEY, TimePoint INTEGER,"
				+ " Content TEXT, FromID INTEGER, FromMan TEXT, Upload TEXT, IsReceive TEXT, Loaded TEXT)");
		return MessageStore.getInstance();
	}

	public final void setPageSize(int size) {
		// Negative sizes become 0, which turns paging off in queryPage.
		this.pageSize = size < 0 ? 0 : size;
	}

	public final void setTableName(String name) {
		tableName = name;
	}

	public final void setColumns(String[] columns) {
		this.columns = columns;
	}

	/**
	 * Builds the INSERT by hand, doubling single quotes in the text fields; booleans are stored as
	 * the strings true and false. A null fromName is stored as the text null. Any exception, such
	 * as a duplicate MessageID or a null message, is caught and reported as false.
	 */
	private boolean insertRow(int id, long tp, String message, int fromId,
			String fromName, boolean upload, boolean receive, boolean loaded) {
		boolean ret = false;
		try {
			database.execSQL("INSERT INTO messages VALUES ( " + id + "," + tp
					+ "," + "'" + message.replace("'", "''") + "'," + fromId
					+ "," + "'" + String.valueOf(fromName).replace("'", "''")
					+ "','" + upload + "','" + receive
					+ "','" + loaded + "')");
			ret = true;
		} catch (Exception ex) {
			
		}
		return ret;
	}

	public static MessageStore getInstance() {
		return instance;
	}

	/**
	 * Maps the review fields by position: pinned goes to Upload, visible to IsReceive and deleted
	 * to Loaded.
	 */
	public final boolean insertMessage(Review message) {
		return insertRow(message.id, message.timestamp, message.content, message.fromId,
				message.fromName, message.pinned, message.visible, message.deleted);
	}

	/** Stores a polled message; false when its id is already stored (or the insert fails). */
	public final boolean isNewMessage(Review message) {
		return insertMessage(message);
	}

	public final void setForward() {
		pageDirection = 1;
	}

	public final void deleteMessage(int mid) {
		database.execSQL("DELETE FROM messages WHERE MessageID  = " + mid);
	}

	public final void updateMessage(Review message) {
		int mid = message.id;
		long tp = message.timestamp;
		String msg = message.content;
		boolean lm = message.deleted;

		// Time, the deleted flag and content go in as bound arguments, while the id is appended to
		// the SQL text. The deleted flag is written to Loaded as true or false.
		database.execSQL(
				"update messages set TimePoint = ? ,Loaded = ? ,Content = ? where MessageID ="
						+ mid, new String[] { tp + "", lm + "", msg });
	}

	public final void setSelection(String selection) {
		this.selection = selection;
	}

	public final Cursor queryPage() {
		String limit = null;
		Cursor result = null;
		// With pageSize at 0 the count is skipped and limit stays null, so every matching row is
		// returned.
		if (pageSize > 0) {
			result = database.query(tableName,
					new String[] { "count(*) as recordcount" }, selection,
					selectionArgs, null, null, null, null);
			result.moveToFirst();
			recordCount = result.getInt(result.getColumnIndex("recordcount"));
			result.close();
			// For 45 rows and a page size of 20, 45 % 20 is not 0, so pageCount is 45/20 + 1 = 3;
			// 40 rows give 2, and 0 rows still give 1.
			if (recordCount % pageSize == 0) {
				pageCount = recordCount == 0 ? 1 : recordCount / pageSize;
			} else {
				pageCount = recordCount / pageSize + 1;
			}
			if (currentPage <= 0 || currentPage > pageCount)
				currentPage = 1;
			if (pageDirection == 0) {
				// The LIMIT is written as offset, count: page 3 of size 20 reads "40, 20".
				limit = String.format("%d, %d", pageSize * (currentPage - 1),
						pageSize);
			} else if (pageDirection == 1) {
				// Forward mode keeps the offset at 0 and grows the count, so page 3 reads "0, 60".
				limit = String.format("%d, %d", 0, pageSize * (currentPage));
			}
		}
		result = database.query(tableName, columns, selection, selectionArgs,
				null, null, orderBy, limit);
		return result;
	}

	public final void setOrderBy(String orderByDesc) {
		orderBy = orderByDesc;
	}

}
