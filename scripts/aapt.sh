#!/usr/bin/env bash
# Unpacks every AAR that Maven copied into target/aars, puts its classes into target/classes,
# and runs Debian's aapt once to make R for the app and its libraries and the binary resource package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aars"
RES=(-S src/main/res)
PKGS=(com.fenmero.callaroundlib com.n22.sunshine.jzyx com.example.overlaylib)
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  d="${aar%.aar}"
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  "${RES[@]}" --extra-packages "$EXTRA" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_" \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" )
