#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AAR dependencies into the build,
# makes R for the app and for every library package with resources with Debian's aapt, packs the
# resources APK and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install aapt android-framework-res" >&2; exit 1; }

rm -rf "$T/aar/unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar/unpacked" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=()
packages=()
for scope in main test; do
    dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
    for aar in "$T/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir="$T/aar/unpacked/$name"
        mkdir -p "$dir"
        (cd "$dir" && jar xf "../../$scope/$name.aar")
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$dest" && jar xf "$OLDPWD/$jar")
        done
        if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # aapt v1 fix-ups on library resources
            find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
            find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
            res_args+=(-S "$dir/res")
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
            [ -n "$pkg" ] && packages+=("$pkg")
        fi
    done
    rm -f "$T/aar/$scope"/*.aar
done
rm -rf "$T/classes/META-INF/"*.kotlin_module 2>/dev/null || true

extra=$(printf '%s:' com.meldalin.library "${packages[@]}" | sed 's/:$//')
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$extra"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.meldalin.teachereducation
PROPS
