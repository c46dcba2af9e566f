/*
 * Runs one generation task as a process. main reads its arguments and asks Service for the table's
 * comma-separated target ids. For each target it refreshes the status, looks up the type and name,
 * makes sure the database exists and calls the generator for that type. The create DDL, load SQL
 * and alter DDL of all targets are stored in one updateattributes call, then the status and the
 * task are updated. The exit code gives the outcome: 0 on success, or 1 after any exception, which
 * is logged and recorded as a failed task.
 */
package main.selene_5053;

import java.io.PrintWriter;
import java.io.StringWriter;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//=============================================================================
//		Target Name            : DataLoadQueryGenerator
//		Description            : Runs one task for one table: generates the DDL and load SQL of each
//		                         target database of the table and stores them in the metadata database.
//		Usage                  : loadDataQueryGenerator <task_id> <table_id> <file_name> <file_path> [is_data_out_service]
//=============================================================================

public class loadDataQueryGenerator {
	/**
	 * Set once from the arguments in main and kept for the whole run; 0 when the fifth argument is
	 * absent.
	 */
	public static int isDataOutService = 0;
	public static String filePath = null;
	private static Logger fileloger = LoggerFactory.getLogger("timeBased");
	private static Logger jdbcLogger = LoggerFactory.getLogger("DataLoadQueryGenerator");
	private static final int attemptNo = 0;

	public static void main(String[] args) {
		// Parsed before the try, so missing or non-numeric arguments end the process with an
		// uncaught exception and no task update.
		int task_id = Integer.parseInt(args[0]);
		int bdidbTableId = Integer.parseInt(args[1]);
		String fileName = args[2];
		filePath = args[3];
		isDataOutService = args.length > 4 ? Integer.parseInt(args[4]) : 0;
		// step numbers the Service calls and progress lines in order. For one MySQL target it is 2
		// at findFilePath, 3 to 6 over status, file, type and name, and 7 at the generator, then 8
		// and 9 for status and task.
		int step = 1;
		try {
			String databasesId = Service.findDatabasesId(bdidbTableId, task_id, attemptNo, step);
			Service.findFilePath(task_id, attemptNo, ++step);
			// [0] create DDL, [1] load SQL, [2] alter DDL of each target, keyed by database id
			JSONObject ddl = new JSONObject();
			JSONObject sql = new JSONObject();
			JSONObject alter = new JSONObject();
			boolean filePrepared = false;
			for (String databaseId : databasesId.split(",")) {
				databaseId = databaseId.trim();
				Service.retrieveTblStatusAndRefreshType(bdidbTableId, task_id, attemptNo, ++step, databaseId);
				// The file is prepared once, on the first target, even when that target is then
				// skipped as S3 or SFTP.
				if (!filePrepared) {
					Service.prepareFile(fileName, task_id, attemptNo, ++step);
					filePrepared = true;
				}
				// A skipped target still gets its status refresh but leaves no entry in the three
				// JSON objects.
				if (Service.check_if_s3_sftp(databaseId)) {
					continue;
				}
				int database = Integer.parseInt(databaseId);
				String dbType = Service.findQueryType(bdidbTableId, task_id, attemptNo, ++step, database);
				String dbName = Service.findQueryName(bdidbTableId, task_id, attemptNo, ++step, database);
				Service.createDatabase(fileloger, jdbcLogger, dbType, dbName, database);
				jdbcLogger.info(task_id + "," + attemptNo + "," + ++step + ",Generate query for " + dbType + ",,0,0,0");
				String[] result = null;
				// The type is compared in upper case; an unknown type throws into the catch below,
				// so the task is marked failed.
				switch (dbType.toUpperCase()) {
				case "MYSQL":
					result = Service.generateQueryMySQL(fileName, bdidbTableId, task_id, attemptNo, dbName, step);
					break;
				case "HIVE":
					int operatorType = Service.findOperatorType(bdidbTableId, task_id, attemptNo, step);
					result = Hive.generateQueryHive(filePath, fileName, bdidbTableId, task_id, attemptNo, dbName,
							operatorType, ++step, dbType);
					break;
				case "SQLSERVER":
					result = SQLServer.generateQuerySQLServer(fileName, bdidbTableId, task_id, attemptNo, dbName, step);
					break;
				case "ORACLE":
					result = OracleQueryCreator.generateQueryOracle(fileName, bdidbTableId, task_id, attemptNo, dbName,
							step, databaseId);
					break;
				case "HBASE":
					// Nothing is returned here, so result stays null: the target gets the fallback
					// Service.dl_ddl_sql and no load or alter entry, because org.json's put
					// removes a key whose value is null.
					Service.generateQueryHbase(filePath, fileName, bdidbTableId, task_id, attemptNo, step);
					break;
				default:
					throw new Exception("Generate query: unknown database type " + dbType + ".");
				}
				// a target without a new create DDL keeps the one stored for it
				String create = result != null ? result[0] : null;
				// An empty create string counts as missing too.
				ddl.put(databaseId, create != null && !create.isEmpty() ? create : Service.dl_ddl_sql);
				sql.put(databaseId, result != null ? result[1] : null);
				alter.put(databaseId, result != null ? result[2] : null);
			}
			Service.updateattributes(ddl.toString(), sql.toString(), alter.toString(), bdidbTableId);
			Service.updateStatus(bdidbTableId, task_id, attemptNo, ++step);
			Service.updateTask(ConstantParams.getQueryForUpdateTask(task_id, true, null), "5053", task_id, attemptNo,
					++step);
			jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Task and Status Update Success,,1,0,0");
		} catch (Exception e) {
			StringWriter stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			fileloger.error(e.getMessage() + "\n" + stackTrace.toString());
			// Exceptions such as NullPointerException may carry no message, so the text of
			// toString takes its place in the log line and the task update.
			String message = e.getMessage() != null ? e.getMessage() : e.toString();
			jdbcLogger.info(task_id + "," + attemptNo + "," + step + ",Task failed," + message + ",0,53550,1");
			Service.updateTask(ConstantParams.getQueryForUpdateTask(task_id, false, message), "5053", task_id,
					attemptNo, step);
			System.exit(1);
		}
		System.exit(0);
	}
}
