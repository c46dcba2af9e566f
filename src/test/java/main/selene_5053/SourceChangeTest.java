/*
 * Checks the alter statements that the generator stores for each target when table parts2 already
 * has stored create DDL and has a source change. Each case seeds parts2 through Umdh.parts2 for
 * its own table id. It may then mark columns deleted or edit the change rows. It then runs the
 * generator in a child JVM through alter and compares one target's entry in the stored
 * bdi_attrib_1750 JSON, and sometimes the load in bdi_attrib_1751. The class setup registers the
 * MySQL, SQL Server/Oracle and Hive targets first, so ids 521, 531 and 551 exist before any run.
 */
package main.selene_5053;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** Source changes on a table whose DDL is stored: the alter DDL of each target, run through loadDataQueryGenerator.main. */
public class SourceChangeTest {

	@BeforeClass
	public static void targets() throws Exception {
		MySQLTargetTest.targets();
		SqlServerOracleTargetTest.targets();
		HiveTargetTest.target();
	}

	/**
	 * Runs the generator for tableId and requires exit code 0 and task column bdi_attrib_569 at
	 * 100. It then returns databaseId's entry from the stored alter JSON. optString with a null
	 * default gives null when no entry was stored, which the Hive cases 82 and 84 assert.
	 */
	private static String alter(int tableId, String databaseId) throws Exception {
		assertEquals(0, Umdh.run(tableId, "parts2.csv", Umdh.DATA + "/S3/recv/" + tableId + "/"));
		assertEquals(100, Umdh.task(tableId).get("bdi_attrib_569"));
		return new JSONObject((String) Umdh.stored(tableId).get("bdi_attrib_1750")).optString(databaseId, null);
	}

	@Test
	public void mySqlAndSqlServerAlterNewAndChangedColumns() throws Exception {
		// sourceChange 1 with a varchar weight column: the MySQL entry quotes the table with
		// backticks and wraps the ADD in parentheses, and the SQL Server entry does neither.
		Umdh.parts2(71, "521,531", 1, "varchar");
		assertEquals("Alter table `parts2` ADD (weight Varchar(6));", alter(71, "521"));
		assertEquals("Alter table parts2 ADD weight Varchar(6);", alter(71, "531"));

		// The same column as decimal: the SQL Server entry becomes FLOAT(6,2), which is the length
		// 6 and scale 2 that parts2 gives weight.
		Umdh.parts2(72, "521,531", 1, "decimal");
		assertEquals("Alter table `parts2` ADD (weight decimal(6,2));", alter(72, "521"));
		assertEquals("Alter table parts2 ADD weight FLOAT(6,2);", alter(72, "531"));

		// No new column, so only the 'CH' row that turns qty into varchar(12) applies; the
		// expected strings keep their trailing space.
		Umdh.parts2(73, "521,531", 4, null);
		assertEquals("ALTER TABLE `parts2` MODIFY COLUMN qty varchar(12) ", alter(73, "521"));
		assertEquals("ALTER TABLE parts2 |~|MODIFY COLUMN qty qty varchar(12) ", alter(73, "531"));
		for (String databaseId : new String[] { "521", "531" }) {
			assertTrue(new JSONObject((String) Umdh.stored(73).get("bdi_attrib_1751")).getString(databaseId).startsWith("|~|LOAD DATA"));
		}
	}

