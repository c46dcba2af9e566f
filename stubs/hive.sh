#!/usr/bin/env bash
# Stand-in for the Hive cluster: starts or stops a local HiveServer2 4.0.1 (binary transport on
# 127.0.0.1:10000, any user and password, embedded Derby metastore, local filesystem) from the jars of
# stubs/hive/pom.xml. Its run folder is /tmp/selene-hive. Usage: stubs/hive.sh start|stop
set -euo pipefail
here=$(cd "$(dirname "$(readlink -f "$0")")/hive" && pwd)
run=/tmp/selene-hive
case "${1:-}" in
start)
	if (exec 3<>/dev/tcp/127.0.0.1/10000) 2>/dev/null; then echo "HiveServer2 already running"; exit 0; fi
	rm -rf "$run"; mkdir -p "$run/conf"
	sed "s|@RUN@|$run|g" "$here/hive-site.xml.in" > "$run/conf/hive-site.xml"
	if [ ! -s "$here/classpath.txt" ]; then
		(cd "$here" && mvn -q -B -ntp dependency:build-classpath -Dmdep.outputFile=classpath.txt >&2)
	fi
	opens=""
	for p in java.base/java.lang java.base/java.lang.reflect java.base/java.lang.invoke java.base/java.util \
		java.base/java.util.concurrent java.base/java.util.concurrent.atomic java.base/java.util.regex java.base/java.io \
		java.base/java.net java.base/java.nio java.base/sun.nio.ch java.base/sun.nio.cs java.base/sun.security.action \
		java.base/sun.util.calendar java.sql/java.sql; do
		opens="$opens --add-opens=$p=ALL-UNNAMED"
	done
	(cd "$run"; nohup java -Xmx2g $opens -cp "$run/conf:$(cat "$here/classpath.txt")" \
		org.apache.hive.service.server.HiveServer2 > "$run/hiveserver2.log" 2>&1 & echo $! > "$run/pid")
	for _ in $(seq 180); do
		if (exec 3<>/dev/tcp/127.0.0.1/10000) 2>/dev/null; then echo "HiveServer2 ready"; exit 0; fi
		kill -0 "$(cat "$run/pid")" 2>/dev/null && ! grep -q 'Exception in thread "main"' "$run/hiveserver2.log" || break
		sleep 1
	done
	echo "HiveServer2 did not start; see $run/hiveserver2.log" >&2; exit 1;;
stop)
	if [ -f "$run/pid" ]; then
		pid=$(cat "$run/pid"); kill "$pid" 2>/dev/null || true
		for _ in $(seq 10); do kill -0 "$pid" 2>/dev/null || exit 0; sleep 1; done
		kill -9 "$pid" 2>/dev/null || true
	fi;;
*)
	echo "usage: $0 start|stop" >&2; exit 2;;
esac
