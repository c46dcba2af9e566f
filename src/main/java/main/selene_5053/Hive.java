package main.selene_5053;

import com.edm.internal.JsonToMapConveter;
import com.edm.internal.exception.NullValueFound;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Hive {

public static String tableName=null,tableNamePattern=null;
public static int tableFormat =0;
public static final String columnName =null;
public static final String newColumnName =null;
public static final String newColumnAddedString =null;
public static final String newColumnNameRem =null;
public static String file_delimiter ="", layout=null;
public static final String columnDataType =null;
public static int curr_status = 0;
public static String dl_ddl_sql = Service.dl_ddl_sql;
public static int data_refresh_type=Service.data_refresh_type, history_build_flg =0, source_change_status =Service.source_change_status ;
public static Integer xml =null;
static NullValueFound nve = new NullValueFound();
private static String hadoopPath ="";
private static final int task_id=9; 
private static int step_no =0;
private static Logger fileloger = LoggerFactory.getLogger("timeBased");
private static Logger jdbcLogger = LoggerFactory.getLogger("DataLoadQueryGenerator");
private static final int attemptNo = 0;
private static String AlterInsert = null,AlterTable = null;
private static StringWriter stackTrace;
public static int new_col_flg=Service.new_col_flg, del_col_flg =Service.del_col_flg, ch_col_flg=0, sh_col_flg=0 ;
private static Integer header =0;
private static String enclosed_by="";
private static JSONObject connParams=null;
private static Connection connUMDH = null;
protected static String[] generateQueryHive(String filePath, String fileName, int bdidbTableId, int task_id, int attempt_no, String dbName, int operatorType, int step, String dbType) throws Exception {
String [] sending_result = new String[3];
System.out.println("148 filePath "+filePath);
System.out.println("149 filePath "+filePath);
System.out.println("File name "+fileName);
jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
.append(step).append(",Generate query,,0,0,0").toString());
// Getting table name and file layout info
try{
				LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
				params.put(1, bdidbTableId);
				List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
				         "", "select bdt.bdi_attrib_8003,bdt.bdi_attrib_8010,bdt.bdi_attrib_8011, t43.bdi_attrib_882, "
				          +"case when "
				          +"(bdit.bdi_attrib_1771 =0 and bdit.bdi_attrib_1772 = 0) or  t43.bdi_attrib_883 =1 then 1 "
				          +"when  t43.bdi_attrib_883 =0 then 0 "
				          +" end as bdi_attrib_883, "
				          +"t43.bdi_attrib_881,t43.bdi_attrib_896, t43.bdi_attrib_880, bdt.bdi_attrib_8005 "
				          +" from bdi_tbl_1161 as bdt "
				          +" INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 "
				          +" LEFT JOIN bdi_tbl_1043 t43 on bdit.bdi_attrib_8000 = t43.bdi_attrib_8000"
				          +" WHERE bdt.bdi_attrib_8000=?;",params, 5053);
					for (Map<String, Object> res1 : getResult) {
				 tableName = res1.get("bdi_attrib_8003") != null ? ((String) res1.get("bdi_attrib_8003")) : (null);
				 tableNamePattern = res1.get("bdi_attrib_8010") != null ? ((String) res1.get("bdi_attrib_8010")) : (null);
				 tableFormat = res1.get("bdi_attrib_8011") != null ? ((int) res1.get("bdi_attrib_8011")) : (0);
					file_delimiter = res1.get("bdi_attrib_882") != null ? ((String) res1.get("bdi_attrib_882")) : (null);
					header = res1.get("bdi_attrib_883") != null ? Integer.parseInt((res1.get("bdi_attrib_883").toString())) : (0);
					layout = res1.get("bdi_attrib_881") != null ? ((String) res1.get("bdi_attrib_881")) : ("null");
					enclosed_by = res1.get("bdi_attrib_896") != null ? (res1.get("bdi_attrib_896").toString()) : (""); 
				xml = res1.get("bdi_attrib_880") != null ? Integer.parseInt((res1.get("bdi_attrib_880").toString())): (0);
				
				}	//for results		
					
	System.out.println(tableName);
	System.out.println(tableNamePattern);
	if(tableNamePattern!=null && !tableNamePattern.isEmpty()) {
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
			if (type.equalsIgnoreCase("fixed text")){
				if(delim.equalsIgnoreCase("null")) tableName=tableName.concat(value);
				else tableName=tableName.concat(value + delim);
			}else if (type.equalsIgnoreCase("date format")) {				
				if(value.equals("DD"))
					value="dd";
				DateFormat df = new SimpleDateFormat(value); 
				Date dateobj = new Date();
				System.out.println(df.format(dateobj));
				if(delim.equalsIgnoreCase("null")) tableName=tableName.concat(df.format(dateobj));
				else tableName=tableName.concat(df.format(dateobj) + delim);	
			} 
		 }
		System.out.println("tableName "+tableName);
	}
				
} catch (Exception e) {
	e.printStackTrace();
		stackTrace = new StringWriter();
		e.printStackTrace(new PrintWriter(stackTrace));
		fileloger.error(e.getMessage() + "\n" + stackTrace.toString());					
	throw new Exception(e.getMessage());
	}

System.out.println("file delimiter = "+file_delimiter);


hadoopPath=Service.getFilePath(task_id, attemptNo, 3);
String hadoopPathOut = hadoopPath;
if(layout.equals("Fixed Length")) {
	file_delimiter="|";

	hadoopPath=hadoopPath + "S3/recv/";
} else if(layout.equals("XML") && xml==7 ){
	file_delimiter="|";

	hadoopPath=hadoopPath + "S3/recv/";
}else {
if (file_delimiter == null || file_delimiter.isEmpty()) {
	file_delimiter="|";

		hadoopPath = hadoopPath + "dl/stage/recv/";
	} else {
		switch (file_delimiter.toLowerCase()) {
		case "comma":
			file_delimiter=",";

			hadoopPath = hadoopPath + "S3/recv/";
			break;
		case "tab":
			file_delimiter="\t";
			
			hadoopPath = hadoopPath + "S3/recv/";
			break;
		case "pipe":
			file_delimiter="|";
		
			hadoopPath = hadoopPath + "S3/recv/";
			break;
		case "tilde":
			file_delimiter="~";
			
			hadoopPath = hadoopPath + "S3/recv/";
			break;
		case "ctra":
			file_delimiter="\u0001";
			
			hadoopPath = hadoopPath + "S3/recv/";
			break;
		case "ctrb":
			file_delimiter="\u0002";

			hadoopPath = hadoopPath + "S3/recv/";
			break;
		case "ctrc":
			file_delimiter="\u0003";

			hadoopPath = hadoopPath + "S3/recv/";
			break;
		}
	}}

System.out.println("238 hadoopPath = "+hadoopPath+"    file delimiter = "+file_delimiter);
ArrayList<String> newColumn = new ArrayList<String>();
ArrayList<String> transLogicInsertList = new ArrayList<String>();
ArrayList<String> colDelete = new ArrayList<String>();
String transLogicInsert =null;
String  firstColumnJoined=null;

ArrayList<String> append = new ArrayList<String>();
ArrayList<String> colId = new ArrayList<String>();
String colIDJoin=null;
ArrayList<String> transformLogic = new ArrayList<String>();
String transformLogicJoin=null;
String sl_sqlquery_txt_insert=null;
// Casting string to date  as per transformation logic
try {
	LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
	params.put(1, bdidbTableId);
	List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
	         "", "select bdi_attrib_911,bdi_attrib_913, bdi_attrib_912,bdi_attrib_921,bdi_attrib_922, bdi_attrib_916, " 
	          +" bdi_attrib_918,bdi_attrib_6190,bdi_attrib_920, bdit.bdi_attrib_1775, bdit.bdi_attrib_3035,bdit.bdi_attrib_3036 "
	          +" from bdi_tbl_1145 as bdc "
	          +" INNER JOIN bdi_tbl_1161 as bdt ON bdc.bdi_attrib_8000= bdt.bdi_attrib_8000 "
	          +" INNER join bdi_tbl_1071    as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 "
	          +" WHERE bdit.bdi_attrib_1100=?",params, 5053);
					for (Map<String, Object> res1 : getResult) {
	colId.add(String.valueOf(res1.get("bdi_attrib_6190")));
	if(((String) res1.get("bdi_attrib_912")).equalsIgnoreCase("date")) {
		if(res1.get("bdi_attrib_913") != null)
		{
			if(layout.equals("Fixed Length")) {
			transformLogic.add("to_date(from_unixtime(unix_timestamp(substring(singCol,"+((Integer.parseInt((String) res1.get("bdi_attrib_920") )) + 1) +","+res1.get("bdi_attrib_921")+"),'"+res1.get("bdi_attrib_913")+"'))) "+res1.get("bdi_attrib_911"));
			} else {
				transformLogic.add("to_date(from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911")+",'"+res1.get("bdi_attrib_913")+"')))");

			}
			
		}
		else
		{
			if(layout.equals("Fixed Length")) {
			transformLogic.add("to_date(from_unixtime(unix_timestamp(substring(singCol,"+((Integer.parseInt((String) res1.get("bdi_attrib_920") )) + 1) + ","+res1.get("bdi_attrib_921")+"),'yyyy-MM-dd'))) "+res1.get("bdi_attrib_911"));

			} else {
				transformLogic.add("to_date(from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911")+",'yyyy-MM-dd')))");

			}
		}
	}
	else if(((String) res1.get("bdi_attrib_912")).equalsIgnoreCase("datetime") || ((String) res1.get("bdi_attrib_912")).equalsIgnoreCase("timestamp"))
	{
		if(res1.get("bdi_attrib_913") != null)
		{
			if(layout.equals("Fixed Length")) {
			transformLogic.add("from_unixtime(unix_timestamp(substring(singCol,"+((Integer.parseInt((String) res1.get("bdi_attrib_920")))+ 1) + "," + res1.get("bdi_attrib_921")+"),'"+res1.get("bdi_attrib_913")+"')) "+res1.get("bdi_attrib_911"));
			} else {
				transformLogic.add("from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911")+",'"+res1.get("bdi_attrib_913")+"'))");

			}
		}
		else
		{
			if(layout.equals("Fixed Length")) {
			transformLogic.add("from_unixtime(unix_timestamp(substring(singCol,"+((Integer.parseInt((String) res1.get("bdi_attrib_920") ))+ 1) + ","+res1.get("bdi_attrib_921")+"),'yyyy-MM-dd HH:mm:ss')) "+res1.get("bdi_attrib_911"));

			} else {
				transformLogic.add("from_unixtime(unix_timestamp("+res1.get("bdi_attrib_911")+",'yyyy-MM-dd HH:mm:ss'))");

			}
		}
	}
	else
	{
		if(layout.equals("Fixed Length")) {
			transformLogic.add("substring(singCol,"+((Integer.parseInt((String) res1.get("bdi_attrib_920") )) + 1) + ","+res1.get("bdi_attrib_921")+") "+(String) res1.get("bdi_attrib_911"));

		} else {
		transformLogic.add((String) res1.get("bdi_attrib_911"));
		}
	}		
}
System.out.println(transformLogic);
if(colId.size()==1){
    transformLogicJoin = transformLogic.get(0);
    colIDJoin = colId.get(0);
  }else {
    colIDJoin = String.join(",", colId);
  transformLogicJoin = String.join(",", transformLogic);
  fileloger.info("add str to date:" + transformLogicJoin);
  }
} catch (Exception e) {
      e.printStackTrace();
        stackTrace = new StringWriter();
        e.printStackTrace(new PrintWriter(stackTrace));
        fileloger.error(e.getMessage() + "\n" + stackTrace.toString());

        jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
        .append(step_no).append(",Generate query,UMDH DB Access error,0,53550,1").toString());
      throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
    }


