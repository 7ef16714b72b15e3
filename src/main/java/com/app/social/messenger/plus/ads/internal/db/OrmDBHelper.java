/*
 * Process-wide ORMLite SQLite helper for ads.db, which holds the tab_ggcl table. getHelper lazily
 * creates one shared instance and counts callers in usageCounter. close decrements that count and
 * tears down the connection, the cached DAO and the shared instance only when the count reaches
 * zero, so each getHelper call is meant to be paired with one close. Any schema version change
 * drops the table and recreates it, discarding the stored rows.
 */
package com.app.social.messenger.plus.ads.internal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.social.messenger.plus.App;
import com.app.social.messenger.plus.R;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class OrmDBHelper extends OrmLiteSqliteOpenHelper {

	private static final String TAG = "loaddb";
	private static final String DATABASE_NAME = "ads.db";
	private static final int DATABASE_VERSION = 4;

	/**
	 * Number of getHelper calls not yet matched by close; shared by the static accessors and
	 * close.
	 */
	private static final AtomicInteger usageCounter = new AtomicInteger(0);
	private static OrmDBHelper helper = null;

	/**
	 * DAO cached by getGgclDao and cleared when the database actually closes.
	 */
	private DaoGgcl daoGgcl = null;

	/**
	 * 获得 OrmDBHelper
	 */
	public static OrmDBHelper getHelper() {
		return getHelper(App.appContext);
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance. Every call increments
	 * the count, including calls that reuse an existing instance.
	 */
	public synchronized static OrmDBHelper getHelper(Context context) {
		if (helper == null) {
			helper = new OrmDBHelper(context);
		}
		usageCounter.incrementAndGet();
		return helper;
	}

	/**
	 * 释放
	 */
	public synchronized static void release() {
		// Calls close once, which shuts the database only if that brings the count to zero. The
		// static reference is cleared either way, so the next getHelper builds a new instance.
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	/**
	 * 强制释放
	 */
	public synchronized static void forceRelease() {
		if (helper != null) {
			// Forcing the count to 1 makes the following close bring it to zero, which shuts the
			// database whatever the number of outstanding callers.
			usageCounter.set(1);
			helper.close();
		}
	}

	/**
	 * 关闭
	 */
	@Override
	public void close() {
		// Example: two getHelper calls bring the count to 2. The first close leaves it at 1 with
		// the database open; the second reaches 0 and shuts it.
		if (usageCounter.decrementAndGet() == 0) {
			super.close();
			daoGgcl = null;
			helper = null;
		}
	}

	private OrmDBHelper(Context context) {
		// Passes the raw config written by DatabaseConfigUtil, and a null cursor factory so
		// SQLite's default is used.
		super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, TabGgcl.class);
		} catch (SQLException e) {
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
						  int oldVersion, int newVersion) {
		try {
			// ignoreErrors is true, so a missing table does not abort the upgrade before onCreate
			// recreates it. This runs for any old and new version pair.
			TableUtils.dropTable(this.connectionSource, TabGgcl.class, true);
			onCreate(database, connectionSource);
		} catch (Exception e) {

		}
	}

	public DaoGgcl getGgclDao() {
		// Built on first use. getDao yields a DaoGgcl because TabGgcl's @DatabaseTable names
		// DaoGgcl as its daoClass. If the lookup fails, this returns null and the lookup is
		// retried on the next call.
		if (daoGgcl == null) {
			try {
				daoGgcl = getDao(TabGgcl.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return daoGgcl;
	}

}
