#!/bin/bash
# Starts an Eclipse IDE workbench, made of the bundles that launch/pom.xml takes from Maven Central, with this plug-in.
# usage: 003_unnamed/launch.sh [WORKSPACE]    (default 003_unnamed/target/workspace; under Xvfb on :99 when DISPLAY is unset)
set -e
here=$(cd "$(dirname "$0")" && pwd); run=$here/target/launch; p=$run/plugins
export JAVA_HOME=$(echo /usr/lib/jvm/temurin-25-jdk-*)
mvn="mvn -q -B -Declipse.ws.arch=$(uname -m)"
$mvn -f "$here/.." -DskipTests install
rm -rf "$run"; $mvn -f "$here/launch" dependency:copy-dependencies -DoutputDirectory="$p"
# Batik and the SAC API are plain jars: they are joined into the one bundle org.apache.batik.css that the CSS engine requires.
mkdir "$run/batik"; for j in "$p"/batik-*.jar "$p"/xmlgraphics-commons-*.jar "$p"/xml-apis-ext-*.jar; do (cd "$run/batik" && "$JAVA_HOME/bin/jar" xf "$j" org); rm "$j"; done
{ printf 'Bundle-ManifestVersion: 2\nBundle-SymbolicName: org.apache.batik.css\nBundle-Version: 1.19.0\nDynamicImport-Package: *\nExport-Package: '
  (cd "$run/batik" && find org -name '*.class' -printf '%h\n' | sort -u | tr / . | sed 's/$/;version=1.19.0/' | paste -sd, | fold -w 60 | sed '2,$s/^/ /'); } > "$run/batik.mf"
"$JAVA_HOME/bin/jar" cfm "$p/org.apache.batik.css.jar" "$run/batik.mf" -C "$run/batik" org
mkdir "$run/configuration"
{ echo eclipse.application=org.eclipse.ui.ide.workbench; printf osgi.bundles=
  for j in "$p"/*.jar; do case ${j##*/} in org.eclipse.osgi-[0-9]*|org.eclipse.equinox.launcher-*) continue;; org.eclipse.core.runtime-*) s=@start;;
    org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*|org.apache.aries.spifly.*) s=@2:start;; *) s=;; esac
    printf 'reference:file:%s%s,' "$j" "$s"; done; echo; } > "$run/configuration/config.ini"
[ -n "$DISPLAY" ] || { Xvfb :99 -screen 0 1280x1024x24 & trap "kill $!" EXIT; export DISPLAY=:99; sleep 1; }
# Equinox's launcher, unlike the framework's own main, stops the framework when the workbench ends and exits the VM.
"$JAVA_HOME/bin/java" --enable-native-access=ALL-UNNAMED -Dderby.stream.error.file="$run/derby.log" -Dosgi.framework=file:$(echo "$p"/org.eclipse.osgi-[0-9]*.jar) \
  -jar "$p"/org.eclipse.equinox.launcher-*.jar -configuration "$run/configuration" -data "${1:-$here/target/workspace}" -consoleLog