// Create table <table name>_raw
fileloger.info("here...:");
ArrayList<String> rawInput = new ArrayList<String>();
String rawInputJoin = null;
ArrayList<String> rawInputEnd = new ArrayList<String>();
String rawInputJoinEnd= null;
String precision = null;
try {
	fileloger.info("here. in try..:");
	LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
	params.put(1, bdidbTableId);
	
	List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
	         "", "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 from "
	          +" bdi_tbl_1043 as bdt"
	          +" INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100"
	          +" INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 "
	          +"  where bdi_attrib_919 IS NULL AND bdi_attrib_1100=?",params,5053);
					for (Map<String, Object> res1 : getResult) {
		rawInput.add(res1.get("bdi_attrib_911")+ " String"); 		
	}
	 if(rawInput.size()==1){
		    rawInputJoin = (rawInput.get(0));
		  }else {
		     rawInputJoin = String.join(",", rawInput);
		  }
	 System.out.println("rawinput = "+rawInput);
	 System.out.println("rawinput join = "+rawInputJoin);
	 
	 
		params = new LinkedHashMap<>();
		params.put(1, bdidbTableId);
		getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
		         "", "select bdi_attrib_911,bdi_attrib_913, bdi_attrib_912,bdi_attrib_921,bdi_attrib_922, bdi_attrib_916, " 
		          +" bdi_attrib_918,bdi_attrib_920, bdit.bdi_attrib_1775, bdit.bdi_attrib_3035,bdit.bdi_attrib_3036 "
		          +" from bdi_tbl_1145 as bdc "
		          +" INNER JOIN bdi_tbl_1161 as bdt ON bdc.bdi_attrib_8000= bdt.bdi_attrib_8000 "
		          +" INNER join bdi_tbl_1071    as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 "
		          +" WHERE bdit.bdi_attrib_1100=?",params, 5053);
		for (Map<String, Object> res1 : getResult) {
			rawInputEnd.add(res1.get("bdi_attrib_911")+ " String");
		}
				 rawInputEnd.add("edm_batch_no String");
				 rawInputEnd.add("odp_rec_key String");
				 rawInputEnd.add("odp_rec_ts String");// adding a String col
		   if(rawInputEnd.size()==1){
		  rawInputJoinEnd = (rawInputEnd.get(0));
		  }
		  else{
		  rawInputJoinEnd = String.join(",", rawInputEnd);
		  }
	 
	   
		   System.out.println("Raw input join end = "+rawInputJoinEnd);
	
} catch (Exception e) {
    e.printStackTrace();
      stackTrace = new StringWriter();
      e.printStackTrace(new PrintWriter(stackTrace));
      fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
      jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
      .append(step_no).append(",Generate query,UMDH DB Access error,0,53550,1").toString());
    throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
  } 
 // Building the Hive column definitions of the target table
	StringBuilder regx = new StringBuilder();
    long batchNo=0;
    int flg = 0;
	try {
		fileloger.info("here. in try2..:");
		LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
		
		params.put(1, bdidbTableId);
	List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
	         "", "select bdi_attrib_911,bdi_attrib_913, bdi_attrib_912,bdi_attrib_921,bdi_attrib_922, bdi_attrib_916, " 
	          +" bdi_attrib_918,bdi_attrib_920, bdit.bdi_attrib_1775, bdit.bdi_attrib_3035,bdit.bdi_attrib_3036 "
	          +" from bdi_tbl_1145 as bdc "
	          +" INNER JOIN bdi_tbl_1161 as bdt ON bdc.bdi_attrib_8000= bdt.bdi_attrib_8000 "
	          +" INNER join bdi_tbl_1071    as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 "
	          +" WHERE bdit.bdi_attrib_1100=?",params, 5053);
		String type   = null;
				for (Map<String, Object> res1 : getResult) {
					fileloger.info("here. inside for..:");
					rawInputEnd.add(res1.get("bdi_attrib_911") + " String");		
					precision =null;
					
					type = (String) res1.get("bdi_attrib_912");
					System.out.println("type "+type);
				if (regx.length() == 0) {
					regx.append(".{" + res1.get("bdi_attrib_920") != null ? res1.get("bdi_attrib_920") : "0" + "}");
							}
							regx.append("(.{" + res1.get("bdi_attrib_921") + "})");
				// Mapping source data types to Hive data types
				if(type.toLowerCase().equals("int") || type.toLowerCase().equals("numeric") || type.toLowerCase().equals("tinyint") || type.toLowerCase().equalsIgnoreCase("integer")){
					type="int";
					fileloger.info("here. new type..:"+type);
				}
				else 	if(type.toLowerCase().equals("text") || type.toLowerCase().equalsIgnoreCase("TINYTEXT")  
						 || type.toLowerCase().equalsIgnoreCase("LONGTEXT") || type.toLowerCase().equalsIgnoreCase("MEDIUMTEXT")){
					type="String";
					fileloger.info("here. new type for text..:"+type);
				}
				else if(type.toLowerCase().equals("mediumint") || type.toLowerCase().equals("year")){
					type="BigInt"; 
				}
				else if(type.toLowerCase().equals("varchar") || type.toLowerCase().equals("nchar")||type.toLowerCase().equals("nvarchar2")|| type.toLowerCase().equals("nvarchar")|| type.toLowerCase().equals("varchar2")){
					type="String";
				}
				else if(type.toLowerCase().equals("datetime")){
					type="timestamp";
				} 
				else if(type.toLowerCase().equals("number")){
					 type = "decimal";
				}
				else if(type.toLowerCase().matches("[a-z]*blob[a-z]*") ||type.toLowerCase().matches("[a-z]*clob[a-z]*")){
					 type = "String";
				}			
				else if(type.toLowerCase().equals("bit"))
				{
					type = "tinyint";
					
				}
				else if(type.toLowerCase().equals("time"))
				{
					type = "String";
				}
				else if(type.toLowerCase().contains("timestamp")) {
					type = "timestamp";	
				}
				else if(type.toLowerCase().equals("binary_float")) {
					type = "float";	
				}
				else if(type.toLowerCase().equals("binary_double")) {
					type = "double";	
				}	

				int pre = res1.get("bdi_attrib_921") != null ? ((int) res1.get("bdi_attrib_921")) : (0);
				 if ((pre != 0) &&
					      ((type.equalsIgnoreCase("varchar")) || (type.equalsIgnoreCase("char")))) {
					     precision = Integer.toString(pre);
					    }
					    else if ((type.equalsIgnoreCase("decimal"))) {
					     precision = res1.get("bdi_attrib_921") + ","
					       + res1.get("bdi_attrib_922");
					    }
				 
				 System.out.println("precision = "+precision);
				 if (precision != null) {
					  append.add((String) res1.get("bdi_attrib_911") + " "
					        + type + "(" + precision + ")");
					   }else {
				append.add((String) res1.get("bdi_attrib_911") + " "
				        + type);}
			
				batchNo = Long.parseLong(res1.get("bdi_attrib_1775").toString())+1;
				System.out.println("batchno = "+batchNo);
				}		
				
				for (String str : append) {
			        if (str.trim().contains("odp_rec_ts")){
			            flg = 1;
			        }
			      }
			    System.out.println(flg);
			    if (flg != 1) {
			      append.add("edm_batch_no bigint");
			      append.add("odp_rec_key bigint ");
			      append.add("odp_rec_ts timestamp");
			    }
				
				System.out.println("AppendList = "+ append);
				if(append.size()==1){
				     firstColumnJoined = (append.get(0));
				  }else {
					     firstColumnJoined = String.join(",", append);
					  }
				
					regx.append(".*");
				
	} catch (Exception e) {
	    e.printStackTrace();
	      stackTrace = new StringWriter();
	      e.printStackTrace(new PrintWriter(stackTrace));
	      fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
	      jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
	      .append(step_no).append(",Generate query,UMDH DB Access error,0,53550,1").toString());
	    throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
	  }
	
	
	String drop=null;
	String hivePath="";
	String destS3Bucket="";
	System.out.println("file path = " + filePath);
	System.out.println(filePath.toLowerCase().contains("s3://"));
	if (filePath.toLowerCase().contains("s3://")) {
		filePath = Paths.get("").toAbsolutePath().toString() + "/" + filePath.replace(":/", "");
		hivePath= filePath + "/"+fileName;
		List<Map<String, Object>> rs1 = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,"Check source file if exists","select b.bdi_attrib_215 from bdi_tbl_18 b left outer join bdi_tbl_19 a on a.bdi_attrib_170 = b.bdi_attrib_170 where a.bdi_attrib_173 = 2;", null, 5053);
		destS3Bucket = rs1.get(0).get("bdi_attrib_215")!=null?rs1.get(0).get("bdi_attrib_215").toString():null;
		destS3Bucket=destS3Bucket.replace("s3://","");
	} else {
		System.out.println("hadooppathv= " + hadoopPath);
		hivePath= ("/home/onedatauser/"+fileName);
		
	}
	System.out.println("hive path = "+hivePath);
	System.out.println("operator type = "+operatorType);
	String updateBatchNo="";
	 if (flg != 1) {
	     updateBatchNo = "|@||~|update " + tableName + " set edm_batch_no=" +
	       batchNo + ",odp_rec_ts = current_timestamp " +
	       " where edm_batch_no is null"+"|@||#|"+ "select count(*)  from "+ tableName  +" where edm_batch_no="+batchNo+"|@||*|select count(*)  from "+tableName +""; 
	    }else {
	      updateBatchNo = "|@||~|update " + tableName + " set edm_batch_no=" +
	       batchNo + ",odp_rec_ts = current_timestamp " +
	       " |@||#|"+ "select count(*)  from "+ tableName  +" where edm_batch_no="+batchNo+"|@||*|select count(*)  from "+tableName +"";
	    }
	if(operatorType==1 ) {
	//  if table is created then update table else create table
		fileloger.info("Inside if operator type =1");
		fileloger.info("operatorType::"+operatorType);
		
		String sDbName = Service.findQuerySName(bdidbTableId, task_id, 0, 6);
	String versionNo = "CREATE TABLE " + dbName + "."+tableName.trim()+"_"+task_id+"_" + System.currentTimeMillis()+" AS SELECT * FROM "+dbName + "."+tableName.trim();

		
		String tableTemp ="";
		if(layout.equals("Fixed Length")) {
			tableTemp = "CREATE TEMPORARY TABLE IF NOT EXISTS " + sDbName + "."+tableName.trim()+"_raw (singCol String)";

		} else {		
   	     tableTemp = "CREATE TEMPORARY TABLE IF NOT EXISTS " + sDbName + "."+tableName.trim()+"_raw ("+rawInputJoinEnd+ ")";
		}
   		 fileloger.info("tableTemp "+tableTemp);
		if(layout.equals("Fixed Length")) {
			System.out.println("tableTemp query is "+tableTemp);
		}else {
	     if (enclosed_by == null || enclosed_by.isEmpty()) {
	      tableTemp = tableTemp + " ROW FORMAT DELIMITED " + " FIELDS TERMINATED BY '" + file_delimiter +
	       "' " + " LINES TERMINATED BY '\\n'";
	     }
	     else {
	      tableTemp = tableTemp + " ROW FORMAT SERDE 'org.apache.hadoop.hive.serde2.OpenCSVSerde' WITH SERDEPROPERTIES (\"separatorChar\" = \"" + file_delimiter +"\" ,  \"quoteChar\" = \"\\" + enclosed_by + "\")";
	     }
		}
	     if (header == 1) {
	      tableTemp = tableTemp + " tblproperties (\"skip.header.line.count\"=\"1\")";
	     }

		 
		System.out.println("@@@ 521 = "+hivePath);
		fileloger.info("tableTemp final: "+tableTemp);
		fileloger.info("521 HivePath"+hivePath);
     tableTemp = tableTemp+ "|@||~|LOAD DATA INPATH '"+hivePath+ "' OVERWRITE INTO TABLE "+ sDbName  + "."+tableName.trim()+"_raw";

		fileloger.info("Load dataInpath tblTemp "+tableTemp); 
		
		 drop = "DROP TABLE "+ sDbName + "."+tableName.trim()+"_raw |@||~|"; //in hive we need to drop it anyway
		 if(dl_ddl_sql!=null&& ( data_refresh_type ==1 && history_build_flg ==0 ? false : true) ) {
			  
		 if( (data_refresh_type == 2) ||   ( data_refresh_type == 1 && history_build_flg ==1)  ) {
			    
		 String colNameString = null;
           // checking wheather SOurce Change has or has not happened
    switch(source_change_status) {
    
       case 0 :		// No change in source column
    	   String sqlquery_txt_insert = "|~|insert into table "+dbName + "."+tableName.trim()+" select "+transformLogicJoin +","+batchNo +",1,current_timestamp() from "+sDbName + "."+tableName.trim()+"_raw "+ 
    	     "|@||#|" + "select count(*)  from "+dbName + "."+tableName.trim()+" where edm_batch_no="+batchNo+"";
         sending_result[0] = "";
         sending_result[1] = versionNo + "|@|"+ drop+tableTemp+"|@|" + sqlquery_txt_insert;  
         sending_result[2] = null;    	 
    	   break;
     case 1:// source change = 1 A new column appears in source data
    	 ArrayList<String> colAddAlter = new ArrayList<String>();
    	    String colAddAlterJoin=null;
    	    	   try {
    	    	    	LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
    	   			params.put(1, bdidbTableId);
    	    		List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
    	   			         "", "SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922"
    	   			          +" FROM  bdi_tbl_1071 AS bdit"
    	   			          +" INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100"
    	   			          +" INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000"
    	   			          +" where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N'"
    	   			          +" ORDER BY btc.bdi_attrib_920", params,5053 );
    	   		
    	   			for (Map<String, Object> res1 : getResult) {
    	   			
    	    	       if(((String) res1.get("bdi_attrib_912")).contains("varchar"))
    	    	       {
    	    	         colAddAlter.add(
    	    	          res1.get("bdi_attrib_911")+" "+                                                                               
    	    	       res1.get("bdi_attrib_912") +" ("+res1.get("bdi_attrib_921")+")");                                                 
    	    	       }                                                                                                                                      
    	    	       else if(((String) res1.get("bdi_attrib_912")).contains("decimal"))                                                                          
    	    	       {                                                                                                                                           
    	    	      	colAddAlter.add(res1.get("bdi_attrib_911")+" "+
    	    	       res1.get("bdi_attrib_912") +" ("+res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922")+")");                   
    	    	       }                                            
    	    	       else{                                        
    	    	      	colAddAlter.add(res1.get("bdi_attrib_911")+" "+
    	    	       res1.get("bdi_attrib_912"));                 
    	    	       }

					}	 if(append.size()==1){
   	 colAddAlterJoin = (colAddAlter.get(0));
   } else {
	   colAddAlterJoin = String.join(",", colAddAlter);
	  }
					 AlterTable =("Alter table " + dbName + "." + tableName + " ADD COLUMNS (" + colAddAlterJoin + ");"); 
    	    	    }catch(Exception e) {
    	    	    	e.printStackTrace();
    	    			stackTrace = new StringWriter();
    	    			e.printStackTrace(new PrintWriter(stackTrace));
    	    			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
    	    			jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
    	    					.append(step_no).append(",Generate query,UMDH DB Access error,0,53551,1").toString());
    	    			throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
    	    	    	
    	    	     }
    	   	// insert into table select from raw table
       try {
	    	    	LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
	    			params.put(1, bdidbTableId);
	    		List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
	   			         "", "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775, "
	   			          +" bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from "
	   			          +" bdi_tbl_1043 as bdt"
	   			          +" INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100"
	   			          +" INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 "
	   			          +" where bdi_attrib_1100=?", params,5053);
	   								for (Map<String, Object> res1 : getResult) {	  	
					                                     String transLogic = (String) res1.get("bdi_attrib_1790");
					                                     if(transLogic != null) {
					                                    	 transLogicInsertList.add((String) res1.get("bdi_attrib_1790"));
					                                     } else {
					                                    	 transLogicInsertList.add((String) res1.get("bdi_attrib_911"));
					                                     }
			                                         }
					   if(newColumn.size()==1){
				        	 transLogicInsert = (transLogicInsertList.get(0));
				        } else {
				        	 transLogicInsert = String.join(",", transLogicInsertList);
				 	}
					   
   	    	AlterInsert = "|~|" + "INSERT INTO TABLE "+dbName+"."+tableName.trim()+" select "+transLogicInsert+","+batchNo +",1,current_timestamp() from "+sDbName + "."+tableName.trim()+"_raw" +
   	    	       "|@||#|" + "select count(*)  from "+dbName + "."+tableName.trim()+" where edm_batch_no="+batchNo+"";
   	    }catch(Exception e) {
   	    	 e.printStackTrace();
   			stackTrace = new StringWriter();
   			e.printStackTrace(new PrintWriter(stackTrace));
   			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
   			jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
   					.append(step_no).append(",Generate query,UMDH DB Update error,0,53551,1").toString());
   			throw new Exception("Generate query (Insert Query Ready to Ingest): UMDH DB Update error.");
   	    }
   	    try {
	    	 sending_result[0] = null;
	         sending_result[1] = AlterInsert;
	         sending_result[2] = versionNo + "|@|"+drop+tableTemp + "|@|" + AlterTable;
	    	}catch(Exception e) {
	    		e.printStackTrace();
    			stackTrace = new StringWriter();
    			e.printStackTrace(new PrintWriter(stackTrace));
    			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
    			jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
    					.append(step_no).append(",Generate query,UMDH DB Update error,0,53551,1").toString());
    			throw new Exception("Generate query (Alter and insert Query Update): UMDH DB Update error.");
	    		
	    	}
    	break;
     case 2: 
    	// A new column appears in source data
    		 AlterTable = null;
    		 if(new_col_flg ==1) {
    			ArrayList<String> colAddAlterc2 = new ArrayList<String>();
    			String colAddAlterJoinc2 = null;
    		    try {
               LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
      			params.put(1, bdidbTableId);
       		List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
      			         "", "SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922"
      			          +" FROM  bdi_tbl_1071 AS bdit"
      			          +" INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100"
      			          +" INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000"
      			          +" where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N'"
      			          +" ORDER BY btc.bdi_attrib_920", params,5053 );
      		
      			for (Map<String, Object> res1 : getResult) {
                                        
       	    	       if(((String) res1.get("bdi_attrib_912")).contains("varchar"))
       	    	       {
       	    	         colAddAlterc2.add(
       	    	          res1.get("bdi_attrib_911")+" "+                                                                               
       	    	       res1.get("bdi_attrib_912") +" ("+res1.get("bdi_attrib_921")+")");                                                 
       	    	       }                                                                                                                                      
       	    	       else if(((String) res1.get("bdi_attrib_912")).contains("decimal"))                                                                          
       	    	       {                                                                                                                                           
       	    	      	colAddAlterc2.add(res1.get("bdi_attrib_911")+" "+
       	    	       res1.get("bdi_attrib_912") +" ("+res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922")+")");                   
       	    	       }                                            
       	    	       else{                                        
       	    	      	colAddAlterc2.add(res1.get("bdi_attrib_911")+" "+
       	    	       res1.get("bdi_attrib_912"));                 
       	    	       }

   					}
       			if(append.size()==1){ 
       	   	 colAddAlterJoinc2 = (colAddAlterc2.get(0));
       	    } else {
       	 	   colAddAlterJoinc2 = String.join(",", colAddAlterc2);
       	 		  }
    			AlterTable =("Alter table " + dbName + "." + tableName.trim() + " ADD COLUMNS ("+colAddAlterJoinc2+");");
    	      }  catch (Exception e) {
					e.printStackTrace();
					stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
					jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
							.append(step_no).append(",Generate query,UMDH DB Access error,0,53551,1").toString());
					throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");

				}
    		}
    		    ArrayList<String> coldel = new ArrayList<String>();
    		    try { 
    		       LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
    		       params.put(1, bdidbTableId);
    		       List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
					         "", "SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit"
					          +" INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871"
					          +" INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871"
					          +" where bdit.bdi_attrib_871=? AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920", params,5053 );
    		      
	    			for (Map<String, Object> res1 : result) {
    	    	colDelete.add((String) res1.get("bdi_attrib_911"));
					}
	    			params = new LinkedHashMap<>();
		   			params.put(1, bdidbTableId);
		    		List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
		   			         "", "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775, "
		   			          +" bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from "
		   			          +" bdi_tbl_1043 as bdt"
		   			          +" INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100"
		   			          +" INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 "
		   			          +" where bdi_attrib_1100=?", params,5053);
		   								for (Map<String, Object> res1 : getResult) {	  	
						           if(colDelete.contains(res1.get("bdi_attrib_911"))) {
                                   coldel.add("cast(null as string)");
						           }
                                else {
						        	   
						        	      
			                     if(res1.get("bdi_attrib_1790")!=null) {
			                       
			                     coldel.add( (String) res1.get("bdi_attrib_1790"));
			                       
			                     } else {
			                    	 coldel.add((String) res1.get("bdi_attrib_911")); 
			                     }
							}}
						   if(coldel.size()==1){ 
						     transLogicInsert = (coldel.get(0));
						   } else {
						      transLogicInsert = String.join(",", coldel);
						  }
   	    		
    		String deleteInsert = " |~|" + "INSERT INTO "+dbName+"."+tableName.trim()+" select "+transLogicInsert+","+batchNo +",1,current_timestamp() from "+sDbName + "."+tableName.trim()+"_raw" +
	    	       "|@||#|" + "select count(*)  from "+dbName + "."+tableName.trim()+" where edm_batch_no="+batchNo+"";
	     
    		if( AlterTable != null) {
    		 sending_result[0] = null;
             sending_result[1] = deleteInsert ;
             sending_result[2] =  versionNo + "|@|"+ drop+tableTemp + "|@|" + AlterTable;
		    		} 
    		else {
    	    	params = new LinkedHashMap<>();
    	    	params.put(1, versionNo + "|@|"+deleteInsert);
    			params.put(2, bdidbTableId);
    	    	 JsonToMapConveter.execUpdateSQL(jdbcLogger, fileloger, task_id, attemptNo, step,
    	                 "", "UPDATE bdi_tbl_71 as bdit SET bdi_attrib_1751=?"
    	                  +" WHERE bdi_attrib_1752 = '2' AND bdit.bdi_attrib_1100=?", params,5053);
    	    	 
    	     }} catch (Exception e) {
				e.printStackTrace();
				stackTrace = new StringWriter();
				e.printStackTrace(new PrintWriter(stackTrace));
				fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
				jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
						.append(step_no).append(",Generate query,UMDH DB Update error,0,53551,1").toString());
				throw new Exception("Generate query (Column Deleted): UMDH DB Update error.");

			}
    		 break;
    case 3://column datatype updated - 1
    case 4:
    	 ArrayList<String> colAddAlterc3 = new ArrayList<String>();
    	 String colAddAlterJoinc3 = null;
    	 String AlterTablec3 = null;
    	 String deleteInsertc3 = null;
    	 String query = null;
    	 ResultSet rs =null;
    	 if(new_col_flg ==1) {
    		      try { 
    	    	 LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
    			params.put(1, bdidbTableId);
     		List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
    			         "", "SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922"
    			          +" FROM  bdi_tbl_1071 AS bdit"
    			          +" INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100"
    			          +" INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000"
    			          +" where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N'"
    			          +" ORDER BY btc.bdi_attrib_920", params,5053 );
    		
    			for (Map<String, Object> res1 : getResult) {
                                      
     	    	       if(((String) res1.get("bdi_attrib_912")).contains("varchar"))
     	    	       {
     	    	         colAddAlterc3.add(
     	    	          res1.get("bdi_attrib_911")+" "+                                                                               
     	    	       res1.get("bdi_attrib_912") +" ("+res1.get("bdi_attrib_921")+")");                                                 
     	    	       }                                                                                                                                      
     	    	       else if(((String) res1.get("bdi_attrib_912")).contains("decimal"))                                                                          
     	    	       {                                                                                                                                           
     	    	      	colAddAlterc3.add(res1.get("bdi_attrib_911")+" "+
     	    	       res1.get("bdi_attrib_912") +" ("+res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922")+")");                   
     	    	       }                                            
     	    	       else{                                        
     	    	      	colAddAlterc3.add(res1.get("bdi_attrib_911")+" "+
     	    	       res1.get("bdi_attrib_912"));                 
     	    	       }

					}
    			if(append.size()==1){ 
        	   	 colAddAlterJoinc3 = (colAddAlterc3.get(0));
        	    } else {
        	 	   colAddAlterJoinc3 = String.join(",", colAddAlterc3);
        	 		  }
    			AlterTablec3 =("Alter table " + dbName + "." + tableName+ " ADD COLUMNS ("+colAddAlterJoinc3+");");
    			query = AlterTablec3 + "|@|";
    			            }catch (Exception e) {
    					e.printStackTrace();
    					stackTrace = new StringWriter();
    					e.printStackTrace(new PrintWriter(stackTrace));
    					fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
    					jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
							.append(step_no).append(",Generate query,UMDH DB Access error,0,53551,1").toString());
					throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");

				}
    		} 
    	    try {
    		if(del_col_flg == 1) {
    			colDelete.clear();
    		   LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
    		   params.put(1, bdidbTableId);
    		   List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
					         "", "SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit"
					          +" INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871"
					          +" INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871"
					          +" where bdit.bdi_attrib_871=? AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920", params,5053 );
					for (Map<String, Object> res1 : result) {
    	    	        colDelete.add((String) res1.get("bdi_attrib_911"));
     					}
    	   	 ArrayList<String> coldelc3 = new ArrayList<String>();
     	    	params = new LinkedHashMap<>();
    	   			params.put(1, bdidbTableId);
    	    		List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
    	   			         "", "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775, "
    	   			          +" bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from "
    	   			          +" bdi_tbl_1043 as bdt"
    	   			          +" INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100"
    	   			          +" INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 "
    	   			          +" where bdi_attrib_1100=?", params,5053);
    	   								for (Map<String, Object> res1 : getResult) {
    	   			        if(colDelete.contains(res1.get("bdi_attrib_911"))) {
    	   			        coldelc3.add("cast(null as string)");
    	   			        }
    	    	                else {
    						        	   
    						        	      
    			                if(res1.get("bdi_attrib_1790")!=null) {
    			                     
    			                  coldelc3.add( (String) res1.get("bdi_attrib_1790"));
    			                    
    			                  } else {
    			                 	coldelc3.add((String) res1.get("bdi_attrib_911")); 
    			                      }
    						     }}
    						if(coldelc3.size()==1){ 
    						      transLogicInsert = (coldelc3.get(0));
    					        	 } else {
    						      transLogicInsert = String.join(",", coldelc3);
    						  }
    	    		deleteInsertc3 = " |~|" + "INSERT INTO "+dbName+"."+tableName.trim()+" select "+transLogicInsert+","+batchNo +",1,current_timestamp() from "+sDbName + "."+tableName.trim()+"_raw" +
    		                 "|@||#|" + "select count(*)  from "+dbName + "."+tableName.trim()+" where edm_batch_no="+batchNo+"";    	      
    	      }} catch (Exception e) {
    				e.printStackTrace();
    				stackTrace = new StringWriter();
    				e.printStackTrace(new PrintWriter(stackTrace));
    				fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
    				jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
    						.append(step_no).append(",Generate query,UMDH DB Access error,0,53551,1").toString());
    				throw new Exception("Generate query (Column Deleted): UMDH DB Access error.");
    	
    	          }
    	     
    	    
    	   HashMap<String,String> map1=new HashMap<>();
    	   HashMap<String,String> dt_type=new HashMap<>();
    	   	    		try {
    	    	      	LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
    	   				params.put(1, bdidbTableId); 
              List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
    	   				         "Getting Connection", "SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922, btc.bdi_attrib_916, btc.bdi_attrib_918 FROM bdi_tbl_71 AS bdit"
    	                  			   +" INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871"
    	                  			   +" INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871"
    	                  			   +" where bdit.bdidb_bdi_attrib_871=? AND btc.bdi_attrib_919='CH'"
    	                  			   +" ORDER BY btc.bdi_attrib_920;", params,5053 );
    	   			for (Map<String, Object> res1 : getResult) {
   		
    	    	       if(((String) res1.get("bdi_attrib_912")).contains("varchar"))
    	    	       {
    	    	    	   map1.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_912"));
    	    	    	   dt_type.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_921"));
    	    	       }
    	    	       else if(((String) res1.get("bdi_attrib_912")).contains("decimal"))
    	    	       {
    	    	    	   map1.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_912"));
    	    	    	   dt_type.put((String) res1.get("bdi_attrib_911"), res1.get("bdi_attrib_921") + "," + res1.get("bdi_attrib_922"));
    	    	       }
    	    	       else{
    	    	    	   map1.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_912"));
    	    	       }
    	   			}
    	    		} catch (Exception e) {
    					e.printStackTrace();
    					stackTrace = new StringWriter();
    					e.printStackTrace(new PrintWriter(stackTrace));
    					fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
    					jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
    							.append(step_no).append(",Generate query,UMDH DB Access error,0,53551,1").toString());
    				throw new Exception("Generate query: UMDH DB Access error.");
    				} 
    	   			if(map1.isEmpty())
    	    		{
    	    			
    	    			jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
    	    					.append(step_no).append(",Generate query,No column datatype to Update,0,53551,1").toString());
    	    			throw new NullValueFound("Generate query: String val is null");			
    	    		}
    	   		String getColumnName="SELECT  btc.bdi_attrib_910,bdi_attrib_912,btc.bdi_attrib_911,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM bdi_tbl_71 AS bdit"
    	   				+" INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871"
    	   				+" INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871"
    	   				+" where bdit.bdidb_bdi_attrib_871=? AND  bdi_attrib_910 in ("+colIDJoin+") ORDER BY btc.bdi_attrib_920";
    	   			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
    	   			params.put(1, bdidbTableId);
    	 List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
    	   		         "", getColumnName, params,5053 );
    	  ArrayList<String> colName = new ArrayList<String>();
    	   		
    	  for (Map<String, Object> res1 : getResult) {
    	          	   		
    	    if(map1.get(res1.get("bdi_attrib_911"))!=null){
    	 		   if(map1.get(res1.get("bdi_attrib_911"))==res1.get("bdi_attrib_911") && dt_type.get(res1.get("bdi_attrib_911")).equals(rs.getString(4)))
    	    	   {
    	    	      continue;
    	    	   }
    	    	   if(map1.get(res1.get("bdi_attrib_911")).contains("varchar")) {
    	           colName.add(res1.get("bdi_attrib_911") +" "+ res1.get("bdi_attrib_911")
    	    	          + " " + map1.get(res1.get("bdi_attrib_911"))+"("+dt_type.get(res1.get("bdi_attrib_911"))+")");
    	   		}
    	    	   else if(map1.get(res1.get("bdi_attrib_911")).contains("decimal")) {
    	   				colName.add(res1.get("bdi_attrib_911") +" "+ res1.get("bdi_attrib_911")
    	    	          + " " + map1.get(res1.get("bdi_attrib_911"))+"("+dt_type.get(res1.get("bdi_attrib_911"))+")");
    	   			}
    	    	   else {
    	    		   colName.add(res1.get("bdi_attrib_911") +" "+ res1.get("bdi_attrib_911")
    	    	 	          + " " + map1.get(res1.get("bdi_attrib_911")));
    	    	   }
    	   		}}
    	   	 if(colName.size()==1){
    	     colNameString = (colName.get(0));
    	   } else {
    	 	   colNameString = String.join(";|@||~|ALTER TABLE "+dbName+"."+tableName.trim()+" CHANGE ", colName);
    	 		  }   	   		
        try {
    	      String dataTypeUpdate = "ALTER TABLE "+dbName+"."+tableName.trim()+ " CHANGE "+colNameString+";";
    		 	     if(query==null)
    		 	      {
    		 	    	 query=dataTypeUpdate;
    		 	      }else {
    		 	    	 query= query+ dataTypeUpdate;
    		 	      }
    		 	 
    		 	 sending_result[0] = null ;
    		 	sending_result[1] = deleteInsertc3;
    			    sending_result[2] = versionNo + "|@|"+drop+tableTemp + "|@||~|" + query ;
    			  
    			   }catch (Exception e) {
					e.printStackTrace();
					stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
					jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
							.append(step_no).append(",Generate query,UMDH DB Access error,0,53551,1").toString());
				throw new Exception("Generate query (Column Datatyped Updated): UMDH DB Access error.");

			} break;
        
}}}
else {
 	if (data_refresh_type ==1 && history_build_flg == 0) {
 		 drop = drop + "DROP TABLE " + dbName + "."+tableName.trim()+"|@||~|";
 	}

	     if (filePath.toLowerCase().contains("s3://")) {
	    	
			String dl_ddl_sql_updateQuery = "CREATE EXTERNAL TABLE  " + dbName + "." + tableName.trim() + " ("
					+ firstColumnJoined + ") ROW FORMAT DELIMITED " + " FIELDS TERMINATED BY '" + file_delimiter
					+ "'  STORED AS " + ConstantParams.getFileFormat(tableFormat) + " LOCATION \"s3a://" + destS3Bucket + "edm_warehouse/" + bdidbTableId + "\";";			
			sl_sqlquery_txt_insert = "|~|insert overwrite table " + dbName + "." + tableName.trim() + " select "
					+ transformLogicJoin + "," + batchNo + ",1,current_timestamp() from " + sDbName + "."
					+ tableName.trim() + "_raw |@||#|" + "select count(*)  from " + dbName + "." + tableName.trim()
					+ " where edm_batch_no=" + batchNo + "";
				
			
			try {
			
				sending_result[0] = versionNo + "|@|"+ drop+tableTemp + "|@|" + dl_ddl_sql_updateQuery;
				sending_result[1] = sl_sqlquery_txt_insert;	   
			    sending_result[2] = null;
				} catch (Exception e) {
		        	e.printStackTrace();
		  			stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
					jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",").append(step_no)
							.append(",Generate query,UMDH DB Update error,0,53551,1").toString());
					throw new Exception("Generate query (Task and Status Update): UMDH DB Update error.");
		        }		
	     } else {
	     System.out.println("XML-Create first time table");
 		String dl_ddl_sql_updateQuery = "CREATE EXTERNAL TABLE  " + dbName + "."+tableName.trim()+" ("+firstColumnJoined+ ") ROW FORMAT DELIMITED " + 
 				" FIELDS TERMINATED BY '" + file_delimiter+ "' " + " STORED AS " + ConstantParams.getFileFormat(tableFormat) + " LOCATION " + "\"" + hadoopPathOut + bdidbTableId + "\""+ ";";
 		sl_sqlquery_txt_insert = "|~|insert overwrite table " + dbName + "."+tableName.trim()+" select "+ transformLogicJoin +","+batchNo +",1,current_timestamp() from "+
 				 sDbName + "."+tableName.trim()+"_raw "+ "|@||#|" + "select count(*)  from "+dbName + "."+tableName.trim()+" where edm_batch_no="+batchNo+"";
 		try {
 			 
 			     sending_result[0] = versionNo + "|@|" + drop+tableTemp + "|@|"+ dl_ddl_sql_updateQuery; 
 			     sending_result[1] = sl_sqlquery_txt_insert; 
 			     sending_result[2] = null;
			} catch (Exception e) {
	        	e.printStackTrace();
	  			stackTrace = new StringWriter();
				e.printStackTrace(new PrintWriter(stackTrace));
				fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
				jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",").append(step_no)
						.append(",Generate query,UMDH DB Update error,0,53551,1").toString());
				throw new Exception("Generate query (Task and Status Update): UMDH DB Update error.");
	        }
		}
	}

	jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",").append(step)
			.append(",Generate query,,1,0,0").toString());

}		   else{
				String versionNo = "CREATE TABLE " + dbName + "."+tableName.trim()+"_"+task_id+"_" + System.currentTimeMillis()+" AS SELECT * FROM "+dbName + "."+tableName.trim()+ "|@||~|"; 
				String tableTemp ="";
				System.out.println("LAYOUT ="+layout);
				if(layout.equals("Fixed Length")) {
					tableTemp = "CREATE TABLE IF NOT EXISTS " + dbName + "."+tableName.trim()+"_raw (singCol String)";

				}else {
		   tableTemp = "CREATE TABLE IF NOT EXISTS " + dbName + "."+tableName.trim()+"_raw ("+rawInputJoinEnd+ ")";
				}
		        	 fileloger.info("tableTemp "+tableTemp);
				if(layout.equals("Fixed Length")) {
					System.out.println("tableTemp quer is "+ tableTemp);
				} else {
			     if (enclosed_by == null || enclosed_by.isEmpty()) {
			      tableTemp = tableTemp + " ROW FORMAT DELIMITED " + " FIELDS TERMINATED BY '" + file_delimiter +
			       "' " + " LINES TERMINATED BY '\\n'";
			     }
			     else {
	      		 tableTemp = tableTemp + " ROW FORMAT SERDE 'org.apache.hadoop.hive.serde2.OpenCSVSerde' WITH SERDEPROPERTIES (\"separatorChar\" = \"" + file_delimiter +
			       "\" , \"quoteChar\" = \"\\" + enclosed_by + "\")";
			     }
				}
		     if (header == 1) {
		      tableTemp = tableTemp + " tblproperties (\"skip.header.line.count\"=\"1\")";
		     }

				  	fileloger.info("tableTemp final: "+tableTemp);
			fileloger.info("HivePath"+hivePath);
				  	tableTemp = tableTemp+ "|@||~|LOAD DATA INPATH '"+hivePath+ "' OVERWRITE INTO TABLE "+ dbName  + "."+tableName.trim()+"_raw";
		         	fileloger.info("Load dataInpath tblTemp "+tableTemp); 
		         	String drop1= "|@||~|DROP TABLE "+ dbName + "."+tableName.trim()+"_raw";
					drop = "DROP TABLE "+ dbName + "."+tableName.trim()+"_raw |@||~|";
	System.out.println("dl_ddl_sql = "+dl_ddl_sql);
	if(dl_ddl_sql!=null&& ( data_refresh_type ==1 && history_build_flg ==0 ? false : true) ) {
			  
		 if( (data_refresh_type == 2) ||   ( data_refresh_type == 1 && history_build_flg ==1) ) {
			 System.out.println(data_refresh_type);
			 System.out.println("data_refresh_type=2");
			 System.out.println(source_change_status);
 		   // checking wheather SOurce Change has or has not happened
	String colNameString = null;
    switch(source_change_status) {
    
       case 0 :		// No change in source column
    	   String fetch_max_ork = "select bdi_attrib_875 from onedata.bdi_tbl_1043 where bdi_attrib_8000=" + bdidbTableId;				
			

			List<Map<String, Object>> getResult1 = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
					attemptNo, step, "", fetch_max_ork, null, 5053);
			
			int max_ork = -1;
			max_ork = (getResult1.get(0).get("bdi_attrib_875")!=null?(int)(getResult1.get(0).get("bdi_attrib_875")):0);
    	   String sqlquery_txt_insert = "|~|insert into table "+ dbName + "." + tableName.trim() + " select " + transformLogicJoin + ","
					+ batchNo + " "  + ", " + " row_number() over () " + ""+"+"+max_ork+" , current_timestamp() from " + dbName + "."
					+ tableName.trim() + "_raw " + "|@||#|" + "select count(*)  from " + dbName + "." + tableName.trim()
					+ " where edm_batch_no=" + batchNo + "|@||*|" + 
					"select count(*)  from " + dbName + "." + tableName.trim() + "";
    	   System.out.println("sqlquery_txt_insert"+sqlquery_txt_insert);
         sending_result[0] = "";
         sending_result[1] = versionNo  + drop + tableTemp + "|@||~|" + sqlquery_txt_insert;  
         sending_result[2] = null;    	 
    	   break;
     case 1:// source change = 1
    	 
    	 ArrayList<String> colAddAlter = new ArrayList<String>();
    	    String colAddAlterJoin=null;
    	    	   try {
    	    	    	LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
    	   			params.put(1, bdidbTableId);
    	    		List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
    	   			         "", "SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922"
    	   			          +" FROM  bdi_tbl_1071 AS bdit"
    	   			          +" INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100"
    	   			          +" INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000"
    	   			          +" where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N'"
    	   			          +" ORDER BY btc.bdi_attrib_920", params,5053 );
    	   		
    	   			for (Map<String, Object> res1 : getResult) {
    	   			
    	    	       if(((String) res1.get("bdi_attrib_912")).contains("varchar"))
    	    	       {
    	    	         colAddAlter.add(
    	    	          res1.get("bdi_attrib_911")+" "+                                                                               
    	    	       res1.get("bdi_attrib_912") +" ("+res1.get("bdi_attrib_921")+")");                                                 
    	    	       }                                                                                                                                      
    	    	       else if(((String) res1.get("bdi_attrib_912")).contains("decimal"))                                                                          
    	    	       {                                                                                                                                           
    	    	      	colAddAlter.add(res1.get("bdi_attrib_911")+" "+
    	    	       res1.get("bdi_attrib_912") +" ("+res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922")+")");                   
    	    	       }                                            
    	    	       else{                                        
    	    	      	colAddAlter.add(res1.get("bdi_attrib_911")+" "+
    	    	       res1.get("bdi_attrib_912"));                 
    	    	       }

					}	 if(append.size()==1){
   	 colAddAlterJoin = (colAddAlter.get(0));
   } else {
	   colAddAlterJoin = String.join(",", colAddAlter);
	  }
					 AlterTable =("Alter table " + dbName + "." + tableName + " ADD COLUMNS (" + colAddAlterJoin + ");"); 
    	    	    }catch(Exception e) {
    	    	    	e.printStackTrace();
    	    			stackTrace = new StringWriter();
    	    			e.printStackTrace(new PrintWriter(stackTrace));
    	    			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
    	    			jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
    	    					.append(step_no).append(",Generate query,UMDH DB Access error,0,53551,1").toString());
    	    			throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
    	    	    	
    	    	     }
    	   	// insert into table select from raw table
       try {
	    	    	LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
	    			params.put(1, bdidbTableId);
	    		List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
	   			         "", "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775, "
	   			          +" bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from "
	   			          +" bdi_tbl_1043 as bdt"
	   			          +" INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100"
	   			          +" INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 "
	   			          +" where bdi_attrib_1100=?", params,5053);
	   								for (Map<String, Object> res1 : getResult) {	  	
					                                     transLogicInsertList.add((String) res1.get("bdi_attrib_911"));            	    	   
			                                         }
					   if(newColumn.size()==1){
				        	 transLogicInsert = (transLogicInsertList.get(0));
				        } else {
				        	 transLogicInsert = String.join(",", transLogicInsertList);
				 	}
					   
   	    	AlterInsert = "|~|" + "INSERT OVERWRITE DIRECTORY \""+hadoopPathOut +"raw/"+bdidbTableId+ "/\" select * from "+dbName+"."+tableName.trim()+"_raw" ;
   	    }catch(Exception e) {
   	    	 e.printStackTrace();
   			stackTrace = new StringWriter();
   			e.printStackTrace(new PrintWriter(stackTrace));
   			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
   			jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
   					.append(step_no).append(",Generate query,UMDH DB Update error,0,53551,1").toString());
   			throw new Exception("Generate query (Insert Query Ready to Ingest): UMDH DB Update error.");
   	    }
   	    try {
	    	 sending_result[0] = null;
	         sending_result[1] = AlterInsert;
	         sending_result[2] = versionNo + drop+tableTemp +"|@||~|" + AlterTable;

	    	}catch(Exception e) {
	    		e.printStackTrace();
    			stackTrace = new StringWriter();
    			e.printStackTrace(new PrintWriter(stackTrace));
    			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
    			jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
    					.append(step_no).append(",Generate query,UMDH DB Update error,0,53551,1").toString());
    			throw new Exception("Generate query (Alter and insert Query Update): UMDH DB Update error.");
	    		
	    	}
    	break;

