#!/usr/bin/env bash
# AAR classes onto the class path; R, the resources apk and Robolectric's test_config.
set -e
t=target; m=$PWD/src/main; res=()
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*'
  [ -d $d/res ] && res+=(-S $d/res)
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M $m/AndroidManifest.xml -S $m/res "${res[@]}" -A $m/assets \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.coordinatorlayout:android.support.compat \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.apk
printf '%s\n' android_merged_manifest=$m/AndroidManifest.xml android_merged_resources=$m/res android_merged_assets=$m/assets \
  android_resource_apk=$PWD/$t/resources.apk android_custom_package=five.star.collection.slidewhsowmaker.photo \
  > $t/test-classes/com/android/tools/test_config.properties
