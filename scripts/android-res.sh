#!/usr/bin/env bash
# Android resource step of the Maven build: unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class paths, compiles the app's and every AAR's res with aapt (v1)
# into the resources apk that Robolectric loads, and writes the R classes.
# Usage: android-res.sh <project dir> <target dir>
set -euo pipefail
BASE=$1
TARGET=$2
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=${ANDROID_MANIFEST:-$BASE/src/main/AndroidManifest.xml}
EXTRA=${APP_EXTRA_PACKAGES:-com.wz.digital.wczd:com.wellebex.imageacquisition}
ISOLATE=${ISOLATE_REGEX:-^com\.android\.support\.}
SKIP=${SKIP_RES_REGEX:-^$}
OUT=$TARGET/aapt
STAMP=$OUT/.stamp
AARS=$TARGET/aar
UNPACKED=$AARS/x

mkdir -p "$OUT" "$UNPACKED" "$TARGET/classes" "$TARGET/test-classes" "$TARGET/generated-sources/aapt"
if [ -f "$STAMP" ] && [ -z "$(find "$MANIFEST" "$BASE/src/main/res" "$BASE/src/main/assets" "$TARGET/jar-assets" "$AARS/main" "$AARS/test" \
      "$0" "$BASE/scripts/ResPrep.java" -newer "$STAMP" 2>/dev/null | head -n 1)" ]; then
  echo "android-res: up to date"
  exit 0
fi

# 1. unpack each AAR; classes of main AARs into target/classes, test-only AARs into target/test-classes
unpack() { # aar classes-dir
  local n d
  n=$(basename "$1" .aar)
  d=$UNPACKED/$n
  if [ ! -d "$d" ] || [ "$1" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"; touch "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$2"; fi
    for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi; done
    rm -rf "$2/META-INF"
  fi
}
MAIN=()
for a in "$AARS"/main/*.aar; do unpack "$a" "$TARGET/classes"; MAIN+=("$(basename "$a" .aar)"); done
for a in "$AARS"/test/*.aar; do
  [ -f "$AARS/main/$(basename "$a")" ] || unpack "$a" "$TARGET/test-classes"
done

# 2. copy each AAR's res in priority order (aapt v1: the first -S wins)
rm -rf "$OUT/res" "$OUT/ids-res" "$OUT/gen"
mkdir -p "$OUT/res" "$OUT/ids-res/values" "$OUT/gen"
ordered() {
  printf '%s\n' "${MAIN[@]}" | grep '^com\.google\.' || true
  printf '%s\n' "${MAIN[@]}" | grep '^androidx\.' || true
  printf '%s\n' "${MAIN[@]}" | grep -v '^com\.google\.' | grep -v '^androidx\.' | grep -Ev "$ISOLATE" || true
  printf '%s\n' "${MAIN[@]}" | grep -E "$ISOLATE" || true
}
LIBS=()
PREP=()
for n in $(ordered); do
  [ -d "$UNPACKED/$n/res" ] || continue
  if [ -z "$(find "$UNPACKED/$n/res" -type f | head -n 1)" ]; then continue; fi
  if [[ "$n" =~ $SKIP ]]; then continue; fi
  cp -r "$UNPACKED/$n/res" "$OUT/res/$n"
  find "$OUT/res/$n" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")( format="[^"]*")#\1#g' -e 's#<attr name="android:lStar"/>##g' {} +
  LIBS+=("$n")
  if [[ "$n" =~ $ISOLATE ]]; then PREP+=("+$OUT/res/$n"); else PREP+=("$OUT/res/$n"); fi
done

# 3. one definition per attr; the support library's clashing resources get their own names
java "$BASE/scripts/ResPrep.java" "$OUT/renames.txt" support_ "$BASE/src/main/res" "${PREP[@]}"

# 4. every @+id/ of every res dir, so that forward @id/ references resolve
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$BASE/src/main/res" "$OUT/res" 2>/dev/null | sed 's#@+id/##' | sort -u \
    | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$OUT/ids-res/values/ids_generated.xml"

# 5. aapt
ARGS=(package -f -m --auto-add-overlay --extra-packages "$EXTRA" -M "$MANIFEST" -S "$BASE/src/main/res" -S "$OUT/ids-res")
for n in "${LIBS[@]}"; do ARGS+=(-S "$OUT/res/$n"); done
# the assets of the jar dependencies (target/jar-assets, unpacked by maven-dependency-plugin) beside the app's own
rm -rf "$OUT/assets"; mkdir -p "$OUT/assets"
for d in "$TARGET/jar-assets/assets" "$BASE/src/main/assets"; do [ -d "$d" ] && cp -r "$d/." "$OUT/assets/"; done
ARGS+=(-A "$OUT/assets")
ARGS+=(-I "$FW" -J "$OUT/gen" --output-text-symbols "$OUT" -F "$OUT/resources.ap_")
"$AAPT" "${ARGS[@]}"

# 6. one R class per library package, from the AAR's own R.txt with the merged table's values
: > "$OUT/missing-symbols"
R_SPECS=()
for n in "${MAIN[@]}"; do
  [ -f "$UNPACKED/$n/R.txt" ] && [ -s "$UNPACKED/$n/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$UNPACKED/$n/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] || continue
  [[ "$n" =~ $ISOLATE ]] && R_SPECS+=("+$pkg=$UNPACKED/$n/R.txt") || R_SPECS+=("$pkg=$UNPACKED/$n/R.txt")
done
java "$BASE/scripts/ResPrep.java" --r "$OUT/R.txt" "$OUT/renames.txt" "$OUT/gen" "$OUT/missing-symbols" "${R_SPECS[@]}"
sort -u "$OUT/missing-symbols" > "$OUT/missing-symbols.sorted"

# 7. copy only changed R.java files, so that unchanged ones keep their time stamps
( cd "$OUT/gen" && find . -name '*.java' ) | while read -r f; do
  dst="$TARGET/generated-sources/aapt/$f"
  if ! cmp -s "$OUT/gen/$f" "$dst"; then mkdir -p "$(dirname "$dst")"; cp "$OUT/gen/$f" "$dst"; fi
done
touch "$STAMP"
echo "android-res: ${#LIBS[@]} libraries with res, $(wc -l < "$OUT/R.txt") symbols"
