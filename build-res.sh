#!/usr/bin/env bash
# Links the app's resources with Debian's aapt (run by the build, see pom.xml): unpacks the AARs
# that maven-dependency-plugin copied, puts their classes on target/classes, writes R for them and
# the resource apk and config file that Robolectric reads.
# Arguments: target folder, framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")"
target=$1 framework=$2
aars=$target/aar gen=$target/generated-sources/aapt ids=$target/aapt-ids
rm -rf "$aars/x" "$gen" "$ids" && mkdir -p "$aars/x" "$gen" "$ids/values" "$target/classes" "$target/test-classes/com/android/tools"
res=() packages=()
for aar in "$aars"/*.aar; do
  dir=$aars/x/$(basename "$aar" .aar)
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ]; then
    # aapt1 takes neither <id name=".."/> nor a format on an android: attr of a declare-styleable.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+") format="[^"]+"#\1#g' \
      -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$aars"/*.aar
# The AARs' layouts name @id/x before its @+id/x: every id of their R.txt is declared first.
{ echo '<resources>'
  cat "$aars"/x/*/R.txt 2>/dev/null | awk '$2 == "id" {print "<item type=\"id\" name=\"" $3 "\"/>"}' | sort -u
  echo '</resources>'; } > "$ids/values/ids.xml"
aapt package -f -m --auto-add-overlay --min-sdk-version 24 -M src/main/AndroidManifest.xml -I "$framework" \
  -A src/main/assets -S src/main/res -S "$ids" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F "$target/resources.ap_"
# src/main/java holds the app's own R.java.
rm -f "$gen/comm/swpato/esyspscr/R.java"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=comm.swpato.esyspscr\n' \
  "$PWD/src/main/AndroidManifest.xml" "$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
