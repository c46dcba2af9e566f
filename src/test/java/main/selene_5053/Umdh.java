/*
 * Helpers that reset and seed metadata rows through DbUtil, write input files under
 * target/umdh-data, start loadDataQueryGenerator in a child JVM, and read back what it stored. A
 * test calls dataFolder and target first. Then, for its table id, it calls table and column (or
 * parts2 and deleted), then run, then stored or task. dataFolder, target, table and parts2 delete
 * the earlier rows for their key before inserting, so reruns with the same ids start from the same
 * rows. The only mutable static state is javaToolOptions.
 */
package main.selene_5053;

import com.edm.internal.DbUtil;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Seeds the metadata database for a test and runs the program as a user does.
 */
class Umdh {
	static final Logger log = LoggerFactory.getLogger("test");
	/**
	 * Absolute because the child JVM runs in target: a relative path would resolve to
	 * target/target/umdh-data there, and the control-file assertions compare this exact path.
	 */
	static final File DATA = new File("target/umdh-data").getAbsoluteFile();

	/**
	 * Keys the values 1, 2, 3 and so on, in the order of the ? marks; LinkedHashMap keeps that
	 * order, and with no values the map is empty.
	 */
	private static LinkedHashMap<Integer, Object> params(Object... values) {
		LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
		for (int i = 0; i < values.length; i++) {
			params.put(i + 1, values[i]);
		}
		return params;
	}

	/**
	 * Uses the same fixed logger, zero and "test" arguments as query, differing only in the DbUtil
	 * call.
	 */
	static void exec(String sql, Object... values) {
		DbUtil.execUpdateSQL(log, log, 0, 0, 0, "test", sql, params(values));
	}

	static List<Map<String, Object>> query(String sql, Object... values) {
		return DbUtil.getQueryResult(log, log, 0, 0, 0, "test", sql, params(values));
	}

	/**
	 * Encrypts inside the database with AES_ENCRYPT and returns TO_BASE64 of the result. The key
	 * is the decrypt.key system property, falling back to umdh.properties on the class path, which
	 * is reread on every call. If the resource is missing, a null stream is passed to load and the
	 * call fails.
	 */
	static String encrypted(String text) throws Exception {
		Properties settings = new Properties();
		try (InputStream in = Umdh.class.getResourceAsStream("/umdh.properties")) {
			settings.load(in);
		}
		String key = System.getProperty("decrypt.key", settings.getProperty("decrypt.key"));
		return (String) query("SELECT TO_BASE64(AES_ENCRYPT(?, ?)) AS v", text, key).get(0).get("v");
	}

	/** The data folder (bdi_tbl_1018.bdi_attrib_215) is one for all tables. */
	static void dataFolder() {
		exec("DELETE FROM bdi_tbl_1019 WHERE bdi_attrib_170 = ?", 2);
		exec("DELETE FROM bdi_tbl_1018 WHERE bdi_attrib_170 = ?", 2);
		exec("INSERT INTO bdi_tbl_1019 (bdi_attrib_170) VALUES (?)", 2);
		// Replaces the rows keyed 2 with one folder path ending in a slash, which every table
		// shares.
		exec("INSERT INTO bdi_tbl_1018 (bdi_attrib_170, bdi_attrib_215) VALUES (?, ?)", 2, DATA + "/");
	}

	/**
	 * Replaces the row for databaseId, storing settings encrypted and dynamic and pattern as
	 * given, either of which may be null.
	 */
	static void target(int databaseId, String settings, Integer dynamic, String pattern) throws Exception {
		exec("DELETE FROM bdi_tbl_1020 WHERE bdi_attrib_223 = ?", databaseId);
		exec("INSERT INTO bdi_tbl_1020 (bdi_attrib_223, bdi_attrib_224, bdi_attrib_295, bdi_attrib_296) VALUES (?, ?, ?, ?)",
				databaseId, encrypted(settings), dynamic, pattern);
	}

	/**
	 * Settings JSON for a local MySQL target, with the same keys as the SQL Server settings.
	 */
	static String mysqlTarget(String dbName) {
		return "{\"db_type\":\"MYSQL\",\"host\":\"127.0.0.1\",\"port\":\"3306\",\"login\":\"umdh\",\"pwd\":\"umdh\",\"dbname\":\""
				+ dbName + "\"}";
	}

