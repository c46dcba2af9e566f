/*
 * Registers HIVE target 551 on the local HiveServer2 and builds small events tables. Each table's
 * operator type and staging database sit in rows of their own. Each test runs the generator
 * through Umdh.run and inspects the create and load strings stored for 551; one test also checks
 * HiveServer2 itself.
 */
package main.selene_5053;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** HIVE targets run through loadDataQueryGenerator.main against the HiveServer2 of stubs/hive.sh. */
public class HiveTargetTest {

	@BeforeClass
	public static void target() throws Exception {
		Umdh.dataFolder();
		Umdh.target(551, "{\"db_type\":\"HIVE\",\"host\":\"127.0.0.1\",\"port\":\"10000\",\"login\":\"umdh\",\"pwd\":\"umdh\","
				+ "\"dbname\":\"selene_hive_db\"}", 0, null);
	}

	private static void events(int tableId, int operatorType) throws Exception {
		// One header and one data line, refresh type 2, target 551 and no stored DDL.
		Umdh.table(tableId, "events", 2, 551, null, "id,kind", "1,open");
		Umdh.column(tableId, "id", "integer", null, 0, 1, null, "1", 0, 0);
		Umdh.column(tableId, "kind", "string", null, 1, 0, null, "2", 0, 0);
		staged(tableId, operatorType);
	}

	/** The table's operator type (1 stages the load through a raw table) and its source database, "staging". */
	static void staged(int tableId, int operatorType) throws Exception {
		// Both rows are replaced rather than added, so a rerun finds one row per table id.
		Umdh.exec("DELETE FROM bdi_tbl_72 WHERE bdi_attrib_1100 = ?", tableId);
		Umdh.exec("INSERT INTO bdi_tbl_72 (bdi_attrib_1363, bdi_attrib_1100, bdi_attrib_3016) VALUES (?, ?, ?)",
				tableId, tableId, operatorType);
		Umdh.exec("DELETE FROM bdi_tbl_1018 WHERE bdi_attrib_1100 = ?", tableId);
		Umdh.exec("INSERT INTO bdi_tbl_1018 (bdi_attrib_1100, bdi_attrib_238) VALUES (?, ?)", tableId,
				Umdh.encrypted("{\"dbname\":\"staging\"}"));
	}

	private static String stored(int tableId, String column) {
		// The stored column holds JSON keyed by target id; only the entry for 551 is returned.
		return new JSONObject((String) Umdh.stored(tableId).get(column)).getString("551");
	}

	@Test
	public void databaseIsCreatedOnHiveServer2AndTheTableGetsDdl() throws Exception {
		events(51, 0);
		assertEquals(0, Umdh.run(51, "events.csv", Umdh.DATA + "/S3/recv/51/"));
		List<String> databases = new ArrayList<>();
		// The database list comes from HiveServer2 itself, which shows createDatabase ran and not
		// only that SQL was stored.
		Class.forName("org.apache.hive.jdbc.HiveDriver");
		try (Connection conn = DriverManager.getConnection("jdbc:hive2://127.0.0.1:10000", "umdh", "umdh");
				ResultSet rs = conn.createStatement().executeQuery("SHOW DATABASES")) {
			while (rs.next()) {
				databases.add(rs.getString(1));
			}
		}
		assertTrue(databases.contains("selene_hive_db"));
		assertTrue(stored(51, "bdi_attrib_1749").contains("TABLE  selene_hive_db.events ("));
		assertTrue(stored(51, "bdi_attrib_1751").startsWith("|~|insert overwrite table selene_hive_db.events select id,kind,"));
		assertTrue(!stored(51, "bdi_attrib_1749").contains("TEMPORARY"));
		assertEquals(100, Umdh.task(51).get("bdi_attrib_569"));
	}

	@Test
	public void operatorTypeOneStagesThroughARawTable() throws Exception {
		events(52, 1);
		assertEquals(0, Umdh.run(52, "events.csv", Umdh.DATA + "/S3/recv/52/"));
		String create = stored(52, "bdi_attrib_1749");
		// Statements in a stored string are led by "|~|" and joined by "|@|": here a drop and a
		// temporary create of the raw table, then a load from the file path into it.
		assertTrue(create.contains("|@|DROP TABLE staging.events_raw |@||~|CREATE TEMPORARY TABLE IF NOT EXISTS staging.events_raw ("));
		assertTrue(create.contains("|@||~|LOAD DATA INPATH '/home/onedatauser/events.csv' OVERWRITE INTO TABLE staging.events_raw"));
		// The raw table types every column as String and adds the audit columns edm_batch_no,
		// odp_rec_key and odp_rec_ts.
		assertTrue(create.contains(" staging.events_raw (id String,kind String,edm_batch_no String,odp_rec_key String,odp_rec_ts String)"));
		// The insert fills the audit columns with 1, 1 and current_timestamp() while reading from
		// the raw table.
		assertTrue(stored(52, "bdi_attrib_1751").startsWith("|~|insert overwrite table selene_hive_db.events select id,kind,1,1,"
				+ "current_timestamp() from staging.events_raw "));
		assertEquals(100, Umdh.task(52).get("bdi_attrib_569"));
	}

	@Test
	public void fixedLengthDatesAndTheXmlLayout() throws Exception {
		events(53, 0);
		// A date column of length 8 parsed with yyyyMMdd.
		Umdh.column(53, "day", "date", "yyyyMMdd", 1, 0, null, "3", 8, 0);
		Umdh.exec("UPDATE bdi_tbl_1043 SET bdi_attrib_881 = 'Fixed Length' WHERE bdi_attrib_8000 = ?", 53);
		assertEquals(0, Umdh.run(53, "events.csv", Umdh.DATA + "/S3/recv/53/"));
		// A fixed-length line is read whole as singCol; the date is cut out with substring and
		// converted through unix_timestamp with the column's format.
		assertTrue(stored(53, "bdi_attrib_1751").contains(",to_date(from_unixtime(unix_timestamp(substring(singCol,4,8),'yyyyMMdd'))) day,"));

		events(54, 0);
		Umdh.exec("UPDATE bdi_tbl_1043 SET bdi_attrib_881 = 'XML', bdi_attrib_880 = 7 WHERE bdi_attrib_8000 = ?", 54);
		assertEquals(0, Umdh.run(54, "events.csv", Umdh.DATA + "/S3/recv/54/"));
		// With the XML layout and bdi_attrib_880 set to 7, the create DDL must split fields on
		// '|'.
		assertTrue(stored(54, "bdi_attrib_1749").contains(" FIELDS TERMINATED BY '|' "));
	}
}
