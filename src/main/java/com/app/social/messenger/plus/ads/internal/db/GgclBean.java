/*
 * Plain mutable copy of a tab_ggcl row, passed to and returned from DaoGgcl, carrying the same six
 * values as TabGgcl.
 */
package com.app.social.messenger.plus.ads.internal.db;

public class GgclBean {
	public String key;
	public String tag;
	public int position;
	public int style;
	public int partner;
	public int priority;

	/**
	 * Parameters come in the order position, partner, style. The key defaults to "0", so beans
	 * built this way share one primary key unless key is set before insert.
	 */
	public GgclBean(int pos, int par, int sty) {
		key = "0";
		tag = "";
		position = pos;
		style = sty;
		partner = par;
		priority = 0;
	}

	/**
	 * A null row leaves every field at its Java default: null strings and zero ints.
	 */
	public GgclBean(TabGgcl bean) {
		if (bean != null) {
			key = bean.key;
			tag = bean.tag;
			position = bean.position;
			style = bean.style;
			partner = bean.partner;
			priority = bean.priority;
		}
	}

	public GgclBean() {
		key = "0";
		tag = "";
		position = 0;
		style = 0;
		partner = 0;
		priority = 0;
	}

}
