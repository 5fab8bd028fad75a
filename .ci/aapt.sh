#!/bin/sh
# generate-sources helper (called by exec-maven-plugin): unpack the AARs that
# maven-dependency-plugin copied to target/aar, put their classes into target/classes,
# and let Debian's aapt build R.java (app + every library package) and target/app.apk.
set -e
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  export DEBIAN_FRONTEND=noninteractive; apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
rm -rf target/aar/x target/generated-sources/r && mkdir -p target/aar/x target/classes target/generated-sources/r
S= P=
for a in target/aar/*.aar; do
  d=target/aar/x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d target/classes
  [ ! -d "$d/res" ] || S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
exec aapt package -f -m --auto-add-overlay --extra-packages "${P#:}" \
  -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets -I $FW \
  -J target/generated-sources/r -F target/app.apk
