package main.selene_5053;
import com.edm.internal.Decrypt;
import com.edm.internal.JsonToMapConveter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//=============================================================================
//		Target Name            : DataLoadQueryGenerator
//		Description            : Framework to generate Query for data pull from various sources.
//		Technology Used        : JAVA
//=============================================================================	

public class Service_bkp {

	private static Logger fileloger = LoggerFactory.getLogger("timeBased");
	private static Logger jdbcLogger = LoggerFactory.getLogger("DataLoadQueryGenerator");
	private static StringWriter stackTrace;
	
	private static JSONObject connParams = null;

	/**
	 * @param tblId, taskId, attemptNo, step, database_id
	 * @return the db_type of the database
	 * @throws Exception
	 * @ Find query type by database_id
	 */
	protected static String findQueryType(int tblId, int taskId, int attemptNo, int step, int database_id)
			throws Exception {
		jdbcLogger.info("9," + attemptNo + "," + step + ",Find query type,,0,0,0");

		String dbParams = null, qType = "";
		try {
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
			params.put(1, database_id);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, 9, attemptNo,
					step, "",
					"SELECT bdi_attrib_224, bdi_attrib_295, bdi_attrib_296 from bdi_tbl_1020 where bdi_attrib_223 = ?",
					params, 5053);
			// If several rows match, the last one wins.
			for (Map<String, Object> res1 : getResult) {
				dbParams = (String) res1.get("bdi_attrib_224");
			}

			System.out.println("2647 dbParams = " + dbParams);

			JSONObject obj = new JSONObject(Decrypt.getDeciphered(dbParams));
			qType = obj.getString("db_type");

			connParams = obj;
			// The sixth field moves from 0 at start to 1 on success.
			jdbcLogger.info("9," + attemptNo + "," + step + ",Find query type,,1,0,0");
			return qType;
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info("9," + attemptNo + "," + step + ",Find query type,UMDH DB Access error,0,53550,1");
			throw new Exception("Find query type: UMDH DB Access error.");
		}
	}

	/**
	 * @param tblId, taskId, attemptNo, step, database_id
	 * @return the database name, built from the dynamic pattern when one is set
	 * @throws Exception
	 * @ Find query name by database_id
	 */
	protected static String findQueryName(int tblId, int taskId, int attemptNo, int step, int database_id)
			throws Exception {
		jdbcLogger.info("9," + attemptNo + "," + step + ",Find query name,,0,0,0");

		String dbParams = null, qName = "",dbName = "";
		Integer dynamic = 0;
		String dynamicpattern = "";
		try {
			Object id;
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
			id = database_id;
			params.put(1, id);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, 9, attemptNo, step, 
					"", "SELECT bdi_attrib_224, bdi_attrib_295, bdi_attrib_296 from bdi_tbl_1020 where bdi_attrib_223 = ?", params, 5053);
			for (Map<String, Object> res1 : getResult) {
				dbParams = (String) res1.get("bdi_attrib_224");
				dynamic = (Integer) (res1.get("bdi_attrib_295") != null ? res1.get("bdi_attrib_295") : Integer.valueOf(0));
				dynamicpattern = (String) (res1.get("bdi_attrib_296") != null ? res1.get("bdi_attrib_296") : null);
			}

			JSONObject obj = new JSONObject(Decrypt.getDeciphered(dbParams));
			// Only a stored value of exactly 1 builds the name from the pattern. A missing flag
			// reads as 0, so the name comes from "dbname" in the deciphered parameters.
			if (dynamic != null && dynamic.intValue() == 1) {
				qName = "";
				System.out.println("inside dbname");
				JSONArray jsonarray = new JSONArray(dynamicpattern);
				// Parts are joined in array order, each followed by its delimiter. Types other
				// than "fixed text" and "date format" add nothing.
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject obj1 = jsonarray.getJSONObject(i);
					String type = obj1.getString("type");
					String value = obj1.getString("value");
					String delim = obj1.get("delimiter")!="null" ? obj1.get("delimiter").toString() : ""; 
					System.out.println(type);
					System.out.println(value);
					System.out.println(delim);
					if (type.equalsIgnoreCase("fixed text")) {
						if(delim.equalsIgnoreCase("null"))
							qName = qName + value;
						else
							qName = qName + value + delim;
					} else if (type.equalsIgnoreCase("date format")) {
						// SimpleDateFormat reads "D" as day of year and "d" as day of month, so
						// "DD" becomes "dd". On the 3rd of a month in February, "DD" would print
						// "34" where "dd" prints "03".
						if(value.equals("DD"))
							value="dd";
						DateFormat df = new SimpleDateFormat(value);
						// The date part is the current time at the call, so two calls either side
						// of a day or month boundary give different names.
						Date dateobj = new Date();
						System.out.println(df.format(dateobj));
						if(delim.equalsIgnoreCase("null"))
							qName = qName + df.format(dateobj);
						else
							qName = qName + df.format(dateobj)+delim;
					}
				}
				System.out.println("Databasename " + qName);
			} else
				qName = obj.getString("dbname");

			// The static connParams is replaced only after the name is built. A failed call leaves
			// the previous call's value.
			connParams = obj;
			jdbcLogger.info("9," + attemptNo + "," + step + ",Find query name,,1,0,0");
			return qName;
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info("9," + attemptNo + "," + step + ",Find query name,UMDH DB Access error,0,53550,1");
			throw new Exception("Find query name: UMDH DB Access error.");
		}
	}	
}
