#!/usr/bin/env bash
# Stand-in for the company backend: makes the TLS keystore of the stand-in server (portal.PortalServer)
# and the trust store the app's JVM uses, when missing.
#   scripts/portal-cert.sh <targetdir>  ->  <targetdir>/portal/server.jks, <targetdir>/portal/truststore.jks
# Self-signed certificate; its SAN lists every host of stubs/portal/hosts. Password: changeit.
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
dir="${1:?usage: $0 <targetdir>}/portal"
[ -f "$dir/server.jks" ] && [ -f "$dir/truststore.jks" ] && exit 0
mkdir -p "$dir"
rm -f "$dir/server.jks" "$dir/truststore.jks" "$dir/server.crt"
san="ip:127.0.0.1$(grep -v '^#' "$root/stubs/portal/hosts" | awk '{for (i = 2; i <= NF; i++) printf ",dns:%s", $i}')"
keytool -genkeypair -alias portal -keyalg RSA -keysize 2048 -validity 3650 -storetype JKS \
  -dname "CN=backend stand-in" -ext "SAN=$san" \
  -keystore "$dir/server.jks" -storepass changeit -keypass changeit >/dev/null 2>&1
keytool -exportcert -alias portal -keystore "$dir/server.jks" -storepass changeit -file "$dir/server.crt" >/dev/null 2>&1
keytool -importcert -noprompt -alias portal -file "$dir/server.crt" -storetype JKS \
  -keystore "$dir/truststore.jks" -storepass changeit >/dev/null 2>&1
rm -f "$dir/server.crt"
