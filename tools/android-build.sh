#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources. Does what the Android Gradle plugin would:
#   1. unpack every AAR Maven resolved (list from dependency:build-classpath -> target/android/aars.txt),
#      jetifying third-party AARs that still reference android.support.*;
#   2. put each AAR's classes.jar and libs/*.jar on the class path (extracted into target/classes,
#      which javac, kotlinc and surefire all see);
#   3. run Debian's aapt (aapt1) over src/main/res + every AAR's res/, producing
#      target/generated-sources/r/**/R.java (app + every library package, same ids) and target/android/resources.ap_;
#   4. write com/android/tools/test_config.properties for Robolectric (binary resources mode).
# Env (set by the pom): BASEDIR TARGET APP_PACKAGE FRAMEWORK_RES JETIFIER_CP LOCAL_REPO
set -euo pipefail

: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}" "${FRAMEWORK_RES:?}" "${LOCAL_REPO:?}"
AAPT=${AAPT:-aapt}
OUT=$TARGET/android
AARS=$OUT/aars
CLASSES=$TARGET/classes
GEN=$TARGET/generated-sources/r
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets

command -v "$AAPT" >/dev/null || { echo "android-build.sh: '$AAPT' not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-build.sh: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$OUT" "$AARS" "$CLASSES" "$GEN"
LIST=$OUT/aars.txt   # written by maven-dependency-plugin:build-classpath, ':'-separated
[ -f "$LIST" ] || { echo "android-build.sh: $LIST missing" >&2; exit 1; }

needs_jetifier() {  # $1 = unpacked aar dir; true if anything still names android.support
  local d=$1
  if [ -f "$d/classes.jar" ] && { unzip -p "$d/classes.jar" '*.class' 2>/dev/null || true; } | grep -a -q 'android/support/'; then return 0; fi
  grep -r -q -s 'android\.support\.' "$d/res" "$d/AndroidManifest.xml" && return 0
  return 1
}

# ---- 1. unpack (cached per AAR: target/android/aars/<group_path_artifact_version>/.unpacked) -----
ORDERED=()       # unpacked dirs in Maven's order
FRESH=()         # dirs unpacked in this run (to prefilter)
JET_ARGS=()
mapfile -t AAR_FILES < <(tr ':' '\n' < "$LIST" | sed '/^$/d')
for aar in "${AAR_FILES[@]}"; do
  rel=${aar#"$LOCAL_REPO"/}; rel=$(dirname "$rel")          # group/path/artifact/version
  id=${rel//\//_}
  dir=$AARS/$id
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case "$rel" in
      androidx/*|com/google/android/material/*) ;;                             # already androidx
      *) if needs_jetifier "$dir"; then JET_ARGS+=("$aar" "$OUT/jetified/$id.aar"); fi ;;
    esac
    FRESH+=("$dir")
  fi
  ORDERED+=("$dir")
done

# third-party AARs built against the old support library (e.g. rxlifecycle2's RxAppCompatActivity
# extends android.support.v7.app.AppCompatActivity): rewrite them as Gradle's Jetifier would
if [ ${#JET_ARGS[@]} -gt 0 ]; then
  : "${JETIFIER_CP:?}"
  mkdir -p "$OUT/jetified"
  echo "android-build.sh: jetifying $(( ${#JET_ARGS[@]} / 2 )) AAR(s)"
  java -cp "$JETIFIER_CP" "$BASEDIR/tools/Jetify.java" "${JET_ARGS[@]}" 2>&1 | { grep -v '^Note:' || true; }
  for ((i = 1; i < ${#JET_ARGS[@]}; i += 2)); do
    j=${JET_ARGS[$i]}; dir=$AARS/$(basename "$j" .aar)
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$j" -d "$dir"
  done
fi

# aapt1 cannot read some things that AGP/aapt2 put into modern AARs (<id/>, <macro>, aapt:attr, ...)
if [ ${#FRESH[@]} -gt 0 ]; then
  RES_DIRS=()
  for dir in "${FRESH[@]}"; do [ -d "$dir/res" ] && RES_DIRS+=("$dir/res"); done
  [ ${#RES_DIRS[@]} -gt 0 ] && java "$BASEDIR/tools/Aapt1Prefilter.java" "${RES_DIRS[@]}"
  for dir in "${FRESH[@]}"; do touch "$dir/.unpacked"; done
fi

# ---- 2. classes onto the class path ----------------------------------------------------------
STAMP=$OUT/classes.stamp
if [ ! -f "$STAMP" ] || [ -n "$(find "$AARS" -name .unpacked -newer "$STAMP" | head -1)" ] || [ ! -d "$CLASSES/androidx" ]; then
  for dir in "${ORDERED[@]}"; do
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -d "$CLASSES"
    done
  done
  rm -rf "$CLASSES/module-info.class" "$CLASSES/META-INF/versions" "$CLASSES"/META-INF/*.SF "$CLASSES"/META-INF/*.RSA "$CLASSES"/META-INF/*.DSA
  touch "$STAMP"
fi

# ---- 3. aapt ---------------------------------------------------------------------------------
# Debian's framework-res.apk is API 29. Modern AARs name newer framework resources (androidx.core >= 1.7:
# android:lStar, API 31; material >= 1.5: @android:color/system_neutral1_600, API 31). Build a small
# supplementary "android" package (aapt -x → package id 0x01) that declares every public android.R.{attr,
# color,dimen,...} of the android-all jar missing from framework-res, at its real public id (placeholder
# values), and pass it as a second -I. The .ap_ then holds the real ids the SDK-35 runtime resolves.
SUPP=$OUT/framework-supplement.apk
if [ -n "${ANDROID_ALL_JAR:-}" ] && [ -f "$ANDROID_ALL_JAR" ]; then
  if [ ! -f "$SUPP" ] || [ "$ANDROID_ALL_JAR" -nt "$SUPP" ] || [ "$0" -nt "$SUPP" ]; then
    S=$OUT/framework-supplement; rm -rf "$S"; mkdir -p "$S/res/values"
    "$AAPT" dump resources "$FRAMEWORK_RES" 2>/dev/null | grep -o 'android:[a-z]*/[A-Za-z0-9_.]*' | sort -u > "$S/known.txt"
    {
      echo '<resources>'
      for type in attr color dimen drawable string id integer bool; do
        javap -constants -cp "$ANDROID_ALL_JAR" "android.R\$$type" \
          | sed -n "s/.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);/android:$type\/\1 \2/p" | sort > "$S/all-$type.txt"
        join -v1 "$S/all-$type.txt" "$S/known.txt" | while read -r full id; do
          name=${full#*/}
          case $type in
            attr)     printf '  <attr name="%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>\n' "$name" ;;
            color)    printf '  <color name="%s">#FF000000</color>\n' "$name" ;;
            dimen)    printf '  <dimen name="%s">0dp</dimen>\n' "$name" ;;
            drawable) printf '  <drawable name="%s">#00000000</drawable>\n' "$name" ;;
            string)   printf '  <string name="%s">%s</string>\n' "$name" "$name" ;;
            id)       printf '  <item type="id" name="%s"/>\n' "$name" ;;
            integer)  printf '  <integer name="%s">0</integer>\n' "$name" ;;
            bool)     printf '  <bool name="%s">false</bool>\n' "$name" ;;
          esac
          printf '  <public type="%s" name="%s" id="0x%08x"/>\n' "$type" "$name" "$id"
        done
      done
      echo '</resources>'
    } > "$S/res/values/public.xml"
    echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$S/AndroidManifest.xml"
    "$AAPT" package -f -x -M "$S/AndroidManifest.xml" -S "$S/res" -F "$SUPP" 2>&1 | { grep -v 'ResourceType W' || true; }
  fi
  INCLUDES=(-I "$FRAMEWORK_RES" -I "$SUPP")
