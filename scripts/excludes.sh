#!/usr/bin/env bash
# Recomputes the compiler's exclude list in pom.xml: compiles every source with javac, drops the files
# that fail (and then those that depended on them) until the rest compiles, and writes the dropped ones
# as the exclude list. Prints the files that left the list and any that joined it.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B generate-sources >/dev/null
mvn -q -B dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile=target/cp.txt >/dev/null
CP="$(cat target/cp.txt):target/classes"
M2=~/.m2/repository/com/github/bumptech/glide
PP="$M2/compiler/4.9.0/compiler-4.9.0.jar:$M2/annotations/4.9.0/annotations-4.9.0.jar"
W=target/excludes; rm -rf "$W"; mkdir -p "$W/out" "$W/gen"
find src/main/java $([ -d stubs ] && echo stubs) -name '*.java' 2>/dev/null | sort > "$W/all"
find target/generated-sources/r -name '*.java' > "$W/r"
cp "$W/all" "$W/ok"
while :; do
  rm -rf "$W/out" "$W/gen"; mkdir -p "$W/out" "$W/gen"
  if javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -processorpath "$PP" -s "$W/gen" \
       -cp "$CP" -d "$W/out" @"$W/ok" @"$W/r" > "$W/err" 2>&1; then break; fi
  grep -oE '^[^ :]+\.java:[0-9]+: error' "$W/err" | sed -E 's/:[0-9]+: error//' | sort -u > "$W/bad"
  if [ ! -s "$W/bad" ]; then cat "$W/err"; exit 1; fi
  grep -vxF -f "$W/bad" "$W/ok" > "$W/ok2" || true; mv "$W/ok2" "$W/ok"
done
grep -vxF -f "$W/ok" "$W/all" | sed -E 's#^(src/main/java|stubs)/##' > "$W/new" || true
sed -n 's#.*<exclude>\(.*\)</exclude>.*#\1#p' pom.xml | sort > "$W/old"
echo "left the list:"; comm -23 "$W/old" <(sort "$W/new") | sed 's/^/  /'
echo "joined the list (must be empty for files that compiled before):"; comm -13 "$W/old" <(sort "$W/new") | sed 's/^/  /'
python3 - "$W/new" <<'PY'
import re, sys
ex = [l.strip() for l in open(sys.argv[1]) if l.strip()]
s = open('pom.xml').read()
body = "".join("            <exclude>%s</exclude>\n" % e for e in ex)
s = re.sub(r'(<!-- files that do not compile yet; this list only shrinks -->\n)(?:\s*<exclude>.*</exclude>\n)*',
           lambda m: m.group(1) + body, s)
open('pom.xml', 'w').write(s)
PY
echo "excluded now: $(wc -l < "$W/new")"
