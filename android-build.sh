#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) once maven-dependency-plugin has copied the
# AARs to target/aar/{main,test}: puts their classes on the class paths and runs aapt, which writes the
# R classes (app + every library package) and the resource apk that Robolectric loads
# (src/test/resources/com/android/tools/test_config.properties points at it).
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk   # Debian package android-framework-res, API 29
mkdir -p $T/classes $T/test-classes
rm -rf $T/aar/x $T/r-src && mkdir -p $T/r-src

res=() pkgs=()
for aar in $T/aar/main/*.aar; do
  d=$T/aar/x/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then
    # aapt 1 does not know aapt2's <id name="..."/>: rewrite it as <item type="id" name="..."/>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -z "$p" ] || pkgs+=("$p")
  fi
done
pkgs+=(resources)   # TeamsAdapter reads the app's ids through resources.R
for aar in $T/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  unzip -qo -p "$aar" classes.jar > $T/aar/test.jar && unzip -qo $T/aar/test.jar -d $T/test-classes
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FW" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/r-src -F $T/resources.ap_
javac -nowarn -d $T/classes $(find $T/r-src -name R.java)