	@Test
	public void mySqlAndSqlServerDropTheColumnsDeletedFromThisTable() throws Exception {
		// A deleted column joins its DROP to the ADD in a single entry, separated by |@|.
		Umdh.parts2(74, "521,531", 2, "varchar");
		Umdh.deleted(74, "note");
		assertEquals("Alter table `parts2` ADD (weight Varchar(6)) |@| Alter table `parts2` DROP COLUMN note", alter(74, "521"));
		assertEquals("Alter table parts2 ADD weight Varchar(6) |@| Alter table parts2 DROP COLUMN note", alter(74, "531"));

		Umdh.parts2(75, "521,531", 4, null);
		Umdh.deleted(75, "note");
		// Setting bdi_attrib_916 to 0 on the qty 'CH' row is what adds NOT NULL to the MODIFY in
		// both expected strings.
		Umdh.exec("UPDATE bdi_tbl_44 SET bdi_attrib_916 = 0, bdi_attrib_918 = 1 WHERE bdi_attrib_871 = ? AND bdi_attrib_919 = 'CH'", 75);
		assertEquals(" |@| Alter table `parts2` DROP COLUMN note|@|ALTER TABLE `parts2` MODIFY COLUMN qty varchar(12) NOT NULL", alter(75, "521"));
		assertEquals(" |@| Alter table parts2 DROP COLUMN note|@|ALTER TABLE parts2 |~|MODIFY COLUMN qty qty varchar(12) NOT NULL",
				alter(75, "531"));

		// Only target 531 is used, and the input is switched to fixed length. The load then reads
		// each line as @row and cuts code out by position: offset 1 and length 8, taken from
		// parts2.
		Umdh.parts2(76, "531", 2, null);
		Umdh.deleted(76, "note");
		Umdh.exec("UPDATE bdi_tbl_1043 SET bdi_attrib_881 = 'Fixed Length' WHERE bdi_attrib_8000 = ?", 76);
		assertEquals(" |@| Alter table parts2 DROP COLUMN note", alter(76, "531"));
		assertTrue(new JSONObject((String) Umdh.stored(76).get("bdi_attrib_1751")).getString("531").contains(" IGNORE 1 LINES(@row) SET code = TRIM(SUBSTR(@row,1,8)),"));
	}

	@Test
	public void hiveAltersNewDeletedAndChangedColumns() throws Exception {
		Umdh.parts2(81, "551", 2, "varchar");
		// Only the end of the entry is compared, after a |@| separator, because other text comes
		// before the ADD COLUMNS.
		assertTrue(alter(81, "551").endsWith("|@||~|Alter table selene_hive_db.parts2 ADD COLUMNS (weight varchar (6));"));

		Umdh.parts2(82, "551", 2, null);
		// With sourceChange 2 and no new column, Hive stores no alter entry but still stores a
		// load.
		assertNull(alter(82, "551"));
		assertTrue(new JSONObject((String) Umdh.stored(82).get("bdi_attrib_1751")).getString("551")
				.contains("|~|INSERT OVERWRITE DIRECTORY "));

		Umdh.parts2(83, "551", 4, null);
		// Adds a second 'CH' row for code as varchar(10), copying bdi_attrib_6190 from code's
		// column row in the same way parts2 does for qty. The entry must then end with code's
		// CHANGE followed by qty's.
		Umdh.exec("INSERT INTO bdi_tbl_44 (bdi_attrib_871, bdi_attrib_910, bdi_attrib_911, bdi_attrib_912, bdi_attrib_919, "
				+ "bdi_attrib_920, bdi_attrib_921) SELECT ?, bdi_attrib_6190, 'code', 'varchar', 'CH', 1, '10' FROM bdi_tbl_1145 "
				+ "WHERE bdi_attrib_8000 = ? AND bdi_attrib_911 = 'code'", 83, 83);
		assertTrue(alter(83, "551").endsWith("|@||~|ALTER TABLE selene_hive_db.parts2 CHANGE code code varchar(10);"
				+ "|@||~|ALTER TABLE selene_hive_db.parts2 CHANGE qty qty varchar(12);"));
	}

	@Test
	public void hiveStagedLoadNullsTheColumnsDeletedFromThisTable() throws Exception {
		Umdh.parts2(84, "551", 2, null);
		Umdh.deleted(84, "qty");
		// Called after parts2 and deleted so that it acts on rows already seeded for 84; the
		// staged insert then selects cast(null as string) where the deleted qty stood.
		HiveTargetTest.staged(84, 1);
		assertNull(alter(84, "551"));
		// Reads the load from bdi_tbl_71, the change row that parts2 inserts, and not from
		// bdi_tbl_1071, which Umdh.stored reads.
		String load = (String) Umdh.query("SELECT bdi_attrib_1751 FROM bdi_tbl_71 WHERE bdi_attrib_1100 = ?", 84).get(0).get("bdi_attrib_1751");
		assertTrue(load.contains("|~|INSERT INTO selene_hive_db.parts2 select code,cast(null as string),1,1,current_timestamp() from staging.parts2_raw|@|"));
	}
}
