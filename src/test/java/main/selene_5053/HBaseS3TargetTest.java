/*
 * Seeds an HBASE table whose file path is an S3 bucket and stores encrypted access keys and a
 * region. It puts the data file into the bucket over HTTP and runs the generator with
 * Umdh.javaToolOptions read from the stub's options file. It then checks the HBase rows and the
 * task row.
 */
package main.selene_5053;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.AfterClass;
import org.junit.Test;

/** An HBASE target fed from an s3:// file path, against the S3Mock of stubs/s3.sh and the local HBase. */
public class HBaseS3TargetTest {

	@AfterClass
	public static void plainRuns() {
		// Cleared after the class so later test classes run without the S3 options.
		Umdh.javaToolOptions = null;
	}

	@Test
	public void s3FileIsLoadedIntoHBase() throws Exception {
		Umdh.javaToolOptions = new String(Files.readAllBytes(Paths.get("/tmp/selene-s3/jvm.options"))).trim();
		HBaseTargetTest.target();
		HBaseTargetTest.people(63, "selene_people_s3", 2, null);
		Umdh.exec("DELETE FROM bdi_tbl_47");
		Umdh.exec("INSERT INTO bdi_tbl_47 (bdi_attrib_1038, bdi_attrib_1039, bdi_attrib_1053) VALUES (?, ?, ?)",
				Umdh.encrypted("selene-access"), Umdh.encrypted("selene-secret"), "us-east-1");
		// Old rows for 63 and 2 are deleted first, so the inserts below do not pile up on those of
		// an earlier run.
		Umdh.exec("DELETE FROM bdi_tbl_19 WHERE bdi_attrib_173 = ?", 2);
		Umdh.exec("DELETE FROM bdi_tbl_18 WHERE bdi_attrib_170 = ?", 63);
		Umdh.exec("INSERT INTO bdi_tbl_19 (bdi_attrib_170, bdi_attrib_173) VALUES (?, ?)", 63, 2);
		Umdh.exec("INSERT INTO bdi_tbl_18 (bdi_attrib_170, bdi_attrib_215) VALUES (?, ?)", 63, "s3://selene-bucket/");
		// the data file lies in the bucket only (put over S3Mock's plain HTTP port), its prepared copy not yet
		HttpURLConnection delete = (HttpURLConnection) new URL("http://127.0.0.1:9090/selene-bucket/in/63/people.csv_HBASE")
				.openConnection();
		delete.setRequestMethod("DELETE");
		// S3 answers 204 whether or not the key exists, so this clears any prepared copy an
		// earlier run left behind.
		assertEquals(204, delete.getResponseCode());
		HttpURLConnection put = (HttpURLConnection) new URL("http://127.0.0.1:9090/selene-bucket/in/63/people.csv")
				.openConnection();
		put.setRequestMethod("PUT");
		put.setDoOutput(true);
		try (OutputStream out = put.getOutputStream()) {
			out.write("id,city\n4,Quito\n5,Baku\n".getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, put.getResponseCode());
		assertEquals(0, Umdh.run(63, "people.csv", "s3://selene-bucket/in/63/"));
		// Row keys 1 and 2, batch 1, the two data lines, and "null" for zip, a family that rows
		// always reads but this table lacks.
		assertEquals(Arrays.asList("1,1,4,Quito,null", "2,1,5,Baku,null"), HBaseTargetTest.rows("selene_people_s3"));
		assertEquals(100, Umdh.task(63).get("bdi_attrib_569"));
	}
}
