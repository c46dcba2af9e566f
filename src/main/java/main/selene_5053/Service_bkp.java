package main.selene_5053;
import com.edm.internal.JsonToMapConveter;
import com.edm.internal.exception.NullValueFound;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import org.json.JSONArray;
import com.edm.internal.Decrypt;
import java.io.File;
import java.sql.Statement;
import org.json.JSONException;
import java.util.LinkedList;
import java.sql.SQLException;
import org.apache.hadoop.hbase.client.Admin;
import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.AmazonS3URI;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.TransferManagerBuilder;
import com.amazonaws.services.s3.transfer.Upload;
import com.fasterxml.jackson.core.JsonProcessingException;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HColumnDescriptor;
import org.apache.hadoop.hbase.HTableDescriptor;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.ConnectionFactory;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.sql.DriverManager;

/**
 * Query results are kept in static fields, so each call overwrites what the previous call set and
 * every caller sees the same values.
 */
public class Service_bkp {
	public static String tableName = null;
	public static String tableNamePattern = null;
	public static int tableFormat = 0;
	public static final String columnName = null;
	public static final String newColumnName = null;
	public static final String newColumnAddedString = null;
	public static final String newColumnNameRem = null;
	public static String file_delimiter = "";
	public static String layout = null;
	public static final String columnDataType = null;
	public static int curr_status = 0;
	public static String dl_ddl_sql = null;
	public static int data_refresh_type = 0;
	public static int history_build_flg = 0;
	public static int source_change_status = 0;
	public static Integer xml = null;
	static NullValueFound nve = new NullValueFound();
	private static String hadoopPath = "";
	private static final int task_id = 9;
	private static int step_no = 0;
	private static Logger fileloger = LoggerFactory.getLogger("timeBased");
	private static Logger jdbcLogger = LoggerFactory.getLogger("DataLoadQueryGenerator");
	private static final int attemptNo = 0;
	private static String AlterInsert = null;
	private static String AlterTable = null;
	private static StringWriter stackTrace;
	public static int new_col_flg = 0;
	public static int del_col_flg = 0;
	public static int ch_col_flg = 0;
	public static int sh_col_flg = 0;
	private static Integer header = 0;
	private static String enclosed_by = "";
	private static JSONObject connParams = null;
	private static Connection connUMDH = null;
	
