#!/usr/bin/env bash
# The start: the stand-in backend and the app (MainActivity under Robolectric, its host here). Each line of standard
# input is a call of the page, "<plugin method> <JSON options>"; each settled result is printed (README). Run the
# README's build command first.
set -euo pipefail
cd "$(dirname "$0")"
if [ ! -f target/start-classpath.txt ] || [ pom.xml -nt target/start-classpath.txt ]; then
  mvn -B -ntp -o -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start-classpath.txt >&2
fi
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging=stderr \
  -cp "target/test-classes:target/classes:$(cat target/start-classpath.txt)" testsupport.StartConsole
