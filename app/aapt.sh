#!/bin/bash
# Compiles src/main/res + every AAR's res with Debian's aapt (framework API 29):
#   target/generated-sources/aapt/**/R.java  (app package + one R per library package that has an R.txt)
#   target/resources.ap_                       (binary resources + manifest, loaded by Robolectric)
#   target/test-classes/com/android/tools/test_config.properties (tells Robolectric where they are)
# Run by Maven (generate-sources). Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
cd "$(dirname "$0")"
AARS=../android-libs/target/aar          # unpacked by the android-libs module
OUT=target/generated-sources/aapt
APK=target/resources.ap_
FW=/usr/share/android-framework-res/framework-res.apk
PKG=com.allusiontech.ydt

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$APK
android_custom_package=$PKG
PROPS

# up to date? (nothing in res, assets, manifest or the AARs is newer than the APK)
inputs=(src/main/res src/main/AndroidManifest.xml "$AARS")
[ -d src/main/assets ] && inputs+=(src/main/assets)
if [ -f "$APK" ] && [ -d "$OUT" ] && [ -z "$(find "${inputs[@]}" -newer "$APK" -print -quit)" ]; then
  exit 0
fi

args=(-S src/main/res)                    # first -S wins on a clash: the app overrides libraries
pkgs=()
for d in "$AARS"/*/; do
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && args+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
[ -d src/main/assets ] && args+=(-A src/main/assets)

rm -rf "$OUT" && mkdir -p "$OUT"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
  -I "$FW" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$OUT" -F "$APK"
