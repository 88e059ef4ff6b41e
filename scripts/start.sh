#!/usr/bin/env bash
# Starts the program: builds it, then runs AppLauncher, which starts the backend stand-in from
# stubs/ and launches the app from its manifest's launcher activity under Robolectric, saving a PNG
# of each screen it shows in target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -DskipTests test-compile dependency:build-classpath \
	-Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test
java -Drobolectric.usePreinstrumentedJars=false \
	-cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
	com.quarirex.presentation.AppLauncher "$@"
