/*
 * Builds the commands that load a delimited or fixed-length data file into an Oracle table with
 * sqlldr. generateQueryOracle reads metadata rows through JsonToMapConveter: the target
 * connection, the table name or name pattern, the layout and delimiter, and the column
 * definitions. It maps each source column type to an Oracle type, writes a sqlldr control file
 * through CreateControlFile, and returns command strings joined by marker tokens such as "|~|" and
 * "|@|". findFilePath has to run first, because it sets the shared base path that the delimiter
 * handling then extends. All working state sits in static fields, so values such as hadoopPath,
 * tableName and layout carry over from one call to the next in the same JVM.
 */
package main.selene_5053;

import com.edm.internal.DbUtil;
import com.edm.internal.Decrypt;
import com.edm.internal.JsonToMapConveter;
import com.edm.internal.exception.NullValueFound;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OracleQueryCreator {

	private static Logger fileloger = LoggerFactory.getLogger("timeBased");
	private static Logger jdbcLogger = LoggerFactory.getLogger("DataLoadQueryGenerator");
	public static String tableName = null;
	public static String tableNamePattern= null;
	public static int tableFormat = 0;
	public static final String columnName = null;
	public static final String newColumnName = null;
	public static final String newColumnAddedString = null;
	public static final String newColumnNameRem = null;
	public static String file_delimiter="";
	private static Integer header = 0;
	private static String enclosed_by  ="";
	public static String layout = null;
	private static StringWriter stackTrace;
	private static String hadoopPath ="";
	private static final int task_id = 9;
	/**
	 * These values are copied from Service once, when this class is initialised. If Service
	 * changes its fields later, the copies here do not change.
	 */
	public static int curr_status = Service.curr_status;
	private static int step_no = 0;
	private static final int attemptNo=0;
	private static String AlterInsert = null;

	private static String AlterTable = null;
	private static int new_col_flg = Service.new_col_flg;
	private static int del_col_flg = Service.del_col_flg;
	private static int ch_col_flg = Service.ch_col_flg;
	private static int sh_col_flg = Service.sh_col_flg;
	private static JSONObject connParams = null;
	private static Connection connUMDH=null;
	/**
	 * Read once at class initialisation. A null value selects the full drop-and-create branch in
	 * generateQueryOracle.
	 */
	public static String dl_ddl_sql = Service.dl_ddl_sql;
	public static int data_refresh_type = Service.data_refresh_type;
	/**
	 * Always 0 unless other code sets it, because it is public and mutable. Together with
	 * data_refresh_type it picks between a full rebuild and an append or merge.
	 */
	public static int history_build_flg = 0;
	public static int source_change_status = Service.source_change_status;
	public static Integer xml = null;
	static NullValueFound nve = new NullValueFound();

	/**
	 * The returned array holds three entries. Entry [0] holds drop and create DDL, or "". Entry
	 * [1] holds the sqlldr command followed by the post-load statements. Entry [2] is always null.
	 * If no branch below applies, all three entries stay null. The task_id and attemptNo
	 * parameters shadow the static fields of the same names.
	 */
	protected static String[] generateQueryOracle(String fileName, int bdidbTableId, int task_id, int attemptNo, String dbName, int step, String database_id) throws Exception
	{
		System.out.println("Inside Oracle");

		// Resolved first because the type mapping below turns a "date" column into TIMESTAMP(6)
		// only when the source platform is oracle. Exceptions thrown here propagate to the caller.
		String srcDbType = getsrcDb(bdidbTableId);


		// Sets hadoopPath to the configured base path. The delimiter handling further down appends
		// a receive subfolder to it, so this call must come first.
		findFilePath(task_id, attemptNo, 3);
		String[] sending_result = new String[3];
		jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Generate query,,0,0,0");
		String dbParams = null;
		String dbString = null;

		// Target database connection string for sqlldr
		try {
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, database_id);
			// If several rows match, the last one wins. If the lookup or decryption fails, the
			// error is logged and swallowed and dbString stays null, while generation carries on.
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, 0, "",
					"SELECT bdi_attrib_224, bdi_attrib_295, bdi_attrib_296 from "
							+ "bdi_tbl_1020 where bdi_attrib_223 = ?", params, 5053);

			for (Map<String, Object> res1 : getResult) {
				dbParams = (String) res1.get("bdi_attrib_224");
			}

			JSONObject obj = new JSONObject(Decrypt.getDeciphered(dbParams));
			// The decrypted JSON becomes the sqlldr connect string. For example, login u, pwd p,
			// host h, port 1234 and sid s give u/p@//h:1234/s.
			dbString = obj.getString("login") + "/" + obj.getString("pwd") + "@//" + obj.getString("host") + ":" + obj.getString("port") + "/" + obj.getString("sid");
		}catch(Exception e){
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + ",0,Could not find if the database is S3");
		}

		try 
		{
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step, "",
					"select bdt.bdi_attrib_8003,bdt.bdi_attrib_8010,bdt.bdi_attrib_8011, t43.bdi_attrib_882, case when (bdit.bdi_attrib_1771 =0 and bdit.bdi_attrib_1772 = 0) or "
							+ " t43.bdi_attrib_883 =1 then 1 when  t43.bdi_attrib_883 =0 then 0  end as bdi_attrib_883, t43.bdi_attrib_881,t43.bdi_attrib_896, bdt.bdi_attrib_8005 "
							+ " from bdi_tbl_1161 as bdt  INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100  LEFT JOIN bdi_tbl_1043 t43 on bdit.bdi_attrib_8000 = t43.bdi_attrib_8000 WHERE bdt.bdi_attrib_8000=?;", 
					params, 5053);

			// Each column is copied into the shared statics, and the last row wins. A missing
			// layout becomes the text "null", not null, so the later layout.equals calls do not
			// throw. A missing delimiter becomes null, which later falls through to the pipe
			// default.
			for (Map<String, Object> res1 : getResult) 
			{
				tableName = (res1.get("bdi_attrib_8003") != null) ? (String) res1.get("bdi_attrib_8003") : null;
				tableNamePattern = (res1.get("bdi_attrib_8010") != null) ? (String) res1.get("bdi_attrib_8010") : null;
				tableFormat = (res1.get("bdi_attrib_8011") != null) ? (int) res1.get("bdi_attrib_8011") : 0;
				file_delimiter = (res1.get("bdi_attrib_882") != null) ? (String) res1.get("bdi_attrib_882") : null;
				header = (res1.get("bdi_attrib_883") != null) ? Integer.parseInt(res1.get("bdi_attrib_883").toString()) : 0;
				layout = (res1.get("bdi_attrib_881") != null) ? (String) res1.get("bdi_attrib_881") : "null";
				enclosed_by = (res1.get("bdi_attrib_896") != null) ? (String) res1.get("bdi_attrib_896").toString() : "";
				xml = (res1.get("bdi_attrib_880") != null) ? Integer.parseInt(res1.get("bdi_attrib_880").toString()) : 0;
			}

			System.out.println(tableName);


			// A non-empty pattern replaces the table name read above, starting from an empty
			// string.
			if(tableNamePattern != null && !tableNamePattern.isEmpty())
			{
				tableName = "";
				System.out.println("inside here");
				// Build the table name from the JSON pattern of fixed text and date format parts
				JSONArray jsonarray = new JSONArray(tableNamePattern);
				for (int i = 0; i < jsonarray.length(); i++) 
				{
					JSONObject obj = jsonarray.getJSONObject(i);
					String type = obj.getString("type");
					String value = obj.getString("value");
					String delim = (obj.get("delimiter") != "null") ? obj.get("delimiter").toString() : "";

					System.out.println(type);
					System.out.println(value);
					System.out.println(delim);

					if(type.equalsIgnoreCase("fixed text"))
					{
						// A JSON null delimiter converts to the text "null", so a null delimiter
						// and the literal text null both add no separator.
						if(delim.equalsIgnoreCase("null"))
						{
							tableName = tableName + value;
						}
						else
						{
							tableName = tableName + value + delim;
						}
					}

					else if(type.equalsIgnoreCase("date format"))
					{
						// In SimpleDateFormat, "D" means day of year and "dd" means day of month,
						// so an uppercase DD from the pattern is rewritten.
						if(value.equals("DD"))
							value = "dd";

						// The current time is formatted each call, so the table name changes with
						// the run date. An invalid pattern throws IllegalArgumentException, which
						// the catch below logs and rethrows with only its message.
						DateFormat df = new SimpleDateFormat(value); 
						Date dateobj = new Date(); 
						System.out.println(df.format(dateobj));

						if(delim.equalsIgnoreCase("null"))
						{
							tableName = tableName + df.format(dateobj);
						}
						else
						{
							tableName = tableName + df.format(dateobj) + delim;
						}
					}
				}
			}    
		}
		catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			throw new Exception(e.getMessage());
		}

		// Keeps the unquoted name so the _bkp and _changelog names can be built from it before
		// quoting.
		String tblName = tableName;

		// From here on, tableName holds a double-quoted, case-sensitive Oracle identifier. For
		// example, sales becomes "sales".
		tableName = quoteIdentifier(tableName);

		System.out.println("tableName " + tableName);

		// Fixed-length files always use a pipe delimiter. Each recognised delimiter name also
		// appends the same receive subfolder to hadoopPath.
		if (layout.equals("Fixed Length")) 
		{
			file_delimiter = "|";
			hadoopPath = hadoopPath + "S3/recv/";

		} else if(!(file_delimiter==null || file_delimiter.isEmpty())) 
		{
			// The match ignores case. An unrecognised name is left in file_delimiter as stored,
			// and hadoopPath gets no subfolder. The ctra, ctrb and ctrc names map to characters 1,
			// 2 and 3 through Java octal escapes.
			switch (file_delimiter.toLowerCase()) {
			case "comma":
				file_delimiter = ",";
				hadoopPath = hadoopPath + "S3/recv/";
				break;
			case "tab":
				file_delimiter = "\t";
				hadoopPath = hadoopPath + "S3/recv/";
				break;
			case "pipe":
				file_delimiter = "|";
				hadoopPath = hadoopPath + "S3/recv/";
				break;
			case "tilde":
				file_delimiter = "~";
				hadoopPath = hadoopPath + "S3/recv/";
				break;
			case "ctra":
				file_delimiter = "\1";
				hadoopPath = hadoopPath + "S3/recv/";
				break;
			case "ctrb":
				file_delimiter = "\2";
				hadoopPath = hadoopPath + "S3/recv/";
				break;
			case "ctrc":
				file_delimiter = "\3";
				hadoopPath = hadoopPath + "S3/recv/";
				break;
			}
		}        
		else
		{
			// Reached only when no delimiter is configured. It uses a different receive subfolder
			// from the named delimiters.
			file_delimiter = "|";
			hadoopPath = hadoopPath + "dl/stage/recv/";
		}

		System.out.println("1863 hadoop path = " + hadoopPath);

		// typeadd collects the sqlldr field list, append collects the column definitions for
		// CREATE TABLE, and ColsTrim collects substring expressions that are only logged.
		ArrayList<String> typeadd = new ArrayList<>();
		String firstColumnJoined = null;
		ArrayList<String> ColsTrim = new ArrayList<>();
		ArrayList<String> append = new ArrayList<>();
		String typeappend = "";
		ArrayList<String> colId = new ArrayList<>();
		String colIDJoin = null;
		ArrayList<String> transformLogic = new ArrayList<>();
		String transformLogicJoin = null;
		try 
		{
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			// The SQL trims each column name and replaces inner spaces with underscores, so "order
			// id" comes back as order_id.
			List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step, "",
					"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, "
							+ "bdi_attrib_1775,  bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 "
							+ "from  bdi_tbl_1043 as bdt "
							+ "INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 "
							+ "INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000  where bdi_attrib_1100=?",params, 5053);
			for (Map<String, Object> res1 : result) {	

				transformLogic.add((String) res1.get("bdi_attrib_911"));

			}

			if (colId.size() == 1) {

				transformLogicJoin = transformLogic.get(0);
				colIDJoin = colId.get(0);
			}

			else {
				colIDJoin = String.join(",", colId);
				transformLogicJoin = String.join(",", transformLogic);
			}

		}catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + ",Generate query,UMDH DB Access error,0,53550,1");
			throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
		}

		ArrayList<String> rawInput = new ArrayList<>();
		String rawInputJoin = null;

		ArrayList<String> rawInputEnd = new ArrayList<>();
		String rawInputJoinEnd = null;

		String precision = null;
		String type = null;

		try {
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			List<Map<String, Object>> getResult;

			// These are the columns whose bdi_attrib_919 is null. Each name gets the suffix "
			// String", and the names are then comma-joined.
			getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step, "", 
					"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 from  bdi_tbl_1043 as bdt "
							+ "INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 "
							+ "INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000   "
							+ "where bdi_attrib_919 IS NULL AND bdi_attrib_1100=?"
							, params, 5053);

			for (Map<String, Object> res1 : getResult) {

				rawInput.add(res1.get("bdi_attrib_911") + " String");

			}

			if (rawInput.size() == 1) {
				rawInputJoin = rawInput.get(0);
			} else {
				rawInputJoin = String.join(",", rawInput);
			}

			params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			// Same shape as above, for columns whose bdi_attrib_919 is 'D'.
			getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step, "", 
					"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 from bdi_tbl_1043 as bdt "
							+ "INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 "
							+ "where bdi_attrib_919 = 'D'  AND bdit.bdi_attrib_1100=?"
							, params, 5053);

			for (Map<String, Object> res1 : getResult) {

				rawInputEnd.add(res1.get("bdi_attrib_911") + " String");

			}

			if (rawInputEnd.size() == 1) {
				rawInputJoinEnd = rawInputEnd.get(0);
			} else {
				rawInputJoinEnd = String.join(",", rawInputEnd);
			}



		}
		catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + ",Generate query,UMDH DB Access error,0,53550,1");
			throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
		}

		LinkedList<String> primaryKeys = new LinkedList<>();
		long batchNo = 0;
		String type1 = "";
		int flg = 0;
		try 
		{
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			// Returns one row per column of the table. Every later column list is built from these
			// rows, in the order they are returned.
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step, "", 
					"select bdi_attrib_911,bdi_attrib_913, bdi_attrib_912,bdi_attrib_921,bdi_attrib_922, bdi_attrib_916," 
							+ "  bdi_attrib_918,bdi_attrib_920, bdit.bdi_attrib_1775, bdit.bdi_attrib_3035,bdit.bdi_attrib_3036 "
							+ " from bdi_tbl_1145 as bdc "
							+ " INNER JOIN bdi_tbl_1161 as bdt ON bdc.bdi_attrib_8000= bdt.bdi_attrib_8000  INNER join bdi_tbl_1071    as bdit ON "
							+ "bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 "
							+ " WHERE bdit.bdi_attrib_1100=?"
							, params, 5053);

			String nullable=null;

			for (Map<String, Object> rs1 : getResult) 
			{
				// Recomputed on every row, so the stored value of the last row plus one becomes
				// the batch number. For example, a stored 41 gives 42.
				batchNo = Long.parseLong(rs1.get("bdi_attrib_1775").toString())+1;
				precision=null;
				type = (String)rs1.get("bdi_attrib_912");
				type1 = type;
				int colLength = 0;
				if(rs1.get("bdi_attrib_921") == null)
					colLength = 0;
				else
					colLength = (int) rs1.get("bdi_attrib_921");

				// The end offset is the length plus the start. For example, start "5" and length
				// 10 give amount = TRIM(SUBSTR(@row,5,15)). bdi_attrib_920 must be a String here,
				// while bdi_attrib_921 is read as an int, with null treated as 0.
				ColsTrim.add(rs1.get("bdi_attrib_911") + " = TRIM(SUBSTR(@row," + rs1.get("bdi_attrib_920") + "," + (colLength + Integer.parseInt((String) rs1.get("bdi_attrib_920"))) + "))");


				// Types are compared in lower case. Any type not listed passes through unchanged.
				// For example, "date" from a non-oracle source stays "date".
				if (type.toLowerCase().equals("integer")) {
					type="number";
				} else if (type.toLowerCase().equals("text"))
				{
					type="varchar2(1000)";
				} else if (type.toLowerCase().equals("string") && !layout.equals("Fixed Length"))
				{
					type="CLOB";

				}
				else if (type.toLowerCase().equals("string") && layout.equals("Fixed Length"))
				{
					type="CLOB";
				}

				else if (type.toLowerCase().equals("mediumint") || type.equalsIgnoreCase("bigint") || type.equalsIgnoreCase("smallint") || type.equalsIgnoreCase("tinyint")) 
				{

					type="number";
				}
				else
					if (type.toLowerCase().equals("number")) 
				{
					type="number";
				} else if (type.toLowerCase().equals("varchar") || type.toLowerCase().equals("nvarchar") || type.toLowerCase().equals("nchar") || type.toLowerCase().equals("nvarchar2") || type.toLowerCase().equals("varchar2") || type.toLowerCase().equals("char")) {
					// Character types take their length from bdi_attrib_921. For example, 50 gives
					// Varchar(50), 0 gives Varchar(200), and 5000 gives CLOB with no precision.
					type="Varchar";
					int pre = (int) rs1.get("bdi_attrib_921");
					fileloger.info("pre value" + pre);
					if(pre!=0)
						precision=Integer.toString(pre);
					else
						precision = "200";


					if(pre>4000)
					{
						type="CLOB";
						precision = null;
					}
				}


				else if (type.toLowerCase().equals("decimal")) {
					type="FLOAT";

				} else if (type.toLowerCase().equals("float")) {
					type="BINARY_FLOAT";

				}else if (type.toLowerCase().equals("double")) {
					type="BINARY_DOUBLE";

				}

				else if (type.toLowerCase().equals("datetime")) {
					type="timestamp";
				}

				else if (type.toLowerCase().equals("datetime2")){
					type="timestamp";
				}  else if (type.toLowerCase().equals("time")) {
					type="date";


				}
				else if (type.toLowerCase().equals("date") && srcDbType.equalsIgnoreCase("oracle")) {
					type = "TIMESTAMP(6)";
				}
				else if (type.equalsIgnoreCase("year")) {
					type="SMALLINT";

				}


				// A value of 1 means nullable and adds no constraint. Any other value adds NOT
				// NULL.
				nullable = ((int)rs1.get("bdi_attrib_916") ==1 ? ""  : "NOT NULL");
				// Columns flagged 1 become primary key parts. They are kept quoted because they
				// are reused in the CREATE TABLE key clause and in the merge statements.
				if((int)rs1.get("bdi_attrib_918") == 1) 
				{
					String p = (String) rs1.get("bdi_attrib_911");
					primaryKeys.add(quoteIdentifier(p));
				}


				if(precision != null)
				{
					// For example, column amount with type Varchar, precision 50 and flag 0
					// becomes "amount" Varchar(50) NOT NULL.
					append.add(quoteIdentifier(rs1.get("bdi_attrib_911")) + " " + type + "(" + precision + ") "+ nullable);
				}
				else
				{
					append.add(quoteIdentifier(rs1.get("bdi_attrib_911")) + " " + type+ " "+ nullable);
				}

				if (type.toLowerCase().equals("date") && srcDbType.equalsIgnoreCase("oracle"))
				{
					String res = (String) rs1.get("bdi_attrib_911");
					typeadd.add(quoteIdentifier(res) + " " + getvalue(type1));
				}
				else if (isDate(type))
				{
					String res = (String) rs1.get("bdi_attrib_911");
					typeadd.add(quoteIdentifier(res) + " TIMESTAMP(6) \'YYYY-MM-DD HH24:MI:SS.FF\'");
				}
				else
				{
					// All other columns are listed by quoted name only, with no type clause.
					String res = (String) rs1.get("bdi_attrib_911");
					typeadd.add(quoteIdentifier(res));
				}

			}


			// The comma-joined field list that goes inside the parentheses of every LOAD DATA
			// statement below.
			typeappend = typeappend + String.join(",", typeadd);
			System.out.println(append.toString());
			flg = 0;
			for(String str: append) 
			{ 
				// The text being searched for is "odp_rec_ts" timestamp. It matches when the
				// metadata already has a column named odp_rec_ts whose type maps to timestamp, for
				// example a source datetime column.
				if(str.trim().contains(quoteIdentifier("odp_rec_ts") + " timestamp"))
				{
					flg = 1;
				}				
			}
			System.out.println(flg);
			// When the metadata has no such column, three housekeeping columns are added: a batch
			// number, an identity key and a load timestamp. flg then stays 0, and later steps rely
			// on that to pick the key and the update filter.
			if(flg!=1) 
			{
				append.add("edm_batch_no number");
				append.add("odp_rec_key number GENERATED BY DEFAULT ON NULL AS IDENTITY");
				append.add("odp_rec_ts timestamp");
			}


			if (append.size()==1) 
			{
				firstColumnJoined = append.get(0);
			}
			else {
				firstColumnJoined = String.join(",", append);
			}

			System.out.println(typeappend);

		}
		catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + ",Generate query,UMDH DB Access error,0,53550,1");
			throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
		}

		String drop="";
		String sl_sqlquery_txt_insert = null;
		String updateBatchNo = "";
		// Runs after the load. When the housekeeping columns were added, it stamps only rows whose
		// batch number is still null, which are the rows just loaded. Otherwise it stamps every
		// row. Then it counts the rows for this batch and all rows. For example, batch 42 gives
		// set edm_batch_no=42.
		if(flg!=1) {
			updateBatchNo = "|@||~|update " + tableName + " set edm_batch_no=" + batchNo + ",odp_rec_ts = systimestamp where edm_batch_no is null"
					+ "|@||#|select count(*)  from " + tableName + " where edm_batch_no=" + batchNo
					+ "|@||*|select count(*)  from " + tableName ;
		}
		else {
			updateBatchNo = "|@||~|update " + tableName + " set edm_batch_no=" + batchNo + ",odp_rec_ts = systimestamp "
					+ " |@||#|select count(*)  from " + tableName + " where edm_batch_no=" + batchNo
					+ "|@||*|select count(*)  from " + tableName ;
		}

		fileloger.info(firstColumnJoined);
		fileloger.info(String.join(",", ColsTrim));

		// A full rebuild happens when no stored DDL exists, or when the refresh type is 1 without
		// a history build.
		if(dl_ddl_sql == null || (data_refresh_type == 1 && history_build_flg == 0))
		{
			System.out.println("Inside if");

			// The PL/SQL block drops the table and ignores only error -942, which Oracle raises
			// when the table does not exist. quoteLiteral doubles any single quotes so the quoted
			// name fits inside the string literal.
			drop= "|~|BEGIN EXECUTE IMMEDIATE 'DROP TABLE ' || " + "'" + quoteLiteral(tableName) + "'" + ", EXCEPTION WHEN OTHERS THEN IF SQLCODE != -942 THEN RAISE, END IF, END," + "|@|";

			String dl_ddl_sql_updateQuery = null;

			if(flg!=1) {
				// With the added housekeeping columns, the key is the identity column. Otherwise
				// the flagged primary key columns are used, and no key clause is written when
				// there are none.
				dl_ddl_sql_updateQuery="|~|CREATE TABLE  " +tableName +" ("+ firstColumnJoined+ " , PRIMARY KEY (odp_rec_key)"+")";
			}

			else {
				dl_ddl_sql_updateQuery="|~|CREATE TABLE  " +tableName +" ("+ firstColumnJoined+ (primaryKeys.size()==0?"" : (" , PRIMARY KEY ("+String.join(",", primaryKeys) + ")")) + ")";
			}


			// The fixed-length form wraps the path in single quotes and has no FIELDS clause. The
			// delimited forms wrap it in double quotes and add FIELDS TERMINATED BY.
			if (layout.equals("Fixed Length")) 
			{
				sl_sqlquery_txt_insert = "LOAD DATA  INFILE " + "'"
						+ hadoopPath + bdidbTableId + "/" + fileName + "' INTO TABLE " + tableName + " (" + typeappend + ")";
			} 
			else if (enclosed_by != null && !enclosed_by.isEmpty() ) 
			{
				// The enclosing character is written with a leading backslash. For example, a
				// double quote gives ENCLOSED BY '\"'.
				String enclosed_by_text = "ENCLOSED BY '\\" +enclosed_by;

				sl_sqlquery_txt_insert = "LOAD DATA INFILE " + '"'
						+ hadoopPath + bdidbTableId + "/" + fileName + '"' + " INTO TABLE " + tableName + " FIELDS TERMINATED BY \"" + file_delimiter + "\" " + enclosed_by_text + "' (" + typeappend + ")";
			}
			else
			{
				sl_sqlquery_txt_insert = "LOAD DATA INFILE " + '"'
						+ hadoopPath + bdidbTableId + "/" + fileName + '"' + " INTO TABLE " + tableName + " FIELDS TERMINATED BY \"" + file_delimiter + "\" (" + typeappend + ")";
			}



			// The control file sits next to the data file, as <path><tableId>/<fileName>.ctl, and
			// is overwritten on every call. A write failure is only logged, and generation
			// continues.
			CreateControlFile(sl_sqlquery_txt_insert, hadoopPath + bdidbTableId + "/" + fileName + ".ctl", task_id);

			// The log goes under the working directory. For example, table id 7 and task 9 give
			// log/DI_7_9.log.
			String sqlldr = "|~|/usr/lib/oracle/19.6/client64/bin/sqlldr " + dbString + " control=" + hadoopPath + bdidbTableId + "/" + fileName + ".ctl" + " log=" + System.getProperty("user.dir") + "/log/DI_" + bdidbTableId
					+ "_" + task_id + ".log";

			System.out.println(sqlldr);

			try
			{
				// Entry [0] runs the drop and then the create. Entry [1] runs the load and then
				// the batch stamping.
				sending_result[0] = drop+dl_ddl_sql_updateQuery ;
				sending_result[1] = sqlldr+updateBatchNo;
				sending_result[2] = null;

			}
			catch (Exception e) {

				stackTrace = new StringWriter();
				e.printStackTrace(new PrintWriter(stackTrace));
				fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
				jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + ",Generate query,UMDH DB Update error,0,53551,1");
				throw new Exception("Generate query (Task and Status Update): UMDH DB Update error.");
			}

		}
		else if (data_refresh_type == 2 || (data_refresh_type == 1 && history_build_flg == 1)) 
		{
			System.out.println("Inside else if");


			switch(source_change_status)
			{
			case 0:
			{	String load = null;

			{
				// The fixed-length append needs no key handling. The break leaves the switch, so
				// the primary key merge below is skipped.
				if (layout.equals("Fixed Length")) 
				{
					load = "LOAD DATA INFILE " + "'"
							+ hadoopPath + bdidbTableId + "/" + fileName + "' INTO TABLE " + tableName + " APPEND (" + typeappend + ")";
					CreateControlFile(load, hadoopPath + bdidbTableId + "/" + fileName + ".ctl", task_id);
					sending_result[0] = "";
					sending_result[1] = "|~|/usr/lib/oracle/19.6/client64/bin/sqlldr " + dbString + " control=" + hadoopPath + bdidbTableId + "/" + fileName + ".ctl" + " log=" + System.getProperty("user.dir") + "/log/DI_" + bdidbTableId
							+ "_" + task_id + ".log" + updateBatchNo;
					sending_result[2] = null;
					break;

				} 
				else if(primaryKeys.size()==0) 
				{
					if(enclosed_by != null && !enclosed_by.isEmpty() ) 
					{
						String enclosed_by_text = "ENCLOSED BY '\\" +enclosed_by;

						load="LOAD DATA INFILE " + '"'+ hadoopPath + bdidbTableId + "/" + fileName + '"' +" INTO TABLE " + tableName + " APPEND FIELDS TERMINATED BY "+"\""+file_delimiter+"\" " + enclosed_by_text + "' ("
								+ typeappend + ")";
					}


					else {
						System.out.println("Appending syntax here");
						load="LOAD DATA INFILE " + '"'+ hadoopPath + bdidbTableId + "/" + fileName + '"' +" INTO TABLE " + tableName + " APPEND FIELDS TERMINATED BY "+"\""+file_delimiter+"\" ("
								+ typeappend + ")";
					}

					CreateControlFile(load, hadoopPath + bdidbTableId + "/" + fileName + ".ctl", task_id);


					String sqlldr = "|~|/usr/lib/oracle/19.6/client64/bin/sqlldr " + dbString + " control=" + hadoopPath + bdidbTableId + "/" + fileName + ".ctl" + " log=" + System.getProperty("user.dir") + "/log/DI_" + bdidbTableId
							+ "_" + task_id + ".log";

					System.out.println(sqlldr);

					sending_result[0] = "";
					sending_result[1] = sqlldr+updateBatchNo;
					sending_result[2] = null;

				}

				String query_fin = null;

				// With primary keys, this is an upsert. The file is loaded into a _bkp staging
				// table, main rows whose keys appear in staging are copied to a _changelog table
				// and then deleted, and the staging rows are inserted into main.
				if(primaryKeys.size()>=1) 
				{

					String tablename_bkp = tblName + "_bkp";
					tablename_bkp = quoteIdentifier(tablename_bkp);
					String tablename_changelog = tblName + "_changelog";
					tablename_changelog = quoteIdentifier(tablename_changelog);
					String bkp_tbl_qry = null;

					bkp_tbl_qry = "CREATE TABLE  " +tablename_bkp +" ("+ firstColumnJoined+ ")";
					// Removes the identity clause so the staging table gets a plain numeric
					// column. For example, odp_rec_key number GENERATED BY DEFAULT ON NULL AS
					// IDENTITY becomes odp_rec_key number.
					String crt_query = bkp_tbl_qry.replace("GENERATED BY DEFAULT ON NULL AS IDENTITY","");
					String crt_tbl = "|@||~|" + crt_query+ "|@|";

					if(enclosed_by != null && !enclosed_by.isEmpty()) 
					{
						String enclosed_by_text = "ENCLOSED BY '\\" +enclosed_by;

						load = "LOAD DATA INFILE " + '"'+ hadoopPath + bdidbTableId + "/" + fileName + '"' +" INTO TABLE " + tablename_bkp + " APPEND FIELDS TERMINATED BY "+"\""+file_delimiter+"\" " + enclosed_by_text + "' ("
								+ typeappend + ")";
					}


					else {
						System.out.println("Appending syntax here");
						load = "LOAD DATA INFILE " + '"'+ hadoopPath + bdidbTableId + "/" + fileName + '"' +" INTO TABLE " + tablename_bkp + " APPEND FIELDS TERMINATED BY "+"\""+file_delimiter+"\" ("
								+ typeappend + ")";
					}

					CreateControlFile(load, hadoopPath + bdidbTableId + "/" + fileName + ".ctl", task_id);


					String sqlldr = "|~|/usr/lib/oracle/19.6/client64/bin/sqlldr " + dbString + " control=" + hadoopPath + bdidbTableId + "/" + fileName + ".ctl" + " log=" + System.getProperty("user.dir") + "/log/DI_" + bdidbTableId
							+ "_" + task_id + ".log";

					System.out.println(sqlldr);




					System.out.println("##load### ");
					System.out.println(load);

					// Creates the changelog as an empty copy of the main table's structure. Error
					// ORA-00955, raised when the name already exists, is ignored, so later runs
					// reuse the same table.
					String changelog = "|@||~|BEGIN EXECUTE IMMEDIATE 'CREATE TABLE ' || '" + quoteLiteral(tablename_changelog) + "'" + " || 'AS SELECT * FROM ' || '" + quoteLiteral(tableName) + "'"
							+ " || 'FETCH NEXT 0 ROWS ONLY', EXCEPTION WHEN OTHERS THEN IF SQLERRM LIKE 'ORA-00955%' THEN NULL, ELSE RAISE, END IF, END,";
					System.out.println("##changelog### ");
					System.out.println(changelog);

					// Matches on the key columns as a group. For example, with keys "id" and
					// "region", a row moves to the changelog only when its (id, region) pair
					// appears in staging.
					String insertChange = "|@||~|INSERT INTO " + tablename_changelog + " ( select * from " + tableName + " where (" + String.join(",", primaryKeys) + ") in (select " + String.join(",", primaryKeys) + " from " + tablename_bkp + "))";
					System.out.println("##insertChange### ");
					System.out.println(insertChange);

					String deleteduprec = "|@||~|delete from " + tableName + " where (" + String.join(",", primaryKeys) + ") in (select " + String.join(",", primaryKeys) + " from " + tablename_bkp + ")";
					System.out.println("##deleteduprec### ");
					System.out.println(deleteduprec);

					// select * copies columns by position, so the staging and main tables need
					// matching column order.
					String loadtomain = "|@||~|insert into " + tableName + " select * from " + tablename_bkp;
					System.out.println("##loadtomain### ");
					System.out.println(loadtomain);

					System.out.println("##droptemp### ");
					String droptemp = "|@||~|BEGIN EXECUTE IMMEDIATE 'DROP TABLE ' || '" + quoteLiteral(tablename_bkp) + "' , EXCEPTION WHEN OTHERS THEN IF SQLCODE != -942 THEN RAISE, END IF, END," + "|@|" ;
					System.out.println(droptemp);

					query_fin = sqlldr+changelog+insertChange+deleteduprec+loadtomain+droptemp;
					sending_result[0] = "";
					// droptemp appears twice in this order: once before the create, to clear any
					// leftover staging table, and again at the end of query_fin. The full order is
					// drop, create, load, changelog, copy, delete, insert, drop, and then batch
					// stamping.
					sending_result[1] = droptemp+crt_tbl+query_fin+updateBatchNo;
					sending_result[2] = null;

					System.out.println(sending_result[1]);

				}	}	}

			break;
			default:


			}

		}

		// Logs the completion record, with the step status set to 1.
		jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Generate query,,1,0,0");
		return sending_result;

	}





	@SuppressWarnings("resource")
	protected static void CreateControlFile(String sql, String file, int taskId){
		FileWriter writer1;
		System.out.println("inside control file writer " +file);
		System.out.println("sql " + sql);

		try {
			writer1 = new FileWriter(file, false);
			writer1.write(sql);
			writer1.close();
		} catch (Exception e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			jdbcLogger.error(Integer.toString(taskId) + "," + Integer.toString(attemptNo) + ","+step_no+", Cannot copy the file has exception " + e.getMessage()
			+ ",0,53520,1");
			fileloger.error(e.getMessage());

		}
	}

	/**
	 * Must run before generateQueryOracle builds any path. If several rows match, the last one
	 * wins. If none match, hadoopPath keeps the value from the previous call.
	 */
	protected static void findFilePath(int task_id, int attemptNo, int step) throws Exception
	{
		jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",File data file path,,0,0,0");

		try {

			List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step, "", 
					"select b.bdi_attrib_215 from bdi_tbl_1018 b left outer join bdi_tbl_1019 a on a.bdi_attrib_170 = b.bdi_attrib_170 where a.bdi_attrib_170 = 2", null, 5053);

			for (Map<String, Object> res1 : result) {
				hadoopPath = (String) res1.get("bdi_attrib_215");
			}

			System.out.println("hadoopPath = " + hadoopPath);

			jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",File data file path,,1,0,0");
		}
		catch (Exception e) 
		{
			e.printStackTrace();

			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",File data file path,UMDH DB Access error,0,53550,1");
			throw new Exception("File data file path: UMDH DB Access error.");
		}
	}

	private static String quoteIdentifier(Object name) {
		// Wraps the name in double quotes and doubles any inner double quote. For example, my"tab
		// becomes "my""tab", and a null name becomes "null".
		return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
	}

	private static String quoteLiteral(String text) {
		// Doubles each single quote so the text can sit inside an SQL string literal. For example,
		// it's becomes it''s.
		return text.replace("'", "''");
	}

	/**
	 * Case-insensitive. For example, TIMESTAMP(6) and timestamp return true through the contains
	 * check, date returns true through the list, and number returns false.
	 */
	private static boolean isDate(String type) {
		List<String> s = new ArrayList<String>();
		s.add("DATE");
		s.add("TIMESTAMP");
		if(type.toUpperCase().contains("TIMESTAMP")) {
			return true;
		}
		return s.contains(type.toUpperCase());


	}

	private static String getvalue(String type) {

		// A parameterised timestamp keeps its own text plus the full mask. For example,
		// timestamp(3) gives TIMESTAMP(3) 'YYYY-MM-DD HH24:MI:SS.FF'. Other types use the table
		// below, and an unlisted type returns null.
		if(!type.equalsIgnoreCase("TIMESTAMP") && type.toUpperCase().contains("TIMESTAMP")) 
			return type.toUpperCase() + " \'" + "YYYY-MM-DD HH24:MI:SS.FF" + "\'";

		Map<String, String> s = new HashMap<>();
		s.put("DATE", "DATE 'YYYY-MM-DD'");
		s.put("TIMESTAMP", "TIMESTAMP 'YYYY-MM-DD HH24:MI:SS.FF'");
		s.put("DATETIME", "TIMESTAMP 'YYYY-MM-DD HH24:MI:SS.FF'");
		s.put("TIME", "DATE 'HH24:MI:SS'");
		return s.get(type.toUpperCase());


	}


	/* Looks up the source platform's connection parameters and returns its db_type */
	public static String getsrcDb(int id) throws ParseException {

		// The int id is appended directly to the SQL text. Only the first row's bdi_attrib_223 is
		// used, and an empty result throws IndexOutOfBoundsException.
		List<Map<String, Object>> dataPrepResult1 = DbUtil.getQueryResult(jdbcLogger, jdbcLogger, task_id, attemptNo, 0,
				"Executing getting source DB connection  parameters",
				"select B.bdi_attrib_223 from bdi_tbl_1071 A LEFT OUTER JOIN bdi_tbl_1161 B ON B.bdi_attrib_8000 = A.bdi_attrib_8000 "
						+ "LEFT OUTER JOIN bdi_tbl_1019 D on D.bdi_attrib_170=2 LEFT OUTER JOIN bdi_tbl_1018 C ON D.bdi_attrib_170 = C.bdi_attrib_170 "
						+ "LEFT OUTER JOIN bdi_tbl_1020 E on B.bdi_attrib_223 = E.bdi_attrib_223 "
						+ "LEFT OUTER JOIN bdi_tbl_32 M on M.bdi_attrib_511 = 5110 "
						+ "LEFT OUTER JOIN bdi_tbl_88 F on A.bdi_attrib_1100 = F.bdi_attrib_1100 WHERE A.bdi_attrib_1100 =" + id,
				null);

		String scrPlatformId = dataPrepResult1.get(0).get("bdi_attrib_223").toString();

		List<Map<String, Object>> dataPrepResult = DbUtil.getQueryResult(jdbcLogger, jdbcLogger, task_id, attemptNo, 0,
				"Executing getting source DB connection  parameters",
				"SELECT bdi_attrib_224 FROM bdi_tbl_1020 where bdi_attrib_223 = " + scrPlatformId, null);
		String param = "";

		// The stored parameters are decrypted and then parsed as JSON with json-simple. A
		// malformed string throws ParseException to the caller.
		param = Decrypt.getDeciphered(dataPrepResult.get(0).get("bdi_attrib_224").toString());
		JSONParser jparser = new JSONParser();
		Object obj = jparser.parse(param);

		org.json.simple.JSONObject jsonObj = (org.json.simple.JSONObject) obj;

		// Returns null when the JSON has no db_type key. In that case the
		// srcDbType.equalsIgnoreCase call in generateQueryOracle would throw when it reaches a
		// "date" column.
		String platform_type = (String) jsonObj.get("db_type");
		System.out.println(platform_type);

		return platform_type;
	}

}
