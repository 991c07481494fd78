#!/bin/bash
# Called by the Maven build. "main": unpacks the AARs of the app into target/classes and makes R and
# the resource package with aapt. "test": unpacks the test AARs into target/test-classes.
set -eu
scope=$1
out=target/classes
[ "$scope" = test ] && out=target/test-classes
mkdir -p "$out"
res=() packages=()
for aar in $(find "target/aar/$scope" -name '*.aar' | sort); do
  name=${aar#target/aar/$scope/}
  dir=target/aar/unpacked/${name//\//_}
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
[ "$scope" = main ] || exit 0
mkdir -p target/generated-sources/r target/robolectric
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages "$extra" -I "$2" -F target/robolectric/resources.ap_
