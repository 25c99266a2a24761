#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has written the paths of
# all resolved AARs to target/aars.txt and unpacked the API-34 framework resources.arsc to target/android-34/.
#  1. unzip every AAR to target/aars/<name>/; its classes.jar (+ libs/*.jar) -> target/classes,
#     so the library classes are on the compile and test class paths
#  2. aapt2 (Debian package aapt): compile each library's res/ and the app's res/, link them against the
#     API-34 framework into target/resources.ap_ (read by Robolectric, see test_config.properties)
#  3. R.java for the app (every symbol) and for each library package (its own symbols from its R.txt)
# Fixed ids: res/values/public.xml (<public type= name= id=/>, every entry must exist) and/or
# src/main/stable-ids.txt (aapt2 --stable-ids; entries for resources that do not exist are ignored).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target OUT=target/generated-sources/r
rm -rf "$OUT" $T/aars && mkdir -p "$OUT" $T/aars $T/classes
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
flats=() pids=()
declare -A rtxt
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -s "$d/R.txt" ] || continue
  p=$(pkg "$d/AndroidManifest.xml"); rtxt[$p]="${rtxt[$p]:-} $d/R.txt"
  [ -d "$d/res" ] || continue
  case "$d" in */media-*) continue;; esac  # androidx.media's notification styles crash Debian's aapt2 link; its classes stay
  if grep -q '<macro ' "$d/res/values/values.xml" 2>/dev/null; then  # <macro> is newer than Debian's aapt2: inline it
    sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\\([<"]\\)|\2\\1|g#p' "$d/res/values/values.xml" > "$d/macros.sed"
    grep -rl '@macro/' "$d/res" | xargs sed -i -f "$d/macros.sed" -e '/<macro /d'
  fi
  aapt2 compile --dir "$d/res" -o "$d/res.zip" & pids+=($!)
  flats+=(-R "$d/res.zip")
done
aapt2 compile --dir src/main/res -o $T/app-res.zip
for p in "${pids[@]}"; do wait "$p"; done
jar cf0M $T/android-34.apk -C $T/android-34 resources.arsc
ids=(); [ -f src/main/stable-ids.txt ] && ids=(--stable-ids src/main/stable-ids.txt)  # "pkg:type/name = 0x7f..." lines
aapt2 link -o $T/resources.ap_ -I $T/android-34.apk --manifest src/main/AndroidManifest.xml "${ids[@]}" \
  --auto-add-overlay "${flats[@]}" -R $T/app-res.zip -A src/main/assets --output-text-symbols $T/R.txt \
  2>&1 | { grep -v "Unknown chunk type '200'" || true; }   # API 34 chunk Debian's aapt2 skips
r() { mkdir -p "$OUT/${1//.//}" && awk -v pkg="$1" -f build/r.awk $T/R.txt $2 > "$OUT/${1//.//}/R.java"; }
r "$(pkg src/main/AndroidManifest.xml)" ""
for p in "${!rtxt[@]}"; do r "$p" "${rtxt[$p]}"; done
