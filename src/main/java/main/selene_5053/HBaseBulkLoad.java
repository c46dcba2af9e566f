/*
 * Turns comma-separated text lines into HBase Puts and writes them as HFiles laid out for a target
 * table's regions, through HFileOutputFormat2.configureIncrementalLoad. runJob builds and runs
 * that job over a Connection and returns its status. main builds the same job from command-line
 * arguments and, after success, also loads the HFiles into the table. The mapper and both drivers
 * depend on the static families array, which sets how many fields after the key each line needs.
 * After a successful job both drivers run an FsShell put of a fixed file and a recursive chmod.
 */
package main.selene_5053;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FsShell;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Connection;
import org.apache.hadoop.hbase.client.ConnectionFactory;
import org.apache.hadoop.hbase.client.HTable;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.RegionLocator;
import org.apache.hadoop.hbase.client.Table;
import org.apache.hadoop.hbase.io.ImmutableBytesWritable;
import org.apache.hadoop.hbase.mapreduce.HFileOutputFormat2;
import org.apache.hadoop.hbase.mapreduce.LoadIncrementalHFiles;
import org.apache.hadoop.hbase.util.Bytes;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.Mapper;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.input.TextInputFormat;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * HBase bulk import example
 *
 * Data preparation MapReduce job driver
 *
 * args[0]: HDFS input path
 * args[1]: HDFS output path
 * args[2]: HBase table name
 *
 *
 */
public class HBaseBulkLoad {
    /**
     * Shared by the mapper and drivers. The mapper logs at info for every record.
     */
    static Logger logger = LoggerFactory.getLogger(HBaseBulkLoad.class);

    /**
     * Field i+1 of a line goes to families[i], so each line needs at least three fields and the
     * table must have both families.
     */
    static String [] families = {"personal","professional"};

    /**
     * With TextInputFormat the input key is the line's byte offset and the value is the line text.
     */
    public static class BulkLoadMap extends Mapper<LongWritable, Text, ImmutableBytesWritable, Put>{
        // first CSV field is the row key, each following field goes to the next column family
        @Override
        public void map(LongWritable key, Text value, Context context) throws IOException, InterruptedException{
            try {
                logger.info("map inside");
                // split drops trailing empty strings, so "k1,Ann," yields two elements. The loop's
                // index 2 then throws, the exception is logged, and that line is skipped. Commas
                // inside a field are not treated specially.
                String[] valueStrSplit = value.toString().split(",");

                String hkey = valueStrSplit[0];

                logger.info("mapkey"+hkey);

                byte[] rowKey = Bytes.toBytes(hkey);
                ImmutableBytesWritable HKey = new ImmutableBytesWritable(rowKey);
                Put HPut = new Put(rowKey);
                // Each family gets one cell with an empty qualifier, and fields past the third are
                // ignored: "k1,Ann,Eng" becomes row k1 with personal:=Ann and professional:=Eng.
                for(int i=0;i<families.length;i++) {
                    String family = families[i];
                    String column = "";
                    String hvalue = valueStrSplit[i+1];
                    byte[] cell = Bytes.toBytes(hvalue);
                    HPut.add(Bytes.toBytes(family),Bytes.toBytes(column),cell);
                }
                logger.info("map outside");
                // Written only after every cell is added, so a line that fails midway emits
                // nothing.
                context.write(HKey, HPut);

            }
            catch (Exception e){
                logger.error("Context",e);
            }
        }
    }

