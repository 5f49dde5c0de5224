#!/usr/bin/env bash
# Starts the app as a phone does, with Robolectric as the host (stubs/device/Phone.java), and replays
# the steps of the file given as $1 (or standard input). Screenshots go to target/screens.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile </dev/null
mvn -q -B -pl build/app dependency:build-classpath -Dmdep.outputFile="$PWD/target/classpath.txt" >/dev/null </dev/null
steps=${1:-}
[ -z "$steps" ] || steps=$(realpath "$steps")
exec java -Drobolectric.usePreinstrumentedJars=false -Dsteps="$steps" \
  -cp "target/classes:target/test-classes:$(cat target/classpath.txt)" device.Phone
