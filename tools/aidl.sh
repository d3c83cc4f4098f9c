#!/usr/bin/env bash
# Debian's aidl: AIDL_DIR/**/*.aidl -> OUT/<package>/<Name>.java (Stub/Proxy), for the app's Binder interfaces.
# usage: aidl.sh AIDL_DIR OUT
set -euo pipefail
SRC=$1; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
[ -d "$SRC" ] || exit 0
command -v aidl >/dev/null || { echo "aidl missing: apt-get install -y aidl" >&2; exit 1; }
# framework parcelables the .aidl files may import
fw="$OUT/../framework.aidl"
printf 'parcelable android.os.Bundle;\nparcelable android.content.Intent;\nparcelable android.net.Uri;\n' > "$fw"
find "$SRC" -name '*.aidl' -print0 | xargs -0 -r aidl --lang=java -p"$fw" -I"$SRC" -o "$OUT"
