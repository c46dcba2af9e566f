/*
 * Runs the generator against SQL Server target 531 and Oracle target 541 and checks what it stores
 * and writes. That covers the create DDL in bdi_attrib_1749, the load in bdi_attrib_1751, and for
 * Oracle a SQL*Loader control file beside the data file. Each case seeds table items through items
 * with its own table id, which also serves as the task id. Passing stored DDL JSON makes the table
 * count as existing. Those cases expect the DDL kept unchanged and the load to delete matching
 * rows through an items_bkp table. The first Oracle case finds the control file's contents; in the
 * other Oracle cases it only has to exist or to contain certain clauses.
 */
package main.selene_5053;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** SQLSERVER and ORACLE targets run through loadDataQueryGenerator.main; neither is connected to. */
public class SqlServerOracleTargetTest {

	/**
	 * dataFolder runs first so that the shared data folder row exists; Umdh.target stores each
	 * settings JSON encrypted. SourceChangeTest also calls this method.
	 */
	@BeforeClass
	public static void targets() throws Exception {
		Umdh.dataFolder();
		Umdh.target(531, "{\"db_type\":\"SQLSERVER\",\"host\":\"sqlserver.invalid\",\"port\":\"1433\",\"login\":\"sa\","
				+ "\"pwd\":\"pw\",\"dbname\":\"sales\"}", 0, null);
		Umdh.target(541, "{\"db_type\":\"ORACLE\",\"host\":\"oracle.invalid\",\"port\":\"1521\",\"login\":\"scott\","
				+ "\"pwd\":\"tiger\",\"sid\":\"ORCL\",\"dbname\":\"sales\"}", 0, null);
	}

	/**
	 * Seeds table items with one header and one data line, plus three columns at offsets 1 to 3.
	 * id is the only key column (primaryKey 1) and the only not-nullable one; label has length 20.
	 */
	private static void items(int tableId, int databaseId, int refreshType, String storedDdl) throws Exception {
		Umdh.table(tableId, "items", refreshType, databaseId, storedDdl, "id,label,added", "1,pen,2024-01-02");
		Umdh.column(tableId, "id", "integer", null, 0, 1, null, "1", 10, 0);
		Umdh.column(tableId, "label", "varchar", null, 1, 0, null, "2", 20, 0);
		Umdh.column(tableId, "added", "date", "yyyy-MM-dd", 1, 0, null, "3", 10, 0);
	}

	/**
	 * Returns databaseId's entry from the JSON in the named bdi_tbl_1071 column, or null when
	 * there is no such entry.
	 */
	private static String stored(int tableId, String column, int databaseId) {
		return new JSONObject((String) Umdh.stored(tableId).get(column)).optString(String.valueOf(databaseId), null);
	}

	@Test
	public void sqlServerNewAndExistingTable() throws Exception {
		items(31, 531, 2, null);
		assertEquals(0, Umdh.run(31, "items.csv", Umdh.DATA + "/S3/recv/31/"));
		// For a new table, label length 20 becomes Varchar(20) and the not-nullable id gets NOT
		// NULL.
		assertTrue(stored(31, "bdi_attrib_1749", 531).startsWith("|~|CREATE TABLE  items (id int NOT NULL,label Varchar(20) ,added date ,"));
		assertTrue(stored(31, "bdi_attrib_1751", 531).contains("|~|BULK INSERT items_copy FROM "));
		assertEquals(100, Umdh.task(31).get("bdi_attrib_569"));

		items(32, 531, 2, "{\"531\":\"|~|CREATE TABLE items (id int)\"}");
		assertEquals(0, Umdh.run(32, "items.csv", Umdh.DATA + "/S3/recv/32/"));
		assertEquals("|~|CREATE TABLE items (id int)", stored(32, "bdi_attrib_1749", 531));
		// For an existing table keyed only by id, rows present in items_bkp are deleted by id
		// before the load.
		assertTrue(stored(32, "bdi_attrib_1751", 531).contains("|~|delete from items where id in (select id from items_bkp)"));
		assertEquals(100, Umdh.task(32).get("bdi_attrib_569"));

		items(33, 531, 2, "{\"531\":\"|~|CREATE TABLE items (id int)\"}");
		// bdi_attrib_918 is the column into which Umdh.column writes primaryKey, so label becomes
		// a second key. The delete then turns into an exists test that matches both keys.
		Umdh.exec("UPDATE bdi_tbl_1145 SET bdi_attrib_918 = 1 WHERE bdi_attrib_8000 = ? AND bdi_attrib_911 = 'label'", 33);
		assertEquals(0, Umdh.run(33, "items.csv", Umdh.DATA + "/S3/recv/33/"));
		assertTrue(stored(33, "bdi_attrib_1751", 531).contains("|~|delete from items where exists (select 1 from items_bkp "
				+ "where items_bkp.id = items.id and items_bkp.label = items.label)"));
	}

