/*
 * Registers one HBASE target, 561, and gives each test its own table id, a three-line people file
 * and no HBase table of that name. Each run of loadDataQueryGenerator.main through Umdh.run must
 * therefore create the table and load it. Checks read HBase directly: families lists the column
 * families and rows flattens each row. After a successful run the task row's bdi_attrib_569 must
 * read 100.
 */
package main.selene_5053;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HColumnDescriptor;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Admin;
import org.apache.hadoop.hbase.client.Connection;
import org.apache.hadoop.hbase.client.ConnectionFactory;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.client.Table;
import org.apache.hadoop.hbase.util.Bytes;
import org.junit.BeforeClass;
import org.junit.Test;

/** HBASE targets run through loadDataQueryGenerator.main against the HBase of stubs/hbase.sh. */
public class HBaseTargetTest {

	@BeforeClass
	public static void target() throws Exception {
		Umdh.dataFolder();
		Umdh.target(561, "{\"db_type\":\"HBASE\",\"host\":\"localhost\",\"port\":\"2181\",\"login\":\"\",\"pwd\":\"\","
				+ "\"dbname\":\"default\"}", 0, null);
	}

	static void people(int tableId, String name, int refreshType, String storedDdl) throws Exception {
		Umdh.table(tableId, name, refreshType, 561, storedDdl, "id,city", "7,Oslo", "8,Rome", "9,Lima");
		Umdh.column(tableId, "id", "integer", null, 0, 1, null, "1", 0, 0);
		Umdh.column(tableId, "city", "string", null, 1, 0, null, "2", 0, 0);
		try (Connection connection = ConnectionFactory.createConnection(HBaseConfiguration.create());
				Admin admin = connection.getAdmin()) {
			// Dropping any table of that name, after disabling it as HBase requires, makes the run
			// create it afresh.
			if (admin.tableExists(TableName.valueOf(name))) {
				admin.disableTable(TableName.valueOf(name));
				admin.deleteTable(TableName.valueOf(name));
			}
		}
	}

