#!/usr/bin/env bash
# Copies the files of src/main/java that build/sources/*.list name into $1 (the compile source root),
# so that javac and kotlinc see only those: a file outside the lists can't be pulled in from the source path.
# A list holds one path or bash glob a line, relative to src/main/java ('**' spans folders); '#' starts a comment.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=${1:?usage: select-sources.sh <out dir>}
rm -rf "$OUT"; mkdir -p "$OUT"
shopt -s globstar nullglob
n=0
for list in build/sources/*.list; do
  while IFS= read -r line || [ -n "$line" ]; do
    line=${line%%#*}; line=$(echo "$line" | xargs)
    [ -n "$line" ] || continue
    matched=0
    for f in src/main/java/$line; do
      [ -f "$f" ] || continue
      rel=${f#src/main/java/}
      mkdir -p "$OUT/$(dirname "$rel")"; cp "$f" "$OUT/$rel"; n=$((n + 1)); matched=1
    done
    [ $matched = 1 ] || { echo "select-sources.sh: $list: '$line' names no file" >&2; exit 1; }
  done < "$list"
done
echo "select-sources.sh: $n source files selected"
