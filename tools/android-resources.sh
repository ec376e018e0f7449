#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes onto the classpath, res to aapt) and runs
# Debian's aapt once over the app's res and theirs: it writes every R class with the same ids and the
# resource APK that Robolectric reads (named in test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
target_dir=target
rm -rf "$target_dir/aar" "$target_dir/generated-sources/r"
mkdir -p "$target_dir/aar" "$target_dir/classes" "$target_dir/test-classes/com/android/tools" "$target_dir/generated-sources/r"

unjar() { unzip -q -o "$1" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }

res=()
pkgs=(com.tx.appversionmanagerlib)
for aar in "$target_dir"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target_dir/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    dest="$target_dir/classes"
    case "$name" in androidx.test.*) dest="$target_dir/test-classes" ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unjar "$jar" "$dest"
    done
    if [ -d "$dir/res" ] && [ "$dest" = "$target_dir/classes" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$target_dir/generated-sources/r" -F "$target_dir/resources.ap_"

cat > "$target_dir/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target_dir/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
PROPS
