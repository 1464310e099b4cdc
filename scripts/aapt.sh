#!/usr/bin/env bash
# Extracts the AARs, then for each program (cli, client) runs Debian's aapt: R.java for
# com.melbenix.client.application, com.melbenix.cli and every AAR package that ships res (one
# set of ids for all), and target/programs/<program>/app.ap_ with the test_config.properties
# that Robolectric reads. Fails when the two programs' R differ.
# usage: scripts/aapt.sh <target-dir>
set -euo pipefail
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
PKG=com.melbenix.client.application
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

extract() { # <aar dir> <dest root> [skip names already in this root]
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    local d="$2/$(basename "$f" .aar)"
    [ -n "${3:-}" ] && [ -d "$3/$(basename "$f" .aar)" ] && continue
    [ -f "$d/.done" ] && [ "$d/.done" -nt "$f" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$(realpath "$f")") && touch "$d/.done"
  done
}
extract "$T/aar-files/main" "$T/aars"
extract "$T/aar-files/test" "$T/test-aars" "$T/aars"

AAR_S=(); LIB_PKGS=()
for d in "$T"/aars/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    AAR_S+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | awk "NR==1")
    [ -n "$pkg" ] && LIB_PKGS+=("$pkg")
  fi
done
# com.luck.picture.lib: the app reads its R.id.toolbar (the PictureSelector stand-in has no res)
EXTRA=$(IFS=:; echo "com.melbenix.cli:com.luck.picture.lib:${LIB_PKGS[*]}")

# aapt v1 numbers "@+id/x" in the order it meets them; declaring every id of both programs
# up front (sorted) gives both programs the same ids.
APP_RES_DIRS=(src/main/res src/cli/res src/client/res)
GEN_IDS="$T/generated-res/ids/values"
mkdir -p "$GEN_IDS"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${APP_RES_DIRS[@]}" --include='*.xml' 2>/dev/null || true; } |
    sed 's/@+id\///' | LC_ALL=C sort -u | sed 's/.*/    <item type="id" name="&"\/>/'
  echo '</resources>'
} > "$GEN_IDS/ids.xml"

ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
pack() { # <program> <R out dir>
  local name=$1 rdir=$2
  local out="$T/programs/$name"
  rm -rf "$rdir"
  mkdir -p "$out/config/com/android/tools" "$rdir"
  local S=()
  [ -d "src/$name/res" ] && S+=(-S "src/$name/res")
  S+=(-S src/main/res -S "$T/generated-res/ids")
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "src/$name/AndroidManifest.xml" "${S[@]}" "${AAR_S[@]}" "${ASSETS[@]}" -I "$FW" \
    -J "$rdir" --extra-packages "$EXTRA" --output-text-symbols "$out" \
    -F "$out/app.ap_"
  cp "src/$name/AndroidManifest.xml" "$out/AndroidManifest.xml"
  cat > "$out/config/com/android/tools/test_config.properties" <<P
android_merged_manifest=$(realpath "$out/AndroidManifest.xml")
android_resource_apk=$(realpath "$out/app.ap_")
android_custom_package=$PKG
P
}

pack cli "$T/generated-sources/r"
pack client "$T/programs/client/r"
if ! diff -r -q "$T/generated-sources/r" "$T/programs/client/r" >/dev/null; then
  echo "ERROR: the client program's R differs from the cli program's R" >&2
  diff -r "$T/generated-sources/r" "$T/programs/client/r" | head -40 >&2 || true
  exit 1
fi
echo "aapt: R for $PKG:$EXTRA; programs cli and client packed, R identical"
