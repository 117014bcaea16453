#!/usr/bin/env bash
# Makes, once, what the server stand-in and the app's JVM need in the folder $1: a self-signed
# certificate for service.example (key.pem, cert.pem), a PKCS12 trust store of it (truststore.p12,
# password changeit) and a hosts file mapping service.example and localhost to 127.0.0.1.
set -euo pipefail
dir=$1
mkdir -p "$dir"
cd "$dir"
if [ ! -f truststore.p12 ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -keyout key.pem -out cert.pem -days 365 \
    -subj /CN=service.example -addext subjectAltName=DNS:service.example 2>/dev/null
  keytool -importcert -noprompt -alias service.example -file cert.pem -keystore truststore.p12 \
    -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
echo "127.0.0.1 service.example localhost" > hosts