    /**
     * Returns whether the job succeeded; false also when an exception occurs. This method does
     * not bulk-load the HFiles into the table.
     */
    public static boolean runJob(Configuration conf, String tblNm, String inputPath, String outputPath) {
        boolean res = false;
        Table hTable = null;
        // try-with-resources closes the Connection. The Table is closed separately in finally.
        try (Connection connection = ConnectionFactory.createConnection(conf)) {
            Job job = Job.getInstance(conf,"ExampleRead");
            job.setJarByClass(HBaseBulkLoad.class);
            job.setMapperClass(BulkLoadMap.class);
            job.setMapOutputKeyClass(ImmutableBytesWritable.class);
            job.setMapOutputValueClass(Put.class);
            // Turns off duplicate speculative attempts for both map and reduce tasks.
            job.setSpeculativeExecution(false);
            job.setReduceSpeculativeExecution(false);
            job.setInputFormatClass(TextInputFormat.class);
            job.setOutputFormatClass(HFileOutputFormat2.class);
            FileInputFormat.setInputPaths(job, inputPath);
            // FileOutputFormat fails the job if this path already exists. The exception is caught
            // below and runJob returns false.
            FileOutputFormat.setOutputPath(job, new Path(outputPath));

            hTable = connection.getTable(TableName.valueOf(tblNm));
            RegionLocator regionLocator = connection.getRegionLocator(TableName.valueOf(tblNm));
            // Must come after setMapOutputValueClass: it picks the sorting reducer from the Put
            // value class and sets the partitioner from the table's region boundaries.
            HFileOutputFormat2.configureIncrementalLoad(job,hTable, regionLocator);
            boolean jobState = job.waitForCompletion(true);
            if (jobState) {
                FsShell shell = new FsShell(conf);
                // The return codes of shell.run are not examined, so a failed put or chmod leaves
                // res unchanged. A relative target resolves against the HDFS home directory.
                shell.run(new String[]{"-put", "/bdiuser/bdiapp/dev/edmpp/dev/convertcsv.txt", "convertcsv.txt"});
                shell.run(new String[]{"-chmod", "-R", "777", inputPath});
            } else {
                System.out.println("loading failed");
                logger.error("loading failed.");
            }
            // Printed whether or not the job succeeded.
            System.out.println("load finished");
            res =  jobState;
        } catch (Exception e){
            logger.error("stacktrace",e);
        }
        finally {
            // hTable is still null if the exception came before getTable.
            if(hTable != null) {
                try {
                    hTable.close();
                } catch (IOException e) {
                    logger.error("context", e);
                }
            }
        }
        return res;
    }
    /**
     * Expects input path, output path and table name in args[0..2]; fewer arguments throw before
     * any job is built.
     */
    public static void main( String[] args ) throws Exception{
        Configuration conf = HBaseConfiguration.create();
        String inputPath = args[0];
        String outputPath = args[1];
        HTable hTable = null;
        try{
            Job job = Job.getInstance(conf,"ExampleRead");
            job.setJarByClass(HBaseBulkLoad.class);
            job.setMapperClass(BulkLoadMap.class);
            job.setMapOutputKeyClass(ImmutableBytesWritable.class);
            job.setMapOutputValueClass(Put.class);
            job.setSpeculativeExecution(false);
            job.setReduceSpeculativeExecution(false);
            job.setInputFormatClass(TextInputFormat.class);
            job.setOutputFormatClass(HFileOutputFormat2.class);
            FileInputFormat.setInputPaths(job, inputPath);
            FileOutputFormat.setOutputPath(job, new Path(outputPath));

            hTable = new HTable(conf, args[2]);
            // This form takes the table alone, unlike runJob, which also passes a RegionLocator.
            HFileOutputFormat2.configureIncrementalLoad(job, hTable);

            if (job.waitForCompletion(true)) {
                FsShell shell = new FsShell(conf);
                shell.run(new String[]{"-put", "/bdiuser/bdiapp/dev/edmpp/dev/convertcsv.txt", "convertcsv.txt"});
                shell.run(new String[]{"-chmod", "-R", "777", args[1]});
                LoadIncrementalHFiles loader = new LoadIncrementalHFiles(conf);
                // Moves the generated HFiles into the table's regions, the step runJob does not
                // perform.
                loader.doBulkLoad(new Path(outputPath), hTable);
            } else {
                logger.error("loading failed.");
                // System.exit does not return, so the finally block does not run on this path.
                System.exit(1);
            }
        } catch (IllegalArgumentException e){
            // Only IllegalArgumentException is caught here. Other exceptions leave main after
            // finally closes the table.
            logger.error("context",e);
        }
        finally {
            if(hTable != null){
                hTable.close();
            }
        }
    }
}
