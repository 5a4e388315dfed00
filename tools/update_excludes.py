#!/usr/bin/env python3
"""Recompute build-excludes.txt: the files of src/main/java that don't compile yet.

Fixed point: start from every file (so excluded files that compile now come back), compile with kotlinc
(all errors) and then javac (-Xmaxerrs 100000), add every file with an error to the list, repeat until both
pass. The compilers are called directly with the app module's class path (no Maven run per round).

  python3 tools/update_excludes.py              # build android+stubs with Maven first, then the fixed point
  python3 tools/update_excludes.py --no-build   # reuse android/target + stubs/target as they are
  python3 tools/update_excludes.py --keep       # start from the current list (faster; never puts files back)
  python3 tools/update_excludes.py --dry-run    # print the result, don't write build-excludes.txt
Options: --language 1.9|2.1 (Kotlin front end, default: the pom's kotlin.language), --res DIR (-Dapp.res for
the android module), --classpath-out FILE (also write the class path there), --log FILE (per-file first errors).
"""
import argparse, os, re, shutil, subprocess, sys, time

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")
WORK = os.environ.get("UPDATE_EXCLUDES_WORK", os.path.join(ROOT, "app", "target", "update-excludes"))
EXCLUDES = os.path.join(ROOT, "build-excludes.txt")
sys.path.insert(0, os.path.join(ROOT, "tools"))
import closure  # POM walker (for the Kotlin compiler's own class path)


def sh(cmd, **kw):
    return subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True, **kw)


def mvn_build(res):
    args = ["mvn", "-B", "-q", "install", "-DskipTests", "-pl", "android,stubs", "-am"]
    if res: args.append(f"-Dapp.res={res}")
    r = sh(args)
    if r.returncode != 0:
        sys.exit("android/stubs build failed:\n" + (r.stdout + r.stderr)[-6000:])


def module_classpath():
    out = os.path.join(WORK, "mvn-cp.txt")
    r = sh(["mvn", "-B", "-q", "-pl", "app", "dependency:build-classpath", "-Dmdep.includeScope=compile",
            f"-Dmdep.outputFile={out}"])
    if r.returncode != 0:
        sys.exit("dependency:build-classpath failed:\n" + (r.stdout + r.stderr)[-4000:])
    cp = []
    for p in open(out).read().strip().split(os.pathsep):
        if p.endswith(".aar"): continue
        if "/app/build/android-module/" in p: p = os.path.join(ROOT, "android", "target", "classes")
        if "/app/build/stubs/" in p: p = os.path.join(ROOT, "stubs", "target", "classes")
        cp.append(p)
    return cp


def pom_property(name):
    m = re.search(rf"<{name}>([^<]+)</{name}>", open(os.path.join(ROOT, "pom.xml")).read())
    return m.group(1) if m else None


def kotlin_compiler_cp():
    ver = pom_property("kotlin.version")
    sel = closure.closure([("org.jetbrains.kotlin", "kotlin-compiler-embeddable", ver)])
    jars = []
    for (g, a), v in sel.items():
        p = os.path.join(closure.REPO, *g.split("."), a, v, f"{a}-{v}.jar")
        if not os.path.exists(p):
            sh(["mvn", "-q", "-B", "dependency:get", "-Dtransitive=false", f"-Dartifact={g}:{a}:{v}"])
        jars.append(p)
    return os.pathsep.join(jars)


def all_sources():
    files = []
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith(".java") or f.endswith(".kt"):
                files.append(os.path.relpath(os.path.join(d, f), SRC))
    return sorted(files)


def ant_regex(pat):
    """Ant pattern -> regex (**, *, ?); a pattern ending in / means everything under it."""
    if pat.endswith("/"): pat += "**"
    out, i = "", 0
    while i < len(pat):
        if pat.startswith("**/", i): out += "(?:.*/)?"; i += 3
        elif pat.startswith("**", i): out += ".*"; i += 2
        elif pat[i] == "*": out += "[^/]*"; i += 1
        elif pat[i] == "?": out += "[^/]"; i += 1
        else: out += re.escape(pat[i]); i += 1
    return re.compile(out + "$")


