#!/bin/bash
# The project's own test LAN (written for this project; see the README, "Against stand-in APs, here").
#
# Two network namespaces joined by a veth pair:
#   ccprog  the program, 192.168.100.1/24 on ccprog0
#   ccaps   the stand-in APs: AP K has 192.168.100.<10+K>/24 on its own macvlan ccapK (on
#           ccaps0) whose MAC is the AP's MAC, because the program finds the sender of a
#           status trap by its MAC in the ARP table
# each with lo up and a route for 224.0.0.0/4, and /etc/netns/ccprog/hosts so that the host
# name (`hostname`) resolves to 192.168.100.1 inside ccprog. Nothing else on the machine is
# touched; `down` removes all of it.
#
# usage (as root, from anywhere):
#   testlan.sh up [N]        make the LAN and start N stand-in APs (default $TESTLAN_APS or 2)
#   testlan.sh down          stop the APs (each says ssdp:byebye) and remove the LAN
#   testlan.sh stop-ap K     stop AP K (SIGTERM: it says ssdp:byebye)
#   testlan.sh start-ap K    start AP K (again)
#   testlan.sh run CMD...    up, CMD inside ccprog (in the current directory), down;
#                            exits with CMD's exit code
# A command can also be run inside the program's namespace while the LAN is up:
#   ip netns exec ccprog CMD...
#
# AP K is one process `standin.StandInAP 192.168.100.<10+K>,00:11:22:33:44:<10+K>,AP-K,MODEL,STA`
# with MODEL taken in turn from the models in $TESTLAN_MODEL (default "APW771AM_P01 APW77BAM_P01":
# the odd APs single-band WAP-6150, the even ones dual-band) and STA = $TESTLAN_SNMP_STA (default 3:
# v1 and v2c), in ccaps. $TESTLAN_MAX_AGE, if set, is its CACHE-CONTROL max-age in seconds.
# Its output goes to $TESTLAN_DIR/ap-K.log and its pid to $TESTLAN_DIR/ap-K.pid
# (TESTLAN_DIR defaults to /tmp/testlan-$TESTLAN_PREFIX; the logs stay after `down`, `up` clears them).
#
# Classpath of the APs: $TESTLAN_CP, or else target/classes of the project (built with
# `mvn -o compile`) and the project's Maven classpath, read offline here before anything
# runs in a namespace (there is no registry inside).

set -u

# $TESTLAN_PREFIX (default cc) names the namespaces, so that several LANs can be up at once.
PREFIX=${TESTLAN_PREFIX:-cc}
PROG_NS=${PREFIX}prog
APS_NS=${PREFIX}aps
PROG_IF=ccprog0
APS_IF=ccaps0
NET=192.168.100
STATE=${TESTLAN_DIR:-/tmp/testlan-$PREFIX}
PROJECT=$(cd "$(dirname "$0")/.." && pwd)

die() { echo "testlan: $*" >&2; exit 1; }

ap_address() { echo "$NET.$((10 + $1))"; }

ap_mac() { echo "00:11:22:33:44:$((10 + $1))"; }

is_up() { ip netns list | grep -qw "^$PROG_NS"; }

classpath() {
	if [ -n "${TESTLAN_CP:-}" ]; then
		echo "$TESTLAN_CP"
		return
	fi
	[ -d "$PROJECT/target/classes/standin" ] || die "no $PROJECT/target/classes/standin: run mvn -o compile, or set TESTLAN_CP"
	if [ ! -s "$STATE/maven-classpath.txt" ]; then
		(cd "$PROJECT" && mvn -B -q -o dependency:build-classpath -Dmdep.outputFile="$STATE/maven-classpath.txt") >&2 \
			|| die "could not read the Maven classpath (offline)"
	fi
	echo "$PROJECT/target/classes:$(cat "$STATE/maven-classpath.txt")"
}