	@Test
	public void oracleNewAndExistingTableWriteTheControlFile() throws Exception {
		items(41, 541, 2, null);
		assertEquals(0, Umdh.run(41, "items.csv", Umdh.DATA + "/S3/recv/41/"));
		assertTrue(stored(41, "bdi_attrib_1749", 541).contains("|~|CREATE TABLE  \"items\" (\"id\" number NOT NULL,"));
		// sqlldr gets the login, host, port and sid from target 541's settings, and a control file
		// named after the data file with .ctl added.
		assertTrue(stored(41, "bdi_attrib_1751", 541).contains("sqlldr scott/tiger@//oracle.invalid:1521/ORCL control="
				+ Umdh.DATA + "/S3/recv/41/items.csv.ctl"));
		File control = new File(Umdh.DATA, "S3/recv/41/items.csv.ctl");
		assertTrue(new String(Files.readAllBytes(control.toPath())).startsWith("LOAD DATA INFILE \"" + Umdh.DATA + "/S3/recv/41/items.csv\" INTO TABLE \"items\""));
		assertEquals(100, Umdh.task(41).get("bdi_attrib_569"));

		// An existing Oracle table keeps its stored DDL but still gets a control file.
		items(42, 541, 2, "{\"541\":\"|~|CREATE TABLE items (id int)\"}");
		assertEquals(0, Umdh.run(42, "items.csv", Umdh.DATA + "/S3/recv/42/"));
		assertEquals("|~|CREATE TABLE items (id int)", stored(42, "bdi_attrib_1749", 541));
		assertTrue(new File(Umdh.DATA, "S3/recv/42/items.csv.ctl").isFile());
		assertEquals(100, Umdh.task(42).get("bdi_attrib_569"));
	}

	/**
	 * Reads the table's items.csv.ctl in full; it throws when the generator wrote none.
	 */
	private static String control(int tableId) throws Exception {
		return new String(Files.readAllBytes(new File(Umdh.DATA, "S3/recv/" + tableId + "/items.csv.ctl").toPath()));
	}

	@Test
	public void oracleEnclosureAuditColumnsKeysAndFixedLength() throws Exception {
		items(43, 541, 2, null);
		// Adds a datetime column named odp_rec_ts and a '"' enclosure. The create DDL must not
		// mention odp_rec_key, and the control file must carry the enclosure escaped.
		Umdh.column(43, "odp_rec_ts", "datetime", null, 1, 0, null, "4", 0, 0);
		Umdh.exec("UPDATE bdi_tbl_1043 SET bdi_attrib_896 = '\"' WHERE bdi_attrib_8000 = ?", 43);
		assertEquals(0, Umdh.run(43, "items.csv", Umdh.DATA + "/S3/recv/43/"));
		assertEquals(-1, stored(43, "bdi_attrib_1749", 541).indexOf("odp_rec_key"));
		assertTrue(control(43).contains(" FIELDS TERMINATED BY \",\" ENCLOSED BY '\\\"' ("));

		items(44, 541, 2, "{\"541\":\"|~|CREATE TABLE items (id int)\"}");
		// With two keys, Oracle deletes through a tuple IN, and the control file appends into
		// items_bkp.
		Umdh.exec("UPDATE bdi_tbl_1145 SET bdi_attrib_918 = 1 WHERE bdi_attrib_8000 = ? AND bdi_attrib_911 = 'label'", 44);
		Umdh.exec("UPDATE bdi_tbl_1043 SET bdi_attrib_896 = '\"' WHERE bdi_attrib_8000 = ?", 44);
		assertEquals(0, Umdh.run(44, "items.csv", Umdh.DATA + "/S3/recv/44/"));
		assertTrue(control(44).contains(" INTO TABLE \"items_bkp\" APPEND FIELDS TERMINATED BY \",\" ENCLOSED BY '\\\"' ("));
		assertTrue(stored(44, "bdi_attrib_1751", 541).contains("|~|delete from \"items\" where (\"id\",\"label\") in (select \"id\",\"label\" from \"items_bkp\")"));

		items(45, 541, 2, "{\"541\":\"|~|CREATE TABLE items (id int)\"}");
		// With fixed-length input, the control file has no FIELDS clause, so APPEND is followed
		// directly by the column list. The load command starts with an absolute sqlldr path.
		Umdh.exec("UPDATE bdi_tbl_1043 SET bdi_attrib_881 = 'Fixed Length' WHERE bdi_attrib_8000 = ?", 45);
		assertEquals(0, Umdh.run(45, "items.csv", Umdh.DATA + "/S3/recv/45/"));
		assertTrue(stored(45, "bdi_attrib_1751", 541).startsWith("|~|/usr/lib/oracle/19.6/client64/bin/sqlldr "));
		assertTrue(control(45).contains(" INTO TABLE \"items\" APPEND ("));
	}
}
