#!/usr/bin/env bash
# Stand-in for S3: starts or stops S3Mock 4.11.0 (Maven com.adobe.testing:s3mock:4.11.0:jar:exec) on
# 127.0.0.1:9191 over TLS with a self-signed certificate, bucket selene-bucket, plain HTTP on 9090.
# The run folder /tmp/selene-s3 gets the region file and trust store the program's JVM needs;
# jvm.options there holds them as JVM options (pass them as JAVA_TOOL_OPTIONS so that the `hbase`
# launcher, which ImportTsv runs in, gets them too). Usage: stubs/s3.sh start|stop
set -euo pipefail
here=$(cd "$(dirname "$(readlink -f "$0")")" && pwd)
run=/tmp/selene-s3
case "${1:-}" in
start)
	mkdir -p "$run/lib"
	[ -f "$run/lib/s3mock-4.11.0-exec.jar" ] || mvn -q -B -ntp dependency:copy \
		-Dartifact=com.adobe.testing:s3mock:4.11.0:jar:exec -DoutputDirectory="$run/lib" >&2
	# S3A, for ImportTsv's read of the s3a:// path (stubs/bin/hbase puts it on its classpath)
	[ -f "$run/lib/hadoop-aws-2.8.5.jar" ] || mvn -q -B -ntp dependency:copy \
		-Dartifact=org.apache.hadoop:hadoop-aws:2.8.5 -DoutputDirectory="$run/lib" >&2
	if [ ! -f "$run/truststore.p12" ]; then
		keytool -genkeypair -alias s3mock -keyalg RSA -keysize 2048 -validity 3650 -dname CN=127.0.0.1 \
			-ext SAN=ip:127.0.0.1 -keystore "$run/s3mock.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
		keytool -exportcert -alias s3mock -keystore "$run/s3mock.p12" -storepass changeit -file "$run/s3mock.crt" >/dev/null 2>&1
		keytool -importcert -noprompt -alias s3mock -file "$run/s3mock.crt" -keystore "$run/truststore.p12" \
			-storetype PKCS12 -storepass changeit >/dev/null 2>&1
	fi
	sed "s|@ENDPOINT@|127.0.0.1:9191|" "$here/s3/regions.xml.in" > "$run/regions.xml"
	echo "-Dcom.amazonaws.regions.RegionUtils.fileOverride=$run/regions.xml -Djavax.net.ssl.trustStore=$run/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit" > "$run/jvm.options"
	if (exec 3<>/dev/tcp/127.0.0.1/9191) 2>/dev/null; then echo "S3Mock already running"; exit 0; fi
	(cd "$run"; nohup java -Xmx512m -jar "$run/lib/s3mock-4.11.0-exec.jar" --server.address=127.0.0.1 \
		--server.port=9191 --server.ssl.key-store="$run/s3mock.p12" --server.ssl.key-store-password=changeit --server.ssl.key-password=changeit \
		--server.ssl.key-store-type=PKCS12 --server.ssl.key-alias=s3mock --com.adobe.testing.s3mock.httpPort=9090 \
		--com.adobe.testing.s3mock.store.initialBuckets=selene-bucket > "$run/s3mock.log" 2>&1 & echo $! > "$run/pid")
	for _ in $(seq 90); do
		if (exec 3<>/dev/tcp/127.0.0.1/9191) 2>/dev/null && (exec 3<>/dev/tcp/127.0.0.1/9090) 2>/dev/null; then echo "S3Mock ready"; exit 0; fi
		kill -0 "$(cat "$run/pid")" 2>/dev/null || break
		sleep 1
	done
	echo "S3Mock did not start; see $run/s3mock.log" >&2; exit 1;;
stop)
	[ -f "$run/pid" ] && kill "$(cat "$run/pid")" 2>/dev/null || true;;
*)
	echo "usage: $0 start|stop" >&2; exit 2;;
esac
