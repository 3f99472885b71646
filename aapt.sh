#!/bin/sh
# Run by Maven in generate-sources: unpacks the AARs copied to target/aar, puts their classes where
# javac and surefire look, and has Debian's aapt make R and the resource apk that Robolectric reads.
set -e
cd target
rm -rf aars gen && mkdir -p aars gen assets classes test-classes/com/android/tools
res=""
pkgs=""
for aar in aar/*.aar; do
    d=aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d classes
    done
    if [ -n "$(ls "$d"/res 2>/dev/null)" ]; then
        # aapt1 does not know aapt2's <id name="x"/> shorthand.
        sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' "$d"/res/values*/*.xml
        res="$res -S $d/res"
    fi
    if [ -s "$d"/R.txt ]; then
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml)"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J gen --extra-packages "${pkgs#:}" -F res.apk
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_merged_assets=$PWD/assets
android_resource_apk=$PWD/res.apk
android_custom_package=com.innovate.SouthAfricaSocial
END
