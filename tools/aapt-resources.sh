#!/bin/sh
# Makes R.java (app + each AAR package whose classes read its R) and the resource APK Robolectric loads,
# from src/main/res and every unpacked AAR, with Debian's aapt (v1).
#   sh tools/aapt-resources.sh BASEDIR AARS_DIR CLASSES_DIR GEN_DIR APK
set -eu
BASEDIR=$1 AARS=$2 CLASSES=$3 GEN=$4 APK=$5
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
command -v aapt >/dev/null 2>&1 && [ -f "$FRAMEWORK" ] || {
  echo "aapt or $FRAMEWORK missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
APP_PKG=$(manifest_package "$MANIFEST")

set --  # the first -S wins, so the app's res goes first
[ -d "$BASEDIR/src/main/res" ] && set -- "$@" -S "$BASEDIR/src/main/res"
AAR_PKGS=""
for aar in "$AARS"/*/; do
  aar=${aar%/}
  [ -f "$aar/AndroidManifest.xml" ] || continue
  # rewrite the two aapt2-only forms that aapt v1 rejects
  for f in "$aar"/res/values*/*.xml; do
    [ -f "$f" ] || continue
    sed -i -e 's|<id name=|<item type="id" name=|g' \
      -e 's|<attr format="[^"]*" name="android:\([^"]*\)"|<attr name="android:\1"|g' \
      -e 's|<attr name="android:\([^"]*\)" format="[^"]*"|<attr name="android:\1"|g' "$f"
  done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then set -- "$@" -S "$aar/res"; fi
  pkg=$(manifest_package "$aar/AndroidManifest.xml")
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then AAR_PKGS="$AAR_PKGS $pkg"; fi
done

# AAR classes read <pkg>.R at runtime: make R for each such package referenced in CLASSES
EXTRA=""
for pkg in $(grep -rhoaE '[A-Za-z0-9_$/]+/R\$[a-z]+' "$CLASSES" | sed 's|/R\$.*||' | tr / . | sort -u); do
  case " $AAR_PKGS " in *" $pkg "*) EXTRA=${EXTRA:+$EXTRA:}$pkg ;; esac
done

rm -rf "$GEN" && mkdir -p "$GEN" "$(dirname "$APK")"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" \
  -I "$FRAMEWORK" -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} -F "$APK" "$@"
