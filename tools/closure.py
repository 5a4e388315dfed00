#!/usr/bin/env python3
"""Compute the dependency closure of the android module, Gradle-like ("highest version wins"),
from the POMs Maven downloads, and write it into android/pom.xml between the CLOSURE markers.

Usage: python3 tools/closure.py            (reads tools/roots.txt, rewrites android/pom.xml)
       python3 tools/closure.py --print    (only prints the list)
roots.txt: one G:A:V a line (# comments). A POM that is not in ~/.m2 is fetched with
`mvn -q -U dependency:get -Dartifact=G:A:V:pom -Dtransitive=false`.
"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
# never taken from library POMs: the platform, test libraries, annotation processors
SKIP = {"com.google.android:android", "junit:junit", "org.robolectric:android-all",
        "com.google.android:support-v4"}
SKIP_GROUPS = ("com.android.support",)   # pre-AndroidX support libraries (superseded by androidx)

def pom_path(g, a, v):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.pom")

_missing = set()
def fetch(coords):
    need = [c for c in coords if c not in _missing and not os.path.exists(pom_path(*c))]
    def one(c):
        r = subprocess.run(["mvn", "-q", "-B", "-U", "dependency:get", "-Dtransitive=false",
                            f"-Dartifact={c[0]}:{c[1]}:{c[2]}:pom"], capture_output=True)
        if r.returncode != 0 or not os.path.exists(pom_path(*c)):
            _missing.add(c)
    with ThreadPoolExecutor(8) as ex:
        list(ex.map(one, need))

def vkey(v):
    out = []
    for t in re.split(r"[.\-]", v):
        if t.isdigit(): out.append((2, int(t), ""))
        else:
            q = t.lower()
            rank = {"alpha": -4, "a": -4, "beta": -3, "b": -3, "rc": -2, "cr": -2, "snapshot": -1,
                    "final": 0, "ga": 0, "release": 0}.get(re.sub(r"\d+$", "", q), 1)
            out.append((rank if rank != 1 else 1, 0, q))
    while out and out[-1] == (2, 0, ""): out.pop()
    return out

def strip(tag): return tag.split("}")[-1]
def kids(el, name): return [c for c in el if strip(c.tag) == name] if el is not None else []
def kid(el, name):
    k = kids(el, name); return k[0] if k else None
def text(el, name, d=None):
    k = kid(el, name); return k.text.strip() if k is not None and k.text else d

_model = {}
def model(g, a, v):
    """(props, depMgmt{ga:(v,scope,type)}, deps[], packaging) with parents merged."""
    key = (g, a, v)
    if key in _model: return _model[key]
    p = pom_path(g, a, v)
    if not os.path.exists(p): fetch([key])
    if not os.path.exists(p): _model[key] = None; return None
    root = ET.parse(p).getroot()
    props, dm = {}, {}
    par = kid(root, "parent")
    if par is not None:
        pm = model(text(par, "groupId"), text(par, "artifactId"), text(par, "version"))
        if pm: props.update(pm[0]); dm.update(pm[1])
    props.update({"project.version": v, "version": v, "pom.version": v, "project.groupId": g,
                  "project.artifactId": a, "project.parent.version": text(par, "version", v) if par is not None else v,
                  "parent.version": text(par, "version", v) if par is not None else v})
    pr = kid(root, "properties")
    for e in (list(pr) if pr is not None else []):
        props[strip(e.tag)] = (e.text or "").strip()
    def sub(s):
        for _ in range(5):
            s2 = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
            if s2 == s: break
            s = s2
        return s
    for d in kids(kid(kid(root, "dependencyManagement"), "dependencies"), "dependency"):
        dg, da, dv = sub(text(d, "groupId", "")), sub(text(d, "artifactId", "")), sub(text(d, "version", "") or "")
        if text(d, "scope") == "import" and text(d, "type") == "pom":
            bm = model(dg, da, dv)
            if bm:
                for k2, v2 in bm[1].items(): dm.setdefault(k2, v2)
            continue
        dm[(dg, da)] = (dv, text(d, "scope"))
    deps = []
    for d in kids(kid(root, "dependencies"), "dependency"):
        dg, da = sub(text(d, "groupId", "")), sub(text(d, "artifactId", ""))
        dv = sub(text(d, "version", "") or "")
        scope = text(d, "scope") or (dm.get((dg, da), ("", None))[1]) or "compile"
        if not dv: dv = dm.get((dg, da), ("", None))[0]
        if text(d, "optional") == "true" or scope not in ("compile", "runtime"): continue
        dv = dv.strip("[]() ").split(",")[0]
        if dg and da and dv: deps.append((dg, da, dv))
    m = (props, dm, deps, sub(text(root, "packaging", "jar")))
    _model[key] = m
    return m

def closure(roots):
    req = {}          # (g,a) -> set of versions requested
    pinned = {}       # (g,a) -> version from roots (wins)
    for g, a, v in roots: pinned[(g, a)] = v; req.setdefault((g, a), set()).add(v)
    walked = set()
    while True:
        sel = {}
        for ga, vs in req.items():
            if ga in pinned: sel[ga] = pinned[ga]; continue
            for v in sorted(vs, key=vkey, reverse=True):
                if (ga + (v,)) not in _missing:
                    sel[ga] = v; break
        todo = [ga + (v,) for ga, v in sel.items() if ga + (v,) not in walked]
        if not todo: return sel
        fetch(todo)
        for c in todo:
            walked.add(c)
            m = model(*c)
            if m is None:
                print(f"warning: no POM for {':'.join(c)}", file=sys.stderr); continue
            for dg, da, dv in m[2]:
                if f"{dg}:{da}" in SKIP or dg.startswith(SKIP_GROUPS): continue
                req.setdefault((dg, da), set()).add(dv)

def main():
    roots = []
    for line in open(os.path.join(ROOT, "tools", "roots.txt")):
        line = line.split("#")[0].strip()
        if line: roots.append(tuple(line.split(":")[:3]))
    sel = closure(roots)
    rows = []
    for (g, a), v in sorted(sel.items()):
        m = model(g, a, v)
        if m is None: print(f"warning: dropped {g}:{a}:{v} (no POM)", file=sys.stderr); continue
        pk = m[3]
        if pk == "pom": continue
        rows.append((g, a, v, "aar" if pk == "aar" else "jar"))
    if "--print" in sys.argv:
        for r in rows: print(":".join(r))
        return
    xml = []
    for g, a, v, t in rows:
        xml.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   + (f"<type>aar</type><optional>true</optional>" if t == "aar" else "")
                   + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    pom = os.path.join(ROOT, "android", "pom.xml")
    s = open(pom).read()
    s = re.sub(r"(<!-- CLOSURE START.*?-->\n).*?(\s*<!-- CLOSURE END)", lambda m: m.group(1) + "\n".join(xml) + m.group(2), s, flags=re.S)
    open(pom, "w").write(s)
    print(f"{len(rows)} artifacts ({sum(1 for r in rows if r[3]=='aar')} aar) written to android/pom.xml")

if __name__ == "__main__":
    main()
