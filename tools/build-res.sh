#!/bin/sh
# Makes the R classes and the resource APK (Debian's aapt): the app's resources from src/main/res plus those of every
# AAR on the class path, so that the libraries' own R classes (androidx.*.R, ...) exist with the same ids.
# Debian's aapt predates two things these AARs use: <id name=".."/> in values (rewritten as <item type="id">) and the
# android:lStar attribute (dropped from the declare-styleables; its framework-res lacks it).
# usage: build-res.sh BUILD_DIR JAVA_OUT FRAMEWORK_RES
set -e
B=$1; OUT=$2; FW=$3
rm -rf "$B/aar-res"; mkdir -p "$B/aar-res"
S=""; P=""
for a in "$B"/aars/*.aar; do
  d="$B/aar-res/$(basename "$a" .aar)"
  mkdir -p "$d"
  unzip -qo "$a" 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && P="$P:$p"
  [ -d "$d/res" ] && S="$S -S $d/res"
done
find "$B/aar-res" -path '*/res/values*' -name '*.xml' | xargs -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"[[:space:]]*\/>/d'
aapt package -f -m --auto-add-overlay ${P:+--extra-packages ${P#:}} -J "$OUT" -M src/main/AndroidManifest.xml \
  -S src/main/res $S -A src/main/assets -I "$FW" -F "$B/resources.ap_"
