#!/usr/bin/env bash
# Links the app's and the AARs' resources with aapt into target/android/resources.apk,
# puts the AARs' classes and their R classes into target/classes.
set -euo pipefail
T=target; A=$T/aar; G=$T/gen; P=$T/pins/values; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$A" "$G" "$T/pins"; mkdir -p "$A" "$G" "$P" "$T/classes" "$T/android"

res=(); pkgs=()
for aar in "$T"/aars/*.aar; do
  d=$A/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
    [ "$p" != androidx.recyclerview ] && pkgs+=("$p")
  fi
done

# Pin the numbers of the committed R classes (attr and styleable can't be pinned).
defined=$( { grep -rhoE 'name="[^"]+"' src/main/res/values* "$A"/*/res/values* | cut -d'"' -f2
             ls src/main/res/*/ "$A"/*/res/*/ | sed 's/\..*//'; } | sort -u)
{ echo '<resources>'
  awk '/static final class/ { t = $5 } /public static int [A-Za-z_0-9]+ = [0-9]+;/ {
         n = $4; if (t == "style") gsub("_", ".", n); if (t != "attr" && t != "styleable") printf "%s %s %x\n", t, n, $6 }' \
      src/main/java/com/rendania/restaurant/R.java src/main/java/androidx/recyclerview/R.java |
  while read -r t n id; do
    if [ "$t" = id ]; then echo "<item type=\"id\" name=\"$n\"/>"
    elif ! grep -qxF "$n" <<<"$defined"; then continue; fi
    echo "<public type=\"$t\" name=\"$n\" id=\"0x$id\"/>"
  done
  echo '</resources>'; } > "$P/public.xml"

aapt package -f -m --auto-add-overlay --max-res-version 29 -I "$FW" -M src/main/AndroidManifest.xml \
  -S src/main/res -S "$T/pins" "${res[@]}" --custom-package rendania.res -F "$T/android/resources.apk" -J "$G"

# One R for all library packages: each package's R classes extend the generated ones.
sed -i 's/public static final class/public static class/' "$G/rendania/res/R.java"
inner=$(grep -o 'public static class [a-z]*' "$G/rendania/res/R.java" | awk '{print $4}')
for p in "${pkgs[@]}"; do
  f=$G/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $p; public final class R {"
    for c in $inner; do echo "public static final class $c extends rendania.res.R.$c {}"; done
    echo "}"; } > "$f"
done
javac -nowarn -d "$T/classes" $(find "$G" -name R.java)
