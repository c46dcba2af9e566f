/*
 * Seeds target settings rows through Umdh and calls Service's lookups directly. It checks the
 * type, the plain name, the pattern-built name and the error a missing row gives.
 */
package main.selene_5053;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;

/** Target database settings: an encrypted bdi_tbl_1020 row read through JsonToMapConveter and Decrypt. */
public class ConnectionSettingsTest {

	@Test
	public void typeAndPlainNameComeFromTheDecryptedSettings() throws Exception {
		Umdh.target(601, Umdh.mysqlTarget("plain_db"), 0, null);
		assertEquals("MYSQL", Service.findQueryType(1, 1, 0, 1, 601));
		assertEquals("plain_db", Service.findQueryName(1, 1, 0, 1, 601));
	}

	@Test
	public void dynamicNameIsBuiltFromThePattern() throws Exception {
		// With the third argument 1, the name given to mysqlTarget is not used; the pattern joins
		// the fixed text "sales" and the current four-digit year with "_".
		Umdh.target(602, Umdh.mysqlTarget("ignored"), 1,
				"[{\"type\":\"fixed text\",\"value\":\"sales\",\"delimiter\":\"_\"},"
						+ "{\"type\":\"date format\",\"value\":\"yyyy\",\"delimiter\":\"null\"}]");
		String year = new SimpleDateFormat("yyyy").format(new Date());
		assertEquals("sales_" + year, Service.findQueryName(1, 1, 0, 1, 602));
	}

	@Test
	public void unknownDatabaseIdIsAnAccessError() throws Exception {
		// Removing any row for 699 leaves the lookup nothing to find.
		Umdh.exec("DELETE FROM bdi_tbl_1020 WHERE bdi_attrib_223 = ?", 699);
		try {
			Service.findQueryName(1, 1, 0, 1, 699);
			fail("no settings row, no name");
		} catch (Exception e) {
			assertEquals("Find query name: UMDH DB Access error.", e.getMessage());
		}
	}
}
