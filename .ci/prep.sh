# Unpacks the AARs onto the class path and makes every R class with one aapt run.
set -e
T=target
rm -rf $T/aars; mkdir -p $T/aars $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
P=""; S=""
for f in $T/aar-files/*.aar; do n=$(basename $f .aar); d=$T/aars/$n; mkdir -p $d; unzip -o -q $f -d $d
  [ -f $d/classes.jar ] && unzip -o -q $d/classes.jar -d $T/classes
  [ -d $d/res ] && [ -n "$(ls $d/res)" ] && S="$S -S $d/res"
  P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages ${P#:}:com.evtario.appbase:com.health.im:com.seldafen:com.xbcx.library -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.xinxiang.center
EOT
