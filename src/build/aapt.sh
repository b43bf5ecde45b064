#!/usr/bin/env bash
# Android step of the build (run by maven-antrun-plugin in generate-sources, after
# maven-dependency-plugin copied the AAR files; its unpack goals have no 'aar' archiver).
#  1. unzip every AAR into target/aar/<scope>/<name>/ ; put its classes.jar (+ libs/*.jar) classes
#     into target/classes (main) or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
#  2. one aapt call links the app's res/, Capacitor's res/ and every AAR's res/ against the framework
#     resource table, and writes R.java for the app package and (via --extra-packages) for every
#     library package with the same ids, and the resource APK (arsc + binary XML + assets) Robolectric loads.
set -euo pipefail
T="$1"            # ${project.build.directory}
MAIN="$2"         # ${project.basedir}/src/main
CAP="$3"          # node_modules/@capacitor/android/capacitor/src/main
FRAMEWORK="$4"    # Debian's framework-res.apk (API 29): the framework table aapt reads (it cannot read android-all 15's)
MORE_R="${5:-}"   # more packages that need an R class (colon-separated), e.g. code that imports res.R

for scope in main test; do
  if [ "$scope" = test ]; then out="$T/test-classes"; else out="$T/classes"; fi
  mkdir -p "$out" "$T/aar/$scope"
  for f in "$T/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="$T/aar/$scope/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
      # AAR values are written for aapt2; Debian's aapt (aapt1) needs these rewrites:
      #  <id name="x"/> -> <item type="id" name="x"/>;  no format= on android: attrs in declare-styleable;
      #  android:lStar (API 31, unknown to the API 29 table) -> a local attr whose R field keeps the name
      #  ColorStateListItem_android_lStar that androidx.core's classes read
      if [ -d "$d/res" ]; then
        find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
          -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' {} +
      fi
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -e "$j" ]; then unzip -q -o "$j" -d "$out"; fi
      done
    fi
  done
done

res=(-S "$MAIN/res" -S "$CAP/res")
pkgs=(com.getcapacitor.android)
for d in "$T/aar/main"/*/; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
if [ -n "$MORE_R" ]; then pkgs+=("$MORE_R"); fi
extra=$(IFS=:; echo "${pkgs[*]}")

assets=()
if [ -d "$MAIN/assets" ]; then assets+=(-A "$MAIN/assets"); fi
if [ -d "$CAP/assets" ]; then assets+=(-A "$CAP/assets"); fi

rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  --min-sdk-version 24 --target-sdk-version 34 \
  -M "$MAIN/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
cp "$MAIN/AndroidManifest.xml" "$T/AndroidManifest.xml"
