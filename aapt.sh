#!/bin/bash
# Unpacks the AARs that Maven copied into target/aar (classes into target/classes) and
# compiles the app's, Capacitor's and the AARs' resources with aapt into target/resources.ap_.
set -e
cap=$1
res=(-S src/main/res -S "$cap/res")
pkgs=()
mkdir -p target/classes target/generated-sources/r
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    [ -d "$dir/res" ] || continue
    [ -f "$dir/res/values/values.xml" ] && sed -i 's|<id name=|<item type="id" name=|' "$dir"/res/values/values.xml
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A "$cap/assets" \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    -F target/resources.ap_ -J target/generated-sources/r \
    --custom-package com.getcapacitor.android --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
