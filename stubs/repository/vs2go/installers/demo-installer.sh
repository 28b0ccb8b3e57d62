#!/bin/sh
# Stand-in Linux installer of "demo": records where it runs and with which arguments.
echo "installer $*" > "$0.args"