start_ap() {
	local k=$1 address
	[[ $k =~ ^[1-9][0-9]*$ ]] && [ "$k" -le 89 ] || die "AP number 1..89 expected: $k"
	is_up || die "the LAN is not up"
	if [ -f "$STATE/ap-$k.pid" ] && kill -0 "$(cat "$STATE/ap-$k.pid")" 2>/dev/null; then
		die "AP $k is running"
	fi
	address=$(ap_address "$k")
	if ! ip -n $APS_NS link show ccap$k > /dev/null 2>&1; then
		# Each AP answers ARP on its own interface only and sends from it (a table of its own).
		ip -n $APS_NS link add ccap$k link $APS_IF address "$(ap_mac "$k")" type macvlan mode bridge \
			&& ip -n $APS_NS addr add "$address/24" dev ccap$k \
			&& ip -n $APS_NS link set ccap$k up \
			&& ip -n $APS_NS route add $NET.0/24 dev ccap$k src "$address" table $((100 + k)) \
			&& ip -n $APS_NS route add 224.0.0.0/4 dev ccap$k table $((100 + k)) \
			&& ip -n $APS_NS rule add from "$address" table $((100 + k)) \
			|| die "could not add $address"
	fi
	local models=(${TESTLAN_MODEL:-APW771AM_P01 APW77BAM_P01})
	local max_age=()
	[ -n "${TESTLAN_MAX_AGE:-}" ] && max_age=(-Dstandin.maxAge="$TESTLAN_MAX_AGE")
	ip netns exec $APS_NS java "${max_age[@]}" -cp "$(cat "$STATE/classpath.txt")" standin.StandInAP \
		"$address,$(ap_mac "$k"),AP-$k,${models[(k - 1) % ${#models[@]}]},${TESTLAN_SNMP_STA:-3}" \
		> "$STATE/ap-$k.log" 2>&1 < /dev/null &
	echo $! > "$STATE/ap-$k.pid"
	# Ready when it says so (its sockets are open), at most 30 s.
	for _ in $(seq 300); do
		grep -qs "StandInAP: ready" "$STATE/ap-$k.log" && return 0
		kill -0 "$(cat "$STATE/ap-$k.pid")" 2>/dev/null || break
		sleep 0.1
	done
	cat "$STATE/ap-$k.log" >&2
	die "AP $k did not start"
}

stop_ap() {
	local k=$1 pid
	[ -f "$STATE/ap-$k.pid" ] || die "AP $k was not started"
	pid=$(cat "$STATE/ap-$k.pid")
	kill "$pid" 2>/dev/null
	for _ in $(seq 100); do
		kill -0 "$pid" 2>/dev/null || break
		sleep 0.1
	done
	kill -9 "$pid" 2>/dev/null
	rm -f "$STATE/ap-$k.pid"
}

up() {
	local n=${1:-${TESTLAN_APS:-2}}
	[[ $n =~ ^[0-9]+$ ]] && [ "$n" -le 89 ] || die "number of APs 0..89 expected: $n"
	[ "$(id -u)" = 0 ] || die "run as root"
	is_up && die "the LAN is up already (testlan.sh down first)"
	rm -rf "$STATE"
	mkdir -p "$STATE"
	classpath > "$STATE/classpath.txt" || exit 1

	ip netns add $PROG_NS || die "could not add namespace $PROG_NS"
	ip netns add $APS_NS || { down; die "could not add namespace $APS_NS"; }
	ip link add $PROG_IF netns $PROG_NS type veth peer name $APS_IF netns $APS_NS || { down; die "could not add the veth pair"; }
	ip -n $PROG_NS addr add $NET.1/24 dev $PROG_IF
	local ns dev
	for ns in $PROG_NS $APS_NS; do
		dev=$PROG_IF; [ $ns = $APS_NS ] && dev=$APS_IF
		ip -n $ns link set lo up
		ip -n $ns link set $dev up
		ip -n $ns route add 224.0.0.0/4 dev $dev
	done
	ip netns exec $APS_NS sh -c "echo 1 > /proc/sys/net/ipv4/conf/all/arp_ignore; echo 2 > /proc/sys/net/ipv4/conf/all/arp_announce"

	[ -d /etc/netns ] || { mkdir /etc/netns && touch "$STATE/made-etc-netns"; }
	mkdir -p /etc/netns/$PROG_NS
	printf '127.0.0.1 localhost\n%s.1 %s\n' "$NET" "$(hostname)" > /etc/netns/$PROG_NS/hosts

	local k
	for k in $(seq "$n"); do
		( start_ap "$k" ) || { down; exit 1; }
	done
	echo "testlan: up, $n stand-in APs; logs and pids in $STATE"
}

down() {
	local pidfile
	for pidfile in "$STATE"/ap-*.pid; do
		[ -f "$pidfile" ] || continue
		pidfile=${pidfile##*/ap-}
		stop_ap "${pidfile%.pid}"
	done
	ip netns del $PROG_NS 2>/dev/null
	ip netns del $APS_NS 2>/dev/null
	rm -rf /etc/netns/$PROG_NS
	if [ -f "$STATE/made-etc-netns" ]; then
		rmdir /etc/netns 2>/dev/null
		rm -f "$STATE/made-etc-netns"
	fi
	return 0
}

run() {
	[ $# -gt 0 ] || die "run CMD..."
	up || exit 1
	trap 'down; exit 130' INT TERM
	ip netns exec $PROG_NS "$@"
	local rc=$?
	down
	exit $rc
}

case "${1:-}" in
	up) shift; up "$@" ;;
	down) down ;;
	stop-ap) [ $# = 2 ] || die "stop-ap K"; stop_ap "$2" ;;
	start-ap) [ $# = 2 ] || die "start-ap K"; start_ap "$2" ;;
	run) shift; run "$@" ;;
	*) sed -n '2,/^$/s/^# \{0,1\}//p' "$0" >&2; exit 2 ;;
esac
