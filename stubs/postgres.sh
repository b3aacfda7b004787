#!/usr/bin/env bash
# Stand-in for the NOC's Oracle database: installs and starts PostgreSQL, creates the role and
# database that conf/database.cfg names, loads conf/schema.sql and the sample log servers.
# Safe to run again.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
    apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -yq postgresql
fi
if [ -z "$(pg_lsclusters -h)" ]; then
    pg_createcluster "$(ls /usr/lib/postgresql | sort -n | tail -n 1)" main
fi
pg_lsclusters -h | while read -r ver name _; do pg_ctlcluster "$ver" "$name" start || true; done
pg_isready -q -h localhost -t 30
as_postgres() { runuser -u postgres -- psql -q -v ON_ERROR_STOP=1 "$@"; }
if [ -z "$(as_postgres -tAc "select 1 from pg_roles where rolname = 'nocpro'")" ]; then
    as_postgres -c "create role nocpro login password 'nocpro'"
fi
if [ -z "$(as_postgres -tAc "select 1 from pg_database where datname = 'nocpro'")" ]; then
    as_postgres -c "create database nocpro owner nocpro"
fi
PGPASSWORD=nocpro psql -q -v ON_ERROR_STOP=1 -h localhost -U nocpro -d nocpro \
    -f conf/schema.sql -f stubs/sample_servers.sql
