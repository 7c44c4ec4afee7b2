#!/usr/bin/env bash
# usage: build/try.sh <name> [path prefix ...]
# Compiles the project as the build does, but as if the staged files under the given path prefixes
# (repo-relative, e.g. src/main/java/com/evnovel/evnovel/data/api) had left the staging list.
# Output goes to ../build-<name>, so several people can try at once; staging.txt is not changed.
# Extra Maven arguments: TRY_ARGS="..." (e.g. TRY_ARGS="test -Dtest=FooTest"; default: compile).
set -euo pipefail
cd "$(dirname "$0")/.."
name=$1; shift
out=$(cd .. && pwd)/build-$name
mkdir -p "$out"
list="$out/staging.txt"
cp staging.txt "$list"
for p in "$@"; do
  grep -v -F -e "$p" "$list" > "$list.new" || true
  mv "$list.new" "$list"
done
echo "try.sh: NOTE: a NEW source file of yours that does not compile yet must be listed (repo-relative path, one a line) in .pending/$name.txt until it compiles, or it breaks everyone's build; your own pending files are built in your tries."
export PENDING_SELF=$name
exec mvn -B -q -o -Dbuild.dir="$out/target" -Dstaging.list="$list" ${TRY_ARGS:--DskipTests compile}
