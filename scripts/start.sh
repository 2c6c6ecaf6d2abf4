#!/usr/bin/env bash
# The start: builds the app, starts the stand-in server in-process and launches the manifest's MAIN/LAUNCHER
# activity under Robolectric; writes a PNG of the screen to target/start.png and prints the texts it shows.
#   bash scripts/start.sh [seconds to run the app before the picture, default 3]
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.seconds="${1:-3}" \
  -DtrimStackTrace=false -Dsurefire.useFile=false | grep -E '^(stand-in server|launching|screen|  text)' || true
test -f target/start.png && echo "PNG: target/start.png"
