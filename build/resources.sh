#!/usr/bin/env bash
# Run by Maven in generate-sources, after copy-dependencies has put the AARs in target/aars:
# unpacks each AAR, puts its classes into target/classes, and links the app's resources and
# assets with every AAR's resources through Debian's aapt into target/resources.ap_ (read by
# Robolectric), generating the libraries' R classes. The committed app R.java stays the one used.
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r"
res=() packages=()
for aar in "$t"/aars/*.aar; do
    dir="$t/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$t/classes"
    fi
    if [ -d "$dir/res" ]; then
        # Debian's aapt rejects <id name="…"/> in values
        grep -rl '<id ' "$dir/res" | xargs -r sed -i 's/<id /<item type="id" /g' || true
        res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
rm "$t/generated-sources/r/com/talralio/muslimpintar/R.java"
