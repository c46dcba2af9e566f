#!/usr/bin/env bash
# Sets up the metadata database ("UMDH") on this machine: installs MariaDB from Debian's packages
# where missing, starts it, creates the user of src/main/resources/umdh.properties and loads the schema.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v mariadbd >/dev/null 2>&1; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	service mariadb start >/dev/null || (mysqld_safe >/dev/null 2>&1 &)
	for _ in $(seq 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -e "CREATE USER IF NOT EXISTS 'umdh'@'localhost' IDENTIFIED BY 'umdh';
CREATE USER IF NOT EXISTS 'umdh'@'127.0.0.1' IDENTIFIED BY 'umdh';
GRANT ALL PRIVILEGES ON *.* TO 'umdh'@'localhost';
GRANT ALL PRIVILEGES ON *.* TO 'umdh'@'127.0.0.1';"
mariadb < src/main/resources/umdh-schema.sql
echo "UMDH metadata database ready (database onedata)"
