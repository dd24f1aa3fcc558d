#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, makes them readable for Debian's aapt v1,
# builds R (app and libraries) and the resource apk, puts the AARs' classes on the classpath and
# writes the config file that Robolectric reads. Runs in target/ (exec-maven-plugin).
set -euo pipefail
target=$(pwd)
base=$(dirname "$target")
rm -rf aar generated-sources/r && mkdir -p aar generated-sources/r classes test-classes/com/android/tools
resdirs=() packages=()
for f in aars/*.aar; do
  name=$(basename "$f" .aar)
  dir=aar/$name
  unzip -q -o "$f" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d classes -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d classes -x 'META-INF/*'; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    rm -rf "$dir"/res/*-v3[0-9]* "$dir"/res/*-v3[0-9]*-*
    macros=$(cat "$dir"/res/values/*.xml | perl -ne 'print "s|\\\@macro/$1\\b|$2|g;\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g')
    [ -n "$macros" ] && find "$dir/res" -name '*.xml' -print0 | xargs -0 -r perl -pi -e "$macros"
    find "$dir/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/(<attr) format="[^"]*" (name="android:[^"]+")/$1 $2/g;
      s/(<attr name="android:[^"]+") format="[^"]*"/$1/g;
      s/"\@id\//"\@+id\//g if $ARGV =~ m{/layout[^/]*/};
      s/<dimen name="([^"]+)">(-?[0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
      s/<attr name="android:lStar"\s*\/>//g;
      s/\@android:attr\/lStar/\@attr\/lStar/g; s/android:lStar=/lStar=/g;
      s/\s*<macro name="[^"]+">[^<]*<\/macro>//g;'
    resdirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J generated-sources/r -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F resources.ap_
# core reads the styleable index of android:lStar, an attr newer than this framework-res: it is the
# index of core's own lStar
find generated-sources/r -name R.java -exec perl -pi -e \
  's/^(\s*)public static final int ColorStateListItem_lStar = (\d+);/$&\n$1public static final int ColorStateListItem_android_lStar = $2;/' {} +
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=net.zaldatec.video_alarm
PROPS
