#!/usr/bin/env bash
# Stand-in for the HBase cluster: starts or stops a standalone HBase 1.7.2 (master, region server and
# ZooKeeper in one JVM, data under /tmp/selene-hbase) from the project's Maven dependencies.
# Usage: stubs/hbase.sh start|stop
set -euo pipefail
source "$(dirname "$(readlink -f "$0")")/classpath.sh"
conf="$root/stubs/hbase-conf"
log=/tmp/selene-hbase/master.log
case "${1:-}" in
start)
	if pgrep -f "hbase.master.HMaster start" >/dev/null; then echo "HBase already running"; exit 0; fi
	# every start begins with an empty HBase
	rm -rf /tmp/selene-hbase; mkdir -p /tmp/selene-hbase
	nohup java -Xmx1g -cp "$conf:$CP" org.apache.hadoop.hbase.master.HMaster start >"$log" 2>&1 &
	for _ in $(seq 120); do
		if grep -q "Master has completed initialization" "$log"; then echo "HBase ready"; exit 0; fi
		sleep 1
	done
	echo "HBase did not start; see $log" >&2; exit 1;;
stop)
	timeout 60 java -cp "$conf:$CP" org.apache.hadoop.hbase.master.HMaster stop --shutDownCluster >/dev/null 2>&1 || true
	for _ in $(seq 30); do pgrep -f "hbase.master.HMaster start" >/dev/null || exit 0; sleep 1; done
	pkill -9 -f "hbase.master.HMaster start" || true;;
*)
	echo "usage: $0 start|stop" >&2; exit 2;;
esac
