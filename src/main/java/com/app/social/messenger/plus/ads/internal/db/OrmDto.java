/*
 * Empty Serializable base that gives ORM entity classes such as TabGgcl a common supertype.
 */
package com.app.social.messenger.plus.ads.internal.db;

import java.io.Serializable;

public class OrmDto implements Serializable {

	private static final long serialVersionUID = 1L;

}
