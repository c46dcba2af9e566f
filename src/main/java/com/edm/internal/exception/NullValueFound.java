/*
 * Checked exception for missing values; its two instance checks throw a new NullValueFound when
 * the given string or connection is null and return quietly otherwise.
 */
package com.edm.internal.exception;

import java.sql.Connection;

/**
 * Thrown where a value that the job needs is null.
 */
public class NullValueFound extends Exception {

	public NullValueFound() {
		super();
	}

	public NullValueFound(String message) {
		super(message);
	}

	public void myTest(String value) throws NullValueFound {
		if (value == null) {
			throw new NullValueFound("String value is null");
		}
	}

	public void myConnTest(Connection conn) throws NullValueFound {
		if (conn == null) {
			throw new NullValueFound("Connection is null");
		}
	}
}
