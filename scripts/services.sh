#!/usr/bin/env bash
# Installs (when missing) and starts what the program needs, on 127.0.0.1: MariaDB and Redis from
# Debian's packages, and the stand-ins in stubs/ (DingTalk 18081, Kingdee 18082, MoreDian 18083). Creates the
# database and user that application.yml names. Safe to run twice.
set -euo pipefail

DB_NAME=${DB_NAME:-dromara_api}
DB_USER=${DB_USER:-dromara}
DB_PASSWORD=${DB_PASSWORD:-dromara}

if ! command -v mariadbd >/dev/null || ! command -v redis-server >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server redis-server >/dev/null
fi

if ! mariadb-admin ping >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    nohup mariadbd --user=mysql --bind-address=127.0.0.1 --port=3306 >/tmp/mariadb.log 2>&1 &
    for _ in $(seq 1 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -uroot <<SQL
CREATE DATABASE IF NOT EXISTS \`$DB_NAME\` DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL ON \`$DB_NAME\`.* TO '$DB_USER'@'localhost';
GRANT ALL ON \`$DB_NAME\`.* TO '$DB_USER'@'127.0.0.1';
SQL

if ! redis-cli -h 127.0.0.1 ping >/dev/null 2>&1; then
    redis-server --bind 127.0.0.1 --port 6379 --daemonize yes --save '' --appendonly no >/dev/null
    for _ in $(seq 1 30); do redis-cli -h 127.0.0.1 ping >/dev/null 2>&1 && break; sleep 1; done
fi

cd "$(dirname "$0")/.."
for stub in dingtalk:18081 kingdee:18082 moredian:18083; do
    name=${stub%%:*} port=${stub##*:}
    if ! python3 -c "import socket; socket.create_connection(('127.0.0.1', $port), 1)" 2>/dev/null; then
        nohup python3 "stubs/${name}_stub.py" "$port" >"/tmp/${name}_stub.log" 2>&1 &
        for _ in $(seq 1 30); do python3 -c "import socket; socket.create_connection(('127.0.0.1', $port), 1)" 2>/dev/null && break; sleep 0.2; done
    fi
done
