package main.selene_5053;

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
import com.edm.internal.DbUtil;
import com.edm.internal.Decrypt;
import com.edm.internal.JsonToMapConveter;
import com.edm.internal.exception.NullValueFound;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HColumnDescriptor;
import org.apache.hadoop.hbase.HTableDescriptor;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Admin;
import org.apache.hadoop.hbase.client.ConnectionFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Service {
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
	private static int step_no;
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

	protected static void findFilePath(int task_id, int attemptNo, int step) throws Exception {
		jdbcLogger.info(task_id + "," + attemptNo + "," + step + "," + "File data file path,,0,0,0");

		try {
			List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, step, "",
					"select b.bdi_attrib_215 from bdi_tbl_1018 b left outer join bdi_tbl_1019 a on a.bdi_attrib_170 = b.bdi_attrib_170 where a.bdi_attrib_170 = 2",
					null, 5053);
			
			for (Map<String, Object> res1 : result) {
				hadoopPath = (String) res1.get("bdi_attrib_215");
			}
			System.out.println("hadoopPath = " + hadoopPath);
							
			jdbcLogger.info(task_id + "," + attemptNo + "," + step + "," + "File data file path,,1,0,0");
		} catch (Exception e) {
			e.printStackTrace();
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + "," + step + "," + "File data file path,"
					+ "UMDH DB Access error,0,53550,1");
			throw new Exception("File data file path: UMDH DB Access error.");
		}
	}
	
	protected static String getFilePath(int task_id, int attemptNo, int step) throws Exception {
		jdbcLogger.info(task_id + "," + attemptNo + "," + step + "," + "File data file path,,0,0,0");

		try {
			List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, step, "",
					"select b.bdi_attrib_215 from bdi_tbl_1018 b left outer join bdi_tbl_1019 a on a.bdi_attrib_170 = b.bdi_attrib_170 where a.bdi_attrib_170 = 2",
					null, 5053);
			
			for (Map<String, Object> res1 : result) {
				hadoopPath = (String) res1.get("bdi_attrib_215");
			}
			System.out.println("hadoopPath = " + hadoopPath);
							
			jdbcLogger.info(task_id + "," + attemptNo + "," + step + "," + "File data file path,,1,0,0");
		} catch (Exception e) {
			e.printStackTrace();
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + "," + step + "," + "File data file path,"
					+ "UMDH DB Access error,0,53550,1");
			throw new Exception("File data file path: UMDH DB Access error.");
		}
		return hadoopPath ;
	}
	
	protected static void retrieveTblStatusAndRefreshType(int bdidbTableId, int task_id, int attemptNo,
			int step, String databasesid)
			throws Exception {
		
		System.out.println("inside retrieveTblStatusAndRefreshType");
		try {
			jdbcLogger.info(task_id + "," + attemptNo + "," + step
					+ ",Retrieving current status and Refresh Type Info,,0,0,0");

			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			Object bdiId = bdidbTableId;
			params.put(1, bdiId);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, step, "",
					"SELECT bdi_attrib_1720,bdi_attrib_1749,bdi_attrib_1729,bdi_attrib_1752,bdi_attrib_1761,bdi_attrib_1762,bdi_attrib_1763,bdi_attrib_1764 FROM bdi_tbl_1071 WHERE bdi_attrib_1100=?",
					params, 5053);

			for (Map<String, Object> res1 : getResult) {
				curr_status = (res1.get("bdi_attrib_1720") == null) ? 0 : (int) res1.get("bdi_attrib_1720");
				           
				String dl_ddl_sql_json = (res1.get("bdi_attrib_1749") == null) ? null : res1.get("bdi_attrib_1749").toString();
			
				// the DDL column holds a JSON object keyed by database id
				if(dl_ddl_sql_json != null) {
					System.out.println("ddlsqlllll"+dl_ddl_sql);
					JSONObject jsonObject= new JSONObject( (String) res1.get("bdi_attrib_1749"));
				
					if(jsonObject.has(databasesid)) {
						 dl_ddl_sql = jsonObject.getString(databasesid);
					}
					else
					{
						dl_ddl_sql = null;
					}
				
				}
				else if(dl_ddl_sql_json =="") {
					dl_ddl_sql = "";
				}
				else
				{
					dl_ddl_sql = null;
				}
				data_refresh_type = (res1.get("bdi_attrib_1729") == null) ? 0 : (int) res1.get("bdi_attrib_1729");
				
				source_change_status = (res1.get("bdi_attrib_1752") == null) ? 0 : (int) res1.get("bdi_attrib_1752");
				
				new_col_flg = (res1.get("bdi_attrib_1761") == null) ? 0 : (int) res1.get("bdi_attrib_1761");
				
				del_col_flg = (res1.get("bdi_attrib_1762") == null) ? 0 : (int) res1.get("bdi_attrib_1762");
				
				ch_col_flg = (res1.get("bdi_attrib_1763") == null) ? 0 : (int) res1.get("bdi_attrib_1763");
				
				sh_col_flg = (res1.get("bdi_attrib_1764") == null) ? 0 : (int) res1.get("bdi_attrib_1764");
				
			}
			jdbcLogger.info(task_id + "," + attemptNo + "," + step
					+ ",Retrieving current status and Refresh Type Info,,1,0,0");

		} catch (Exception e) {
			e.printStackTrace();
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + "," + step_no
					+ ",Retrieving current status and Refresh Type Info,UMDH DB Access error,0,53550,1");
			throw new Exception("Retrieving current status and Refresh Type Info: UMDH DB Access error.");
		}
	}

	static String findQuerySName(int tblId, int taskId, int attemptNo, int step) throws Exception {
		String dbParams = null;
		String qName = "";
		try {
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			Object bdidb_tbl_id_param = tblId;
			params.put(1, bdidb_tbl_id_param);

			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo,
					step, "", "SELECT bdi_attrib_238 from bdi_tbl_1018 where bdi_attrib_1100 = ?", params, 5053);
     
			for (Map<String, Object> res1 : getResult) {
				dbParams = (String) res1.get("bdi_attrib_238");
				
			}
	                 
			JSONObject obj = new JSONObject(Decrypt.getDeciphered(dbParams));
			qName = obj.getString("dbname");
			connParams = obj;

			jdbcLogger.info("9," + attemptNo + "," + step + ",Find query name,,1,0,0");
			return qName;
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info("9," + attemptNo + "," + step + ",Find query name," + "UMDH DB Access error,0,53550,1");
			throw new Exception("Find query name: UMDH DB Access error.");
		}
	}


	public static boolean isJSONValid(String test){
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

	protected static void prepareFile(String fileName, int taskId, int attemptNo, int step) throws Exception {
		jdbcLogger.info("9," + attemptNo + "," + step + ",Prepare data file,,0,0,0");
		try {
			fileloger.info(hadoopPath);
			
			// a full refresh keeps only the current data file
			File dir = new File(hadoopPath);
			if (data_refresh_type == 1) {
				for (File file : dir.listFiles()) {
					if (!file.getName().equals(fileName))
						file.delete();
				}
			}
			jdbcLogger.info("9," + attemptNo + "," + step + ",Prepare data file,,1,0,0");
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info("9," + attemptNo + "," + step + ",Prepare data file," + "File Access error,0,63550,1");
			throw new Exception("Prepare data file: File Access error.");
		}
	}

	protected static void updateTask(String updateSql, String service_id, int task_id, int attemptNo, int step_no) {
		jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Updating task table,,0,0,0");
		try {
			nve.myTest(updateSql);
		} catch (NullValueFound n) {
			stackTrace = new StringWriter();
			n.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(n.getMessage() + "\n" + stackTrace.toString());

			jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Updating task table,"
					+ "Sql for updating task table is not found,0,53551,1");
		}

		boolean rs = false;
		try {
			JsonToMapConveter.execUpdateSQL(jdbcLogger, fileloger, task_id, attemptNo, step_no, "", updateSql, null,5053);
		}
		catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
		}

		if (rs) {
			fileloger.error("Updated 0 record in task table.");
			jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Updating task table,"
					+ "UMDH DB Access error,0,53551,1");
		}
	}
	protected static void updateStatus(Integer bdidbTableId, int task_id, int attemptNo,
			int step_no) throws Exception {
		jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Updating table status,,0,0,0");
		try {
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			Object tblId = bdidbTableId;
			params.put(1, tblId);
			JsonToMapConveter.execUpdateSQL(jdbcLogger, fileloger, task_id, attemptNo,
					step_no, "", "UPDATE bdi_tbl_1071 SET bdi_attrib_1720 = 7 WHERE bdi_attrib_1100=?", params,5053);
		} 
		catch (Exception n) {
			jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Updating table status,"
					+ n.getMessage() + "0,53551,1");
			stackTrace = new StringWriter();
			n.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(n.getMessage() + "\n" + stackTrace.toString());
			throw new Exception("Updating table status: UMDH DB Update error.");
		}
	}

	protected static String findQueryType(int tblId, int taskId, int attemptNo, int step,int database_id) throws Exception{
		jdbcLogger.info("9," + attemptNo + "," + step + ",Find query type,,0,0,0");
		String dbParams = null;
		String qType = "";
		try {
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			Object bdidb_tbl_id_param = database_id;
			params.put(1, bdidb_tbl_id_param);

				List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step, "",
						"SELECT bdi_attrib_224, bdi_attrib_295, bdi_attrib_296 from bdi_tbl_1020 where bdi_attrib_223 = ?", params,5053);     

				for (Map<String, Object> res1 : getResult) {
					dbParams = (String) res1.get("bdi_attrib_224");
				}
				
				System.out.println("2647 dbParams = " + dbParams);
				JSONObject obj = new JSONObject(Decrypt.getDeciphered(dbParams));
				qType = obj.getString("db_type");
			
				connParams = obj;

			jdbcLogger.info("9," + attemptNo + "," + step + ",Find query type,,1,0,0");
			return qType;
		}

		catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info("9," + attemptNo + "," + step + ",Find query type," + "UMDH DB Access error,0,53550,1");
			throw new Exception("Find query type: UMDH DB Access error.");
		}

	}

	protected static String findQueryName(int tblId, int taskId, int attemptNo, int step,int database_id) throws Exception {
		jdbcLogger.info("9," + attemptNo + "," + step + ",Find query name,,0,0,0");
		String dbParams = null;
		String qName = "";
		Integer dynamic = 0;
		String dynamicpattern = "";
		try {
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			Object id = database_id;
			params.put(1, id);

			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step, "",
					"SELECT bdi_attrib_224, bdi_attrib_295, bdi_attrib_296 from bdi_tbl_1020 where bdi_attrib_223 = ?", params,5053);     

			for (Map<String, Object> res1 : getResult) {
				dbParams = (String) res1.get("bdi_attrib_224");
				dynamic =  res1.get("bdi_attrib_295") != null ? (Integer) res1.get("bdi_attrib_295") : 0;
				dynamicpattern = (String) res1.get("bdi_attrib_296") != null ? (String) res1.get("bdi_attrib_296") : null;
			}
			JSONObject obj = new JSONObject(Decrypt.getDeciphered(dbParams));
								
			// a dynamic database name is built from a JSON pattern of fixed text and date parts
			if (dynamic != null && dynamic==1) {
				qName = "";
				System.out.println("inside dbname");
				JSONArray jsonarray= new JSONArray(dynamicpattern);
				for(int i=0; i<jsonarray.length(); i++) {
					JSONObject obj1 = jsonarray.getJSONObject(i);
					String type = obj1.getString("type");
					String value = obj1.getString("value");
					String delim = obj1.get("delimiter") != "null" ? obj1.get("delimiter").toString() : "";
					System.out.println(type);
					System.out.println(value);
					System.out.println(delim);
					
					if(type.equalsIgnoreCase("fixed text"))
					{
						if(delim.equalsIgnoreCase("null")) {
						qName = qName + value;
						}
						else {
							qName = qName + value + delim;
						}
					}
					else if(type.equalsIgnoreCase("date format"))
					{
						if(value.equals("DD"))
						{
							value = "dd";
						}
						DateFormat df = new SimpleDateFormat(value); 
	                    Date dateobj = new Date(); 
	                    System.out.println(df.format(dateobj)); 
						if(delim.equalsIgnoreCase("null")) {
		 				qName = qName + df.format(dateobj);
		 				}
		 				else {
		 					qName = qName + df.format(dateobj) + delim;
		 				}
					}
				}
				System.out.println("Databasename " + qName);
			}
			else
			{
				qName = obj.getString("dbname");
			}
				
			connParams = obj;
			jdbcLogger.info("9," + attemptNo + "," + step + ",Find query name,,1,0,0");
			return qName;
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info("9," + attemptNo + "," + step + ",Find query name," + "UMDH DB Access error,0,53550,1");
			throw new Exception("Find query name: UMDH DB Access error.");
		}
	}

	protected static void generateQueryHbase(String filePath, String fileName, int bdidbTableId, int task_id,
			int attempt_no, int step) throws Exception {
		jdbcLogger.info(task_id + "," + attemptNo + "," + step + "," + "Generate query,,0,0,0");

		LinkedList<String> append = new LinkedList<String>();

		String colStr;
		long batchNo = 0;
		StringBuilder regx = new StringBuilder();
		try {
			String query = "select bdt.bdi_attrib_8003,bdt.bdi_attrib_8010,bdt.bdi_attrib_8011, t43.bdi_attrib_882, case when (bdit.bdi_attrib_1771 =0 and bdit.bdi_attrib_1772 = 0) or  t43.bdi_attrib_883 =1 then 1 when  t43.bdi_attrib_883 =0 then 0  end as bdi_attrib_883, t43.bdi_attrib_881,t43.bdi_attrib_896, bdt.bdi_attrib_8005  from bdi_tbl_1161 as bdt  INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100  LEFT JOIN bdi_tbl_1043 t43 on bdit.bdi_attrib_8000 = t43.bdi_attrib_8000 WHERE bdt.bdi_attrib_8000=?;";
			
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, step, "", query, params,5053);
			for (Map<String, Object> res1 : getResult) {
				tableName = (String) res1.get("bdi_attrib_8003");
				tableNamePattern = res1.get("bdi_attrib_8010")!=null ? (String) res1.get("bdi_attrib_8010") : null;
				tableFormat = res1.get("bdi_attrib_8011")!=null ? (int) res1.get("bdi_attrib_8011"): 0; 
				file_delimiter = res1.get("bdi_attrib_882")!=null ? res1.get("bdi_attrib_882").toString() : null;
				header = res1.get("bdi_attrib_883")!=null ? Integer.parseInt(res1.get("bdi_attrib_883").toString()) : 0;
				layout = res1.get("bdi_attrib_881")!=null ? (String) res1.get("bdi_attrib_881") : "null";
			}
			System.out.println(tableName);
			
			if (tableNamePattern != null && !tableNamePattern.isEmpty()) {
				tableName = "";
				System.out.println("inside here");
				JSONArray jsonarray= new JSONArray(tableNamePattern);
				for(int i=0; i<jsonarray.length(); i++) {
					JSONObject obj = jsonarray.getJSONObject(i);
					String type = obj.getString("type");
					String value = obj.getString("value");
					String delim = obj.getString("delimiter");
					System.out.println(type);
					System.out.println(value);
					System.out.println(delim);
					
					if(type.equalsIgnoreCase("file type"))
					{
					 tableName = tableName + value + delim;
					}
					else if(type.equalsIgnoreCase("date format"))
					{
						DateFormat df = new SimpleDateFormat(value); 
	                    Date dateobj = new Date(); 
	                    System.out.println(df.format(dateobj));
						tableName = tableName + df.format(dateobj) + delim;
					}
				}
				System.out.println("tableName " + tableName);
			}
		}
		catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			throw new Exception(e.getMessage());
		}

		hadoopPath = getFilePath(task_id, attemptNo, 3);
		if (layout.equals("Fixed Length")) {
			file_delimiter = "|";
			hadoopPath = hadoopPath + "S3/recv/";
		} else {
			if(file_delimiter != null && !file_delimiter.isEmpty())
			{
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
			}
			else
			{
				file_delimiter = "|";
				hadoopPath = hadoopPath + "S3/recv/";
			}
		}

		System.out.println("2759 hadoop path = " + hadoopPath);
		
		LinkedList<String> firstColumnJoined = new LinkedList<String>();
       
		try {
			String query = "select bdi_attrib_911,bdi_attrib_913, bdi_attrib_912,bdi_attrib_921,bdi_attrib_922, bdi_attrib_916,  bdi_attrib_918,bdi_attrib_920, bdit.bdi_attrib_1775, bdit.bdi_attrib_3035,bdit.bdi_attrib_3036  from bdi_tbl_1145 as bdc  INNER JOIN bdi_tbl_1161 as bdt ON bdc.bdi_attrib_8000= bdt.bdi_attrib_8000  INNER join bdi_tbl_1071    as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100  WHERE bdit.bdi_attrib_1100=?";
			
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, bdidbTableId);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, step, "Getting Connection",query,params,5053);
			System.out.println("getResult val-"+getResult);
			append.add("HBASE_ROW_KEY");
			append.add("edm_batch_no:");
			firstColumnJoined.add("edm_batch_no");
			for (Map<String, Object> rs:getResult) {
				if (regx.length() == 0) {
					regx.append(".{" + rs.get("bdi_attrib_1370") + "}");
				}
				regx.append("(.{" + rs.get("bdi_attrib_921") + "})");
				append.add(rs.get("bdi_attrib_911") + ":");
				firstColumnJoined.add((String) rs.get("bdi_attrib_911"));
				batchNo = Long.parseLong(rs.get("bdi_attrib_1775").toString()) + 1;
			}
			append.add("edm_batch_no:");
			firstColumnJoined.add("edm_batch_no");
			if (append.size() == 1) {
				colStr = append.get(0);
				System.out.println("colStr append.size()=1" + colStr);
			} else {
				colStr = String.join(",", append);
				System.out.println("colStr else.for apend size1.." + colStr);
			}
		} 
	
		catch (Exception e) {
			System.out.println("Inside catch..");
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
					+ "UMDH DB Access error,0,53550,1");
			throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
		}
		System.out.println("here..");
		if (layout.equals("Fixed Length")) {
			System.out.println("fixed len delimiter = 2");
		
		} 
		
		Admin admin = getHbaseAdmin();
		Long rowStartPoint = 0L;
		String hbaseFPath = null;
		fileloger.info("data_refresh_type..." + data_refresh_type);
		fileloger.info("dl_ddl_sql..=" + dl_ddl_sql);
		fileloger.info("history_build_flg.=" + history_build_flg);
		if(dl_ddl_sql != null && !(data_refresh_type == 1 && history_build_flg == 0))
		{
			if(data_refresh_type == 2 || (data_refresh_type == 1 && history_build_flg ==1))
			{
				fileloger.info(" data_refresh_type 2 or 1...");
				colStr = null;
				ArrayList<String> colAddAlter = new ArrayList<String>();
				ArrayList<String> colDB = new ArrayList<String>();
				// each line of the prepared file starts with the row key and the batch number
				LinkedList<String> colInsert = new LinkedList<String>(append.subList(0, 2));
				
				if (filePath.toLowerCase().contains("s3://")) {
					hbaseFPath = prepareHbaseFileS3(file_delimiter, batchNo, fileName , filePath, header, rowStartPoint);
				}
				else
				{
				hbaseFPath = prepareHbaseFile(file_delimiter, batchNo, fileName , hadoopPath+bdidbTableId, header, rowStartPoint);
				fileloger.info("hbaseFPath for data_refresh_type 2 or 1..." + hbaseFPath);
				}
				
				switch(source_change_status)
				{
				case 0:
					if (append.size() == 1) {
						colStr = append.get(0);
						fileloger.info("colStr append.size()=1" + colStr);
					} else {
						colStr = String.join(",", append);
						fileloger.info("colStr else..." + colStr);
					}
					
					fileloger.info(" source_change_status for Case 0..." + source_change_status);
					fileloger.info(" creating table.....");
					fileloger.info(" hbase path " + hbaseFPath + "\n tableName " + tableName + "\n col str =" + colStr + "\n file_delimiter " + file_delimiter);
					createHbaseTbl(admin, tableName, firstColumnJoined,step);
					fileloger.info(" Load file to table.....");
					loadStoreFilesToTable(hbaseFPath, tableName, colStr, file_delimiter);
					break;
				case 1:
					fileloger.info(" source_change_status Case 1..." + source_change_status);
					try {
						LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
						params.put(1, bdidbTableId);
						List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,
								task_id, attemptNo, ++step, "", ConstantParams.hbaseSqls("ALL"), params,5053);
						new ArrayList<String>();
						for (Map<String, Object> res1 : result) {
							colDB.add((String) res1.get("bdi_attrib_1364"));
							colInsert.add(res1.get("bdi_attrib_1364") + ":");
						}
						List<String> colHbase = findHbaseCols(admin, tableName);
						for (String col : colDB) {
							if (!colHbase.contains(col)) {
								colAddAlter.add(col);
							}
						}

						if (colInsert.size() == 1) {
							colStr = append.get(0);
						} else {
							colStr = String.join(",", colInsert);
						}

					} catch (Exception e) {
						stackTrace = new StringWriter();
						e.printStackTrace(new PrintWriter(stackTrace));
						fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
						jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
								+ "UMDH DB Access error,0,53551,1");
						throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
					}
					try {

						if (colAddAlter != null && colAddAlter.size() > 0) {
							alterHbaseTbl(admin, tableName, colAddAlter,true);
						}
						loadStoreFilesToTable(hbaseFPath, tableName, colStr, file_delimiter);
					} catch (SQLException e) {
						stackTrace = new StringWriter();
						e.printStackTrace(new PrintWriter(stackTrace));
						fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
						jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
								+ "UMDH DB Update error,0,53551,1");
						throw new Exception(
								"Generate query (Alter and insert Query Update): UMDH DB Update error.");
					}
					break;
				case 2:
					fileloger.info(" source_change_status Case 2..." + source_change_status);
					if (new_col_flg == 1) {
						fileloger.info(" New col Flg = 1");
						new ArrayList<String>();
						try {
							LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
							params.put(1, bdidbTableId);
							List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger,
									fileloger, task_id, attemptNo, ++step, "", ConstantParams.hbaseSqls("ALL"), params,5053);
							new ArrayList<String>();
							for (Map<String, Object> res1 : result) {
								colDB.add((String) res1.get("bdi_attrib_1364"));
								colInsert.add(res1.get("bdi_attrib_1364") + ":");
							}
							List<String> colHbase = findHbaseCols(admin, tableName);
							for (String col : colDB) {
								if (!colHbase.contains(col)) {
									colAddAlter.add(col);
								}
							}

							if (colInsert.size() == 1) {
								colStr = append.get(0);
							} else {
								colStr = String.join(",", colInsert);
							}
							if (colAddAlter != null && colAddAlter.size() > 0) {
								alterHbaseTbl(admin, tableName, colAddAlter,true);
							}
						} catch (Exception e) {
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(stackTrace));
							fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
							jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
									+ "UMDH DB Access error,0,53551,1");
							throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
						}
					}
					// Column Deleted
					try {

						LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
						params.put(1, bdidbTableId);
						List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger,
								task_id, attemptNo, ++step, "", ConstantParams.hbaseSqls("DEL"), params,5053);
						ArrayList<String> colDelete = new ArrayList<String>();
						for (Map<String, Object> res1 : result) {
							colDelete.add((String) res1.get("bdi_attrib_1364"));
						}
						if (colDelete != null && colDelete.size() > 0) {
							alterHbaseTbl(admin, tableName, colDelete,false);
						}
						// without new columns the file's own columns are loaded
						if (new_col_flg != 1) colInsert.addAll(append.subList(2, append.size()));
						if (colInsert.size() == 1) {
							colStr = append.get(0);
						} else {
							colStr = String.join(",", colInsert);
						}
						loadStoreFilesToTable(hbaseFPath, tableName, colStr, file_delimiter);

					} catch (SQLException e) {
						stackTrace = new StringWriter();
						e.printStackTrace(new PrintWriter(stackTrace));
						fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
						jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
								+ "UMDH DB Update error,0,53551,1");
						throw new Exception("Generate query (Column Deleted): UMDH DB Update error.");
					}
					break;
				case 3:
				case 4:
					fileloger.info(" source_change_status Case 4..." + source_change_status);

					if (new_col_flg == 1) {
						fileloger.info(" New col flg = 1");
						try {
							LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
							params.put(1, bdidbTableId);
							List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger,
									fileloger, task_id, attemptNo, ++step, "", ConstantParams.hbaseSqls("ALL"), params,5053);
							new ArrayList<String>();
							for (Map<String, Object> res1 : result) {
								colDB.add((String) res1.get("bdi_attrib_1364"));
								colInsert.add(res1.get("bdi_attrib_1364") + ":");
							}
							List<String> colHbase = findHbaseCols(admin, tableName);
							for (String col : colDB) {
								if (!colHbase.contains(col)) {
									colAddAlter.add(col);
								}
							}

							if (colAddAlter != null && colAddAlter.size() > 0) {
								alterHbaseTbl(admin, tableName, colAddAlter,true);
							}
						} catch (Exception e) {
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(stackTrace));
							fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
							jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
									+ "UMDH DB Access error,0,53551,1");
							throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
						}
					}
					// Column Deleted
					try {

						if (del_col_flg == 1) {
							LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
							params.put(1, bdidbTableId);
							List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger,
									fileloger, task_id, attemptNo, ++step, "", ConstantParams.hbaseSqls("DEL"), params,5053);
							ArrayList<String> colDelete = new ArrayList<String>();
							for (Map<String, Object> res1 : result) {
								colDelete.add((String) res1.get("bdi_attrib_1364"));
							}
							if (colDelete != null && colDelete.size() > 0) {
								alterHbaseTbl(admin, tableName, colDelete,false);
							}
						}
					}  catch (Exception e) {
						stackTrace = new StringWriter();
						e.printStackTrace(new PrintWriter(stackTrace));
						fileloger.error(e.getMessage(),"\n", stackTrace.toString());
						jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
								+ "UMDH DB Access error,0,53551,1");
						throw new Exception("Generate query (Column Deleted): UMDH DB Access error.");
					}
					if (new_col_flg != 1) colInsert.addAll(append.subList(2, append.size()));
					if (colInsert.size() == 1) {
						colStr = append.get(0);
					} else {
						colStr = String.join(",", colInsert);
					}
	
					loadStoreFilesToTable(hbaseFPath, tableName, colStr, file_delimiter);
					
					break;
				}
			}
		}
		else
		{
			if(data_refresh_type == 1 && history_build_flg == 0)
			{
				fileloger.info("deleting table....");
				deleteHbaseTbl(admin,tableName);
			}
			try {
				if (filePath.toLowerCase().contains("s3://")) {
					hbaseFPath = prepareHbaseFileS3(file_delimiter, batchNo, fileName , filePath, header, rowStartPoint);
				}
				else
				{
					hbaseFPath = prepareHbaseFile(file_delimiter, batchNo, fileName , hadoopPath+bdidbTableId, header, rowStartPoint);
				}
				fileloger.info("Creating table....");
				createHbaseTbl(admin, tableName, firstColumnJoined,step);
				fileloger.info("loading stored files to Hbase..");
				fileloger.info("hbaseFPath.... " + hbaseFPath);
				fileloger.info("tableName.... " + tableName);
				fileloger.info("colStr.... " + colStr);
				fileloger.info("file_delimiter.... " + file_delimiter);
				loadStoreFilesToTable(hbaseFPath, tableName, colStr, file_delimiter);
				jdbcLogger.info(task_id + "," + attempt_no + "," + step_no + ",Query Successfully UPDATED,,1,0,0");
				jdbcLogger.info(task_id + "," + attempt_no + "," + ++step_no + ",Task and Status Update Success,,0,0,0");

			} catch (SQLException e) {
				stackTrace = new StringWriter();
				e.printStackTrace(new PrintWriter(stackTrace));
				fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
				jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
						+ "UMDH DB Update error,0,53551,1");
				throw new Exception("Generate query (Task and Status Update): UMDH DB Update error.");
			}
		}
		fileloger.info(" after else if.....");
		jdbcLogger.info(task_id + "," + attemptNo + "," + step + "," + "Generate query,,1,0,0");
	}
	private static Admin getHbaseAdmin() throws SQLException {
		Admin admin = null;
		Configuration conf = HBaseConfiguration.create();
		
		try	{
			// the Admin uses the connection, so it stays open
			org.apache.hadoop.hbase.client.Connection connection = ConnectionFactory.createConnection(conf);
			conf.set("hbase.zookeeper.quorum", "zk-node1.example,zk-node2.example,zk-node3.example");
			conf.set("hbase.zookeeper.property.clientPort", "5181");
			admin = connection.getAdmin();
			fileloger.info("hbase connection success");
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage(),"\n", stackTrace.toString());
			jdbcLogger.info("9,0," + step_no + "," + "Failed to get hbase connection,0,53551,1");
			throw new SQLException("Failed to get hbase connection....");
			
		}
		return admin;
	}
	
	private  static String prepareHbaseFile(String delimiter, long batchNo, String filename, String path, Integer header, Long rowStartPoint) throws SQLException {
		String filenameHbase = filename + "_HBASE";
		path = path + "/";
		fileloger.info(path);
		File file = new File(path + filenameHbase);
		try {
			PrintWriter writer = new PrintWriter(file, "UTF-8");
			FileInputStream fis = new FileInputStream(path + filename);
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
			String line;
			long rowId = rowStartPoint + 1;
			fileloger.info("has header:" + header);
			
			if(header == 1) {
				reader.readLine();
			}
			
			// each line gets a row key and the batch number in front
			while ((line = reader.readLine()) != null) {
				writer.append(String.valueOf(rowId)).append(delimiter);
				writer.append(String.valueOf(batchNo)).append(delimiter);
				writer.append(line).println();
				rowId = rowId + 1;
			}
			writer.flush();
			writer.close();

			// file names are passed as shell arguments, not spliced into the command text
			String[] cmd = { "bash", "-c", "hadoop fs -rm \"$1\" && hadoop fs -put \"$2\" \"$1\"", "bash",
					filenameHbase, path + filenameHbase };

			ProcessBuilder pb = new ProcessBuilder(cmd);
			Process process = pb.start();
			int exit = process.waitFor();
			exit = process.exitValue();
			cmd = new String[] { "bash", "-c", " hadoop fs -put \"$1\" \"$2\"", "bash", path + filenameHbase,
					filenameHbase };

			pb = new ProcessBuilder(cmd);
			process = pb.start();
			exit = process.waitFor();
			exit = process.exitValue();
			fileloger.info("put:" + exit);

		} catch (IOException | AmazonClientException | InterruptedException e) {
			StringWriter stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());

			throw new SQLException("Cannot find source file.");
		}

		return filenameHbase;
	}
	
	private static String prepareHbaseFileS3(String delimiter, long batchNo, String filename, String path, Integer header, Long rowStartPoint) throws JsonProcessingException {
		String filenameHbase = filename + "_HBASE";
		String access_key="";
		String secret_key="";
		String region_id="";
		String bucket_nm="";
		List<Map<String, Object>> rs1 = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, 5053, 0, 7, "Transferring data into file","select bdi_attrib_1038, bdi_attrib_1039, bdi_attrib_1053 from bdi_tbl_47;", null, 5053);
		access_key = rs1.get(0).get("bdi_attrib_1038") != null ? Decrypt.getDeciphered(rs1.get(0).get("bdi_attrib_1038").toString()) : null;
		secret_key= rs1.get(0).get("bdi_attrib_1039") != null ? Decrypt.getDeciphered(rs1.get(0).get("bdi_attrib_1039").toString()) : null;
		region_id = rs1.get(0).get("bdi_attrib_1053") != null ? rs1.get(0).get("bdi_attrib_1053").toString() : null;
		rs1 = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, 5053, 0, 7, "Transferring data into file","select b.bdi_attrib_215 from bdi_tbl_18 b left outer join bdi_tbl_19 a on a.bdi_attrib_170 = b.bdi_attrib_170 where a.bdi_attrib_173 = 2;", null, 5053);
		String bucket = rs1.get(0).get("bdi_attrib_215") != null ? rs1.get(0).get("bdi_attrib_215").toString() : null;
		
		AmazonS3URI uri = new AmazonS3URI(bucket);
		bucket_nm= uri.getBucket();
		String filePath = path.replace(bucket, "");
		String filekey = filePath + filename;
		
		BasicAWSCredentials awsCreds = new BasicAWSCredentials(access_key, secret_key);
		AmazonS3 s3Client = AmazonS3ClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(awsCreds)).withRegion(region_id).build();
		
		S3Object s3object = s3Client.getObject(new GetObjectRequest(bucket_nm, filekey));
		
		File file = new File(filenameHbase);
		
		try (PrintWriter writer = new PrintWriter(file, "UTF-8")) {
			String line;
			BufferedReader reader = new BufferedReader( new InputStreamReader(s3object.getObjectContent()));
			long rowId = rowStartPoint + 1;
			if(header == 1) {reader.readLine();}
		
			// each line gets a row key and the batch number in front
			while ((line = reader.readLine()) != null) {
				writer.append(String.valueOf(rowId)).append(delimiter);
				rowId = rowId + 1;
				writer.append(String.valueOf(batchNo)).append(delimiter);
				writer.append(line).println();
			}
			writer.flush();
			
			TransferManager tm = TransferManagerBuilder.standard().withS3Client(s3Client).build();
			// uploaded under the key of the path handed on below
			Upload upload = tm.upload(bucket_nm, filePath + filenameHbase, file);
			upload.waitForCompletion();
			
			return "s3a://"+bucket_nm+"/"+filePath+"/"+filenameHbase;
			
		} catch (IOException | AmazonClientException | InterruptedException e) {
			fileloger.info("stackstacktrace", e);
			return "";
		}
	}
	
	private  static List<String> findHbaseCols(Admin admin, String tableName) {
		List<String> cfs = new ArrayList<>();
		try {
		
			 HTableDescriptor tdescriptor=admin.getTableDescriptor(TableName.valueOf(tableName));
			  Collection<HColumnDescriptor> cols= tdescriptor.getFamilies();
		 
			  for ( HColumnDescriptor cf: cols) {
				 fileloger.info("col:" + cf.getName());
				 cfs.add(new String(cf.getName(), StandardCharsets.UTF_8));
			  }
		} catch (IOException e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage(),"\n", stackTrace.toString());
			jdbcLogger.info("9,0," + step_no + "," + "Failed to get hbase cols,0,53551,1");
		}
		
		return cfs;
	}
	
	private  static void deleteHbaseTbl(Admin admin, String tblNm) {
		try {
			
			HTableDescriptor[] tableDescriptor = admin.listTables();
			for (int i=0; i<tableDescriptor.length; i++) {
				fileloger.info(tableDescriptor[i].getNameAsString());
				 if(tableDescriptor[i].getNameAsString().equals(tblNm)) {
					 admin.disableTable(TableName.valueOf(tblNm));
					 admin.deleteTable(TableName.valueOf(tblNm));
				 }
			  }			
		 
		} catch (IOException e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage(),"\n", stackTrace.toString());
			jdbcLogger.info("9,0," + step_no + "," + "Failed to delete hbase tables,0,53551,1");
		}
		fileloger.info("Table deleted");
	}
	
	private  static void alterHbaseTbl(Admin admin, String tblNm, ArrayList<String> colAlter, boolean isAdd) {
		try {
			if(isAdd) {
				for(String dp: colAlter) {
					admin.addColumn(TableName.valueOf(tblNm), new HColumnDescriptor(dp));
				}
			}
			else {
				for(String dp: colAlter) {
					admin.deleteColumn(TableName.valueOf(tblNm), dp.getBytes());
				}
			}
		 
		} catch (IOException e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage(),"\n", stackTrace.toString());
			jdbcLogger.info("9,0," + step_no + "," + "Failed to alter hbase tables,0,53551,1");
		}
	}
	
	protected static void loadStoreFilesToTable(String localPath, String tblNm, String colStr, String delimiter) throws SQLException {
		
		try {
			StringBuilder sb = new StringBuilder();
			// the command is run without a shell, so every argument is passed as is
			List<String> cmdList = new ArrayList<String>();
			cmdList.add("/opt/mapr/hbase/hbase-1.1.8/bin/hbase");
			cmdList.add("org.apache.hadoop.hbase.mapreduce.ImportTsv");
			if (delimiter != null && delimiter.length() > 0) {
				sb.append("-Dimporttsv.separator='" + delimiter + "' ");
				cmdList.add("-Dimporttsv.separator=" + delimiter);
			}
			fileloger.info("columns::"+colStr);
			
			sb.append("-Dimporttsv.columns='" + colStr + "' " + "'" + tblNm + "' " +
			  localPath);
			cmdList.add("-Dimporttsv.columns=" + colStr);
			cmdList.add(tblNm);
			cmdList.add(localPath);
			 
			String[] cmd = cmdList.toArray(new String[0]);
			fileloger.info(Arrays.toString(cmd));
			fileloger.info("added params:" + sb.toString());
			ProcessBuilder pb = new ProcessBuilder(cmd);
			
			Process process;
			int exit;
			process = pb.start();
			exit = process.waitFor();
			exit = process.exitValue();
			fileloger.info("hbase exit code:" + exit);
			if (exit != 0) {
				throw new SQLException("HBase Loading file failed.");
			}
		} catch (IOException | InterruptedException | SQLException e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage(),"\n", stackTrace.toString());
			jdbcLogger.info("9,0," + step_no + "," + "Failed to load hbase files,0,53551,1");
			throw new SQLException("HBase Loading file failed.");
		}
	}
	
	protected static void createHbaseTbl(Admin admin, String tblNm, LinkedList<String> colNms,int step) throws SQLException {
		jdbcLogger.info("9,0,"+step+",Table Created,,"+"0,0,0");
		try {
			if (admin.tableExists(TableName.valueOf(tblNm))) {
				fileloger.info("Ohh.. this table is already there");
				jdbcLogger.info("9,0,"+step+",Table Created,"+"Table Already Present,"+"1,0,0");
			} else {
				HTableDescriptor tableDescriptorCt = new HTableDescriptor(TableName.valueOf(tblNm));
				List<String> allCols = findHbaseCols(admin, tblNm);
				for (String col : colNms) {
					if (!allCols.contains(col)) {
						tableDescriptorCt.addFamily(new HColumnDescriptor(col));
						allCols.add(col);
					}
				}
				admin.createTable(tableDescriptorCt);
				fileloger.info("Table created...");
			} 
		} catch (IOException e) {
			StringWriter stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info("9,0,"+step+",Table Created,"+"Failed to create hbase table,"+"0,53551,1");
			throw new SQLException("Failed to create hbase table....");
		}
		jdbcLogger.info("9,0,"+step+",Table Created,,"+"1,0,0");
	}
	
	private static String utf8(byte[] buf) {
			CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();
			try {
			  return decoder.decode(ByteBuffer.wrap(buf)).toString();
			} catch (CharacterCodingException e) {
			  return "[INVALID UTF-8]";
			}
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);	}
	
	
	protected static Integer findOperatorType(int tblId, int taskId, int attemptNo, int step) throws Exception{
		jdbcLogger.info("9," + attemptNo + "," + step + ",Find operator type,,0,0,0");
		Integer oType = 0;
		try {
			jdbcLogger.info("9,"+attemptNo+","+step+","+ "Retrieving current status and Refresh Type Info,,0,0,0");

			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			Object bdi_tbl_id_param = tblId;
			params.put(1, bdi_tbl_id_param);
			// a row comes back only when the table's operator type is 1
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo,
					step, "", ConstantParams.FIND_OPERATOR_TYPE, params, 5053);
			if (!getResult.isEmpty()) {
				oType = 1;
			}
			jdbcLogger.info("9,"+attemptNo+","+step+","+ "Retrieving current status and Refresh Type Info,,1,0,0");
			return oType;
		} 
		
		catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(
					"9," + attemptNo + "," + step + "," + "Find operator type," + "UMDH DB Access error,0,53550,1");
			throw new Exception("Find operator type: UMDH DB Access error.");
		}
	}

	public static Connection getConnectionStage(Logger jdbcLogger, Logger filelogger, String service_id, int task_id,
			int attemptNo, Connection connUMDH, int tblId, int step, int s3hive)
			throws Exception {

		jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Getting Connection,,0,0,0");

		Connection conn = null;
		try {

			LinkedHashMap<Integer, Object> params1 = new LinkedHashMap<>();
			Object bdidb_tbl_id_param = tblId;
			params1.put(1, bdidb_tbl_id_param);

			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, filelogger, task_id,
					attemptNo, step, "Getting Connection", "SELECT bdi_attrib_238 from bdi_tbl_18 where bdi_attrib_1100 = ?", params1,5053);

			String DB_URL = null;
			String DB_USER = null;
			String DB_PW = null;

			String params11 = null;
			for (Map<String, Object> res1 : getResult) {
				params11 = (String) res1.get("bdi_attrib_238");
			}

			JSONObject obj = new JSONObject(Decrypt.getDeciphered(params11));

			if (obj.getString("db_type").equalsIgnoreCase("HIVE")) {
				DB_URL = "jdbc:hive2://" + obj.getString("host") + ":" + obj.getString("port") + "/" + obj.getString("dbname");

				if (s3hive == 1)
					Class.forName("com.amazon.hive.jdbc41.HS2Driver");
				else
					Class.forName("org.apache.hive.jdbc.HiveDriver");

			}

			else if (obj.getString("db_type").equalsIgnoreCase("MYSQL")) {
				DB_URL = "jdbc:mysql://" + obj.getString("host") + ":" + obj.getString("port") + "/" + obj.getString("dbname");
				Class.forName("com.mysql.jdbc.Driver");
			}

			else if (obj.getString("db_type").equalsIgnoreCase("AWS")) {
				jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Getting Connection,,1,0,0");
				return null;
			}
			else if(obj.getString("db_type").equalsIgnoreCase("HBASE")) 
				return null;

			else {
				throw new Exception("Getting Connection: cannot find db type of destination.");
			}

			DB_USER = obj.getString("login");
			DB_PW = obj.getString("pwd");

			conn = DriverManager.getConnection(DB_URL, DB_USER, DB_PW);

			nve.myConnTest(conn);
			jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Getting Connection,,1,0,0");
			return conn;
		}

		catch (ClassNotFoundException | SQLException e) {
			jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Getting Connection,,0,55501,1");
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			throw new SQLException("Unable to connect to destination db.");
		}

		catch (Exception ne) {
			jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Getting Connection,,0,55501,1");
			stackTrace = new StringWriter();
			ne.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(ne.getMessage() + "\n" + stackTrace.toString());
			throw new SQLException("Unable to connect to destination db.");
		}

	}
	public static String findDatabasesId(int bditableid, int task_id, int attemptNo, int step){
	
		jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Find number of databases are,,0,0,0");
		String dbParams = null;
		
		try {

			LinkedHashMap<Integer, Object> params1 = new LinkedHashMap<>();
			Object bdi_tbl_id_param = bditableid;
			params1.put(1, bdi_tbl_id_param);
			System.out.println(bdi_tbl_id_param);
			System.out.println("SELECT bdi_attrib_1767 from bdi_tbl_1071 where bdi_attrib_1100 = " + bdi_tbl_id_param);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, step, "",
					"SELECT bdi_attrib_1767 from bdi_tbl_1071 where bdi_attrib_1100 = " + bdi_tbl_id_param, null,5053);
			System.out.println(getResult);
			for (Map<String, Object> res1 : getResult) {
				
				dbParams = String.valueOf(res1.get("bdi_attrib_1767")); 
			}
			System.out.println("The number of the databases are = " + dbParams);
		}
		catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Find the number of databases to connect to.");
		}
		
	return dbParams;

	}
	
	public static void updateattributes(String dl_ddl_sql,String dl_sqlquery_txt,String di_alter_ddl_sql, int bdidbTableId ) throws Exception {
		
		try {
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1,dl_ddl_sql);
			params.put(2, dl_sqlquery_txt);
			params.put(3, di_alter_ddl_sql);
			params.put(4,bdidbTableId);
			DbUtil.execUpdateSQL(jdbcLogger, fileloger, task_id, attemptNo, 9, "","UPDATE bdi_tbl_1071 SET bdi_attrib_1749 =?,bdi_attrib_1751=?, bdi_attrib_1750=?"+" WHERE bdi_attrib_1100=?",
			params);
			jdbcLogger.info("9,1,"+step_no+","+ "Query Successfully UPDATED,,1,0,0");
			jdbcLogger.info("9,1," + ++step_no + "," + "Task and Status Update Success,,0,0,0");
		}
		catch(Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info("9,0,9,Could not update the attribute 1751 and 1749.");
			throw new Exception("Query update: UMDH DB Update error.");
		}
		
	}
	
	public static boolean check_if_s3_sftp(String database_id )
	{
		jdbcLogger.info("9,0,0,Check whether the given database is S3 or not");
		String dbParams = null;
		
		try {

			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			params.put(1, database_id);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, 0, "",
					"SELECT bdi_attrib_224, bdi_attrib_295, bdi_attrib_296 from bdi_tbl_1020 where bdi_attrib_223 = ?", params,5053);     

			for (Map<String, Object> res1 : getResult) {
				dbParams = (String) res1.get("bdi_attrib_224");
			}
				
			JSONObject obj = new JSONObject(Decrypt.getDeciphered(dbParams));
			
			System.out.println(obj.get("db_type"));
			
			if(obj.get("db_type").equals("SFTP") || obj.get("db_type").equals("AWS") ||obj.get("db_type").equals("S3"))
			{
				return true;
			}
		}
		catch(Exception e)
		{
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" +  stackTrace.toString());
			jdbcLogger.info("9,0,0,Could not find if the database is S3");
		}
		return false;
	}
	
	public static void createDatabase(Logger filelogger, Logger jdbcLogger, String dbType, String dbName, int database) throws Exception 
	{
		 Connection conn = null;
		 String query_to_create_db = "";
		 System.out.println("Creating a database if it does not exists.");
		 jdbcLogger.info("9,0,Creating a database if it does not exists.");
		 filelogger.info("9,0,Creating a database if it does not exists.");
		 if(dbType.equalsIgnoreCase("MYSQL") || dbType.equalsIgnoreCase("HIVE")) {
		 
			 try {
					LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
					Object databaseId = database;
					params.put(1, databaseId);
					List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, filelogger, task_id, attemptNo, 0,
							"Getting Connection information",
							"SELECT bdi_attrib_224, bdi_attrib_295, bdi_attrib_296 from bdi_tbl_1020 where bdi_attrib_223 = ?", params,5053);

					String DB_URL = null;
					String DB_USER = null;
					String DB_PW = null;
					String params11 = null;
					 for (Map<String, Object> res1 : getResult) {
							params11 = (String) res1.get("bdi_attrib_224");
						}
					 
					 JSONObject obj = new JSONObject(Decrypt.getDeciphered(params11));
					 
						DB_PW = obj.getString("pwd");
						DB_USER = obj.getString("login");

					 if (obj.getString("db_type").equalsIgnoreCase("HIVE")) {
						 DB_URL = "jdbc:hive2://" + obj.getString("host") + ":" + obj.getString("port");
						 query_to_create_db = "CREATE DATABASE IF NOT EXISTS " + dbName;
						 Class.forName("org.apache.hive.jdbc.HiveDriver"); 
					 }
		
					else if (obj.getString("db_type").equalsIgnoreCase("MYSQL")) {
						DB_URL = "jdbc:mysql://" + obj.getString("host") + ":" + obj.getString("port");
						query_to_create_db = "CREATE DATABASE IF NOT EXISTS `" + dbName + "`";
						Class.forName("com.mysql.jdbc.Driver");
					}
					 
					 else {
						 return;
					 }
					
					if(DB_PW != null && !DB_PW.trim().isEmpty()) {
						
					conn = DriverManager.getConnection(DB_URL, DB_USER, DB_PW);
					}
					else
					{
						System.out.println("Conecting without username and password");
						conn = DriverManager.getConnection(DB_URL);
					}
					nve.myConnTest(conn);
					
					
				Statement stmt = conn.createStatement();
				stmt.executeUpdate(query_to_create_db);
				System.out.println("Connection Successful for the database with database id: " + database);
				
				jdbcLogger.info("9,0,Connection Successful for the database with database id: " + database);
				filelogger.info("9,0,Connection Successful for the database with database id: " + database);
				
			 }
			 
			 catch(Exception e) {
				System.out.println("Creating a new database failed with error " + e);
				jdbcLogger.info("9,0,Creating a new database failed.");
				filelogger.info("9,0,Creating a new database failed");
				stackTrace = new StringWriter();
				e.printStackTrace(new PrintWriter(stackTrace));
				fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
				throw new Exception("Unable to create a new database ");
				 
			 } finally {
				 if (conn != null) {
					 conn.close();
				 }
			 }
		 }
		 else
		 {
			 System.out.println("Could not create a new database because the platform is AWS or S3");
			 jdbcLogger.info("9,0,Could not create a new database because the platform is AWS or S3.");
			 filelogger.info("9,0,Could not create a new database because the platform is AWS or S3.");
			 return;
		 }
	}
	
	protected static String[] generateQueryMySQL(String fileName, int bdidbTableId, int task_id, int attemptNo, String dbName, int step)
			throws Exception {
		String[] sending_result = new String[3];
		
		jdbcLogger.info(task_id + "," + attemptNo + "," + step + "," + "Generate query,,0,0,0");

		try {
			String query = "select bdt.bdi_attrib_8003,bdt.bdi_attrib_8010,bdt.bdi_attrib_8011, t43.bdi_attrib_882, case when (bdit.bdi_attrib_1771 =0 and bdit.bdi_attrib_1772 = 0) or  t43.bdi_attrib_883 =1 then 1 when  t43.bdi_attrib_883 =0 then 0  end as bdi_attrib_883, t43.bdi_attrib_881,t43.bdi_attrib_896, bdt.bdi_attrib_8005  from bdi_tbl_1161 as bdt  INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100  LEFT JOIN bdi_tbl_1043 t43 on bdit.bdi_attrib_8000 = t43.bdi_attrib_8000 WHERE bdt.bdi_attrib_8000=?;";
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			Object tblId = bdidbTableId;
			params.put(1, tblId);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, step, "", query, params,5053);
			for (Map<String, Object> res1 : getResult) {
				tableName = res1.get("bdi_attrib_8003") != null ? (String) res1.get("bdi_attrib_8003") : null;
				tableNamePattern = res1.get("bdi_attrib_8010") != null ? (String) res1.get("bdi_attrib_8010") : null;
				tableFormat = res1.get("bdi_attrib_8011")!=null ? (int) res1.get("bdi_attrib_8011"): 0; 
				file_delimiter = res1.get("bdi_attrib_882")!=null ? (String) res1.get("bdi_attrib_882") : null;
				header = res1.get("bdi_attrib_883")!=null ? Integer.parseInt(res1.get("bdi_attrib_883").toString()) : 0;
				layout = res1.get("bdi_attrib_881")!=null ? (String) res1.get("bdi_attrib_881") : "null";
				enclosed_by = res1.get("bdi_attrib_896")!=null ? res1.get("bdi_attrib_896").toString() : "";
			}
			
			System.out.println(tableName);
			System.out.println(layout);
			
			// a table name pattern is a JSON list of fixed text and date parts
			if (tableNamePattern != null && !tableNamePattern.isEmpty()) {
				tableName = "";
				System.out.println("inside here");
				JSONArray jsonarray= new JSONArray(tableNamePattern);
				for(int i=0; i<jsonarray.length(); i++) {
					JSONObject obj = jsonarray.getJSONObject(i);
					String type = obj.getString("type");
					String value = obj.getString("value");
					String delim = obj.get("delimiter") != "null" ? obj.get("delimiter").toString() : "";
					System.out.println(type);
					System.out.println(value);
					System.out.println(delim);
					
					if(type.equalsIgnoreCase("fixed text"))
					{
						if(delim.equalsIgnoreCase("null")) {
						tableName = tableName + value;
						}
						else {
							tableName = tableName + value + delim;
						}
					}
					else if(type.equalsIgnoreCase("date format"))
					{
						if(value.equals("DD"))
						{
							value = "dd";
						}
						DateFormat df = new SimpleDateFormat(value); 
	                    Date dateobj = new Date(); 
	                    System.out.println(df.format(dateobj));
	                    if(delim.equalsIgnoreCase("null")) {
			 				tableName = tableName + df.format(dateobj);
			 				}
			 				else {
			 					tableName = tableName + df.format(dateobj) + delim;
			 				}
					}
				}
				System.out.println("tableName " + tableName);
			}
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			throw new Exception(e.getMessage());
		}
	
		
		hadoopPath = getFilePath(task_id, attemptNo, 3);
		if (layout.equals("Fixed Length")) {
			file_delimiter = "|";
			hadoopPath = hadoopPath + "S3/recv/";
		} else {
			if(file_delimiter != null && !file_delimiter.isEmpty())
			{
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
			}
			else
			{
				file_delimiter = "|";
				hadoopPath = hadoopPath + "dl/stage/recv/";
			}
		}
		
		if(loadDataQueryGenerator.isDataOutService == 1)
		{
			String path2 = loadDataQueryGenerator.filePath.replace(bdidbTableId +"/", "");
			hadoopPath = path2;
		}

		System.out.println("1863 hadoop path = "+hadoopPath);

		ArrayList<String> newColumn = new ArrayList<String>();
		ArrayList<String> transLogicInsertList = new ArrayList<String>();
		ArrayList<String> colDelete = new ArrayList<String>();
		String transLogicInsert = null;
		String firstColumnJoined = null;
		ArrayList<String> ColsTrim = new ArrayList<String>();
		ArrayList<String> append = new ArrayList<String>();
		ArrayList<String> colId = new ArrayList<String>();
		String colIDJoin = null;
		ArrayList<String> transformLogic = new ArrayList<String>();
		String transformLogicJoin = null;
		try {
			String query = "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775,  bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000  where bdi_attrib_1100=?";
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			Object tblId = bdidbTableId;
			params.put(1, tblId);
			List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, step, "", query, params,5053);
			for (Map<String, Object> res1 : result) {
				colId.add(String.valueOf(res1.get("bdi_attrib_6190")));
				transformLogic.add("`" + (String) res1.get("bdi_attrib_911") + "`");
				if (((String) res1.get("bdi_attrib_912")).equalsIgnoreCase("date") && res1.get("bdi_attrib_913")!=null) {
					if (layout.equals("Fixed Length")) {
						transformLogic.add("substring(singCol," + (Integer.parseInt((String) res1.get("bdi_attrib_920")) + 1)
								+ "," + res1.get("bdi_attrib_921") + ") to_date(from_unixtime(unix_timestamp("
								+ res1.get("bdi_attrib_911") + ",'" + res1.get("bdi_attrib_913") + "')))");
					} else {
						String dateformat = "";
						if (res1.get("bdi_attrib_913") == "MM/dd/yyyy") {
							dateformat = "%m/%d/%Y";
						}
						transformLogic.add("DATE_FORMAT(" + res1.get("bdi_attrib_911") + ",'" + dateformat + "')");
					}
				}
			}
			if (colId.size() == 1) {
				transformLogicJoin = transformLogic.get(0);
				colIDJoin = colId.get(0);
			} else {
				colIDJoin = String.join(",", colId);
				transformLogicJoin = String.join(",", transformLogic);
			}
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(
					task_id + "," + attemptNo + "," + step_no + "," + "Generate query," + "UMDH DB Access error,0,53550,1");
			throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
		}
		ArrayList<String> rawInput = new ArrayList<String>();
		String rawInputJoin = null;
		ArrayList<String> rawInputEnd = new ArrayList<String>();
		String rawInputJoinEnd = null;
		String precision = null;
		String type = null;
		try {
			String query = "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000   where bdi_attrib_919 IS NULL AND bdi_attrib_1100=?";
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			Object tblId = bdidbTableId;
			params.put(1, tblId);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, step, "", query, params,5053);
			for (Map<String, Object> res1 : getResult) {
				rawInput.add("`" + res1.get("bdi_attrib_911") + "` String");
			}
			if (rawInput.size() == 1) {
				rawInputJoin = rawInput.get(0);
			} else {
				rawInputJoin = String.join(",", rawInput);
			}
			params = new LinkedHashMap<>();
			tblId = bdidbTableId;
			params.put(1, tblId);
			getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step, "",
					"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 from bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 where bdi_attrib_919 = 'D'  AND bdit.bdi_attrib_1100=?", params,5053);
			for (Map<String, Object> res1 : getResult) {
				rawInputEnd.add(res1.get("bdi_attrib_911") + " String");
			}
			if (rawInputEnd.size() == 1) {
				rawInputJoinEnd = rawInputEnd.get(0);
			} else {
				rawInputJoinEnd = String.join(",", rawInputEnd);
			}
		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
					+ "UMDH DB Access error,0,53550,1");
			throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
		}
		LinkedList<String> primaryKeys = new LinkedList<String>();
		long batchNo = 0;
		int flg = 0;
		Map<String, Map<String, String>> columnData = new LinkedHashMap<>();
		try {
			String query = "select bdi_attrib_911,bdi_attrib_913, bdi_attrib_912,bdi_attrib_921,bdi_attrib_922, bdi_attrib_916,  bdi_attrib_918,bdi_attrib_920, bdit.bdi_attrib_1775, bdit.bdi_attrib_3035,bdit.bdi_attrib_3036  from bdi_tbl_1145 as bdc  INNER JOIN bdi_tbl_1161 as bdt ON bdc.bdi_attrib_8000= bdt.bdi_attrib_8000  INNER join bdi_tbl_1071    as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100  WHERE bdit.bdi_attrib_1100=?";
			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
			Object tblId = bdidbTableId;
			params.put(1, tblId);
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, step, "", query, params,5053);
			String nullable = null;
			for (Map<String, Object> rs : getResult) {
				batchNo = Long.parseLong(rs.get("bdi_attrib_1775").toString()) + 1;
				Map<String, String> dateData = new LinkedHashMap<>();
				precision = null;
				type = (String) rs.get("bdi_attrib_912");
				int colLength = 0;
				if (rs.get("bdi_attrib_921") == null) {
					colLength = 0;
				} else {
					colLength = (int) rs.get("bdi_attrib_921");
				}

				int len = rs.get("bdi_attrib_921") != null ? (int) rs.get("bdi_attrib_921") : 0;
				int plen = rs.get("bdi_attrib_922") != null ? (int) rs.get("bdi_attrib_922") : 0;
				ColsTrim.add(rs.get("bdi_attrib_911") + " = TRIM(SUBSTR(@row," + rs.get("bdi_attrib_920")
						+ "," + colLength + "))");
				// map the source data type to a MySQL column type
				if (type.toLowerCase().equals("integer")) {
					type = "int";
				} else if (type.toLowerCase().equals("string") && !layout.equals("Fixed Length")) {
					type = "text";
				} else if (type.toLowerCase().equals("string") && layout.equals("Fixed Length")) {
					type = "varchar";
					int pre = len;
					if (pre != 0)
						precision = Integer.toString(pre);
				} else if (type.toLowerCase().equals("mediumint")) {
					type = "BigInt";
					int pre = len;
					if (pre != 0)
						precision = Integer.toString(pre);
				} else if (type.toLowerCase().equals("number")) {
					type = "BigInt";
					int pre = len;
					if (pre != 0)
						precision = Integer.toString(pre);
				} else if (type.toLowerCase().equals("varchar") || type.toLowerCase().equals("nvarchar")
						|| type.toLowerCase().equals("nchar") || type.toLowerCase().equals("nvarchar2")
						|| type.toLowerCase().equals("varchar2")) {
					type = "Varchar";
					int pre = len;
					fileloger.info("pre value" + pre);
					if (pre != 0)
						precision = Integer.toString(pre);
				} else if (type.toLowerCase().equals("decimal") || type.toLowerCase().equals("double")) {
					if (len < plen) {
						int overall_digit = len + plen;
						precision = overall_digit + "," + plen;
					} else {
						if(plen==0) {
							plen=3;
						}
						precision = len + "," + plen;
					}
				} else if (type.toLowerCase().equals("binary_float") || type.toLowerCase().equals("float")) {
					type = "float";
				} else if (type.toLowerCase().equals("binary_double")) {
					type = "double";
				} else if (type.toLowerCase().equals("timestamp")) {
					type = "datetime";
				} else if (type.toLowerCase().contains("timestamp(")) {
					type = "datetime";
				} else if (type.toLowerCase().contains("datetime2")) {
					type = "datetime";
				} else if (type.toLowerCase().equals("date") && rs.get("bdi_attrib_913")!=null) {
					if (layout.equals("Fixed Length")) {
						transformLogic
								.add("substring(singCol," + (Integer.parseInt((String) rs.get("bdi_attrib_920")) + 1)
										+ "," + len + ") to_date(from_unixtime(unix_timestamp("
										+ rs.get("bdi_attrib_911") + ",'" + rs.get("bdi_attrib_913") + "')))");
					} else {
						String dateformat = "";
						if (rs.get("bdi_attrib_913") == "MM/dd/yyyy") {
							dateformat = "%m/%d/%Y";
						}
						transformLogic.add(
								"DATE_FORMAT(" + rs.get("bdi_attrib_911") + ",'" + dateformat + "')");
					}
				}

				nullable = rs.get("bdi_attrib_916") == null ? null :
					(int) rs.get("bdi_attrib_916") == 1 ? "" : "NOT NULL";
				int unique = rs.get("bdi_attrib_918")==null ? 0 : (int) rs.get("bdi_attrib_918");
				if (unique == 1) {
					primaryKeys.add("`" + (String) rs.get("bdi_attrib_911") + "`");
				}
				dateData.put(type, rs.get("bdi_attrib_913") == null ? "" : rs.get("bdi_attrib_913").toString());
				columnData.put(rs.get("bdi_attrib_911").toString(), dateData);
				if (precision != null)
					append.add("`" + rs.get("bdi_attrib_911") + "` " + type + "(" + precision + ") "
							+ nullable);
				else
					append.add("`" + rs.get("bdi_attrib_911") + "` " + type + " " + nullable);

			}
			System.out.println(append.toString());
			flg = 0;
			for (String str : append) {
				if (str.trim().contains("`odp_rec_ts` datetime")) {
					flg = 1;
				}
			}
			System.out.println("flg  " + flg);

			if(flg!=1) {
				append.add("edm_batch_no bigint");
				append.add("odp_rec_key bigint AUTO_INCREMENT");
				append.add("odp_rec_ts datetime");
			}
			if (append.size() == 1) {
				firstColumnJoined = append.get(0);
			} else {
				firstColumnJoined = String.join(",", append);
			}

		} catch (Exception e) {
			stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
					+ "UMDH DB Access error,0,53550,1");
			throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
		}
		
		String drop = "";
		String sl_sqlquery_txt_insert = null;
		String updateBatchNo = "";
		 
		if (flg != 1)
			updateBatchNo = "|@||~|update `" + tableName + "` set edm_batch_no=" + batchNo
					+ ",odp_rec_ts = now() where edm_batch_no is null|@||#|select count(*)  from `" + tableName
					+ "` where edm_batch_no=" + batchNo + "|@||*|select count(*)  from `" + tableName + "`";
		else
			updateBatchNo = "|@||~|update `" + tableName + "` set edm_batch_no=" + batchNo
					+ ",odp_rec_ts = now() |@||#|select count(*)  from `" + tableName + "` where edm_batch_no="
					+ batchNo + "|@||*|select count(*)  from `" + tableName + "`";

		fileloger.info(firstColumnJoined);
		fileloger.info(String.join(",", ColsTrim));
		 
		String dateFormat = MySQL.getDate(columnData);
		
		if (dl_ddl_sql == null || (data_refresh_type == 1 && history_build_flg == 0)) {
			if (data_refresh_type == 1 && history_build_flg == 0) {
				drop = "|~|DROP TABLE IF EXISTS `" + tableName + "`|@|";
			}

			String dl_ddl_sql_updateQuery = null;
			if (flg != 1)
				dl_ddl_sql_updateQuery = "|~|CREATE TABLE  "
						+ "`" + tableName + "` (" + firstColumnJoined + " , PRIMARY KEY (odp_rec_key))";
			else
				dl_ddl_sql_updateQuery = "|~|CREATE TABLE  " 
						+ "`" + tableName + "` (" + firstColumnJoined + (primaryKeys.size() == 0 ? "" : " , PRIMARY KEY (" + String.join(",", primaryKeys) + ")") + ")";
			
			if (layout.equals("Fixed Length")) {
				sl_sqlquery_txt_insert = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath+bdidbTableId + "/" + fileName + "' INTO TABLE `" + tableName
						+ (header == 1 ? "` IGNORE 1 LINES" : "`") + "(@row) SET "
						+ String.join(",", ColsTrim);
			}
			else {
				if(enclosed_by != null && !enclosed_by.isEmpty())
				{
					String enclosed_by_text = "ENCLOSED BY '\\" + enclosed_by;
					sl_sqlquery_txt_insert = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath+bdidbTableId + "/" + fileName + "' INTO TABLE `"
							+ tableName + "` COLUMNS TERMINATED BY '" + file_delimiter + "'" + enclosed_by_text + "' LINES TERMINATED BY '\\n'" + (header == 1 ? " IGNORE 1 LINES" : "")
							+ (dateFormat == null ? "" : dateFormat);
				}
				else {
				sl_sqlquery_txt_insert = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath+bdidbTableId + "/" + fileName + "' INTO TABLE `"
						+ tableName + "` COLUMNS TERMINATED BY '" + file_delimiter + "' LINES TERMINATED BY '\\n'" + (header == 1 ? " IGNORE 1 LINES" : "")
						+ (dateFormat == null ? "" : dateFormat);
				}
			}
			try {
				// [0] create DDL, [1] load and batch update, [2] alter DDL
				sending_result[0] = drop + dl_ddl_sql_updateQuery;
				sending_result[1] =  sl_sqlquery_txt_insert + updateBatchNo;
				sending_result[2] = null; 

			} catch (Exception e) {
				stackTrace = new StringWriter();
				e.printStackTrace(new PrintWriter(stackTrace));
				fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
				jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
						+ "UMDH DB Update error,0,53551,1");
				throw new Exception("Generate query (Task and Status Update): UMDH DB Update error.");
			}
		}
		else if (data_refresh_type == 2 || (data_refresh_type == 1 && history_build_flg == 1)) {
			String colNameString = null;
			switch (source_change_status) {
			case 0:
				String load = null;
				if (layout.equals("Fixed Length")) {
					load = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath+bdidbTableId + "/" + fileName + "' INTO TABLE `"
							+ tableName
							+ (header == 1 ? "` IGNORE 1 LINES" : "`")
							+ "(@row) SET "
							+ String.join(",", ColsTrim);
					sending_result[0] = "";
					sending_result[1] = load + updateBatchNo;
					sending_result[2] = null;
				} else {
					if(primaryKeys.size()==0) {
						if(enclosed_by != null && !enclosed_by.isEmpty())
						{
							String enclosed_by_text = "ENCLOSED BY '\\" + enclosed_by;
							load = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath+bdidbTableId + "/" + fileName + "' INTO TABLE `"
									+ tableName + "` COLUMNS TERMINATED BY '" + file_delimiter + "'" + enclosed_by_text + "' LINES TERMINATED BY '\\n'" + (header == 1 ? " IGNORE 1 LINES" : "")
									+ (dateFormat == null ? "" : dateFormat);
						}
						else {
						System.out.println("Appending syntax here");
						load = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath+bdidbTableId + "/" + fileName + "' INTO TABLE `"
								+ tableName + "` COLUMNS TERMINATED BY '" + file_delimiter + "' LINES TERMINATED BY '\\n'" + (header == 1 ? " IGNORE 1 LINES" : "")
								+ (dateFormat == null ? "" : dateFormat);
						}
						
						sending_result[0] = "";
						sending_result[1] = load + updateBatchNo;
						sending_result[2] = null;
					}
					// SCD-1: load into a backup table, keep replaced rows in a changelog table,
					// then replace the matching rows of the main table
					String query_fin=null;
					if(primaryKeys.size()>=1) {
					// a composite key is compared as a row: (`a`,`b`) in (select `a`,`b` ...)
					String keys = primaryKeys.size() == 1 ? String.join(",", primaryKeys) : "(" + String.join(",", primaryKeys) + ")";
					String crt_tbl = "|@||~|CREATE TABLE `"+tableName+ "_bkp` as select * from "  + tableName + " limit 0" ;
					
						if(enclosed_by != null && !enclosed_by.isEmpty())
						{
							String enclosed_by_text = "ENCLOSED BY '\\" + enclosed_by;
							load = "|@||~|LOAD DATA LOCAL INFILE '" + hadoopPath+bdidbTableId + "/" + fileName + "' INTO TABLE `"
									+ tableName + "_bkp` COLUMNS TERMINATED BY '" + file_delimiter + "'" + enclosed_by_text + "' LINES TERMINATED BY '\\n'" + (header == 1 ? " IGNORE 1 LINES" : "")
									+ (dateFormat == null ? "" : dateFormat);
						}
						else {
						System.out.println("Appending syntax here");
						load = "|@||~|LOAD DATA LOCAL INFILE '" + hadoopPath+bdidbTableId + "/" + fileName + "' INTO TABLE `"
								+ tableName + "_bkp` COLUMNS TERMINATED BY '" + file_delimiter + "' LINES TERMINATED BY '\\n'" + (header == 1 ? " IGNORE 1 LINES" : "")
								+ (dateFormat == null ? "" : dateFormat);
						}
					  
					  System.out.println("##load### ");
					  System.out.println(load);
						String changelog="|@||~|CREATE TABLE if not exists`" + tableName
								+ "_changelog` as select * from "+ tableName +" limit 0";
						  System.out.println("##changelog### ");
						  System.out.println(changelog);
						  
						  String insertChange="|@||~|INSERT INTO `"+tableName + "_changelog` ( select * from `" + tableName + "` where "
									+keys
									+ " in (select " + String.join(",", primaryKeys)
									+ " from `" + tableName + "_bkp`))";
						  System.out.println("##insertChange### ");
						  System.out.println(insertChange);
						  
						String deleteduprec="|@||~|delete from `" + tableName + "` where "
									+keys
									+ " in (select " + String.join(",", primaryKeys)
									+ " from `" + tableName + "_bkp`)" ;
						System.out.println("##deleteduprec### ");
						System.out.println(deleteduprec);
						String loadtomain="|@||~|insert into `" + tableName + "` select * from `" + tableName + "_bkp`";
						
						System.out.println("##loadtomain### ");
						System.out.println(loadtomain);

						String droptemp = "|@||~|DROP TABLE IF EXISTS `" + tableName + "_bkp`|@|";
						
						System.out.println("##droptemp### ");
						System.out.println(droptemp);
						query_fin=load+changelog+insertChange+deleteduprec+loadtomain+droptemp;
						
						sending_result[0] = "" ;
						sending_result[1] = droptemp+crt_tbl+query_fin+updateBatchNo;
						sending_result[2] = null;
						System.out.println(sending_result[1]);
					}
				}
				break;

			case 1:
				String colAddAlterJoin = null;
				ArrayList<String> colAddAlter = new ArrayList<String>();
				try {
					LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
					params.put(1, bdidbTableId);
					List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,
							fileloger, task_id, attemptNo, step, "",
							"SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920", params,5053);
					for (Map<String, Object> res1 : getResult) {
						precision = null;
						type = (String) res1.get("bdi_attrib_912");
						if (type.toLowerCase().equals("integer")) {
							type = "int";
						} else if (type.toLowerCase().equals("string")) {
							type = "text";
						} else if (type.toLowerCase().equals("mediumint")) {
							type = "BigInt";
							if ((int) res1.get("bdi_attrib_921") != 0)
								precision = res1.get("bdi_attrib_921").toString();
						} else if (type.toLowerCase().equals("varchar")
								|| type.toLowerCase().equals("nchar")
								|| type.toLowerCase().equals("nvarchar2")
								|| type.toLowerCase().equals("varchar2")) {
							type = "Varchar";
							if ((int) res1.get("bdi_attrib_921") != 0)
								precision = res1.get("bdi_attrib_921").toString();
						} else if (type.toLowerCase().equals("decimal")
								|| type.toLowerCase().equals("double")) {
							if ((int) res1.get("bdi_attrib_921") < (int) res1.get("bdi_attrib_922")) {
								int overall = (int) res1.get("bdi_attrib_921")
										+ (int) res1.get("bdi_attrib_922");
								precision = Integer.toString(overall) + "," + res1.get("bdi_attrib_922");
							} else {
								precision = res1.get("bdi_attrib_921") + "," + res1.get("bdi_attrib_922");
							}
						}
						if (precision != null)
							colAddAlter.add(res1.get("bdi_attrib_911") + " " + type + "(" + precision + ")");
						else
							colAddAlter.add(res1.get("bdi_attrib_911") + " " + type);
					}
					if (append.size() == 1)
						colAddAlterJoin = colAddAlter.get(0);
					else
						colAddAlterJoin = String.join(",", colAddAlter);

					AlterTable = "Alter table `" + tableName + "` ADD (" + colAddAlterJoin + ");";
				} catch (Exception e) {
					stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
					jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
							+ "UMDH DB Access error,0,53551,1");
					throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
				}

				try {
					List<Map<String, Object>> result;
					LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
					params.put(1, bdidbTableId);
					result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo,
							step, "",
							"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775,  bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000  where bdi_attrib_1100=?", params,5053);
					for (Map<String, Object> res1 : result) {
						transLogicInsertList.add((String) res1.get("bdi_attrib_911"));
					}
					if (newColumn.size() == 1) {
						transLogicInsert = transLogicInsertList.get(0);
					} else {
						transLogicInsert = String.join(",", transLogicInsertList);
					}

					// Fixed length
					if (layout.equals("Fixed Length"))
						AlterInsert = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath+bdidbTableId + "/" + fileName + "' INTO TABLE `"
								+ tableName + (header == 1 ? "` IGNORE 1 LINES" : "`")
								+ "(@row) SET "
								+ String.join(",", ColsTrim);
					// Delimited
					else {
						AlterInsert = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath+bdidbTableId + "/" + fileName + "' INTO TABLE `"
								+ tableName + "` COLUMNS TERMINATED BY '" + file_delimiter + "' LINES TERMINATED BY '\\n'" + (header == 1 ? " IGNORE 1 LINES" : "")
								+ (dateFormat == null ? "" : dateFormat);
					}
				} catch (Exception e) {
					stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
					jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
							+ "UMDH DB Update error,0,53551,1");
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
					jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
							+ "UMDH DB Update error,0,53551,1");
					throw new Exception(
							"Generate query (Alter and insert Query Update): UMDH DB Update error.");
				}

				break;

			case 2:

				// Column Addition
				if (new_col_flg == 1) {
					ArrayList<String> colAddAlterc2 = new ArrayList<String>();
					String colAddAlterJoinc2 = null;
					try {
						LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
						params.put(1, bdidbTableId);
						List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,
								fileloger, task_id, attemptNo, step, "",
								"SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920", params,5053);
						for (Map<String, Object> res1 : getResult) {
							precision = null;
							type = (String) res1.get("bdi_attrib_912");
							if (type.toLowerCase().equals("integer")) {
								type = "int";
							} else if (type.toLowerCase().equals("string")) {
								type = "text";
							} else if (type.toLowerCase().equals("mediumint")) {
								type = "BigInt";
								if ((int) res1.get("bdi_attrib_921") != 0)
									precision = res1.get("bdi_attrib_921").toString();
							} else if (type.toLowerCase().equals("varchar")
									|| type.toLowerCase().equals("nchar")
									|| type.toLowerCase().equals("nvarchar2")
									|| type.toLowerCase().equals("varchar2")) {
								type = "Varchar";
								if ((int) res1.get("bdi_attrib_921") != 0)
									precision = res1.get("bdi_attrib_921").toString();
							} else if (type.toLowerCase().equals("decimal")
									|| type.toLowerCase().equals("double")) {
								precision = res1.get("bdi_attrib_921") + "," + res1.get("bdi_attrib_922");
							}
							if (precision != null)
								colAddAlterc2.add(res1.get("bdi_attrib_911") + " " + type + "(" + precision + ")");
							else
								colAddAlterc2.add(res1.get("bdi_attrib_911") + " " + type);
						}
						if (append.size() == 1)
							colAddAlterJoinc2 = colAddAlterc2.get(0);
						else
							colAddAlterJoinc2 = String.join(",", colAddAlterc2);
						
						AlterTable = "Alter table `" + tableName+ "` ADD (" +colAddAlterJoinc2 + ")";

					} catch (Exception e) {
						stackTrace = new StringWriter();
						e.printStackTrace(new PrintWriter(stackTrace));
						fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
						jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
								+ "UMDH DB Access error,0,53551,1");
						throw new Exception(
								"Generate query (New column Info Received): UMDH DB Access error.");
					}
				}
				// Column Deleted
				try {
					List<Map<String, Object>> result;
					LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
					params.put(1, bdidbTableId);
					result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo,
							step, "",
							"SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=? AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920",
							params,5053);
					for (Map<String, Object> res1 : result) {
						colDelete.add(" DROP COLUMN " + res1.get("bdi_attrib_911"));
					}
					if (colDelete.size() == 1) {
						transLogicInsert = colDelete.get(0);
					} else {
						transLogicInsert = String.join(",", colDelete);
					}
					AlterTable = (new_col_flg == 1 ? AlterTable : "") + " |@| Alter table `" + tableName+ "`" +transLogicInsert;
					String deleteInsertc2 = null;
					// Fixed length
					if (layout.equals("Fixed Length"))
						deleteInsertc2 = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath+bdidbTableId + "/" + fileName + "' INTO TABLE `"
								+ tableName + (header == 1 ? "` IGNORE 1 LINES" : "`") + "(@row) SET "
								+ String.join(",", ColsTrim);
					// Delimited
					else
						deleteInsertc2 = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath+bdidbTableId + "/" + fileName + "' INTO TABLE `"
								+ tableName + "` COLUMNS TERMINATED BY '" + file_delimiter + "' LINES TERMINATED BY '\\n'" + (header == 1 ? " IGNORE 1 LINES" : "")
								+ (dateFormat == null ? "" : dateFormat);

					if(AlterTable != null) {
						sending_result[0] = null;
						sending_result[1] = deleteInsertc2 + updateBatchNo;
						sending_result[2] = AlterTable;
					}
					else {
						String source_status = null;
						result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,"Check the source change","SELECT bdi_attrib_1752 from bdi_tbl_71 bdit where bdit.bdi_attrib_1100=?", params,5053);  
						for (Map<String, Object> res1 : result) {
							source_status = res1.get("bdi_attrib_1752").toString();
						}
						if(source_status.equals("2"))
						{
							sending_result[0] = null;
							sending_result[1] = deleteInsertc2 + updateBatchNo;
							sending_result[2] = null;
						}
					}
					
				}
				
				catch (Exception e) {
					stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
					jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
							+ "UMDH DB Update error,0,53551,1");
					throw new Exception("Generate query (Column Deleted): UMDH DB Update error.");
				}

				break;

			case 4:
				ArrayList<String> colAddAlterc3 = new ArrayList<String>();
				String colAddAlterJoinc3 = null;
				String AlterTablec3 = null;
				String deleteInsertc3 = null;
				String query = null;
				// Column Addition
				if (new_col_flg == 1) {
					try {
						LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
						params.put(1, bdidbTableId);
						List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,
								fileloger, task_id, attemptNo, step, "",
								"SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920", params,5053);
						for (Map<String, Object> res1 : getResult) {
							precision = null;
							type = (String) res1.get("bdi_attrib_912");
							if (type.toLowerCase().equals("integer")) {
								type = "int";
							} else if (type.toLowerCase().equals("string")) {
								type = "text";
							} else if (type.toLowerCase().equals("mediumint")) {
								type = "BigInt";
								if ((int) res1.get("bdi_attrib_921") != 0)
									precision = res1.get("bdi_attrib_921").toString();
							} else if (type.toLowerCase().equals("varchar")
									|| type.toLowerCase().equals("nchar")
									|| type.toLowerCase().equals("nvarchar2")
									|| type.toLowerCase().equals("varchar2")) {
								type = "Varchar";
								if ((int) res1.get("bdi_attrib_921") != 0)
									precision = res1.get("bdi_attrib_921").toString();
							} else if (type.toLowerCase().equals("decimal")
									|| type.toLowerCase().equals("double")) {
								precision = res1.get("bdi_attrib_921") + "," + res1.get("bdi_attrib_922");
							}
							if (precision != null)
								colAddAlterc3.add(res1.get("bdi_attrib_911") + " " + type + "(" + precision + ")");
							else
								colAddAlterc3.add(res1.get("bdi_attrib_911") + " " + type);
						}
						if (append.size() == 1)
							colAddAlterJoinc3 = colAddAlterc3.get(0);
						else
							colAddAlterJoinc3 = String.join(",", colAddAlterc3);
						
						AlterTablec3 = "Alter table `" + dbName+"`.`" + tableName+ "` ADD (" +colAddAlterJoinc3 + ")";
						query = AlterTablec3 + "|@|";
					} catch (Exception e) {
						stackTrace = new StringWriter();
						e.printStackTrace(new PrintWriter(stackTrace));
						fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
						jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
								+ "UMDH DB Access error,0,53551,1");
						throw new Exception(
								"Generate query (New column Info Received): UMDH DB Access error.");
					}
				}
				// Column Delete

				try {

					if (del_col_flg == 1) {
						colDelete.clear();
						transLogicInsert = null;
						List<Map<String, Object>> result;
						LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
						params.put(1, bdidbTableId);
						result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo,
								step, "",
								"SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=? AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920",
								params,5053);
						for (Map<String, Object> res1 : result) {
							colDelete.add(" DROP COLUMN " + res1.get("bdi_attrib_911"));
						}
						if (colDelete.size() == 1) {
							transLogicInsert = colDelete.get(0);
						} else {
							transLogicInsert = String.join(",", colDelete);
						}
						query = (query == null ? "" : query) + " |@| Alter table `" + tableName + "`" + transLogicInsert + "|@|";
					}
					if (layout.equals("Fixed Length"))
						deleteInsertc3 = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath+bdidbTableId + "/" + fileName + "' INTO TABLE `"
								+ tableName + (header == 1 ? "` IGNORE 1 LINES" : "`") + "(@row) SET "
								+ String.join(",", ColsTrim);
					else
						deleteInsertc3 = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath+bdidbTableId + "/" + fileName + "' INTO TABLE `"
								+ tableName + "` COLUMNS TERMINATED BY '" + file_delimiter + "' LINES TERMINATED BY '\\n'" + (header == 1 ? " IGNORE 1 LINES" : "")
								+ (dateFormat == null ? "" : dateFormat);
				} catch (Exception e) {
					stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
					jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
							+ "UMDH DB Access error,0,53551,1");
					throw new Exception("Generate query (Column Deleted): UMDH DB Access error.");
				}
				HashMap<String, String> map1 = new HashMap<String, String>();
				HashMap<String, String> dt_type = new HashMap<String, String>();
				Map<String, Integer> nullableList = new HashMap<String, Integer>();
				Map<String, Boolean> pk = new HashMap<String, Boolean>();

				List<Map<String, Object>> result;
				try {
					LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
					params.put(1, bdidbTableId);
					result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo,
							step, "Getting Connection",
							"SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922, btc.bdi_attrib_916, btc.bdi_attrib_918 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdidb_bdi_attrib_871=? AND btc.bdi_attrib_919='CH' ORDER BY btc.bdi_attrib_920;",
							params,5053);

					// changed columns: new type, length and nullability per column name
					for (Map<String, Object> res1 : result) {

						if (((String) res1.get("bdi_attrib_912")).contains("varchar")) {
							map1.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_912"));
							dt_type.put((String) res1.get("bdi_attrib_911"),
									(String) res1.get("bdi_attrib_921"));
						} else if (((String) res1.get("bdi_attrib_912")).contains("decimal")) {
							map1.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_912"));
							dt_type.put((String) res1.get("bdi_attrib_911"),
									res1.get("bdi_attrib_921") + "," + res1.get("bdi_attrib_922"));
						} else if (((String) res1.get("bdi_attrib_912")).contains("string")) {
							map1.put((String) res1.get("bdi_attrib_911"), "text");
						} else {
							map1.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_912"));
						}
						nullableList.put((String) res1.get("bdi_attrib_911"), (Integer) res1.get("bdi_attrib_916"));
						if ((int) res1.get("bdi_attrib_918") == 1)
							pk.put((String) res1.get("bdi_attrib_911"), false);

					}
				} catch (Exception e) {
					stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
					jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
							+ "UMDH DB Access error,0,53551,1");
					throw new Exception("Generate query: UMDH DB Access error.");
				}

				if (map1.isEmpty()) {
					jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
							+ "No column datatype to Update,0,53551,1");
					throw new NullValueFound("Generate query: String val is null");
				}

				String getColumnName = "SELECT  btc.bdi_attrib_910,bdi_attrib_912,btc.bdi_attrib_911,btc.bdi_attrib_921,btc.bdi_attrib_922, btc.bdi_attrib_916, btc.bdi_attrib_918 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=? AND  bdi_attrib_910 in (" + colIDJoin
						+ ") ORDER BY btc.bdi_attrib_920";
				LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
				params.put(1, bdidbTableId);
				result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
						"", getColumnName, params,5053);
				ArrayList<String> colName1 = new ArrayList<String>();
				String nullable = null;
				for (Map<String, Object> res1 : result) {
					if (map1.get(res1.get("bdi_attrib_911")) == null)
						continue;
					if (map1.get(res1.get("bdi_attrib_911")) != res1.get("bdi_attrib_911")
							|| dt_type.get(res1.get("bdi_attrib_911")) != res1.get("bdi_attrib_921")
							|| nullableList.get(res1.get("bdi_attrib_911")) != res1.get("bdi_attrib_922")) {
						nullable = (int) res1.get("bdi_attrib_916") == 1 ? "" : "NOT NULL";
						if (map1.get(res1.get("bdi_attrib_911")).contains("varchar"))
							colName1.add(" MODIFY COLUMN " + res1.get("bdi_attrib_911") + " "
									+ map1.get(res1.get("bdi_attrib_911")) + "(" + dt_type.get(res1.get("bdi_attrib_911"))
									+ ") " + nullable);
						else if (map1.get(res1.get("bdi_attrib_911")).contains("decimal"))
							colName1.add(" MODIFY COLUMN " + res1.get("bdi_attrib_911") + " "
									+ map1.get(res1.get("bdi_attrib_911")) + "(" + dt_type.get(res1.get("bdi_attrib_911"))
									+ ") " + nullable);
						else
							colName1.add(" MODIFY COLUMN " + res1.get("bdi_attrib_911") + " "
									+ map1.get(res1.get("bdi_attrib_911")) + " " + nullable);
					}
					if ((int) res1.get("bdi_attrib_918") == 1) {
						pk.put((String) res1.get("bdi_attrib_911"), true);
					}
				}
				if (colName1.size() == 1)
					colNameString = colName1.get(0);
				else
					colNameString = String.join(",", colName1);
				try {
					String dataTypeUpdate = "ALTER TABLE `" + tableName + "`" + colNameString;
					if (query == null)
						query = dataTypeUpdate;
					else {
						query += dataTypeUpdate;
					}
					List<String> sb = new ArrayList<String>();
					boolean flag = false;
					for (Map.Entry<String, Boolean> entry : pk.entrySet()) {
						if (entry.getValue() == true) {
							sb.add(entry.getKey());
						} else
							flag = true;
					}
					if (flag) {
						query += "|@|ALTER TABLE `" + tableName + "` DROP PRIMARY KEY, ADD PRIMARY KEY ("
								+ String.join(",", sb) + ")";
					}
					sending_result[0] = null;
					sending_result[1] = deleteInsertc3 + updateBatchNo;
					sending_result[2] = query;

				} catch (Exception e) {
					stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
					jdbcLogger.info(task_id + "," + attemptNo + "," + step_no + "," + "Generate query,"
							+ "UMDH DB Access error,0,53551,1");
					throw new Exception(
							"Generate query (Column Datatyped Updated): UMDH DB Access error.");
				}
				break;
			default:
				break;
			}
		}
		jdbcLogger.info(task_id + "," + attemptNo + "," + step + "," + "Generate query,,1,0,0");
		
		return sending_result;
	}


}
