#!/bin/bash
# The app's compile step (Maven's compile phase): unpacks the support library aars, has Debian's
# aapt make R.java and target/resources.ap_, then compiles src/main/java and stubs/app with
# kotlinc (kotlin-android-extensions plugin) and javac into target/classes.
# Usage (from Maven): android-build.sh <java.home> <compile classpath>
set -e
jh=$1; cp=$2; t=target
# nothing changed since the last compile: nothing to do
if [ -f $t/classes/.built ] && [ -z "$(find src/main stubs/app -newer $t/classes/.built -print -quit 2>/dev/null)" ]; then exit 0; fi
mkdir -p $t/aar $t/aar-classes $t/test-classes $t/generated-sources/r $t/classes
for a in $t/aar-files/*.aar; do
  n=$(basename $a .aar); mkdir -p $t/aar/$n; unzip -qo $a -d $t/aar/$n
  if [ -f $t/aar/$n/classes.jar ]; then unzip -qo $t/aar/$n/classes.jar -d $t/aar-classes; fi
done
# aars that only the tests use (Robolectric's androidx.test) go to the test classpath
for a in $t/test-aar-files/*.aar; do
  n=$(basename $a); [ -f $t/aar-files/$n ] && continue
  unzip -qo -d $t/test-aar $a classes.jar && unzip -qo $t/test-aar/classes.jar -d $t/test-classes
done
pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar/*/AndroidManifest.xml | sort -u | tr '\n' ':')
S=""; for d in $t/aar/*/res; do S="$S -S $d"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages ${pk%:} -F $t/resources.ap_
# the sources: everything under src/main/java and stubs/app
find src/main/java stubs/app $t/generated-sources/r -name '*.kt' -o -name '*.java' | sort > $t/sources.txt
kp=plugin:org.jetbrains.kotlin.android
"$jh/bin/java" -cp "$t/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -no-stdlib -no-reflect -Xskip-metadata-version-check -jvm-target 1.8 -nowarn \
  -Xnullability-annotations=@android.annotation:warn \
  -Xplugin=$t/kotlinc/kotlin-android-extensions.jar \
  -P $kp:package=com.belvalia.movieposter -P "$kp:variant=main;src/main/res" -P $kp:experimental=true \
  -cp "$t/aar-classes:$cp" -d $t/classes @$t/sources.txt
grep '\.java$' $t/sources.txt > $t/java-sources.txt
"$jh/bin/javac" -nowarn -encoding UTF-8 --release 8 -cp "$t/classes:$t/aar-classes:$cp" -d $t/classes @$t/java-sources.txt
cp -r $t/aar-classes/. $t/classes
touch $t/classes/.built
