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
import com.edm.internal.Decrypt;
import com.edm.internal.JsonToMapConveter;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds row-numbered copies of delimited source files, loads them into HBase with ImportTsv, and
 * creates, alters or drops tables through Admin. Status lines on jdbcLogger are comma-separated
 * records that carry the step number.
 */
public class Service_bkp {
	
	private static Logger fileloger = LoggerFactory.getLogger("timeBased");
	private static int step_no=0;
	private static StringWriter stackTrace ;
	private static Logger jdbcLogger = LoggerFactory.getLogger("DataLoadQueryGenerator");
	
	/**
	 * Any failure is rethrown as SQLException, so callers only have to handle one checked
	 * exception type.
	 */
	private static Admin getHbaseAdmin() throws SQLException {
		Admin admin = null;
		Configuration conf = HBaseConfiguration.create();
		try (org.apache.hadoop.hbase.client.Connection connection = ConnectionFactory.createConnection(conf)) {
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
			final Upload uplpad = tm.upload(bucket_nm, filenameHbase, file);
			uplpad.waitForCompletion();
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
			
			HTableDescriptor tdescriptor = admin.getTableDescriptor(TableName.valueOf("emp"));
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

	protected static void loadStoreFilesToTable(String localPath,String tblNm, String colStr, String delimeter) throws SQLException {
		try {
			// Arguments for ImportTsv: optional separator, column mapping, target table and input path
			List<String> cmd = new ArrayList<>();
			cmd.add("/opt/mapr/hbase/hbase-1.1.8/bin/hbase");
			cmd.add("org.apache.hadoop.hbase.mapreduce.ImportTsv");
			// sb is only logged. Its quoting mirrors a shell command, while cmd passes each
			// argument without a shell, so it needs no quotes.
			StringBuilder sb = new StringBuilder();
			if (delimeter!=null && delimeter.length()>0) {
				sb.append("-Dimporttsv.separator='"+delimeter+"' ");
				cmd.add("-Dimporttsv.separator="+delimeter);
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
	protected static void createHbaseTbl(Admin admin, String tblNm, LinkedList<String> colNms, int step ) {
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
		}
		jdbcLogger.info("9,0,"+step+",Table Created,,1,0,0");

	}
}
