/*
 * Registers MySQL target 521 after dropping its database. It runs the generator on orders tables
 * that differ in refresh type, stored DDL, file layout and key columns. Each test compares the
 * create string (bdi_attrib_1749) and the load string (bdi_attrib_1751) stored for 521 with what
 * that case should yield.
 */
package main.selene_5053;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** MYSQL targets run through loadDataQueryGenerator.main. */
public class MySQLTargetTest {

	@BeforeClass
	public static void targets() throws Exception {
		Umdh.dataFolder();
		// Dropping the database first means the run must create it again, which
		// newTableGetsCreateAndLoad checks.
		Umdh.exec("DROP DATABASE IF EXISTS selene_test_mysql");
		Umdh.target(521, Umdh.mysqlTarget("selene_test_mysql"), 0, null);
	}

	private static void orders(int tableId, int refreshType, String storedDdl) throws Exception {
		Umdh.table(tableId, "orders", refreshType, 521, storedDdl, "id,item,amount", "1,pen,2.50", "2,ink,7.00");
		Umdh.column(tableId, "id", "integer", null, 0, 1, null, "1", 0, 0);
		Umdh.column(tableId, "item", "varchar", null, 1, 0, null, "2", 32, 0);
		// Length 8 and scale 2 come out as decimal(8,2), just as the varchar's 32 comes out as
		// Varchar(32).
		Umdh.column(tableId, "amount", "decimal", null, 1, 0, null, "3", 8, 2);
	}

	private static String stored(Map<String, Object> row, String column) {
		return new JSONObject((String) row.get(column)).getString("521");
	}

	@Test
	public void newTableGetsCreateAndLoad() throws Exception {
		orders(21, 2, null);
		assertEquals(0, Umdh.run(21, "orders.csv", Umdh.DATA + "/S3/recv/21/"));
		assertEquals(1, Umdh.query("SHOW DATABASES LIKE 'selene_test_mysql'").size());
		Map<String, Object> row = Umdh.stored(21);
		// Only id is NOT NULL; the audit columns are appended, with odp_rec_key as the
		// auto-increment primary key.
		assertEquals("|~|CREATE TABLE  `orders` (`id` int NOT NULL,`item` Varchar(32) ,`amount` decimal(8,2) ,"
				+ "edm_batch_no bigint,odp_rec_key bigint AUTO_INCREMENT,odp_rec_ts datetime , PRIMARY KEY (odp_rec_key))",
				stored(row, "bdi_attrib_1749"));
		// The load reads the file from the receive path given to run and skips the header with
		// IGNORE 1 LINES.
		assertTrue(stored(row, "bdi_attrib_1751").startsWith("|~|LOAD DATA LOCAL INFILE '" + Umdh.DATA
				+ "/S3/recv/21/orders.csv' INTO TABLE `orders` COLUMNS TERMINATED BY ',' LINES TERMINATED BY '\\n' IGNORE 1 LINES"));
		assertEquals("{}", row.get("bdi_attrib_1750"));
		assertEquals(7, row.get("bdi_attrib_1720"));
		assertEquals(100, Umdh.task(21).get("bdi_attrib_569"));
	}

	@Test
	public void fixedLengthTableWithItsOwnAuditColumn() throws Exception {
		orders(24, 2, null);
		Umdh.column(24, "odp_rec_ts", "timestamp", null, 1, 0, null, "4", 0, 0);
		Umdh.exec("UPDATE bdi_tbl_1043 SET bdi_attrib_881 = 'Fixed Length' WHERE bdi_attrib_8000 = ?", 24);
		assertEquals(0, Umdh.run(24, "orders.csv", Umdh.DATA + "/S3/recv/24/"));
		Map<String, Object> row = Umdh.stored(24);
		// With its own odp_rec_ts column and a fixed-length layout, the table's DDL carries no
		// odp_rec_key.
		assertFalse(stored(row, "bdi_attrib_1749").contains("odp_rec_key"));
		// Fixed-length fields are cut from the whole line @row; item, 32 long, is read from
		// position 2 and trimmed.
		assertTrue(stored(row, "bdi_attrib_1751").contains(",item = TRIM(SUBSTR(@row,2,32)),"));
	}

