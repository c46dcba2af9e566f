/*
 * Holds the SQL text this program runs, plus static helpers that build or choose SQL and map a
 * number to a file format name. Strings ending in "?" take JDBC parameters. Strings ending in "="
 * or "= " need an id appended by string concatenation. PULL_JSON takes String.format arguments.
 * Several groups read the same tables under two naming sets: bdi_tbl_1071/1161/1043/1145, joined
 * on bdi_attrib_8000, and bdi_tbl_71/49/43/44, joined on bdi_attrib_1100 or bdi_attrib_871. There
 * is no state besides these constants.
 */
package main.selene_5053;

public class ConstantParams {
    /**** table and column names */

    public static final String QUERYSTRING = "SELECT bdi_attrib_1720,bdi_attrib_1749,bdi_attrib_1729,"
            + "bdi_attrib_1752,bdi_attrib_1761,bdi_attrib_1762,bdi_attrib_1763,bdi_attrib_1764"
            + " FROM bdi_tbl_1071 WHERE bdi_attrib_1100=?";

    /**
     * Ends with "=" so the id must be appended. It reads bdi_tbl_71 rather than the bdi_tbl_1071
     * of QUERYSTRING and also selects bdi_attrib_1730.
     */
    public static final String QUERY_INFO = "SELECT bdi_attrib_1720,bdi_attrib_1749,bdi_attrib_1729,"
            + "bdi_attrib_1730,bdi_attrib_1752,bdi_attrib_1761,bdi_attrib_1762,bdi_attrib_1763,bdi_attrib_1764"
            + " FROM bdi_tbl_71 WHERE bdi_attrib_1100=";
    /**
     * The CASE gives 1 when bdi_attrib_1771 and bdi_attrib_1772 are both 0 or t43.bdi_attrib_883
     * is 1, and 0 when bdi_attrib_883 is 0. Otherwise it gives NULL: for example 1771=0 and 1772=5
     * with no matching bdi_tbl_1043 row from the LEFT JOIN yields NULL.
     */
    public static final String TABLE_NAME = "select bdt.bdi_attrib_8003,bdt.bdi_attrib_8010,bdt.bdi_attrib_8011, t43.bdi_attrib_882, case when (bdit.bdi_attrib_1771 =0 and bdit.bdi_attrib_1772 = 0) or  t43.bdi_attrib_883 =1 then 1 when  t43.bdi_attrib_883 =0 then 0  end as bdi_attrib_883, t43.bdi_attrib_881,t43.bdi_attrib_896, bdt.bdi_attrib_8005  from bdi_tbl_1161 as bdt  INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100  LEFT JOIN bdi_tbl_1043 t43 on bdit.bdi_attrib_8000 = t43.bdi_attrib_8000 WHERE bdt.bdi_attrib_8000=?;";
    /**
     * Same CASE as TABLE_NAME over the bdi_tbl_49/71/43 set, joined on bdi_attrib_871, without
     * bdi_attrib_8005. The id is appended after "=".
     */
    public static final String GET_TABLE_NAME="select bdt.bdi_attrib_1102,bdt.bdi_attrib_1107,bdt.bdi_attrib_1106, t43.bdi_attrib_882, case when (bdit.bdi_attrib_1771 =0 and bdit.bdi_attrib_1772 = 0) or t43.bdi_attrib_883 =1 then 1 when  t43.bdi_attrib_883 =0 then 0  end as bdi_attrib_883, t43.bdi_attrib_881,t43.bdi_attrib_896 from bdi_tbl_49 as bdt INNER join bdi_tbl_71 \tas bdit ON bdt.bdi_attrib_1100= bdit.bdi_attrib_1100 LEFT JOIN bdi_tbl_43 t43 on bdit.bdi_attrib_871 = t43.bdi_attrib_871 WHERE bdt.bdi_attrib_1100=";
    /**
     * The trailing "= " expects the id to be concatenated.
     */
    public static final String GET_TABLE_ATTRIBUTES="select bdi_attrib_1364,bdi_attrib_1365,bdi_attrib_1371 " +
            " from bdi_tbl_57 where bdi_attrib_1100 = ";

