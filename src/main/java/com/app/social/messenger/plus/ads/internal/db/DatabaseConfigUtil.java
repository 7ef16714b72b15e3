/*
 * Build-time tool run through main that writes ORMLite's table configuration for the listed entity
 * classes into ormlite_config.txt in the raw resource folder, which OrmDBHelper loads as
 * R.raw.ormlite_config.
 */
package com.app.social.messenger.plus.ads.internal.db;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {

	private static final Class<?>[] classes = new Class[] { TabGgcl.class };

	private static final String CONFIG_NAME = "ormlite_config.txt";

	public static void main(String[] args) throws SQLException, IOException {
		try {
			// findRawDir starts from the relative path ./res/raw, so the result depends on the
			// working directory the tool is run from.
			File root = findRawDir(new File("./res/raw"));
			writeConfigFile(new File(root, CONFIG_NAME), classes);
		} catch (Exception e) {
			throw e;
		}
	}
}
