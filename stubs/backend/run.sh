#!/usr/bin/env bash
# Starts the stand-in backend on this machine: ./stubs/backend/run.sh [port] (default 18080, the port that
# src/main/assets/config.justrideconfig names). Its JSON is org.json, taken from android-all as in the tests.
set -euo pipefail
cd "$(dirname "$0")/../.."
rm -rf target/backend && mkdir -p target/backend
mvn -q -B -ntp dependency:build-classpath -Dmdep.includeArtifactIds=android-all -Dmdep.outputFile=target/backend/cp.txt
cp=$(cat target/backend/cp.txt)
javac -d target/backend -cp "$cp" $(find stubs/backend/src -name '*.java')
exec java -cp "target/backend:$cp" backend.BackendServer "$@"