def read_excludes():
    if not os.path.exists(EXCLUDES): return []
    return [l.strip() for l in open(EXCLUDES) if l.strip() and not l.startswith("#")]


DECL = re.compile(r"^\s*(?:(?:public|private|protected|internal|abstract|final|open|sealed|data|enum|annotation|static|inner|value|fun)\s+)*"
                  r"(?:class|interface|object|@interface|enum\s+class|enum)\s+([A-Za-z_][A-Za-z0-9_]*)", re.M)


def class_index(files):
    """fully qualified top-level class name -> files declaring it (for errors reported without a file)."""
    idx = {}
    for f in files:
        try: text = open(os.path.join(SRC, f), encoding="utf-8", errors="replace").read()
        except OSError: continue
        m = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
        pkg = m.group(1) + "." if m else ""
        for n in DECL.findall(text):
            idx.setdefault(pkg + n, set()).add(f)
        if f.endswith(".kt"):  # file facade
            base = os.path.basename(f)[:-3].replace(".", "_")
            idx.setdefault(pkg + base[:1].upper() + base[1:] + "Kt", set()).add(f)
    return idx


def files_of_class(fqn, idx):
    parts = fqn.split(".")
    for i in range(len(parts), 0, -1):
        k = ".".join(parts[:i])
        if k in idx: return idx[k]
    return set()


ERR_LINE = re.compile(r"^(?:e: )?(?:file://)?([^:\n]+\.(?:kt|java)):(\d+)(?::\d+)?:? (?:error: )?(.*)$")


def error_files(output, workdir, idx, log):
    """Files (relative to src/main/java) named in compiler errors; unattributed errors are returned apart."""
    bad, loose = {}, []
    lines = output.splitlines()
    for i, line in enumerate(lines):
        is_err = " error: " in line or line.startswith("e: ") or line.startswith("error: ")
        if not is_err: continue
        m = ERR_LINE.match(line)
        if m:
            p = os.path.realpath(os.path.join(ROOT, m.group(1)))
            if p.startswith(workdir + os.sep):
                rel = os.path.relpath(p, workdir)
                why = m.group(3)[:200]
                for nxt in lines[i + 1:i + 5]:
                    sm = re.match(r"\s+symbol:\s+(.*)", nxt)
                    if sm: why += " [" + sm.group(1).strip() + "]"; break
                bad.setdefault(rel, f"{m.group(2)}: {why}")
                continue
        loose.append(line)
        if "supertypes of the following classes cannot be resolved" in line:
            for nxt in lines[i + 1:]:
                mm = re.match(r"\s+class ([\w.$]+), unresolved supertypes: (.*)", nxt)
                if not mm: break
                for f in files_of_class(mm.group(1), idx):
                    bad.setdefault(f, "unresolved supertypes: " + mm.group(2)[:150])
    return bad, loose


def stage(files, workdir):
    """Hard-link (or copy) the chosen files into workdir (so error paths map back, and nothing else is seen)."""
    if os.path.exists(workdir): shutil.rmtree(workdir)
    for f in files:
        dst = os.path.join(workdir, f)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        try: os.link(os.path.join(SRC, f), dst)
        except OSError: shutil.copy2(os.path.join(SRC, f), dst)


def run_kotlinc(kcp, cp, files, lang, workdir):
    out = os.path.join(WORK, "kout")
    if os.path.exists(out): shutil.rmtree(out)
    argfile = os.path.join(WORK, "kotlinc.args")
    args = ["-d", out, "-cp", os.pathsep.join(cp), "-jvm-target", "17", "-no-stdlib", "-no-reflect", "-nowarn",
            "-Xnullability-annotations=@android.annotation:warn", "-Xsuppress-version-warnings"]
    if lang and lang not in ("2", "2.0", "2.1", "k2"):
        args += ["-language-version", lang, "-api-version", lang]
    args += [os.path.join(workdir, f) for f in files]
    with open(argfile, "w") as fh:
        fh.write("\n".join('"' + a.replace("\\", "\\\\").replace('"', '\\"') + '"' for a in args))
    r = subprocess.run(["java", "-Xss8m", "-Xmx8g", "-cp", kcp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + argfile],
                       capture_output=True, text=True, cwd=ROOT)
    return r.returncode, r.stdout + r.stderr, out