    //Auxiliary Table bdi_tbl_1145
    public static final String COLUMN_NAME_DATA_ORG = "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912,btc.bdi_attrib_6190,bdi_attrib_919, bdi_attrib_1775,  bdi_attrib_913,bdi_attrib_920,bdi_attrib_921 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN   bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000  where bdi_attrib_1100=?";

    /**
     * Keeps only rows whose bdi_attrib_919 IS NULL. COLUMN_NAME_DATA_ORG_END keeps 'D' and
     * COLUMN_NAME_DATA_ORG_ADD keeps 'N', splitting the same joined rows by that column.
     */
    public static final String COLUMN_NAME_DATA_ORG_FRONT = "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 from  bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000   where bdi_attrib_919 IS NULL AND bdi_attrib_1100=?";

    public static final String COLUMN_NAME_DATA_ORG_END = "select replace(trim(bdi_attrib_911),' ','_')AS bdi_attrib_911,bdi_attrib_912 from bdi_tbl_1043 as bdt INNER join bdi_tbl_1071  as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 as btc ON bdt.bdi_attrib_8000=btc.bdi_attrib_8000 where bdi_attrib_919 = 'D'  AND bdit.bdi_attrib_1100=?";

    /**
     * Writes the same status value 25 that getQueryForUpdateTask writes on failure, but into
     * bdiapp_task.
     */
    public static final String UPDATE_ERROR_TASKS= "update bdiapp_task set end_dt=now(), task_status=25 where task_id=?";
    /**
     * Despite its name this is a SELECT. It changes nothing and returns one row per matching
     * bdi_tbl_1145 row for the id.
     */
    public static final String UPDATE_ON_FIRST = "select bdi_attrib_911,bdi_attrib_913, bdi_attrib_912,bdi_attrib_921,bdi_attrib_922, bdi_attrib_916,  bdi_attrib_918,bdi_attrib_920, bdit.bdi_attrib_1775, bdit.bdi_attrib_3035,bdit.bdi_attrib_3036  from bdi_tbl_1145 as bdc  INNER JOIN bdi_tbl_1161 as bdt ON bdc.bdi_attrib_8000= bdt.bdi_attrib_8000  INNER join bdi_tbl_1071    as bdit ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100  WHERE bdit.bdi_attrib_1100=?";
    public static final String UPDATE_ON_FIRST_CREATE = "UPDATE bdi_tbl_71 SET bdi_attrib_1749 =?,bdi_attrib_1751=?  WHERE bdi_attrib_1100=?";
    /**
     * Bind order is bdi_attrib_1749, bdi_attrib_1751, bdi_attrib_1750, then the id, which differs
     * from the column order in ALTER_STATEMENT_UPDATE.
     */
    public static final String UPDATE_DATABASE = "UPDATE bdi_tbl_1071 SET bdi_attrib_1749 =?,bdi_attrib_1751=?, bdi_attrib_1750=?WHERE bdi_attrib_1100=?";
    /**
     * Only the id is bound; the value 7 is fixed in the text.
     */
    public static final String UPDATE_STATUS = "UPDATE bdi_tbl_71 SET bdi_attrib_1720 = 7 WHERE bdi_attrib_1100=?";
    public static final String ALTER_STATEMENT_UPDATE = "UPDATE bdi_tbl_71  SET bdi_attrib_1750 = ?, bdi_attrib_1751 =? where bdi_attrib_1100=? ";
    /**
     * The tabs are only whitespace to SQL. Because of the LEFT JOIN, bdi_attrib_1790 is NULL for
     * columns without a bdi_tbl_72 row.
     */
    public static final String COLUMN_NAME_FROM_DATATABLE = "select bdc.bdi_attrib_1364,bdc.bdi_attrib_1365,bdi_attrib_1790,bdc.bdi_attrib_910 from"+
            "\t\t\t bdi_tbl_49 as bdt INNER join bdi_tbl_71 "+
            "\t\t\tas bdit ON bdt.bdi_attrib_1100= bdit.bdi_attrib_1100  INNER JOIN "+
            "\t\t\tbdi_tbl_57 as bdc ON bdt.bdi_attrib_1100=bdc.bdi_attrib_1100 LEFT JOIN bdi_tbl_72 as bdic ON  "+
            "\t\t\tbdic.bdi_attrib_1363=bdc.bdi_attrib_1363  where bdit.bdi_attrib_1100=?";
    /**
     * Changes nothing unless bdi_attrib_1752 is '2', the column CHECK_SOURCE_STATUS reads. In that
     * case zero rows are updated and no error is raised.
     */
    public static final String UPDATE_2 =  "UPDATE bdi_tbl_71 as bdit SET bdi_attrib_1751=? WHERE bdi_attrib_1752 = '2' AND bdit.bdi_attrib_1100=?";
    public static final String CHECK_SOURCE_STATUS = "SELECT bdi_attrib_1752 from bdi_tbl_71 bdit where bdit.bdi_attrib_1100=?";
    public static final String DATA_TYPE_UPDATE = "UPDATE bdi_tbl_71 SET bdi_attrib_1750 = ? where bdi_attrib_1100=?";
    public static final String UPDATE_4 = "UPDATE bdi_tbl_71 as bdit SET bdi_attrib_1750 =?, bdi_attrib_1751 = ? WHERE  bdit.bdi_attrib_1100=?";