case 2: 
	// A new column appears in source data
		 AlterTable = null;
		 if(new_col_flg ==1) {
			ArrayList<String> colAddAlterc2 = new ArrayList<String>();
			String colAddAlterJoinc2 = null;
		    try {
           LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
  			params.put(1, bdidbTableId);
   		List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
  			         "", "SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922"
  			          +" FROM  bdi_tbl_1071 AS bdit"
  			          +" INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100"
  			          +" INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000"
  			          +" where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N'"
  			          +" ORDER BY btc.bdi_attrib_920", params,5053 );
  		
  			for (Map<String, Object> res1 : getResult) {
                                    
   	    	       if(((String) res1.get("bdi_attrib_912")).contains("varchar"))
   	    	       {
   	    	         colAddAlterc2.add(
   	    	          res1.get("bdi_attrib_911")+" "+                                                                               
   	    	       res1.get("bdi_attrib_912") +" ("+res1.get("bdi_attrib_921")+")");                                                 
   	    	       }                                                                                                                                      
   	    	       else if(((String) res1.get("bdi_attrib_912")).contains("decimal"))                                                                          
   	    	       {                                                                                                                                           
   	    	      	colAddAlterc2.add(res1.get("bdi_attrib_911")+" "+
   	    	       res1.get("bdi_attrib_912") +" ("+res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922")+")");                   
   	    	       }                                            
   	    	       else{                                        
   	    	      	colAddAlterc2.add(res1.get("bdi_attrib_911")+" "+
   	    	       res1.get("bdi_attrib_912"));                 
   	    	       }

					}
  			if(append.size()==1){ 
  	   	 colAddAlterJoinc2 = (colAddAlterc2.get(0));
  	    } else {
  	 	   colAddAlterJoinc2 = String.join(",", colAddAlterc2);
  	 		  }
			AlterTable =("Alter table " + dbName + "." + tableName.trim() + " ADD COLUMNS ("+colAddAlterJoinc2+");");
	      }  catch (Exception e) {
				e.printStackTrace();
				stackTrace = new StringWriter();
				e.printStackTrace(new PrintWriter(stackTrace));
				fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
				jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
						.append(step_no).append(",Generate query,UMDH DB Access error,0,53551,1").toString());
				throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");

			}
		}
		    ArrayList<String> coldel = new ArrayList<String>();
		    try { 
		       LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
		       params.put(1, bdidbTableId);
		       List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
				         "", "SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit"
				          +" INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871"
				          +" INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871"
				          +" where bdit.bdi_attrib_871=? AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920", params,5053 );
		      
    			for (Map<String, Object> res1 : result) {
	    	colDelete.add((String) res1.get("bdi_attrib_911"));
				}
    			
    			params = new LinkedHashMap<>();
	   			params.put(1, bdidbTableId);
	    		List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
	   			         "", "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775, "
	   			          +" bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from "
	   			          +" bdi_tbl_1043 as bdt"
	   			          +" INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100"
	   			          +" INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 "
	   			          +" where bdi_attrib_1100=?", params,5053);
	   								for (Map<String, Object> res1 : getResult) {	  	
					           if(colDelete.contains(res1.get("bdi_attrib_911"))) {
                               coldel.add("cast(null as string)");
					           }
                            else {
					        	   
					        	      
		                     if(res1.get("bdi_attrib_1790")!=null) {
		                       
		                     coldel.add( (String) res1.get("bdi_attrib_1790"));
		                       
		                     } else {
		                    	 coldel.add((String) res1.get("bdi_attrib_911")); 
		                     }
						}}
					   if(coldel.size()==1){ 
					     transLogicInsert = (coldel.get(0));
					   } else {
					      transLogicInsert = String.join(",", coldel);
					  }
    		String deleteInsert = " |~|" + "INSERT OVERWRITE DIRECTORY \""+hadoopPathOut +"raw/"+bdidbTableId+ "/\" select * from "+dbName+"."+tableName.trim()+"_raw";

    		if( AlterTable != null) {
    		 sending_result[0] = null;
             sending_result[1] = deleteInsert ;
             sending_result[2] =  versionNo + drop+tableTemp + "|@||~|" + AlterTable;
    		} 
    		else {
    			String source_status= null;
    			params = new LinkedHashMap<>();
    			params.put(1, bdidbTableId);
    			 result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
 				         "Check the source change", "SELECT bdi_attrib_1752 from bdi_tbl_71 bdit where bdit.bdi_attrib_1100=?", params,5053 );
 				for (Map<String, Object> res1 : result) {
	    	 source_status = (res1.get("bdi_attrib_1752")).toString();
				}
				if(source_status.equals("2")) {
 			 sending_result[0] = null;
 			sending_result[1] = versionNo + deleteInsert;
 			    sending_result[2] =  null;
				}
		    		}} catch (Exception e) {
					stackTrace = new StringWriter();
				e.printStackTrace(new PrintWriter(stackTrace));
				fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
				jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
						.append(step_no).append(",Generate query,UMDH DB Update error,0,53551,1").toString());
		throw new Exception("Generate query (Column Deleted): UMDH DB Update error.");

			}
		break;
