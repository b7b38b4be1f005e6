#!/usr/bin/env bash
# Part of the Maven build (generate-sources): unpacks the AARs that Maven copied to target/aar-files,
# puts their classes into target/classes, makes R for the app and each library with Debian's aapt into
# the folder given as $1, and tells Robolectric where the app's resources are.
set -euo pipefail
out=$1
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools"
res_args=() pkgs=()
for f in "$t"/aar-files/*.aar; do
  [ -e "$f" ] || continue
  d="$t/aar/$(basename "$f" .aar)"
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$t/classes"; fi
  done
  rm -f "$t/classes/module-info.class"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 takes ids only as <item type="id" .../>, and no id before it is declared
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -E 's#="@id/#="@+id/#g' {} +
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
# The smart-home module files use these packages' R too; they share the app's resources.
pkgs+=(com.tuya.smart.message com.tuya.smart.multimedia com.tuya.smart.scan com.tuya.smart.home.service com.tuya.smart.group
      com.tuya.smart.plugin.tyuniinteractionmanager com.tuya.smart.activator.panel.search
      com.tuya.smart.activator.search.result com.tuya.smart.gallery.preview)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -I "$framework" -J "$out" -F "$t/app.ap_" \
  -S src/main/res "${res_args[@]}" --extra-packages "$extra" >/dev/null
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.elvolio.supermarket
PROPS
