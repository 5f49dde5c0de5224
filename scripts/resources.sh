#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar-files,
# puts their classes.jar files in target/aar-jars, merges their assets with the app's, and makes R.java
# for the app and every library package together with the resource package that Robolectric loads
# (one aapt call).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$t/aar" "$t/aar-jars" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
rm -rf "$t/assets"; mkdir -p "$t/assets"
[ -d "$root/src/main/assets" ] && cp -r "$root/src/main/assets/." "$t/assets/"
res_args=() pkgs=()
for f in "$t"/aar-files/*.aar; do
  name=$(basename "$f" .aar); name=${name%-[0-9]*}
  d=$t/aar/$name
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; fi
  cp -u "$d/classes.jar" "$t/aar-jars/$name.jar"
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$t/assets/"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  pkgs+=("$pkg")
  case "$name" in
    # each holds one values file with a lone <id> tag that aapt v1 cannot read; the app declares those ids
    lifecycle-runtime|lifecycle-viewmodel|savedstate) ;;
    *) res_args+=(-S "$d/res") ;;
  esac
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$t/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" --auto-add-overlay --extra-packages "$extra" \
  -A "$t/assets" -I "$framework" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.bratavik.mobile
PROPS
