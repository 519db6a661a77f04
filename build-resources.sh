#!/bin/bash
# Run by Maven: unpacks the AARs in target/aar where javac and the tests see their classes, builds R
# and target/resources.ap_ with aapt, and tells Robolectric where the manifest and that apk are.
set -e
cd "$(dirname "$0")"
t=$PWD/target
rm -rf $t/aars && mkdir -p $t/aars $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
args=() packages=()
for aar in $t/aar/*.aar; do
    d=$t/aars/$(basename $aar .aar)
    unzip -qo $aar -d $d
    unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*'
    # Debian's aapt does not take <id name="x"/>.
    v=$d/res/values/values.xml
    [ -f $v ] && sed -i 's/<id name=/<item type="id" name=/' $v && args+=(-S $d/res)
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages $(IFS=:; echo "${packages[*]}")
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=ro.dorralix.imnulnational
EOF
