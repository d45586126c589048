#!/usr/bin/env bash
# Builds the stand-in for the SDK's native library (stubs/native) for this machine into target/native.
set -euo pipefail
T=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$T/native"
[ -d "$ROOT/stubs/native" ] || exit 0
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$T/native/libqisheng-lib.so" "$ROOT"/stubs/native/*.c -lm
