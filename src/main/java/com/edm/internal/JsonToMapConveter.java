/*
 * Wraps the two DbUtil calls with one extra argument, the service id. The id is written to the
 * file logger as a debug line with the task, attempt, step and step name. The call is then passed
 * on unchanged, and DbUtil's result or exception comes back as it is.
 */
package com.edm.internal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;

/**
 * DbUtil's calls for a service: the service id goes into the progress log line.
 */
public class JsonToMapConveter {

	public static List<Map<String, Object>> getQueryResult(Logger jdbcLogger, Logger fileLogger, int task,
			int attempt, int step, String stepName, String sql, LinkedHashMap<Integer, Object> params, int serviceId) {
		fileLogger.debug(serviceId + "," + task + "," + attempt + "," + step + "," + stepName);
		return DbUtil.getQueryResult(jdbcLogger, fileLogger, task, attempt, step, stepName, sql, params);
	}

	public static int execUpdateSQL(Logger jdbcLogger, Logger fileLogger, int task, int attempt, int step,
			String stepName, String sql, LinkedHashMap<Integer, Object> params, int serviceId) {
		fileLogger.debug(serviceId + "," + task + "," + attempt + "," + step + "," + stepName);
		return DbUtil.execUpdateSQL(jdbcLogger, fileLogger, task, attempt, step, stepName, sql, params);
	}
}
