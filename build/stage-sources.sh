#!/usr/bin/env bash
# usage: stage-sources.sh <project basedir> <dest dir> <staging list>
# Copies the sources that the build compiles into <dest dir>: src/main/java and stubs/src, less each
# file named on the staging list (one repo-relative path a line; blank lines and # comments are skipped).
set -euo pipefail
BASE=$1; DEST=$2; LIST=$3
cd "$BASE"
rm -rf "$DEST"; mkdir -p "$DEST"
skip=$(mktemp)
{ [ -f "$LIST" ] && sed -e 's/[[:space:]]*#.*$//' -e '/^[[:space:]]*$/d' "$LIST"
  # while parts are worked on: new files that don't compile yet, listed per person in .pending/NAME.txt
  # (not tracked by git); a person's own pending files are built in their tries (PENDING_SELF=NAME)
  for f in .pending/*.txt; do [ -f "$f" ] && [ "$f" != ".pending/${PENDING_SELF:-}.txt" ] && sed '/^[[:space:]]*$/d' "$f"; done
} | sort -u > "$skip" || true
for root in src/main/java stubs/src; do
  [ -d "$root" ] || continue
  find "$root" -type f \( -name '*.java' -o -name '*.kt' \) | sort | comm -23 - "$skip" | sed "s#^$root/##" \
    | tar -C "$root" -cf - -T - | tar -C "$DEST" -xf -
done
rm -f "$skip"
echo "stage-sources.sh: $(find "$DEST" -type f | wc -l) source files staged into the build"
