#!/usr/bin/env bash
# Does for this Maven build what the Android Gradle plugin would: unpacks the AARs that
# maven-dependency-plugin copied to target/aars (their classes go to target/classes, or to
# target/test-classes for androidx.test), links the libraries' res/ and the app's res/ with Debian's
# aapt2 into target/app.ap_ keeping the ids of the committed R.java files, compiles the library R
# classes, and makes the stand-in server's certificate.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/res"

for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  [ -d "$dir" ] && continue
  unzip -q -o "$aar" -d "$dir"
  case $name in androidx.test.*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
  done
  if [ "$out" = "$T/classes" ] && [ -d "$dir/res" ]; then
    aapt2 compile --dir "$dir/res" -o "$T/res/$name.zip"
  fi
done
aapt2 compile --dir src/main/res -o "$T/res/app.zip"

# Committed ids: "package:type/name = 0x7f......" (R field Theme_App15 is style Theme.App15).
awk '/static final class/ { type = $5; next }
     /public static int [A-Za-z0-9_]+ = [0-9]+;/ && type != "styleable" {
       name = $4; value = $6; sub(";", "", value)
       if (type == "style") gsub("_", ".", name)
       printf "com.example.app15:%s/%s = 0x%08x\n", type, name, value
     }' src/main/java/com/example/app15/R.java src/main/java/androidx/fragment/R.java \
  | sort -u > "$T/res/stable-ids.txt"

# Library R classes are needed for the packages whose code reads them.
packages=()
overlays=()
for dir in "$T"/aar/*/; do
  name=$(basename "$dir")
  [ -f "$T/res/$name.zip" ] && overlays+=(-R "$T/res/$name.zip")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -f "$dir/classes.jar" ] && [ "$pkg" != androidx.fragment ] && [[ $name != androidx.test.* ]] \
     && unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$" > /dev/null; then
    packages+=("$pkg")
  fi
done
rm -rf "$T/generated-r"
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --warn-manifest-validation --auto-add-overlay \
  "${overlays[@]}" -R "$T/res/app.zip" --stable-ids "$T/res/stable-ids.txt" \
  --java "$T/generated-r" --extra-packages "$(IFS=:; echo "${packages[*]}")" -o "$T/app.ap_"
rm -f "$T/generated-r/com/example/app15/R.java" "$T/generated-r/androidx/fragment/R.java"
sum=$(cat $(find "$T/generated-r" -name R.java | sort) | md5sum | cut -d' ' -f1)
if [ "$sum" != "$(cat "$T/res/library-r.md5" 2>/dev/null)" ]; then
  javac -nowarn -implicit:none -d "$T/classes" $(find "$T/generated-r" -name R.java)
  echo "$sum" > "$T/res/library-r.md5"
fi

# The stand-in server's certificate, valid for every host name that stubs/hosts points here.
if [ ! -f "$T/stubs/stubs.p12" ]; then
  mkdir -p "$T/stubs"
  keytool -genkeypair -noprompt -keystore "$T/stubs/stubs.p12" -storetype PKCS12 -storepass changeit \
    -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubs -ext "SAN=$(cat stubs/hosts.san)"
fi
