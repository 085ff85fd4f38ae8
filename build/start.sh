#!/bin/bash
# The start command: runs the program under Robolectric (its host here) and shows the screen in front.
#   build/start.sh                  a first start: splash, then the privacy screen
#   build/start.sh home|vip|learn|me  a later start (consent given at an earlier run): splash, the
#                                   advert, then MainActivity on that tab
# The runner (src/test/java/cn/net/welnotro/start/StartRunner.java) starts the stand-in server,
# launches the manifest's LAUNCHER activity, lets the screens it opens come up in turn, prints the
# visible texts of the screen in front and writes a PNG of it. Each run is a fresh install.
# BUILD_DIR: Maven's build directory (default target); MVN_FLAGS: more flags for mvn (e.g. -o).
set -e
cd "$(dirname "$0")/.."
case "${1:-}" in
  ""|home|vip|learn|me) ;;
  *) echo "usage: build/start.sh [home|vip|learn|me]" >&2; exit 2 ;;
esac
BUILD_DIR=$(realpath -m "${BUILD_DIR:-target}")
OUT="$BUILD_DIR/start"
mkdir -p "$BUILD_DIR"
rm -f "$OUT/screen.txt"
if ! mvn -q -B $MVN_FLAGS test -DbuildDir="$BUILD_DIR" -Dtest=cn.net.welnotro.start.StartRunner \
    -Dstart.screen="${1:-}" -Dstart.out="$OUT" > "$BUILD_DIR/start.log" 2>&1; then
  cat "$BUILD_DIR/start.log" "$BUILD_DIR/surefire-reports/cn.net.welnotro.start.StartRunner.txt" 2>/dev/null | tail -40
  exit 1
fi
cat "$OUT/screen.txt"
