#!/usr/bin/env bash
# Run by Maven (generate-sources). Maven puts no AAR on a class path, so each AAR that
# dependency:copy-dependencies copied is unpacked here: its classes (and libs/*.jar) go to
# target/classes (test-only AARs to target/test-aar-classes, on the test class path). Then
# aapt makes R for the app and for every library package, and the resource apk that
# Robolectric reads.
# Usage: android-prepare.sh <aar dir> <framework-res.apk>
set -euo pipefail
aars=$1
framework=$2

unpack() { # <aar folder> <classes folder>
  local aar d j
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    d=$1/x/$(basename "$aar" .aar)
    mkdir -p "$d" "$2"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ] # 11: no META-INF to leave out
    done
  done
}
unpack "$aars/main" target/classes
unpack "$aars/test" target/test-aar-classes

res=(-S src/main/res)
[ -d stubs/res ] && res+=(-S stubs/res)
pkgs=()
for d in "$aars"/main/x/*; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

mkdir -p target/generated-sources/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I "$framework" --extra-packages "$extra" \
  -J target/generated-sources/aapt -F target/resources.ap_
