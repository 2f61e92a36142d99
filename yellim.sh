#!/usr/bin/env bash
# Starts Yellim: builds the plug-ins folder if needed (target/plugins), writes Equinox's config.ini
# from the jars in it and launches the workbench through org.eclipse.equinox.launcher.
# Needs DISPLAY and MariaDB with the schema (see README.md). Settings: -Dyellim.properties=./yellim.properties
# when the working folder has one, else the copy packed in the plug-in. Extra arguments go to the launcher.
set -euo pipefail
root=$(cd "$(dirname "$0")" && pwd)
target=$root/target
plugins=$target/plugins
jar=$plugins/com.qualevex.mlink.yellim-1.0.0.jar

if [ ! -f "$jar" ] || [ -n "$(cd "$root" && find pom.xml plugin.xml META-INF icons src/main stubs/java -newer "$jar" -print -quit)" ]; then
	(cd "$root" && mvn -q -B package -Dmaven.test.skip=true -Dbuild.dir="$target")
fi

# config.ini: every bundle in the plug-ins folder by its Bundle-SymbolicName, start levels as the workbench needs
bundles=""
for j in "$plugins"/*.jar; do
	bsn=$(unzip -p "$j" META-INF/MANIFEST.MF | tr -d '\r' | sed -e ':a;N;$!ba;s/\n //g' | sed -n 's/^Bundle-SymbolicName: *\([^;]*\).*/\1/p')
	case "$bsn" in
		"" | org.eclipse.osgi | org.eclipse.equinox.launcher) continue ;;
		org.eclipse.equinox.common | org.apache.felix.scr | org.eclipse.equinox.event) level="@2:start" ;;
		org.eclipse.core.runtime) level="@start" ;;
		*) level="" ;;
	esac
	bundles+="${bundles:+,}reference:file:$j$level"
done
# a fresh configuration folder each start: the extension registry cache would outlive rebuilt jars
rm -rf "$target/configuration"
mkdir -p "$target/configuration"
cat > "$target/configuration/config.ini" <<INI
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.application=com.qualevex.mlink.yellim.application
INI

# marketplace host names -> loopback (stubs/market/hosts), plus this machine's own name
hosts=$target/hosts
{ cat "$root/stubs/market/hosts" 2>/dev/null || true; echo "127.0.0.1 localhost $(hostname)"; } > "$hosts"
opts=(-Djdk.net.hosts.file="$hosts" -Dlog4j2.loggerContextFactory=org.apache.logging.log4j.simple.SimpleLoggerContextFactory)
if [ -x "$root/stubs/market/cert.sh" ]; then
	"$root/stubs/market/cert.sh" "$target/market"
fi
if [ -f "$target/market/truststore.p12" ]; then
	opts+=(-Djavax.net.ssl.trustStore="$target/market/truststore.p12" -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12)
fi
if [ -f yellim.properties ]; then
	opts+=(-Dyellim.properties="$PWD/yellim.properties")
fi

osgi=$(ls "$plugins"/org.eclipse.osgi-*.jar)
launcher=$(ls "$plugins"/org.eclipse.equinox.launcher-*.jar)
exec java "${opts[@]}" -Dosgi.framework="file:$osgi" -jar "$launcher" \
	-configuration "$target/configuration" -data "$target/workspace" -consoleLog -clearPersistedState "$@"
