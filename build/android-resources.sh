#!/bin/bash
# Build step of pom.xml (run by exec-maven-plugin in generate-sources, from the
# project's root): unpacks the AARs' classes into target/classes, links the app's and the AARs'
# resources with Debian's aapt into R.java files and target/resources.ap_, and tells Robolectric
# where they are. Needs the Debian packages aapt, android-framework-res and unzip.
set -e
T=${1:-target}
rm -rf $T/aar-res $T/generated-sources/r
mkdir -p $T/aar-res $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
PKGS=""; SARGS=""
for f in $T/aar/*.aar; do
  n=$(basename "$f" .aar)
  unzip -qo "$f" classes.jar -d $T/aar-res/$n 2>/dev/null && unzip -qo $T/aar-res/$n/classes.jar -x 'META-INF/*' -d $T/classes
  unzip -qo "$f" 'res/*' AndroidManifest.xml -d $T/aar-res/$n 2>/dev/null || true
  if [ -d $T/aar-res/$n/res ]; then
    SARGS="$SARGS -S $T/aar-res/$n/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar-res/$n/AndroidManifest.xml | head -1)"
  fi
done
# aapt 1 reads neither <id> tags nor a format on an android: attribute
find $T/aar-res -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
# the app's own further R packages (the code imports R from each) and the AARs' packages
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $SARGS \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "com.briritor.app:com.briritor.album:com.briritor.libdownfw:com.briritor.libperson:com.briritor.sdk:com.briritor.thirdpartysdk:com.briritor.x8sdk$PKGS"
# Robolectric lists an asset folder's subfolders only from the zip's folder entries, which aapt
# doesn't write: add them (and the assets again, stored, so that they can be opened as files)
jar -u0Mf $T/resources.ap_ -C src/main assets
A=$(cd $T && pwd)
echo "android_resource_apk=$A/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" >> $T/test-classes/com/android/tools/test_config.properties