    /**
     * Rows come back ordered by bdi_attrib_920, so callers receive them in that column's order.
     */
    protected static final String COLUMN_NAME_DATA_ORG_ADD = "SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922 FROM  bdi_tbl_1071 AS bdit INNER JOIN bdi_tbl_1043 AS bdt ON bdt.bdi_attrib_8000= bdit.bdi_attrib_1100 INNER JOIN bdi_tbl_1145 As btc ON bdt.bdi_attrib_8000= btc.bdi_attrib_8000 where bdit.bdi_attrib_1100=? AND btc.bdi_attrib_919='N' ORDER BY btc.bdi_attrib_920";

    protected static final String COLUMN_NAME_DATA_ORG_DEL="SELECT  btc.bdi_attrib_911 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdi_attrib_871=? AND btc.bdi_attrib_919='D' ORDER BY btc.bdi_attrib_920";
    /**
     * Selects the 'CH' rows, ordered by bdi_attrib_920 like the 'N' and 'D' queries.
     */
    protected static final String COLUMN_NAME_DATA_ALTER="SELECT  btc.bdi_attrib_911,btc.bdi_attrib_912,btc.bdi_attrib_921,btc.bdi_attrib_922, btc.bdi_attrib_916, btc.bdi_attrib_918 FROM bdi_tbl_71 AS bdit INNER JOIN bdi_tbl_43 AS bdt ON bdt.bdi_attrib_871= bdit.bdi_attrib_871 INNER JOIN bdi_tbl_44 As btc ON bdt.bdi_attrib_871= btc.bdi_attrib_871 where bdit.bdidb_bdi_attrib_871=? AND btc.bdi_attrib_919='CH' ORDER BY btc.bdi_attrib_920;";

    //Source Database information
    protected static final String FIND_QUERY_SDBTYPE = "SELECT bdi_attrib_238 from bdi_tbl_1018 where bdi_attrib_1100 = ?";

    /**
     * Matches only when bdi_attrib_3016 = 1, so an empty result set means no such row exists for
     * the id.
     */
    protected static final String FIND_OPERATOR_TYPE = "select bdi_attrib_3016 from bdi_tbl_72 where bdi_attrib_3016 = 1 AND bdi_attrib_1100 = ?";

