#!/usr/bin/env bash
# generate-sources step (run from the project dir by exec-maven-plugin):
#  1. AAR classes.jar -> target/classes (test-scope AARs -> target/test-classes)
#  2. aapt v1 compiles src/main/res + every AAR's res into target/app.ap_, writes R.java
#  3. ids pinned to the committed R.java files (src/main/java/**/R.java): generated public.xml + ResIds.java
set -euo pipefail
shopt -s nullglob
T=target GEN=target/generated-sources/aapt PUB=target/aapt-public
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$GEN" "$PUB"; mkdir -p "$T/aar-x" "$GEN" "$PUB/values" "$T/classes" "$T/test-classes"
S=(-S src/main/res) PK=(com.rennefen.zllib com.rennefen.lib.shops)   # project packages with no committed R
for aar in "$T"/aar/*/*.aar; do                       # target/aar/<scope>/x.aar (maven-dependency-plugin)
  d=$T/aar-x/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"
  case $aar in */test/*) out=$T/test-classes;; *) out=$T/classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$out"; done
  case $aar in */test/*) continue;; esac               # test AARs: classes only
  if [ -d "$d/res" ]; then                             # aapt v1 lacks aapt2's <id name=".."/> shorthand,
    S+=(-S "$d/res")                                   # a format on a redefined android: attr, and @id before @+id
    V=("$d"/res/values*/*.xml) L=("$d"/res/layout*/*.xml)
    [ ${#V[@]} -eq 0 ] || sed -i -e 's|<id name="\([^"]*\)"[^>]*/>|<item name="\1" type="id"/>|g' \
      -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"|<attr name="\1"|g' "${V[@]}"
    [ ${#L[@]} -eq 0 ] || sed -i 's|="@id/|="@+id/|g' "${L[@]}"
  fi
  [ -s "$d/R.txt" ] && PK+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
A=(package -f --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW")
[ -d src/main/assets ] && A+=(-A src/main/assets)
COMMITTED=$(find src/main/java -name R.java)
# pass 1: which resources exist (real names: styles have dots, R fields underscores)
aapt "${A[@]}" "${S[@]}" -F "$T/pass1.ap_"
aapt dump resources "$T/pass1.ap_" | sed -n 's|.*spec resource 0x[0-9a-f]* [^:]*:\([a-z]*\)/\(.*\): flags.*|\1 \2|p' > "$T/pass1.txt"
SWAP=$(java src/build/ResIds.java public "$T/pass1.txt" "$PUB/values/public.xml" $COMMITTED)
S=(-S "$PUB" "${S[@]}")
aapt "${A[@]}" "${S[@]}" -m -J "$GEN" --extra-packages "$(IFS=:; echo "${PK[*]}")" -F "$T/app.ap_"
java src/build/ResIds.java swap "$SWAP" "$T/app.ap_" "$GEN"
for r in $COMMITTED; do rm -f "$GEN/${r#src/main/java/}"; done   # the committed R.java wins over aapt's
