#!/usr/bin/env bash
# usage: build/unstage.sh <path prefix> ...   Takes the staged files under these prefixes off staging.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
exec 9>>.staging.lock
flock 9
for p in "$@"; do
  grep -v -F -e "$p" staging.txt > staging.txt.new || true
  mv staging.txt.new staging.txt
done
echo "unstage.sh: $(wc -l < staging.txt) files left on staging.txt"
