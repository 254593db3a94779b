#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes join target/classes, which is on
# every class path) and links the app's resources with theirs through Debian's aapt:
# writes R.java (final ids) for the app and each library package, and the resource apk Robolectric loads.
set -euo pipefail
aars=target/aars
out=${OUT:-target}   # another folder lets a second link run beside the build's
work=$out/aar-res
gen=$out/generated-sources/r
rm -rf "$work" "$gen" && mkdir -p "$work" "$gen" target/classes
args=() packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar) dir="$aars/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && unzip -q -o "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$dir" 2>/dev/null || true
    # their META-INF/*.kotlin_module files let Kotlin find the -ktx libraries' top-level functions
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
  fi
  [ -f "$dir/AndroidManifest.xml" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  [ -d "$dir/res" ] || continue
  cp -r "$dir/res" "$work/$name"
  # aapt (v1) refuses two things aapt2 tolerates: a format on an android: attr inside a
  # declare-styleable, and an "@id/x" that points forward
  find "$work/$name" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
    -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
    -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
  find "$work/$name" -path '*/layout*/*.xml' -exec sed -i -E 's/"@id\//"@+id\//g' {} +
  args+=(-S "$work/$name")
done
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.lanbenia.obdedex$' | sort -u | paste -sd:)
res=(); [ -d src/main/res ] && res=(-S src/main/res)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
# the crop models stay uncompressed so the app can map them (AssetManager.openFd)
aapt package -f -m -0 tflite --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml "${res[@]}" "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_" --extra-packages "$extra"