def run_javac(cp, kout, files, workdir):
    out = os.path.join(WORK, "jout")
    if os.path.exists(out): shutil.rmtree(out)
    os.makedirs(out)
    argfile = os.path.join(WORK, "javac.args")
    args = ["-d", out, "-cp", os.pathsep.join([kout] + cp), "--release", "17", "-proc:none", "-nowarn", "-encoding", "UTF-8",
            "-implicit:none", "-Xmaxerrs", "100000", "-XDshould-stop.ifError=FLOW", "-Xlint:none"]
    args += [os.path.join(workdir, f) for f in files]
    with open(argfile, "w") as fh:
        fh.write("\n".join('"' + a.replace("\\", "\\\\").replace('"', '\\"') + '"' for a in args))
    r = subprocess.run(["javac", "-J-Xmx6g", "-J-Xss8m", "@" + argfile], capture_output=True, text=True, cwd=ROOT)
    return r.returncode, r.stdout + r.stderr


OBF = re.compile(r"\b(?:j1|c1|d1|m1|p1|r0|o1|x0|e1|f1|h1|i1|n1|l1)\.[a-z]")


def reason(why, left=()):
    """A short cause for the README, from a file's first compiler error."""
    msg = why.split(": ", 1)[-1]
    if OBF.search(msg) or re.search(r"(?:package|reference:?) (?:j1|c1|d1|m1|p1|r0|o1|x0|e1|f1|h1|i1|n1|l1)\b", msg):
        return "renamed library names"
    if re.search(r"\bR\b|com\.biokoda|unresolved reference: R$", msg):
        return "missing resources (R)"
    m = re.search(r"\[(?:class|interface|variable|method) ([A-Za-z_][\w]*)", msg) or \
        re.search(r"unresolved reference:? '?([A-Za-z_]\w*)", msg) or re.search(r"package ([\w.]+) does not exist", msg)
    if m:
        name = m.group(1)
        if re.fullmatch(r"[a-z]{1,2}\d?(?:_\d)?|[A-Z]\d?", name):
            return "renamed library names"
        if name in left:
            return "uses left-out " + name
        return "missing " + name
    if "unresolved supertypes" in msg:
        return "missing supertype"
    return "other: " + re.sub(r"\s+", " ", msg)[:50]


def write_readme_section(excluded, idx):
    readme = os.path.join(ROOT, "README.md")
    if not os.path.exists(readme): return
    left = {fqn.rsplit(".", 1)[-1] for fqn, fs in idx.items() if fs & set(excluded)}
    groups = {}
    for f, why in excluded.items():
        pkg = os.path.dirname(f) or "."
        groups.setdefault(pkg, []).append(reason(why, left))
    lines = [f"{len(excluded)} files of src/main/java (list: build-excludes.txt; written by tools/update_excludes.py). "
             "Per folder: file count, then the first error's cause with its count.", ""]
    for pkg in sorted(groups):
        counts = {}
        for r in groups[pkg]: counts[r] = counts.get(r, 0) + 1
        top = sorted(counts.items(), key=lambda kv: (-kv[1], kv[0]))
        shown = ", ".join(f"{r} ({n})" if n > 1 else r for r, n in top[:4]) + (", ..." if len(top) > 4 else "")
        lines.append(f"- `{pkg}/` ({len(groups[pkg])}): {shown}")
    text = open(readme).read()
    text = re.sub(r"(<!-- EXCLUDES START -->\n).*?(<!-- EXCLUDES END -->)",
                  lambda m: m.group(1) + "\n".join(lines) + "\n" + m.group(2), text, flags=re.S)
    open(readme, "w").write(text)


