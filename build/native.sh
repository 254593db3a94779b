#!/usr/bin/env bash
# Builds the native stand-ins under stubs/native into target/native/lib<name>.so with the machine's
# gcc and the JNI headers of the JDK given (the one running the build), on x86 and Arm alike; the
# tests and the start commands load them through java.library.path.
set -euo pipefail
jdk=$1
mkdir -p target/native
for source in stubs/native/*.c; do
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "target/native/lib$(basename "$source" .c).so" "$source"
done