    /**
     * Takes no parameters. The WHERE on the outer-joined table drops unmatched rows, so only rows
     * linked to a bdi_attrib_170 of 2 remain.
     */
    protected static final String GET_FILE_FOLDER = "select b.bdi_attrib_215 from bdi_tbl_1018 b left outer join bdi_tbl_1019 a on a.bdi_attrib_170 = b.bdi_attrib_170 where a.bdi_attrib_170 = 2";


    protected static final String FIND_QUERY_TYPE = "SELECT bdi_attrib_224, bdi_attrib_295, bdi_attrib_296 from bdi_tbl_1020 where bdi_attrib_223 = ?";

    /**
     * Like GET_FILE_FOLDER, but filters on a.bdi_attrib_173 and reads bdi_tbl_18/19.
     */
    public static final String GET_BUCKET = "select b.bdi_attrib_215 from bdi_tbl_18 b left outer join bdi_tbl_19 a on a.bdi_attrib_170 = b.bdi_attrib_170 where a.bdi_attrib_173 = 2;";
    /**
     * Only B.bdi_attrib_223 is selected. Joins that match more than one row still repeat it, for
     * example D, whose condition ignores A.
     */
    public static final String getsrcid="select B.bdi_attrib_223 from bdi_tbl_1071 A LEFT OUTER JOIN bdi_tbl_1161 B ON B.bdi_attrib_8000 = A.bdi_attrib_8000 LEFT OUTER JOIN bdi_tbl_1019 D on D.bdi_attrib_170=2 LEFT OUTER JOIN bdi_tbl_1018 C ON D.bdi_attrib_170 = C.bdi_attrib_170 LEFT OUTER JOIN bdi_tbl_1020 E on B.bdi_attrib_223 = E.bdi_attrib_223 LEFT OUTER JOIN bdi_tbl_32 M on M.bdi_attrib_511 = 5110 LEFT OUTER JOIN bdi_tbl_88 F on A.bdi_attrib_1100 = F.bdi_attrib_1100 WHERE A.bdi_attrib_1100 =";
    /**
     * The id is appended after "= ".
     */
    public static final String getSrcDBConn="SELECT bdi_attrib_224 FROM bdi_tbl_1020 where bdi_attrib_223 = ";

    // Access keys
    public static final String GET_ACCESS_KEYS = "select bdi_attrib_1038, bdi_attrib_1039, bdi_attrib_1053 from bdi_tbl_47;";

    /**
     * JDBC Driver Name
     */
    protected static final String MYSQL_JDBC_DRIVER = "com.mysql.jdbc.Driver";
    protected static final String HIVE_JDBC_DRIVER = "org.apache.hive.jdbc.HiveDriver";
    protected static final String AWS_HIVE_JDBC_DRIVER = "com.amazon.hive.jdbc41.HS2Driver";
    /**
     * Same column as FIND_QUERY_SDBTYPE, but read from bdi_tbl_18 instead of bdi_tbl_1018.
     */
    protected static final String queryForStageConnection = "SELECT bdi_attrib_238 from bdi_tbl_18 where bdi_attrib_1100 = ?";

    public static final  String FIND_DATABASES = "SELECT bdi_attrib_1767 from bdi_tbl_1071 where bdi_attrib_1100 = ";
    /**
     * Same as FIND_DATABASES against bdi_tbl_71. The id is appended directly after "=".
     */
    public static final String FIND_DATABASES_2 = "SELECT bdi_attrib_1767 from bdi_tbl_71 where bdi_attrib_1100=";

    /**
     * The first %s is the column list and the second is the id: format(PULL_JSON,
     * "bdi_attrib_1767", 42) gives "SELECT bdi_attrib_1767 FROM bdi_tbl_71 WHERE bdi_attrib_1100 =
     * 42".
     */
    protected static final String PULL_JSON = "SELECT %s FROM bdi_tbl_71 WHERE bdi_attrib_1100 = %s";

