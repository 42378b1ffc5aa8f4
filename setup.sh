#!/bin/sh
# Debian packages the Maven build calls: aapt (resource compiler), the framework-res.apk it links
# against, and unzip (Maven's unpack goals have no archiver for .aar). The JDK and Maven come with
# the machine.
set -e
if command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
    exit 0
fi
apt-get update -q
DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip
