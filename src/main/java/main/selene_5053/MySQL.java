package main.selene_5053;

import com.edm.internal.JsonToMapConveter;
import com.edm.internal.exception.NullValueFound;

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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MySQL {
	public static String tableName = null;
	public static String tableNamePattern = null;
	public static int tableFormat=0;
	public final static String columnName = null;
	public final static String newColumnName = null;
	public final static String newColumnAddedString = null;
	public final static String newColumnNameRem = null;
	public static String file_delimiter = "";
	public static String layout = null;
	public final static String columnDataType = null;
	public static int curr_status = 0;
	public static String dl_ddl_sql = null;
	public static int data_refresh_type = 0;
	public static int history_build_flg = 0;
	public static int source_change_status = 0;
	public static Integer xml = null;
	static NullValueFound nve = new NullValueFound();
	private static String hadoopPath = "";
	private static final int task_id = 9;
	private static int step_no =0;
	private static Logger fileloger = LoggerFactory.getLogger("timeBased");
	private static Logger jdbcLogger = LoggerFactory.getLogger("DataLoadQueryGenerator");
	private static final int attemptNo = 0;
	private static String AlterInsert = null,AlterTable = null;
	private static StringWriter stackTrace;

	public static int new_col_flg = 0;
	public static int del_col_flg = 0;
	public static int ch_col_flg = 0;
	public static int sh_col_flg = 0;

	private static Integer header=0;
	private static String enclosed_by ="";
	private static JSONObject connParams = null;

	private static Connection connUMDH= null;

	protected static String[] generateQueryMySQL(String fileName, int bdidbTableId, int task_id, int attemptNo, String dbName, int step) throws Exception {
		String sending_result[] = new String[3];
		jdbcLogger.info(
				task_id+ ","+ attemptNo + "," + step + ",Generate query,,0,0,0");
		//UMDH Queries
		try {
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1,bdidbTableId);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger, task_id, attemptNo, step, "", "select bdt.bdi_attrib_8003,bdt.bdi_attrib_8010,bdt.bdi_attrib_8011, t43.bdi_attrib_882, case when (bdit.bdi_attrib_1771 =0 and bdit.bdi_attrib_1772 = 0) or  t43.bdi_attrib_883 =1 then 1 when  t43.bdi_attrib_883 =0 then 0  end as bdi_attrib_883, t43.bdi_attrib_881,t43.bdi_attrib_896, bdt.bdi_attrib_8005  from bdi_tbl_1161 as bdt  INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100  LEFT JOIN bdi_tbl_1043 t43 on bdit.bdi_attrib_8000 = t43.bdi_attrib_8000 WHERE bdt.bdi_attrib_8000=?;", params,5053);

			for( Map<String, Object> res1 : getResult){

				tableName = res1.get("bdi_attrib_8003") != null ? (String) res1.get("bdi_attrib_8003") : null;
				tableNamePattern = res1.get("bdi_attrib_8010") != null ? (String) res1.get("bdi_attrib_8010") : null;
				tableFormat = res1.get("bdi_attrib_8011") != null ? (int)res1.get("bdi_attrib_8011") : 0;
				file_delimiter = res1.get("bdi_attrib_882") != null ? (String) res1.get("bdi_attrib_882") : null;
				header = res1.get("bdi_attrib_883") != null ? ((Long) res1.get("bdi_attrib_883")).intValue() : 0;
				layout = res1.get("bdi_attrib_881") != null ? (String) res1.get("bdi_attrib_881") : "null";
				enclosed_by = res1.get("bdi_attrib_896") != null ? res1.get("bdi_attrib_896").toString() : "";
			}

			System.out.println(tableName);
			System.out.println(layout);
			if(tableNamePattern != null && !tableNamePattern.isEmpty()){
				tableName = "";
				System.out.println("inside here");
				JSONArray jsonarray = new JSONArray(tableNamePattern);
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject obj = jsonarray.getJSONObject(i);

					String type = obj.getString("type");
					String value = obj.getString("value");
					String delim= obj.get("delimiter")!= "null" ? obj.get("delimiter").toString() : "";
					System.out.println(type);
					System.out.println(value);
					System.out.println(delim);
					if(type.equalsIgnoreCase("fixed text")){
						if(delim.equalsIgnoreCase("null")){
							tableName += value;
						}
						else
						{
							tableName = tableName + value +delim;
						}
					}
					else if(type.equalsIgnoreCase("date format")){
						if(value.equals("DD")){
							value= "dd";
						}
							DateFormat df = new SimpleDateFormat(value);
							Date dateobj = new Date();
							System.out.println(df.format(dateobj));
							if(delim.equalsIgnoreCase("null")){
								tableName += df.format(dateobj);
							}
							else {
								tableName = tableName + df.format(dateobj) + delim;
							}

					}
				}
				System.out.println("tableName "+tableName);
			}

		} catch(Exception e){
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			throw new Exception(e.getMessage());
		}

		hadoopPath = Service.getFilePath(task_id, attemptNo, 3);
		if(layout.equals("Fixed Length")){
			file_delimiter = "|";
			hadoopPath = hadoopPath + "S3/recv/";
		}
		else if(file_delimiter!=null && !file_delimiter.isEmpty()){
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
					file_delimiter = "\u0001";
					hadoopPath = hadoopPath + "S3/recv/";
					break;
				case "ctrb":
					file_delimiter = "\u0002";
					hadoopPath = hadoopPath + "S3/recv/";
					break;
				case "ctrc":
					file_delimiter = "\u0003";
					hadoopPath = hadoopPath + "S3/recv/";
					break;
			}
		}else {
			file_delimiter = "|";
			hadoopPath = hadoopPath + "dl/stage/recv/";
		}
		System.out.println("1863 hadoop path = "+hadoopPath);
		String table = escapeIdentifier(tableName);
		String infilePath = escapeLiteral(hadoopPath + bdidbTableId + "/" + fileName);

		ArrayList<String> newColumn = new ArrayList<>();
		ArrayList<String> transLogicInsertList = new ArrayList<>();
		ArrayList<String> colDelete = new ArrayList<>();

		String transLogicInsert = null, firstColumnJoined = null;
		ArrayList<String> ColsTrim = new ArrayList<>();
		ArrayList<String> append = new ArrayList<>();
		ArrayList<String> colId = new ArrayList<>();
		String colIDJoin = null;
		ArrayList<String> transformLogic = new ArrayList<>();
		String transformLogicJoin = null;

		try {
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, step, "", "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775,  bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000  where bdi_attrib_1100=?",
					params,5053);

			for (Map<String, Object> res1 : result) {
				colId.add(String.valueOf(res1.get("bdi_attrib_6190")));
				transformLogic.add("`" + (String) res1.get("bdi_attrib_911") + "`");
				if(((String)res1.get("bdi_attrib_912")).equalsIgnoreCase("date") && res1.get("bdi_attrib_913")!=null){
					if(layout.equals("Fixed Length")) {
						transformLogic.add("substring(singCol," + (Integer.parseInt((String) res1.get("bdi_attrib_920")) + 1) + "," + res1.get("bdi_attrib_921") + ") to_date(from_unixtime(unix_timestamp(" + res1.get("bdi_attrib_911") + ",'" + res1.get("bdi_attrib_913") + "')))");
					}else {
						String dateformat = "";
                        if (res1.get("bdi_attrib_913") == "MM/dd/yyyy") {
                            dateformat = "%m/%d/%Y";
                        }
                        transformLogic.add("DATE_FORMAT(" + res1.get("bdi_attrib_911") + ",'" + dateformat + "')");
                    }
				}
			}

			if (colId.size() == 1)
			{
				transformLogicJoin = transformLogic.get(0);
				colIDJoin = colId.get(0);
			}
			else
			{
				colIDJoin = String.join(",", colId);
				transformLogicJoin = String.join(",", transformLogic);
			}
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id+ ","+ attemptNo + "," + step_no + ",Generate query,UMDH DB Access error,0,53550,1");
			throw new Exception(
					"Generate query (Table Info Received): UMDH DB Access error.");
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
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, step, "", "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000   where bdi_attrib_919 IS NULL AND bdi_attrib_1100=?",
					params,5053);

			for(Map<String, Object> res1 : getResult){
				rawInput.add("`" + res1.get("bdi_attrib_911") + "` String");
			}

			if (rawInput.size() == 1)
			{
				rawInputJoin = rawInput.get(0);
			}
			else
			{
				rawInputJoin = String.join(",", rawInput);
			}


			params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step, "",
					"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 from bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 where bdi_attrib_919 = 'D'  AND bdit.bdi_attrib_1100=?",
					params,5053);

			for(Map<String, Object> res1 : getResult){
				rawInputEnd.add(res1.get("bdi_attrib_911") + " String");
			}

			if (rawInputEnd.size() == 1)
			{
				rawInputJoinEnd = rawInputEnd.get(0);
			}
			else
			{
				rawInputJoinEnd = String.join(",", rawInputEnd);
			}
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id+ ","+ attemptNo + "," + step_no + ",Generate query,UMDH DB Access error,0,53550,1");
			throw new Exception(
					"Generate query (Table Info Received): UMDH DB Access error.");
		}

		LinkedList<String> primaryKeys = new LinkedList<>();
		long batchNo = 0;
		String nullable;
		int flg = 0;
		try {

			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1,bdidbTableId);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger, task_id, attemptNo, step, "", "select bdi_attrib_911,bdi_attrib_913, bdi_attrib_912,bdi_attrib_921,bdi_attrib_922, bdi_attrib_916,  bdi_attrib_918,bdi_attrib_920, bdit.bdi_attrib_1775, bdit.bdi_attrib_3035,bdit.bdi_attrib_3036  from bdi_tbl_1145 as bdc  INNER JOIN bdi_tbl_1161 as bdt ON bdc.bdi_attrib_8000= bdt.bdi_attrib_8000  INNER join bdi_tbl_1071    as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100  WHERE bdit.bdi_attrib_1100=?", params,5053);

			nullable = null;
			for( Map<String, Object> rs : getResult)
			{
				batchNo = ((Long)rs.get("bdi_attrib_1775")).intValue() + 1;

				precision = null;
				type = (String) rs.get("bdi_attrib_912");
				int colLength=0;
				if(rs.get("bdi_attrib_921") == null) {
					colLength=0;
				}
				else {
					colLength=(int)rs.get("bdi_attrib_921");
				}
				ColsTrim.add("`"+escapeIdentifier(rs.get("bdi_attrib_911"))+"` = TRIM(SUBSTR(@row,"+rs.get("bdi_attrib_920")+","+ colLength +"))");
				if (type.toLowerCase().equals("integer"))
				{
					type = "int";
				}
				else if (type.toLowerCase().equals("string") && !layout.equals("Fixed Length"))
				{
					type = "text";
				}else if (type.toLowerCase().equals("string") && layout.equals("Fixed Length"))
				{
					type = "varchar";
					int pre = (Integer) rs.get("bdi_attrib_921");
					if(!(pre==0))
					{
						precision =Integer.toString(pre);
					}
				}else if (type.toLowerCase().equals("mediumint"))
				{
					type = "BigInt";
					int pre = (Integer) rs.get("bdi_attrib_921");
					if(!(pre==0))
					{
						precision = Integer.toString(pre);
					}
				}
				else if (type.toLowerCase().equals("number"))
				{
					type = "BigInt";
					int pre=(Integer) rs.get("bdi_attrib_921");
					if(!(pre==0))
					{
						precision=Integer.toString(pre);
					}
				}
				else if (type.toLowerCase().equals("varchar") || type.toLowerCase().equals("nvarchar")
						|| type.toLowerCase().equals("nchar") || type.toLowerCase().equals("nvarchar2") || type.toLowerCase().equals("varchar2"))
				{
					type = "Varchar";
					int pre=(Integer) rs.get("bdi_attrib_921");
					fileloger.info("pre value"+pre);
					if(!(pre==0))
					{
						precision=Integer.toString(pre);
					}
				}
				else if (type.toLowerCase().equals("decimal") || type.toLowerCase().equals("double")){
					int column1= (Integer) rs.get("bdi_attrib_921");
					int column2=(Integer) rs.get("bdi_attrib_922");
					if(column1<column2)
					{
						Integer overall_digit= ((Integer) rs.get("bdi_attrib_921") + (Integer) rs.get("bdi_attrib_922"));
						precision = overall_digit +","+ rs.get("bdi_attrib_922");
					}
					else
					{
						precision=rs.get("bdi_attrib_921")+","+rs.get("bdi_attrib_922");
					}

				}
				else if (type.toLowerCase().equals("binary_float") || type.toLowerCase().equals("float"))
				{
					type = "float";
				}
				else if (type.toLowerCase().equals("binary_double"))
				{
					type = "double";
				}
				else if (type.toLowerCase().equals("timestamp"))
				{
					type = "datetime";
				}
				else if(type.toLowerCase().contains("timestamp(")){
					type = "datetime";
				}
				else if(type.toLowerCase().equals("date") && rs.get("bdi_attrib_913")!=null) {
					if(layout.equals("Fixed Length")) {
						transformLogic.add("substring(singCol," + (Integer.parseInt((String) rs.get("bdi_attrib_920")) + 1) + "," + rs.get("bdi_attrib_921") + ") to_date(from_unixtime(unix_timestamp(" + rs.get("bdi_attrib_911") + ",'" + rs.get("bdi_attrib_913") + "')))");
					}else {
						String dateformat = "";
						if (rs.get("bdi_attrib_913") == "MM/dd/yyyy") {
							dateformat = "%m/%d/%Y";
						}
						transformLogic.add("DATE_FORMAT(" + rs.get("bdi_attrib_911") + ",'" + dateformat + "')");
					}
				}

				nullable = (((Integer) rs.get("bdi_attrib_916")) == 1) ? "" : "NOT NULL";
				if (((Integer) rs.get("bdi_attrib_918")) == 1)
				{
					primaryKeys.add("`" + escapeIdentifier(rs.get("bdi_attrib_911")) + "`");
				}

				if(precision!=null) {
					append.add("`"+escapeIdentifier(rs.get("bdi_attrib_911")) + "` " + type + "(" + precision + ") " + nullable);
				}
				else{
					append.add("`"+escapeIdentifier(rs.get("bdi_attrib_911")) + "` " + type + " " + nullable);
				}
			}

			System.out.println(append.toString());
			flg=0;
			for(String column : append )
			{
				if(column.trim().contains("`odp_rec_ts` datetime"))
				{
					flg=1;
				}
			}
			System.out.println(flg);
			if(flg!=1)
			{
				append.add("edm_batch_no bigint");
				append.add("odp_rec_key bigint AUTO_INCREMENT primary key");
				append.add("odp_rec_ts datetime");
			}
			if (append.size() == 1)
			{
				firstColumnJoined = append.get(0);
			}
			else
			{
				firstColumnJoined = String.join(",", append);
			}
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id+ ","+ attemptNo + "," + step_no + ",Generate query,UMDH DB Access error,0,53550,1");
			throw new Exception(
					"Generate query (Table Info Received): UMDH DB Access error.");
		}
		String drop ="";
		String sl_sqlquery_txt_insert=null;
		String updateBatchNo="";
		if(flg!=1) {
			updateBatchNo = "|@||~|update `" + table + "` set edm_batch_no=" + batchNo + ",odp_rec_ts = now() where edm_batch_no is null" + "|@||#|select count(*)  from `" + table + "` where edm_batch_no=" + batchNo + "|@||*|select count(*)  from `" + table + "`";
		}

		else {
			updateBatchNo = "|@||~|update `" + table + "` set edm_batch_no=" + batchNo + ",odp_rec_ts = now() " + "|@||#|select count(*)  from `" + table + "` where edm_batch_no=" + batchNo + "|@||*|select count(*)  from `" + table + "`";

		}

		fileloger.info(firstColumnJoined);
		fileloger.info(String.join(",", ColsTrim));
		if(dl_ddl_sql == null || (data_refresh_type == 1 && history_build_flg == 0)) {
			if(data_refresh_type == 1 && history_build_flg==0)
			{
				drop ="|~|DROP TABLE IF EXISTS `"+ table+"`|@|";
			}
			String dl_ddl_sql_updateQuery = "|~|CREATE TABLE  `"+table+"` ("+firstColumnJoined +(primaryKeys.size() == 0 ? "" : " , PRIMARY KEY ("+String.join(",",primaryKeys)+")")+")";

			if(layout.equals("Fixed Length")) {
				sl_sqlquery_txt_insert = "|~|LOAD DATA LOCAL INFILE '"+infilePath +"' INTO TABLE `"+table+ (header==1 ? "` IGNORE 1 LINES" : "`")+"(@row) SET "+String.join(",", ColsTrim);
			}else if(enclosed_by != null && !enclosed_by.isEmpty()) {
				String enclosed_by_text ="ENCLOSED BY '\\" + enclosed_by;
				sl_sqlquery_txt_insert = "|~|LOAD DATA LOCAL INFILE '"+infilePath +"' INTO TABLE `"+table+"` COLUMNS TERMINATED BY '"+file_delimiter+"'"+ enclosed_by_text+"' LINES TERMINATED BY '\\n'"+((header==1 ? " IGNORE 1 LINES" : ""));
			} else{
				sl_sqlquery_txt_insert = "|~|LOAD DATA LOCAL INFILE '"+infilePath +"' INTO TABLE `"+table+"` COLUMNS TERMINATED BY '"+file_delimiter+"' LINES TERMINATED BY '\\n'"+((header==1 ? " IGNORE 1 LINES" : ""));
			}

			try {
				sending_result[0] = drop + dl_ddl_sql_updateQuery;
				sending_result[1] = sl_sqlquery_txt_insert + updateBatchNo;
				sending_result[2] = null;

			} catch (Exception e) {
				stackTrace = new StringWriter();
				e.printStackTrace(new PrintWriter(stackTrace));
				fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
				jdbcLogger.info(task_id+ ","+ attemptNo + "," + step_no + ",Generate query,UMDH DB Update error,0,53551,1");
				throw new Exception(
						"Generate query (Task and Status Update): UMDH DB Update error.");
			}

		}
		else if((data_refresh_type == 2 || (data_refresh_type == 1 && history_build_flg==1))) {
			String colNameString = null;
			switch (source_change_status) {
				case 0:
					String load = null;
					if (layout.equals("Fixed Length")) {
						load = "|~|LOAD DATA LOCAL INFILE '" + infilePath + "' INTO TABLE `" + table + (header == 1 ? "` IGNORE 1 LINES" : "`") + "(@row) SET " + String.join(",", ColsTrim);
					}else{
						if(primaryKeys.size() == 0) {
						}
						if (enclosed_by != null && !enclosed_by.isEmpty()) {
							String enclosed_by_text = "ENCLOSED BY '\\" + enclosed_by;
							load = "|~|LOAD DATA LOCAL INFILE '" + infilePath + "' INTO TABLE `" + table + "` COLUMNS TERMINATED BY '" + file_delimiter + "'" + enclosed_by_text + "' LINES TERMINATED BY '\\n'" + (header == 1 ? " IGNORE 1 LINES" : "");
						} else {
							System.out.println("Appending syntax here");
							load = "|~|LOAD DATA LOCAL INFILE '" + infilePath + "' INTO TABLE `" + table + "` COLUMNS TERMINATED BY '" + file_delimiter + "' LINES TERMINATED BY '\\n'" + (header == 1 ? " IGNORE 1 LINES" : "");
						}
					}

					sending_result[0] = "";
					sending_result[1] = load + updateBatchNo;
					sending_result[2] = null;

					break;
				case 1:
					{
						ArrayList<String> colAddAlter = new ArrayList<>();
						String colAddAlterJoin = null;
						try {
							LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
							params.put(1, bdidbTableId);

							List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step, "", "SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920",params,5053);

							for (Map<String, Object> res1 : getResult){
								precision = null;
								type = (String) res1.get("bdi_attrib_912");
								if (type.toLowerCase().equals("integer")) {
									type = "int";
								} else if (type.toLowerCase().equals("string")) {
									type = "text";
								} else if (type.toLowerCase().equals("mediumint")) {
									type = "BigInt";
									if (!((int) res1.get("bdi_attrib_921") == 0)) {
										precision = res1.get("bdi_attrib_921").toString();
									}
								} else if (type.toLowerCase().equals("varchar") || type.toLowerCase().equals("nchar")
										|| type.toLowerCase().equals("nvarchar2") || type.toLowerCase().equals("varchar2")) {
									type = "Varchar";
									if (!((int) res1.get("bdi_attrib_921") == 0)) {
										precision = res1.get("bdi_attrib_921").toString();
									}
								} else if (type.toLowerCase().equals("decimal") || type.toLowerCase().equals("double")) {
									int column1= (int) res1.get("bdi_attrib_921");
									int column2= (int) res1.get("bdi_attrib_922");
									if(column1<column2)
									{
										int overall=column1 + column2;
										precision = Integer.toString(overall)+','+res1.get("bdi_attrib_922");
									}
									else {
										precision = res1.get("bdi_attrib_921") + "," + res1.get("bdi_attrib_922");
									}
								}

								if(precision!=null){
									colAddAlter.add("`" + escapeIdentifier(res1.get("bdi_attrib_911")) + "` " + type +"("+precision+")");
								}else {
									colAddAlter.add("`" + escapeIdentifier(res1.get("bdi_attrib_911")) + "` " + type);
								}
							}

							if (append.size() == 1) {
								colAddAlterJoin = colAddAlter.get(0);
							} else {
								colAddAlterJoin = String.join(",", colAddAlter);
							}

							AlterTable = "Alter table `" + table + "` ADD (" + colAddAlterJoin + ");";


						} catch (Exception e) {
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(stackTrace));
							fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
							jdbcLogger.info(task_id+ ","+ attemptNo + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");

							throw new Exception(
									"Generate query (New column Info Received): UMDH DB Access error.");
						}

						try {

							LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
							params.put(1, bdidbTableId);
							List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
									attemptNo, step, "", "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775,  bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000  where bdi_attrib_1100=?",
									params,5053);

							for (Map<String, Object> res1 : result){
								transLogicInsertList.add((String) res1.get("bdi_attrib_911"));
							}
							if (newColumn.size() == 1)
								transLogicInsert = transLogicInsertList.get(0);
							else
								transLogicInsert = String.join(",", transLogicInsertList);

							if(layout.equals("Fixed Length")) {
								AlterInsert = "|~|LOAD DATA LOCAL INFILE '" + infilePath + "' INTO TABLE `" + table + (header == 1 ? "` IGNORE 1 LINES" : "`") + "(@row) SET " + String.join(",", ColsTrim);
							}else {
								AlterInsert = "|~|LOAD DATA LOCAL INFILE '" + infilePath + "' INTO TABLE `" + table + "` COLUMNS TERMINATED BY '" + file_delimiter + "' LINES TERMINATED BY '\\n'" + (header == 1 ? " IGNORE 1 LINES" : "");
							}

						} catch (Exception e) {
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(stackTrace));
							fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
							jdbcLogger.info(task_id+ ","+ attemptNo + "," + step_no + ",Generate query,UMDH DB Update error,0,53551,1");
							throw new Exception(
									"Generate query (Insert Query Ready to Ingest): UMDH DB Update error.");
						}

						try {

							sending_result[0] = null;

							sending_result[1] = AlterInsert + updateBatchNo;

							sending_result[2] = AlterTable;
						} catch (Exception e) {
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(stackTrace));
							fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
							jdbcLogger.info(task_id+ ","+ attemptNo + "," + step_no + ",Generate query,UMDH DB Update error,0,53551,1");
							throw new Exception(
									"Generate query (Alter and insert Query Update): UMDH DB Update error.");
						}
					}
					break;
				case 2:
					{
						if(new_col_flg==1){
							ArrayList<String> colAddAlterc2 = new ArrayList<>();
							String colAddAlterJoinc2 = null;
							try {
								LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
								params.put(1, bdidbTableId);
								List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step, "", "SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920",params,5053);

								for (Map<String, Object> res1 : getResult){
									precision = null;
									type = (String) res1.get("bdi_attrib_912");
									if (type.toLowerCase().equals("integer")) {
										type = "int";
									} else if (type.toLowerCase().equals("string")) {
										type = "text";
									} else if (type.toLowerCase().equals("mediumint")) {
										type = "BigInt";
										if (!((int) res1.get("bdi_attrib_921") == 0)) {
											precision = res1.get("bdi_attrib_921").toString();
										}
									} else if (type.toLowerCase().equals("varchar") || type.toLowerCase().equals("nchar")
											|| type.toLowerCase().equals("nvarchar2") || type.toLowerCase().equals("varchar2")) {
										type = "Varchar";
										if (!((int) res1.get("bdi_attrib_921") == 0)) {
											precision = res1.get("bdi_attrib_921").toString();
										}
									} else if (type.toLowerCase().equals("decimal") || type.toLowerCase().equals("double")) {
										precision = res1.get("bdi_attrib_921") + "," + res1.get("bdi_attrib_922");
									}
									if(precision!=null){
										colAddAlterc2.add("`" + escapeIdentifier(res1.get("bdi_attrib_911")) + "` " + type +"("+precision+")");
									}else {
										colAddAlterc2.add("`" + escapeIdentifier(res1.get("bdi_attrib_911")) + "` " + type);
									}
								}

								if (append.size() == 1) {
									colAddAlterJoinc2 = colAddAlterc2.get(0);
								} else {
									colAddAlterJoinc2 = String.join(",", colAddAlterc2);
								}

								AlterTable = "Alter table `"+table + "` ADD (" + colAddAlterJoinc2 + ")";


							} catch (Exception e) {
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(stackTrace));
								fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
								jdbcLogger.info(task_id+ ","+ attemptNo + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");

								throw new Exception(
										"Generate query (New column Info Received): UMDH DB Access error.");
							}
						}

						try {

							LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
							params.put(1, bdidbTableId);
							List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
									attemptNo, step, "", "SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=? AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920",
									params,5053);

							for (Map<String, Object> res1 : result){
								colDelete.add(" DROP COLUMN `" + escapeIdentifier(res1.get("bdi_attrib_911")) + "`");
							}
							if (colDelete.size() == 1)
								transLogicInsert = colDelete.get(0);
							else
								transLogicInsert = String.join(",", colDelete);
							AlterTable = (new_col_flg==1 ? AlterTable : "")+" |@| Alter table `"+table+"`"+transLogicInsert;

							String deleteInsert = null;
							if(layout.equals("Fixed Length")) {
								deleteInsert = "|~|LOAD DATA LOCAL INFILE '"+infilePath +"' INTO TABLE `"+table+(header==1 ? "` IGNORE 1 LINES" :"`")+"(@row) SET "+String.join(",", ColsTrim);
							}else {
								deleteInsert = "|~|LOAD DATA LOCAL INFILE '"+infilePath +"' INTO TABLE `"+table+"` COLUMNS TERMINATED BY '"+file_delimiter+"' LINES TERMINATED BY '\\n'"+((header==1 ? " IGNORE 1 LINES" : ""));
							}
							if(AlterTable != null)
							{
								sending_result[0] = null;
								sending_result[1] = deleteInsert + updateBatchNo;
								sending_result[2] = AlterTable;
							}
							else
							{
								String source_status=null;
								result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
										attemptNo, step, "Check the source change", "SELECT bdi_attrib_1752 from bdi_tbl_71 bdit where bdit.bdi_attrib_1100=?",
										params,5053);
								for (Map<String, Object> res1 : result){
									source_status = res1.get("bdi_attrib_1752").toString();
								}
								if(source_status.equals("2")) {
									sending_result[0] = null;
									sending_result[1] = deleteInsert + updateBatchNo;
									sending_result[2] = null;
								}
							}
						}catch (Exception e) {
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(stackTrace));
							fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
							jdbcLogger.info(task_id+ ","+ attemptNo + "," + step_no + ",Generate query,UMDH DB Update error,0,53551,1");
							throw new Exception(
									"Generate query (Column Deleted): UMDH DB Update error.");
						}
					}
					break;

				case 4:
					{
						ArrayList<String> colAddAlterc3 = new ArrayList<>();
						String colAddAlterJoinc3 = null;
						String AlterTablec3 = null;
						String deleteInsertc3 = null;
						String query=null;


						if(new_col_flg==1) {
							try {
								LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
								params.put(1, bdidbTableId);
								List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step, "", "SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920",params,5053);

								for (Map<String, Object> res1 : getResult){
									precision = null;
									type = (String) res1.get("bdi_attrib_912");
									if (type.toLowerCase().equals("integer")) {
										type = "int";
									} else if (type.toLowerCase().equals("string")) {
										type = "text";
									} else if (type.toLowerCase().equals("mediumint")) {
										type = "BigInt";
										if (!((int) res1.get("bdi_attrib_921") == 0)) {
											precision = res1.get("bdi_attrib_921").toString();
										}
									} else if (type.toLowerCase().equals("varchar") || type.toLowerCase().equals("nchar")
											|| type.toLowerCase().equals("nvarchar2") || type.toLowerCase().equals("varchar2")) {
										type = "Varchar";
										if (!((int) res1.get("bdi_attrib_921") == 0)) {
											precision = res1.get("bdi_attrib_921").toString();
										}
									} else if (type.toLowerCase().equals("decimal") || type.toLowerCase().equals("double")) {
										precision = res1.get("bdi_attrib_921") + "," + res1.get("bdi_attrib_922");
									}
									if(precision!=null){
										colAddAlterc3.add("`" + escapeIdentifier(res1.get("bdi_attrib_911")) + "` " + type +"("+precision+")");
									}else {
										colAddAlterc3.add("`" + escapeIdentifier(res1.get("bdi_attrib_911")) + "` " + type);
									}
								}

								if (append.size() == 1) {
									colAddAlterJoinc3 = colAddAlterc3.get(0);
								} else {
									colAddAlterJoinc3 = String.join(",", colAddAlterc3);
								}

								AlterTablec3 = "Alter table `"+escapeIdentifier(dbName) +"`.`"+table +"` ADD ("+ colAddAlterJoinc3 + ")";
								query = AlterTablec3+"|@|";



							} catch (Exception e) {
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(stackTrace));
								fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
								jdbcLogger.info(task_id+ ","+ attemptNo + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");

								throw new Exception(
										"Generate query (New column Info Received): UMDH DB Access error.");
							}
						}
						try {
							if(del_col_flg == 1) {
								colDelete.clear();
								transLogicInsert = null;
								LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
								params.put(1, bdidbTableId);
								List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
										attemptNo, step, "", "SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=? AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920",
										params,5053);

								for (Map<String, Object> res1 : result){
									colDelete.add(" DROP COLUMN `" + escapeIdentifier(res1.get("bdi_attrib_911")) + "`");
								}
								if (colDelete.size() == 1)
									transLogicInsert = colDelete.get(0);
								else
									transLogicInsert = String.join(",", colDelete);
								query = (query == null ? "" : query)+ " |@| Alter table `"+table+"`"+transLogicInsert+"|@|";
							}
							if(layout.equals("Fixed Length")) {
								deleteInsertc3 = "|~|LOAD DATA LOCAL INFILE '"+infilePath +"' INTO TABLE `"+table+(header==1 ? "` IGNORE 1 LINES" : "`")+"(@row) SET "+String.join(",", ColsTrim);
							}
							else{
								deleteInsertc3 = "|~|LOAD DATA LOCAL INFILE '"+infilePath +"' INTO TABLE `"+table+"` COLUMNS TERMINATED BY '"+file_delimiter+"' LINES TERMINATED BY '\\n'"+((header==1 ? " IGNORE 1 LINES" : ""));
							}
						}
						catch (Exception e) {
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(stackTrace));
							fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
							jdbcLogger.info(task_id+ ","+ attemptNo + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");
							throw new Exception(
									"Generate query (Column Deleted): UMDH DB Access error.");
						}

						Map<String,String> map1 = new HashMap<>();
						Map<String,String> dt_type = new HashMap<>();
						Map<String,Integer> nullableList = new HashMap<>();
						Map<String,Boolean> pk =new HashMap<>();
						try{

							LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
							params.put(1, bdidbTableId);
							List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
									attemptNo, step, "Getting Connection", "SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922, btc.bdi_attrib_916, btc.bdi_attrib_918 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdidb_bdi_attrib_871=? AND btc.bdi_attrib_919='CH' ORDER BY btc.bdi_attrib_920;",
									params,5053);

							for (Map<String, Object> res1 : getResult){
								if(((String)res1.get("bdi_attrib_912")).contains("varchar")){
									map1.put(((String) res1.get("bdi_attrib_911")),(String) res1.get("bdi_attrib_912"));
									dt_type.put(((String) res1.get("bdi_attrib_911")),(String) res1.get("bdi_attrib_921"));
								}
								else if(((String)res1.get("bdi_attrib_912")).contains("decimal")){
									map1.put(((String) res1.get("bdi_attrib_911")),(String) res1.get("bdi_attrib_912"));
									dt_type.put(((String) res1.get("bdi_attrib_911")),res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922"));
								}
								else if( ((String)res1.get("bdi_attrib_912")).contains("string")){
									map1.put(((String) res1.get("bdi_attrib_911")),"text");
								}
								else{
									map1.put(((String) res1.get("bdi_attrib_911")),(String) res1.get("bdi_attrib_912"));
								}
								nullableList.put(((String) res1.get("bdi_attrib_911")),(Integer) res1.get("bdi_attrib_916"));
								if (((Integer) res1.get("bdi_attrib_918"))==1)
									pk.put(((String) res1.get("bdi_attrib_911")),false);
							}

						}catch (Exception e) {
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(stackTrace));
							fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
							jdbcLogger.info(task_id+ ","+ attemptNo + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");
							throw new Exception(
									"Generate query: UMDH DB Access error.");
						}
						if(map1.isEmpty()){
							jdbcLogger.info(task_id+ ","+ attemptNo + "," + step_no + ",Generate query,No column datatype to Update,0,53551,1");
							throw new NullValueFound("Generate query: String val is null");
						}

						String getColumnName = "SELECT  btc.bdi_attrib_910,bdi_attrib_912,btc.bdi_attrib_911,btc.bdi_attrib_921,btc.bdi_attrib_922, btc.bdi_attrib_916, btc.bdi_attrib_918 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=? AND  bdi_attrib_910 in ("+colIDJoin+") ORDER BY btc.bdi_attrib_920";
						LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
						params.put(1, bdidbTableId);
						List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
								attemptNo, step,"", getColumnName,
								params,5053);

						ArrayList<String> colName1 = new ArrayList<>();
						nullable = null;
						for(Map<String, Object> res1 : getResult){
							if(map1.get(res1.get("bdi_attrib_911"))==null){
								continue;
							}
							else {
								if (map1.get(res1.get("bdi_attrib_911")) != res1.get("bdi_attrib_911") || dt_type.get(res1.get("bdi_attrib_911")) != res1.get("bdi_attrib_921") || nullableList.get(res1.get("bdi_attrib_911")) != res1.get("bdi_attrib_922")) {

									nullable = (((Integer) res1.get("bdi_attrib_916")) == 1) ? "" : "NOT NULL";
									if (map1.get(res1.get("bdi_attrib_911")).contains("varchar")) {
										colName1.add(" MODIFY COLUMN `" + escapeIdentifier(res1.get("bdi_attrib_911")) + "` " + map1.get(res1.get("bdi_attrib_911")) + "(" + dt_type.get(res1.get("bdi_attrib_911")) + ") " + nullable);
									} else if (map1.get(res1.get("bdi_attrib_911")).contains("decimal")) {
										colName1.add(" MODIFY COLUMN `" + escapeIdentifier(res1.get("bdi_attrib_911")) + "` " + map1.get(res1.get("bdi_attrib_911")) + "(" + dt_type.get(res1.get("bdi_attrib_911")) + ") " + nullable);
									} else {
										colName1.add(" MODIFY COLUMN `" + escapeIdentifier(res1.get("bdi_attrib_911")) + "` " + map1.get(res1.get("bdi_attrib_911")) + " " + nullable);
									}
								}
								if (((Integer)res1.get("bdi_attrib_918")) == 1) {
									pk.put(((String) res1.get("bdi_attrib_911")), true);
								}
							}
						}

						if (colName1.size() == 1)
							colNameString = colName1.get(0);
						else
							colNameString = String.join(",", colName1);

						try{
							String dataTypeUpdate="ALTER TABLE `"+table+"`"+colNameString;
							if(query == null)
							{
								query= dataTypeUpdate;
							}
							else
							{
								query = query+ dataTypeUpdate;
							}

							List<String> sb = new ArrayList<>();
							boolean flag = false;
							for ( Map.Entry<String,Boolean> entry : pk.entrySet()){
								if (entry.getValue()){
									sb.add("`" + escapeIdentifier(entry.getKey()) + "`");
								}
								else flag = true;
							}
							if(flag){
								query = query+ "|@|ALTER TABLE `"+table+"` DROP PRIMARY KEY, ADD PRIMARY KEY ("+String.join(",", sb)+")";
							}
							sending_result[0] = null;
							sending_result[1] = deleteInsertc3 + updateBatchNo;
							sending_result[2] = query;
						}catch (Exception e) {
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(stackTrace));
							fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
							jdbcLogger.info(task_id+ ","+ attemptNo + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");
							throw new Exception(
									"Generate query (Column Datatyped Updated): UMDH DB Access error.");
						}
					}
					break;

				default:
					break;
			}
		}


		jdbcLogger.info(task_id+ ","+ attemptNo + "," + step + ",Generate query,,1,0,0");
		return sending_result;
	}

	public static String getDate(Map<String,Map<String,String>> columnData)
	{
		ArrayList<String> stringBuilder = new ArrayList<>();
		ArrayList<String> stringBuilder1 = new ArrayList<>();
		boolean isDate = false;
		for( String colu : columnData.keySet())
		{
			Map<String,String> data = columnData.get(colu);
			String type1 = "";
			String format="";
			for(String type: data.keySet())
			{
				type1=type;
				format = data.get(type);
			}
			if(type1.equalsIgnoreCase("date") || type1.equalsIgnoreCase("Datetime") || type1.equalsIgnoreCase("timestamp"))
			{
				if(format==null){
					stringBuilder.add("`"+colu+"`");
					continue;
				}
				stringBuilder.add("@"+colu);
				isDate = true;
				String format2 =	getFormat(format);
				if(format2 == null)
				{
					return null;
				}
				stringBuilder1.add(" `"+colu +"`=STR_TO_DATE( @"+colu +", '" + format2 + "' ) " );
			}else{
				stringBuilder.add("`"+colu+"`");
			}

		}
		String firstColumnJoined ="";
		String firstColumnJoined1 = "" ;
		if(stringBuilder.size() == 1)
		{
			firstColumnJoined = stringBuilder.get(0);
		}
		else
		{
			firstColumnJoined = String.join(",",stringBuilder);
		}
		if(stringBuilder1.size() == 1)
		{
			firstColumnJoined1 = stringBuilder1.get(0);
		}
		else
		{
			firstColumnJoined1 = String.join(",",stringBuilder1);
		}
		return (isDate)?"("+firstColumnJoined+") SET "+firstColumnJoined1:null;
	}

	public static String getFormat( String format)
	{
		if(format.equalsIgnoreCase("yyyy/dd/mm")){
			return "%Y/%d/%m";
		}else if(format.equalsIgnoreCase("dd/mm/yyyy")){
			return "%d/%m/%Y";
		}
		else if(format.equalsIgnoreCase("yyyy/mm/dd")){
			return "%Y/%m/%d";
		}
		else  if(format.equalsIgnoreCase("mm/dd/yyyy")){
			return "%m/%d/%Y";
		}
		else if(format.equalsIgnoreCase("yyyy-dd-mm")){
			return "%Y-%d-%m";
		}else if(format.equalsIgnoreCase("dd-mm-yyyy")){
			return "%d-%m-%Y";
		}else if(format.equalsIgnoreCase("yyyy-mm-dd")){
			return "%Y-%m-%d";
		}else if(format.equalsIgnoreCase("mm-dd-yyyy")){
			return "%m-%d-%Y";
		}else if(format.equalsIgnoreCase("yyyy/dd/mm HH:MM:SS")){
			return "%Y/%d/%m %H:%i:%s";
		}else if(format.equalsIgnoreCase("dd/mm/yyyy HH:MM:SS")){
			return "%d/%m/%Y %H:%i:%s";
		}else if(format.equalsIgnoreCase("yyyy/mm/dd HH:MM:SS")){
			return "%Y/%m/%d %H:%i:%s";
		}else if(format.equalsIgnoreCase("mm/dd/yyyy HH:MM:SS")){
			return "%m/%d/%Y %H:%i:%s";
		}else if(format.equalsIgnoreCase("yyyy-dd-mm HH:MM:SS")){
			return "%Y-%d-%m %H:%i:%s";
		}else if(format.equalsIgnoreCase("dd-mm-yyyy HH:MM:SS")){
			return "%d-%m-%Y %H:%i:%s";
		}else if(format.equalsIgnoreCase("yyyy-mm-dd HH:MM:SS")){
			return "%Y-%m-%d %H:%i:%s";
		}else if(format.equalsIgnoreCase("mm-dd-yyyy HH:MM:SS")){
			return "%m-%d-%Y %H:%i:%s";
		}else if(format.equalsIgnoreCase("----yyyy-MM-dd HH:MM:SS")){
			return "%Y-%m-%d %H:%i:%s";
		}else if(format.equalsIgnoreCase("yyyy/dd/mm HH:MM")){
			return "%Y/%d/%m %H:%i";
		}else if(format.equalsIgnoreCase("dd/mm/yyyy HH:MM")){
			return "%d/%m/%Y %H:%i";
		}else if(format.equalsIgnoreCase("yyyy/mm/dd HH:MM")){
			return "%Y/%m/%d %H:%i";
		}else if(format.equalsIgnoreCase("mm/dd/yyyy HH:MM")){
			return "%m/%d/%Y %H:%i";
		}else if(format.equalsIgnoreCase("yyyy-dd-mm HH:MM")){
			return "%Y-%d-%m %H:%i";
		}else if(format.equalsIgnoreCase("dd-mm-yyyy HH:MM")){
			return "%d-%m-%Y %H:%i";
		}else if(format.equalsIgnoreCase("yyyy-mm-dd HH:MM")){
			return "%Y-%m-%d %H:%i";
		}else if(format.equalsIgnoreCase("mm-dd-yyyy HH:MM")){
			return "%m-%d-%Y %H:%i";
		}else if(format.equalsIgnoreCase("yyyy/dd/mm HH:MM:SS.SSS")){
			return "%Y/%d/%m %H:%i:%s.%f";
		}else if(format.equalsIgnoreCase("dd/mm/yyyy HH:MM:SS.SSS")){
			return "%d/%m/%Y %H:%i:%s.%f";
		}else if(format.equalsIgnoreCase("yyyy/mm/dd HH:MM:SS.SSS")){
			return "%Y/%m/%d %H:%i:%s.%f";
		}else if(format.equalsIgnoreCase("mm/dd/yyyy HH:MM:SS.SSS")){
			return "%m/%d/%Y %H:%i:%s.%f";
		}else if(format.equalsIgnoreCase("yyyy-dd-mm HH:MM:SS.SSS")){
			return "%Y-%d-%m %H:%i:%s.%f";
		}else if(format.equalsIgnoreCase("dd-mm-yyyy HH:MM:SS.SSS")){
			return "%d-%m-%Y %H:%i:%s.%f";
		}else if(format.equalsIgnoreCase("yyyy-mm-dd HH:MM:SS.SSS")){
			return "%Y-%m-%d %H:%i:%s.%f";
		}else if(format.equalsIgnoreCase("mm-dd-yyyy HH:MM:SS.SSS")){
			return "%m-%d-%Y %H:%i:%s.%f";
		}else{
			return null;
		}
	}

	private static String escapeIdentifier(Object name) {
		return name == null ? null : name.toString().replace("`", "``");
	}

	private static String escapeLiteral(String value) {
		return value.replace("\\", "\\\\").replace("'", "''");
	}
}
