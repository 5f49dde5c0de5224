package org.fenvomex.banking.sep.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings of the SEP (SY bills) web-service clients, read from sy.properties on the class path.
 */
public final class CommonMethodsSy {

	private CommonMethodsSy() {
	}

	/**
	 * Returns the setting stored under key, or null when sy.properties has no such key. Throws
	 * IOException when sy.properties is missing or cannot be read.
	 */
	public static String getSYItem(String key) throws IOException {
		Properties settings = new Properties();
		try (InputStream in = CommonMethodsSy.class.getResourceAsStream("/sy.properties")) {
			if (in == null) {
				throw new IOException("sy.properties not found on the class path");
			}
			settings.load(in);
		}
		return settings.getProperty(key);
	}
}
