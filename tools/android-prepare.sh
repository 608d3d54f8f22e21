#!/bin/sh
# Run from the project folder in generate-sources, after dependency:copy-dependencies put every AAR in target/aar-files
# ManifestMerge wrote target/AndroidManifest.xml and ViewBindingGen copied src/main/res to target/res-app (data binding
# syntax stripped).
# 1. unzips each AAR to target/aars/<groupId.artifactId>/ and its classes.jar + libs/*.jar into target/classes,
#    so AAR classes are on the compile and test class path;
# 2. compiles target/res-app together with the res/ of every AAR with aapt1 (--auto-add-overlay), writes R.java for
#    the app package and the extra app packages below (all ids), an R.java for every library package that has
#    resources (its own ids), and the resource apk that Robolectric loads (target/resources.ap_, named in
#    src/test/resources/com/android/tools/test_config.properties).
set -e
T=target
EXTRA="com.cv.impl:lib0.color:lib5.player:lib4.lottery:rdc.live.xpj8160:com.alnonia.module_common:lib3.common:lib1.datepicker:com.lzj.pass.dialog"
# framework resources to link against: Debian's framework-res.apk (API 29), or, when the fw34 profile unpacked
# android-all 14's resources.arsc to target/android-fw, that one (API 34: android:lStar and the like)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk; FW_API=29
if [ -f "$T/android-fw/resources.arsc" ]; then
  (cd "$T/android-fw" && rm -f ../android-fw.apk && zip -q -0 ../android-fw.apk resources.arsc AndroidManifest.xml)
  FRAMEWORK="$T/android-fw.apk"; FW_API=34
fi

# aapt2-only syntax that aapt1 rejects: <id name=".."/>, a format= on an android: attr inside a declare-styleable,
# a fraction in a <dimen> (30%), a forward @id/x reference to an id declared further down (aapt1 wants @+id/x),
# and <macro> (below)
fix_res() {
  # resource folders for API levels above the framework we link against (values-v31 ...) cannot compile: drop them
  for q in "$1"/*-v[0-9]*; do
    [ -d "$q" ] || continue
    v=$(basename "$q" | sed -n 's/.*-v\([0-9][0-9]*\).*/\1/p')
    [ -n "$v" ] && [ "$v" -gt "$FW_API" ] && rm -rf "$q"
  done
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  # <macro name="m">v</macro> (aapt2 only): replace each @macro/m by v, then drop the macro definitions
  m=$(find "$1" -path '*/values*' -name '*.xml' -exec grep -h '<macro name=' {} + | \
      sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1([<"])|\2\\1|g#p')
  if [ -n "$m" ]; then
    printf "%s\n" "$m" > "$1/../macros.sed"
    find "$1" -name '*.xml' -exec sed -E -i -f "$1/../macros.sed" -e '/<macro name=/d' {} +
  fi
}

mkdir -p "$T/classes"
rm -rf "$T/aars" "$T/lib-r.list"
fix_res "$T/res-app"
RES=""; ASSETS=""
if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi
for aar in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$aar" .aar)"
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then fix_res "$d/res"; RES="$RES -S $d/res"; fi
  if [ -d "$d/assets" ]; then ASSETS="$ASSETS -A $d/assets"; fi
  if [ -s "$d/R.txt" ]; then   # library with resources: its package gets an R class with its own symbols (below)
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && echo "$p $d/R.txt" >> "$T/lib-r.list"
  fi
done
rm -rf "$T/generated-sources/r" "$T/r-txt"; mkdir -p "$T/generated-sources/r" "$T/r-txt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/AndroidManifest.xml" -S "$T/res-app" $RES $ASSETS -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --extra-packages "$EXTRA" --output-text-symbols "$T/r-txt" -F "$T/resources.ap_"

# R class of each library package: the final ids (target/r-txt/R.txt) of the symbols in that library's own R.txt,
# as the Android Gradle plugin does; a full copy of every id per package would be 30 x 45,000 fields to compile.
touch "$T/lib-r.list"
for p in $(cut -d' ' -f1 "$T/lib-r.list" | sort -u); do
  out="$T/generated-sources/r/$(echo "$p" | tr . /)/R.java"
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$p" -v app="$T/r-txt/R.txt" '
    FILENAME != app { want[$2 " " $3] = 1; next }
    ($2 " " $3) in want {
      t = $2; if (!(t in n)) order[++nt] = t
      v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      line[t, ++n[t]] = "    public static final " $1 " " $3 " = " v ";"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= nt; i++) {
        t = order[i]; print "  public static final class " t " {"
        for (j = 1; j <= n[t]; j++) print line[t, j]
        print "  }"
      }
      print "}"
    }' $(awk -v p="$p" '$1 == p { print $2 }' "$T/lib-r.list") "$T/r-txt/R.txt" > "$out"
done