else
  INCLUDES=(-I "$FRAMEWORK_RES")
fi

RES_ARGS=(-S "$APP_RES")
LIB_R=()          # <package>=<AAR R.txt>: small library R classes made by tools/LibraryR.java
FALLBACK=()       # library packages without an R.txt: full R copy via aapt --extra-packages
ASSETS=$OUT/assets
rm -rf "$ASSETS"; mkdir -p "$ASSETS"
[ -d "$APP_ASSETS" ] && cp -r "$APP_ASSETS"/. "$ASSETS"/
for dir in "${ORDERED[@]}"; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ]; then cp -rn "$dir/assets"/. "$ASSETS"/; fi
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] || continue
  if [ -s "$dir/R.txt" ]; then LIB_R+=("$pkg=$dir/R.txt")
  elif [ -f "$dir/R.txt" ]; then :                      # empty R.txt: library has no resources
  else FALLBACK+=("$pkg"); fi
done
# stand-in vendor SDKs (stubs/) whose R the code names (com.tb.mob.R.id.x): their symbols, listed in
# tools/vendor-r/<package>.txt, get the app's ids as a real AAR's would
for f in "$BASEDIR"/tools/vendor-r/*.txt; do [ -f "$f" ] && LIB_R+=("$(basename "$f" .txt)=$f"); done
EXTRA_ARGS=()
[ ${#FALLBACK[@]} -gt 0 ] && EXTRA_ARGS=(--extra-packages "$(printf '%s\n' "${FALLBACK[@]}" | sort -u | paste -sd: -)")

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" "${INCLUDES[@]}" "${RES_ARGS[@]}" -A "$ASSETS" "${EXTRA_ARGS[@]}" \
  --output-text-symbols "$OUT" -J "$GEN" -F "$OUT/resources.ap_" \
  2>&1 | { grep -v -e 'ResourceType W' -e 'Package not found for resource #0101' || true; }
java "$BASEDIR/tools/LibraryR.java" "$OUT/R.txt" "$GEN" "${LIB_R[@]}"

# ---- 4. Robolectric test config ---------------------------------------------------------------
CFG=$TARGET/generated-test-resources/robolectric/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "android-build.sh: ${#ORDERED[@]} AARs, $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $APP_PACKAGE + ${#LIB_R[@]} library R.txt + ${#FALLBACK[@]} full copies"
