#!/usr/bin/env bash
# Starts what the tests need from stubs/ (PostgreSQL, the telnet element), builds and runs the
# tests, and stops the element again.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/postgres.sh
python3 stubs/telnet_element.py 2323 noc noc123 &
element=$!
trap 'kill $element' EXIT
mvn -B test
