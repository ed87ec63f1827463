#!/usr/bin/env bash
# Copies the files of src/main/java that build/sources/*.list name into $1 (the compile source root),
# so that javac and kotlinc see only those: a file outside the lists can't be pulled in from the source path.
# A list holds one path or bash glob a line, relative to src/main/java ('**' spans folders); a line starting
# with '!' leaves the files it matches out; '#' starts a comment.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=${1:?usage: select-sources.sh <out dir>}
rm -rf "$OUT"; mkdir -p "$OUT"
shopt -s globstar nullglob
declare -A keep=()
excludes=()
for list in build/sources/*.list; do
  while IFS= read -r line || [ -n "$line" ]; do
    line=${line%%#*}; line=$(echo "$line" | xargs)
    [ -n "$line" ] || continue
    if [ "${line:0:1}" = '!' ]; then excludes+=("${line:1}"); continue; fi
    matched=0
    for f in src/main/java/$line; do
      [ -f "$f" ] || continue
      keep[${f#src/main/java/}]=1; matched=1
    done
    [ $matched = 1 ] || { echo "select-sources.sh: $list: '$line' names no file" >&2; exit 1; }
  done < "$list"
done
for pattern in "${excludes[@]}"; do
  for f in src/main/java/$pattern; do unset "keep[${f#src/main/java/}]"; done
done
for rel in "${!keep[@]}"; do
  mkdir -p "$OUT/$(dirname "$rel")"; cp "src/main/java/$rel" "$OUT/$rel"
done
echo "select-sources.sh: ${#keep[@]} source files selected"
