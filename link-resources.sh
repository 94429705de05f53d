#!/usr/bin/env bash
# Called by the build (pom.xml) in target/: unpacks each AAR's classes onto the class paths, and
# links the app's and the AARs' resources with Debian's aapt2 into resources.ap_ and the R classes.
set -euo pipefail
basedir=$1 framework=$2
rm -rf aar res generated-sources/r
mkdir -p aar res classes test-classes generated-sources/r

unpack() { # AAR, where its classes go
    local name; name=$(basename "$1" .aar)
    mkdir -p "aar/$name"
    unzip -qo "$1" -d "aar/$name"
    for jar in "aar/$name/classes.jar" "aar/$name"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*'; fi
    done
    if [ -d "aar/$name/res" ] && [ "$2" = classes ]; then
        aapt2 compile -o "res/lib-$name.zip" --dir "aar/$name/res"
    fi
}
for aar in aars/*.aar; do unpack "$aar" classes; done
for aar in test-aars/*.aar; do unpack "$aar" test-classes; done

aapt2 compile -o res/app.zip --dir "$basedir/src/main/res"
libs=()
for zip in res/lib-*.zip; do libs+=(-R "$zip"); done
aapt2 link -I "$framework" --manifest "$basedir/src/main/AndroidManifest.xml" --auto-add-overlay \
    -A "$basedir/src/main/assets" -o resources.ap_ --java generated-sources/r \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.recyclerview:androidx.cardview:com.bumptech.glide \
    "${libs[@]}" -R res/app.zip
