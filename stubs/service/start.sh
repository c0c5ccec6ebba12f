#!/usr/bin/env bash
# Starts the stand-in service (src/StandInService.java: the app's cloud API, its push socket and one
# speaker) in the background. Compiles it into target/service-classes, makes a self-signed
# certificate for CN=api.example in stubs/service/keystore.jks (store password "changeit") when it is
# missing, logs to target/service.log, keeps the pid in target/service.pid and waits until ports 443,
# 80 and 9936 answer on 127.0.0.1, or on the address in SERVICE_BIND. A service this script started before is stopped first. Ports 443 and 80 need root.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
root="$(cd "$here/../.." && pwd)"
cd "$root"
"$here/stop.sh" >/dev/null
mkdir -p target/service-classes
javac -encoding UTF-8 -d target/service-classes "$here"/src/*.java
if [ ! -f "$here/keystore.jks" ]; then
  keytool -genkeypair -alias api -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=api.example" \
    -ext "SAN=dns:api.example" -keystore "$here/keystore.jks" -storetype JKS \
    -storepass changeit -keypass changeit -noprompt 2>/dev/null
fi
bind="${SERVICE_BIND:-127.0.0.1}"
nohup java -Dservice.bind="$bind" -cp target/service-classes StandInService "$here/catalogue.txt" "$here/keystore.jks" \
  > target/service.log 2>&1 < /dev/null &
pid=$!
echo "$pid" > target/service.pid
answers() { (exec 3<>"/dev/tcp/$bind/$1") 2>/dev/null; }
for _ in $(seq 1 60); do
  if ! kill -0 "$pid" 2>/dev/null; then
    echo "the service stopped while starting:" >&2
    cat target/service.log >&2
    rm -f target/service.pid
    exit 1
  fi
  if answers 443 && answers 80 && answers 9936; then
    echo "service started (pid $pid); log: target/service.log"
    exit 0
  fi
  sleep 0.5
done
echo "the service did not answer within 30 s:" >&2
cat target/service.log >&2
"$here/stop.sh" >&2
exit 1
