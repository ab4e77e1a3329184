#!/usr/bin/env bash
# Build step that Maven runs (antrun, generate-sources). It unpacks the AARs that copy-dependencies
# put in <build>/aar, makes R (the app's and every library's package) and <build>/resources.ap_ with
# Debian's aapt, and unzips the AARs' classes into <build>/classes (test AARs into <build>/test-classes),
# a directory that is on both classpaths.
set -euo pipefail
build=$1; framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
res=(-S "$root/src/main/res"); packages=()
mkdir -p "$build/classes" "$build/test-classes" "$build/generated-sources/r"
for kind in main test; do
    [ -d "$build/aar/$kind" ] || continue
    out=$build/classes; [ "$kind" = test ] && out=$build/test-classes
    for aar in "$build/aar/$kind"/*.aar; do
        dir=${aar%.aar}
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        [ "$kind" = main ] || continue
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # aapt 1 rejects a format on attributes of the android namespace (constraintlayout 2.0.4).
            find "$dir/res" -path '*values*' -name '*.xml' -exec \
                sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
            res+=(-S "$dir/res")
        fi
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
    -I "$framework" -J "$build/generated-sources/r" -F "$build/resources.ap_" \
    --extra-packages "$extra" "${res[@]}"
