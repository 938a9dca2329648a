#!/bin/sh
# Unpacks the AAR dependencies copied to target/aar, puts their classes on the class path (target/classes)
# and links the app's resources with theirs through aapt. R is written for the ad resources' package
# (com.android.gz.ad) and each library package; the app package keeps its hand-written R$* holders.
set -e
t=target; out=$t/classes; mkdir -p $out $t/generated-sources/r src/main/res
pkgs="com.android.gz.ad"; res=""
for a in $t/aar/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "../$(basename "$a")")
  [ -f "$d/classes.jar" ] && (cd $out && jar xf "../aar/$(basename "$d")/classes.jar")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pkgs="$pkgs:$p"
  if [ -d "$d/res" ]; then res="$res -S $d/res"; find "$d/res" -name "*.xml" -exec sed -i 's|<id name=|<item type="id" name=|g' {} +; fi
done
aapt package -f -m --auto-add-overlay --custom-package com.android.gz.ad --extra-packages "${pkgs#com.android.gz.ad:}" \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