    /**
     * On success it sets status 100 and ignores msg. On failure it sets 25 and stores msg in
     * bdi_attrib_572. task_id is an int, so it is appended without quotes.
     */
    protected static final String getQueryForUpdateTask(int task_id, boolean isTaskSucceed, String msg) {
        if (isTaskSucceed) {
            return "update bdi_tbl_34 set bdi_attrib_568=now(), bdi_attrib_569=100 where bdi_attrib_560="
                    + task_id;
        }
        // escape the message so it stays inside the SQL string literal
        String safeMsg = msg == null ? null : msg.replace("\\", "\\\\").replace("'", "''");
        // A null msg concatenates as the text null, giving bdi_attrib_572='null'. The message
        // "it's" becomes 'it''s'.
        return "update bdi_tbl_34 set bdi_attrib_568=now(), bdi_attrib_569=25, bdi_attrib_572='" + safeMsg
                + "' where bdi_attrib_560=" + task_id;
    }

    /**
     * The switch unboxes ind, so a null Integer throws NullPointerException. Value 6 returns
     * "others"; 7 and any unlisted value, such as 0, -1 or 9, return "textfile".
     */
    protected static String getFileFormat (Integer ind)
    {
        switch (ind)
        {
            case 1:
                return "sequencefile";
            case 2:
                return "parquet";
            case 3:
                return "avro";
            case 4:
                return "orc";
            case 5:
                return "rcfile";
            case 6:
                return "others";
            case 7:
                return "textfile";
            default:
                return "textfile";
        }
    }

    /**
     * Returns null for any operation other than "ALL" or "DEL". A null operation throws
     * NullPointerException in the switch.
     */
    protected static String hbaseSqls (String operation)
    {
        // ALL and DEL differ only in the final test on bdic.bdi_attrib_1782. Columns with no
        // bdi_tbl_72 row get NULL from the LEFT JOIN and so fall under ALL. The \r and tab
        // characters are whitespace to SQL.
        switch (operation){
            case "ALL":
                return "select bdc.bdi_attrib_1364,bdic.bdi_attrib_1790,bdc.bdi_attrib_1369 from  \r "+
                    "\t\t\t\t\t\t bdi_tbl_49 as bdt INNER join bdi_tbl_71   \r "+
                    "\t\t\t\t\t\tas bdit ON bdt.bdi_attrib_1100= bdit.bdi_attrib_1100  INNER JOIN   \r "+
                    "\t\t\t\t\t\tbdi_tbl_57 as bdc ON bdt.bdi_attrib_1100=bdc.bdi_attrib_1100 LEFT JOIN bdi_tbl_72 as bdic ON    \r "+
                    "\t\t\t\t\t\tbdic.bdi_attrib_1363=bdc.bdi_attrib_1363  where bdit.bdi_attrib_1100=? and bdic.bdi_attrib_1782 is null";
            case "DEL":
                return "select bdc.bdi_attrib_1364,bdic.bdi_attrib_1790,bdc.bdi_attrib_1369 from  \r "+
                    "\t\t\t\t\t\t bdi_tbl_49 as bdt INNER join bdi_tbl_71   \r "+
                    "\t\t\t\t\t\tas bdit ON bdt.bdi_attrib_1100= bdit.bdi_attrib_1100  INNER JOIN   \r "+
                    "\t\t\t\t\t\tbdi_tbl_57 as bdc ON bdt.bdi_attrib_1100=bdc.bdi_attrib_1100 LEFT JOIN bdi_tbl_72 as bdic ON    \r "+
                    "\t\t\t\t\t\tbdic.bdi_attrib_1363=bdc.bdi_attrib_1363  where bdit.bdi_attrib_1100=? and bdic.bdi_attrib_1782 is not null";
        }
        return null;

    }

}
