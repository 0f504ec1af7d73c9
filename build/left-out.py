#!/usr/bin/env python3
"""Recomputes build/left-out.txt as a fixed point: compile, put every file with a compile error on
the list (reason: its first missing name), compile again, until `mvn -o test-compile` passes.
Starts from an empty list, so files that compile again drop off it; --keep starts from the current list.
Run from anywhere: python3 build/left-out.py [--keep] [extra mvn args]"""
import collections, os, re, shutil, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
list_path = os.path.join(root, 'build', 'left-out.txt')
staged = os.path.join(root, 'app', 'target', 'staged-src') + '/'
args = sys.argv[1:]
keep = '--keep' in args
args = [a for a in args if a != '--keep']

KT = re.compile(r'^\[ERROR\] file://(\S+?\.kt):(\d+):(\d+) (.*)')
JAVA = re.compile(r'^\[ERROR\] (\S+?\.(?:java|kt)):\[(\d+),(\d+)\] (.*)')

# javac errors after which its other reports go wrong (a class hierarchy cycle hides java.lang.Object)
POISON = ('should be declared in a file named', 'cyclic inheritance', 'duplicate class')


def read_list():
    out = {}
    if keep and os.path.exists(list_path):
        for line in open(list_path, encoding='utf-8'):
            if line.strip():
                path, _, reason = line.rstrip('\n').partition('\t')
                out[path] = reason
    return out


def write_list(left):
    with open(list_path, 'w', encoding='utf-8') as f:
        for path in sorted(left):
            f.write('%s\t%s\n' % (path, left[path]))


def reason_of(msg, following):
    """The missing name an error message names, else the message itself."""
    m = re.match(r"Unresolved reference '([^']+)'", msg)
    if m:  # Kotlin does not name the receiver: take the dotted chain before the name from the source
        head = re.search(r'([\w.]*)$', following[0][:following[1]]).group(1) if following else ''
        return 'missing ' + (head if re.search(r'\w\.$', head) else '') + m.group(1)
    m = re.match(r'package (\S+) does not exist', msg)
    if m:
        return 'missing package ' + m.group(1)
    if msg.startswith('cannot find symbol'):
        sym = next((l.split(':', 1)[1].strip() for l in following if l.strip().startswith('symbol:')), '?')
        loc = next((l.split(':', 1)[1].strip() for l in following if l.strip().startswith('location:')), '')
        kind, _, name = sym.partition(' ')
        if kind == 'class' and loc.startswith('package '):
            return 'missing class %s.%s' % (loc[8:], name)
        if kind in ('variable', 'method') and loc:
            return 'missing %s %s in %s' % (kind, name, loc.split(' of type ')[0])
        return 'missing ' + sym
    return msg[:160]


def errors(output):
    """{staged path: reason of its first missing name (or first error)} from mvn output."""
    lines = output.splitlines()
    found = collections.OrderedDict()
    for i, line in enumerate(lines):
        m = KT.match(line) or JAVA.match(line)
        if not m or not m.group(1).startswith(staged):
            continue
        path = m.group(1)[len(staged):]
        follow = []
        for l in lines[i + 1:i + 4]:
            l = l[8:] if l.startswith('[ERROR]  ') else l  # as repeated in mvn's failure summary
            if l.startswith('['):
                break
            follow.append(l)
        if KT.match(line):
            src = open(m.group(1), encoding='utf-8').read().splitlines()
            follow = (src[int(m.group(2)) - 1], int(m.group(3)) - 1)
        reason = reason_of(m.group(4), follow)
        found.setdefault(path, []).append((int(m.group(2)), reason))
    for poison in POISON:  # these errors upset javac's other reports: leave out only their files first
        hit = {p: r for p, errs in found.items() for _, r in errs if poison in r}
        if hit:
            return hit
    out = {}
    for path, errs in found.items():
        missing = [e for e in errs if e[1].startswith('missing ')]
        out[path] = min(missing or errs)[1]
    return out


left = read_list()
for rnd in range(1, 200):
    write_list(left)
    # classes of files left out in an earlier round must not stand in for them
    shutil.rmtree(os.path.join(root, 'app', 'target', 'classes'), ignore_errors=True)
    proc = subprocess.run(['mvn', '-o', '-q', '-B', 'test-compile'] + args, cwd=root,
                          stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    with open(os.path.join(root, 'app', 'target', 'left-out.log'), 'w', encoding='utf-8') as f:
        f.write(proc.stdout)  # the last round's compiler output
    if proc.returncode == 0:
        break
    new = {p: r for p, r in errors(proc.stdout).items() if p not in left}
    print('round %d: %d more files left out' % (rnd, len(new)), flush=True)
    if not new:
        sys.stdout.write(proc.stdout[-5000:])
        sys.exit('build fails for a reason not tied to a staged source file')
    left.update(new)

total = sum(len(fs) for _, _, fs in os.walk(os.path.join(root, 'src', 'main', 'java')))
print('compiling: %d files, left out: %d' % (total - len(left), len(left)))
for reason, n in collections.Counter(left.values()).most_common(20):
    print('%5d  %s' % (n, reason))
