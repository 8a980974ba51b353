#!/usr/bin/env bash
# generate-sources step (run from the project dir by exec-maven-plugin): copies src/main/java, less the files
# named in src/build/out-of-build.txt, and the library stand-ins of stubs/libs to target/src-in-build,
# the one source dir that kotlinc and javac read.
set -euo pipefail
D=$PWD/target/src-in-build LIST=$PWD/src/build/out-of-build.txt
rm -rf "$D"; mkdir -p "$D"
cd src/main/java
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | grep -vxF -f <(grep -v '^#' "$LIST") | xargs -r cp --parents -t "$D"
if [ -d ../../../stubs/libs ]; then cp -r ../../../stubs/libs/. "$D"/; fi
