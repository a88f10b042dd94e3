#!/bin/bash
# Build step (run by Maven in generate-sources): puts the classes of the AAR libraries that
# maven-dependency-plugin copied into target/aar on the class path, and lets Debian's aapt make
# de.talnolor.android.eurail.R (and the R of each library package) plus the resource package that
# Robolectric loads in the tests.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/aapt"

res_args=(-S src/main/res)
for file in "$target"/aar/*.aar "$target"/aar-test/*.aar; do
    dir="${file%.aar}"
    [ -d "$dir" ] && [ "$dir" -nt "$file" ] || { rm -rf "$dir"; unzip -qo "$file" -d "$dir"; }
done
# Robolectric's own AARs (androidx.test): their classes belong on the test class path only.
for jar in "$target"/aar-test/*/classes.jar; do
    unzip -qo "$jar" -d "$target/test-classes"
done
packages=()
for aar in "$target"/aar/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    if [ -d "${aar}res" ] && [ -n "$(ls -A "${aar}res")" ]; then
        res_args+=(-S "${aar}res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -n 1)")
    fi
done

extra=()
if [ ${#packages[@]} -gt 0 ]; then
    extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay "${extra[@]}" \
    -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -J "$target/generated-sources/aapt" -F "$target/resources.ap_"

root=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$root/$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=de.talnolor.android.eurail
PROPS
