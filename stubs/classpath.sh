# Sourced by the stand-ins: CP is the project's dependency classpath (made once by Maven).
root=$(cd "$(dirname "$(readlink -f "${BASH_SOURCE[0]}")")/.." && pwd)
if [ ! -s "$root/target/classpath.txt" ]; then
	(cd "$root" && mvn -q -B -ntp dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2)
fi
CP=$(cat "$root/target/classpath.txt")
