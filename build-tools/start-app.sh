#!/usr/bin/env bash
# README's start command: starts the panel stand-in (stubs/panel) on a loopback port, then the app's
# launcher under Robolectric (src/test/java/com/melmeren/hometv/StartApp.java), signing in with the
# given credentials and printing the screen that opens.
# Usage: bash build-tools/start-app.sh <username> <password> [port]
set -euo pipefail
cd "$(dirname "$0")/.."
port=${3:-8080}
java stubs/panel/PanelServer.java "$port" > /tmp/panel-stand-in.log 2>&1 &
server=$!
trap 'kill $server' EXIT
until grep -q listening /tmp/panel-stand-in.log; do
    kill -0 $server 2>/dev/null || { cat /tmp/panel-stand-in.log; exit 1; }
    sleep 0.5
done
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dusername="$1" -Dpassword="$2" \
    -Dpanel.url="http://127.0.0.1:$port/" | grep -v '^\[Robolectric\]\|^Invalid ID'
