/*
 * Stores and reads tab_ggcl rows through ORMLite. Values go in and come out as GgclBean copies, so
 * callers never hold TabGgcl entities. Rows are written by primary key, read by position, partner
 * and style, and can be cleared all at once. Each method catches the database exception, prints it
 * and returns a fallback (nothing, null, an empty list or zero) instead of throwing.
 */
package com.app.social.messenger.plus.ads.internal.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DaoGgcl extends BaseDaoImpl<TabGgcl, String> {

	public DaoGgcl(Class<TabGgcl> clazz) throws SQLException {
		super(clazz);
	}

	public DaoGgcl(ConnectionSource connectionSource, Class<TabGgcl> clazz) throws SQLException {
		super(connectionSource, clazz);
	}

	public DaoGgcl(ConnectionSource connectionSource, DatabaseTableConfig<TabGgcl> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * Upsert keyed on GgclBean.key: createOrUpdate inserts when no row has that key and otherwise
	 * overwrites every column of the existing row. A null item is ignored.
	 */
	public void insert(GgclBean item) {

		if (item != null) {
			try {
				TabGgcl target = new TabGgcl(item);
				createOrUpdate(target);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the tag of a row matching all three values, or null when nothing matches or the
	 * query fails. The argument order here is position, style, partner, while the GgclBean
	 * constructor takes position, partner, style.
	 */
	public String getTag(int pos, int style, int partner) {
		String tag = null;
		try {
			QueryBuilder<TabGgcl, String> queryBuilder = queryBuilder();
			Where<TabGgcl, String> where = queryBuilder.where();

			where.eq(TabGgcl.FIELD_POSITION, pos).and();
			where.eq(TabGgcl.FIELD_PARTNER, partner).and();
			where.eq(TabGgcl.FIELD_STYLE, style);

			List<TabGgcl> listMatchedItems = queryBuilder.query();
			Iterator<TabGgcl> iter = listMatchedItems.iterator();
			GgclBean item;
			// Only the first returned row is read; the query sets no ordering.
			if (iter.hasNext()) {
				TabGgcl target = iter.next();
				item = new GgclBean(target);
				tag = item.tag;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return tag;
	}

	/**
	 * Returns every row for one position, sorted by priority ascending (the true in orderBy), so
	 * the lowest priority value comes first. On failure the list is empty, never null.
	 */
	public ArrayList<GgclBean> getGgclListByPriority(int pos) {
		ArrayList<GgclBean> result = new ArrayList<GgclBean>();
		try {
			QueryBuilder<TabGgcl, String> queryBuilder = queryBuilder().orderBy(
					TabGgcl.FIELD_PRIORITY, true);
			queryBuilder.where().eq(TabGgcl.FIELD_POSITION, pos);

			List<TabGgcl> listMatchedItems = queryBuilder.query();
			for (TabGgcl source : listMatchedItems) {
				result.add(new GgclBean(source));
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The delete builder has no where clause, so every row in the table is removed. Returns the
	 * count deleted, or 0 when an exception is caught.
	 */
	public int delTabGgcl() {
		int deleted = 0;
		try {
			DeleteBuilder<TabGgcl, String> delBuilder = deleteBuilder();
			deleted = delBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deleted;
	}
}
