#!/bin/bash
# Compiles app res + every unpacked AAR's res with Debian's aapt (v1).
# Usage: aapt.sh <basedir> <builddir> <app package> [own R packages, colon-separated]
set -euo pipefail
BASE="$1"; OUT="$2"; APP_PKG="$3"; OWN_PKGS="${4:-}"
AAR_DIR="$OUT/aar"
GEN="$OUT/generated-sources/r"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf "$GEN" "$AAR_DIR"; mkdir -p "$GEN" "$AAR_DIR"
# explode each AAR copied by maven-dependency-plugin: main ones -> aar/<name>/, test-only ones -> aar-test/<name>/
# (their classes.jar files are jetified + unpacked into target/classes and target/test-aar-classes by antrun afterwards)
rm -rf "$OUT/aar-test"; mkdir -p "$OUT/aar-test"
xtract() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
for f in "$OUT"/aar-files/*.aar; do n=$(basename "$f" .aar); mkdir -p "$AAR_DIR/$n"; xtract "$f" "$AAR_DIR/$n"; done
for f in "$OUT"/aar-files-test/*.aar; do [ -f "$f" ] || continue; n=$(basename "$f" .aar); mkdir -p "$OUT/aar-test/$n"; xtract "$f" "$OUT/aar-test/$n"; done
# aapt2 accepts things aapt v1 (Debian's) rejects in library res; normalise the unpacked copies:
#  1. <id name="x"/>                      -> <item type="id" name="x"/>
#  2. <attr format=".." name="android:x"/> (re-declaring a framework attr's format in a styleable) -> drop the format
#  3. "@id/x" forward references in layouts/xml/menus -> "@+id/x"
find "$AAR_DIR" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
find "$AAR_DIR" \( -path '*/res/layout*' -o -path '*/res/xml*' -o -path '*/res/menu*' \) -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#"@id/#"@+id/#g'
RES=( -S "$BASE/src/main/res" )
PKGS=()
for d in "$AAR_DIR"/*/; do
  m="$d/AndroidManifest.xml"
  [ -f "$m" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=( -S "${d%/}/res" ); fi
  pkg=$(tr '\n' ' ' < "$m" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ -s "$d/R.txt" ]; then PKGS+=( "$pkg" ); fi
done
EXTRA=$( (printf '%s\n' "${PKGS[@]}"; tr ':' '\n' <<< "$OWN_PKGS") | grep -v '^$' | sort -u | paste -sd: -)
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=( -A "$BASE/src/main/assets" )
# night skin for NightModeUtil: a resources-only package, shipped as assets/release/nightskin-release.apk
mkdir -p "$OUT/skin-assets/release"
aapt package -f -M "$BASE/build-tools/nightskin/AndroidManifest.xml" -S "$BASE/build-tools/nightskin/res" -I "$FRAMEWORK" \
  -F "$OUT/skin-assets/release/nightskin-release.apk"
ASSETS+=( -A "$OUT/skin-assets" )
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES[@]}" "${ASSETS[@]}" \
  -J "$GEN" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$OUT/resources.ap_"
echo "aapt: $(( ${#RES[@]} / 2 )) res dirs, R for $APP_PKG + ${#PKGS[@]} library packages"
