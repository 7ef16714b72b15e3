/*
 * ORMLite entity for the tab_ggcl table. The string key is the primary id; tag, position, style,
 * partner and priority are stored as columns. DaoGgcl uses the column-name constants to build its
 * queries, and daoClass makes ORMLite return a DaoGgcl for this entity. Values are copied in from
 * a GgclBean before writing and copied back out after reading.
 */
package com.app.social.messenger.plus.ads.internal.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = TabGgcl.TABLE_NAME, daoClass = DaoGgcl.class)
public class TabGgcl extends OrmDto {

	protected static final String TABLE_NAME = "tab_ggcl";

	private static final long serialVersionUID = 2618376469093458290L;

	// fields

	public static final String FIELD_KEY = "field_key";// primary
	public static final String FIELD_TAG = "field_tag";// 广告tag值
	public static final String FIELD_POSITION = "field_position";// 广告位置
	public static final String FIELD_STYLE = "field_style";// 广告类型
	public static final String FIELD_PARTNER = "field_partner";// 合作方
	public static final String FIELD_PRIORITY = "field_priority";// 优先级

	/**
	 * id = true makes key the primary key that createOrUpdate matches on, so two beans with the
	 * same key overwrite one another.
	 */
	@DatabaseField(columnName = FIELD_KEY, dataType = DataType.STRING, id = true)
	public String key;

	@DatabaseField(columnName = FIELD_TAG, dataType = DataType.STRING)
	public String tag;

	@DatabaseField(columnName = FIELD_POSITION, dataType = DataType.INTEGER)
	public int position;

	@DatabaseField(columnName = FIELD_STYLE, dataType = DataType.INTEGER)
	public int style;

	@DatabaseField(columnName = FIELD_PARTNER, dataType = DataType.INTEGER)
	public int partner;

	@DatabaseField(columnName = FIELD_PRIORITY, dataType = DataType.INTEGER)
	public int priority;

	/**
	 * ORMLite uses the no-argument constructor to build instances when it reads rows.
	 */
	public TabGgcl() {
		super();
	}

	public TabGgcl(GgclBean item) {
		this();
		// A null bean yields a row with null key and tag and zero ints.
		if (item != null) {
			key = item.key;
			tag = item.tag;
			position = item.position;
			style = item.style;
			partner = item.partner;
			priority = item.priority;
		}
	}
}
