#!/usr/bin/env bash
# usage: android-res.sh <project basedir> <build dir> <app package> <minSdk> <targetSdk>
set -euo pipefail
BASE=$1; OUT=$2; APP_PKG=$3; MIN_SDK=$4; TARGET_SDK=$5
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
if ! command -v "$AAPT" >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FW" ]; then
  echo "android-res.sh: needs Debian packages aapt and android-framework-res and unzip (apt-get install -y aapt android-framework-res unzip)" >&2
  exit 1
fi

manifest_pkg() { tr '\n\r\t' '   ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'; }

# 0. unzip each AAR copied by dependency:copy-dependencies (target/aar-files/{main,test}).
aapt1_fixups() { # <unpacked aar dir>
  [ -d "$1/res" ] || return 0
  find "$1/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
    -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g'
}
unpack_aars() { # <dir of .aar files> <dest root>
  local src=$1 dest=$2 a n
  [ -d "$src" ] || return 0
  mkdir -p "$dest"
  for a in "$src"/*.aar; do
    [ -f "$a" ] || continue
    n=$(basename "$a" .aar)
    if [ ! -f "$dest/$n/.unpacked" ] || [ "$a" -nt "$dest/$n/.unpacked" ]; then
      rm -rf "${dest:?}/$n"; mkdir -p "$dest/$n"
      unzip -qo "$a" -d "$dest/$n"
      aapt1_fixups "$dest/$n"
      touch "$dest/$n/.unpacked"
    fi
  done
}
unpack_aars "$OUT/aar-files/main" "$OUT/aars"
unpack_aars "$OUT/aar-files/test" "$OUT/test-aars"

# 1. AAR classes onto the class paths (target/classes is on the compile and test class path).
extract_classes() { # <aar dir root> <dest>
  local root=$1 dest=$2 stamp="$2/.aar-classes.stamp" want
  [ -d "$root" ] || return 0
  want=$(ls "$root")
  if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$want" ]; then return 0; fi
  mkdir -p "$dest"
  for d in "$root"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' ${3:+"$3"}
    done
  done
  echo "$want" > "$stamp"
}
extract_classes "$OUT/aars" "$OUT/classes"
# (androidx.test:monitor carries a Kotlin 1.9 .kotlin_module that kotlinc 1.7 cannot read; the tests need none of its Kotlin)
extract_classes "$OUT/test-aars" "$OUT/test-classes" 'META-INF/*.kotlin_module'

# 2. aapt: app res first (it wins over all), then each AAR's res as an overlay (alphabetical;
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
mapfile -t DIRS < <(ls -d "$OUT"/aars/*/)
for d in "${DIRS[@]}"; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(manifest_pkg "$d/AndroidManifest.xml")
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
  fi
done
PKGS+=(com.talsano.surveys)  # the survey SDK stand-in reads its resources from the app
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

GEN="$OUT/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

# 3. Robolectric's build-system properties (binary resources mode).
TC="$OUT/generated-test-resources/com/android/tools"
mkdir -p "$TC"
{
  echo "android_merged_manifest=$BASE/src/main/AndroidManifest.xml"
  echo "android_merged_resources=$BASE/src/main/res"
  echo "android_merged_assets=$BASE/src/main/assets"
  echo "android_resource_apk=$OUT/resources.ap_"
  echo "android_custom_package=$APP_PKG"
} > "$TC/test_config.properties"
echo "android-res.sh: R for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages, resource apk $(du -k "$OUT/resources.ap_" | cut -f1) KB"
