// Resource fix-ups for aapt v1 (run by android-res.sh as `java ResPrep.java ...`).
//
// ResPrep <renames.txt> <prefix> <app res> <res dir | +isolated res dir>...
//   Keeps one definition of each attr (the first in priority order; later ones become references)
//   and gives every resource of an isolated (support library) dir whose type/name another dir also
//   has its own name (prefix + name), rewriting references inside the isolated dirs.
// ResPrep --r <merged R.txt> <renames.txt> <gen dir> <missing file> <[+]package=R.txt>...
//   Writes one R.java per library package with the merged table's values.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class ResPrep {
    static final Pattern REF = Pattern.compile("@(\\+?)([a-z]+)/([A-Za-z0-9_.]+)");
    /**
     * names() never collects these types, so they are never renamed. Attrs are handled by the attr
     * pass instead.
     */
    static final Set<String> NO_RENAME = new HashSet<>(Arrays.asList("attr", "id", "public"));

    /**
     * Order of work: collect names per dir and pick the clashes to rename. Then, for each dir in
     * argument order, deduplicate attrs, rewrite isolated XML and move isolated files. The renames
     * list is written last, for the --r mode to read.
     */
    public static void main(String[] a) throws Exception {
        if (a[0].equals("--r")) { writeR(a); return; }
        Path renamesFile = Paths.get(a[0]);
        String prefix = a[1];
        List<Path> dirs = new ArrayList<>();
        Set<Path> isolated = new HashSet<>();
        for (int i = 2; i < a.length; i++) {
            boolean iso = a[i].startsWith("+");
            Path p = Paths.get(iso ? a[i].substring(1) : a[i]);
            // A leading + marks an isolated dir. Arguments that aren't existing directories are
            // dropped quietly, so they get no names and no edits.
            if (!Files.isDirectory(p)) continue;
            dirs.add(p);
            if (iso) isolated.add(p);
        }
        // The app dir is the first res dir argument. If it exists it is processed first, so its
        // attr definitions take precedence.
        Path app = Paths.get(a[2]);
        // resources defined outside the isolated dirs
        Set<String> shared = new HashSet<>();
        Map<Path, Set<String>> isoNames = new HashMap<>();
        for (Path d : dirs) {
            Set<String> names = names(d);
            if (isolated.contains(d)) isoNames.put(d, names); else shared.addAll(names);
        }
        // A name is renamed only when an isolated dir and a non-isolated dir both define it; a
        // clash between two isolated dirs alone is kept. The TreeSet keeps the renames file
        // sorted.
        Set<String> renames = new TreeSet<>();
        for (Set<String> n : isoNames.values()) for (String s : n) if (shared.contains(s)) renames.add(s);
        // attrs: union of formats, first definition wins
        Set<String> defined = new HashSet<>();
        int dropped = 0, files = 0;
        for (Path d : dirs) {
            boolean iso = isolated.contains(d);
            for (Path f : xmlFiles(d)) {
                // The app dir only seeds defined and is never rewritten. Every attr element name
                // in its values files counts, nested references included.
                if (d.equals(app)) {
                    if (isValues(f)) for (Element e : attrs(parse(f))) defined.add(e.getAttribute("name"));
                    continue;
                }
                Document doc = parse(f);
                boolean changed = false;
                if (isValues(f)) {
                    // attrs() returns a copied list, so removing elements below doesn't disturb
                    // this loop.
                    for (Element e : attrs(doc)) {
                        String n = e.getAttribute("name");
                        // A framework attr keeps only its name. Its format is stripped so the
                        // styleable refers to the platform definition instead of redefining it.
                        if (n.startsWith("android:")) {
                            if (e.hasAttribute("format")) { e.removeAttribute("format"); changed = true; }
                            continue;
                        }
                        // top means a direct child of the root element, as opposed to an attr
                        // nested in a declare-styleable.
                        boolean top = e.getParentNode() == doc.getDocumentElement();
                        // A nested attr with no format and no child elements is already a
                        // reference, so it is neither a definition nor a duplicate. A top-level
                        // attr always counts as a definition.
                        if (!top && !e.hasAttribute("format") && !hasChildElements(e)) continue;
                        // Set.add is true only on the first sighting, which is the definition that
                        // is kept.
                        if (defined.add(n)) continue;
                        dropped++;
                        changed = true;
                        // A later top-level definition is deleted outright. A later nested one
                        // loses its format and enum/flag children and becomes a bare reference to
                        // the kept definition.
                        if (top) { e.getParentNode().removeChild(e); continue; }
                        e.removeAttribute("format");
                        while (e.getFirstChild() != null) e.removeChild(e.getFirstChild());
                    }
                }
                // The |= always runs rename, even when the attr pass has already changed the
                // document.
                if (iso && !renames.isEmpty()) changed |= rename(doc, f, renames, prefix);
                if (changed) { write(doc, f); files++; }
            }
            // Files move only after every XML in the dir has been written, because xmlFiles listed
            // the old paths.
            if (iso) files += renameFiles(d, renames, prefix);
        }
        // One type/name per line; writeR reads this file back as its renames set.
        try (PrintWriter w = new PrintWriter(Files.newBufferedWriter(renamesFile))) {
            for (String s : renames) w.println(s);
        }
        System.out.println("ResPrep: " + dropped + " attr definitions made references, " + renames.size()
                + " isolated resources renamed, " + files + " files changed");
    }

    /**
     * Checks only the immediate parent dir, so values-v21/styles.xml counts and deeper files
     * don't.
     */
    static boolean isValues(Path f) { return f.getParent().getFileName().toString().startsWith("values"); }

    /**
     * Only element children count. Whitespace text and comments don't, so <attr name="x"> </attr>
     * reads as childless.
     */
    static boolean hasChildElements(Element e) {
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) return true;
        return false;
    }

    /**
     * getElementsByTagName is live, in document order and includes attrs nested in
     * declare-styleable. Copying it lets callers remove nodes while they iterate.
     */
    static List<Element> attrs(Document doc) {
        List<Element> out = new ArrayList<>();
        NodeList l = doc.getElementsByTagName("attr");
        for (int i = 0; i < l.getLength(); i++) out.add((Element) l.item(i));
        return out;
    }

    /**
     * Sorting gives a fixed processing order, which decides which attr definition comes first
     * within a dir.
     */
    static List<Path> xmlFiles(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) {
            return s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
    }

    /** type/name of each resource a res dir defines (attrs and ids left out). */
    static Set<String> names(Path d) throws Exception {
        Set<String> out = new HashSet<>();
        try (Stream<Path> s = Files.walk(d, 2)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String dir = f.getParent().getFileName().toString();
                String type = dir.split("-")[0];
                if (type.equals("values")) {
                    if (!f.toString().endsWith(".xml")) continue;
                    Element root = parse(f).getDocumentElement();
                    // Only direct children of the root are read, so elements nested deeper are
                    // never collected.
                    for (Node c = root.getFirstChild(); c != null; c = c.getNextSibling()) {
                        if (!(c instanceof Element)) continue;
                        String t = valueType((Element) c);
                        if (t != null && !NO_RENAME.contains(t)) out.add(t + "/" + ((Element) c).getAttribute("name"));
                    }
                } else {
                    out.add(type + "/" + baseName(f));
                }
            }
        }
        return out;
    }

    /**
     * Strips the two-part .9.png whole, so btn.9.png gives btn rather than btn.9; other names lose
     * only the last extension.
     */
    static String baseName(Path f) {
        String n = f.getFileName().toString();
        return n.endsWith(".9.png") ? n.substring(0, n.length() - 6) : n.substring(0, n.lastIndexOf('.'));
    }

    /**
     * Returns the resource type of a values element. A typed item uses its type attribute and all
     * array tags map to array. An untyped item and the non-resource tags give null, so callers
     * skip them.
     */
    static String valueType(Element e) {
        switch (e.getTagName()) {
            case "item": return e.getAttribute("type").isEmpty() ? null : e.getAttribute("type");
            case "declare-styleable": return "styleable";
            case "string-array": case "integer-array": case "array": return "array";
            case "eat-comment": case "skip": case "public": return null;
            default: return e.getTagName();
        }
    }

    /**
     * Renames definitions among the direct children of a values file's root, then rewrites
     * references across the whole document through walk. changed is an array so that walk's
     * recursion can set one shared flag.
     */
    static boolean rename(Document doc, Path f, Set<String> renames, String prefix) {
        boolean[] changed = {false};
        Element root = doc.getDocumentElement();
        if (isValues(f)) {
            for (Node c = root.getFirstChild(); c != null; c = c.getNextSibling()) {
                if (!(c instanceof Element)) continue;
                Element e = (Element) c;
                String t = valueType(e);
                String n = e.getAttribute("name");
                if (t == null) continue;
                // A dotted style name implies its parent. Making the parent explicit first keeps
                // the link after the name is prefixed: with prefix support_, Widget.Compat.Button
                // gets parent Widget.Compat before it becomes support_Widget.Compat.Button.
                if (t.equals("style") && !e.hasAttribute("parent") && n.contains(".")) {
                    e.setAttribute("parent", n.substring(0, n.lastIndexOf('.')));
                    changed[0] = true;
                }
                if (t.equals("style") && e.hasAttribute("parent")) {
                    String p = e.getAttribute("parent");
                    // Drops @style/ and turns @android:style/ into a leading NUL marker, so
                    // framework parents are never looked up in renames. For example, @style/Base
                    // with style/Base renamed and prefix support_ becomes @style/support_Base.
                    String bare = p.replaceFirst("^@style/", "").replaceFirst("^@android:style/", "\0");
                    if (!bare.startsWith("\0") && renames.contains("style/" + bare)) {
                        e.setAttribute("parent", "@style/" + prefix + bare);
                        changed[0] = true;
                    }
                }
                // The definition's own name gets the prefix after its parent has been handled.
                if (renames.contains(t + "/" + n)) { e.setAttribute("name", prefix + n); changed[0] = true; }
            }
        }
        walk(root, renames, prefix, changed);
        return changed[0];
    }

    /**
     * Depth-first over every node: attribute values and text content get their references
     * rewritten.
     */
    static void walk(Node n, Set<String> renames, String prefix, boolean[] changed) {
        if (n instanceof Element) {
            NamedNodeMap at = n.getAttributes();
            for (int i = 0; i < at.getLength(); i++) {
                Attr x = (Attr) at.item(i);
                // parent values were already handled in rename, so walk leaves them alone.
                if (x.getName().equals("parent")) continue;
                String v = refs(x.getValue(), renames, prefix);
                if (!v.equals(x.getValue())) { x.setValue(v); changed[0] = true; }
            }
        } else if (n instanceof Text) {
            String v = refs(n.getNodeValue(), renames, prefix);
            if (!v.equals(n.getNodeValue())) { n.setNodeValue(v); changed[0] = true; }
        }
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) walk(c, renames, prefix, changed);
    }

    static String refs(String s, Set<String> renames, String prefix) {
        // Skips the regex for values that contain no @ at all.
        if (s.indexOf('@') < 0) return s;
        Matcher m = REF.matcher(s);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            int st = m.start();
            // A match directly after ':' is left as written.
            boolean fw = st > 0 && s.charAt(st - 1) == ':';
            // @+id/x stays as it is, since ids are never renamed. @drawable/abc, with drawable/abc
            // renamed and prefix support_, becomes @drawable/support_abc, keeping any +.
            String r = !fw && renames.contains(m.group(2) + "/" + m.group(3))
                    ? "@" + m.group(1) + m.group(2) + "/" + prefix + m.group(3) : m.group();
            // quoteReplacement keeps a dollar sign or backslash in the prefix from being read as a
            // group reference.
            m.appendReplacement(b, Matcher.quoteReplacement(r));
        }
        m.appendTail(b);
        return b.toString();
    }

    /**
     * Moves each non-values file whose type/base name is renamed to the prefixed name in the same
     * dir, e.g. drawable-hdpi/abc.9.png to drawable-hdpi/support_abc.9.png. Each qualifier variant
     * adds one to the count.
     */
    static int renameFiles(Path d, Set<String> renames, String prefix) throws IOException {
        int n = 0;
        try (Stream<Path> s = Files.walk(d, 2)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String dir = f.getParent().getFileName().toString();
                String type = dir.split("-")[0];
                if (type.equals("values") || !renames.contains(type + "/" + baseName(f))) continue;
                Files.move(f, f.resolveSibling(prefix + f.getFileName()));
                n++;
            }
        }
        return n;
    }

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory fac = DocumentBuilderFactory.newInstance();
        // Namespace-unaware parsing keeps prefixes inside names, so android:color stays a plain
        // string that the android: checks can see.
        fac.setNamespaceAware(false);
        return fac.newDocumentBuilder().parse(f.toFile());
    }

    static void write(Document doc, Path f) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        // Overwrites the file in place with the serialized DOM in UTF-8.
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        try (OutputStream o = Files.newOutputStream(f)) { t.transform(new DOMSource(doc), new StreamResult(o)); }
    }

    // ---- R classes ----

    static void writeR(String[] a) throws IOException {
        Map<String, String> merged = new HashMap<>();
        for (String l : Files.readAllLines(Paths.get(a[1]))) {
            // Lines look like "int drawable abc <value>" or "int[] styleable Foo { <ids> }". The
            // limit of 4 keeps an array's value text whole. The key is type/name and the stored
            // value is "<java type> <value>".
            String[] p = l.split(" ", 4);
            if (p.length == 4) merged.put(p[1] + "/" + p[2], p[0] + " " + p[3]);
        }
        Set<String> renames = new HashSet<>(Files.readAllLines(Paths.get(a[2])));
        // All library R.txt files patch merged before any R.java is written, so every package sees
        // the same injected indices.
        for (int i = 5; i < a.length; i++) injectNewerFrameworkAttrs(merged, Paths.get(a[i].split("=", 2)[1]));
        Path gen = Paths.get(a[3]);
        // Each package is generated once; a later argument for the same package is skipped
        // whatever its + flag.
        Set<String> done = new HashSet<>();
        // Opened with APPEND only, so the missing-entries file must already exist; lines
        // accumulate across runs.
        try (PrintWriter missing = new PrintWriter(Files.newBufferedWriter(Paths.get(a[4]), StandardOpenOption.APPEND))) {
            for (int i = 5; i < a.length; i++) {
                boolean iso = a[i].startsWith("+");
                String[] kv = (iso ? a[i].substring(1) : a[i]).split("=", 2);
                if (!done.add(kv[0])) continue;
                List<String> own = Files.readAllLines(Paths.get(kv[1]));
                Set<String> styleables = new HashSet<>();
                // Collects this library's own styleable array names for isolatedKey's prefix
                // matching.
                for (String l : own) { String[] p = l.split(" "); if (p.length > 2 && p[0].equals("int[]")) styleables.add(p[2]); }
                Map<String, List<String>> byType = new TreeMap<>();
                for (String l : own) {
                    String[] p = l.split(" ", 4);
                    if (p.length < 4) continue;
                    String type = p[1], name = p[2], key = type + "/" + name;
                    // An isolated library looks up the value under the renamed key but keeps its
                    // original field name.
                    if (iso) key = isolatedKey(type, name, styleables, renames);
                    String v = merged.get(key);
                    // An entry absent from the merged table is logged as "package type/name" and
                    // left out of R.java.
                    if (v == null) { missing.println(kv[0] + " " + type + "/" + name); continue; }
                    String[] tv = v.split(" ", 2);
                    byType.computeIfAbsent(type, k -> new ArrayList<>())
                            .add("    public static " + tv[0] + " " + name + " = " + tv[1] + ";");
                }
                // The TreeMap emits inner classes in type-name order, while fields keep their
                // R.txt order.
                StringBuilder b = new StringBuilder("package " + kv[0] + ";\n\npublic final class R {\n");
                for (Map.Entry<String, List<String>> e : byType.entrySet()) {
                    b.append("  public static final class ").append(e.getKey()).append(" {\n");
                    for (String s : e.getValue()) b.append(s).append('\n');
                    b.append("  }\n");
                }
                b.append("}\n");
                // For example, package a.b.c is written to <gen>/a/b/c/R.java.
                Path out = gen.resolve(kv[0].replace('.', '/')).resolve("R.java");
                Files.createDirectories(out.getParent());
                Files.write(out, b.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Framework attrs newer than the API 29 framework-res that aapt links against (android.R.attr values). */
    static final Map<String, Integer> NEWER_FRAMEWORK_ATTRS = Collections.singletonMap("lStar", 0x01010647);

    /**
     * aapt drops a styleable's reference to a framework attr it doesn't know; libraries still read it on newer
     * SDKs. Put the attr's id back into the styleable array (sorted) and renumber the styleable's indices.
     */
    static void injectNewerFrameworkAttrs(Map<String, String> merged, Path rTxt) throws IOException {
        for (String l : Files.readAllLines(rTxt)) {
            String[] p = l.split(" ");
            // Matches index entries such as "int styleable Foo_android_lStar 3" that merged lacks.
            // After one injection the entry is in merged, so the same styleable coming from
            // another R.txt is skipped.
            if (p.length < 3 || !p[1].equals("styleable") || !p[0].equals("int") || merged.containsKey("styleable/" + p[2])) continue;
            for (Map.Entry<String, Integer> attr : NEWER_FRAMEWORK_ATTRS.entrySet()) {
                String suffix = "_android_" + attr.getKey();
                if (!p[2].endsWith(suffix)) continue;
                // The styleable name is the entry name minus its _android_<attr> suffix.
                String styleable = p[2].substring(0, p[2].length() - suffix.length());
                String arr = merged.get("styleable/" + styleable);
                if (arr == null) continue;
                List<Integer> old = new ArrayList<>();
                // Keeps only digits, a to f, x and commas, so "int[] { 0x10, 0x30 }" becomes
                // "0x10,0x30" before decoding.
                for (String x : arr.replaceAll("[^0-9a-fx,]", "").split(",")) if (!x.isEmpty()) old.add(Integer.decode(x));
                List<Integer> now = new ArrayList<>(old);
                now.add(attr.getValue());
                // For example, old {0x10, 0x30} plus 0x20 gives now {0x10, 0x20, 0x30}. Old index
                // 0 stays 0, old index 1 becomes 2 and the new entry gets index 1.
                Collections.sort(now);
                for (Map.Entry<String, String> e : merged.entrySet()) {
                    // Only plain int index entries of this styleable are renumbered. The int[]
                    // array and the entries of longer styleables sharing the prefix are excluded.
                    if (!ownedBy(merged, e.getKey(), styleable) || !e.getValue().startsWith("int ")) continue;
                    int i = Integer.parseInt(e.getValue().substring(4).trim());
                    // Indices past the old array's end are left untouched.
                    if (i < old.size()) e.setValue("int " + now.indexOf(old.get(i)));
                }
                // These puts come after the entry loop, because adding a new key while iterating
                // entrySet would throw ConcurrentModificationException.
                merged.put("styleable/" + p[2], "int " + now.indexOf(attr.getValue()));
                // The array is rewritten as 8-digit hex ids in the new sorted order.
                merged.put("styleable/" + styleable, "int[] { " + now.stream().map(x -> String.format("0x%08x", x))
                        .collect(Collectors.joining(", ")) + " }");
            }
        }
    }

    /** Whether the index entry key belongs to styleable and not to a longer styleable sharing its prefix. */
    private static boolean ownedBy(Map<String, String> merged, String key, String styleable) {
        // The styleable's own array key has no trailing '_', so it never counts as one of its
        // index entries.
        if (!key.startsWith("styleable/" + styleable + "_")) return false;
        for (Map.Entry<String, String> e : merged.entrySet()) {
            String s = e.getKey();
            // With styleables Foo and Foo_Bar, the entry Foo_Bar_color starts with
            // styleable/Foo_Bar_, so it belongs to Foo_Bar and not to Foo.
            if (s.startsWith("styleable/" + styleable + "_") && e.getValue().startsWith("int[]") && key.startsWith(s + "_")) return false;
        }
        return true;
    }

    /**
     * Maps an isolated library's R.txt entry to its merged-table key, using the literal support_
     * prefix.
     */
    static String isolatedKey(String type, String name, Set<String> styleables, Set<String> renames) {
        if (renames.contains(type + "/" + name)) return type + "/support_" + name;
        if (type.equals("styleable")) {
            String best = null;
            // An index entry carries its styleable's name as a prefix, so the longest matching own
            // styleable wins: Foo_Bar_x picks Foo_Bar over Foo. If Foo_Bar was renamed, the key
            // becomes styleable/support_Foo_Bar_x.
            for (String s : styleables) if (name.startsWith(s + "_") && (best == null || s.length() > best.length())) best = s;
            if (best != null && renames.contains("styleable/" + best)) return type + "/support_" + name;
        }
        return type + "/" + name;
    }
}