	/** A comma-delimited table with a header line, its task, and its data file with the given lines. */
	static void table(int tableId, String name, int refreshType, int databaseId, String storedDdl, String... lines)
			throws Exception {
		// Each entry holds a table and its id column, so one DELETE template clears this id from
		// all five tables.
		for (String table : new String[] { "bdi_tbl_1071 WHERE bdi_attrib_1100", "bdi_tbl_1161 WHERE bdi_attrib_8000",
				"bdi_tbl_1043 WHERE bdi_attrib_8000", "bdi_tbl_1145 WHERE bdi_attrib_8000", "bdi_tbl_34 WHERE bdi_attrib_560" }) {
			exec("DELETE FROM " + table + " = ?", tableId);
		}
		// The table id serves as both ids. databaseId is stored as text in 1767, 1752 starts at 0,
		// and storedDdl, which is null for a new table, goes into 1749.
		exec("INSERT INTO bdi_tbl_1071 (bdi_attrib_1100, bdi_attrib_8000, bdi_attrib_1729, bdi_attrib_1752, bdi_attrib_1767, "
				+ "bdi_attrib_1771, bdi_attrib_1772, bdi_attrib_1749) VALUES (?, ?, ?, 0, ?, 1, 1, ?)",
				tableId, tableId, refreshType, String.valueOf(databaseId), storedDdl);
		exec("INSERT INTO bdi_tbl_1161 (bdi_attrib_8000, bdi_attrib_223, bdi_attrib_8003, bdi_attrib_8011) VALUES (?, ?, ?, 7)",
				tableId, databaseId, name);
		exec("INSERT INTO bdi_tbl_1043 (bdi_attrib_8000, bdi_attrib_875, bdi_attrib_881, bdi_attrib_882, bdi_attrib_883) "
				+ "VALUES (?, 0, 'Delimited', 'comma', 1)", tableId);
		// The task row starts with bdi_attrib_569 at 0; tests expect 100 after a successful run.
		exec("INSERT INTO bdi_tbl_34 (bdi_attrib_560, bdi_attrib_569) VALUES (?, 0)", tableId);
		File folder = new File(DATA, "S3/recv/" + tableId);
		folder.mkdirs();
		// An existing folder is kept and the data file is overwritten; each element of lines
		// becomes one file line.
		Files.write(new File(folder, name + ".csv").toPath(), Arrays.asList(lines));
	}

	/**
	 * offset is passed as text. change stays null for ordinary columns, and parts2 passes 'N' for
	 * its new column.
	 */
	static void column(int tableId, String name, String type, String format, int nullable, int primaryKey,
			String change, String offset, int length, int scale) {
		exec("INSERT INTO bdi_tbl_1145 (bdi_attrib_8000, bdi_attrib_911, bdi_attrib_912, bdi_attrib_913, bdi_attrib_916, "
				+ "bdi_attrib_918, bdi_attrib_919, bdi_attrib_920, bdi_attrib_921, bdi_attrib_922) VALUES (?,?,?,?,?,?,?,?,?,?)",
				tableId, name, type, format, nullable, primaryKey, change, offset, length, scale);
	}

