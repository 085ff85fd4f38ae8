#!/bin/bash
# Unpacks the AARs that Maven copied to <build>/aars (their classes into <build>/classes, their res
# for aapt), then makes R.java for the app and every AAR that has resources, and the resource
# package (<build>/resources.ap_) that Robolectric loads. Called by the pom (generate-sources):
#   aapt.sh <framework-res.apk> <build directory>
set -e
cd "$(dirname "$0")/.."
FRAMEWORK="${1:-/usr/share/android-framework-res/framework-res.apk}"
T="${2:-target}"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
for f in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$T/classes"
    done
  fi
done
RES=(-S src/main/res)
PKGS=()
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.cardview.R is a file of the first commit: aapt makes no second one
  [ -n "$p" ] && [ "$p" != "androidx.cardview" ] && PKGS+=("$p")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"
