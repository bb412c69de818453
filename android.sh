#!/usr/bin/env bash
# Unpacks the AARs onto the class path and makes R and the resources apk with Debian's aapt.
set -e
t=target; res=()
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*'
  [ -d $d/res ] && res+=(-S $d/res)
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.coordinatorlayout:android.support.compat \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.apk
p=$PWD
printf '%s\n' "android_merged_manifest=$p/src/main/AndroidManifest.xml" "android_merged_resources=$p/src/main/res" \
  "android_merged_assets=$p/src/main/assets" "android_resource_apk=$p/$t/resources.apk" \
  "android_custom_package=five.star.collection.slidewhsowmaker.photo" > $t/test-classes/com/android/tools/test_config.properties
