#!/usr/bin/env bash
# Starts the app under Robolectric against the server stand-in (StartApp) and writes what it shows to
# target/start/ (screen.txt; screen.png where Robolectric's native graphics run, on x86_64).
# Arguments are system properties for the run (e.g. -Dsim.phone=13900000007; see the README).
set -euo pipefail
cd "$(dirname "$0")/../.."
mode=LEGACY; if [ "$(uname -m)" = x86_64 ]; then mode=NATIVE; fi
mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.extraArgs="-Drobolectric.graphicsMode=$mode $*"
