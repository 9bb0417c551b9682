#!/bin/sh
# Starts the MIDlet from its jar in MicroEmulator's window, after `mvn package`.
# The phone lives in phone/: its record store and memory cards (phone/.microemulator/filesystem/c
# and e), and the SMS stand-in's outbox phone/outbox.txt. The phone book is stubs/phonebook.txt.
# The SMS gateway replacement runs beside it on 127.0.0.1:8086 with the account joji / secret,
# writing to phone/gateway-outbox.txt; the emulator reaches it as its HTTP proxy.
set -e
cd "$(dirname "$0")"
mkdir -p phone
java -cp target/zion-dengon-1.0-stubs.jar smsgateway.SmsGatewayServer 8086 joji secret phone/gateway-outbox.txt &
gateway=$!
trap 'kill $gateway 2>/dev/null' EXIT INT TERM
java -cp target/lib/microemulator-2.0.4.jar:target/lib/microemu-jsr-75-2.0.4.jar:target/zion-dengon-1.0-stubs.jar \
    -Duser.home="$PWD/phone" -Dsms.outbox=phone/outbox.txt -Dpim.phonebook=stubs/phonebook.txt \
    -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8086 \
    org.microemu.app.Main --impl org.microemu.cldc.file.FileSystem target/zion-dengon-1.0.jar
