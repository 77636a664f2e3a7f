#!/bin/bash
# Builds the stand-in for the native library libAndroid-JNI.so (which can't be had) from
# android_jni.c: bash stubs/native/build.sh OUTDIR  ->  OUTDIR/libAndroid-JNI.so
set -e
out="${1:?usage: build.sh OUTDIR}"
src="$(cd "$(dirname "$0")" && pwd)/android_jni.c"
if [ -z "$JAVA_HOME" ]; then
	JAVA_HOME="$(dirname "$(dirname "$(readlink -f "$(which javac)")")")"
fi
mkdir -p "$out"
lib="$out/libAndroid-JNI.so"
if [ "$lib" -nt "$src" ]; then
	exit 0
fi
gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o "$lib" "$src"
