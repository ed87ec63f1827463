#!/usr/bin/env bash
# Gradle resolves a version conflict to the highest version, Maven to the nearest one. Lists every
# artifact where Maven picked a LOWER version than some AAR/jar asked for: add each to
# <dependencyManagement> (with <type>aar</type> for AARs) at the higher version.
cd "$(dirname "$0")/.." || exit 1
mvn -B -q -Dstyle.color=never dependency:tree -Dverbose -DoutputFile=target/tree-verbose.txt >/dev/null || exit 1
sed 's/\x1b\[[0-9;]*m//g' target/tree-verbose.txt | grep -o '([^()]* - omitted for conflict with [^)]*)' \
  | sed -E 's/^\(([^:]+):([^:]+):([^:]+):([^:]+):[^ ]* - omitted for conflict with (.*)\)$/\1:\2 \3 \4 \5/' \
  | while read -r ga type wanted chosen; do
      hi=$(printf '%s\n%s\n' "$wanted" "$chosen" | sort -V | tail -1)
      [ "$hi" != "$chosen" ] && [ "$ga" != com.google.guava:listenablefuture ] && echo "$ga ($type): Maven chose $chosen, something needs $wanted"
    done | sort -u