	/**
	 * Loads the file data path into hadoopPath. On any failure it logs the stack trace and throws
	 * a plain Exception with no cause attached.
	 */
	protected static void findFilePath(
			int task_id, int attemptNo, int step) throws Exception {
		// Progress records carry task, attempt, step, label, message and three numbers: 0,0,0 at
		// start, 1,0,0 on success, 0,53550,1 on failure.
		jdbcLogger.info(task_id + "," + attemptNo + "," + step + ","
				+ "File data file path" + "," + "" + "," + 0 + "," + 0
				+ "," + 0);
		try {
			List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
							"",
							"select b.bdi_attrib_215 from bdi_tbl_1018 b left outer join bdi_tbl_1019 a on a.bdi_attrib_170 = b.bdi_attrib_170 where a.bdi_attrib_170 = 2", null, 5053);

				// If several rows come back, the last one wins. If none come back, hadoopPath
				// keeps whatever the previous call left, "" at first.
				for (Map<String, Object> res1 : result) {
					hadoopPath = (String) (res1.get("bdi_attrib_215"));
				}
			
			System.out.println("hadoopPath = " + hadoopPath);
			jdbcLogger.info(task_id + "," + attemptNo + ","
					+ step + ","
					+ "File data file path" + "," + ""
					+ "," + 1 + "," + 0 + "," + 0);
		} catch (Exception e) {
			e.printStackTrace();
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + ","
					+ step + ","
					+ "File data file path" + ","
					+ "UMDH DB Access error" + "," + 0 + "," + 53550
					+ "," + 1);
			throw new Exception("File data file path: "
					+ "UMDH DB Access error.");
		}
	}
	
	/**
	 * Same lookup as findFilePath, but it also returns the path. The result is still stored in the
	 * shared hadoopPath field.
	 */
	protected static String getFilePath(
			int task_id, int attemptNo, int step) throws Exception {
		jdbcLogger.info(task_id + "," + attemptNo + "," + step + ","
				+ "File data file path" + "," + "" + "," + 0 + "," + 0
				+ "," + 0);
		try {
			List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
							"",
							"select b.bdi_attrib_215 from bdi_tbl_1018 b left outer join bdi_tbl_1019 a on a.bdi_attrib_170 = b.bdi_attrib_170 where a.bdi_attrib_170 = 2", null, 5053);

				for (Map<String, Object> res1 : result) {
					hadoopPath = (String) (res1.get("bdi_attrib_215"));
				}
			
			System.out.println("hadoopPath = " + hadoopPath);
			jdbcLogger.info(task_id + "," + attemptNo + ","
					+ step + ","
					+ "File data file path" + "," + ""
					+ "," + 1 + "," + 0 + "," + 0);
		} catch (Exception e) {
			e.printStackTrace();
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + ","
					+ step + ","
					+ "File data file path" + ","
					+ "UMDH DB Access error" + "," + 0 + "," + 53550
					+ "," + 1);
			throw new Exception("File data file path: "
					+ "UMDH DB Access error.");
		}
		return hadoopPath;
	}

	/**
	 * Fills curr_status, dl_ddl_sql, the refresh type and the column-change flags for one table.
	 * Rows are applied in order, so the last row wins, and an empty result leaves every field
	 * unchanged.
	 */
	protected static void retrieveTblStatusAndRefreshType(
			int bdidbTableId,
			int task_id, int attemptNo, int step,String databasesid) throws Exception {
		System.out.println("inside retrieveTblStatusAndRefreshType");
		
		try {
			jdbcLogger.info(task_id + "," + attemptNo
					+ "," + step
					+ "," + "Retrieving current status and Refresh Type Info"
					+ "," + "" + "," + 0 + "," + 0 + "," + 0);

			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
							"",
							"SELECT bdi_attrib_1720,bdi_attrib_1749,bdi_attrib_1729,bdi_attrib_1752,bdi_attrib_1761,bdi_attrib_1762,bdi_attrib_1763,bdi_attrib_1764 FROM bdi_tbl_1071 WHERE bdi_attrib_1100=?", params, 5053);

				for (Map<String, Object> res1 : getResult) {

					// A null column becomes 0. A non-null value must be an Integer, or the cast
					// throws and the call fails as a DB access error.
					curr_status = (res1.get("bdi_attrib_1720") != null) ? (int) res1.get("bdi_attrib_1720") : 0;

					// the DDL SQL column holds a JSON object keyed by database id
					String dl_ddl_sql_json = res1.get("bdi_attrib_1749") != null ?
							res1.get("bdi_attrib_1749").toString() : null;
					if (dl_ddl_sql_json != null && !dl_ddl_sql_json.isEmpty()) {
						System.out.println("ddlsqlllll"+dl_ddl_sql);
						JSONObject jsonObject = new JSONObject((String) res1.get("bdi_attrib_1749"));
						// A key missing for this database id gives null. org.json's getString
						// throws when the value is not a string, which ends up in the catch below.
						if(jsonObject.has(databasesid)){
							dl_ddl_sql = jsonObject.getString(databasesid);
						}else{
							dl_ddl_sql = null;
						}
					} else if ("".equals(dl_ddl_sql_json)) {
						dl_ddl_sql = "";
					} else {
						dl_ddl_sql = null;
					}
					
					data_refresh_type = (res1.get("bdi_attrib_1729") != null) ? (int) res1.get("bdi_attrib_1729") : 0;

					source_change_status = (res1.get("bdi_attrib_1752") != null) ? (int) res1.get("bdi_attrib_1752") : 0;

					new_col_flg = (res1.get("bdi_attrib_1761") != null) ? (int) res1.get("bdi_attrib_1761") : 0;
					
					del_col_flg = (res1.get("bdi_attrib_1762") != null) ? (int) res1.get("bdi_attrib_1762") : 0;

					ch_col_flg = (res1.get("bdi_attrib_1763") != null) ? (int) res1.get("bdi_attrib_1763") : 0;

					sh_col_flg= (res1.get("bdi_attrib_1764") != null)? (int) res1.get("bdi_attrib_1764") : 0;
			
				}

			      jdbcLogger.info(task_id + "," + attemptNo
					+ "," + step
					+ "," + "Retrieving current status and Refresh Type Info"
					+ "," + "" + "," + 1 + "," + 0 + "," + 0);
			
		} catch (Exception e) {
			e.printStackTrace();
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			
			jdbcLogger.info(task_id + "," + attemptNo + ","
					+ step_no + ","
					+ "Retrieving current status and Refresh Type Info"
					+ "," + "UMDH DB Access error" + "," + 0 + "," + 53550
					+ "," + 1);
			throw new Exception("Retrieving current status and Refresh Type Info"
					+ ": " + "UMDH DB Access error.");
		}
	}

	
	

	

	
	

	protected static String[] generateQueryHive(String filePath, String fileName, int bdidbTableId, int task_id, int attempt_no, String dbName, int operatorType, int step,String dbType)throws Exception {

		String[] sending_result = new String[3];

		System.out.println("148 filePath "+filePath);

		System.out.println("149 filePath "+filePath);
	

		System.out.println("File name "+fileName);
		jdbcLogger.info(task_id + "," + 0 + "," + step + ",Generate query,,0,0,0");
		
		try {
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			List<Map<String,Object>> getResult =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
					"select bdt.bdi_attrib_8003,bdt.bdi_attrib_8010,bdt.bdi_attrib_8011, t43.bdi_attrib_882, case when (bdit.bdi_attrib_1771 =0 and bdit.bdi_attrib_1772 = 0) or  t43.bdi_attrib_883 =1 then 1 when  t43.bdi_attrib_883 =0 then 0  end as bdi_attrib_883, t43.bdi_attrib_881,t43.bdi_attrib_896, t43.bdi_attrib_880, bdt.bdi_attrib_8005  from bdi_tbl_1161 as bdt  INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100  LEFT JOIN bdi_tbl_1043 t43 on bdit.bdi_attrib_8000 = t43.bdi_attrib_8000 WHERE bdt.bdi_attrib_8000=?;"
					,params,5053);
			
			for(Map<String,Object> res1:getResult) { 
			tableName = res1.get("bdi_attrib_8003")!= null ? (String) res1.get("bdi_attrib_8003") : null;
			tableNamePattern = res1.get("bdi_attrib_8010")!= null ? (String) res1.get("bdi_attrib_8010") : null;
			tableFormat = res1.get("bdi_attrib_8011")!= null ? (int) res1.get("bdi_attrib_8011") : 0;

			file_delimiter = res1.get("bdi_attrib_882")!= null ?(String) res1.get("bdi_attrib_882") : null;
			header = res1.get("bdi_attrib_883")!= null ?((Long) res1.get("bdi_attrib_883")).intValue(): 0;
			layout = res1.get("bdi_attrib_881")!= null ?(String) res1.get("bdi_attrib_881") : "null";
			enclosed_by = res1.get("bdi_attrib_896")!= null ?(res1.get("bdi_attrib_896").toString()) : "";
			 xml= res1.get("bdi_attrib_880")!= null ? Integer.parseInt(res1.get("bdi_attrib_880").toString()) : 0;
			}
			System.out.println(tableName);
			System.out.println(tableNamePattern);
			if(tableNamePattern!=null && ! tableNamePattern.isEmpty()){
				tableName="";
				System.out.println("inside here");
				JSONArray jsonarray = new JSONArray(tableNamePattern);
			    for (int i = 0; i < jsonarray.length(); i++) {
			        JSONObject obj = jsonarray.getJSONObject(i);
			        String type = obj.getString("type");
			        String value = obj.getString("value");
			        String delim=obj.get("delimiter")!="null"?obj.get("delimiter").toString():"";
			        
			        System.out.println(type);
			        System.out.println(value);
			        System.out.println(delim);
			        
			        if(type.equalsIgnoreCase("fixed text")){
			        	if(delim.equalsIgnoreCase("null")) 
			        		tableName+=value;
			        	else tableName = tableName+value+delim;
			        }
			        
			        else if(type.equalsIgnoreCase("date format")){
			        if(value.equals("DD")) value = "dd";
			        
			        DateFormat df = new SimpleDateFormat(value);
			        Date dateobj = new Date();  
			        System.out.println(df.format(dateobj)); 
			        if(delim.equalsIgnoreCase("null")) 
			        	tableName += df.format(dateobj);
			        else tableName += df.format(dateobj)+delim;
			        }
			        
			    }
			    
			    System.out.println("tableName "+tableName);
			 
			}


		}
		catch(Exception e){
			e.printStackTrace();
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(
			stackTrace));
			fileloger.error(e.getMessage() + "\n"
			+ stackTrace.toString());
			throw new Exception(e.getMessage());
		}
		
		System.out.println("file delimiter = "+file_delimiter);
		findFilePath(task_id, attempt_no, 3);
		String hadoopPathOut= hadoopPath;
		if(layout.equals("Fixed Length")) {
			file_delimiter = "|";
			
			
			hadoopPath = hadoopPath + "S3/recv/";
		}
		else if(layout.equals("XML") && xml==7) {
			file_delimiter = "|";
		
		
			hadoopPath = hadoopPath + "S3/recv/";
		}
		
		else if(file_delimiter==null || file_delimiter.isEmpty()) {
			file_delimiter = "|";
			hadoopPath = hadoopPath + "dl/stage/recv/";
		}
		
		else {
			
		switch (file_delimiter.toLowerCase())
		{	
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
		}
		System.out.println("238 hadoopPath = "+hadoopPath+ "    file delimiter = "+file_delimiter);
	
		ArrayList<String> newColumn = new ArrayList<String>();
		ArrayList<String>  transLogicInsertList = new ArrayList<String>();
		ArrayList<String> colDelete = new ArrayList<String>();
		String transLogicInsert = null;
		String  firstColumnJoined= null;
		ArrayList<String> append= new ArrayList<String>();
		ArrayList<String> colId= new ArrayList<String>();
		String  colIDJoin= null;
		ArrayList<String> transformLogic= new ArrayList<String>();
		String  transformLogicJoin= null;
		
		
		String sl_sqlquery_txt_insert = null;
		try{
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			List<Map<String,Object>> getResult =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
					"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775,  bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000  where bdi_attrib_1100=?"
					,params,5053);

			for(Map<String, Object> res1 : getResult){
				colId.add(String.valueOf(res1.get("bdi_attrib_6190")));
				if(((String)res1.get("bdi_attrib_912")).equalsIgnoreCase("date")) {
					if (res1.get("bdi_attrib_913")!=null) {

						if(layout.equals("Fixed Length")) {
							transformLogic.add("substring(singCol," + (Integer.parseInt((String) res1.get("bdi_attrib_920")) + 1) + "," + res1.get("bdi_attrib_921") + ") to_date(from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911") +",'"+res1.get("bdi_attrib_913")+"')))");

						}
						else {
						transformLogic.add("to_date(from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911") +",'"+res1.get("bdi_attrib_913")+"')))");
						}
					}else {
						if(layout.equals("Fixed Length"))
							transformLogic.add("substring(singCol," + (Integer.parseInt((String) res1.get("bdi_attrib_920")) + 1) + "," + res1.get("bdi_attrib_921") + ") to_date(from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911") +",'yyyy-MM-dd')))");
						else
						transformLogic.add("to_date(from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911") +",'yyyy-MM-dd')))");

					}
				}

				else if(((String)res1.get("bdi_attrib_912")).equalsIgnoreCase("datetime") || ((String)res1.get("bdi_attrib_912")).equalsIgnoreCase("timestamp")){
					if (res1.get("bdi_attrib_913")!=null) {
						if(layout.equals("Fixed Length"))
							transformLogic.add("substring(singCol," + (Integer.parseInt((String) res1.get("bdi_attrib_920")) + 1) + "," + res1.get("bdi_attrib_921") + ") from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911") +",'"+res1.get("bdi_attrib_913")+"'))");
						else
						transformLogic.add("from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911") +",'"+res1.get("bdi_attrib_913")+"'))");

					}else {
						if(layout.equals("Fixed Length"))
							transformLogic.add("substring(singCol," + (Integer.parseInt((String) res1.get("bdi_attrib_920")) + 1) + "," + res1.get("bdi_attrib_921") + ") from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911") +",'yyyy-MM-dd HH:mm:ss'))");
						else
						transformLogic.add("from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911") +",'yyyy-MM-dd HH:mm:ss'))");
					}

				}
				else{
					if(layout.equals("Fixed Length"))
						transformLogic.add("substring(singCol," + (Integer.parseInt((String) res1.get("bdi_attrib_920")) + 1) + "," + res1.get("bdi_attrib_921") + ") " +(String) res1.get("bdi_attrib_911"));
					else
					transformLogic.add((String) res1.get("bdi_attrib_911"));
				}
			}
			System.out.println(transformLogic);
			if(colId.size()==1) {
				transformLogicJoin = transformLogic.get(0);
				colIDJoin=colId.get(0);
			}else {
				colIDJoin = String.join(",", colId);
				transformLogicJoin = String.join(",", transformLogic);
				fileloger.info("add str to date:"+transformLogicJoin);
			}
		}catch(Exception e){
			e.printStackTrace();
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(
					stackTrace));
			fileloger.error(e.getMessage() + "\n"
					+ stackTrace.toString());
			jdbcLogger.info(task_id + "," + 0 + "," + step_no
					+ ",Generate query,UMDH DB Access error,0,53550,1");
			throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
		}

		fileloger.info("here...:");
		ArrayList<String> rawInput = new ArrayList<String>();
		String rawInputJoin = null;
		ArrayList<String> rawInputEnd = new ArrayList<String>();
		String rawInputJoinEnd = null;
		String precision=null;
		try{
			fileloger.info("here. in try..:");
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			List<Map<String,Object>> getResult =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
					"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000   where bdi_attrib_919 IS NULL AND bdi_attrib_1100=?"
					,params,5053);

			for(Map<String, Object> res1 : getResult){
				rawInput.add(res1.get("bdi_attrib_911")+" String");
			}
			if(rawInput.size()==1) {
				rawInputJoin = rawInput.get(0);
			}else {
				rawInputJoin = String.join(",", rawInput);
			}
			System.out.println("rawinput = "+rawInput);
			System.out.println("rawinput join = "+rawInputJoin);
			
			
			
			 params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			getResult =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
					"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 from bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 where bdi_attrib_919 = 'D'  AND bdit.bdi_attrib_1100=?"
					,params,5053);

			for(Map<String, Object> res1 : getResult){
				rawInputEnd.add(res1.get("bdi_attrib_911")+" String");
			}
			if(rawInputEnd.size()==1) {
				rawInputJoinEnd = rawInputEnd.get(0);
			}else {
				rawInputJoinEnd = String.join(",", rawInputEnd);
			}
			System.out.println("Raw input join end = "+rawInputJoinEnd);

		}catch(Exception e){
			e.printStackTrace();
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(
					stackTrace));
			fileloger.error(e.getMessage() + "\n"
					+ stackTrace.toString());
			jdbcLogger.info(task_id + "," + 0 + "," + step_no
					+ ",Generate query,UMDH DB Access error,0,53550,1");
			throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
		}

		StringBuilder regx = new StringBuilder();
		
		long batchNo=0;

		
		try{
			fileloger.info("here. in try2..:");
			
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			List<Map<String,Object>> getResult =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
					"select bdi_attrib_911,bdi_attrib_913, bdi_attrib_912,bdi_attrib_921,bdi_attrib_922, bdi_attrib_916,  bdi_attrib_918,bdi_attrib_920, bdit.bdi_attrib_1775, bdit.bdi_attrib_3035,bdit.bdi_attrib_3036  from bdi_tbl_1145 as bdc  INNER JOIN bdi_tbl_1161 as bdt ON bdc.bdi_attrib_8000= bdt.bdi_attrib_8000  INNER join bdi_tbl_1071    as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100  WHERE bdit.bdi_attrib_1100=?"
					,params,5053);
			String type = null;
			for(Map<String, Object> res1 : getResult){	
				fileloger.info("here. inside for..:");
				rawInputEnd.add(res1.get("bdi_attrib_911")+" String");
				precision = null;
				type = (String)res1.get("bdi_attrib_912");
				System.out.println("type "+type);

				if(regx.length()==0){
					regx.append(".{" + res1.get("bdi_attrib_920")!=null?res1.get("bdi_attrib_920"):"0}");
				}
				
				regx.append("(.{" + res1.get("bdi_attrib_921") + "})");
				
				if(type.toLowerCase().equals("int") || type.toLowerCase().equals("numeric") ||  type.toLowerCase().equals("tinyint") || type.toLowerCase().equalsIgnoreCase("integer")  ){
					type = "int";
					fileloger.info("here. new type..:"+type);
				}else if(type.toLowerCase().equals("text") || type.toLowerCase().equalsIgnoreCase("TINYTEXT") || type.toLowerCase().equalsIgnoreCase("LONGTEXT")
						|| type.toLowerCase().equalsIgnoreCase("MEDIUMTEXT")){
					type = "String";
					fileloger.info("here. new type for text..:"+type);
				}else if(type.toLowerCase().equals("mediumint") || type.toLowerCase().equals("year")){
					type = "BigInt"; 
				}else if(type.toLowerCase().equals("varchar")|| type.toLowerCase().equals("nchar") || type.toLowerCase().equals("nvarchar2")  || type.toLowerCase().equals("nvarchar")
						  || type.toLowerCase().equals("varchar2")){
					type = "String"; 
				}else if(type.toLowerCase().equals("datetime")){ 
					type = "timestamp";
				}else if(type.toLowerCase().equals("number")){
					type = "decimal";
				}else if(type.toLowerCase().matches("[a-z]*blob[a-z]*") || type.toLowerCase().matches("[a-z]*clob[a-z]*")){
					type = "String";
				}else if(type.toLowerCase().equals("bit")){
					type = "tinyint";
				}else if(type.toLowerCase().equals("time")){
					type = "String";
				}else if(type.toLowerCase().contains("timestamp")){
					type = "timestamp";
				}else if(type.toLowerCase().equals("binary_float")){
					type = "float";
				}else if(type.toLowerCase().equals("binary_double")){
					type = "double";
				}

				int pre = res1.get("bdi_attrib_921")!=null?(int)res1.get("bdi_attrib_921"):0;

				if(pre!=0 && (type.equalsIgnoreCase("varchar") || type.equalsIgnoreCase("char"))){
					precision = Integer.toString(pre);
				}else if(type.equalsIgnoreCase("decimal")){
					precision = res1.get("bdi_attrib_921") + "," + res1.get("bdi_attrib_922") ;
				}
				System.out.println("precision = "+precision);
				
				if(precision != null){
					append.add((String)res1.get("bdi_attrib_911")+ " " + type + "(" + precision +")");
				}else{
					append.add((String)res1.get("bdi_attrib_911")+ " " + type);
					
				}

				
				batchNo = (long) res1.get("bdi_attrib_1775")+1;
				System.out.println("batchno = "+batchNo);


			}
			append.add("edm_batch_no bigint");
			System.out.println("AppendList = "+append);

			if(append.size()==1){
				firstColumnJoined = append.get(0);
			}else{
				firstColumnJoined = String.join(",", append);
			}
			regx.append(".*");
		}catch(Exception e){
			e.printStackTrace();
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(
					stackTrace));
			fileloger.error(e.getMessage() + "\n"
					+ stackTrace.toString());
			jdbcLogger.info(task_id + "," + 0 + "," + step_no
					+ ",Generate query,UMDH DB Access error,0,53550,1");
			throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
		}

		String drop = null;

		

		String hivePath = "";
		String destS3Bucket="";
		System.out.println("file path = "+filePath);
		System.out.println(filePath.toLowerCase().contains("s3://"));
		if(filePath.toLowerCase().contains("s3://")){

			filePath = Paths.get("").toAbsolutePath().toString() + "/"
					+ filePath.replace(":/", "");
			hivePath = filePath+"/"+fileName;

	
			List<Map<String, Object>> rs1 = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0,step,"Check source file if exists",
					"select b.bdi_attrib_215 from bdi_tbl_18 b left outer join bdi_tbl_19 a on a.bdi_attrib_170 = b.bdi_attrib_170 where a.bdi_attrib_173 = 2;", null,5053);
		
			destS3Bucket = rs1.get(0).get("bdi_attrib_215")!=null?rs1.get(0).get("bdi_attrib_215").toString():null;
			
			destS3Bucket = destS3Bucket.replace("s3://", "");

		}
		else{
			System.out.println("hadooppathv= "+hadoopPath);
			hivePath = hadoopPath+""+bdidbTableId+"/"+fileName;
		}
		System.out.println("hive path = "+hivePath);
		
		System.out.println("operator type = "+operatorType);

		if(operatorType == 1) {
			fileloger.info("Inside if operator type =1");
			fileloger.info("operatorType::"+operatorType);
			
			String sDbName = findQuerySName(bdidbTableId, task_id, 0, 6);
			
			String versionNo = "CREATE TABLE " + dbName + "." + tableName.trim() + "_" + task_id + "_" + System.currentTimeMillis()
			+ " AS SELECT * FROM " + dbName + "." + tableName.trim();

			String tableTemp ="";
			if(layout.equals("Fixed Length")) {
				tableTemp="CREATE TEMPORARY TABLE IF NOT EXISTS " + sDbName + "." + tableName.trim() + "_raw (singCol String)";
			
			}
			else {
				tableTemp = "CREATE TEMPORARY TABLE IF NOT EXISTS " + sDbName + "." + tableName.trim() + "_raw ("
						+ rawInputJoin + (rawInputJoinEnd.isEmpty() ? "" : "," + rawInputJoinEnd) + ")";
			}
			fileloger.info("tableTemp "+tableTemp);
			if(layout.equals("Fixed Length")) {
				tableTemp += " STORED AS TEXTFILE LOCATION \"" + hadoopPathOut + "raw/"+bdidbTableId+"/\"" ;
			}else if(enclosed_by!=null && !enclosed_by.isEmpty()){
				tableTemp += " ROW FORMAT SERDE 'org.apache.hadoop.hive.serde2.OpenCSVSerde' WITH SERDEPROPERTIES (\"separatorChar\" = \""+ file_delimiter + "\" ,  \"quoteChar\" = \"\\"+enclosed_by+"\") STORED AS TEXTFILE LOCATION \"" + hadoopPathOut + "raw/"+bdidbTableId+"/\"" ;
			}
				else{
				tableTemp += " ROW FORMAT DELIMITED  FIELDS TERMINATED BY '" + file_delimiter + "'  LINES TERMINATED BY '\\n' STORED AS TEXTFILE" ;

			}

			if(header==1) {
				tableTemp+=" tblproperties (\"skip.header.line.count\"=\"1\")";
			}
			System.out.println("@@@ 521 = "+hivePath);
			fileloger.info("tableTemp final: "+tableTemp);
			fileloger.info("521 HivePath"+hivePath);
			tableTemp += "|@||~|LOAD DATA INPATH '" + hivePath + "' OVERWRITE INTO TABLE " + sDbName + "." + tableName.trim() + "_raw";
			fileloger.info("Load dataInpath tblTemp "+tableTemp);
			
			drop  = "DROP TABLE " + sDbName + "." + tableName.trim()+"_raw |@||~|";
			
			if(dl_ddl_sql!=null && (data_refresh_type!=1 || history_build_flg!=0)){

				if(data_refresh_type==2  ||   (data_refresh_type==1 && history_build_flg==1)){
					String colNameString = null;


					switch(source_change_status){
						case 0:
							String sqlquery_txt_insert = "|~|insert into table " + dbName + "."
									+ tableName.trim() + " select " + transformLogicJoin + ","+batchNo+" from " + sDbName + "."
									+ tableName.trim() + "_raw |@||#|" + "select count(*)  from " + dbName + "."
									+ tableName.trim() + " where edm_batch_no="+batchNo;

							sending_result[0] = "";
							sending_result[1] = versionNo + "|@|" + drop
									+ tableTemp + "|@|"+sqlquery_txt_insert;
							sending_result[2] = null;
							
							break;


						case 1:

							ArrayList<String> colAddAlter=new ArrayList<String>();
							String colAddAlterJoin = null;
							try {
								LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
								params.put(1, bdidbTableId);
								List<Map<String,Object>> getResult =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
										"SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920"
										,params,5053);

								for(Map<String,Object> res1 : getResult){

									if(((String) res1.get("bdi_attrib_912")).contains("varchar")){
										colAddAlter.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_912")+" ("+res1.get("bdi_attrib_921")+")");
									}else if(((String) res1.get("bdi_attrib_912")).contains("decimal")){
										colAddAlter.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_912")+" ("+res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922")+")");
									}else{
										colAddAlter.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_912"));
									}
								}

								if(append.size()==1){
									colAddAlterJoin = colAddAlter.get(0);
								}else{
									colAddAlterJoin = String.join(",", colAddAlter);
								}
								AlterTable = "Alter table "+dbName+"."+tableName+" ADD COLUMNS ("+colAddAlterJoin+");";
							}catch(Exception e) {
								e.printStackTrace();
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(
										stackTrace));
								fileloger.error(e.getMessage() + "\n"
										+ stackTrace.toString());
								jdbcLogger.info(task_id + "," + 0 + "," + step_no
										+ ",Generate query,UMDH DB Access error,0,53551,1");
								throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
							}
							try
							{
								LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
								params.put(1, bdidbTableId);
								List<Map<String,Object>> getResult =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
										"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775,  bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000  where bdi_attrib_1100=?"
										,params,5053);
								for(Map<String, Object> res1 : getResult){
									String r3=(String) res1.get("bdi_attrib_1790");
									if (r3!=null) {
										transLogicInsertList.add((String)res1.get("bdi_attrib_1790"));
									}else
									{transLogicInsertList.add((String)res1.get("bdi_attrib_911"));
									}
								}
								if(newColumn.size()==1){
									transLogicInsert = transLogicInsertList.get(0);
								}else{
									transLogicInsert = String.join(",", transLogicInsertList);
								}
								AlterInsert = "|~|INSERT INTO TABLE "+dbName+"."+tableName.trim()+" select "+transLogicInsert+","+batchNo+" from "+sDbName+"."+tableName.trim()+"_raw|@||#|select count(*)  from " + dbName
										+ "." + tableName.trim() + " where edm_batch_no="+batchNo;

							}catch (Exception e) {
								e.printStackTrace();
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(
										stackTrace));
								fileloger.error(e.getMessage() + "\n"
										+ stackTrace.toString());
								jdbcLogger.info(task_id + "," + 0 + "," + step_no
										+ ",Generate query,UMDH DB Update error,0,53551,1");
								throw new Exception("Generate query (Insert Query Ready to Ingest): UMDH DB Update error.");

							}


							try
							{

							sending_result[0] = null;
							sending_result[1] = AlterInsert;
							sending_result[2] = versionNo + "|@|" + drop
									+ tableTemp + "|@|"+AlterTable;
							break;
						}catch (Exception e) {
								e.printStackTrace();
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(
										stackTrace));
								fileloger.error(e.getMessage() + "\n"
										+ stackTrace.toString());
								jdbcLogger.info(task_id + "," + 0 + "," + step_no
										+ ",Generate query,UMDH DB Update error,0,53551,1");
								throw new Exception("Generate query (Alter and insert Query Update): UMDH DB Update error.");

							}
						case 2:
							AlterTable = null;
							if(new_col_flg==1) {
								ArrayList<String> colAddAlterc2=new ArrayList<String>();
								String colAddAlterJoinc2 = null;
								try {
									LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
									params.put(1, bdidbTableId);
									List<Map<String,Object>> getResult =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
											"SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920"
											,params,5053);

									for(Map<String,Object> res1 : getResult){

										if(((String) res1.get("bdi_attrib_912")).contains("varchar")){
											colAddAlterc2.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_912")+" ("+res1.get("bdi_attrib_921")+")");
										}else if(((String) res1.get("bdi_attrib_912")).contains("decimal")){
											colAddAlterc2.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_912")+" ("+res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922")+")");
										}else{
											colAddAlterc2.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_912"));
										}
									}

									if(append.size()==1){
										colAddAlterJoinc2 = colAddAlterc2.get(0);
									}else{
										colAddAlterJoinc2 = String.join(",", colAddAlterc2);
									}
									AlterTable = "Alter table "+dbName+"."+tableName.trim()+" ADD COLUMNS ("+colAddAlterJoinc2+");";
								}catch(Exception e) {
									e.printStackTrace();
									stackTrace = new StringWriter();
									e.printStackTrace(new PrintWriter(
											stackTrace));
									fileloger.error(e.getMessage() + "\n"
											+ stackTrace.toString());
									jdbcLogger.info(task_id + "," + 0 + "," + step_no
											+ ",Generate query,UMDH DB Access error,0,53551,1");
									throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
								}
							}
							try{
								LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
								params.put(1, bdidbTableId);
								List<Map<String,Object>> result =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
										"SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=? AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920"
										,params,5053);

								for(Map<String, Object> res1 : result){
									colDelete.add((String)res1.get("bdi_attrib_911"));
								}
								ArrayList<String>coldel=new ArrayList<String>();
								params = new LinkedHashMap<>();
								params.put(1, bdidbTableId);
								 result =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
										"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775,  bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000  where bdi_attrib_1100=?"
										,params,5053);
								for(Map<String, Object> res1 : result){
									if (colDelete.contains(res1.get("bdi_attrib_911"))) {
										coldel.add("cast(null as string)");
									}else if(res1.get("bdi_attrib_1790")!=null) {
										coldel.add((String)res1.get("bdi_attrib_1790"));	
									}
									else {

										coldel.add((String)res1.get("bdi_attrib_911"));
									}
								}
								if(coldel.size()==1){
									transLogicInsert = coldel.get(0);
								}else{
									transLogicInsert = String.join(",", coldel);
								}
								String deleteInsert = " |~|INSERT INTO " + dbName + "." + tableName.trim() + " select " + transLogicInsert+","+batchNo+" from "
										+ sDbName + "." + tableName.trim() + "_raw|@||#|select count(*)  from " + dbName
										+ "." + tableName.trim() + " where edm_batch_no="+batchNo;
								if(AlterTable!=null) {
									sending_result[0] = null;
									sending_result[1] = deleteInsert;
									sending_result[2] = versionNo + "|@|"+ drop	+ tableTemp + "|@|"+AlterTable;
								}
								else {

							params = new LinkedHashMap<>();
							params.put(1, (versionNo + "|@|"+deleteInsert));
							params.put(2, bdidbTableId);

							JsonToMapConveter.execUpdateSQL(jdbcLogger, fileloger, task_id, 0, step, "",
									"UPDATE bdi_tbl_71 as bdit SET bdi_attrib_1751=? WHERE bdi_attrib_1752 = '2' AND bdit.bdi_attrib_1100=?", params, 5053);

							}
								break;

						} catch (Exception e) {

							e.printStackTrace();
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(
									stackTrace));
							fileloger.error(e.getMessage() + "\n"
									+ stackTrace.toString());
							jdbcLogger.info(task_id + "," + 0 + "," + step_no
									+ ",Generate query,UMDH DB Update error,0,53551,1");
							throw new Exception("Generate query (Column Deleted): UMDH DB Update error.");

						}
					case 3:
					case 4:
						ArrayList<String> colAddAlterc3 =new ArrayList<String>();
						String colAddAlterJoinc3 = null;
						String AlterTablec3 = null;
						String deleteInsertc3 = null;
						String query = null;
						ResultSet rs = null;
						if(new_col_flg==1) {
							try {
								LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
								params.put(1, bdidbTableId);
								List<Map<String,Object>> getResult =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
										"SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920"
										,params,5053);

								for(Map<String,Object> res1 : getResult){

									if(((String) res1.get("bdi_attrib_912")).contains("varchar")){
										colAddAlterc3.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_912")+" ("+res1.get("bdi_attrib_921")+")");
									}else if(((String) res1.get("bdi_attrib_912")).contains("decimal")){
										colAddAlterc3.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_912")+" ("+res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922")+")");
									}else{
										colAddAlterc3.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_912"));
									}
								}

								if(append.size()==1){
									colAddAlterJoinc3 = colAddAlterc3.get(0);
								}else{
									colAddAlterJoinc3 = String.join(",", colAddAlterc3);
								}
								AlterTablec3 = "Alter table "+dbName+"."+tableName+" ADD COLUMNS ("+colAddAlterJoinc3+");";
								query = AlterTablec3+"|@|";
							}catch(Exception e) {
								e.printStackTrace();
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(
										stackTrace));
								fileloger.error(e.getMessage() + "\n"
										+ stackTrace.toString());
								jdbcLogger.info(task_id + "," + 0 + "," + step_no
										+ ",Generate query,UMDH DB Access error,0,53551,1");
								throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
							}
						}
						try{
							if(del_col_flg==1){
							colDelete.clear();
							LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
							params.put(1, bdidbTableId);
							List<Map<String,Object>> result =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
									"SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=? AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920"
									,params,5053);

							for(Map<String, Object> res1 : result){
								colDelete.add((String)res1.get("bdi_attrib_911"));
							}

							ArrayList<String>coldelc3=new ArrayList<String>();
							params = new LinkedHashMap<>();
							params.put(1, bdidbTableId);
							result =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
									"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775,  bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000  where bdi_attrib_1100=?"
									,params,5053);
							for(Map<String, Object> res1 : result){
								if (colDelete.contains(res1.get("bdi_attrib_911"))) {
									coldelc3.add("cast(null as string)");
								}else if(res1.get("bdi_attrib_1790")!=null) {
									coldelc3.add((String)res1.get("bdi_attrib_1790"));	
								}
								else {

									coldelc3.add((String)res1.get("bdi_attrib_911"));
								}
							}
							if(coldelc3.size()==1){
								transLogicInsert = coldelc3.get(0);
							}else{
								transLogicInsert = String.join(",", coldelc3);
							}
							deleteInsertc3 = " |~|INSERT INTO " + dbName + "." + tableName.trim() + " select " + transLogicInsert+","+batchNo+" from "
									+ sDbName + "." + tableName.trim() + "_raw|@||#|select count(*)  from " + dbName
									+ "." + tableName.trim() + " where edm_batch_no="+batchNo;}
						} catch (Exception e) {

							e.printStackTrace();
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(
									stackTrace));
							fileloger.error(e.getMessage() + "\n"
									+ stackTrace.toString());
							jdbcLogger.info(task_id + "," + 0 + "," + step_no
									+ ",Generate query,UMDH DB Access error,0,53551,1");
							throw new Exception("Generate query (Column Deleted): UMDH DB Access error.");

						}

						HashMap<String, String> map1 = new HashMap<String, String>();
						HashMap<String, String> dt_type = new HashMap<String, String>();
						try{
							LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
							params.put(1, bdidbTableId);
							List<Map<String,Object>> getResult =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "Getting Connection",
									"SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922, btc.bdi_attrib_916, btc.bdi_attrib_918 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdidb_bdi_attrib_871=? AND btc.bdi_attrib_919='CH' ORDER BY btc.bdi_attrib_920;"
							,params,5053);


							for(Map<String, Object> res1 : getResult){
								if(((String) res1.get("bdi_attrib_912")).contains("varchar")){
									map1.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_912"));
									dt_type.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_921"));
								}else if(((String) res1.get("bdi_attrib_912")).contains("decimal")){
									map1.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_912"));
									dt_type.put((String) res1.get("bdi_attrib_911"), res1.get("bdi_attrib_921") + "," +res1.get("bdi_attrib_922"));
								}else{
									map1.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_912"));
								}
							}
						}catch (Exception e) {
							e.printStackTrace();
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(
									stackTrace));
							fileloger.error(e.getMessage() + "\n"
									+ stackTrace.toString());
							jdbcLogger.info(task_id + "," + 0 + "," + step_no
									+ ",Generate query,UMDH DB Access error,0,53551,1");
							throw new Exception("Generate query: UMDH DB Access error.");

						}

						if(map1.isEmpty()){
							jdbcLogger.info(task_id + "," + 0 + "," + step_no
									+ ",Generate query,No column datatype to Update,0,53551,1");
							throw new NullValueFound("Generate query: String val is null");
						}

						String getColumnName = "SELECT  btc.bdi_attrib_910,bdi_attrib_912,btc.bdi_attrib_911,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdidb_bdi_attrib_871=? AND " +" "
								+ "bdi_attrib_910 in ("+colIDJoin+") ORDER BY btc.bdi_attrib_920";
						LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
						params.put(1, bdidbTableId);
						List<Map<String,Object>> getResult =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
								getColumnName
								,params,5053);
						ArrayList<String> colName1 = new ArrayList<String>();


						for(Map<String, Object> res1 : getResult){
							if(map1.get(res1.get("bdi_attrib_911")) != null){
								if (map1.get(res1.get("bdi_attrib_911")) != res1.get("bdi_attrib_911") || !dt_type.get(res1.get("bdi_attrib_911")).equals(rs.getString(4))){

									if(map1.get(res1.get("bdi_attrib_911")).contains("varchar")){
										colName1.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_911")+ " " + map1.get(res1.get("bdi_attrib_911")) + "(" +dt_type.get(res1.get("bdi_attrib_911"))+")");
									}else if(map1.get(res1.get("bdi_attrib_911")).contains("decimal")){
										colName1.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_911")+ " " + map1.get(res1.get("bdi_attrib_911")) + "(" +dt_type.get(res1.get("bdi_attrib_911"))+")");
									}else{
										colName1.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_911")+ " " + map1.get(res1.get("bdi_attrib_911")));
									}

								}
							}
						}

						if(colName1.size()==1){
							colNameString = colName1.get(0);
						}else{
							colNameString = String.join(",", colName1);
						}
						
						try {
							String dataTypeUpdate = "ALTER TABLE " + dbName+"."+tableName.trim() + " CHANGE " + colNameString + ";";
							
								if(query==null)
									query = dataTypeUpdate;
								else
									query += dataTypeUpdate;

								
								sending_result[0] = null;
								sending_result[1] = deleteInsertc3;
								sending_result[2] = versionNo + "|@|" + drop
										+ tableTemp + "|@||~|"+query;
								break;
						}catch (Exception e) {
							e.printStackTrace();
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(
									stackTrace));
							fileloger.error(e.getMessage() + "\n"
									+ stackTrace.toString());
							jdbcLogger.info(task_id + "," + 0 + "," + step_no
									+ ",Generate query,UMDH DB Access error,0,53551,1");
							throw new Exception("Generate query (Column Datatyped Updated): UMDH DB Access error.");

						}

					default: break;
				}
			}
			}
			
			else{
				
				if(data_refresh_type==1 && history_build_flg==0){
					drop += "DROP TABLE " + dbName + "." + tableName.trim() + "|@||~|" ;
				}

				if(filePath.toLowerCase().contains("s3://")){
					String dl_ddl_sql_updateQuery = "CREATE EXTERNAL TABLE  " + dbName + "." + tableName.trim() + " ("
							+ firstColumnJoined + ") ROW FORMAT DELIMITED  FIELDS TERMINATED BY '" + file_delimiter
							+ "'  STORED AS " + ConstantParams.getFileFormat(tableFormat) + " LOCATION \""
							+ "s3a://" + destS3Bucket + "edm_warehouse/" + bdidbTableId + "\";";



					sl_sqlquery_txt_insert = "|~|insert overwrite table " + dbName + "."
							+ tableName.trim() + " select " + transformLogicJoin + ","+batchNo+" from " + sDbName + "."
							+ tableName.trim() + "_raw |@||#|" + "select count(*)  from " + dbName
							+ "." + tableName.trim() + " where edm_batch_no="+batchNo;

					try{
						sending_result[0] = versionNo + "|@|" + drop
								+ tableTemp + "|@|"+dl_ddl_sql_updateQuery;
						sending_result[1] = sl_sqlquery_txt_insert;
						sending_result[2] = null;
					}catch(Exception e){
						e.printStackTrace();
						stackTrace = new StringWriter();
						e.printStackTrace(new PrintWriter(
								stackTrace));
						fileloger.error(e.getMessage() + "\n"
								+ stackTrace.toString());
						jdbcLogger.info(task_id + "," + 0 + "," + step_no
								+ ",Generate query,UMDH DB Update error,0,53551,1");
						throw new Exception("Generate query (Task and Status Update): UMDH DB Update error.");
					}
					
				}
				else{
					System.out.println("XML-Create first time table");
					
					String dl_ddl_sql_updateQuery = "CREATE EXTERNAL TABLE  " + dbName + "." + tableName.trim() + " ("
							+ firstColumnJoined + ") ROW FORMAT DELIMITED  FIELDS TERMINATED BY '" + file_delimiter
							+ "'  STORED AS " + ConstantParams.getFileFormat(tableFormat) + " LOCATION \""
							+ hadoopPathOut + bdidbTableId+"\";";



					sl_sqlquery_txt_insert = "|~|insert overwrite table " + dbName + "."
							+ tableName.trim() + " select " + transformLogicJoin + ","+batchNo+" from " + sDbName + "."
							+ tableName.trim() + "_raw |@||#|" + "select count(*)  from " + dbName
							+ "." + tableName.trim() + " where edm_batch_no="+batchNo;

					try{
						sending_result[0] = versionNo + "|@|" + drop
								+ tableTemp + "|@|"+dl_ddl_sql_updateQuery;
						sending_result[1] = sl_sqlquery_txt_insert;
						sending_result[2] = null;
					}catch(Exception e){
						e.printStackTrace();
						stackTrace = new StringWriter();
						e.printStackTrace(new PrintWriter(
								stackTrace));
						fileloger.error(e.getMessage() + "\n"
								+ stackTrace.toString());
						jdbcLogger.info(task_id + "," + 0 + "," + step_no
								+ ",Generate query,UMDH DB Update error,0,53551,1");
						throw new Exception("Generate query (Task and Status Update): UMDH DB Update error.");
					}

				}
			}

		jdbcLogger.info(task_id + "," + 0 + "," + step + ",Generate query,,1,0,0");
		}else{  
			String versionNo = "CREATE TABLE " + dbName + "." + tableName.trim() + "_" + task_id + "_" + System.currentTimeMillis()
			+ " AS SELECT * FROM " + dbName + "." + tableName.trim() + "|@||~|";
			
			String tableTemp ="";
			System.out.println("LAYOUT ="+layout);
			if(layout.equals("Fixed Length")) {
				tableTemp="CREATE EXTERNAL TABLE IF NOT EXISTS " + dbName + "." + tableName.trim() + "_raw (singCol String)";
			
			}
			else {
				tableTemp = "CREATE EXTERNAL TABLE IF NOT EXISTS " + dbName + "." + tableName.trim() + "_raw ("
						+ rawInputJoin + (rawInputJoinEnd.isEmpty() ? "" : "," + rawInputJoinEnd) + ")";
			}
			fileloger.info("tableTemp "+tableTemp);
			if(layout.equals("Fixed Length")) {
				tableTemp += " STORED AS TEXTFILE LOCATION \"" + hadoopPathOut + "raw/"+bdidbTableId+"/\"" ;
			}else if(enclosed_by!=null && !enclosed_by.isEmpty()){
				tableTemp += " ROW FORMAT SERDE 'org.apache.hadoop.hive.serde2.OpenCSVSerde' WITH SERDEPROPERTIES (\"separatorChar\" = \""+ file_delimiter + "\" , \"quoteChar\" = \"\\"+enclosed_by+"\") STORED AS TEXTFILE LOCATION \"" + hadoopPathOut + "raw/"+bdidbTableId+"/\"" ;
			}
				else{
				tableTemp += " ROW FORMAT DELIMITED  FIELDS TERMINATED BY '" + file_delimiter + "'  LINES TERMINATED BY '\\n' STORED AS TEXTFILE LOCATION \"" + hadoopPathOut + "raw/"+bdidbTableId+"/\"" ;
			}

			if(header==1) {
				tableTemp+=" tblproperties (\"skip.header.line.count\"=\"1\")";
			}	
			

			fileloger.info("tableTemp final: "+tableTemp);
			fileloger.info("HivePath"+hivePath);
			tableTemp += "|@||~|LOAD DATA INPATH '" + hivePath + "' OVERWRITE INTO TABLE " + dbName + "." + tableName.trim() + "_raw";
			fileloger.info("Load dataInpath tblTemp "+tableTemp);
		
			String drop1  = "|@||~|DROP TABLE " + dbName + "." + tableName.trim() + "_raw";
			drop = "DROP TABLE " + dbName + "." + tableName.trim() + "_raw |@||~|";
			System.out.println("dl_ddl_sql = "+dl_ddl_sql);
			
			if(dl_ddl_sql!=null && (data_refresh_type!=1 || history_build_flg!=0)){
				

				if(data_refresh_type==2  ||   (data_refresh_type==1 && history_build_flg==1)){
					System.out.println(data_refresh_type);
					System.out
							.println("data_refresh_type=2");
					System.out.println(source_change_status);
					String colNameString = null;

					
					
					
					switch(source_change_status){
						case 0:
							String sqlquery_txt_insert = "|~|insert into table " + dbName + "."
									+ tableName.trim() + " select " + transformLogicJoin + ","+batchNo+" from " + dbName + "."
									+ tableName.trim() + "_raw |@||#|" + "select count(*)  from " + dbName
									+ "." + tableName.trim() + " where edm_batch_no="+batchNo+"|@||*|" + "select count(*)  from " + dbName
									+ "." + tableName.trim();
							System.out.println("sqlquery_txt_insert"+sqlquery_txt_insert);

							
							sending_result[0] = "";
							sending_result[1] = versionNo + drop
									+ tableTemp + "|@||~|"+sqlquery_txt_insert;
							sending_result[2] = null;

							break;


						case 1:

							ArrayList<String> colAddAlter=new ArrayList<String>();
							String colAddAlterJoin = null;
							try {


								LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
								params.put(1, bdidbTableId);
								List<Map<String,Object>> getResult =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
										"SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920"
										,params,5053);

								for(Map<String,Object> res1 : getResult){

									if(((String) res1.get("bdi_attrib_912")).contains("varchar")){
										colAddAlter.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_912")+" ("+res1.get("bdi_attrib_921")+")");
									}else if(((String) res1.get("bdi_attrib_912")).contains("decimal")){
										colAddAlter.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_912")+" ("+res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922")+")");
									}else{
										colAddAlter.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_912"));
									}
								}

								if(append.size()==1){
									colAddAlterJoin = colAddAlter.get(0);
								}else{
									colAddAlterJoin = String.join(",", colAddAlter);
								}
								AlterTable = "Alter table "+dbName+"."+tableName+" ADD COLUMNS ("+colAddAlterJoin+");";

							}catch(Exception e) {
								e.printStackTrace();
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(
										stackTrace));
								fileloger.error(e.getMessage() + "\n"
										+ stackTrace.toString());
								jdbcLogger.info(task_id + "," + 0 + "," + step_no
										+ ",Generate query,UMDH DB Access error,0,53551,1");
								throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
							}
							try
							{
								LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
								params.put(1, bdidbTableId);
								List<Map<String,Object>> getResult =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
										"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775,  bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000  where bdi_attrib_1100=?"
										,params,5053);
								for(Map<String, Object> res1 : getResult){
									transLogicInsertList.add((String)res1.get("bdi_attrib_911"));
								}
								if(newColumn.size()==1){
									transLogicInsert = transLogicInsertList.get(0);
								}else{
									transLogicInsert = String.join(",", transLogicInsertList);
								}
								AlterInsert = "|~|INSERT OVERWRITE DIRECTORY \""+hadoopPathOut+"raw/"+bdidbTableId+"/\"" + " select * from " + dbName
										+ "." + tableName.trim()+"_raw";


						   }catch (Exception e) {
								e.printStackTrace();
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(
										stackTrace));
								fileloger.error(e.getMessage() + "\n"
										+ stackTrace.toString());
								jdbcLogger.info(task_id + "," + 0 + "," + step_no
										+ ",Generate query,UMDH DB Update error,0,53551,1");
								throw new Exception("Generate query (Insert Query Ready to Ingest): UMDH DB Update error.");

							}
							try
							{

							sending_result[0] = null;
							sending_result[1] = AlterInsert;
							sending_result[2] = versionNo + drop
									+ tableTemp + "|@||~|"+AlterTable;
							break;

						}catch (Exception e) {
								e.printStackTrace();
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(
										stackTrace));
								fileloger.error(e.getMessage() + "\n"
										+ stackTrace.toString());
								jdbcLogger.info(task_id + "," + 0 + "," + step_no
										+ ",Generate query,UMDH DB Update error,0,53551,1");
								throw new Exception("Generate query (Alter and insert Query Update): UMDH DB Update error.");

							}
						case 2:
							AlterTable = null;
							if(new_col_flg==1) {
								ArrayList<String> colAddAlterc2=new ArrayList<String>();
								String colAddAlterJoinc2 = null;
								try {

									LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
									params.put(1, bdidbTableId);
									List<Map<String,Object>> getResult =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
											"SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920"
											,params,5053);

									for(Map<String,Object> res1 : getResult){

										if(((String) res1.get("bdi_attrib_912")).contains("varchar")){
											colAddAlterc2.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_912")+" ("+res1.get("bdi_attrib_921")+")");
										}else if(((String) res1.get("bdi_attrib_912")).contains("decimal")){
											colAddAlterc2.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_912")+" ("+res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922")+")");
										}else{
											colAddAlterc2.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_912"));
										}
									}

									if(append.size()==1){
										colAddAlterJoinc2 = colAddAlterc2.get(0);
									}else{
										colAddAlterJoinc2 = String.join(",", colAddAlterc2);
									}
									AlterTable = "Alter table "+dbName+"."+tableName.trim()+" ADD COLUMNS ("+colAddAlterJoinc2+");";
								}catch(Exception e) {
									e.printStackTrace();
									stackTrace = new StringWriter();
									e.printStackTrace(new PrintWriter(
											stackTrace));
									fileloger.error(e.getMessage() + "\n"
											+ stackTrace.toString());
									jdbcLogger.info(task_id + "," + 0 + "," + step_no
											+ ",Generate query,UMDH DB Access error,0,53551,1");
									throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
								}
							}
							try{
								LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
								params.put(1, bdidbTableId);
								List<Map<String,Object>> result =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
										"SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=? AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920"
										,params,5053);

								for(Map<String, Object> res1 : result){
									colDelete.add((String)res1.get("bdi_attrib_911"));
								}
								ArrayList<String>coldel=new ArrayList<String>();

								params = new LinkedHashMap<>();
								params.put(1, bdidbTableId);
								result =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
										"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775,  bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000  where bdi_attrib_1100=?"
										,params,5053);
								for(Map<String, Object> res1 : result){
									if (colDelete.contains(res1.get("bdi_attrib_911"))) {
										coldel.add("cast(null as string)");
									}else if(res1.get("bdi_attrib_1790")!=null) {
										coldel.add((String)res1.get("bdi_attrib_1790"));	
									}
									else {

										coldel.add((String)res1.get("bdi_attrib_911"));
									}
								}
								if(coldel.size()==1){
									transLogicInsert = coldel.get(0);
								}else{
									transLogicInsert = String.join(",", coldel);
								}
								String deleteInsert = " |~|INSERT OVERWRITE DIRECTORY \""+hadoopPathOut+"raw/"+bdidbTableId+"/\" select * from "
										+ dbName + "." + tableName.trim()+"_raw";
								if(AlterTable!=null) {
									sending_result[0] = null;
									sending_result[1] = deleteInsert;
									sending_result[2] = versionNo + drop
											+ tableTemp + "|@||~|"+AlterTable	;
								}
								else {
									
							String source_status = null;
					
							
						
							params = new LinkedHashMap<>();
							params.put(1, bdidbTableId);
							result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0, step, "Check the source change",
									"SELECT bdi_attrib_1752 from bdi_tbl_71 bdit where bdit.bdi_attrib_1100=?", params, 5053);
							for(Map<String, Object> res1 : result){
								source_status=res1.get("bdi_attrib_1752").toString();
							}
							

							if(source_status.equals("2")) {
							sending_result[0] = null;
							sending_result[1] = versionNo +""+ deleteInsert;
							sending_result[2] = null;
							}
						}
								break;
							} catch (Exception e) {
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(
										stackTrace));
								fileloger.error(e.getMessage() + "\n"
										+ stackTrace.toString());
								jdbcLogger.info(task_id + "," + 0 + "," + step_no
										+ ",Generate query,UMDH DB Update error,0,53551,1");
								throw new Exception("Generate query (Column Deleted): UMDH DB Update error.");

							}
						case 3:
						case 4:
							ArrayList<String> colAddAlterc3 =new ArrayList<String>();
							String colAddAlterJoinc3 = null;
							String AlterTablec3 = null;
							String deleteInsertc3 = null;
							String query = null;
							ResultSet rs = null;
							if(new_col_flg==1) {
								try {
									LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
									params.put(1, bdidbTableId);
									List<Map<String,Object>> getResult =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
											"SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920"
											,params,5053);

									for(Map<String,Object> res1 : getResult){

										if(((String) res1.get("bdi_attrib_912")).contains("varchar")){
											colAddAlterc3.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_912")+" ("+res1.get("bdi_attrib_921")+")");
										}else if(((String) res1.get("bdi_attrib_912")).contains("decimal")){
											colAddAlterc3.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_912")+" ("+res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922")+")");
										}else{
											colAddAlterc3.add(res1.get("bdi_attrib_911")+" "+res1.get("bdi_attrib_912"));
										}
									}

									if(append.size()==1){
										colAddAlterJoinc3 = colAddAlterc3.get(0);
									}else{
										colAddAlterJoinc3 = String.join(",", colAddAlterc3);
									}
									AlterTablec3 = "Alter table "+dbName+"."+tableName+" ADD COLUMNS ("+colAddAlterJoinc3+");";
								 query = AlterTablec3+"|@|";
							}catch(Exception e) {
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(
										stackTrace));
								fileloger.error(e.getMessage() + "\n"
										+ stackTrace.toString());
								jdbcLogger.info(task_id + "," + 0 + "," + step_no
										+ ",Generate query,UMDH DB Access error,0,53551,1");
								throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
							}
							}
							try {
								if(del_col_flg==1){
								colDelete.clear();
								LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
								params.put(1, bdidbTableId);
								List<Map<String,Object>> result =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
										"SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=? AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920"
										,params,5053);

								for(Map<String, Object> res1 : result){
									colDelete.add((String)res1.get("bdi_attrib_911"));
								}
								ArrayList<String>coldelc3=new ArrayList<String>();

								params = new LinkedHashMap<>();
								params.put(1, bdidbTableId);
								result =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
										"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775,  bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000  where bdi_attrib_1100=?"
										,params,5053);
								for(Map<String, Object> res1 : result){
									if (colDelete.contains(res1.get("bdi_attrib_911"))) {
										coldelc3.add("cast(null as string)");
									}else if(res1.get("bdi_attrib_1790")!=null) {
										coldelc3.add((String)res1.get("bdi_attrib_1790"));	
									}
									else {

										coldelc3.add((String)res1.get("bdi_attrib_911"));
									}
								}
								if(coldelc3.size()==1){
									transLogicInsert = coldelc3.get(0);
								}else{
									transLogicInsert = String.join(",", coldelc3);
								}
								deleteInsertc3 = " |~|INSERT OVERWRITE DIRECTORY \""+hadoopPathOut+"raw/"+bdidbTableId+"/\" select * from "
										+ dbName + "." + tableName.trim()+"_raw";
								}
							}catch (Exception e) {
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(
										stackTrace));
								fileloger.error(e.getMessage() + "\n"
										+ stackTrace.toString());
								jdbcLogger.info(task_id + "," + 0 + "," + step_no
										+ ",Generate query,UMDH DB Access error,0,53551,1");
								throw new Exception("Generate query (Column Deleted): UMDH DB Access error.");

							}

							HashMap<String, String> map1 = new HashMap<String, String>();
							HashMap<String, String> dt_type = new HashMap<String, String>();
							try{
								LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
								params.put(1, bdidbTableId);
								List<Map<String,Object>> getResult =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "Getting Connection",
										"SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922, btc.bdi_attrib_916, btc.bdi_attrib_918 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdidb_bdi_attrib_871=? AND btc.bdi_attrib_919='CH' ORDER BY btc.bdi_attrib_920;"
										,params,5053);


								for(Map<String, Object> res1 : getResult){
									if(((String) res1.get("bdi_attrib_912")).contains("varchar")){
										map1.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_912"));
										dt_type.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_921"));
									}else if(((String) res1.get("bdi_attrib_912")).contains("decimal")){
										map1.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_912"));
										dt_type.put((String) res1.get("bdi_attrib_911"), res1.get("bdi_attrib_921") + "," +res1.get("bdi_attrib_922"));
									}else{
										map1.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_912"));
									}
								}

							}catch (Exception e) {
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(
										stackTrace));
								fileloger.error(e.getMessage() + "\n"
										+ stackTrace.toString());
								jdbcLogger.info(task_id + "," + 0 + "," + step_no
										+ ",Generate query,UMDH DB Access error,0,53551,1");
								throw new Exception("Generate query: UMDH DB Access error.");

							}

							if(map1.isEmpty()){
								jdbcLogger.info(task_id + "," + 0 + "," + step_no
										+ ",Generate query,No column datatype to Update,0,53551,1");
								throw new NullValueFound("Generate query: String val is null");
							}

							String getColumnName = "SELECT  btc.bdi_attrib_910,bdi_attrib_912,btc.bdi_attrib_911,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdidb_bdi_attrib_871=? AND " +" "
									+ "bdi_attrib_910 in ("+colIDJoin+") ORDER BY btc.bdi_attrib_920";
							LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
							params.put(1, bdidbTableId);
							List<Map<String,Object>> getResult =	JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,task_id, 0, step, "",
									getColumnName,params,5053);
							ArrayList<String> colName1 = new ArrayList<String>();


							for(Map<String, Object> res1 : getResult){
								if(map1.get(res1.get("bdi_attrib_911")) != null){
									if (map1.get(res1.get("bdi_attrib_911")) != res1.get("bdi_attrib_911") || !dt_type.get(res1.get("bdi_attrib_911")).equals(rs.getString(4))){

										if(map1.get(res1.get("bdi_attrib_911")).contains("varchar")){
											colName1.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_911")+ " " + map1.get(res1.get("bdi_attrib_911")) + "(" +dt_type.get(res1.get("bdi_attrib_911"))+")");
										}else if(map1.get(res1.get("bdi_attrib_911")).contains("decimal")){
											colName1.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_911")+ " " + map1.get(res1.get("bdi_attrib_911")) + "(" +dt_type.get(res1.get("bdi_attrib_911"))+")");
										}else{
											colName1.add(res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_911")+ " " + map1.get(res1.get("bdi_attrib_911")));
										}

									}
								}
							}

							if(colName1.size()==1){
								colNameString = colName1.get(0);
							}else{
								colNameString = String.join(",", colName1);
							}
							
							try {
								String dataTypeUpdate = "ALTER TABLE " + dbName+"."+tableName.trim() + " CHANGE " + colNameString + ";";
									if(query==null)
										query = dataTypeUpdate;
									else
										query += dataTypeUpdate;


									sending_result[0] = null;
									sending_result[1] = deleteInsertc3;
									sending_result[2] = versionNo + drop
											+ tableTemp + "|@||~|"+query;
									break;
							}catch (Exception e) {
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(
										stackTrace));
								fileloger.error(e.getMessage() + "\n"
										+ stackTrace.toString());
								jdbcLogger.info(task_id + "," + 0 + "," + step_no
										+ ",Generate query,UMDH DB Access error,0,53551,1");
								throw new Exception("Generate query (Column Datatyped Updated): UMDH DB Access error.");

							}

						default: break;
					}
				} 
			}
			else{
				System.out.println("dlddl in if "+dl_ddl_sql);
				System.out
				.println("dl_ddl_sql=null");
				System.out.println("file path = "+filePath);
				if(data_refresh_type==1 && history_build_flg==0){
					drop += "DROP TABLE " + dbName + "." + tableName.trim() + "|@||~|" ;
				}
				
				

				if(filePath.toLowerCase().contains("s3://")){
					System.out.println("Inside S3");
					String dl_ddl_sql_updateQuery = "CREATE EXTERNAL TABLE  " + dbName + "." + tableName.trim() + " ("
							+ firstColumnJoined + ")  STORED AS " + ConstantParams.getFileFormat(tableFormat) + " LOCATION \""
							+ "s3a://" + destS3Bucket + "edm_warehouse/" + bdidbTableId +"\";";



					sl_sqlquery_txt_insert = "|~|insert overwrite table " + dbName + "."
							+ tableName.trim() + " select " + transformLogicJoin + ","+batchNo+" from " + dbName + "."
							+ tableName.trim() + "_raw |@||#|" + "select count(*)  from " + dbName
							+ "." + tableName.trim() + " where edm_batch_no="+batchNo+"|@||*|" + "select count(*)  from " + dbName
							+ "." + tableName.trim();

					try{
						sending_result[0] = versionNo + drop
								+ tableTemp + "|@||~|"+dl_ddl_sql_updateQuery;
						sending_result[1] = sl_sqlquery_txt_insert+drop1;
						sending_result[2] = null;

					}catch(Exception e){
						e.printStackTrace();
						stackTrace = new StringWriter();
						e.printStackTrace(new PrintWriter(
								stackTrace));
						fileloger.error(e.getMessage() + "\n"
								+ stackTrace.toString());
						jdbcLogger.info(task_id + "," + 0 + "," + step_no
								+ ",Generate query,UMDH DB Update error,0,53551,1");
						throw new Exception("Generate query (Task and Status Update): UMDH DB Update error.");
					}
				}
				else{
					System.out.println("XML_TEst");
					String dl_ddl_sql_updateQuery = "CREATE EXTERNAL TABLE  " + dbName + "." + tableName.trim() + " ("
							+ firstColumnJoined + ") ROW FORMAT DELIMITED  FIELDS TERMINATED BY '" + file_delimiter
							+ "'  STORED AS " + ConstantParams.getFileFormat(tableFormat) + " LOCATION \""
							+ hadoopPathOut + bdidbTableId + "/\"";



					sl_sqlquery_txt_insert = "|~|insert overwrite table " + dbName + "."
							+ tableName.trim() + " select " + transformLogicJoin + ","+batchNo+" from " + dbName + "."
							+ tableName.trim() + "_raw |@||#|" + "select count(*)  from " + dbName
							+ "." + tableName.trim() + " where edm_batch_no="+batchNo+"|@||*|" + "select count(*)  from " + dbName
							+ "." + tableName.trim();

					System.out.println("FINALL");
					System.out.println(tableTemp);
					System.out.println("bdi_attriub_1749");
					System.out.println(versionNo + drop+tableTemp+"|@||~|"+dl_ddl_sql_updateQuery);
					System.out.println("bdi_attriub_1751");
					System.out.println(sl_sqlquery_txt_insert+drop1);

					try{
						sending_result[0] = drop+tableTemp
								+ "|@||~|"+dl_ddl_sql_updateQuery;
						sending_result[1] = sl_sqlquery_txt_insert+drop1;
						sending_result[2] = null;
					}catch(Exception e){
						e.printStackTrace();
						stackTrace = new StringWriter();
						e.printStackTrace(new PrintWriter(
								stackTrace));
						fileloger.error(e.getMessage() + "\n"
								+ stackTrace.toString());
						jdbcLogger.info(task_id + "," + 0 + "," + step_no
								+ ",Generate query,UMDH DB Update error,0,53551,1");
						throw new Exception("Generate query (Task and Status Update): UMDH DB Update error.");
					}
				}
			}

			jdbcLogger.info(task_id + "," + 0 + "," + step + ",Generate query,,1,0,0");
		}
		return sending_result;
}
	

	
	
	/**
	 * Looks up the encrypted connection settings stored for tblId, decrypts them and returns their
	 * "dbname". Any failure is logged and rethrown as one generic Exception, so callers never see
	 * the original type.
	 */
	static String findQuerySName(int tblId,int taskId, int attemptNo,int step) throws Exception{
		String dbParams=null;
		String qName="";
		try{
			LinkedHashMap< Integer,Object> params=new LinkedHashMap<Integer,Object>();
			Object bdidb_tbl_id_param=tblId;
			params.put(1, bdidb_tbl_id_param);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step, "", 
					"SELECT bdi_attrib_238 from bdi_tbl_1018 where bdi_attrib_1100 = ?", params,5053);
			// With several rows, only the last row's value is kept.
			for (Map<String, Object> res1 : getResult) {
				dbParams = (String) res1.get("bdi_attrib_238");
			}

			JSONObject obj=new JSONObject(Decrypt.getDeciphered(dbParams));
			qName=obj.getString("dbname");
			// Side effect: the whole decrypted object becomes the shared connParams, replacing the
			// previous one.
			connParams=obj;
			jdbcLogger.info("9,"+attemptNo+","+step+",Find query name,,1,0,0");
		}catch(Exception e){
			stackTrace = new StringWriter();
	        e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
			jdbcLogger.info("9,"+attemptNo+","+step+",Find query name,UMDH DB Access error,0,53550,1");
			throw new Exception("Find query name: UMDH DB Access error.");
		}
		return qName;
	}
	
	/**
	 * True if the text parses as either a JSON object or a JSON array. Anything else gives false.
	 */
	public static boolean isJSONValid(String test) {
	    try {
	        new JSONObject(test);
	    } catch (JSONException ex) {
	        try {
	            new JSONArray(test);
	        } catch (JSONException ex1) {
	            return false;
	        }
	    }
	    return true;
	}
	
	

	protected static void prepareFile(String fileName,int taskId, int attemptNo, int step) throws Exception{
		jdbcLogger.info("9,"+attemptNo+","+step+",Prepare data file,,0,0,0");
		try{
			fileloger.info(hadoopPath);
			File dir = new File(hadoopPath);

			// remove every file in the data directory except the given one
			if(data_refresh_type==1) {
				// listFiles returns null when hadoopPath is not a readable directory. The
				// resulting exception is caught below and reported as a File Access error.
				for(File file: dir.listFiles()) {
	
					// Matching is by exact file name only, so subdirectories with other names are
					// deleted too.
					if (!file.getName().equals(fileName)) {
						file.delete();
					}
	
				}
			}
			jdbcLogger.info("9,"+attemptNo+","+step+",Prepare data file,,1,0,0");
		}catch(Exception e){
			stackTrace = new StringWriter();
	        e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
			jdbcLogger.info("9,"+attemptNo+","+step+",Prepare data file,File Access error,0,63550,1");
			throw new Exception("Prepare data file: File Access error.");
		}
	}
	
	/**
	 * This method never throws. A failed null check is logged and the update is still attempted,
	 * and update failures are only logged.
	 */
	protected static void updateTask(String updateSql,String service_id,int task_id,int attemptNo,int step_no)
	{
		jdbcLogger.info(task_id+","+attemptNo+","+step_no+",Updating task table,,0,0,0");
		try{
			nve.myTest(updateSql);
		}
		catch(NullValueFound n)
		{
			stackTrace = new StringWriter();
	        n.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(n.getMessage()+"\n"+stackTrace.toString());
			jdbcLogger.info(task_id+","+attemptNo+","+step_no+",Updating task table,Sql for updating task table is not found,0,53551,1");
		}
		boolean rs = false;
		try {
			JsonToMapConveter.execUpdateSQL(jdbcLogger, fileloger, task_id, attemptNo, step_no, "", updateSql, null, 5053);
		}catch(Exception e) {
			stackTrace = new StringWriter();
	        e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage()+"\n"+stackTrace.toString());
		}
		if (rs) {
			fileloger.error("Updated 0 record in task table.");
			jdbcLogger.info(task_id+","+attemptNo+","+step_no+",Updating task table,UMDH DB Access error,0,53551,1");
		}
	}
	

	/**
	 * Sets bdi_attrib_1720 to 7 for the given table id. Unlike updateTask, failures are rethrown
	 * to the caller.
	 */
	protected static void updateStatus(Integer bdidbTableId,int task_id, int attemptNo, int step_no) throws Exception{
		jdbcLogger.info(task_id+","+attemptNo+","+step_no+",Updating table status,,0,0,0");
		try{
			LinkedHashMap< Integer,Object> params=new LinkedHashMap<Integer,Object>();
			params.put(1, bdidbTableId);
			JsonToMapConveter.execUpdateSQL(jdbcLogger, fileloger, task_id, attemptNo, step_no, "",
					"UPDATE bdi_tbl_71 SET bdi_attrib_1720 = 7 WHERE bdi_attrib_1100=?", params, 5053);
		}catch(Exception n){
			jdbcLogger.info(task_id+","+attemptNo+","+step_no+",Updating table status,"+n.getMessage()+",0,53551,1");
			stackTrace = new StringWriter();
	        n.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(n.getMessage()+"\n"+stackTrace.toString());
			throw new Exception("Updating table status: UMDH DB Update error.");
		}
	}

	
	
	private static String quoteIdentifier(String name) {
		return String.valueOf(name).replace("`", "``");
	}
	
	private static String quoteLiteral(String value) {
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}
	
	protected static String [] generateQueryMySQL(String fileName, int bdidbTableId,int task_id, int attempt_no, String dbName, int step) throws Exception
	{

		String [] sending_result = new String[3];
		jdbcLogger.info(task_id+","+0+","+step +",Generate query,,0,0,0");
		try {
			LinkedHashMap<Integer,Object> params=new LinkedHashMap<>();
			params.put(1,bdidbTableId);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger, task_id,0,step,"","select bdt.bdi_attrib_8003,bdt.bdi_attrib_8010,bdt.bdi_attrib_8011, t43.bdi_attrib_882, case when (bdit.bdi_attrib_1771 =0 and bdit.bdi_attrib_1772 = 0) or  t43.bdi_attrib_883 =1 then 1 when  t43.bdi_attrib_883 =0 then 0  end as bdi_attrib_883, t43.bdi_attrib_881,t43.bdi_attrib_896, bdt.bdi_attrib_8005  from bdi_tbl_1161 as bdt  INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100  LEFT JOIN bdi_tbl_1043 t43 on bdit.bdi_attrib_8000 = t43.bdi_attrib_8000 WHERE bdt.bdi_attrib_8000=?;",params,5053);
			for(Map<String, Object> res1:getResult)
			{

				tableName = res1.get("bdi_attrib_8003") != null ? (String)res1.get("bdi_attrib_8003") : null;
				tableNamePattern = res1.get("bdi_attrib_8010") != null ? (String)res1.get("bdi_attrib_8010") : null;
				tableFormat = res1.get("bdi_attrib_8011") != null ? (int)res1.get("bdi_attrib_8011") : 0;
				file_delimiter = res1.get("bdi_attrib_882") != null ? (String)res1.get("bdi_attrib_882") : null;
				header = (res1.get("bdi_attrib_883") != null) ? ((Long)res1.get("bdi_attrib_883")).intValue() : 0 ;
				layout = res1.get("bdi_attrib_881") != null ? (String)res1.get("bdi_attrib_881") : "null";
				enclosed_by = res1.get("bdi_attrib_896") != null ? (res1.get("bdi_attrib_896").toString()): "";
				
			}
			System.out.println(tableName);
			System.out.println(layout);
			if(tableNamePattern != null && !tableNamePattern.isEmpty())
			{
				tableName = "";
				System.out.println("inside here");
				JSONArray jsonarray = new JSONArray(tableNamePattern);
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject obj = jsonarray.getJSONObject(i);
					String type = obj.getString("type");
					String value = obj.getString("value");
					String delim = obj.get("delimiter")!="null" ? obj.get("delimiter").toString() : "";
					System.out.println(type);
					System.out.println(value);
					System.out.println(delim);
					
					if(type.equalsIgnoreCase("fixed text")) {
						if(delim.equalsIgnoreCase("null")) 
							tableName += value;
						else 
							tableName += (value +""+ delim);
					}
					else if(type.equalsIgnoreCase("date format")) {
						if(value.equals("DD"))
							value = "dd";
						DateFormat df = new SimpleDateFormat(value); 
						Date dateobj = new Date();
						System.out.println(df.format(dateobj)); 
						if(delim.equalsIgnoreCase("null")) 
							tableName += df.format(dateobj);
						else 
							tableName += (df.format(dateobj) +""+ delim);
					}
				}
				System.out.println("tableName " + tableName);
				
			}
		}
		catch(Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage()+ "\n" +stackTrace.toString());
			throw new Exception(e.getMessage());
		}

		findFilePath(task_id, attempt_no, 3);
		if(layout.equals("Fixed Length"))
		{
			file_delimiter="|";
			hadoopPath = hadoopPath + "S3/recv/";
		}
		else
		{
			if(file_delimiter != null && !file_delimiter.isEmpty())
			{
				switch(file_delimiter.toLowerCase())
				{
				case "comma" : 	file_delimiter = ",";
				hadoopPath = hadoopPath + "S3/recv/";
				break;

				case "tab"	 : file_delimiter = "\t";
				hadoopPath = hadoopPath + "S3/recv/";
				break;
				case "pipe"  : file_delimiter = "|";
				hadoopPath = hadoopPath + "S3/recv/";
				break;
				case "tilde" : file_delimiter = "~";
				hadoopPath = hadoopPath + "S3/recv/";
				break;
				case "ctra"	 : file_delimiter = "\u0001";
				hadoopPath = hadoopPath + "S3/recv/";
				break;
				case "ctrb"	 : file_delimiter = "\u0002";
				hadoopPath = hadoopPath + "S3/recv/";
				break;
				case "ctrc" : file_delimiter = "\u0003";
				hadoopPath = hadoopPath + "S3/recv/";
				break;
				}
			}
			else
			{
				file_delimiter = "|";
				hadoopPath = hadoopPath + "dl/stage/recv/";
			}
		}
		System.out.println("1863 hadoop path = "+hadoopPath);
		ArrayList<String> newColumn = new ArrayList<String>();
		ArrayList<String> transLogicInsertList=new ArrayList<String>();
		ArrayList<String> colDelete=new ArrayList<String>();
		String transLogicInsert=null;
		String firstColumnJoined=null;
		ArrayList<String> ColsTrim = new ArrayList<String>();
		ArrayList<String> append=new ArrayList<String>();
		ArrayList<String> colId = new ArrayList<String>();
		String colIDJoin=null;
		ArrayList<String> transformLogic = new ArrayList<String>();
		String transformLogicJoin = null;
		
		  
		try {

			LinkedHashMap<Integer,Object> params=new LinkedHashMap<>();
			params.put(1,bdidbTableId);
			List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger, task_id,0,step,"","select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775,  bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000  where bdi_attrib_1100=?",params,5053);
			for(Map<String, Object> res1:result)
			{  

				colId.add(String.valueOf(res1.get("bdi_attrib_6190")));
				transformLogic.add("`" + (String)res1.get("bdi_attrib_911") +"`");	
				if(((String)res1.get("bdi_attrib_912")).equalsIgnoreCase("date") && res1.get("bdi_attrib_913") != null)
				{
					if(layout.equals("Fixed Length"))
					{
						transformLogic.add("substring(singCol,"+(Integer.parseInt((String)res1.get("bdi_attrib_920"))+1)+","+res1.get("bdi_attrib_921")+") to_date(from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911")+",'"+res1.get("bdi_attrib_913")+"')))");
					}
					else // delimited file format
					{
						String dateformat="";
						if("MM/dd/yyyy".equals(res1.get("bdi_attrib_913")))
						{
							dateformat = "%m/%d/%Y";
						}
						transformLogic.add("DATE_FORMAT("+ res1.get("bdi_attrib_911") +",'"+dateformat+"')");
					}
				}
				
				
			}
			
			if(colId.size()==1)
			{
				transformLogicJoin=transformLogic.get(0);
				colIDJoin=colId.get(0);
			}
			else
			{
				
				colIDJoin=String.join(",", colId);
				transformLogicJoin=String.join(",", transformLogic);
			}
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage()+ "\n" +stackTrace.toString());
			jdbcLogger.info(task_id+","+0+","+step_no +",Generate query,UMDH DB Access error,0,53550,1");
			throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
		}
 
	
		ArrayList<String> rawInput = new ArrayList<String>();
		String rawInputJoin = null;
		
		ArrayList<String> rawInputEnd = new ArrayList<String>();
		String rawInputJoinEnd = null;
		
		String precision=null;
		String type=null;
		
		try{
		    
			LinkedHashMap<Integer,Object> params=new LinkedHashMap<>();
			params.put(1,bdidbTableId);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger, task_id,0,step,"","select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000   where bdi_attrib_919 IS NULL AND bdi_attrib_1100=?",params,5053);
			for(Map<String, Object> res1:getResult)
			{  
				rawInput.add("`" + res1.get("bdi_attrib_911") +"` String");
			}
			if(rawInput.size()==1)
			{
				rawInputJoin = rawInput.get(0);
			}
			else
			{
				
				rawInputJoin=String.join(",", rawInput);
			}
			
			params=new LinkedHashMap<>();
			params.put(1,bdidbTableId);
			getResult = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger, task_id,0,step,"","select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 from bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 where bdi_attrib_919 = 'D'  AND bdit.bdi_attrib_1100=?",params,5053);
			for(Map<String, Object> res1:getResult)
			{  
				rawInputEnd.add(res1.get("bdi_attrib_911") + " String");
			}
			if(rawInputEnd.size()==1)
			{
				rawInputJoinEnd = rawInputEnd.get(0);
			}
			else
			{
				rawInputJoinEnd=String.join(",", rawInputEnd);
			}
		}
		catch(Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage()+ "\n" +stackTrace.toString());
			jdbcLogger.info(task_id+","+0+","+step_no +",Generate query,UMDH DB Access error,0,53550,1");
			throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
		}
		
		
		/*Generation of correct table ddl,insert for dl stage,dl ingest queries*/
		LinkedList<String> primaryKeys=new LinkedList<String>();
		long batchNo =0;
		int flg = 0;
		
		try{   //dl stage ddl,insert
			LinkedHashMap<Integer,Object> params=new LinkedHashMap<>();
			params.put(1,bdidbTableId);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger, task_id,0,step,"","select bdi_attrib_911,bdi_attrib_913, bdi_attrib_912,bdi_attrib_921,bdi_attrib_922, bdi_attrib_916,  bdi_attrib_918,bdi_attrib_920, bdit.bdi_attrib_1775, bdit.bdi_attrib_3035,bdit.bdi_attrib_3036  from bdi_tbl_1145 as bdc  INNER JOIN bdi_tbl_1161 as bdt ON bdc.bdi_attrib_8000= bdt.bdi_attrib_8000  INNER join bdi_tbl_1071    as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100  WHERE bdit.bdi_attrib_1100=?",params,5053);
			String nullable=null;
			for(Map<String, Object> rs : getResult) 	{
				
				batchNo = ((Long) rs.get("bdi_attrib_1775")).intValue()+1;
				precision=null;
				type=(String) rs.get("bdi_attrib_912");
				int colLength = 0;
				
				if(rs.get("bdi_attrib_921") == null)
					colLength = 0;
				else 
					colLength = (int) rs.get("bdi_attrib_921");
				ColsTrim.add(rs.get("bdi_attrib_911") + " = TRIM(SUBSTR(@row,"+ rs.get("bdi_attrib_920")+","+colLength+"))" );
				
				if (type.toLowerCase().equals("integer")) {
					type ="int";
				}
				else if(type.toLowerCase().equals("string") && !layout.equals("Fixed Length")){
					type="text";
				}
				else if(type.toLowerCase().equals("string") && layout.equals("Fixed Length")){
					type="varchar";
					int pre=(int) rs.get("bdi_attrib_921");
					if(pre !=0){
						precision=Integer.toString(pre);
					}
				}
				else if(type.toLowerCase().equals("mediumint"))
				{
					type = "BigInt";
					int pre=(int) rs.get("bdi_attrib_921");
					if(pre !=0){
						precision=Integer.toString(pre);
					}
				}
				else if(type.toLowerCase().equals("number"))
				{
					type = "BigInt";
					int pre=(int) rs.get("bdi_attrib_921");
					if(pre !=0){
						precision=Integer.toString(pre);
					}
				}
				else if(type.toLowerCase().equals("varchar") || type.toLowerCase().equals("nvarchar")|| type.toLowerCase().equals("nchar") ||type.toLowerCase().equals("nvarchar2") || type.toLowerCase().equals("varchar2") ){
					type="Varchar";
					int pre=(int) rs.get("bdi_attrib_921");
					fileloger.info("pre value"+pre);
					if(pre !=0){
						precision=Integer.toString(pre);
					}

				}else if(type.toLowerCase().equals("decimal") || type.toLowerCase().equals("double") ){
					if((int) rs.get("bdi_attrib_921") <(int) rs.get("bdi_attrib_922"))
					{ 
						Integer overall_digit = (int) rs.get("bdi_attrib_921") + (int) rs.get("bdi_attrib_922");
						precision = overall_digit + "," + (int) rs.get("bdi_attrib_922");
					}
					else{
						precision=((int) rs.get("bdi_attrib_921"))+","+(int) rs.get("bdi_attrib_922");
					}
				}else if(type.toLowerCase().equals("binary_float") || type.toLowerCase().equals("float") ){
					type="float";
				}
				else if(type.toLowerCase().equals("binary_double") )
				{
					type = "double";
				}
				else if(type.toLowerCase().equals("timestamp"))
				{
					type = "datetime";
				}
				else if(type.toLowerCase().contains("timestamp("))
				{
					type = "datetime";
				}
				else if(type.toLowerCase().equals("date") && rs.get("bdi_attrib_913") != null)
				{
					if(layout.equals("Fixed Length"))
					{
						transformLogic.add("substring(singCol,"+(Integer.parseInt((String)rs.get("bdi_attrib_920"))+1)+","+rs.get("bdi_attrib_921")+") to_date(from_unixtime(unix_timestamp("+rs.get("bdi_attrib_911")+",'"+rs.get("bdi_attrib_913")+"')))");
					}
					else // delimited file format
					{
						String dateformat="";
						if("MM/dd/yyyy".equals(rs.get("bdi_attrib_913")))
						{
							dateformat = "%m/%d/%Y";
						}
						transformLogic.add("DATE_FORMAT("+ rs.get("bdi_attrib_911") +",'"+dateformat+"')");
					}
					
				}
				
				nullable = ((int) rs.get("bdi_attrib_916")==1) ? "" : "NOT NULL";
				if(((int) rs.get("bdi_attrib_918"))==1) primaryKeys.add("`" + (String)rs.get("bdi_attrib_911") +"`");
				
				if(precision != null ){
					append.add("`" + rs.get("bdi_attrib_911") +"` "+type+"("+precision+") "+nullable);
				}
				else{
					append.add("`" + rs.get("bdi_attrib_911") +"` "+type+" " +nullable);
				}

			}
			System.out.println(append.toString());
			flg = 0;
			for(String str : append)
			{
				if(str.trim().contains("`odp_rec_ts` datetime"))
				flg = 1;
			}
			System.out.println(flg);
			if(flg != 1)
			{
				 
				append.add("edm_batch_no bigint");
				append.add("odp_rec_key bigint AUTO_INCREMENT primary key");
				append.add("odp_rec_ts datetime");
			}
			
			if(append.size()==1)
			{
				firstColumnJoined=append.get(0);
			}
			else
			{
				firstColumnJoined=String.join(",", append);
			}
		}
		catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage()+ "\n" +stackTrace.toString());
			jdbcLogger.info(task_id+","+0+","+step_no +",Generate query,UMDH DB Access error,0,53550,1");
			throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
		}
		
		
		String drop="";
		String tableIdent = quoteIdentifier(tableName);
		String infilePath = quoteLiteral(hadoopPath+""+bdidbTableId+"/"+fileName);
	   String sl_sqlquery_txt_insert=null;
	   String updateBatchNo = "";
	   if(flg != 1)
	   {
		  updateBatchNo = "|@||~|update `"+tableIdent+"` set edm_batch_no="+batchNo+",odp_rec_ts = now() where edm_batch_no is null|@||#|select count(*)  from `"+tableIdent+"` where edm_batch_no="+batchNo+"|@||*|select count(*)  from `"+tableIdent+"`"; 
		  
	   }
	   else
	   {
		   updateBatchNo = "|@||~|update `"+tableIdent+"` set edm_batch_no="+batchNo+",odp_rec_ts = now() "+"|@||#|select count(*)  from `"+tableIdent+"` where edm_batch_no="+batchNo+"|@||*|select count(*)  from `"+tableIdent+"`"; 
	   }
	   fileloger.info(firstColumnJoined);
	   fileloger.info(String.join(",", ColsTrim));
		String dl_ddl_sql_updateQuery;
		//Add data into data load query for insert and DDL to create table
		if(dl_ddl_sql == null || (data_refresh_type==1 && history_build_flg==0)) {
			
			
			if(data_refresh_type == 1 && history_build_flg == 0)
				drop="|~|DROP TABLE IF EXISTS `" + tableIdent + "`" + "|@|";
			
			dl_ddl_sql_updateQuery= "|~|CREATE TABLE  `" + tableIdent + "` (" + firstColumnJoined + (primaryKeys.size()==0 || flg != 1? "" : " , PRIMARY KEY (" + String.join(",",primaryKeys)+")") + ")";
			if(layout.equals("Fixed Length"))
			{
				sl_sqlquery_txt_insert ="|~|LOAD DATA LOCAL INFILE '"+infilePath+"' INTO TABLE `"
						+ tableIdent + ((header == 1) ? "` IGNORE 1 LINES": "`") + "(@row) SET " + String.join(",",ColsTrim);
			}
			else
			{
				if(enclosed_by != null && !enclosed_by.isEmpty())
				{
					String enclosed_by_text = "ENCLOSED BY '\\" + enclosed_by;
					sl_sqlquery_txt_insert ="|~|LOAD DATA LOCAL INFILE '"+infilePath+"' INTO TABLE `"
							+ tableIdent + "` COLUMNS TERMINATED BY '" + file_delimiter + "'" + enclosed_by_text + "' LINES TERMINATED BY '\\n'" + ((header == 1) ? " IGNORE 1 LINES": "");
				}
				else
				{
					sl_sqlquery_txt_insert ="|~|LOAD DATA LOCAL INFILE '"+infilePath+"' INTO TABLE `"
							+ tableIdent + "` COLUMNS TERMINATED BY '" + file_delimiter + "' LINES TERMINATED BY '\\n'" + ((header == 1) ? " IGNORE 1 LINES": "");
				}
				
			}

			try {

				sending_result[0] = drop + dl_ddl_sql_updateQuery ;
				sending_result[1] = sl_sqlquery_txt_insert + updateBatchNo ;
				sending_result[2] = null ;

			}
			catch(Exception e) {
				stackTrace = new StringWriter();
				e.printStackTrace(new PrintWriter(stackTrace));
				fileloger.error(e.getMessage()+ "\n" +stackTrace.toString());
				jdbcLogger.info(task_id+","+0+","+step_no +",Generate query,UMDH DB Update error,0,53551,1");
				throw new Exception("Generate query (Task and Status Update): UMDH DB Update error.");
			}


		}

		else if(data_refresh_type==2 || (data_refresh_type==1 && history_build_flg==1)) {

			String colNameString=null;
			String query = null;
			switch(source_change_status)
			{
			case 0 : 
				String load=null;
				if(layout.equals("Fixed Length"))
				{
					load = "|~|LOAD DATA LOCAL INFILE '"+infilePath+"' INTO TABLE `" + tableIdent +((header == 1) ? "` IGNORE 1 LINES": "`") + "(@row) SET "+String.join(",", ColsTrim);
				}
				else
				{
					if(enclosed_by != null && !enclosed_by.isEmpty())
					{
						String enclosed_by_text = "ENCLOSED BY '\\" + enclosed_by;
						load = "|~|LOAD DATA LOCAL INFILE '"+infilePath+"' INTO TABLE `" + tableIdent + "` COLUMNS TERMINATED BY '" + file_delimiter + "'" + enclosed_by_text + "' LINES TERMINATED BY '\\n'" + ((header == 1) ? " IGNORE 1 LINES": "");
					}
					else
					{
						System.out.println("Appending syntax here");
						load = "|~|LOAD DATA LOCAL INFILE '"+infilePath+"' INTO TABLE `" + tableIdent + "` COLUMNS TERMINATED BY '" + file_delimiter + "' LINES TERMINATED BY '\\n'" + ((header == 1) ? " IGNORE 1 LINES": "");
					}
					
				}
			
				
				sending_result[0] = "" ;
				sending_result[1] = load + updateBatchNo ;
				sending_result[2] = null ;
				
				break;
			case 1 : 

				ArrayList<String> colAddAlter=new ArrayList<String>();
				String colAddAlterJoin=null;

				try{
					LinkedHashMap<Integer,Object> params=new LinkedHashMap<>();
					params.put(1,bdidbTableId);
					List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger, task_id,0,step,"","SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920",params,5053);
					for(Map<String, Object> res1:getResult)
					{	
						precision=null;
						type=(String) res1.get("bdi_attrib_912");

						if (type.toLowerCase().equals("integer")) {
							type ="int";
						}
						else if(type.toLowerCase().equals("string")){
							type="text";
						}
						else if(type.toLowerCase().equals("mediumint"))
						{
							type = "BigInt";
							if((int) res1.get("bdi_attrib_921") !=0){
								precision=res1.get("bdi_attrib_921").toString();
							}
						}else if(type.toLowerCase().equals("varchar") || type.toLowerCase().equals("nchar") ||type.toLowerCase().equals("nvarchar2") || type.toLowerCase().equals("varchar2") ){
							type="Varchar";
							if((int) res1.get("bdi_attrib_921") !=0){
								precision=res1.get("bdi_attrib_921").toString();
							}
						}else if(type.toLowerCase().equals("decimal") || type.toLowerCase().equals("double") ){
							if(((int) res1.get("bdi_attrib_921")<(int) res1.get("bdi_attrib_922")))
							{ 
								int overall = (int) res1.get("bdi_attrib_921") + (int) res1.get("bdi_attrib_922");
								precision = Integer.toString(overall) + "," + res1.get("bdi_attrib_922");
							}
							else{
								precision=res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922");
							}
						}
						if(precision != null ){
							colAddAlter.add(res1.get("bdi_attrib_911") +" "+type+"("+precision+")");
						}
						else{
							colAddAlter.add(res1.get("bdi_attrib_911") +" "+type);
						}

					}
					if(append.size()==1)
					{
						colAddAlterJoin=colAddAlter.get(0);
					}
					else
					{
						colAddAlterJoin=String.join(",", colAddAlter);
					}
					AlterTable="Alter table `" + tableIdent +"` ADD ("+colAddAlterJoin+");";
				}
				catch (Exception e) {
					stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage()+ "\n" +stackTrace.toString());
					jdbcLogger.info(task_id+","+0+","+step_no +",Generate query,UMDH DB Access error,0,53551,1");
					throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
				}


				// generating insert statement when column added
				try
				{
					LinkedHashMap<Integer,Object> params=new LinkedHashMap<>();
					params.put(1,bdidbTableId);
					List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger, task_id,0,step,"","select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775,  bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000  where bdi_attrib_1100=?",params,5053);
					for(Map<String, Object> res1:result)
					{  
						transLogicInsertList.add((String)res1.get("bdi_attrib_911"));	
					}
					if(newColumn.size()==1)
					{
						transLogicInsert=transLogicInsertList.get(0);
					}
					else
					{
						transLogicInsert=String.join(",", transLogicInsertList);
					}
					if(layout.equals("Fixed Length"))
					{
						AlterInsert = "|~|LOAD DATA LOCAL INFILE '"+infilePath+"' INTO TABLE `"+tableIdent+((header == 1) ? "` IGNORE 1 LINES": "`") + "(@row) SET "+String.join(",", ColsTrim);
					}
					else
					{
						AlterInsert ="|~|LOAD DATA LOCAL INFILE '"+infilePath+"' INTO TABLE `"+tableIdent +"` COLUMNS TERMINATED BY '" + file_delimiter + "' LINES TERMINATED BY '\\n'" + ((header == 1) ? " IGNORE 1 LINES": "");
					}
				}
				catch(Exception e)
				{
					stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage()+ "\n" +stackTrace.toString());
					jdbcLogger.info(task_id+","+0+","+step_no +",Generate query,UMDH DB Update error,0,53551,1");
					throw new Exception("Generate query (Insert Query Ready to Ingest): UMDH DB Update error.");
				}

				try {

					sending_result[0] = null ;
					sending_result[1] = AlterInsert + updateBatchNo ;
					sending_result[2] = AlterTable ;

				}catch(Exception e)
				{
					stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage()+ "\n" +stackTrace.toString());
					jdbcLogger.info(task_id+","+0+","+step_no +",Generate query,UMDH DB Update error,0,53551,1");
					throw new Exception("Generate query (Alter and insert Query Update): UMDH DB Update error.");
				}

				break;

			case 2 : 
				if(new_col_flg == 1)
				{
				ArrayList<String> colAddAlterc2=new ArrayList<String>();
				String colAddAlterJoinc2=null;

				try{
					LinkedHashMap<Integer,Object> params=new LinkedHashMap<>();
					params.put(1,bdidbTableId);
					List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger, task_id,0,step,"","SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920",params,5053);
					for(Map<String, Object> res1:getResult)
					{	
						precision=null;
						type=(String) res1.get("bdi_attrib_912");

						if (type.toLowerCase().equals("integer")) {
							type ="int";
						}
						else if(type.toLowerCase().equals("string")){
							type="text";
						}
						else if(type.toLowerCase().equals("mediumint"))
						{
							type = "BigInt";
							if((int) res1.get("bdi_attrib_921") !=0){
								precision=res1.get("bdi_attrib_921").toString();
							}
						}else if(type.toLowerCase().equals("varchar") || type.toLowerCase().equals("nchar") ||type.toLowerCase().equals("nvarchar2") || type.toLowerCase().equals("varchar2") ){
							type="Varchar";
							if((int) res1.get("bdi_attrib_921") !=0){
								precision=res1.get("bdi_attrib_921").toString();
							}
						}else if(type.toLowerCase().equals("decimal") || type.toLowerCase().equals("double") ){
							precision=res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922");
						}
						if(precision != null ){
							colAddAlterc2.add(res1.get("bdi_attrib_911") +" "+type+"("+precision+")");
						}
						else{
							colAddAlterc2.add(res1.get("bdi_attrib_911") +" "+type);
						}

					}
					if(append.size()==1)
					{
						colAddAlterJoinc2=colAddAlterc2.get(0);
					}
					else
					{
						colAddAlterJoinc2=String.join(",", colAddAlterc2);
					}
					AlterTable="Alter table `" + tableIdent +"` ADD (" +colAddAlterJoinc2 + ")";
				}
				catch (Exception e) {
					stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage()+ "\n" +stackTrace.toString());
					jdbcLogger.info(task_id+","+0+","+step_no +",Generate query,UMDH DB Access error,0,53551,1");
					throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
				}
				}

				//Delete column			
				try {
					LinkedHashMap<Integer,Object> params=new LinkedHashMap<>();
					params.put(1,bdidbTableId);
					List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger, task_id,0,step,"","SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=? AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920",params,5053);

					for(Map<String, Object> res1:result)
					{
						colDelete.add(" DROP COLUMN "+res1.get("bdi_attrib_911"));
					}
					if(colDelete.size()==1)
					{
						transLogicInsert=colDelete.get(0);
					}
					else
					{
						transLogicInsert=String.join(",", colDelete);
					}

					AlterTable = (new_col_flg == 1 ? AlterTable : "") + " |@| Alter table `" + tableIdent +"`" +transLogicInsert ;
					String deleteInsert=null;
					if(layout.equals("Fixed Length"))
					{
						deleteInsert ="|~|LOAD DATA LOCAL INFILE '"+infilePath+"' INTO TABLE `"+tableIdent+((header == 1) ? "` IGNORE 1 LINES": "`") + "(@row) SET "+String.join(",", ColsTrim);
					}
					else
					{
						deleteInsert ="|~|LOAD DATA LOCAL INFILE '"+infilePath+"' INTO TABLE `"+tableIdent +"` COLUMNS TERMINATED BY '" + file_delimiter + "' LINES TERMINATED BY '\\n'" + ((header == 1) ? " IGNORE 1 LINES": "");
					}

					/*CONDITION TO CHECK SOURCE CHANGE STATUS IF UPDATED DONT EXECUTE*/
					if(AlterTable != null) {
						sending_result[0] = null ;
						sending_result[1] = deleteInsert + updateBatchNo ;
						sending_result[2] = AlterTable ;
					}
					else {
						String source_status=null;
						result = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger, task_id,0,step,"Check the source change","SELECT bdi_attrib_1752 from bdi_tbl_71 bdit where bdit.bdi_attrib_1100=?",params,5053);

						for(Map<String, Object> res1:result)
						{
							source_status = res1.get("bdi_attrib_1752").toString();
						}
						if(source_status.equals("2")) {
							sending_result[0] = null ;
							sending_result[1] = deleteInsert + updateBatchNo;
							sending_result[2] = null ;
						}
					}

				} 
				catch (Exception e) {

					stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage()+ "\n" +stackTrace.toString());
					jdbcLogger.info(task_id+","+0+","+step_no +",Generate query,UMDH DB Update error,0,53551,1");
					throw new Exception("Generate query (Column Deleted): UMDH DB Update error.");

				}
				break;
				
				
			case 4 : 
				ArrayList<String> colAddAlterc3=new ArrayList<String>();
				String colAddAlterJoinc3=null;
				String AlterTablec3=null;
				String deleteInsertc3=null;
				query = null;
				
				if(new_col_flg == 1)
				{
				

				try{
					LinkedHashMap<Integer,Object> params=new LinkedHashMap<>();
					params.put(1,bdidbTableId);
					List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger, task_id,0,step,"","SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920",params,5053);
					for(Map<String, Object> res1:getResult)
					{	
						precision=null;
						type=(String) res1.get("bdi_attrib_912");

						if (type.toLowerCase().equals("integer")) {
							type ="int";
						}
						else if(type.toLowerCase().equals("string")){
							type="text";
						}
						else if(type.toLowerCase().equals("mediumint"))
						{
							type = "BigInt";
							if((int) res1.get("bdi_attrib_921") !=0){
								precision=res1.get("bdi_attrib_921").toString();
							}
						}else if(type.toLowerCase().equals("varchar") || type.toLowerCase().equals("nchar") ||type.toLowerCase().equals("nvarchar2") || type.toLowerCase().equals("varchar2") ){
							type="Varchar";
							if((int) res1.get("bdi_attrib_921") !=0){
								precision=res1.get("bdi_attrib_921").toString();
							}
						}else if(type.toLowerCase().equals("decimal") || type.toLowerCase().equals("double") ){
							precision=res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922");
						}
						if(precision != null ){
							colAddAlterc3.add(res1.get("bdi_attrib_911") +" "+type+"("+precision+")");
						}
						else{
							colAddAlterc3.add(res1.get("bdi_attrib_911") +" "+type);
						}

					}
					if(append.size()==1)
					{
						colAddAlterJoinc3=colAddAlterc3.get(0);
					}
					else
					{
						colAddAlterJoinc3=String.join(",", colAddAlterc3);
					}
					AlterTablec3="Alter table `" + quoteIdentifier(dbName) +"`.`"+ tableIdent +"` ADD (" +colAddAlterJoinc3 + ")";
					query="" + AlterTablec3 + "|@|";
				}
				catch (Exception e) {
					stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage()+ "\n" +stackTrace.toString());
					jdbcLogger.info(task_id+","+0+","+step_no +",Generate query,UMDH DB Access error,0,53551,1");
					throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
				}
				}

				//Delete column			
				try {
					
					if(del_col_flg == 1)
					{
						colDelete.clear();
						transLogicInsert = null;
						LinkedHashMap<Integer,Object> params=new LinkedHashMap<>();
						params.put(1,bdidbTableId);
						List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger, task_id,0,step,"","SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=? AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920",params,5053);

						for(Map<String, Object> res1:result)
						{
							colDelete.add(" DROP COLUMN "+res1.get("bdi_attrib_911"));
						}
						if(colDelete.size()==1)
						{
							transLogicInsert=colDelete.get(0);
						}
						else
						{
							transLogicInsert=String.join(",", colDelete);
						}

						query = (query == null ? "" : query) + " |@| Alter table `" + tableIdent +"`" +transLogicInsert + "|@|";
					}
					if(layout.equals("Fixed Length"))
					{
						deleteInsertc3 ="|~|LOAD DATA LOCAL INFILE '"+infilePath+"' INTO TABLE `"+tableIdent+((header == 1) ? "` IGNORE 1 LINES": "`") + "(@row) SET "+String.join(",", ColsTrim);
					}
					else
					{
						deleteInsertc3 ="|~|LOAD DATA LOCAL INFILE '"+infilePath+"' INTO TABLE `"+tableIdent +"` COLUMNS TERMINATED BY '" + file_delimiter + "' LINES TERMINATED BY '\\n'" + ((header == 1) ? " IGNORE 1 LINES": "");
					}
				} 
				catch (Exception e) {

					stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage()+ "\n" +stackTrace.toString());
					jdbcLogger.info(task_id+","+0+","+step_no +",Generate query,UMDH DB Access error,0,53551,1");
					throw new Exception("Generate query (Column Deleted): UMDH DB Access error.");

				}
				
				HashMap<String,String> map1=new HashMap<String,String>();
				HashMap<String,String> dt_type=new HashMap<String,String>();
				Map<String,Integer> nullableList= new HashMap<String,Integer>();
				Map<String,Boolean> pk = new HashMap<String,Boolean>();
				try
				{
					LinkedHashMap<Integer,Object> params=new LinkedHashMap<>();
					params.put(1,bdidbTableId);
					List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger, task_id,0,step,"Getting Connection","SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922, btc.bdi_attrib_916, btc.bdi_attrib_918 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdidb_bdi_attrib_871=? AND btc.bdi_attrib_919='CH' ORDER BY btc.bdi_attrib_920;",params,5053);
					for(Map<String, Object>res1:getResult)
					{
						if(((String) res1.get("bdi_attrib_912")).contains("varchar"))
						{
							map1.put((String) res1.get("bdi_attrib_911"),(String) res1.get("bdi_attrib_912"));
							dt_type.put((String) res1.get("bdi_attrib_911"),(String) res1.get("bdi_attrib_921"));
						}
						else if(((String) res1.get("bdi_attrib_912")).contains("decimal"))
						{
							map1.put((String) res1.get("bdi_attrib_911"),(String) res1.get("bdi_attrib_912"));
							dt_type.put((String) res1.get("bdi_attrib_911"),res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922"));
						}
						else if(((String) res1.get("bdi_attrib_912")).contains("string"))
						{
							map1.put((String) res1.get("bdi_attrib_911"), "text");
						}
						else 
						{
							map1.put((String) res1.get("bdi_attrib_911"),(String) res1.get("bdi_attrib_912"));
						}
						nullableList.put((String) res1.get("bdi_attrib_911"),(int) res1.get("bdi_attrib_916"));
						if(((int) res1.get("bdi_attrib_918"))==1) pk.put((String) res1.get("bdi_attrib_911"), false);
					}
				} 
				catch (Exception e) {
					stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage()+ "\n" +stackTrace.toString());
					jdbcLogger.info(task_id+","+0+","+step_no +",Generate query,UMDH DB Access error,0,53551,1");
					throw new Exception("Generate query: UMDH DB Access error.");
				}
				if(map1.isEmpty()) {
					jdbcLogger.info(task_id+","+0+","+step_no +",Generate query,No column datatype to Update,0,53551,1");
					throw new NullValueFound("Generate query: String val is null");
				}

				String getColumnName = "SELECT  btc.bdi_attrib_910,bdi_attrib_912,btc.bdi_attrib_911,btc.bdi_attrib_921,btc.bdi_attrib_922, btc.bdi_attrib_916, btc.bdi_attrib_918 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=? AND  bdi_attrib_910 in ("+colIDJoin+") ORDER BY btc.bdi_attrib_920";
				LinkedHashMap<Integer,Object> params=new LinkedHashMap<>();
				params.put(1,bdidbTableId);
				List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger, task_id,0,step,"",getColumnName,params,5053);
				
				ArrayList<String> colName1=new ArrayList<String>();
				String nullable=null;
				for(Map<String, Object>res1:getResult)
				{
					if(map1.get(res1.get("bdi_attrib_911")) == null) {
						continue;
					}else {
					if((map1.get(res1.get("bdi_attrib_911")) != res1.get("bdi_attrib_911") || dt_type.get(res1.get("bdi_attrib_911")) != res1.get("bdi_attrib_921") || nullableList.get(res1.get("bdi_attrib_911"))!= res1.get("bdi_attrib_922"))){
						nullable = ((int) res1.get("bdi_attrib_916")==1) ? "" : "NOT NULL";
						if(map1.get(res1.get("bdi_attrib_911")).contains("varchar"))
						{
							colName1.add(" MODIFY COLUMN "+res1.get("bdi_attrib_911")+" "+map1.get(res1.get("bdi_attrib_911"))+"("+dt_type.get(res1.get("bdi_attrib_911"))+")"+" "+nullable);
						}
						else if(map1.get(res1.get("bdi_attrib_911")).contains("decimal"))
						{
							colName1.add(" MODIFY COLUMN "+res1.get("bdi_attrib_911")+" "+map1.get(res1.get("bdi_attrib_911"))+"("+dt_type.get(res1.get("bdi_attrib_911"))+")"+" "+nullable);
						}
						else
						{
							colName1.add(" MODIFY COLUMN "+res1.get("bdi_attrib_911")+" "+map1.get(res1.get("bdi_attrib_911"))+" "+nullable);
						}
					}
					
					if(((int) res1.get("bdi_attrib_918")==1)) pk.put((String) res1.get("bdi_attrib_911"), true);
				}}
				if(colName1.size()==1)
				{
					colNameString=colName1.get(0);
				}
				else
				{
					colNameString=String.join(",", colName1);
				}
				try
				{
					String dataTypeUpdate = "ALTER TABLE `"+tableIdent+"`"+colNameString;
					if(query == null)
					query = dataTypeUpdate;
					else query+= dataTypeUpdate;
					List<String> sb = new ArrayList<>();
					boolean flag = false;
					for(Map.Entry<String, Boolean> entry : pk.entrySet()) {
					    if(entry.getValue()) {
					    	sb.add(entry.getKey());
					    }
					    else {
					    	flag = true;
					    }
					}
					if(flag)
					query += "|@|ALTER TABLE `"+tableIdent+"` DROP PRIMARY KEY, ADD PRIMARY KEY ("+String.join(",",sb)+")";
					
					sending_result[0] = null ;
					sending_result[1] = deleteInsertc3 + updateBatchNo;
					sending_result[2] = query ;
				}
				catch(Exception e)
				{
					stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage()+ "\n" +stackTrace.toString());
					jdbcLogger.info(task_id+","+0+","+step_no +",Generate query,UMDH DB Access error,0,53551,1");
					throw new Exception("Generate query (Column Datatyped Updated): UMDH DB Access error.");
				}

			}
		}
		jdbcLogger.info(task_id+","+0+","+step+",Generate query,,1,0,0");
		return sending_result;
	
	}
	
	

	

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
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo,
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

		String dbParams = null, qName = "";
		Integer dynamic = 0;
		String dynamicpattern = "";
		try {
			Object id;
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
			id = database_id;
			params.put(1, id);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step, 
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

    

	/**
	 * Reads the stored source settings, prepares the HBase load file and then creates the HBase table
	 * or adds/drops its columns according to source_change_status before loading the file.
	 */
	protected static void generateQueryHbase(String filePath, String fileName, int bdidbTableId, int task_id, int attempt_no, int step) throws Exception
    {
		jdbcLogger.info(task_id+","+0+","+step+","+"Generate query"+","+""+","+0+","+0+","+0);		
		try
		{
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
			params.put(1, bdidbTableId);
			List<Map<String, Object>> getResult = JsonToMapConveter .getQueryResult(jdbcLogger, fileloger, task_id, 0, step, "", "select bdt.bdi_attrib_8003,bdt.bdi_attrib_8010,bdt.bdi_attrib_8011, t43.bdi_attrib_882, case when (bdit.bdi_attrib_1771 =0 and bdit.bdi_attrib_1772 = 0) or  t43.bdi_attrib_883 =1 then 1 when  t43.bdi_attrib_883 =0 then 0  end as bdi_attrib_883, t43.bdi_attrib_881,t43.bdi_attrib_896, bdt.bdi_attrib_8005  from bdi_tbl_1161 as bdt  INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100  LEFT JOIN bdi_tbl_1043 t43 on bdit.bdi_attrib_8000 = t43.bdi_attrib_8000 WHERE bdt.bdi_attrib_8000=?;", params, 5053);
            for(Map<String, Object>res1 : getResult)
            {
            	tableName = (String) res1.get("bdi_attrib_8003");
                tableNamePattern = (res1.get("bdi_attrib_8010") != null) ? (String) res1.get("bdi_attrib_8010") : null;
                tableFormat = (res1.get("bdi_attrib_8011") != null) ? (int) res1.get("bdi_attrib_8011") : 0;
                file_delimiter = (res1.get("bdi_attrib_882") != null) ? (res1.get("bdi_attrib_882").toString()): null;
                header = (res1.get("bdi_attrib_883") != null) ? ((Long)res1.get("bdi_attrib_883")).intValue() : 0;
                layout = (res1.get("bdi_attrib_881")!= null) ? (String) res1.get("bdi_attrib_881") : "null";
            }
            System.out.println(tableName);
            if(tableNamePattern != null && !tableNamePattern.isEmpty())
            {
            	tableName = "";
            	System.out.println("inside here");
            	String type,value,delim;
            	JSONArray jsonarray = new JSONArray(tableNamePattern);
            	for (int i = 0; i < jsonarray.length(); i++)
            	{
            	    JSONObject obj = jsonarray.getJSONObject(i);
            	    type = obj.getString("type");
            	    value = obj.getString("value");
            	    delim = obj.getString("delimiter");
            	    System.out.println(type);
            	    System.out.println(value);
            	    System.out.println(delim);
            	    if(type.equalsIgnoreCase("file type"))
            	    {
            	    	
            	    	tableName = tableName+value+delim;
            	    	
            	    }
            	    else if(type.equalsIgnoreCase("date format"))
            	    {
            	    	DateFormat df = new SimpleDateFormat(value); 
            	      	Date dateobj = new Date();
            	      	System.out.println(df.format(dateobj));
            	      	tableName = tableName+df.format(dateobj)+delim;
            	      	
            	    }
            	}
            	System.out.println("tableName "+tableName);
            }
		} 
		catch (Exception e) 
		{
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			throw new Exception(e.getMessage());
		}
		findFilePath(task_id, attempt_no, 3);
		if(layout.equals("Fixed Length"))
		{
			file_delimiter = "|";
			hadoopPath = hadoopPath+"S3/recv/";
		}
		else
		{
			if(file_delimiter!=null && !file_delimiter.isEmpty())
			{
				switch (file_delimiter.toLowerCase()) 
				{
					case "comma":
						file_delimiter = ",";
						hadoopPath = hadoopPath+"S3/recv/";
						break;
					case "tab":
						file_delimiter = "\t";
						hadoopPath = hadoopPath+"S3/recv/";
						break;
					case "pipe":
						file_delimiter = "|";
						hadoopPath = hadoopPath+"S3/recv/";
						break;
					case "tilde":
						file_delimiter = "~";
						hadoopPath = hadoopPath+"S3/recv/";
						break;
					case "ctra":
						file_delimiter = "\u0001";
						hadoopPath = hadoopPath+"S3/recv/";
						break;
					case "ctrb":
						file_delimiter = "\u0002";
						hadoopPath = hadoopPath+"S3/recv/";
						break;
					case "ctrc":
						file_delimiter = "\u0003";
						hadoopPath = hadoopPath+"S3/recv/";
						break;
					default:
						break;
				}
				
			}
			else
			{
				file_delimiter = "|";
				hadoopPath = hadoopPath+"S3/recv/";
			}
			
		}
		System.out.println("2759 hadoop path = "+hadoopPath);
        StringBuilder regx = new StringBuilder();
        long batchNo = 0;
        LinkedList<String> firstColumnJoined = new LinkedList<String>();
        LinkedList<String> append = new LinkedList<String>();
        String colStr = null;
        try {
            	LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
            	params.put(1, bdidbTableId);
                List<Map<String, Object>> getResult = JsonToMapConveter .getQueryResult(jdbcLogger, fileloger, task_id, 0, step, "Getting Connection", "select bdi_attrib_911,bdi_attrib_913, bdi_attrib_912,bdi_attrib_921,bdi_attrib_922, bdi_attrib_916,  bdi_attrib_918,bdi_attrib_920, bdit.bdi_attrib_1775, bdit.bdi_attrib_3035,bdit.bdi_attrib_3036  from bdi_tbl_1145 as bdc  INNER JOIN bdi_tbl_1161 as bdt ON bdc.bdi_attrib_8000= bdt.bdi_attrib_8000  INNER join bdi_tbl_1071    as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100  WHERE bdit.bdi_attrib_1100=?", params, 5053);
                System.out.println("getResult val-" +getResult);
                append.add("HBASE_ROW_KEY");
                append.add("edm_batch_no:");
                firstColumnJoined.add("edm_batch_no");
                for(Map<String, Object>rs : getResult)
                {
                    if (regx.length() == 0)
                    {
                        regx.append(".{" + rs.get("bdi_attrib_920") + "}");
                    }
                    regx.append("(.{" + rs.get("bdi_attrib_921") + "})");
                    append.add(rs.get("bdi_attrib_911") + ":");
                    firstColumnJoined.add((String)rs.get("bdi_attrib_911"));
                    batchNo = (long)rs.get("bdi_attrib_1775") + 1;
                }
                append.add("edm_batch_no:");
                firstColumnJoined.add("edm_batch_no");
                if (append.size() == 1)
                {
    				colStr = append.get(0);
    				System.out.println("colStr append.size()=1"+colStr);
                }
    			else
    			{
    				colStr = String.join(",", append);
    				System.out.println("colStr else.for apend size1.."+colStr);
    			}
        } catch (Exception e) {
        	System.out.println("Inside catch..");
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id+","+0+","+step_no+","+"Generate query"+","+"UMDH DB Access error"+","+0+","+53550+","+1);
			throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
		}          
        
        System.out.println("here..");
		
		
		
		if(layout.equals("Fixed Length"))
		{
			System.out.println("fixed len delimiter = "+2);
		}
		Admin admin = getHbaseAdmin();
		Long rowStartPoint = 0L;
		String hbaseFPath = null;
		fileloger.info("data_refresh_type..."+data_refresh_type);
		fileloger.info("dl_ddl_sql..="+dl_ddl_sql);
		fileloger.info("history_build_flg.="+history_build_flg);
		if(dl_ddl_sql != null && (data_refresh_type!=1 || history_build_flg !=0))
		{
			if(data_refresh_type==2 || (data_refresh_type==1 && history_build_flg ==1))
			{
				fileloger.info(" data_refresh_type 2 or 1...");
					colStr = null;
					ArrayList<String> colAddAlter = new ArrayList <String> ();
					ArrayList<String> colDB= new ArrayList <String> ();
					LinkedList<String> colInsert= new LinkedList <String> (append.subList(0, 2));
					
                    if(filePath.toLowerCase().contains("s3://")) 
    				{
    					hbaseFPath = prepareHbaseFileS3( file_delimiter, batchNo, fileName, filePath, header, rowStartPoint);

    				}
                    
    				else
    				{
    					hbaseFPath = prepareHbaseFile( file_delimiter, batchNo, fileName, hadoopPath+bdidbTableId,header, rowStartPoint);
    					fileloger.info("hbaseFPath for data_refresh_type 2 or 1..."+hbaseFPath);
    				}

					switch (source_change_status)
					{
					case 0:
						if (append.size() == 1)
						{
	    					colStr = append.get(0);
	    					fileloger.info("colStr append.size()=1"+colStr);
						}
	    				else
	    				{
	    					colStr = String.join(",", append);
	    					fileloger.info("colStr else..."+colStr);
	    				}
						fileloger.info(" source_change_status for Case 0..."+source_change_status);
						fileloger.info(" creating table.....");
						fileloger.info(" hbase path "+hbaseFPath+"\n tableName "+tableName+"\n col str ="+colStr+"\n file_delimiter "+file_delimiter);
						createHbaseTbl( admin, tableName, firstColumnJoined, step);
						fileloger.info(" Load file to table.....");
						loadStoreFilesToTable( hbaseFPath, tableName, colStr, file_delimiter);
						
						break;
					case 1:
						fileloger.info(" source_change_status Case 1..."+source_change_status);
						try {
							LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
							params.put(1, bdidbTableId);
							List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0, ++step, "", ConstantParams.hbaseSqls("ALL"), params, 5053);
							ArrayList<String> colDelete= new ArrayList <String> ();
							for(Map<String, Object>res1 : result)
			                {
			                	colDB.add((String)res1.get("bdi_attrib_1364"));
			                	colInsert.add(res1.get("bdi_attrib_1364")+":");
			                }
							List<String> colHbase=findHbaseCols(admin,tableName);
							for(String col: colDB) 
							{
								if(!colHbase.contains(col)) 
								{
									colAddAlter.add(col);
								}
							}
							
								if(colInsert.size()==1)
									colStr=append.get(0);
								else
									colStr=String.join(",", colInsert);
						} catch (Exception e) {
					    	stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(stackTrace));
							fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
							jdbcLogger.info(task_id+","+0+","+step_no+","+"Generate query"+","+"UMDH DB Access error"+","+0+","+53551+","+1);
							throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
						}
						
						try 
						{
							if(colAddAlter != null && colAddAlter.size() > 0)
							{
								alterHbaseTbl(admin, tableName, colAddAlter, true);
							}					
							loadStoreFilesToTable(hbaseFPath, tableName, colStr, file_delimiter);
						} catch (SQLException e) {
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(stackTrace));
							fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
							jdbcLogger.info(task_id+","+0+","+step_no+","+"Generate query"+","+"UMDH DB Update error"+","+0+","+53551+","+1);
							throw new Exception("Generate query (Alter and insert Query Update): UMDH DB Update error.");
						}
						break;
					case 2:
						fileloger.info(" source_change_status Case 2..."+source_change_status);
						
						if(new_col_flg == 1)
						{
							fileloger.info(" New col Flg = 1");
						
												try
												{
									    			LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
													params.put(1, bdidbTableId);
													List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0, ++step, "", ConstantParams.hbaseSqls("ALL"), params, 5053);
													ArrayList<String> colDelete= new ArrayList <String> ();
													for(Map<String, Object>res1 : result)
									                {
									                	colDB.add((String)res1.get("bdi_attrib_1364"));
									                	colInsert.add(res1.get("bdi_attrib_1364")+":");
									                }
				
													List<String> colHbase=findHbaseCols(admin,tableName);
													for(String col: colDB) 
													{
														if(!colHbase.contains(col)) 
														{
															colAddAlter.add(col);
														}
													}
													
													
														if(colInsert.size()==1)
															colStr=append.get(0);
														else
															colStr=String.join(",", colInsert);
				
												if(colAddAlter != null  && colAddAlter.size() > 0)
												{
													alterHbaseTbl(admin, tableName, colAddAlter, true);
												}
									
								        	}  catch (Exception e) {
										    	stackTrace = new StringWriter();
												e.printStackTrace(new PrintWriter(stackTrace));
												fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
												jdbcLogger.info(task_id+","+0+","+step_no+","+"Generate query"+","+"UMDH DB Access error"+","+0+","+53551+","+1);
												throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
											}
		
						}
						
						try
							{

				        		LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
								params.put(1, bdidbTableId);
								List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0, ++step, "", ConstantParams.hbaseSqls("DEL"), params, 5053);
								ArrayList<String> colDelete= new ArrayList <String> ();
								for(Map<String, Object>res1 : result)
				                {
				                	colDelete.add((String)res1.get("bdi_attrib_1364"));
				                }
								if(colDelete != null  && colDelete.size() > 0)
								{
									alterHbaseTbl(admin, tableName, colDelete, false);
								}
								if(new_col_flg != 1) colInsert.addAll(append.subList(2, append.size()));
								if(colInsert.size()==1)
									colStr=append.get(0);
								else
									colStr=String.join(",", colInsert);
								loadStoreFilesToTable( hbaseFPath, tableName, colStr, file_delimiter);
											
                        	} catch (SQLException e) {
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(stackTrace));
								fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
								jdbcLogger.info(task_id+","+0+","+step_no+","+"Generate query"+","+"UMDH DB Update error"+","+0+","+53551+","+1);
								throw new Exception("Generate query (Column Deleted): UMDH DB Update error.");
							}
						
						break;
					case 3: 
					case 4:
						fileloger.info(" source_change_status Case 4..."+source_change_status);
						
				        if(new_col_flg == 1)
				        {
				        	fileloger.info(" New col flg = 1");
						try
						{
							LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
				        	params.put(1, bdidbTableId);
				        	List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0, ++step, "", ConstantParams.hbaseSqls("ALL"), params, 5053);
				        	ArrayList<String> colDelete= new ArrayList <String> ();
				        	for(Map<String, Object>res1 : result)
				        	{
				        		colDB.add((String)res1.get("bdi_attrib_1364"));
				        		colInsert.add(res1.get("bdi_attrib_1364")+":");
				        	}
				
				        	List<String> colHbase=findHbaseCols(admin,tableName);
				        	for(String col: colDB) 
				        	{
				        		if(!colHbase.contains(col)) 
				        		{
				        			colAddAlter.add(col);
				        		}
				        	}
				
				        	if(colAddAlter != null  && colAddAlter.size() > 0)
				        	{
				        		alterHbaseTbl(admin, tableName, colAddAlter, true);
				        	}
				
						}  catch (Exception e) {
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(stackTrace));
							fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
							jdbcLogger.info(task_id+","+0+","+step_no+","+"Generate query"+","+"UMDH DB Access error"+","+0+","+53551+","+1);
							throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
						}
				        }
						try 
						{
							if(del_col_flg == 1)
							{
								LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
				        		params.put(1, bdidbTableId);
								List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, 0, ++step, "", ConstantParams.hbaseSqls("DEL"), params, 5053);
								ArrayList<String> colDelete= new ArrayList <String> ();
								for(Map<String, Object>res1 : result)
				                {
				                	colDelete.add((String)res1.get("bdi_attrib_1364"));
				                }
								if(colDelete != null  && colDelete.size() > 0)
								{
									alterHbaseTbl(admin, tableName, colDelete, false);
								}
							}
						} catch (Exception e) {
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(stackTrace));
							fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
							jdbcLogger.info(task_id+","+0+","+step_no+","+"Generate query"+","+"UMDH DB Access error"+","+0+","+53551+","+1);
							throw new Exception("Generate query (Column Deleted): UMDH DB Access error.");
						}
						
						if(new_col_flg != 1) colInsert.addAll(append.subList(2, append.size()));
						if(colInsert.size()==1)
							colStr=append.get(0);
						else
							colStr=String.join(",", colInsert);
						loadStoreFilesToTable( hbaseFPath, tableName, colStr, file_delimiter);
						break;
					default:
						break;
					}
			}
		}
		else 
		{
			if(data_refresh_type == 1 && history_build_flg ==0)
			{
				fileloger.info("deleting table....");
				deleteHbaseTbl(admin,tableName);
			}
			try 
			{
				
				if(filePath.toLowerCase().contains("s3://")) 
				{
					hbaseFPath = prepareHbaseFileS3( file_delimiter, batchNo, fileName, filePath, header, rowStartPoint);
				}
				else
				{
					hbaseFPath = prepareHbaseFile( file_delimiter, batchNo, fileName, hadoopPath+bdidbTableId,  header,  rowStartPoint);
				}
                //Table creation
				fileloger.info("Creating table....");
                createHbaseTbl(admin, tableName, firstColumnJoined, step);
                fileloger.info("loading stored files to Hbase..");
                fileloger.info("hbaseFPath.... "+hbaseFPath);
				fileloger.info("tableName.... "+tableName);
				fileloger.info("colStr.... "+colStr);
				fileloger.info("file_delimiter.... "+file_delimiter);
                loadStoreFilesToTable( hbaseFPath, tableName, colStr, file_delimiter);//careful we have given colStr here.

        		jdbcLogger.info(task_id+","+attempt_no+","+(step_no)+","+"Query Successfully UPDATED"+","+""+","+1+","+0+","+0);
				++step_no;
				jdbcLogger.info(task_id+","+attempt_no+","+(step_no)+","+"Task and Status Update Success"+","+""+","+0+","+0+","+0);
			} catch (SQLException e) {
				stackTrace = new StringWriter();
				e.printStackTrace(new PrintWriter(stackTrace));
				fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
				jdbcLogger.info(task_id+","+0+","+step_no+","+"Generate query"+","+"UMDH DB Update error"+","+0+","+53551+","+1);
				throw new Exception("Generate query (Task and Status Update): UMDH DB Update error.");
			}
		}
		fileloger.info(" after else if.....");
		jdbcLogger.info(task_id+","+0+","+step+","+"Generate query"+","+""+","+1+","+0+","+0);
		
	
	}
    

	
	
	/**
	 * Any failure is rethrown as SQLException, so callers only have to handle one checked
	 * exception type.
	 */
	private static Admin getHbaseAdmin() throws SQLException {
		Admin admin = null;
		Configuration conf = HBaseConfiguration.create();
		try {
			// the Admin uses the connection, so it stays open
			org.apache.hadoop.hbase.client.Connection connection = ConnectionFactory.createConnection(conf);
			conf.set("hbase.zookeeper.quorum", "zk1.cluster.example,zk2.cluster.example,zk3.cluster.example");
		    conf.set("hbase.zookeeper.property.clientPort", "5181");
			admin=  connection.getAdmin();
			fileloger.info("hbase connection success");
		} catch (Exception e ) {
			stackTrace= new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() +"\n" +stackTrace.toString());
			jdbcLogger.info("9,0,"+step_no+",Failed to get hbase connection,0,53551,1");
			throw new SQLException ("Failed to get hbase connection....");
		}
		return admin;
	}

	private static String prepareHbaseFile(String delimiter, long batchNo, String filename , String path,
			Integer header, Long rowStartPoint) throws SQLException {
		
		String filenameHbase = filename+"_HBASE";
		path=path+"/";
		fileloger.info(path);
		File file = new File(path + filenameHbase);

		try {
			PrintWriter writer = new PrintWriter(file, "UTF-8");
			FileInputStream fis = new FileInputStream(path+filename);
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
			// Row ids continue from rowStartPoint. For example, rowStartPoint 100 gives ids 101,
			// 102, and so on.
			long rowId = rowStartPoint + 1;
			fileloger.info("has header:" + header);
			// header is unboxed here, so it must not be null. Only the value 1 skips the first
			// line.
			if (header==1)
			     reader.readLine();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Each output line is rowId, delimiter, batchNo, delimiter, then the source line.
				// With "," as delimiter, batchNo 7 and line "a,b", the result is "101,7,a,b".
				writer.append(String.valueOf(rowId)).append(delimiter);
				writer.append(String.valueOf(batchNo)).append(delimiter);
				writer.append(line).println();
				rowId++;
			}

			writer.flush();
			writer.close();
			// Removes any earlier copy under the same relative name, because hadoop fs -put fails
			// when the target already exists.
			String [] cmd = new String[]{"hadoop","fs","-rm",filenameHbase};

			ProcessBuilder pb = new ProcessBuilder(cmd);
			Process process = pb.start();
			process.waitFor();
			int exit = process.exitValue();
			if (exit == 0) {
				cmd = new String[]{"hadoop","fs","-put",path+filenameHbase,filenameHbase};
				pb = new ProcessBuilder(cmd);
				process = pb.start();
				process.waitFor();
				exit = process.exitValue();
			}
			cmd = new String[]{"hadoop","fs","-put",path+filenameHbase,filenameHbase};
			pb = new ProcessBuilder(cmd);
			process = pb.start();
			process.waitFor();
			exit = process.exitValue();
			fileloger.info("put:" +exit);
			return filenameHbase;
		} catch (IOException | AmazonClientException | InterruptedException e) {
			StringWriter stackTrace= new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() +"\n" +stackTrace.toString());
		}
		// Only reached after a caught exception, since the try block always returns.
		throw new SQLException ("Cannot find source file.");
	}
	
	/**
	 * Credentials and region come from the first row of the first query, and the bucket URI from
	 * the first row of the second query. The key columns are decrypted; the region is not.
	 */
	private static String prepareHbaseFileS3(String delimiter, long batchNo, String filename , String path,
			Integer header, Long rowStartPoint) throws JsonProcessingException {
		
		String filenameHbase = filename+"_HBASE";
		String access_key = "";
		String secret_key = "";
		String region_id =  "";
		String bucket_nm = "";
		
		//Query execution
		List<Map<String, Object>> rs1 = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger , 5053, 0, 7, "Transferring data into file", "select bdi_attrib_1038, bdi_attrib_1039, bdi_attrib_1053 from bdi_tbl_47;",null, 5053);
		
		//Fetching credentials from database
		access_key =  rs1.get(0).get("bdi_attrib_1038")!=null?Decrypt.getDeciphered(rs1.get(0).get("bdi_attrib_1038").toString()):null;
		secret_key =  rs1.get(0).get("bdi_attrib_1039")!=null?Decrypt.getDeciphered(rs1.get(0).get("bdi_attrib_1039").toString()):null;
		region_id = rs1.get(0).get("bdi_attrib_1053")!=null? rs1.get(0).get("bdi_attrib_1053").toString():null;
		rs1 = JsonToMapConveter.getQueryResult(jdbcLogger,fileloger , 5053, 0, 7, "Transferring data into file", "select b.bdi_attrib_215 from bdi_tbl_18 b left outer join bdi_tbl_19 a on a.bdi_attrib_170 = b.bdi_attrib_170 where a.bdi_attrib_173 = 2;",null, 5053);
		String bucket = rs1.get(0).get("bdi_attrib_215")!=null? rs1.get(0).get("bdi_attrib_215").toString():null;
		final AmazonS3URI uri = new AmazonS3URI(bucket);
        bucket_nm = uri.getBucket();
        // path is expected to begin with the bucket URI. The remainder is used as the key prefix
        // and is joined directly to filename, so it must end with a separator.
        String filePath = path.replace(bucket, "");
        
		String filekey = filePath +filename;
		BasicAWSCredentials awsCreds = new BasicAWSCredentials(access_key, secret_key);
		AmazonS3 s3Client = AmazonS3ClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(awsCreds)).withRegion(region_id).build();
		S3Object s3object = s3Client.getObject(new GetObjectRequest(bucket_nm, filekey));
		// Relative path, so the file is written in the process working directory.
		File file = new File(filenameHbase);

		try (PrintWriter writer = new PrintWriter(file, "UTF-8")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s3object.getObjectContent()));
			long rowId = rowStartPoint + 1;
            String line = null;
			if(header==1)
			     reader.readLine();
			
			while ((line = reader.readLine()) != null) {
				writer.append(String.valueOf(rowId)).append(delimiter);
				rowId++;
				writer.append(String.valueOf(batchNo)).append(delimiter);
				writer.append(line).println();
			}

			// Flushed before the upload so TransferManager reads the complete file. The writer is
			// only closed when the try block exits.
			writer.flush();
			final TransferManager tm = TransferManagerBuilder.standard().withS3Client(s3Client).build();
			final Upload upload = tm.upload(bucket_nm, filePath + filenameHbase, file);
			upload.waitForCompletion();
			// The s3a scheme lets Hadoop tools read the uploaded file.
			return ("s3a://"+bucket_nm+"/"+ filePath+ "/"+filenameHbase ) ;

		} catch (IOException | AmazonClientException | InterruptedException e) {
			fileloger.info("stackstacktrace", e);
			 
		}
		// An empty string signals failure, so callers must check for it.
		return "";
    }

	/**
	 * Returns column family names decoded as UTF-8. On IOException it returns whatever was
	 * collected before the error, possibly nothing.
	 */
	private static List<String> findHbaseCols(Admin admin, String tableName ) {
		List<String> cfs = new ArrayList<>();
		try {
			
			HTableDescriptor tdescriptor = admin.getTableDescriptor(TableName.valueOf(tableName));
			Collection<HColumnDescriptor> cols = tdescriptor.getFamilies();
			for (HColumnDescriptor cf: cols) {
				fileloger.info("col:"+cf.getName());
				cfs.add(new String(cf.getName(), StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() +"\n" +stackTrace.toString());
			jdbcLogger.info("9,0,"+step_no+",Failed to get hbase cols,0,53551,1");
		}
		return cfs;
	}
	
	private static void deleteHbaseTbl( Admin admin, String tblNm) {
		try {
			HTableDescriptor [] tableDescriptor = admin.listTables();
			for (int i=0; i<tableDescriptor.length;i++ ){
				fileloger.info(tableDescriptor[i].getNameAsString());
				// HBase only deletes a disabled table, so the table is disabled first. A name not
				// in the list is a no-op.
				if (tableDescriptor[i].getNameAsString().equals(tblNm)){
					admin.disableTable(TableName.valueOf(tblNm));
					admin.deleteTable(TableName.valueOf(tblNm));
				}
					
			}
		} catch (IOException e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() +"\n" +stackTrace.toString());
			jdbcLogger.info("9,0,"+step_no+",Failed to delete hbase tables,0,53551,1");
		}
		fileloger.info("Table deleted");
	}
	
	/**
	 * isAdd true adds each name as a family, and false deletes it. The first IOException stops the
	 * loop, and changes already made remain.
	 */
	private static void alterHbaseTbl(Admin admin,String tblNm, ArrayList<String> colAlter, boolean isAdd) {
		try {
			if (isAdd)
				for (String dp : colAlter) {
					admin.addColumn(TableName.valueOf(tblNm), new HColumnDescriptor(dp));
				}
			else
				for (String dp : colAlter) {
					admin.deleteColumn(TableName.valueOf(tblNm), dp.getBytes());
				}
		} catch (IOException e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() +"\n" +stackTrace.toString());
			jdbcLogger.info("9,0,"+step_no+",Failed to alter hbase tables,0,53551,1");
		}
	}

	protected static void loadStoreFilesToTable(String localPath,String tblNm, String colStr, String delimiter) throws SQLException {
		try {
			// Arguments for ImportTsv: optional separator, column mapping, target table and input path
			List<String> cmd = new ArrayList<>();
			cmd.add("/opt/mapr/hbase/hbase-1.1.8/bin/hbase");
			cmd.add("org.apache.hadoop.hbase.mapreduce.ImportTsv");
			// sb is only logged. Its quoting mirrors a shell command, while cmd passes each
			// argument without a shell, so it needs no quotes.
			StringBuilder sb = new StringBuilder();
			if (delimiter!=null && delimiter.length()>0) {
				sb.append("-Dimporttsv.separator='"+delimiter+"' ");
				cmd.add("-Dimporttsv.separator="+delimiter);
			}
			fileloger.info("columns::"+colStr);
			// colStr must describe every field of the input line, including the prepended row id
			// and batch number.
			sb.append("-Dimporttsv.columns='" + colStr + "' '"+tblNm+"' "+ localPath );
			cmd.add("-Dimporttsv.columns=" + colStr);
			cmd.add(tblNm);
			cmd.add(localPath);
			fileloger.info(cmd.toString());
			fileloger.info("added params:"+sb.toString());
			ProcessBuilder pb = new ProcessBuilder(cmd);
			Process process = pb.start();
			process.waitFor();
			int exit = process.exitValue();
			fileloger.info("hbase exit code:"+exit);
			// This throw is caught by the catch below, so the failure is logged and reported once
			// before being rethrown.
			if (exit!=0)
			throw new SQLException("HBase Loading file failed.");
		} catch (IOException | InterruptedException | SQLException e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() +"\n" +stackTrace.toString());
			jdbcLogger.info("9,0,"+step_no+",Failed to load hbase files,0,53551,1");
			throw new SQLException("HBase Loading file failed.");
		}
	}
	
	/**
	 * An existing table is left unchanged. Otherwise every name in colNms becomes a family of the
	 * new table.
	 */
	protected static void createHbaseTbl(Admin admin, String tblNm, LinkedList<String> colNms, int step ) throws SQLException {
		jdbcLogger.info("9,0,"+step+",Table Created,,0,0,0");
		//creation of table
		try {
			if (admin.tableExists(TableName.valueOf(tblNm))) {
				fileloger.info("Ohh.. this table is already there");
				jdbcLogger.info("9,0,"+step+",Table Created,Table Already Present,1,0,0");
			} else{
				HTableDescriptor tableDescriptorCt = new HTableDescriptor(TableName.valueOf(tblNm));
				List<String> allCols = findHbaseCols(admin, tblNm);
				for(String col : colNms) {
					if (!allCols.contains(col)) {
						tableDescriptorCt.addFamily(new HColumnDescriptor(col));
						// Recording the added name keeps duplicates in colNms from being added
						// twice to the descriptor.
						allCols.add(col);
					}
				}
				admin.createTable(tableDescriptorCt);
				fileloger.info("Table created...");
			}
		} catch (IOException e) {
			StringWriter stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() +"\n" +stackTrace.toString());
			jdbcLogger.info("9,0,"+step+",Table Created,Failed to create hbase table,0,53551,1");
			throw new SQLException("Failed to create hbase table....");
		}
		jdbcLogger.info("9,0,"+step+",Table Created,,1,0,0");

	}

    /**
     * Decoding with a CharsetDecoder reports malformed input instead of substituting replacement
     * characters. So any invalid byte sequence yields the fixed marker string rather than partly
     * garbled text.
     */
    private static String utf8(byte[] buf) {
        CharsetDecoder dec = Charset.forName("UTF-8").newDecoder();
        try {
            return dec.decode(ByteBuffer.wrap(buf)).toString();
        } catch (CharacterCodingException ex) {
            return "[INVALID UTF-8]";
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Backticks inside the name are doubled so the name stays one quoted identifier; for example
     * a`b becomes `a``b`.
     */
    private static String quoteIdentifierWithBackticks(String name) {
        return "`" + name.replace("`", "``") + "`";
    }

    protected static Integer findOperatorType(int tblId, int taskId, int attemptNo, int step) throws Exception {
        jdbcLogger.info("9," + attemptNo + "," + step + ",Find operator type,,0,0,0");
        Integer oType = 0;

        try {
            jdbcLogger.info("9," + attemptNo + "," + step + ",Retrieving current status and Refresh Type Info,,0,0,0");

            LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
            Object bdidb_tbl_id_param = tblId;
            params.put(1, bdidb_tbl_id_param);

            jdbcLogger.info("9," + attemptNo + "," + step + ",Retrieving current status and Refresh Type Info,,1,0,0");
        } catch (Exception e) {
            stackTrace = new StringWriter();
            e.printStackTrace(new PrintWriter(stackTrace));
            fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
            jdbcLogger.info("9," + attemptNo + "," + step + ",Find operator type,UMDH DB Access error,0,53550,1");
            throw new Exception("Find operator type: UMDH DB Access error.");
        }
        return oType;
    }

    public static Connection getConnectionStage(Logger jdbcLogger, Logger filelogger, String service_id, int task_id,
                                                int attemptNo, Connection connUMDH, int tblId, int step, int s3hive) throws Exception {
        jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Getting Connection,,0,0,0");
        Connection conn = null;
        try {
            LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
            Object bdidb_tbl_id_param = tblId;
            params.put(1, bdidb_tbl_id_param);
            List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, filelogger, task_id,
                    attemptNo, step, "Getting Connection",
                    "SELECT bdi_attrib_238 from bdi_tbl_18 where bdi_attrib_1100 = ?", params, 5053);
            String DB_URL = null;
            String DB_USER = null;
            String DB_PW = null;
            String params1 = null;
            // With several rows the last one wins; with none, params1 stays null.
            for (Map<String, Object> res1 : getResult)
                params1 = (String) res1.get("bdi_attrib_238");
            JSONObject obj = new JSONObject(Decrypt.getDeciphered(params1));
            if (obj.getString("db_type").equalsIgnoreCase("HIVE")) {
                DB_URL = "jdbc:hive2://" + obj.getString("host") + ":" + obj.getString("port") + "/"
                        + obj.getString("dbname");
                // Only the value 1 selects the first driver class; every other value falls through
                // to the Apache Hive driver.
                if (s3hive == 1) {
                    Class.forName("com.amazon.hive.jdbc41.HS2Driver");
                } else {
                    Class.forName("org.apache.hive.jdbc.HiveDriver");
                }
            } else if (obj.getString("db_type").equalsIgnoreCase("MYSQL")) {
                DB_URL = "jdbc:mysql://" + obj.getString("host") + ":" + obj.getString("port") + "/"
                        + obj.getString("dbname");
                Class.forName("com.mysql.jdbc.Driver");
            } else if (obj.getString("db_type").equalsIgnoreCase("AWS")) {
                jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Getting Connection,,1,0,0");
                return null;
            } else if (obj.getString("db_type").equalsIgnoreCase("HBASE")) {
                return null;
            } else {
                // This message does not reach the caller: the generic catch below replaces it with
                // the same SQLException text. The original error is kept only in the file log.
                throw new Exception("Getting Connection: cannot find db type of destination.");
            }
            DB_USER = obj.getString("login");
            DB_PW = obj.getString("pwd");
            conn = DriverManager.getConnection(DB_URL, DB_USER, DB_PW);
            nve.myConnTest(conn);
            jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Getting Connection,,1,0,0");
            return conn;
        } catch (ClassNotFoundException | SQLException e) {
            jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Getting Connection,,0,55501,1");
            stackTrace = new StringWriter();
            e.printStackTrace(new PrintWriter(stackTrace));
            fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
            throw new SQLException("Unable to connect to destination db.");
        } catch (Exception ne) {
            jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Getting Connection,,0,55501,1");
            stackTrace = new StringWriter();
            ne.printStackTrace(new PrintWriter(stackTrace));
            fileloger.error(ne.getMessage() + "\n" + stackTrace.toString());
            throw new SQLException("Unable to connect to destination db.");
        }
    }

    public static String findDatabasesId(int bditableid, int task_id, int attemptNo, int step) {
        jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Find number of databases are,,0,0,0");
        List<Map<String, Object>> getResult;
        String dbParams = null;
        try {
            LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
            Object bdidb_tbl_id_param = bditableid;
            params.put(1, bdidb_tbl_id_param);

            System.out.println(bdidb_tbl_id_param);
            System.out.println("SELECT bdi_attrib_1767 from bdi_tbl_1071 where bdi_attrib_1100 = "+bdidb_tbl_id_param);
            getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,attemptNo, step ,"",
                    "SELECT bdi_attrib_1767 from bdi_tbl_1071 where bdi_attrib_1100 = "+bdidb_tbl_id_param, null, 5053);
            System.out.println(getResult);
            // With several rows the last one wins. String.valueOf turns a null column value into
            // the text "null", while no rows or any failure returns a real null.
            for (Map<String, Object> res1 : getResult)
                dbParams = String.valueOf(res1.get("bdi_attrib_1767"));

            System.out.println("The number of the databases are = "+ dbParams);

        } catch (Exception e) {
            stackTrace = new StringWriter();
            e.printStackTrace(new PrintWriter(stackTrace));
            fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
            jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Find the number of databases to connect to.");
        }

        return dbParams;
    }

    public static void updateattributes(String dl_ddl_sql, String dl_sqlquery_txt, String di_alter_ddl_sql, int bdidbTableId) throws Exception {
        try {

            LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
            // Map keys are the placeholder positions in the UPDATE below. The first argument sets
            // bdi_attrib_1749, the second bdi_attrib_1751 and the third bdi_attrib_1750.
            params.put(1, dl_ddl_sql);
            params.put(2, dl_sqlquery_txt);
            params.put(3, di_alter_ddl_sql);
            params.put(4, bdidbTableId);

            JsonToMapConveter.execUpdateSQL(jdbcLogger, fileloger, task_id, attemptNo, 9,"",
                    "UPDATE bdi_tbl_1071 SET bdi_attrib_1749 =?,bdi_attrib_1751=?, bdi_attrib_1750=?WHERE bdi_attrib_1100=?",
                    params, 5053);

            // step_no is shared by all calls. This line logs the current value, and the next one
            // increments it first, so each successful call advances it by one.
            jdbcLogger.info("9,1," + step_no + ",Query Successfully UPDATED,,1,0,0");

            jdbcLogger.info("9,1," + (++step_no) + ",Task and Status Update Success,,0,0,0");

        } catch (Exception e) {
            stackTrace = new StringWriter();
            e.printStackTrace(new PrintWriter(stackTrace));
            fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
            jdbcLogger.info("9,0,9,Could not update the attribute 1751 and 1749.");
            throw new Exception("Query update: UMDH DB Update error.");
        }
    }

    public static boolean check_if_s3_sftp(String database_id) {
        jdbcLogger.info("9,0,0,Check whether the given database is S3 or not");

        List<Map<String, Object>> getResult;
        String dbParams = null;
        try {
            LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
            params.put(1, database_id);
            getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo,0,"",
                    "SELECT bdi_attrib_224, bdi_attrib_295, bdi_attrib_296 from bdi_tbl_1020 where bdi_attrib_223 = ?",
                    params, 5053);
            for (Map<String, Object> res1 : getResult)
                dbParams = (String) res1.get("bdi_attrib_224");
            JSONObject obj = new JSONObject(Decrypt.getDeciphered(dbParams));
            // only the type is printed; the deciphered object holds the credentials
            System.out.println(obj.get("db_type"));
            // The comparison is case-sensitive, unlike the equalsIgnoreCase checks elsewhere, so
            // "s3" returns false. A false result also covers any failure caught below.
            if (obj.get("db_type").equals("SFTP") || obj.get("db_type").equals("AWS") || obj.get("db_type").equals("S3")){
                return true;
            }
        } catch (Exception e) {
            stackTrace = new StringWriter();
            e.printStackTrace(new PrintWriter(stackTrace));
            fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
            jdbcLogger.info("9,0,0,Could not find if the database is S3");
        }
        return false;
    }

    public static void createDatabase(Logger filelogger, Logger jdbcLogger, String dbType, String dbName, int database) throws Exception {
        Connection conn = null;
        String query_to_create_db = "";

        System.out.println("Creating a database if it does not exists.");
        jdbcLogger.info("9,0,Creating a database if it does not exists.");
        filelogger.info("9,0,Creating a database if it does not exists.");

        // The dbType argument only decides whether to try at all. The URL and driver come from the
        // stored db_type, which can differ.
        if(dbType.equalsIgnoreCase("MYSQL") || dbType.equalsIgnoreCase("HIVE")){
            try {
                LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
                Object databaseId = database;
                params.put(1, databaseId);
                List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, filelogger, task_id,
                        attemptNo, 0, "Getting Connection information",
                        "SELECT bdi_attrib_224, bdi_attrib_295, bdi_attrib_296 from bdi_tbl_1020 where bdi_attrib_223 = ?", params, 5053);
                String DB_URL = null;
                String DB_USER = null;
                String DB_PW = null;
                String params1 = null;
                for (Map<String, Object> res1 : getResult)
                    params1 = (String) res1.get("bdi_attrib_224");
                JSONObject obj = new JSONObject(Decrypt.getDeciphered(params1));
                // Both pwd and login are read before the type check, so the record must contain
                // them even when connecting without credentials.
                DB_PW = obj.getString("pwd");
                DB_USER = obj.getString("login");

                if (obj.getString("db_type").equalsIgnoreCase("HIVE")) {
                    // The URL carries no database name because the database being created may not
                    // exist yet.
                    DB_URL = "jdbc:hive2://" + obj.getString("host") + ":" + obj.getString("port");
                    // IF NOT EXISTS makes a repeat call with the same name succeed without
                    // changing anything.
                    query_to_create_db = "CREATE DATABASE IF NOT EXISTS "+quoteIdentifierWithBackticks(dbName);
                    // This path always uses the Apache Hive driver and has no choice of the
                    // alternative driver used in getConnectionStage.
                    Class.forName("org.apache.hive.jdbc.HiveDriver");

                } else if (obj.getString("db_type").equalsIgnoreCase("MYSQL")) {
                    DB_URL = "jdbc:mysql://" + obj.getString("host") + ":" + obj.getString("port");
                    query_to_create_db = "CREATE DATABASE IF NOT EXISTS "+quoteIdentifierWithBackticks(dbName);
                    Class.forName("com.mysql.jdbc.Driver");
                } else {
                    // A stored type other than HIVE or MYSQL ends the method silently, with no log
                    // line and no exception.
                    return;
                }

                // A blank or whitespace-only password makes the connection open without any user
                // name as well.
                if (DB_PW!=null && !DB_PW.trim().isEmpty()) {
                    conn = DriverManager.getConnection(DB_URL, DB_USER, DB_PW);
                } else {
                    System.out.println("Conecting without username and password");
                    conn = DriverManager.getConnection(DB_URL);
                }
                nve.myConnTest(conn);
                Statement stmt = conn.createStatement();
                stmt.executeUpdate(query_to_create_db);
                System.out.println("Connection Successful for the database with database id: "+database);
                jdbcLogger.info("9,0,Connection Successful for the database with database id: "+database);
                filelogger.info("9,0,Connection Successful for the database with database id: "+database);
            } catch (Exception e) {
                System.out.println("Creating a new database failed with error "+e);
                jdbcLogger.info("9,0,Creating a new database failed.");
                filelogger.info("9,0,Creating a new database failed");
                stackTrace = new StringWriter();
                e.printStackTrace(new PrintWriter(stackTrace));
                // The stack trace goes to the class's own timeBased logger, not to the filelogger
                // passed in.
                fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
                throw new Exception("Unable to create a new database ");
            } finally {
                if (conn != null) {
                    conn.close();
                }
            }
        }else {
            System.out.println("Could not create a new database because the platform is AWS or S3");
            jdbcLogger.info("9,0,Could not create a new database because the platform is AWS or S3.");
            filelogger.info("9,0,Could not create a new database because the platform is AWS or S3.");
        }
        return;
    }
}
