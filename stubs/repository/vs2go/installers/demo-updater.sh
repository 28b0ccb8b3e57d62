#!/bin/sh
# Stand-in Linux install-subset updater of "demo": records where it runs and with which arguments.
echo "updater $*" > "$0.args"
