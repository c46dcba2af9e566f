/*
 * Drives HBaseBulkLoad in two ways. main takes the input file, output folder and table name, and
 * its rows must end up in HBase. runJob reports as a boolean whether the HFile-writing job
 * succeeded. Each test gets its own input folder and a freshly recreated table with families
 * personal and professional, so no rows carry over.
 */
package main.selene_5053;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.apache.hadoop.fs.FileUtil;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HColumnDescriptor;
import org.apache.hadoop.hbase.HTableDescriptor;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Admin;
import org.apache.hadoop.hbase.client.Connection;
import org.apache.hadoop.hbase.client.ConnectionFactory;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.client.Table;
import org.apache.hadoop.hbase.util.Bytes;
import org.junit.Test;

/** The bulk-load program against the HBase of stubs/hbase.sh, on LocalJobRunner and the local filesystem. */
public class HBaseBulkLoadTest {

	private static File input(String name) throws Exception {
		File folder = new File("target/bulkload/" + name).getAbsoluteFile();
		folder.mkdirs();
		// The third line has no commas and so lacks the fields of a row; the main test expects it
		// to be left out.
		Files.write(new File(folder, "people.csv").toPath(), Arrays.asList("k1,Ada,engineer", "k2,Bob,painter", "short"));
		// Output folders from earlier runs are removed, because a MapReduce job refuses an output
		// directory that already exists.
		FileUtil.fullyDelete(new File(folder, "out"));
		FileUtil.fullyDelete(new File(folder, "out-failed"));
		return folder;
	}

	private static void table(String name) throws Exception {
		try (Connection connection = ConnectionFactory.createConnection(HBaseConfiguration.create());
				Admin admin = connection.getAdmin()) {
			TableName table = TableName.valueOf(name);
			// A table left by an earlier run is disabled first, since HBase deletes only disabled
			// tables.
			if (admin.tableExists(table)) {
				admin.disableTable(table);
				admin.deleteTable(table);
			}
			HTableDescriptor descriptor = new HTableDescriptor(table);
			descriptor.addFamily(new HColumnDescriptor("personal"));
			descriptor.addFamily(new HColumnDescriptor("professional"));
			admin.createTable(descriptor);
		}
	}

	@Test
	public void mainLoadsTheLinesAndSkipsAShortOne() throws Exception {
		File folder = input("main");
		table("selene_bulk_main");
		HBaseBulkLoad.main(new String[] { folder + "/people.csv", folder + "/out", "selene_bulk_main" });
		List<String> rows = new ArrayList<>();
		try (Connection connection = ConnectionFactory.createConnection(HBaseConfiguration.create());
				Table table = connection.getTable(TableName.valueOf("selene_bulk_main"));
				ResultScanner scanner = table.getScanner(new Scan())) {
			for (Result result : scanner) {
				// Values sit under the empty qualifier of each family; the scan returns rows in
				// row-key order, so k1 comes before k2.
				rows.add(Bytes.toString(result.getRow()) + ","
						+ Bytes.toString(result.getValue(Bytes.toBytes("personal"), new byte[0])) + ","
						+ Bytes.toString(result.getValue(Bytes.toBytes("professional"), new byte[0])));
			}
		}
		assertEquals(Arrays.asList("k1,Ada,engineer", "k2,Bob,painter"), rows);
	}

	@Test
	public void runJobWritesHFiles() throws Exception {
		File folder = input("runjob");
		table("selene_bulk_job");
		assertTrue(HBaseBulkLoad.runJob(HBaseConfiguration.create(), "selene_bulk_job", folder + "/people.csv",
				folder + "/out"));
		// HFiles land in one folder per family under the output; the filter skips hidden files
		// such as the local filesystem's .crc checksums, which leaves one HFile.
		File[] hfiles = new File(folder, "out/personal").listFiles((dir, name) -> !name.startsWith("."));
		assertEquals(1, hfiles.length);

		// a file named .gz that holds plain text: the map task fails, and so does the job
		Files.copy(new File(folder, "people.csv").toPath(), new File(folder, "people.csv.gz").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// A separate output folder keeps the first job's output from blocking this run.
		assertFalse(HBaseBulkLoad.runJob(HBaseConfiguration.create(), "selene_bulk_job", folder + "/people.csv.gz",
				folder + "/out-failed"));
	}
}
