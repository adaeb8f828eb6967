#!/usr/bin/env python3
"""Finds the largest set of src/main/java and stubs/ files that compiles on its own (closed under use):
runs javac over the candidates with no source path, drops every file with an error, and repeats.
Writes the first-commit files left out into pom.xml's compiler excludes.
Usage: python3 build/closure.py CLASSPATH_FILE [FILES THAT COMPILED BEFORE...]   (after `mvn generate-sources`)."""
import os, re, shutil, subprocess, sys, tempfile
cp = open(sys.argv[1]).read().strip() + ":target/classes"
lombok = [p for p in cp.split(":") if "lombok" in p]
roots = ("src/main/java/", "stubs/")
src = sorted(os.path.join(d, f) for r in roots for d, _, fs in os.walk(r) for f in fs if f.endswith(".java"))
out = tempfile.mkdtemp()
shutil.copytree("target/generated-sources/r", out + "/r")  # a snapshot: aapt may run meanwhile
extra = sorted(os.path.join(d, f) for d, _, fs in os.walk(out + "/r") for f in fs if f.endswith(".java"))
# out by design (README): top-level R$x classes whose binary names clash with the generated R
design = {"src/main/java/com/huawei/weblibrary/R$drawable.java", "src/main/java/com/huawei/weblibrary/R$fraction.java"}
keep = set(src) - design
# speed-up: who may use whom (comment- and string-free capitalised words, same package or imported)
def pkg(f): return next(os.path.dirname(f[len(r):]) for r in roots if f.startswith(r))
strip = re.compile(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\])*"', re.S)
words, imps = {}, {}
for f in src:
    t = strip.sub(" ", open(f, encoding="utf-8", errors="replace").read())
    words[f] = set(re.findall(r"\b[A-Z]\w*", t))
    imps[f] = set(re.findall(r"^import\s+([\w.]+)(?:\.\*)?\s*;", t, re.M))
protect = set(sys.argv[2:])  # files that compiled before: only javac may drop them
def dependents(gone):
    out = set(gone); todo = list(gone)
    while todo:
        g = todo.pop(); name = os.path.basename(g)[:-5]; p = pkg(g); q = p.replace("/", ".")
        for f in list(keep - out - protect):
            if name in words[f] and (pkg(f) == p or q + "." + name in imps[f] or q in imps[f]):
                out.add(f); todo.append(f)
    return out
while True:
    files = sorted(keep) + extra
    lst = os.path.join(out, "files.txt"); open(lst, "w").write("\n".join(files))
    r = subprocess.run(["javac", "-d", out, "-cp", cp, "-sourcepath", "", "-processorpath", ":".join(lombok),
                        "--release", "17", "-nowarn", "-Xmaxerrs", "1000000", "-implicit:none", "-encoding", "UTF-8", "@" + lst],
                       capture_output=True, text=True)
    bad = set(m.group(1) for m in re.finditer(r"^(\S+\.java):\d+: error:", r.stdout + r.stderr, re.M))
    if r.returncode == 0 and not bad:
        break
    other = [b for b in bad if b not in keep]
    if other:
        print("errors outside src/main/java:", *sorted(other)[:20], sep="\n  ")
    if not (bad & keep):
        print((r.stdout + r.stderr)[-3000:]); sys.exit(1)
    keep -= dependents(bad & keep)
    print(f"pass: {len(bad)} files with errors, {len(keep)} left", flush=True)
excl = sorted(f for f in src if f not in keep)
pom = open("pom.xml").read()
rel = lambda p: next(p[len(r):] for r in roots if p.startswith(r))
block = "".join(f"            <exclude>{rel(p)}</exclude>\n" for p in excl)
pom = re.sub(r"(<excludes>\n\s*<!-- first-commit files that do not compile yet.*?-->\n).*?(\s*</excludes>)",
             lambda m: m.group(1) + block.rstrip("\n") + m.group(2), pom, count=1, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"{len(keep)} of {len(src)} files compile; {len(excl)} excluded:", *[p for p in excl if p.startswith("stubs/")])
