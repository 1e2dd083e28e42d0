#!/bin/sh
# Unpacks each AAR that Maven copied to target/aar: its classes go to target/classes, and one aapt
# run writes R for the app and every library into target/r, with the resources in
# target/resources.ap_.
set -e
cd target
res="" packages=""
for aar in aar/*.aar; do
	dir="${aar%.aar}"
	rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
	[ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
	[ -d "$dir/res" ] && res="$res -S $dir/res"
	package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
	packages="$packages${packages:+:}$package"
done
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
	-I /usr/share/android-framework-res/framework-res.apk -J r --extra-packages "$packages" -F resources.ap_
