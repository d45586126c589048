#!/usr/bin/env bash
# Unpacks the AARs (their classes into target/classes), then links the app's resources and the unpacked AARs' into the one package Robolectric loads
# (target/resources.ap_), every app resource at its id in the given R.java files, and writes the
# libraries' R classes. The app's own R stays the given one: aapt2's copy of it is not compiled.
set -euo pipefail
T=$1 FW=$2
ROOT=$(cd "$(dirname "$0")/.." && pwd)
W=$T/res-link
rm -rf "$W" "$T/generated-sources/r"
mkdir -p "$W/lib" "$W/gen" "$T/generated-sources/r" "$T/classes"
rm -rf "$T/aars"
for a in "$T"/aar-files/*.aar; do
  d=$T/aars/$(basename "$a" .aar)
  mkdir -p "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
done
inputs=() pkgs=()
for d in "$T"/aars/*/; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$W/lib/$(basename "$d").zip"
    inputs+=(-R "$W/lib/$(basename "$d").zip")
  fi
done
aapt2 compile --dir "$ROOT/stubs/res" -o "$W/stubs.zip"
inputs+=(-R "$W/stubs.zip")
if [ -d "$ROOT/src/main/res" ] && [ -n "$(ls -A "$ROOT/src/main/res")" ]; then
  aapt2 compile --dir "$ROOT/src/main/res" -o "$W/app.zip"
  inputs+=(-R "$W/app.zip")
fi
# stable ids: every entry of the given R.java files but the styleable indexes
awk 'match($0, /public static final class [a-z]+/) { t = substr($0, RSTART + 26, RLENGTH - 26) }
     t != "styleable" && match($0, /public static int [A-Za-z0-9_]+ = [0-9]+;/) {
       split(substr($0, RSTART + 18, RLENGTH - 19), f, " = ")
       printf "com.daltania.sleeproom:%s/%s = 0x%08x\n", t, f[1], f[2] }' \
  "$ROOT/src/main/java/com/daltania/sleeproom/R.java" "$ROOT/src/main/java/com/evlelio/waveform/R.java" \
  | sort -u > "$W/stable-ids.txt"
aapt2 link -I "$FW" --manifest "$ROOT/src/main/AndroidManifest.xml" -o "$T/resources.ap_" \
  --java "$W/gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" --auto-add-overlay \
  --stable-ids "$W/stable-ids.txt" --no-version-vectors "${inputs[@]}" \
  $([ -d "$ROOT/src/main/assets" ] && echo -A "$ROOT/src/main/assets")
cp -r "$W/gen/." "$T/generated-sources/r/"
rm -rf "$T/generated-sources/r/com/daltania/sleeproom" "$T/generated-sources/r/com/evlelio/waveform"