	@Test
	public void existingTableLoadsThroughBackupAndChangelog() throws Exception {
		orders(22, 2, "{\"521\":\"|~|CREATE TABLE `orders` (id int)\"}");
		assertEquals(0, Umdh.run(22, "orders.csv", Umdh.DATA + "/S3/recv/22/"));
		Map<String, Object> row = Umdh.stored(22);
		assertEquals("|~|CREATE TABLE `orders` (id int)", stored(row, "bdi_attrib_1749"));
		String load = stored(row, "bdi_attrib_1751");
		assertFalse(load.contains("CREATE TABLE  `orders`"));
		// A stored create DDL is kept as is, and the load goes through orders_bkp: matching rows
		// are copied to orders_changelog, then deleted from orders.
		assertTrue(load.contains("INTO TABLE `orders_bkp`"));
		assertTrue(load.contains("|@||~|INSERT INTO `orders_changelog` ( select * from `orders` where `id` in (select `id` from `orders_bkp`))"));
		assertTrue(load.contains("|@||~|delete from `orders` where `id` in (select `id` from `orders_bkp`)"));
		assertEquals(100, Umdh.task(22).get("bdi_attrib_569"));

		orders(25, 2, "{\"521\":\"|~|CREATE TABLE `orders` (id int)\"}");
		// With bdi_attrib_918 set to 1 for item as well, the delete matches (id, item) pairs
		// instead of id alone.
		Umdh.exec("UPDATE bdi_tbl_1145 SET bdi_attrib_918 = 1 WHERE bdi_attrib_8000 = ? AND bdi_attrib_911 = 'item'", 25);
		assertEquals(0, Umdh.run(25, "orders.csv", Umdh.DATA + "/S3/recv/25/"));
		assertTrue(stored(Umdh.stored(25), "bdi_attrib_1751").contains("|@||~|delete from `orders` where (`id`,`item`) in (select `id`,`item` from `orders_bkp`)"));

		orders(26, 2, "{\"521\":\"|~|CREATE TABLE `orders` (id int)\"}");
		// A fixed-length file loads straight into orders from @row, with no backup-table step
		// first.
		Umdh.exec("UPDATE bdi_tbl_1043 SET bdi_attrib_881 = 'Fixed Length' WHERE bdi_attrib_8000 = ?", 26);
		assertEquals(0, Umdh.run(26, "orders.csv", Umdh.DATA + "/S3/recv/26/"));
		assertTrue(stored(Umdh.stored(26), "bdi_attrib_1751").startsWith("|~|LOAD DATA LOCAL INFILE '" + Umdh.DATA + "/S3/recv/26/orders.csv' INTO TABLE `orders` IGNORE 1 LINES(@row) SET "));
	}

	@Test
	public void fullRefreshOfDataOutDropsAndLoadsTheGivenPath() throws Exception {
		orders(23, 1, "{\"521\":\"|~|CREATE TABLE `orders` (id int)\"}");
		// With refresh type 1 and the extra "1", the stored DDL gives way to a drop and a fresh
		// create, and the load reads the given path.
		assertEquals(0, Umdh.run(23, "orders.csv", "/srv/out/23/", "1"));
		Map<String, Object> row = Umdh.stored(23);
		assertTrue(stored(row, "bdi_attrib_1749").startsWith("|~|DROP TABLE IF EXISTS `orders`|@||~|CREATE TABLE  `orders` ("));
		assertTrue(stored(row, "bdi_attrib_1751").startsWith("|~|LOAD DATA LOCAL INFILE '/srv/out/23/orders.csv' INTO TABLE `orders`"));
	}

	@Test
	public void unknownTableFailsTheTask() throws Exception {
		// Table 29 has a task row but no table row, so the run exits 1; the task row then holds 25
		// in bdi_attrib_569 and a non-empty bdi_attrib_572.
		Umdh.exec("DELETE FROM bdi_tbl_1071 WHERE bdi_attrib_1100 = ?", 29);
		Umdh.exec("DELETE FROM bdi_tbl_34 WHERE bdi_attrib_560 = ?", 29);
		Umdh.exec("INSERT INTO bdi_tbl_34 (bdi_attrib_560, bdi_attrib_569) VALUES (?, 0)", 29);
		assertEquals(1, Umdh.run(29, "orders.csv", Umdh.DATA + "/S3/recv/29/"));
		Map<String, Object> task = Umdh.task(29);
		assertEquals(25, task.get("bdi_attrib_569"));
		assertFalse(((String) task.get("bdi_attrib_572")).isEmpty());
	}
}
