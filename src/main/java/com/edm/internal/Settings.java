package com.edm.internal;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings of the metadata database ("UMDH") and of the decrypt key, read from umdh.properties
 * on the classpath; a system property of the same name overrides each value.
 */
class Settings {
	private static final Properties properties = new Properties();

	static {
		try (InputStream in = Settings.class.getResourceAsStream("/umdh.properties")) {
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read umdh.properties", e);
		}
	}

	static String get(String name) {
		return System.getProperty(name, properties.getProperty(name));
	}
}
