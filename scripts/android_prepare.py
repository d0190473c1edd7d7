#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

Maven puts no AAR on a class path, and there is no Android Gradle plugin here, so this:
1. unpacks every AAR (and apklib) that maven-dependency-plugin copied to target/aars and puts its
   classes.jar (and libs/*.jar) into target/classes; an apklib's sources go to
   target/generated-sources/apklib, to be compiled with the app;
2. runs Debian's aapt over src/main/res and every AAR's res, writing R for the app and for
   each library package (target/generated-sources/r) and the resource package
   target/resources.ap_;
3. writes Robolectric's test_config.properties, so that tests run in its binary resource mode.

usage: android_prepare.py <target dir> <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

target, framework = sys.argv[1], sys.argv[2]
base = os.path.dirname(target)
classes = os.path.join(target, "classes")
unpacked = os.path.join(target, "aar")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")


stubs = os.path.join(base, "stubs", "android", "java")


def unzip_classes(jar):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            # a class that a stand-in in stubs/ replaces is left to the compiler
            replaced = os.path.join(stubs, name.split("$")[0].replace(".class", "") + ".java")
            if name.endswith(".class") and not name.startswith("META-INF/") \
                    and not os.path.exists(replaced):
                z.extract(name, classes)


res_dirs, packages = [], []
aars = os.path.join(target, "aars")
apklib_src = os.path.join(target, "generated-sources", "apklib")
shutil.rmtree(apklib_src, ignore_errors=True)
for aar in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
    if not aar.endswith((".aar", ".apklib")):
        continue
    out = os.path.join(unpacked, aar[:aar.rindex(".")])
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(os.path.join(aars, aar)) as z:
        z.extractall(out)
    if aar.endswith(".apklib"):
        # the app uses only the circle indicator; the library's tab indicators do not compile
        # against today's SDK
        shutil.copytree(os.path.join(out, "src"), apklib_src, dirs_exist_ok=True,
                        ignore=shutil.ignore_patterns("Ics*", "Tab*", "Icon*"))
    libs = os.path.join(out, "libs")
    jars = [os.path.join(out, "classes.jar")]
    if os.path.isdir(libs) and aar.endswith(".aar"):  # an apklib's libs hold an old support library
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            unzip_classes(jar)
    res = os.path.join(out, "res")
    if os.path.isdir(res) and any(os.listdir(res)):
        res_dirs.append(res)
    with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
        package = re.search(r'package="([^"]+)"', f.read()).group(1)
    if package not in packages:
        packages.append(package)

r_dir = os.path.join(target, "generated-sources", "r")
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
apk = os.path.join(target, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", manifest, "-S", os.path.join(base, "src", "main", "res")]
for res in res_dirs:
    cmd += ["-S", res]
assets = os.path.join(base, "src", "main", "assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["-I", framework, "-J", r_dir, "-F", apk]
if packages:
    cmd += ["--extra-packages", ":".join(packages)]
subprocess.run(cmd, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
    f.write("android_resource_apk=%s\n" % apk)
    f.write("android_merged_manifest=%s\n" % manifest)
    f.write("android_custom_package=com.baidu.tieba.togetherhi\n")
