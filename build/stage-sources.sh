#!/usr/bin/env bash
# usage: stage-sources.sh <project basedir> <dest dir> <staging list> <test dest dir>
# Copies the sources that the build compiles into <dest dir>: src/main/java and stubs/src, less each
# file named on the staging list; likewise src/test/java and stubs/backend into <test dest dir> (one repo-relative path a line; blank lines and # comments are skipped).
set -euo pipefail
BASE=$1; DEST=$2; LIST=$3; TDEST=$4
cd "$BASE"
rm -rf "$DEST" "$TDEST"; mkdir -p "$DEST" "$TDEST"
skip=$(mktemp)
{ [ -f "$LIST" ] && sed -e 's/[[:space:]]*#.*$//' -e '/^[[:space:]]*$/d' "$LIST"
  # while parts are worked on: new files that don't compile yet, listed per person in .pending/NAME.txt
  # (not tracked by git); a person's own pending files are built in their tries (PENDING_SELF=NAME)
  for f in .pending/*.txt; do [ -f "$f" ] && [ "$f" != ".pending/${PENDING_SELF:-}.txt" ] && sed '/^[[:space:]]*$/d' "$f"; done
} | sort -u > "$skip" || true
for pair in src/main/java:"$DEST" stubs/src:"$DEST" src/test/java:"$TDEST" stubs/backend:"$TDEST"; do
  root=${pair%%:*}; out=${pair#*:}
  [ -d "$root" ] || continue
  find "$root" -type f \( -name '*.java' -o -name '*.kt' \) | sort | comm -23 - "$skip" | sed "s#^$root/##" \
    | tar -C "$root" -cf - -T - | tar -C "$out" -xf -
done
rm -f "$skip"
echo "stage-sources.sh: $(find "$DEST" -type f | wc -l) main and $(find "$TDEST" -type f | wc -l) test source files staged into the build"