def main():
    ap = argparse.ArgumentParser(description=__doc__, formatter_class=argparse.RawDescriptionHelpFormatter)
    ap.add_argument("--no-build", action="store_true")
    ap.add_argument("--keep", action="store_true")
    ap.add_argument("--dry-run", action="store_true")
    ap.add_argument("--language", default=None)
    ap.add_argument("--res", default=None)
    ap.add_argument("--classpath-out", default=None)
    ap.add_argument("--log", default=os.path.join(WORK, "errors.txt"))
    ap.add_argument("--max-rounds", type=int, default=60)
    a = ap.parse_args()
    t0 = time.time()
    os.makedirs(WORK, exist_ok=True)
    if not a.no_build: mvn_build(a.res)
    cp = module_classpath()
    if a.classpath_out:
        open(a.classpath_out, "w").write(os.pathsep.join(cp) + "\n")
    kcp = kotlin_compiler_cp()
    lang = a.language or pom_property("kotlin.language")
    files = all_sources()
    excluded = {}
    if a.keep:
        pats = [ant_regex(p) for p in read_excludes()]
        for f in files:
            if any(p.match(f) for p in pats): excluded[f] = "(kept from the list)"
    idx = class_index(files)
    workdir = os.path.realpath(os.path.join(WORK, "src"))
    rounds = 0
    kotlin_set, kout = None, None   # the file set of the last clean kotlinc run, and its classes
    retried = set()
    while True:
        rounds += 1
        if rounds > a.max_rounds: sys.exit("no fixed point after %d rounds" % a.max_rounds)
        now = all_sources()  # others may be editing the tree: follow added and deleted files
        if now != files:
            files = now
            for f in [f for f in excluded if f not in set(files)]: del excluded[f]
            idx = class_index(files)
        chosen = [f for f in files if f not in excluded]
        stage(chosen, workdir)
        if kotlin_set is not None and not set(chosen) <= kotlin_set:
            kotlin_set = None  # new files since the last kotlinc run
        if kotlin_set is None:
            t = time.time()
            rc, out, kout = run_kotlinc(kcp, cp, chosen, lang, workdir)
            bad, loose = error_files(out, workdir, idx, a.log)
            if rc != 0 and not bad:
                sys.exit("kotlinc failed without a file to blame:\n" + out[-4000:])
            print(f"round {rounds}: kotlinc on {len(chosen)} files: {len(bad)} with errors ({time.time() - t:.0f} s)", flush=True)
            if bad:
                for f, why in bad.items(): excluded[f] = "kotlinc " + why
                continue
            kotlin_set = set(chosen)
        # javac against the Kotlin classes of the last clean run; kotlinc is re-checked once javac passes
        t = time.time()
        jfiles = [f for f in chosen if f.endswith(".java")]
        rc, out = run_javac(cp, kout, jfiles, workdir)
        bad, loose = error_files(out, workdir, idx, a.log)
        if rc != 0 and not bad:
            sys.exit("javac failed without a file to blame:\n" + out[-4000:])
        print(f"round {rounds}: javac on {len(jfiles)} files: {len(bad)} with errors ({time.time() - t:.0f} s)", flush=True)
        if bad:
            for f, why in bad.items(): excluded[f] = "javac " + why
            continue
        if kotlin_set == set(chosen):
            # a class written twice (A + A.2 part files) fails in both: try the main file alone once
            twins = [f for f, why in excluded.items() if f not in retried and ".2." not in os.path.basename(f)
                     and re.search(r"duplicate class|[Rr]edeclaration", why)]
            if not twins: break
            print(f"putting back {len(twins)} file(s) whose only fault was a second copy: {', '.join(twins)}", flush=True)
            for f in twins: del excluded[f]; retried.add(f)
        kotlin_set = None  # the file set changed since the last kotlinc run: check the Kotlin side again
    with open(a.log, "w") as fh:
        for f in sorted(excluded): fh.write(f"{f}\t{excluded[f]}\n")
    print(f"fixed point after {rounds} rounds, {time.time() - t0:.0f} s: {len(files) - len(excluded)} files compile, "
          f"{len(excluded)} excluded (first error of each: {a.log})")
    if not a.dry_run:
        with open(EXCLUDES, "w") as fh:
            for f in sorted(excluded): fh.write(f + "\n")
        write_readme_section(excluded, idx)
        print("wrote build-excludes.txt and README.md's \"Left out of the build\"")


if __name__ == "__main__":
    main()
