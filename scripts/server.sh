#!/usr/bin/env bash
# Starts the stand-in backend server (stubs/server) alone on this machine's loopback address:
#   bash scripts/server.sh [port] [data file]      (port 8080 and stubs/server/data.json by default)
# The app finds it through the system property fenmero.server (default http://127.0.0.1:8080).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B compile
mvn -q -B dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile=target/cp-server.txt
exec java -cp "target/classes:$(cat target/cp-server.txt)" server.Main "$@"
