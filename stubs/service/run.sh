#!/usr/bin/env bash
# Runs a command with the stand-in service up: starts it, runs the command, stops it, and exits
# with the command's status.
here="$(cd "$(dirname "$0")" && pwd)"
"$here/start.sh" || exit 1
"$@"
status=$?
"$here/stop.sh"
exit $status
