#!/bin/sh
# Marketplace stand-in certificate: cert.sh <dir> writes <dir>/standin.p12 (the stand-in's TLS key, SANs for
# the marketplace hosts) and <dir>/truststore.p12 (password changeit) for the clients, if they are missing.
set -e
dir=${1:-target/market}
keytool=keytool
[ -n "$JAVA_HOME" ] && [ -x "$JAVA_HOME/bin/keytool" ] && keytool="$JAVA_HOME/bin/keytool"
[ -f "$dir/standin.p12" ] && [ -f "$dir/truststore.p12" ] && exit 0
mkdir -p "$dir"
rm -f "$dir/standin.p12" "$dir/truststore.p12" "$dir/standin.cer"
san="dns:seller.interpark.com,dns:sell.smartstore.naver.com,dns:smartstore.naver.com,dns:business-accounts.toss.im"
san="$san,dns:shopping-merchant-api.toss.im,dns:api-public.toss.im,dns:soffice.11st.co.kr,dns:api.11st.co.kr,dns:www.11st.co.kr"
"$keytool" -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=marketplace stand-in" \
	-ext "SAN=$san" -keystore "$dir/standin.p12" -storetype PKCS12 -storepass changeit -keypass changeit
"$keytool" -exportcert -alias standin -keystore "$dir/standin.p12" -storetype PKCS12 -storepass changeit -file "$dir/standin.cer"
"$keytool" -importcert -noprompt -alias standin -file "$dir/standin.cer" -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass changeit
rm -f "$dir/standin.cer"
