#!/bin/bash
# Maven (generate-sources) runs this: puts AAR classes on the class path, compiles
# resources with aapt v1 into target/app.ap_, writes R sources and Robolectric's config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; X=$T/aar; GEN=$T/generated-sources/r; AP=$T/app.ap_
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $X $T/classes $T/test-classes $T/res/ids/values

# 1. AARs: classes.jar and libs/*.jar into target/classes (test-only ones into test-classes).
main=" $(tr ':' ' ' < $T/aars-main.txt) "
libres=(); resdirs=(); pkgs=()
for a in $(tr ':' ' ' < $T/aars-test.txt); do
  n=$(basename "$a" .aar); d=$X/$n
  case "$main" in *" $a "*) out=$T/classes ;; *) out=$T/test-classes ;; esac
  if [ ! -d $d ]; then
    rm -rf $d.tmp; unzip -qo "$a" -d $d.tmp; d=$d.tmp
    for j in $d/classes.jar $d/libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -d $out -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || true
    done
    # library res, made acceptable to aapt v1
    if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
      find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    fi
    d=$X/$n; mv $d.tmp $d
  fi
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  if [ "$out" = $T/classes ] && [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
    libres+=(-S $d/res); resdirs+=($d/res)
    [ "$p" = androidx.cardview ] || pkgs+=($p)
  fi
done
# SmartRefreshLayout 2.0.5 was built against the support library.
python3 tools/arsc.py jetify $(find $T/classes/com/scwang -name '*.class')

# 2. Skip aapt when nothing changed since the last .ap_.
if [ -f $AP ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml tools pom.xml -newer $AP 2>/dev/null)" ]; then
  exit 0
fi
# every id used anywhere, declared once (aapt v1 refuses @id/x before @+id/x)
grep -rhoE '@\+?id/[A-Za-z0-9_.]+' src/main/res "${resdirs[@]}" | sed -E 's#@\+?id/##' | sort -u |
  awk 'BEGIN{print "<resources>"} {print "<item type=\"id\" name=\""$0"\"/>"} END{print "</resources>"}' > $T/res/ids/values/ids.xml
rm -rf $GEN $AP; mkdir -p $GEN
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res -S $T/res/ids "${libres[@]}" "${A[@]}" -I $FW -F $AP.tmp -m -J $GEN \
  --custom-package com.xl.ShuiYuYuan --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# attrs are built at type 0x01 and moved to 0x03 (see res/values/public.xml)
python3 tools/arsc.py swap $AP.tmp $(find $GEN -name R.java)
mv $AP.tmp $AP
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\n' "$PWD/$AP" > $T/test-classes/com/android/tools/test_config.properties
