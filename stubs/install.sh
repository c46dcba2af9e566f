#!/usr/bin/env bash
# Puts the stand-in launchers where the code runs them: `hadoop` on PATH (/usr/local/bin) and `hbase`
# at /opt/mapr/hbase/hbase-1.1.8/bin/hbase.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
ln -sf "$here/bin/hadoop" /usr/local/bin/hadoop
mkdir -p /opt/mapr/hbase/hbase-1.1.8/bin
ln -sf "$here/bin/hbase" /opt/mapr/hbase/hbase-1.1.8/bin/hbase
