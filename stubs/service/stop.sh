#!/usr/bin/env bash
# Stops the stand-in service that start.sh started (the pid in target/service.pid).
set -u
root="$(cd "$(dirname "$0")/../.." && pwd)"
pidfile="$root/target/service.pid"
if [ ! -f "$pidfile" ]; then
  echo "service not running (no target/service.pid)"
  exit 0
fi
pid="$(cat "$pidfile")"
# only a process that is this service: the pid may have been reused since
if ps -p "$pid" -o args= 2>/dev/null | grep -q StandInService; then
  kill "$pid"
  for _ in $(seq 1 20); do
    kill -0 "$pid" 2>/dev/null || break
    sleep 0.25
  done
  kill -0 "$pid" 2>/dev/null && kill -9 "$pid"
  echo "service stopped (pid $pid)"
else
  echo "service not running"
fi
rm -f "$pidfile"
