package main.selene_5053;
import com.edm.internal.Decrypt;
import com.edm.internal.JsonToMapConveter;
import com.edm.internal.exception.NullValueFound;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Service_bkp {
    static NullValueFound nve = new NullValueFound();

    private static int step_no = 0;

    private static Logger fileloger = LoggerFactory.getLogger("timeBased");
    private static Logger jdbcLogger = LoggerFactory.getLogger("DataLoadQueryGenerator");
    private static StringWriter stackTrace;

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
    private static String quoteIdentifier(String name) {
        return "`" + name.replace("`", "``") + "`";
    }

    protected static Integer findOperatorType(int tblId, int taskId, int attemptNo, int step) throws Exception {
        jdbcLogger.info("9," + attemptNo + "," + step + ",Find operator type,,0,0,0");
        String dbParams = null;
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

    public static void updateattributes(String dl_ddl_sql, String dl_sqlquery_txt, String di_alter_ddl_sql, int bdidbTableId) {
        try {

            LinkedHashMap<Integer, Object> params = new LinkedHashMap<>();
            // Map keys are the placeholder positions in the UPDATE below. The first argument sets
            // bdi_attrib_1749, the second bdi_attrib_1751 and the third bdi_attrib_1750.
            params.put(1, dl_ddl_sql);
            params.put(2, dl_sqlquery_txt);
            params.put(3, di_alter_ddl_sql);
            params.put(4, bdidbTableId);

            JsonToMapConveter.execUpdateSQL(jdbcLogger, fileloger, 9, 0, 9,"",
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
        }
    }

    public static boolean check_if_s3_sftp(String database_id) {
        jdbcLogger.info("9,0,0,Check whether the given database is S3 or not");

        List<Map<String, Object>> getResult;
        String dbParams = null;
        try {
            LinkedHashMap<Integer, Object> params = new LinkedHashMap<Integer, Object>();
            params.put(1, database_id);
            getResult = JsonToMapConveter.getQueryResult(jdbcLogger, fileloger, 9, 0,0,"",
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
                List<Map<String, Object>> getResult = JsonToMapConveter.getQueryResult(jdbcLogger, filelogger, 9,
                        0, 0, "Getting Connection information",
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
                    query_to_create_db = "CREATE DATABASE IF NOT EXISTS "+quoteIdentifier(dbName);
                    // This path always uses the Apache Hive driver and has no choice of the
                    // alternative driver used in getConnectionStage.
                    Class.forName("org.apache.hive.jdbc.HiveDriver");

                } else if (obj.getString("db_type").equalsIgnoreCase("MYSQL")) {
                    DB_URL = "jdbc:mysql://" + obj.getString("host") + ":" + obj.getString("port");
                    query_to_create_db = "CREATE DATABASE IF NOT EXISTS "+quoteIdentifier(dbName);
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
            }
        }else {
            System.out.println("Could not create a new database because the platform is AWS or S3");
            jdbcLogger.info("9,0,Could not create a new database because the platform is AWS or S3.");
            filelogger.info("9,0,Could not create a new database because the platform is AWS or S3.");
        }
        return;
    }
}
