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

public class SQLServer {

	private static Logger fileloger = LoggerFactory.getLogger("timeBased");
	private static Logger jdbcLogger = LoggerFactory.getLogger("DataLoadQueryGenerator");
	public static String tableName = null; 
	public static String tableNamePattern = null;
	public static int tableFormat = 0;
	public static final String columnName=null;
	public static final String newColumnName=null;
	public static final String newColumnAddedString=null;
	public static final String newColumnNameRem=null;
	public static String file_delimiter="";
	private static Integer header=0;
	private static String enclosed_by="";
	public static String layout=null;
	private static StringWriter stackTrace;
	private static String hadoopPath="";
	
	private static final int task_id=9;
	public static int curr_status=Service.curr_status;
	private static int step_no=0;
	private static final int attemptNo=0;
	private static String AlterInsert=null;

	private static String AlterTable=null;
	private static int new_col_flg=Service.new_col_flg;
	private static int del_col_flg=Service.del_col_flg;
	private static int ch_col_flg=Service.ch_col_flg;
	private static int sh_col_flg=Service.sh_col_flg;
	
	private static JSONObject connParams =null;
	private static Connection connUMDH = null;
	public static String dl_ddl_sql=Service.dl_ddl_sql;
	public static int data_refresh_type=Service.data_refresh_type;
	public static int history_build_flg=0;
	public static int source_change_status=Service.source_change_status;
	public static Integer xml=null;
	static NullValueFound nve = new NullValueFound();
	static int fl=0;
		protected static String[] generateQuerySQLServer(String fileName, int bdidbTableId, int task_id, int attemptNo, String dbName, int step) throws Exception {
			
			String[] sending_result = new String[3];
			jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Generate query,,"+0+","+0+",0");
			try {
					LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
					params.put(1, bdidbTableId);
					List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
							"", "select bdt.bdi_attrib_8003,bdt.bdi_attrib_8010,bdt.bdi_attrib_8011, t43.bdi_attrib_882, "
									+ "case when (bdit.bdi_attrib_1771 =0 and bdit.bdi_attrib_1772 = 0) or "
									+ " t43.bdi_attrib_883 =1 then 1 when  t43.bdi_attrib_883 =0 then 0  end as bdi_attrib_883,"
									+ " t43.bdi_attrib_881,t43.bdi_attrib_896, bdt.bdi_attrib_8005  from bdi_tbl_1161 as bdt "
									+ " INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 "
									+ " LEFT JOIN bdi_tbl_1043 t43 on bdit.bdi_attrib_8000 = t43.bdi_attrib_8000 WHERE bdt.bdi_attrib_8000=?;", params, 5053);
					for (Map<String, Object> res1 : getResult) {
						tableName = (res1.get("bdi_attrib_8003") != null) ? (String)res1.get("bdi_attrib_8003") : null;

						tableNamePattern = (res1.get("bdi_attrib_8010") != null) ? (String)res1.get("bdi_attrib_8010") : null;
						tableFormat=(res1.get("bdi_attrib_8011") != null) ? (Integer) res1.get("bdi_attrib_8011"):0;

						file_delimiter=(res1.get("bdi_attrib_882")!=null)?(String)res1.get("bdi_attrib_882"):null;
						header = (res1.get("bdi_attrib_883") != null) ? Integer.parseInt(res1.get("bdi_attrib_883").toString()) : 0;
						layout =(res1.get("bdi_attrib_881") != null) ? (String)res1.get("bdi_attrib_881") : "null";
						enclosed_by = (res1.get("bdi_attrib_896") != null) ? res1.get("bdi_attrib_896").toString() : "";
						}

					String dbType ="";
					List<Map<String, Object>> res10 = JsonToMapConveter.getQueryResult(fileloger, fileloger, task_id, attemptNo, step,
							"", "select bdi_attrib_1728 from bdi_tbl_1071    where bdi_attrib_1100 = " + bdidbTableId, null, 5053);
					for (Map<String, Object> res1 : res10) {
					dbType=(res1.get("bdi_attrib_1728") != null) ? res1.get("bdi_attrib_1728").toString(): null;
				    }
					if(dbType==null){
					fl=1;}
					
					System.out.println("#######dbtype "+dbType);
					
					System.out.println(tableName);
					System.out.println(layout);
					if(tableNamePattern == null || tableNamePattern.isEmpty()){
						
					}else{
						tableName ="";
						System.out.println("inside here");
						JSONArray jsonarray = new JSONArray(tableNamePattern);

						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject obj = jsonarray.getJSONObject(i);
							String type= obj.getString("type");
							String value = obj.getString("value");
                            String delim = obj.get("delimiter") != "null" ? obj.get("delimiter").toString() : "";
                            
                           System.out.println(type);
                           System.out.println(value);
                           System.out.println(delim);
                            
							if(type.equalsIgnoreCase("fixed text")) {

								if(delim.equalsIgnoreCase("null")){
									tableName+=value;						
								}else {
									tableName+= value+delim;
								}
							}else if(type.equalsIgnoreCase("date format")) {
							
								if(value.equals("DD")) {
									value = "dd";
								}
								DateFormat df = new SimpleDateFormat(value);

								Date dateobj = new Date();
								System.out.println(df.format(dateobj));
								
								if(delim.equalsIgnoreCase("null")){
									tableName+=df.format(dateobj);						
								}else {
									tableName+= df.format(dateobj)+delim;
								}
								
							}	
							
						}
						System.out.println("tableName "+tableName);
					
					}
					
				} catch (Exception e) {
						stackTrace = new StringWriter();
						e.printStackTrace(new PrintWriter(stackTrace));
						fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
						throw new Exception(e.getMessage());
				}

			hadoopPath=Service.getFilePath(task_id, attemptNo,3);
			if(layout.equals("Fixed Length")) {
				file_delimiter = "|";
				hadoopPath+="S3/recv/";
			}else if(file_delimiter!=null && !file_delimiter.isEmpty()){
				
				switch(file_delimiter.toLowerCase()){
				case "comma":
					file_delimiter=",";
					hadoopPath+="S3/recv/";
					break;
				case "tab":
					file_delimiter="\t";
					hadoopPath+="S3/recv/";
					break;
				case "pipe":
					file_delimiter="|";
					hadoopPath+="S3/recv/";
					break;
				case "tilde":
					file_delimiter="~";
					hadoopPath+="S3/recv/";
					break;
				case "ctra":
					file_delimiter="\u0001";
					hadoopPath+="S3/recv/";
					break;
				case "ctrb":
					file_delimiter="\u0002";
					hadoopPath+="S3/recv/";
					break;
				case "ctrc":
					file_delimiter="\u0003";
					hadoopPath+="S3/recv/";
					break;
				}
				
			}else{
				file_delimiter="|";
				hadoopPath+="dl/stage/recv/";

			}
			
				System.out.println("1863 hadoop path = "+hadoopPath);

				/************** Generating LOAD script (Start) **************/
				ArrayList<String> newColumn= new ArrayList<String>();
				ArrayList<String> transLogicInsertList= new ArrayList<String>();
				ArrayList<String> colDelete = new ArrayList<String>();
				String transLogicInsert = null;
				String firstColumnJoined = null;
				String firstColumnJoined1=null;
				ArrayList<String> ColsTrim= new ArrayList<String>();
				
				ArrayList<String> append = new ArrayList<String>();
				ArrayList<String> append1=new ArrayList<String>();
				ArrayList<String> columns =new ArrayList<String>();
				ArrayList<String> colId =new ArrayList<String>();
				String colIDJoin= null;
				
				ArrayList<String> transformLogic= new ArrayList<>();
				String transformLogicJoin= null;
				
				try {
					LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
					params.put(1, bdidbTableId);
					List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,
							attemptNo, step,"",
							"select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,"
									+ "btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775,  bdi_attrib_913,"
									+ "bdi_attrib_920,bdi_attrib_921 from  bdi_tbl_1043 as bdt "
									+ "INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100"
									+ " INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000  where bdi_attrib_1100=?",
							params, 5053);

						for (Map<String, Object> res1 : result) {
							colId.add(String.valueOf(res1.get("bdi_attrib_6190")));
							transformLogic.add("" + (String) res1.get("bdi_attrib_911") + "");
														
							if ((((String)res1.get("bdi_attrib_912")).equalsIgnoreCase("date") && res1.get("bdi_attrib_913") != null)) {
								if(layout.equals("Fixed Length")) {
									transformLogic.add( "substring(singCol," + (Integer.parseInt((String) res1.get("bdi_attrib_920"))+1) + "," + res1.get("bdi_attrib_921") + ") to_date(from_unixtime(unix_timestamp(" + res1.get("bdi_attrib_911") + ",'" + res1.get("bdi_attrib_913") +"')))"); 
								}else {
									String dateformat="";
									if(res1.get("bdi_attrib_913")=="MM/dd/yyyy") {
										dateformat="%m/%d/%Y";
									}
									transformLogic.add( "DATE_FORMAT(" + res1.get("bdi_attrib_911") + ",'" + dateformat +"')"); 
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
								task_id + "," + attemptNo + "," + step_no + ",Generate query,UMDH DB Access error,0,53550,1");
						throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
					}

				ArrayList<String> rawInput=new ArrayList<String>();
				String rawInputJoin=null;
				ArrayList<String> rawInputEnd=new ArrayList<String>();
				String rawInputJoinEnd=null;
				String precision=null;
				String type = null;
				try {
					LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
					params.put(1, bdidbTableId);
					
					List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo, step,
							"", "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 "
									+ "from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit "
									+ "ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 as btc "
									+ "ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000   where bdi_attrib_919 IS NULL AND bdi_attrib_1100=?", params, 5053);

					for (Map<String, Object> res1 : getResult) {
						rawInput.add(""+res1.get("bdi_attrib_911")+" String");	
						}

					if (rawInput.size() == 1) {
						rawInputJoin = rawInput.get(0);
					} else {
						rawInputJoin = String.join(",", rawInput);
					}
					
					params = new LinkedHashMap<Integer, Object>();
					params.put(1, bdidbTableId);
					
					getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id,attemptNo, step,
							"", "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 "
									+ "from bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit "
									+ "ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 as btc "
									+ "ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 where bdi_attrib_919 = 'D'  AND bdit.bdi_attrib_1100=?", params, 5053);
					for (Map<String, Object> res1 : getResult) {
						rawInputEnd.add(res1.get("bdi_attrib_911")+" String");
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
					jdbcLogger.info(
							task_id + "," + attemptNo + "," + step_no + ",Generate query,UMDH DB Access error,0,53550,1");
					throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
					
				}
				LinkedList<String> primaryKeys = new LinkedList<>();
				long batchNo=0;
				int flg=0;
					try {	
														
						LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
						params.put(1, bdidbTableId);
						
						List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo,					
								step, "", "select bdi_attrib_911,bdi_attrib_913, bdi_attrib_912,bdi_attrib_921,bdi_attrib_922,"
										+ " bdi_attrib_916,  bdi_attrib_918,bdi_attrib_920, bdit.bdi_attrib_1775, bdit.bdi_attrib_3035,"
										+ "bdit.bdi_attrib_3036  from bdi_tbl_1145 as bdc "
										+ " INNER JOIN bdi_tbl_1161 as bdt ON bdc.bdi_attrib_8000= bdt.bdi_attrib_8000 "
										+ " INNER join bdi_tbl_1071    as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 "
										+ " WHERE bdit.bdi_attrib_1100=?", params, 5053);
								String nullable = null;
								for (Map<String, Object> rs : getResult) {
									batchNo = (Long.parseLong(rs.get("bdi_attrib_1775").toString())+1);
									precision=null;
									type = (String) rs.get("bdi_attrib_912");
									int colLength = 0;
									if(rs.get("bdi_attrib_921") == null) {
										colLength = 0;
									}else {
										colLength = (int) rs.get("bdi_attrib_921");
									}
									
									ColsTrim.add( rs.get("bdi_attrib_911") + " = TRIM(SUBSTR(@row,"+rs.get("bdi_attrib_920")+","+colLength+"))");

									/* Data types for SQL Server*/
									if (type.toLowerCase().equals("integer")) {
										type = "int";
									} else if (type.toLowerCase().equals("string") && !layout.equals("Fixed Length")) {
										type = "text";
									}else if (type.toLowerCase().equals("string") && layout.equals("Fixed Length")) {
										type = "varchar";
										int pre = (Integer) rs.get("bdi_attrib_921");
										if (pre != 0) {
											precision = Integer.toString(pre);
										}										
									}
									else if (type.toLowerCase().equals("mediumint")) {
										type = "BigInt";
										int pre = (Integer) rs.get("bdi_attrib_921");
										if (pre != 0) {
											precision = Integer.toString(pre);
										}
									} else if (type.toLowerCase().equals("number")) {
										type = "NUMERIC";
										int pre = (Integer) rs.get("bdi_attrib_921");
										if (pre != 0) {
											int val = (Integer) rs.get("bdi_attrib_922");
											if(val==0)
												precision = Integer.toString(pre);
											else
												precision = Integer.toString(pre) + " , "
													+ val;
										}
									} else if (type.toLowerCase().equals("varchar") || type.toLowerCase().equals("nvarchar") 
											|| type.toLowerCase().equals("nchar") || type.toLowerCase().equals("nvarchar2") 
											|| type.toLowerCase().equals("varchar2")) {
										type = "Varchar";
										int pre = (Integer) rs.get("bdi_attrib_921");
										fileloger.info("pre value"+pre);
										if (pre != 0) {
											precision = Integer.toString(pre);
										}									
									} else if (type.toLowerCase().equals("decimal") || type.toLowerCase().equals("double")) {
										if(type.toLowerCase().equals("double")) {
										type = "FLOAT";
										precision = (rs.get("bdi_attrib_921")).toString();
										}else {
										if((int)rs.get("bdi_attrib_921")<(int)rs.get("bdi_attrib_922")) {
											Integer overall_digit = (int) rs.get("bdi_attrib_921") + (int) rs.get("bdi_attrib_922");
											precision = overall_digit + "," + (int) rs.get("bdi_attrib_922");
										}else {precision = (int) rs.get("bdi_attrib_921") + "," + (int) rs.get("bdi_attrib_922");
										}
									}
									}
									else if (type.toLowerCase().equals("binary_float") || type.toLowerCase().equals("float")) {
										type = "float";
									}
									else if (type.toLowerCase().equals("binary_double")) {
										type = "FLOAT";
									}
									else if (type.toLowerCase().equals("timestamp")) {
										type = "datetime";									
									} else if (type.toLowerCase().equals("datetime2")) {
										type = "datetime";									
									} else if (type.toLowerCase().equals("year")) {
										type = "smallint";									
									} else if (type.toLowerCase().contains("timestamp(")) {
										type = "datetime";									
									}else if (type.toLowerCase().equals("date") && rs.get("bdi_attrib_913") != null) {
										if(layout.equals("Fixed Length")) {
											transformLogic.add( "substring(singCol," + (Integer.parseInt((String) rs.get("bdi_attrib_920"))+1) + "," + rs.get("bdi_attrib_921") + ") to_date(from_unixtime(unix_timestamp(" + rs.get("bdi_attrib_911") + ",'" + rs.get("bdi_attrib_913") + "')))"); 
										}else {
											String dateformat="";
											if(rs.get("bdi_attrib_913")=="MM/dd/yyyy") {
												dateformat="%m/%d/%Y";
											}
											transformLogic.add("DATE_FORMAT(" + rs.get("bdi_attrib_911") + ",'" + dateformat +"')"); 

										}
									} 
									
									
									nullable = ((int) rs.get("bdi_attrib_916") == 1) ? "" : "NOT NULL";
									
									if ((int) rs.get("bdi_attrib_918") == 1) {
										primaryKeys.add("" + (String) rs.get("bdi_attrib_911") + "");
									}

									if (precision != null) {
										append.add("" + (rs.get("bdi_attrib_911")) + " " + type + "("
												+ precision + ") " + nullable );
									} else {
										append.add("" + (rs.get("bdi_attrib_911")) + " " + type + " " + nullable);
									}


								}
								System.out.println(append.toString());
								flg=0;
								for(String str: append) {
									if(str.trim().contains("odp_rec_ts datetime")) {
										flg=1;
										
									}
								}
								System.out.println("flg  "+flg);
								if(flg!=1) {
									append.add("edm_batch_no bigint");
									append.add("odp_rec_key bigint IDENTITY(1,1)");
									append.add("odp_rec_ts datetime");
								}
								if (append.size() == 1) {
									firstColumnJoined = append.get(0);
								} else {
									firstColumnJoined = String.join(",", append);
								}
							LinkedHashMap<Integer, Object> params1 = new LinkedHashMap<Integer, Object>();
							params1.put(1, bdidbTableId);
							
							List<Map<String, Object>> getResult1 = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, task_id, attemptNo,					
									step, "", "select bdi_attrib_911,bdi_attrib_913, bdi_attrib_912,bdi_attrib_921,bdi_attrib_922,"
											+ " bdi_attrib_916,  bdi_attrib_918,bdi_attrib_920, bdit.bdi_attrib_1775, bdit.bdi_attrib_3035,"
											+ "bdit.bdi_attrib_3036  from bdi_tbl_1145 as bdc "
											+ " INNER JOIN bdi_tbl_1161 as bdt ON bdc.bdi_attrib_8000= bdt.bdi_attrib_8000 "
											+ " INNER join bdi_tbl_1071    as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 "
											+ " WHERE bdit.bdi_attrib_1100=?", params1, 5053);
							
							for (Map<String, Object> rs:getResult1) {
								String t1=rs.get("bdi_attrib_912").toString();
								if(t1.equalsIgnoreCase("string"))
									append1.add("" + (rs.get("bdi_attrib_911")) + " text ");
								else if (t1.equalsIgnoreCase("timestamp"))
									append1.add("" + (rs.get("bdi_attrib_911")) + " datetime ");
								else
									append1.add("" + (rs.get("bdi_attrib_911")) + " VARCHAR(200) ");
									if(!rs.get("bdi_attrib_911").toString().equalsIgnoreCase("odp_rec_key"))
									columns.add("" + (rs.get("bdi_attrib_911")) + "" );
								}
							if(flg!=1 && fl==0) {
							append1.add("edm_batch_no  VARCHAR(200)");
							append1.add("odp_rec_key bigint IDENTITY(1,1)"); 
							append1.add("odp_rec_ts  VARCHAR(200)");
							columns.add("edm_batch_no");
							columns.add("odp_rec_ts");
							}
							System.out.println("###fl "+fl);
							if (append.size() == 1) {
								firstColumnJoined1 = append1.get(0);
							} else {
								firstColumnJoined1 = String.join(",", append1);
							}	
					} catch (Exception e) {
										stackTrace = new StringWriter();
										e.printStackTrace(new PrintWriter(stackTrace));
										fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
										jdbcLogger.info(task_id + "," + attemptNo + "," + step_no
												+ ",Generate query,UMDH DB Access error,0,53550,1");
										throw new Exception("Generate query (Table Info Received): UMDH DB Access error.");
							}
						String drop=""; 	
						String sl_sqlquery_txt_insert=null;
						String updateBatchNo="";
								if(flg!=1) {
									updateBatchNo="|@||~|update "+ tableName +" set edm_batch_no="+batchNo+",odp_rec_ts = GETDATE() where edm_batch_no is null"
											+ "|@||#|select count(*)  from " +tableName+" where edm_batch_no="+batchNo+""
											+ "|@||*|select count(*)  from " +tableName+"";
								}else {
									updateBatchNo="|@||~|update "+ tableName +" set edm_batch_no="+batchNo+",odp_rec_ts = GETDATE() "
											+ "|@||#|select count(*)  from " +tableName+" where edm_batch_no="+batchNo+""
											+ "|@||*|select count(*)  from " +tableName+"";
								}
						fileloger.info(firstColumnJoined);
						fileloger.info(String.join(",", ColsTrim));
						
						hadoopPath="/home/onedatauser/";
						
						String dl_ddl_sql_updateQuery1 = null;	
						String  drop1= ("|~|DROP TABLE IF EXISTS "+tableName+"_copy|@|") ;
						
						if(flg!=1) {
							dl_ddl_sql_updateQuery1 = new StringBuilder().append("|~|CREATE TABLE  ").append(tableName)
									.append("_copy (").append(firstColumnJoined1).append(" ")
									.append(")").toString();
						}
						else {
							dl_ddl_sql_updateQuery1 = " |~|CREATE TABLE  "
									+ ""+tableName+"_copy (" + firstColumnJoined1
									+ ((primaryKeys.size() == 0) ? ""
											: "")
									+ ")";}
										
						
						
					if(dl_ddl_sql==null || data_refresh_type==1 && history_build_flg==0) 
					{
														
						if(data_refresh_type==1 && history_build_flg==0) {
							drop="|~|DROP TABLE IF EXISTS "+tableName+"|@|";
						}

						String dl_ddl_sql_updateQuery = null;	
						if(flg!=1) {
							dl_ddl_sql_updateQuery = new StringBuilder().append("|~|CREATE TABLE  ").append(tableName)
									.append(" (").append(firstColumnJoined).append(" , PRIMARY KEY (odp_rec_key)")
									.append(")").toString();
						}
						else {
							dl_ddl_sql_updateQuery = "|~|CREATE TABLE  "
									+ ""+tableName+" (" + firstColumnJoined
									+ ((primaryKeys.size() == 0) ? ""
											: " , PRIMARY KEY (" + String.join(",", primaryKeys) + ")")
									+ ")";
						}
						if (layout.equals("Fixed Length")) {		
						}else {
								if(enclosed_by!= null && !enclosed_by.isEmpty()){
									String enclosed_by_text = "ENCLOSED BY '\\"+ enclosed_by;
									sl_sqlquery_txt_insert = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath + bdidbTableId + "/"
											+ fileName + "' " + "INTO TABLE " + tableName + " COLUMNS TERMINATED BY '"
											+ file_delimiter + "'" + enclosed_by_text +"' LINES TERMINATED BY '\\n'" + ((header == 1) ? " IGNORE 1 LINES" : "");
								}else{
									sl_sqlquery_txt_insert = 
									"|@||~|BULK INSERT "+tableName+"_copy FROM '" + hadoopPath + fileName
									+ "' " + "WITH ( FIELDTERMINATOR = '" + file_delimiter + "' , ROWTERMINATOR = '0x0a' " + ((header == 1) ? " , FIRSTROW = 2" : "")
									+ ")";
								}	
							}
							
							String insert = "|@||~| INSERT INTO "+tableName+" ( "+ String.join(",", columns) +" ) SELECT "+ String.join(",", columns) +" FROM "+tableName+"_copy";
							
						try {
							sending_result[0] = drop+dl_ddl_sql_updateQuery;
							sending_result[1] = drop1+dl_ddl_sql_updateQuery1+sl_sqlquery_txt_insert + insert + "|@|"+ drop1 
							+updateBatchNo;
							sending_result[2] = null;
						} catch (Exception e) {
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(stackTrace));
							fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
							jdbcLogger.info(task_id + "," + attemptNo + "," + step_no
									+ ",Generate query,UMDH DB Update error,0,53551,1");
							throw new Exception("Generate query (Task and Status Update): UMDH DB Update error.");
						}
						
					} 			
			 	else if(data_refresh_type==2 || (data_refresh_type==1 && history_build_flg==1)) {
					
					String colNameString=null;
					String query_fin=null;
					
					switch (source_change_status) {
					case 0:
					{	
						String load = null;
						if(layout.equals("Fixed Length")) {
							 load = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath + bdidbTableId
									+ "/" + fileName + "' " + "INTO TABLE " + tableName + ((header == 1) ? " IGNORE 1 LINES"
									: "") + "(@row) SET " + String.join(",", ColsTrim);
						}else {														
								
									 if (primaryKeys.size() == 0) {
											String insert = "|@||~| INSERT INTO "+tableName+" ( "+ String.join(",", columns) 
											+" ) SELECT "+ String.join(",", columns) +" FROM "+tableName+"_copy";

										if(enclosed_by!= null && !enclosed_by.isEmpty()){
											String enclosed_by_text = "ENCLOSED BY '\\"+ enclosed_by;
											load = "|@||~|LOAD DATA LOCAL INFILE '" + hadoopPath + bdidbTableId
												+ "/" + fileName + "' " + "INTO TABLE " + tableName +" COLUMNS TERMINATED BY '"
												+ file_delimiter + "'" + enclosed_by_text + "' LINES TERMINATED BY '\\n'" + ((header == 1) ? " IGNORE 1 LINES" : "");
										}else{
											System.out.println("Appending syntax here");
											load = "|@||~|BULK INSERT "+tableName+"_copy FROM '" + hadoopPath + fileName
												+ "' " + "WITH ( FIELDTERMINATOR = '" + file_delimiter + "' , ROWTERMINATOR = '0x0a' " + ((header == 1) ? " , FIRSTROW = 2" : "")+")";
										}
										sending_result[0] = "";
										sending_result[1] = drop1+dl_ddl_sql_updateQuery1+load+insert+"|@|"+drop1+updateBatchNo;
										sending_result[2]=null;
									}
									if(primaryKeys.size()>=1){ 

									String crt_tbl = new StringBuilder().append("|@||~|CREATE TABLE  ").append(tableName)
								.append("_bkp (").append(firstColumnJoined).append(" , PRIMARY KEY (odp_rec_key)")
								.append(")").toString();
										
										if(enclosed_by!= null && !enclosed_by.isEmpty()){
									String enclosed_by_text = "ENCLOSED BY '\\"+ enclosed_by;
									load = "|@||~|LOAD DATA LOCAL INFILE '" + hadoopPath + bdidbTableId
											+ "/" + fileName + "' " + "INTO TABLE " + tableName +"_bkp COLUMNS TERMINATED BY '"
											+ file_delimiter + "'" + enclosed_by_text +"' LINES TERMINATED BY '\\n'" + ((header == 1) ? " IGNORE 1 LINES" : "");
								}else{
									System.out.println("Appending syntax here");
									load = "|@||~|BULK INSERT "+tableName+"_copy FROM '" + hadoopPath + fileName
											+ "' " + "WITH ( FIELDTERMINATOR = '" + file_delimiter + "' , ROWTERMINATOR = '0x0a' " + ((header == 1) ? " , FIRSTROW = 2" : "")+")";
								}
									System.out.println("##load### ");
									System.out.println(load);
									String insert = "|@||~| INSERT INTO "+tableName+"_bkp ( "+ String.join(",", columns) 
											+" ) SELECT "+ String.join(",", columns) +" FROM "+tableName+"_copy";
									
									String changelog = new StringBuilder().append("|@||~|IF  NOT EXISTS (SELECT * FROM sys.objects "
											+ "WHERE object_id = OBJECT_ID(N'dbo.").append(tableName).append("_changelog') AND type in (N'U')) "
											+ " CREATE TABLE  ").append(tableName)
											.append("_changelog (").append(firstColumnJoined).append(" , PRIMARY KEY (odp_rec_key)")
											.append(")").toString();
									System.out.println("##changelog### ");
									System.out.println(changelog);
									
									ArrayList<String> changelogColumns = new ArrayList<String>( columns);

									if(!changelogColumns.contains("edm_batch_no")){
										changelogColumns.add("edm_batch_no");
									}
									if(!changelogColumns.contains("odp_rec_ts")){
										changelogColumns.add("odp_rec_ts");
									}

									// rows of the main table whose key is in the backup table; a composite key is matched column by column
									String keyMatch = String.join(",", primaryKeys) + " in (select " + String.join(",", primaryKeys) + " from " + tableName + "_bkp)";
									if(primaryKeys.size()>1){
										ArrayList<String> keyPairs = new ArrayList<String>();
										for(String key : primaryKeys){
											keyPairs.add(tableName + "_bkp." + key + " = " + tableName + "." + key);
										}
										keyMatch = "exists (select 1 from " + tableName + "_bkp where " + String.join(" and ", keyPairs) + ")";
									}

									String insertChange = "|@||~|INSERT INTO "+tableName+"_changelog "
											+ "( "+ String.join(",", changelogColumns) +" ) select " + String.join(",", changelogColumns) + 
											" from " + tableName + " where " + keyMatch;
									
									System.out.println("##insertChange### ");
									System.out.println(insertChange);

									String deleteduprec = "|@||~|delete from " + tableName + " where " + keyMatch;
									
									System.out.println("##deleteduprec### ");
									System.out.println(deleteduprec);
									
									String loadtomain = "|@||~|insert into " + tableName + " ( "+ String.join(",", columns) 
											+" ) select "+ String.join(",", columns) + " from " + tableName + "_bkp";
									
									System.out.println("##loadtomain### ");
									System.out.println(loadtomain);
									
									String droptemp = "|@||~|DROP TABLE IF EXISTS " + tableName + "_bkp|@|";
									
									System.out.println("##droptemp### ");
									System.out.println(droptemp);
									
									query_fin =  load+insert+"|@|"+drop1+changelog+insertChange+deleteduprec + loadtomain + droptemp;

									sending_result[0] = "";
									sending_result[1] = droptemp+crt_tbl+"|@|"+drop1+dl_ddl_sql_updateQuery1+query_fin+updateBatchNo;
									sending_result[2]=null;
									System.out.println(sending_result[1]);
									
								}
							}							
					}break;
					case 1:
						
						ArrayList<String> colAddAlter = new ArrayList<String>();
						String colAddAlterJoin=null;
						
						try {
							LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
							params.put(1, bdidbTableId);
						
							List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, 
									task_id, attemptNo, step,"","SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,"
											+ "btc.bdi_attrib_921,btc.bdi_attrib_922 "
									+ "FROM  bdi_tbl_1071 AS bdit INNER JOIN bdi_tbl_1043 AS bdt "
									+ "ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc "
									+ "ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? "
									+ "AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920",params, 5053);
							for (Map<String, Object> res1 : getResult) {
								precision = null;
								type = (String) res1.get("bdi_attrib_912");
								if (type.toLowerCase().equals("integer")) {
									type = "int";
								} else if (type.toLowerCase().equals("string")) {
									type = "text";
								} else if (type.toLowerCase().equals("mediumint")) {
									type = "BigInt";
									if ((int) res1.get("bdi_attrib_921") != 0) {
										precision = res1.get("bdi_attrib_921").toString();
									}
								} else if (type.toLowerCase().equals("varchar") || type.toLowerCase().equals("nchar") 
										|| type.toLowerCase().equals("nvarchar2") || type.toLowerCase().equals("varchar2")) {
									type = "Varchar";
									if ((int) res1.get("bdi_attrib_921") != 0) {
										precision = res1.get("bdi_attrib_921").toString();
									}									
								}else if (type.toLowerCase().equals("decimal") || type.toLowerCase().equals("double")) {
									type = "FLOAT";
									if ((int) res1.get("bdi_attrib_921") < (int) res1.get("bdi_attrib_922")) {
										int overall = (int) res1.get("bdi_attrib_921") + (int) res1.get("bdi_attrib_922");
										precision = (Integer.toString(overall) + "," + res1.get("bdi_attrib_922"));
									} else {
										precision = (res1.get("bdi_attrib_921") + "," + res1.get("bdi_attrib_922"));
									}
								}
								
								if (precision != null) {
									
									colAddAlter.add(res1.get("bdi_attrib_911") + " " + type + "(" + precision + ")");
								} else {
									colAddAlter.add(res1.get("bdi_attrib_911") + " " + type);
								}
							}
							
							if (append.size() == 1) {
								colAddAlterJoin = colAddAlter.get(0);
							} else {
								colAddAlterJoin = String.join(",", colAddAlter);
							}
							AlterTable="Alter table "+tableName +" ADD " + colAddAlterJoin + ";";

						} catch (Exception e) {
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(stackTrace));
							fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
							jdbcLogger.info(task_id + "," + attemptNo + "," + step_no
									+ ",Generate query,UMDH DB Access error,0,53551,1");
							throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
						}
						
						try {
								LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
								params.put(1, bdidbTableId);
								
								List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, 
										task_id, attemptNo, step,"", "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,"
												+ "bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775,  bdi_attrib_913,"
												+ "bdi_attrib_920,bdi_attrib_921 from  bdi_tbl_1043 as bdt "
												+ "INNER join bdi_tbl_1071  as bdit "
												+ "ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN   bdi_tbl_1145 as btc "
												+ "ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000  where bdi_attrib_1100=?", params, 5053);

								for (Map<String, Object> res1 : result) {
									transLogicInsertList.add((String) res1.get("bdi_attrib_911"));		
								}
								if (newColumn.size() == 1) {
									transLogicInsert = transLogicInsertList.get(0);
								} else {
									transLogicInsert = String.join(",", transLogicInsertList);
								} 					
								if(layout.equals("Fixed Length")) {		
									AlterInsert = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath + bdidbTableId + "/"
											+ fileName + "' " + "INTO TABLE " + tableName + ((header == 1) ? " IGNORE 1 LINES" : "") + "(@row) SET "
											+ String.join(",", ColsTrim);
								}else{
									AlterInsert = "|~|LOAD DATA LOCAL INFILE '"
											+ hadoopPath + bdidbTableId + "/" + fileName + "' " + "INTO TABLE "
											+ tableName + " COLUMNS TERMINATED BY '"
											+ file_delimiter + "' LINES TERMINATED BY '\\n'" + ((header == 1) ? " IGNORE 1 LINES" : "");
								}

							} catch (Exception e) {
							stackTrace = new StringWriter();
							e.printStackTrace(new PrintWriter(stackTrace));
							fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
							jdbcLogger.info(
									task_id + "," + attemptNo + "," + step_no + ",Generate query,UMDH DB Update error,0,53551,1");
							throw new Exception("Generate query (Insert Query Ready to Ingest): UMDH DB Update error.");
						}	
						try {		
									sending_result[0] = null;
									sending_result[1] = AlterInsert+updateBatchNo;
									sending_result[2] = AlterTable;

						} catch (Exception e) {
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(stackTrace));
								fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
								jdbcLogger.info(task_id + "," + attemptNo + "," + step_no
									+ ",Generate query,UMDH DB Update error,0,53551,1");
								throw new Exception("Generate query (Alter and insert Query Update): UMDH DB Update error.");
						}
					break;
					case 2:
						
						if(new_col_flg==1) {
							ArrayList<String> colAddAlterc2 = new ArrayList<String>();
							String colAddAlterJoinc2=null;
							try {
								LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
								params.put(1, bdidbTableId);
								
								List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, 
										task_id, attemptNo, step,"","SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,"
												+ "btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit "
												+ "INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100"
												+ " INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 "
												+ "where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N'"
												+ " ORDER BY btc.bdi_attrib_920",params, 5053);

								for (Map<String, Object> res1 : getResult) {
									precision = null;
									type = (String) res1.get("bdi_attrib_912");
									if (type.toLowerCase().equals("integer")) {
										type = "int";
									} else if (type.toLowerCase().equals("string")) {
										type = "text";
									} else if (type.toLowerCase().equals("mediumint")) {
										type = "BigInt";
										if ((int) res1.get("bdi_attrib_921") != 0) {
											precision = res1.get("bdi_attrib_921").toString();
										}
									} else if (type.toLowerCase().equals("varchar") || type.toLowerCase().equals("nchar") 
											|| type.toLowerCase().equals("nvarchar2") || type.toLowerCase().equals("varchar2")) {
										type = "Varchar";
										if ((int) res1.get("bdi_attrib_921") != 0) {
											precision = res1.get("bdi_attrib_921").toString();
										}									
									}else if (type.toLowerCase().equals("decimal") || type.toLowerCase().equals("double")) {
										type = "FLOAT";
										precision = (res1.get("bdi_attrib_921") + "," + res1.get("bdi_attrib_922"));
									}
									
									if (precision != null) {
										colAddAlterc2.add(res1.get("bdi_attrib_911") + " " + type + "(" + precision + ")");
									} else {
										colAddAlterc2.add(res1.get("bdi_attrib_911") + " " + type);
									}
								}
								
								if (append.size() == 1) {
									colAddAlterJoinc2 = colAddAlterc2.get(0);
								} else {
									colAddAlterJoinc2 = String.join(",", colAddAlterc2);
								}
								AlterTable="Alter table "+tableName+" ADD "+colAddAlterJoinc2;

							} catch (Exception e) {
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(stackTrace));
								fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
								jdbcLogger.info(task_id + "," + attemptNo + "," + step_no
										+ ",Generate query,UMDH DB Access error,0,53551,1");
								throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
							}
						}
						try {
							LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
							params.put(1, bdidbTableId);
							List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, 
									task_id, attemptNo, step,"","SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit INNER JOIN"
											+ " bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc "
											+ "ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=? AND btc.bdi_attrib_919='D'"
											+ " ORDER BY btc.bdi_attrib_920", params, 5053);
							for (Map<String, Object> res1 : result) {
								colDelete.add(" DROP COLUMN "+ res1.get("bdi_attrib_911"));		
							}
							if (colDelete.size() == 1) {
								transLogicInsert = colDelete.get(0);
							} else {
								transLogicInsert = String.join(",", colDelete);
							}
							
							AlterTable=(new_col_flg==1 ? AlterTable : "")+" |@| Alter table "+tableName+""+transLogicInsert;
							String deleteInsert = null;
							if(layout.equals("Fixed Length")) {
								deleteInsert = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath + bdidbTableId + "/"
										+ fileName + "' " + "INTO TABLE " + tableName + ((header == 1) ? " IGNORE 1 LINES"
										: "") + "(@row) SET "+ String.join(",", ColsTrim);
								
							}else {
								deleteInsert = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath + bdidbTableId + "/"
										+ fileName + "' " + "INTO TABLE " + tableName + " COLUMNS TERMINATED BY '"
										+ file_delimiter + "' LINES TERMINATED BY '\\n'" + ((header == 1) ? " IGNORE 1 LINES" : "");
							}
							
							if (AlterTable != null) {
							
								sending_result[0] = null;
								sending_result[1] = deleteInsert+updateBatchNo;
								sending_result[2] = AlterTable;

							}else{
								String source_status=null;
								
								
								result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, 
										task_id, attemptNo, step,"Check the source change","SELECT bdi_attrib_1752 from bdi_tbl_71 bdit where bdit.bdi_attrib_1100=?",params, 5053);
								for (Map<String, Object> res1 : result) {

								source_status= res1.get("bdi_attrib_1752").toString();
								}
								if(source_status.equals("2")){
									sending_result[0] = null;
									sending_result[1] = deleteInsert+updateBatchNo;
									sending_result[2] = null;

								}
							}
						} catch (Exception e) {
						stackTrace = new StringWriter();
						e.printStackTrace(new PrintWriter(stackTrace));
						fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
						jdbcLogger.info(
								task_id + "," + attemptNo + "," + step_no + ",Generate query,UMDH DB Update error,0,53551,1");
						throw new Exception("Generate query (Column Deleted): UMDH DB Update error.");
						}
						break;
						case 4:
							ArrayList<String> colAddAlterc3 = new ArrayList<String>();
							String colAddAlterJoinc3=null;
							String AlterTablec3=null;
							String deleteInsertc3=null;
							String query=null;
							if(new_col_flg==1) {
								try {
									LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
									params.put(1, bdidbTableId);
									
									List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, 
											task_id, attemptNo, step,"","SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,"
													+ "btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit "
													+ "INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100"
													+ " INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 "
													+ "where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N'"
													+ " ORDER BY btc.bdi_attrib_920",params, 5053);

									for (Map<String, Object> res1 : getResult) {
										precision = null;
										type = (String) res1.get("bdi_attrib_912");
										if (type.toLowerCase().equals("integer")) {
											type = "int";
										} else if (type.toLowerCase().equals("string")) {
											type = "text";
										} else if (type.toLowerCase().equals("mediumint")) {
											type = "BigInt";
											if ((int) res1.get("bdi_attrib_921") != 0) {
												precision = res1.get("bdi_attrib_921").toString();
											}
										} else if (type.toLowerCase().equals("varchar") || type.toLowerCase().equals("nchar") 
												|| type.toLowerCase().equals("nvarchar2") || type.toLowerCase().equals("varchar2")) {
											type = "Varchar";
											if ((int) res1.get("bdi_attrib_921") != 0) {
												precision = res1.get("bdi_attrib_921").toString();
											}									
										}else if (type.toLowerCase().equals("decimal") || type.toLowerCase().equals("double")) {
											type = "FLOAT";
											precision = (res1.get("bdi_attrib_921") + "," + res1.get("bdi_attrib_922"));
										}
										
										if (precision != null) {
											colAddAlterc3.add(res1.get("bdi_attrib_911") + " " + type + "(" + precision + ")");
										} else {
											colAddAlterc3.add(res1.get("bdi_attrib_911") + " " + type);
										}
									}
									
									if (append.size() == 1) {
										colAddAlterJoinc3 = colAddAlterc3.get(0);
									} else {
										colAddAlterJoinc3 = String.join(",", colAddAlterc3);
									}
									AlterTablec3="Alter table "+dbName + "."+tableName+" ADD "+colAddAlterJoinc3;
									query = AlterTablec3+"|@|";
								} catch (Exception e) {
									stackTrace = new StringWriter();
									e.printStackTrace(new PrintWriter(stackTrace));
									fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
									jdbcLogger.info(task_id + "," + attemptNo + "," + step_no
											+ ",Generate query,UMDH DB Access error,0,53551,1");
									throw new Exception("Generate query (New column Info Received): UMDH DB Access error.");
								}
							}
							try {
								if(del_col_flg==1) {
							colDelete.clear();
							transLogicInsert=null;
							LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
							params.put(1, bdidbTableId);
							List<Map<String, Object>> result = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, 
									task_id, attemptNo, step,"","SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit INNER JOIN"
											+ " bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc "
											+ "ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=? AND btc.bdi_attrib_919='D'"
											+ " ORDER BY btc.bdi_attrib_920", params, 5053);
							for (Map<String, Object> res1 : result) {
								colDelete.add(" DROP COLUMN "+ res1.get("bdi_attrib_911"));		
							}
							if (colDelete.size() == 1) {
								transLogicInsert = colDelete.get(0);
							} else {
								transLogicInsert = String.join(",", colDelete);
							}
							
							query = (query == null ? "" : query)+" |@| Alter table "+tableName+""+transLogicInsert+"|@|";
								}

							if(layout.equals("Fixed Length")) {
								deleteInsertc3 = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath + bdidbTableId + "/"
										+ fileName + "' " + "INTO TABLE " + tableName + ((header == 1) ? " IGNORE 1 LINES"
										: "") + "(@row) SET "+ String.join(",", ColsTrim);
								
							}else {
								deleteInsertc3 = "|~|LOAD DATA LOCAL INFILE '" + hadoopPath + bdidbTableId + "/"
										+ fileName + "' " + "INTO TABLE " + tableName + " COLUMNS TERMINATED BY '"
										+ file_delimiter + "' LINES TERMINATED BY '\\n'" + ((header == 1) ? " IGNORE 1 LINES" : "");
							}
								}
								catch (Exception e) {
									stackTrace = new StringWriter();
									e.printStackTrace(new PrintWriter(stackTrace));
									fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
									jdbcLogger.info(
											task_id + "," + attemptNo + "," + step_no + ",Generate query,UMDH DB Access error,0,53551,1");
									throw new Exception("Generate query (Column Deleted): UMDH DB Access error.");
								}
								
							HashMap<String, String> map1 = new HashMap<String, String>();
							HashMap<String, String> dt_type = new HashMap<String, String>();
							Map<String, Integer> nullableList=new HashMap<String, Integer>();
							Map<String, Boolean> pk = new HashMap<String, Boolean>();
							
							try {
								LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
								params.put(1, bdidbTableId);
								
								List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, 
										task_id, attemptNo, step,"Getting Connection","SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922, "
										+ "btc.bdi_attrib_916, btc.bdi_attrib_918 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt "
										+ "ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc "
										+ "ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdidb_bdi_attrib_871=? AND "
										+ "btc.bdi_attrib_919='CH' ORDER BY btc.bdi_attrib_920;", params, 5053);
								for (Map<String, Object> res1 : getResult) {
									if(((String)res1.get("bdi_attrib_912")).contains("varchar")){
										map1.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_912"));
										dt_type.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_921"));
									}else if(((String)res1.get("bdi_attrib_912")).contains("decimal")){
										map1.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_912"));
										dt_type.put((String) res1.get("bdi_attrib_911"), res1.get("bdi_attrib_921") +","+ res1.get("bdi_attrib_922"));
									}else if(((String)res1.get("bdi_attrib_912")).contains("string")){
										map1.put((String) res1.get("bdi_attrib_911"), "text");
									}else{
									map1.put((String) res1.get("bdi_attrib_911"), (String) res1.get("bdi_attrib_912"));}
									nullableList.put((String) res1.get("bdi_attrib_911"),(Integer) res1.get("bdi_attrib_916"));
									if((int) res1.get("bdi_attrib_918")==1) {
										pk.put((String) res1.get("bdi_attrib_911"),false);
									}
								}
							}
							catch (Exception e) {
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(stackTrace));
								fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
								jdbcLogger.info(task_id + "," + attemptNo + "," + step_no
										+ ",Generate query,UMDH DB Access error,0,53551,1");
								throw new Exception("Generate query: UMDH DB Access error.");
							}									
							if (map1.isEmpty()) {
								jdbcLogger.info(task_id + "," + attemptNo + "," + step_no
										+ ",Generate query,No column datatype to Update,0,53551,1");
								throw new NullValueFound("Generate query: String val is null");
							}else {
								String getColumnName= "SELECT  btc.bdi_attrib_910,bdi_attrib_912,btc.bdi_attrib_911,btc.bdi_attrib_921,btc.bdi_attrib_922, "
										+ "btc.bdi_attrib_916, btc.bdi_attrib_918 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt "
										+ "ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc "
										+ "ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=? AND "
										+ " bdi_attrib_910 in (" + colIDJoin + ") ORDER BY btc.bdi_attrib_920";									

								LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
								params.put(1, bdidbTableId);
								
								List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger,
										fileloger, task_id, attemptNo, step,"",getColumnName,params, 5053);
								ArrayList<String> colName = new ArrayList<String>();
								String nullable=null;
								for (Map<String, Object> res1 : getResult) {
								if(map1.get(res1.get("bdi_attrib_911"))==null){	
									continue;
									}
								
									if(map1.get(res1.get("bdi_attrib_911"))!=res1.get("bdi_attrib_911") || dt_type.get(res1.get("bdi_attrib_911"))!=res1.get("bdi_attrib_921") || nullableList.get(res1.get("bdi_attrib_911"))!=res1.get("bdi_attrib_922") ){
									nullable = ((int) res1.get("bdi_attrib_916") == 1) ? "" : "NOT NULL";
									if((map1.get(res1.get("bdi_attrib_911")).contains("varchar"))) {
										colName.add(" |~|MODIFY COLUMN " + res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_911") + " " + map1.get(res1.get("bdi_attrib_911"))+"("+dt_type.get(res1.get("bdi_attrib_911"))+")"+" " + nullable);
									}else if((map1.get(res1.get("bdi_attrib_911")).contains("decimal"))) {
										colName.add(" |~|MODIFY COLUMN " + res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_911") + " " + map1.get(res1.get("bdi_attrib_911"))+"("+dt_type.get(res1.get("bdi_attrib_911"))+")"+" " + nullable);
									}else{
									colName.add(" |~|MODIFY COLUMN " + res1.get("bdi_attrib_911") + " " + res1.get("bdi_attrib_911") + " " + map1.get(res1.get("bdi_attrib_911"))+" " + nullable);
										}
									}
								if((int) res1.get("bdi_attrib_918")==1) {
										 pk.put((String) res1.get("bdi_attrib_911"), true);
									}
								}
								
								if (colName.size() == 1) {
									colNameString = colName.get(0);
								} else {
									colNameString = String.join(",", colName);
								}
								
								try {
									String dataTypeUpdate="ALTER TABLE "+tableName+""+colNameString;
									if(query==null) {
									query = dataTypeUpdate;
									}else{
										query = query+dataTypeUpdate;
									}
									List<String> sb = new ArrayList<>();
									boolean flag = false;
									for (Map.Entry<String, Boolean> entry : pk.entrySet()) {
										if(entry.getValue()) {
											sb.add(entry.getKey());
										}else {
											flag=true;
										}
									}
									
									if(flag) {
									query+="|~|ALTER TABLE "+tableName +" DROP PRIMARY KEY, ADD PRIMARY KEY ("+String.join(",", sb)+")";
									}
									
										sending_result[0] = null;
										sending_result[1] = deleteInsertc3+updateBatchNo;
										sending_result[2] = query;

								}
								catch (Exception e) {
								stackTrace = new StringWriter();
								e.printStackTrace(new PrintWriter(stackTrace));
								fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
								jdbcLogger.info(task_id + "," + attemptNo + "," + step_no
										+ ",Generate query,UMDH DB Access error,0,53551,1");
								throw new Exception("Generate query (Column Datatyped Updated): UMDH DB Access error.");
							}	}
							break;
					default:
							break;
					}
				}			
			
			jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Generate query,," + 1 + "," + 0 + ",0");
			return sending_result;
	}
}
