/*
 * Gives the job one way into the metadata database. Each call opens its own JDBC connection from
 * the Settings values, binds the parameters and runs one query or update. Connection, statement
 * and result set are closed by try-with-resources before the call returns. Every SQLException, a
 * missing driver included, goes through failed: it logs the SQL and stack trace and writes a
 * progress line for the caller's task, attempt and step, and the caller then throws an
 * IllegalStateException that wraps the cause.
 */
package com.edm.internal;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;

/**
 * Runs SQL on the metadata database ("UMDH"). Parameters are bound by position, from the keys of
 * params; each row comes back as a map from column label to its JDBC object.
 */
public class DbUtil {

	static Connection getConnection() throws SQLException {
		try {
			// Loading the driver class registers it with DriverManager; turning a missing class
			// into an SQLException lets callers treat it as one more access error.
			Class.forName("com.mysql.jdbc.Driver");
		} catch (ClassNotFoundException e) {
			throw new SQLException("MySQL JDBC driver not found", e);
		}
		return DriverManager.getConnection(Settings.get("umdh.url"), Settings.get("umdh.user"),
				Settings.get("umdh.password"));
	}

	private static PreparedStatement prepare(Connection conn, String sql, LinkedHashMap<Integer, Object> params)
			throws SQLException {
		PreparedStatement stmt = conn.prepareStatement(sql);
		if (params != null) {
			for (Map.Entry<Integer, Object> param : params.entrySet()) {
				// The key is the 1-based placeholder index, so binding does not depend on map
				// order; a null map binds nothing, which suits only SQL without placeholders.
				stmt.setObject(param.getKey(), param.getValue());
			}
		}
		return stmt;
	}

	private static RuntimeException failed(Logger jdbcLogger, Logger fileLogger, int task, int attempt, int step,
			String stepName, String sql, SQLException e) {
		StringWriter stackTrace = new StringWriter();
		e.printStackTrace(new PrintWriter(stackTrace));
		fileLogger.error(sql + "\n" + e.getMessage() + "\n" + stackTrace.toString());
		jdbcLogger.info(task + "," + attempt + "," + step + "," + stepName + ",UMDH DB Access error,0,53550,1");
		// Returned rather than thrown, so callers can write throw failed(...) and the compiler
		// sees the branch end.
		return new IllegalStateException("UMDH DB Access error: " + e.getMessage(), e);
	}

	public static List<Map<String, Object>> getQueryResult(Logger jdbcLogger, Logger fileLogger, int task,
			int attempt, int step, String stepName, String sql, LinkedHashMap<Integer, Object> params) {
		List<Map<String, Object>> rows = new ArrayList<>();
		try (Connection conn = getConnection();
				PreparedStatement stmt = prepare(conn, sql, params);
				ResultSet rs = stmt.executeQuery()) {
			ResultSetMetaData meta = rs.getMetaData();
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<>();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					// Labels follow SQL aliases; two columns with the same label keep only the
					// later value, and an empty result gives an empty list, never null.
					row.put(meta.getColumnLabel(i), rs.getObject(i));
				}
				rows.add(row);
			}
		} catch (SQLException e) {
			throw failed(jdbcLogger, fileLogger, task, attempt, step, stepName, sql, e);
		}
		return rows;
	}

	public static int execUpdateSQL(Logger jdbcLogger, Logger fileLogger, int task, int attempt, int step,
			String stepName, String sql, LinkedHashMap<Integer, Object> params) {
		try (Connection conn = getConnection(); PreparedStatement stmt = prepare(conn, sql, params)) {
			return stmt.executeUpdate();
		} catch (SQLException e) {
			throw failed(jdbcLogger, fileLogger, task, attempt, step, stepName, sql, e);
		}
	}
}