	/** Table parts2 (code varchar(8) primary key, qty integer) whose DDL is stored for each target, with a source change:
	 * a new column `weight` of the given type (length 6, scale 2) where newType is not null, and a 'CH' row that turns
	 * qty into varchar(12) (bdi_tbl_71 / 43 / 44). */
	static void parts2(int tableId, String databaseIds, int sourceChange, String newType) throws Exception {
		// Gives every listed target the same stored create DDL, so each counts as existing; for
		// example "521,531" yields two keys.
		JSONObject storedDdl = new JSONObject();
		for (String databaseId : databaseIds.split(",")) {
			storedDdl.put(databaseId, "|~|CREATE TABLE parts2 (code int)");
		}
		table(tableId, "parts2", 2, 0, storedDdl.toString(), "code,qty", "a1,3");
		// Overwrites the single databaseId 0 that table wrote with the full id list. 1752 holds
		// sourceChange, and 1761 is 1 only when newType adds a column.
		exec("UPDATE bdi_tbl_1071 SET bdi_attrib_1767 = ?, bdi_attrib_1752 = ?, bdi_attrib_1761 = ? WHERE bdi_attrib_1100 = ?",
				databaseIds, sourceChange, newType == null ? 0 : 1, tableId);
		column(tableId, "code", "varchar", null, 0, 1, null, "1", 8, 0);
		column(tableId, "qty", "integer", null, 1, 0, null, "2", 0, 0);
		if (newType != null) {
			column(tableId, "weight", newType, null, 1, 0, "N", "3", 6, 2);
		}
		// Clears change rows left by an earlier run of this id before inserting fresh ones.
		for (String table : new String[] { "bdi_tbl_71 WHERE bdi_attrib_1100", "bdi_tbl_43 WHERE bdi_attrib_871",
				"bdi_tbl_44 WHERE bdi_attrib_871" }) {
			exec("DELETE FROM " + table + " = ?", tableId);
		}
		exec("INSERT INTO bdi_tbl_71 (bdi_attrib_1100, bdi_attrib_871, bdidb_bdi_attrib_871, bdi_attrib_1752) VALUES (?, ?, ?, ?)",
				tableId, tableId, tableId, sourceChange);
		exec("INSERT INTO bdi_tbl_43 (bdi_attrib_871) VALUES (?)", tableId);
		// Copies bdi_attrib_6190 from qty's column row, so this must follow the column calls;
		// without a qty row the SELECT inserts nothing.
		exec("INSERT INTO bdi_tbl_44 (bdi_attrib_871, bdi_attrib_910, bdi_attrib_911, bdi_attrib_912, bdi_attrib_919, "
				+ "bdi_attrib_920, bdi_attrib_921) SELECT ?, bdi_attrib_6190, 'qty', 'varchar', 'CH', 2, '12' FROM bdi_tbl_1145 "
				+ "WHERE bdi_attrib_8000 = ? AND bdi_attrib_911 = 'qty'", tableId, tableId);
	}

	/** Marks a column of parts2 (set up by parts2) as deleted from the source: flag 1762 and a 'D' row. */
	static void deleted(int tableId, String column) {
		// Must follow parts2 for the same id, because it updates that table row and adds a 'D' row
		// beside the change rows that parts2 reset.
		exec("UPDATE bdi_tbl_1071 SET bdi_attrib_1762 = 1 WHERE bdi_attrib_1100 = ?", tableId);
		exec("INSERT INTO bdi_tbl_44 (bdi_attrib_871, bdi_attrib_911, bdi_attrib_912, bdi_attrib_919, bdi_attrib_920) VALUES (?, ?, 'varchar', 'D', 9)",
				tableId, column);
	}

	/** JVM options for the runs, and the processes they start (the S3 stand-in's settings). */
	static String javaToolOptions = null;

	/** Runs the start in its own JVM; the task id is the table id. Returns the exit code. */
	static int run(int tableId, String fileName, String filePath, String... more) throws Exception {
		// The child uses this JVM's java binary and class path and gets the table id twice, then
		// the file name, the path and any extra arguments.
		List<String> cmd = new ArrayList<>(Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"main.selene_5053.loadDataQueryGenerator", String.valueOf(tableId), String.valueOf(tableId), fileName,
				filePath));
		cmd.addAll(Arrays.asList(more));
		File out = new File("target/run-" + tableId + ".log");
		// Runs in target and merges stderr into target/run-<id>.log, which each run overwrites.
		// waitFor blocks until exit and returns the exit code, so that code and the log are all a
		// test sees of the run.
		ProcessBuilder builder = new ProcessBuilder(cmd).directory(new File("target")).redirectErrorStream(true).redirectOutput(out);
		if (javaToolOptions != null) {
			// Set only when javaToolOptions is not null; otherwise the child inherits this
			// environment unchanged.
			builder.environment().put("JAVA_TOOL_OPTIONS", javaToolOptions);
		}
		return builder.start().waitFor();
	}

	/**
	 * Reads the first bdi_tbl_1071 row for the id; get(0) throws when table was never called for
	 * it.
	 */
	static Map<String, Object> stored(int tableId) {
		return query("SELECT bdi_attrib_1749, bdi_attrib_1751, bdi_attrib_1750, bdi_attrib_1720 FROM bdi_tbl_1071 "
				+ "WHERE bdi_attrib_1100 = ?", tableId).get(0);
	}

	static Map<String, Object> task(int taskId) {
		// Reads the task row by id; like stored, it throws when no row was seeded.
		return query("SELECT bdi_attrib_569, bdi_attrib_572 FROM bdi_tbl_34 WHERE bdi_attrib_560 = ?", taskId).get(0);
	}
}
