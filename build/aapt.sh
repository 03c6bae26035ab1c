#!/bin/bash
# Makes R.java (final ids) and the resource apk that Robolectric loads, from src/main/res and the
# AARs' res/, with Debian's aapt. Copies of the AARs' res are rewritten for aapt 1 under target/.
set -e
FRAMEWORK_RES="$1"
T=target
rm -rf "$T/aars" "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/aar-res" "$T/generated-sources/r"
for f in "$T"/aar-files/*.aar; do
    d="$T/aars/$(basename "$f" .aar)"
    mkdir -p "$d"
    (cd "$d" && jar xf "$OLDPWD/$f" classes.jar AndroidManifest.xml res)
done
RES_ARGS=()
PKGS="com.belrovo.framework:com.lanviren.fairy.p2plib"
for d in "$T"/aars/*/; do
    name=$(basename "$d")
    [ -d "$d/res" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    cp -r "$d/res" "$T/aar-res/$name"
    # aapt 1 knows neither <id name="x"/> nor <macro>, nor a format on android: attrs, and
    # wants ids that a layout names before they are defined written @+id.
    find "$T/aar-res/$name" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e '/<macro /,/<\/macro>/d' {} +
    # The framework here is API 29: resources for newer ones, and their attrs, go.
    rm -rf "$T/aar-res/$name"/*-v3[0-9]*
    # android:lStar (API 31) stands as a local attr of the same R name, which no XML sets.
    find "$T/aar-res/$name" -name '*.xml' -exec sed -i -e 's#<attr name="android:lStar"/>#<attr name="android_lStar"/>#g' {} +
    find "$T/aar-res/$name" -name '*.xml' -path '*layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$T/aar-res/$name")
    PKGS="$PKGS:$pkg"
done
mkdir -p "$T/aar-res/lstar/values"
echo '<resources><attr name="android_lStar" format="float"/></resources>' > "$T/aar-res/lstar/values/attrs.xml"
RES_ARGS+=(-S "$T/aar-res/lstar")
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
    -I "$FRAMEWORK_RES" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$PKGS"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
PROPS
