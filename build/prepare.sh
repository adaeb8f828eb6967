#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (classes to target/classes or, for test-only
# AARs, target/test-classes; res/ to aapt) and runs Debian's aapt2 once, so that R and the resource
# table that Robolectric loads (target/resources.ap_) agree. Called by Maven in generate-sources.
set -euo pipefail
framework="${1:-/usr/share/android-framework-res/framework-res.apk}"
t=target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res_args=()
pkgs=(com.huawei.search unnamed)
# packages whose R the code uses (all share the app's one resource table)
pkgs+=(androidx.appcompat androidx.fragment androidx.lifecycle.viewmodel androidx.recyclerview androidx.savedstate
  androidx.transition com.bumptech.glide com.facebook.yoga com.google.android.material com.huawei.appgallery.agdprosdk
  com.huawei.appgallery.agdsdk com.huawei.appgallery.marketinstallerservice com.huawei.fastapp.sdk com.huawei.hag.abilitykit
  com.huawei.hms.ads.splash com.huawei.hms.hbm.sdk com.huawei.hms.mlplugin.asr com.huawei.hms.searchopenness.seadhub
  com.huawei.openalliance.ad com.huawei.support.widget.hwdotpageindictor com.huawei.uikit.hwappbarpattern
  com.huawei.uikit.hwbutton com.huawei.uikit.hwswitch com.huawei.uikit.phone.hwlistdrawable com.huawei.uikit.phone.hwtextview
  com.huawei.updatesdk com.huawei.weblibrary)
for scope in main test; do
  for a in "$t/aars/$scope"/*.aar; do
    [ -e "$a" ] || continue
    name=$(basename "$a" .aar)
    if [ "$scope" = test ] && [ -e "$t/aars/main/$name.aar" ]; then continue; fi
    d="$t/aar/$name"
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    fi
    out="$t/classes"; [ "$scope" = test ] && out="$t/test-classes"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$out"; fi
    done
    [ "$scope" = test ] && continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # rewrites: <id name="x"/> as an item, android:lStar (API 31, newer than the framework) as a private attr
      r="$t/aar-res/$name"; rm -rf "$r"; mkdir -p "$r"; cp -r "$d/res/." "$r/"
      find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
        -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#android:lStar#android_lStar#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      # an id is declared where a layout refers to it
      find "$r" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      res_args+=(-S "$r")
    fi
    if [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx com.huawei.search | sort -u | paste -sd:)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$t/generated-sources/r" "$t/flat"; mkdir -p "$t/generated-sources/r" "$t/flat"
# aapt2: each res folder is compiled apart and linked as an overlay, later ones winning, so the libraries
# go in reverse and the app's own res last; values/public.xml pins the ids the code writes as numbers
links=()
for ((i=${#res_args[@]}-1; i>0; i-=2)); do
  r=${res_args[i]}; z="$t/flat/$(basename "$r").zip"
  aapt2 compile --dir "$r" -o "$z"; links+=(-R "$z")
done
aapt2 compile --dir src/main/res -o "$t/flat/main.zip"
aapt2 link -o "$t/resources.ap_" -I "$framework" --manifest src/main/AndroidManifest.xml "${assets[@]}" \
  "${links[@]}" -R "$t/flat/main.zip" --auto-add-overlay --java "$t/generated-sources/r" --extra-packages "$extra"