	/** Row key, then each family's value, of every row of the table. */
	static List<String> rows(String name) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection connection = ConnectionFactory.createConnection(HBaseConfiguration.create());
				Table table = connection.getTable(TableName.valueOf(name));
				ResultScanner scanner = table.getScanner(new Scan())) {
			for (Result result : scanner) {
				StringBuilder row = new StringBuilder(Bytes.toString(result.getRow()));
				// Families are read in this fixed order; a family the table lacks gives null,
				// which the builder writes as "null".
				for (String family : new String[] { "edm_batch_no", "id", "city", "zip" }) {
					row.append(",").append(Bytes.toString(result.getValue(Bytes.toBytes(family), new byte[0])));
				}
				rows.add(row.toString());
			}
		}
		return rows;
	}

	static List<String> families(String name) throws Exception {
		List<String> families = new ArrayList<>();
		try (Connection connection = ConnectionFactory.createConnection(HBaseConfiguration.create());
				Admin admin = connection.getAdmin()) {
			// The assertions expect the families in name order, as the descriptor lists them.
			for (HColumnDescriptor family : admin.getTableDescriptor(TableName.valueOf(name)).getColumnFamilies()) {
				families.add(family.getNameAsString());
			}
		}
		return families;
	}

	@Test
	public void newTableIsCreatedAndLoaded() throws Exception {
		people(61, "selene_people", 2, null);
		assertEquals(0, Umdh.run(61, "selene_people.csv", Umdh.DATA + "/S3/recv/61/"));
		// Exactly the two file columns plus edm_batch_no become families.
		assertEquals(Arrays.asList("city", "edm_batch_no", "id"), families("selene_people"));
		// Each entry reads key, batch, id, city, zip: keys 1 to 3 follow the data lines, the batch
		// is 1, and zip is absent.
		assertEquals(Arrays.asList("1,1,7,Oslo,null", "2,1,8,Rome,null", "3,1,9,Lima,null"), rows("selene_people"));
		assertEquals(100, Umdh.task(61).get("bdi_attrib_569"));
	}

	@Test
	public void newColumnBecomesAFamilyAndTheFileLoadsAgain() throws Exception {
		people(62, "selene_people_alter", 2, null);
		// A first run creates the table, so the second run below meets an existing one.
		assertEquals(0, Umdh.run(62, "selene_people_alter.csv", Umdh.DATA + "/S3/recv/62/"));
		// the source gains a column: the old-name tables list the table's HBase columns
		Umdh.exec("UPDATE bdi_tbl_1071 SET bdi_attrib_1749 = ?, bdi_attrib_1752 = 1 WHERE bdi_attrib_1100 = ?",
				"{\"561\":\"selene_people_alter\"}", 62);
		Umdh.column(62, "zip", "string", null, 1, 0, "N", "3", 0, 0);
		// Old rows for 62 in the three column-list tables are removed, so the inserts below stand
		// alone.
		for (String table : new String[] { "bdi_tbl_49", "bdi_tbl_71", "bdi_tbl_57" }) {
			Umdh.exec("DELETE FROM " + table + " WHERE bdi_attrib_1100 = ?", 62);
		}
		Umdh.exec("INSERT INTO bdi_tbl_49 (bdi_attrib_1100) VALUES (?)", 62);
		Umdh.exec("INSERT INTO bdi_tbl_71 (bdi_attrib_1100) VALUES (?)", 62);
		String[] columns = { "id", "city", "zip" };
		// Lists the three columns, zip included, under ids 6200 to 6202 for table 62.
		for (int i = 0; i < columns.length; i++) {
			Umdh.exec("INSERT INTO bdi_tbl_57 (bdi_attrib_1100, bdi_attrib_1363, bdi_attrib_1364) VALUES (?, ?, ?)",
					62, 6200 + i, columns[i]);
		}
		// The new file carries zip with a leading zero, which reaches HBase as the text "01001".
		Files.write(new File(Umdh.DATA, "S3/recv/62/selene_people_alter.csv").toPath(),
				Arrays.asList("id,city,zip", "10,Kyiv,01001"));
		assertEquals(0, Umdh.run(62, "selene_people_alter.csv", Umdh.DATA + "/S3/recv/62/"));
		assertTrue(families("selene_people_alter").contains("zip"));
		// row keys start at 1 for every file
		assertEquals("1,1,10,Kyiv,01001", rows("selene_people_alter").get(0));
		assertEquals(100, Umdh.task(62).get("bdi_attrib_569"));
	}

	@Test
	public void afterAMySqlTargetAndWithoutNewColumnsTheFileLoads() throws Exception {
		MySQLTargetTest.targets();
		people(64, "selene_people_more", 2, null);
		// The table now has MySQL target 521 before HBase target 561, so the HBase part of the run
		// follows a MySQL one.
		Umdh.exec("UPDATE bdi_tbl_1071 SET bdi_attrib_1767 = '521,561' WHERE bdi_attrib_1100 = ?", 64);
		assertEquals(0, Umdh.run(64, "selene_people_more.csv", Umdh.DATA + "/S3/recv/64/"));
		assertEquals(3, rows("selene_people_more").size());
		// source change 2 with no new column: the file's own columns are loaded
		Umdh.exec("UPDATE bdi_tbl_1071 SET bdi_attrib_1749 = ?, bdi_attrib_1752 = 2 WHERE bdi_attrib_1100 = ?",
				"{\"521\":\"|~|CREATE TABLE people (id int)\",\"561\":\"selene_people_more\"}", 64);
		Files.write(new File(Umdh.DATA, "S3/recv/64/selene_people_more.csv").toPath(),
				Arrays.asList("id,city", "10,Kyiv"));
		assertEquals(0, Umdh.run(64, "selene_people_more.csv", Umdh.DATA + "/S3/recv/64/"));
		// Zip stays null because table 64 never gained that column; the new line writes over row
		// key 1.
		assertEquals("1,1,10,Kyiv,null", rows("selene_people_more").get(0));
	}
}
