#!/bin/sh
# Run by Maven (generate-sources) with the build dir ($1, default target). Unpacks AARs copied to $T/aars, puts their
# classes into target/classes, compiles all resources with aapt v1 into target/app.ap_
# plus R classes (app + every library package), and points Robolectric at them.
set -eu
cd "$(dirname "$0")"
T=${1:-$PWD/target} PKG=com.cs.transmit.sjtbhczs
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools"
rm -rf "$T/r"; mkdir -p "$T/r"
RES="" PKGS=""
for aar in "$T"/aars/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  if [ -d "$d/res" ]; then  # aapt v1 does not know the <id name=".."/> shorthand
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name=#<item type="id" name=#' {} +
    RES="$RES -S $d/res"
  fi
  [ -s "$d/R.txt" ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages "$(echo "${PKGS#:}" | tr : '\n' | sort -u | paste -sd: -)" \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $RES -I "$FW" -J "$T/r" -F "$T/app.ap_"
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/r" -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/app.ap_" "$PKG" \
  > "$T/test-classes/com/android/tools/test_config.properties"
