#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run in generate-sources (argument: target dir):
# puts the unpacked AARs' classes where javac and the tests see them, makes R.java for the app and
# every AAR and the resource apk with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools" "$target/tmp"

unpack_classes() { # aar folder, destination
    for jar in "$1"/classes.jar "$1"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
}

for file in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
    unzip -qo "$file" -d "${file%.aar}"
done

res=() packages=()
for aar in "$target"/aars/*/; do
    unpack_classes "$aar" "$target/classes"
    if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
    if [ -d "$aar/res" ] || [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$target"/test-aars/*/; do
    unpack_classes "$aar" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" \
    -J "$gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=taltetra.emojisearch
PROPS
