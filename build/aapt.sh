#!/usr/bin/env bash
# Compiles the app's and the libraries' resources with Debian's aapt (v1) for the build and Robolectric.
# Usage: build/aapt.sh [repo-root] [out-dir]      (any cwd; defaults: this script's repo, <repo-root>/app/target)
# Needs: a JDK (java), aapt, /usr/share/android-framework-res/framework-res.apk (env FRAMEWORK_RES overrides),
#        the AARs unpacked by the libs module (libs/target/aars, run `mvn -o package` in libs first;
#        env AARS_DIR overrides the folder), app/pom.xml's android-all jar in the local Maven repository
#        (env ANDROID_ALL_JAR overrides; env MAVEN_REPO_LOCAL overrides ~/.m2/repository).
# Outputs:
#   <out>/generated-sources/r/**/R.java   R of com.welvilin.resalaty, com.example.studntapp and every AAR package
#                                         with resources (one table, same ids; javadoc left out)
#   <out>/resources.ap_                   compiled resources + AndroidManifest.xml + assets/ (<out>/merged-assets)
#   <out>/generated-test-resources/com/android/tools/test_config.properties   for Robolectric's binary resources
#   <out>/aapt-work/                      rewritten library res (cached), app res with generated values/public.xml,
#                                         aapt.log
# The android: attrs newer than aapt's platform, dropped from library styleables, are put back into R.java
# with android-all's ids (PrepareResources --fix-r).
set -euo pipefail
root=$(cd "${1:-$(dirname "$0")/..}" && pwd)
out=${2:-$root/app/target}
mkdir -p "$out" && out=$(cd "$out" && pwd)
fwres=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
work=$out/aapt-work
mkdir -p "$work"
if [ ! -s "$work/framework-attrs.txt" ] || [ "$fwres" -nt "$work/framework-attrs.txt" ]; then
  aapt dump resources "$fwres" | sed -nE 's/^ +spec resource 0x0101[0-9a-f]{4} android:attr\/([^:]+):.*/\1/p' \
    > "$work/framework-attrs.txt"
fi
java "$root/build/PrepareResources.java" "$root" "$work" "$work/framework-attrs.txt" "${AARS_DIR:-$root/libs/target/aars}"
mapfile -t args < <(tr ' ' '\n' < "$work/aapt-args.txt")
# The app's assets and pdfbox-android's (its fonts, glyph lists and cmaps, which its text and rendering read)
# merged into one folder: aapt and Robolectric each take one.
merged=$out/merged-assets
rm -rf "$merged" && mkdir -p "$merged"
[ -d "$root/src/main/assets" ] && cp -r "$root/src/main/assets/." "$merged/"
pdfbox=${AARS_DIR:-$root/libs/target/aars}/com.tom-roush.pdfbox-android/assets
[ -d "$pdfbox" ] && cp -r "$pdfbox/." "$merged/"
assets=(-A "$merged")
gen=$out/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen" "$out/generated-test-resources/com/android/tools"
aapt package -f --auto-add-overlay -m "${args[@]}" -M "$root/src/main/AndroidManifest.xml" -I "$fwres" \
  "${assets[@]}" -J "$gen" -F "$out/resources.ap_" > "$work/aapt.log" 2>&1 ||
  { grep -v -e '^Including resources' -e 'warning:' -e '^nothing matches overlay' "$work/aapt.log" >&2; exit 1; }
# aapt's R.java carries ~3 MB of javadoc; drop it. The other packages' R (what --extra-packages would write,
# but much faster) are copies with another package line.
main=$gen/com/welvilin/resalaty/R.java
sed -i -e '/^ *\/\*\*/,/\*\//d' "$main"
jar=${ANDROID_ALL_JAR:-}
if [ -z "$jar" ]; then
  v=$(sed -n '/<artifactId>android-all<\/artifactId>/{n;s/.*<version>\(.*\)<\/version>.*/\1/p;}' "$root/app/pom.xml")
  repo=${MAVEN_REPO_LOCAL:-$(sed -n 's/.*<localRepository>\(.*\)<\/localRepository>.*/\1/p' ~/.m2/settings.xml 2>/dev/null || true)}
  jar=${repo:-$HOME/.m2/repository}/org/robolectric/android-all/$v/android-all-$v.jar
fi
[ -f "$jar" ] || { echo "aapt.sh: no android-all jar at $jar (set ANDROID_ALL_JAR)" >&2; exit 1; }
java "$root/build/PrepareResources.java" --fix-r "$main" "$work/dropped-attrs.txt" "$jar"
while read -r pkg; do
  mkdir -p "$gen/${pkg//.//}"
  sed "s/^package com\.welvilin\.resalaty;/package $pkg;/" "$main" > "$gen/${pkg//.//}/R.java"
done < "$work/packages.txt"
{
  echo "android_resource_apk=$out/resources.ap_"
  echo "android_merged_manifest=$root/src/main/AndroidManifest.xml"
  echo "android_merged_assets=$merged"
  echo "android_custom_package=com.welvilin.resalaty"
} > "$out/generated-test-resources/com/android/tools/test_config.properties"
