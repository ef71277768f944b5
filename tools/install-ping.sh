#!/bin/sh
# Debian's iputils-ping: ServerManager pings each VPN server with the system's ping command.
set -e
if ! command -v ping >/dev/null 2>&1; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends iputils-ping
fi