case 3://column datatype updated - 1
case 4:
 ArrayList<String> colAddAlterc3 = new ArrayList<String>();
 String colAddAlterJoinc3 = null;
 String AlterTablec3 = null;
 String deleteInsertc3 = null;
 String query = null;
 ResultSet rs =null;
 if(new_col_flg ==1) {
     try {
	    	 LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
	   			params.put(1, bdidbTableId);
	    		List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
	   			         "", "SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922"
	   			          +" FROM  bdi_tbl_1071 AS bdit"
	   			          +" INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100"
	   			          +" INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000"
	   			          +" where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N'"
	   			          +" ORDER BY btc.bdi_attrib_920", params,5053 );
	   		
	   			for (Map<String, Object> res1 : getResult) {
                                     
    	    	       if(((String) res1.get("bdi_attrib_912")).contains("varchar"))
    	    	       {
    	    	         colAddAlterc3.add(
    	    	          res1.get("bdi_attrib_911")+" "+                                                                               
    	    	       res1.get("bdi_attrib_912") +" ("+res1.get("bdi_attrib_921")+")");                                                 
    	    	       }                                                                                                                                      
    	    	       else if(((String) res1.get("bdi_attrib_912")).contains("decimal"))                                                                          
    	    	       {                                                                                                                                           
    	    	      	colAddAlterc3.add(res1.get("bdi_attrib_911")+" "+
    	    	       res1.get("bdi_attrib_912") +" ("+res1.get("bdi_attrib_921")+","+res1.get("bdi_attrib_922")+")");                   
    	    	       }                                            
    	    	       else{                                        
    	    	      	colAddAlterc3.add(res1.get("bdi_attrib_911")+" "+
    	    	       res1.get("bdi_attrib_912"));                 
    	    	       }

					}
	   			if(append.size()==1){ 
    	   	 colAddAlterJoinc3 = (colAddAlterc3.get(0));
    	    } else {
    	 	   colAddAlterJoinc3 = String.join(",", colAddAlterc3);
    	 		  }
	   			AlterTablec3 =("Alter table " + dbName + "."+ tableName + " ADD COLUMNS ("+colAddAlterJoinc3+");");
	   			query = AlterTablec3 + "|@|";
	   			            }catch (Exception e) {
   					stackTrace = new StringWriter();
   					e.printStackTrace(new PrintWriter(stackTrace));
   					fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
   					jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
							.append(step_no).append(",Generate query,UMDH DB Access error,0,53551,1").toString());
					throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");

				}
   		} 
   	    try {
   		if(del_col_flg ==1) {
   			colDelete.clear();
   			 LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
   			 params.put(1, bdidbTableId);
   			 List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
					         "", "SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit"
					          +" INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871"
					          +" INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871"
					          +" where bdit.bdi_attrib_871=? AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920", params,5053 );
					for (Map<String, Object> res1 : result) {
   	    	      	colDelete.add((String) res1.get("bdi_attrib_911"));
   	    	       }
   	    			   
	    	   	 ArrayList<String> coldelc3 = new ArrayList<String>();
	     	    	params = new LinkedHashMap<>();
	    	   			params.put(1, bdidbTableId);
	    	    		List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
	    	   			         "", "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775, "
	    	   			          +" bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from "
	    	   			          +" bdi_tbl_1043 as bdt"
	    	   			          +" INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100"
	    	   			          +" INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 "
	    	   			          +" where bdi_attrib_1100=?", params,5053);
	    	   								for (Map<String, Object> res1 : getResult) {
	    	   			        if(colDelete.contains(res1.get("bdi_attrib_911"))) {
	    	   			        coldelc3.add("cast(null as string)");
	    	   			        }
	    	    	                else {
	    						        	   
	    						        	      
	    			                if(res1.get("bdi_attrib_1790")!=null) {
	    			                     
	    			                  coldelc3.add( (String) res1.get("bdi_attrib_1790"));
	    			                    
	    			                  } else {
	    			                 	coldelc3.add((String) res1.get("bdi_attrib_911")); 
	    			                      }
	    						     }}
	    						if(coldelc3.size()==1){ 
	    						      transLogicInsert = (coldelc3.get(0));
	    					        	 } else {
	    						      transLogicInsert = String.join(",", coldelc3);
	    						  }
	    	    		deleteInsertc3 = " |~|" + "INSERT OVERWRITE DIRECTORY \""+hadoopPathOut +"raw/"+bdidbTableId+ "/\" select * from "+dbName+"."+tableName.trim()+"_raw"; 
	    	      }} catch (Exception e) {
    				stackTrace = new StringWriter();
    				e.printStackTrace(new PrintWriter(stackTrace));
    				fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
    				jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
    						.append(step_no).append(",Generate query,UMDH DB Access error,0,53551,1").toString());
    				throw new Exception("Generate query (Column Deleted): UMDH DB Access error.");
    	
    	          }
     
    	    
    	   HashMap<String,String> map1=new HashMap<>();
    	   HashMap<String,String> dt_type=new HashMap<>();
    	
    	   	    		try {
    	    	      	LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
    	   				params.put(1, bdidbTableId); 
              List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
    	   				         "Getting Connection", "SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922, btc.bdi_attrib_916, btc.bdi_attrib_918 FROM bdi_tbl_71 AS bdit"
    	                  			   +" INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871"
    	                  			   +" INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871"
    	                  			   +" where bdit.bdidb_bdi_attrib_871=? AND btc.bdi_attrib_919='CH'"
    	                  			   +" ORDER BY btc.bdi_attrib_920;", params,5053 );
    	   			for (Map<String, Object> res1 : getResult) {
   		
    	    	       if(((String) res1.get("bdi_attrib_912")).contains("varchar"))
    	    	       {
    	    	    	   map1.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_912"));
    	    	    	   dt_type.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_921"));
    	    	       }
    	    	       else if(((String) res1.get("bdi_attrib_912")).contains("decimal"))
    	    	       {
    	    	    	   map1.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_912"));
    	    	    	   dt_type.put((String) res1.get("bdi_attrib_911"), res1.get("bdi_attrib_921") + "," + res1.get("bdi_attrib_922"));
    	    	       }
    	    	       else{
    	    	    	   map1.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_912"));
    	    	       }
    	   			}
    	    		} catch (Exception e) {
    					stackTrace = new StringWriter();
    					e.printStackTrace(new PrintWriter(stackTrace));
    					fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
    					jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
    							.append(step_no).append(",Generate query,UMDH DB Access error,0,53551,1").toString());
    				throw new Exception("Generate query: UMDH DB Access error.");
    				} 
    	   			if(map1.isEmpty())
    	    		{
    	    			
    	    			jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
    	    					.append(step_no).append(",Generate query,No column datatype to Update,0,53551,1").toString());
    	    			throw new NullValueFound("Generate query: String val is null");			
    	    		}
    	   		String getColumnName="SELECT  btc.bdi_attrib_910,bdi_attrib_912,btc.bdi_attrib_911,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM bdi_tbl_71 AS bdit"
    	   				+" INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871"
    	   				+" INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871"
    	   				+" where bdit.bdidb_bdi_attrib_871=? AND  bdi_attrib_910 in ("+colIDJoin+") ORDER BY btc.bdi_attrib_920";
    	   			LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
    	   			params.put(1, bdidbTableId);
    	 List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
    	   		         "", getColumnName, params,5053 );
    	  ArrayList<String> colName = new ArrayList<String>();
    	   		
    	  for (Map<String, Object> res1 : getResult) {
    	          	   		
    	    if(map1.get(res1.get("bdi_attrib_911"))!=null) {
    	 		   if(map1.get(res1.get("bdi_attrib_911"))==res1.get("bdi_attrib_911") && dt_type.get(res1.get("bdi_attrib_911")).equals(rs.getString(4)))
    	    	   {
    	    	      continue;
    	    	   }
    	    	   if(map1.get(res1.get("bdi_attrib_911")).contains("varchar")) {
    	           colName.add(res1.get("bdi_attrib_911") +" "+ res1.get("bdi_attrib_911")
    	   	          + " " + map1.get(res1.get("bdi_attrib_911"))+"("+dt_type.get(res1.get("bdi_attrib_911"))+")");
    	   		}
    	    	   else if(map1.get(res1.get("bdi_attrib_911")).contains("decimal")) {
    	   				colName.add(res1.get("bdi_attrib_911") +" "+ res1.get("bdi_attrib_911")
    	    	          + " " + map1.get(res1.get("bdi_attrib_911"))+"("+dt_type.get(res1.get("bdi_attrib_911"))+")");
    	   			}
    	    	   else {
    	    		   colName.add(res1.get("bdi_attrib_911") +" "+ res1.get("bdi_attrib_911")
    	    	 	          + " " + map1.get(res1.get("bdi_attrib_911")));
    	    	   }
    	   		}}
    	   	 if(colName.size()==1){
    	     colNameString = (colName.get(0));
    	   } else {
    	 	   colNameString = String.join(";|@||~|ALTER TABLE "+dbName+"."+tableName.trim()+" CHANGE ", colName);
    	 		  }   	   		
        try {
    	      String dataTypeUpdate = "ALTER TABLE "+dbName+"."+tableName.trim()+" CHANGE "+colNameString+";";
    		 	     if(query==null)
    		 	      {
    		 	    	 query=dataTypeUpdate;
    		 	      }else {
    		 	    	 query= query+ dataTypeUpdate;
    		 	      }
    		 	 
    		 	 sending_result[0] = null;
    		 	sending_result[1] = deleteInsertc3;
    			    sending_result[2] = versionNo + drop+tableTemp + "|@||~|" + query; 
    			  
    			   }catch (Exception e) {
					stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
					jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",")
							.append(step_no).append(",Generate query,UMDH DB Access error,0,53551,1").toString());
				throw new Exception("Generate query (Column Datatyped Updated): UMDH DB Access error.");

			}break;
	
}}}

