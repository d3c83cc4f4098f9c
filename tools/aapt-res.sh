#!/usr/bin/env bash
# aapt v1: app res + unpacked AARs' res -> BUILD/generated-sources/r/<pkg>/R.java (app, AAR packages, EXTRA)
# and BUILD/res/resources.ap_ (for Robolectric).
# usage: aapt-res.sh RES MANIFEST BUILD FRAMEWORK [pkg.a:pkg.b] [ASSETS]
set -euo pipefail
RES=$1; MANIFEST=$2; OUT=$3; FRAMEWORK=$4; EXTRA=${5:-}; ASSETS=${6:-}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "framework resources missing: $FRAMEWORK (apt-get install -y android-framework-res)" >&2; exit 1; }
rm -rf "$OUT/generated-sources/r" "$OUT/res"; mkdir -p "$OUT/generated-sources/r" "$OUT/res"

resdirs=(-S "$RES")               # first -S wins a clash, later ones are overlays (--auto-add-overlay)
pkgs=()
[ -n "$EXTRA" ] && IFS=: read -r -a pkgs <<<"$EXTRA"
shopt -s nullglob
for d in "$OUT"/aar/compile/*/ "$OUT"/aar/runtime/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only syntax in AARs that aapt v1 rejects; edited in place under target/ (idempotent)
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e '
      s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<attr format="[^"]*" name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
      s{<attr name="(android:[^"]+)" format="[^"]*"\s*/>}{<attr name="$1"/>}g;
      s{<dimen name="([^"]+)">(-?[\d.]+%p?)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    ' {} +
    # a forward reference @id/x (x declared later by @+id/x): aapt v1 wants @+id/x
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's{="\@id/}{="\@+id/}g' {} +
    resdirs+=(-S "$d/res")
  fi
  # an AAR with a non-empty R.txt has code that reads <its package>.R
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -n "$ASSETS" ] && [ -d "$ASSETS" ] && assets=(-A "$ASSETS")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${resdirs[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$OUT/res/resources.ap_"
echo "aapt: $(( ${#resdirs[@]} / 2 )) res dirs; R.java for the app + ${extra//:/ }"
