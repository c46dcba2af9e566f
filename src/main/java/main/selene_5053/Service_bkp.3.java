package main.selene_5053;
import com.edm.internal.Decrypt;
import com.edm.internal.JsonToMapConveter;
import com.edm.internal.exception.NullValueFound;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Service_bkp {
	
	public static int data_refresh_type=0;
	static NullValueFound nve = new NullValueFound();  
	private static String hadoopPath="";
	private static Logger fileloger=LoggerFactory.getLogger("timeBased");
	private static Logger jdbcLogger=LoggerFactory.getLogger("DataLoadQueryGenerator");
	private static StringWriter stackTrace;
	private static JSONObject connParams=null;
	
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
			List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, 9, attemptNo, step, "", 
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
		Statement stmt=null;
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

}