else {
		System.out.println("dlddl in if "+dl_ddl_sql); 	    
  		System.out.println("dl_ddl_sql=null");
  		System.out.println("file path = " + filePath);
     if ((data_refresh_type ==1) || (history_build_flg == 0)) {
		    	drop = drop + "DROP TABLE IF EXISTS "+ dbName + "."+tableName.trim() + "|@||~|";

	  		 	}
  	
	     if (filePath.toLowerCase().contains("s3://")) {
	    	 System.out.println("Inside S3");
			String dl_ddl_sql_updateQuery = "CREATE EXTERNAL TABLE  " + dbName + "." + tableName.trim() + " ("
					+ firstColumnJoined + ") ROW FORMAT DELIMITED " + " FIELDS TERMINATED BY '" + file_delimiter + "'  STORED AS " + ConstantParams.getFileFormat(tableFormat)
					+ " LOCATION \"s3a://" + destS3Bucket + "edm_warehouse/" + bdidbTableId + "\";";
			sl_sqlquery_txt_insert = "|~|insert overwrite table " + dbName + "." + tableName.trim() + " select "
					+ transformLogicJoin + "," + batchNo + " "  + ", " + " row_number() over () "
					+ "" + " , current_timestamp() from " + dbName + "."
					+ tableName.trim() + "_raw " + "|@||#|" + "select count(*)  from " + dbName + "." + tableName.trim()
					+ " where edm_batch_no=" + batchNo + "|@||*|" 
					+"select count(*)  from " + dbName + "." + tableName.trim() + "";
	     try {
			sending_result[0] = versionNo + drop + tableTemp + "|@||~|" + dl_ddl_sql_updateQuery ;
			sending_result[1] = sl_sqlquery_txt_insert+drop1;	   
			sending_result[2] = null;
			} catch (Exception e) {
	        	e.printStackTrace();
	  			stackTrace = new StringWriter();
				e.printStackTrace(new PrintWriter(stackTrace));
				fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
				jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",").append(step_no)
						.append(",Generate query,UMDH DB Update error,0,53551,1").toString());
				throw new Exception("Generate query (Task and Status Update): UMDH DB Update error.");
	        }	
	     } else {
	     System.out.println("XML_TEst");
		    String dl_ddl_sql_updateQuery = "CREATE TABLE  " + dbName + "."+tableName.trim()+" ("+
		    firstColumnJoined+ ") ROW FORMAT DELIMITED " + " FIELDS TERMINATED BY '" + file_delimiter + "' ";
	   	    sl_sqlquery_txt_insert= "|~|insert overwrite table " + dbName + "."+tableName.trim()+" select "+ transformLogicJoin +","+batchNo +" ,  " + 
	    	      "row_number() over () " + " , current_timestamp() from "+dbName + "."+tableName.trim()+"_raw "+ "|@||#|" +  
	    	       "select count(*)  from "+
	    	      dbName + "."+tableName.trim()+" where edm_batch_no="+batchNo + "|@||*|" + 
					"select count(*)  from " + dbName + "." + tableName.trim() + "";
	   	    System.out.println("FINALL");
	   	    System.out.println(tableTemp);
	   	    System.out.println("bdi_attriub_1749");
	   	    System.out.println(versionNo + drop+tableTemp + "|@||~|" + dl_ddl_sql_updateQuery);
	        System.out.println("bdi_attriub_1751");
	        System.out.println(sl_sqlquery_txt_insert+drop1);
	 	   		
	 	   		try {
				     sending_result[0] = drop+tableTemp+"|@||~|"+dl_ddl_sql_updateQuery;
	 			     sending_result[1] = sl_sqlquery_txt_insert+drop1;	   
	 			     sending_result[2] = null;
				} catch (Exception e) {
		        	e.printStackTrace();
		  			stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
					jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",").append(step_no)
							.append(",Generate query,UMDH DB Update error,0,53551,1").toString());
					throw new Exception("Generate query (Task and Status Update): UMDH DB Update error.");
		        }
	 	    }
	
	 	   	    
	 	    } 

	jdbcLogger.info(new StringBuilder().append(task_id).append(",").append(attemptNo).append(",").append(step)
			.append(",Generate query,,1,0,0").toString());

						} 

return sending_result;

	}
}
