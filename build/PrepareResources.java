// Prepares the resource folders that build/aapt.sh hands to Debian's aapt (v1, API 29 era).
// Usage: java build/PrepareResources.java <repo-root> <work-dir> <framework-attrs.txt> [<aars-dir>]
//   <framework-attrs.txt>: the android: attr names of framework-res.apk, one a line (aapt.sh makes it).
//   <aars-dir>: unpacked AARs, one folder each with AndroidManifest.xml (default <repo-root>/libs/target/aars).
// Writes:
//   <work>/libs/<artifact>/res  each AAR's res/ rewritten for aapt v1; redone only when the AAR's res/ (or
//                               the attrs of the AARs before it) change (fingerprint in .stamp beside res/).
//                               An attr that an earlier AAR defines loses its format here (old support
//                               library copies of AppCompat attrs otherwise clash with AndroidX's).
//   <work>/app/res              src/main/res plus a generated values/public.xml that pins every
//                               ResourceIds name defined in the merged resources to its ResourceIds id
//   <work>/aapt-args.txt        one "-S <dir>" per line, app first
//   <work>/packages.txt         the R packages besides com.welvilin.resalaty: every AAR's that has resources
//                               or a non-empty R.txt, and com.example.studntapp
//   <work>/dropped-attrs.txt    "<styleable> <attr>" for each android: attr the platform lacks that a library
//                               styleable lost here (see --fix-r)
// Usage: java build/PrepareResources.java --fix-r <R.java> <dropped-attrs.txt> <android-all.jar>
//   after aapt: puts those attrs back into R.java's styleables with their ids from android-all's android.R$attr.
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Holds the state shared by the whole run: main fills fw, db and tf before any library or app
 * folder is handled, and parse, write, unknownFwRef, fixValues and fixXml all read them. The
 * --fix-r mode returns before they are set and uses none of them.
 */
public class PrepareResources {
  static final String ANDROID = "http://schemas.android.com/apk/res/android";
  static final String AAPT = "http://schemas.android.com/aapt";
  static final Pattern MACRO = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  /**
   * Accepts both ?android:attr/x and ?android:x and gives x in group 1; unknownFwRef calls
   * matches(), so a value with any other text around the reference never counts.
   */
  static final Pattern FW_REF = Pattern.compile("\\?android:(?:attr/)?([A-Za-z0-9_]+)");
  /**
   * Platform attr names, one per line of the list that main is given; a name absent here counts as
   * unknown to the platform everywhere below.
   */
  static Set<String> fw;
  static DocumentBuilder db;
  static Transformer tf;

  public static void main(String[] a) throws Exception {
    // The --fix-r mode runs alone after aapt has written R.java and needs none of the parser state
    // set up below.
    if (a[0].equals("--fix-r")) {
      fixR(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]));
      return;
    }
    Path root = Path.of(a[0]).toAbsolutePath(), work = Path.of(a[1]).toAbsolutePath();
    // Must be filled before the AAR loop, because prepareLib and its helpers read fw while
    // rewriting each library.
    fw = new HashSet<>(Files.readAllLines(Path.of(a[2])));
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    db = f.newDocumentBuilder();
    tf = TransformerFactory.newInstance().newTransformer();
    tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

    List<String> args = new ArrayList<>();
    // The TreeSet keeps packages.txt sorted and free of duplicates; com.example.studntapp is
    // present even when no AAR is added.
    Set<String> pkgs = new TreeSet<>(List.of("com.example.studntapp"));
    Map<String, Set<String>> defs = new HashMap<>(); // type -> names, over app and libraries
    Path aars = a.length > 3 ? Path.of(a[3]) : root.resolve("libs/target/aars");
    // Passed to prepareLib as the known set, so each AAR sees only the attrs of the AARs before it
    // in libOrder, never its own.
    Set<String> attrs = new TreeSet<>(); // attrs with a format defined by the AARs handled so far
    Set<String> dropped = new TreeSet<>();
    List<Path> libs;
    try (Stream<Path> s = Files.list(aars)) {
      // Folders without an AndroidManifest.xml are skipped. The order from libOrder decides which
      // AAR defines an attr first and the order of the -S arguments.
      libs = s.filter(p -> Files.isRegularFile(p.resolve("AndroidManifest.xml"))).sorted(PrepareResources::libOrder)
          .collect(Collectors.toList());
    }
    for (Path aar : libs) {
      // Only the first package="..." in the manifest counts; with no match the package is not
      // listed, but the res folder is still processed.
      Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(aar.resolve("AndroidManifest.xml")));
      // A res folder counts only if it holds at least one regular file somewhere below it, so a
      // folder with only empty subfolders is treated like no res at all.
      boolean hasRes = Files.isDirectory(aar.resolve("res")) && countFiles(aar.resolve("res")) > 0;
      Path rtxt = aar.resolve("R.txt");
      // An AAR with no resources but a non-empty R.txt still gets its package listed; the continue
      // below then skips the rest of the loop for it.
      if (m.find() && (hasRes || (Files.exists(rtxt) && Files.size(rtxt) > 0))) pkgs.add(m.group(1));
      if (!hasRes) continue;
      Path out = work.resolve("libs").resolve(aar.getFileName().toString());
      prepareLib(aar.resolve("res"), out, attrs);
      // These three files are read after prepareLib even when its stamp matched and nothing was
      // redone, since the files from the earlier run are still in place.
      attrs.addAll(Files.readAllLines(out.resolve("attrs.txt")));
      dropped.addAll(Files.readAllLines(out.resolve("dropped.txt")));
      // Each defs.txt line is "type name", split at the first space, so a name is taken whole
      // after that space.
      for (String l : Files.readAllLines(out.resolve("defs.txt"))) addDef(defs, l.substring(0, l.indexOf(' ')), l.substring(l.indexOf(' ') + 1));
      // Library folders are added in libOrder; the app folder is put in front of them further
      // down.
      args.add("-S " + out.resolve("res"));
    }

    Path appRes = work.resolve("app/res");
    // The app copy is rebuilt from scratch on each run with no stamp, so a file removed from
    // src/main/res does not linger.
    deleteTree(appRes);
    Path src = root.resolve("src/main/res");
    if (Files.isDirectory(src)) copyTree(src, appRes);
    // The values folder must exist for public.xml to be written, even when src/main/res is
    // missing.
    Files.createDirectories(appRes.resolve("values"));
    // After this, defs holds app and library definitions together, so public.xml can pin a
    // ResourceIds entry that only a library defines.
    for (String l : scanDefs(appRes)) addDef(defs, l.substring(0, l.indexOf(' ')), l.substring(l.indexOf(' ') + 1));
    writePublic(root.resolve("src/main/java/com/welvilin/resalaty/ResourceIds.java"), defs, appRes.resolve("values/public.xml"));
    args.add(0, "-S " + appRes);
    // Removed here so packages.txt never lists the main package, even if an AAR manifest declared
    // it.
    pkgs.remove("com.welvilin.resalaty");
    Files.write(work.resolve("aapt-args.txt"), args);
    Files.write(work.resolve("packages.txt"), pkgs);
    Files.write(work.resolve("dropped-attrs.txt"), dropped);
  }

  /** The old support library's copies of AppCompat resources go last, so the AndroidX ones win. */
  static int libOrder(Path x, Path y) {
    // Example: a support library AAR against an AndroidX one gives sx true and sy false, so the
    // result is 1 and the support one sorts after it. Two AARs of the same kind compare by folder
    // name.
    boolean sx = isSupport(x), sy = isSupport(y);
    return sx != sy ? (sx ? 1 : -1) : x.getFileName().toString().compareTo(y.getFileName().toString());
  }

  static boolean isSupport(Path aar) {
    try {
      return Files.readString(aar.resolve("AndroidManifest.xml")).contains("package=\"android.support");
    } catch (IOException e) {
      // A manifest that cannot be read counts as not being a support library.
      return false;
    }
  }

  // ---------------------------------------------------------------- libraries

  static void prepareLib(Path res, Path out, Set<String> known) throws Exception {
    // The fingerprint joins the res folder's file count, total size and newest modification time
    // with the hash of the known attr set, so a change in the attrs of the AARs before this one
    // also redoes this AAR.
    String fp = fingerprint(res) + " " + known.hashCode();
    Path stamp = out.resolve(".stamp");
    // The stamp is the last file written, so a run that stopped partway leaves no matching stamp
    // and the library is redone next time.
    if (Files.exists(stamp) && Files.readString(stamp).equals(fp)) return;
    deleteTree(out);
    Path outRes = out.resolve("res");
    Map<String, String> macros = new HashMap<>();
    Set<String> attrs = new TreeSet<>(), dropped = new TreeSet<>();
    List<Path> dirs;
    try (Stream<Path> s = Files.list(res)) {
      dirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList());
    }
    // A first pass over every values folder collects all macros before any file is rewritten, so a
    // file can use a macro defined in another file or in a folder that dropFolder later skips.
    // When a name repeats, the folder and file that sort later win.
    for (Path d : dirs) {
      if (!d.getFileName().toString().startsWith("values")) continue;
      for (Path x : files(d)) {
        NodeList l = parse(x).getElementsByTagName("macro");
        for (int i = 0; i < l.getLength(); i++) {
          Element e = (Element) l.item(i);
          macros.put(e.getAttribute("name"), e.getTextContent().trim());
        }
      }
    }
    for (Path d : dirs) {
      String dn = d.getFileName().toString();
      // Folders of platform versions 30 and up are left out of the output entirely.
      if (dropFolder(dn)) continue;
      Path od = outRes.resolve(dn);
      Files.createDirectories(od);
      boolean values = dn.equals("values") || dn.startsWith("values-");
      for (Path x : files(d)) {
        String fn = x.getFileName().toString();
        // Non-XML files such as images are copied as they are.
        if (!fn.endsWith(".xml")) {
          Files.copy(x, od.resolve(fn));
          continue;
        }
        Document doc = parse(x);
        replaceMacros(doc.getDocumentElement(), macros);
        if (values) fixValues(doc, known, attrs, dropped);
        else fixXml(doc, doc.getDocumentElement(), od, fn.substring(0, fn.length() - 4), new int[1]);
        write(doc, od.resolve(fn));
      }
    }
    // Definitions are scanned from the output, so skipped folders are not counted and the files
    // that fixXml extracted are.
    Files.write(out.resolve("defs.txt"), scanDefs(outRes));
    Files.write(out.resolve("attrs.txt"), attrs);
    Files.write(out.resolve("dropped.txt"), dropped);
    Files.writeString(stamp, fp);
  }

  /** aapt v1 knows platform versions up to API 29 only. */
  static boolean dropFolder(String dn) {
    // Example: "values-night-v31" splits into values, night and v31; v31 matches and 31 >= 30, so
    // the folder is dropped, while "drawable-v21" is kept.
    for (String q : dn.split("-")) if (q.matches("v\\d+") && Integer.parseInt(q.substring(1)) >= 30) return true;
    return false;
  }

  static void replaceMacros(Node n, Map<String, String> macros) {
    // With no macros at all, the tree walk is skipped.
    if (macros.isEmpty()) return;
    if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.ATTRIBUTE_NODE) {
      String v = n.getNodeValue(), w = v;
      // Up to ten rounds let a macro whose value names another macro resolve fully: a → @macro/b
      // and b → @color/x give @macro/b after round one and @color/x after round two. An unknown
      // name is put back unchanged, so the loop then runs all ten rounds and leaves it in place.
      for (int i = 0; i < 10 && w.contains("@macro/"); i++) {
        Matcher m = MACRO.matcher(w);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        m.appendTail(sb);
        w = sb.toString();
      }
      // The node is written only when its value changed.
      if (!w.equals(v)) n.setNodeValue(w);
      return;
    }
    // Attributes are not child nodes in the DOM, so an element's attributes are visited separately
    // from its children.
    if (n instanceof Element) {
      NamedNodeMap at = n.getAttributes();
      for (int i = 0; i < at.getLength(); i++) replaceMacros(at.item(i), macros);
    }
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) replaceMacros(c, macros);
  }

  static boolean unknownFwRef(String v) {
    Matcher m = FW_REF.matcher(v.trim());
    // True only when the whole value is a platform theme reference that the attr list lacks; any
    // other value gives false.
    return m.matches() && !fw.contains(m.group(1));
  }

  /** An attr with a format or values: dropped (top level) or made a bare reference (in a styleable) when an
   *  earlier AAR defines it, else noted in mine. */
  static boolean dedupeAttr(Element at, Set<String> known, Set<String> mine) {
    String n = at.getAttribute("name");
    // Prefixed names such as android:x and bare references with no format and no values are
    // neither changed nor recorded. Example: if an earlier AAR defined colorPrimary, a later <attr
    // name="colorPrimary" format="color"/> loses its format and returns true.
    if (n.contains(":") || (!at.hasAttribute("format") && children(at).isEmpty())) return false;
    if (!known.contains(n)) {
      mine.add(n);
      return false;
    }
    at.removeAttribute("format");
    while (at.getFirstChild() != null) at.removeChild(at.getFirstChild());
    return true;
  }

  static void fixValues(Document doc, Set<String> known, Set<String> mine, Set<String> dropped) {
    Element root = doc.getDocumentElement();
    // children returns a fresh list, so removing or replacing elements of root inside the loop
    // does not disturb the iteration.
    for (Element e : children(root)) {
      String tag = e.getTagName();
      if (tag.equals("attr")) {
        // A top-level attr that an earlier AAR already defines is removed outright, leaving the
        // earlier definition to stand.
        if (dedupeAttr(e, known, mine)) root.removeChild(e);
      } else if (tag.equals("macro")) {
        // Macro uses were already expanded by replaceMacros, so the definitions themselves are
        // left out of the output.
        root.removeChild(e);
      } else if (tag.equals("id")) {
        // An <id name="x"/> element becomes <item type="id" name="x"/>.
        Element it = doc.createElement("item");
        it.setAttribute("type", "id");
        it.setAttribute("name", e.getAttribute("name"));
        root.replaceChild(it, e);
      } else if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
        Element it = doc.createElement("item");
        it.setAttribute("type", "dimen");
        it.setAttribute("name", e.getAttribute("name"));
        it.setAttribute("format", "fraction");
        it.setTextContent(e.getTextContent().trim());
        root.replaceChild(it, e);
      } else if (tag.equals("declare-styleable")) {
        for (Element at : children(e)) {
          String n = at.getAttribute("name");
          // The result is ignored here: inside a styleable, an attr already defined earlier stays
          // as a bare reference instead of being removed.
          dedupeAttr(at, known, mine);
          if (!n.startsWith("android:")) continue;
          // An android: attr the platform lacks is removed and recorded as "<styleable> <attr>".
          // Example: android:x in styleable Foo gives "Foo x", which fixR later puts back. A known
          // one keeps only its name, so it refers to the platform definition.
          if (!fw.contains(n.substring(8))) {
            e.removeChild(at);
            dropped.add(e.getAttribute("name") + " " + n.substring(8));
          } else {
            at.removeAttribute("format");
            while (at.getFirstChild() != null) at.removeChild(at.getFirstChild());
          }
        }
      } else if (tag.equals("style")) {
        for (Element it : children(e)) {
          String n = it.getAttribute("name");
          // A style item goes when it sets an android: attr the platform lacks or when its value
          // is an unknown platform theme reference.
          if ((n.startsWith("android:") && !fw.contains(n.substring(8))) || unknownFwRef(it.getTextContent())) e.removeChild(it);
        }
      }
    }
  }

  /** Non-values XML: android: attributes the platform lacks go, @id/ becomes @+id/, aapt:attr inline
   *  resources become files of their own beside the file (named <file>__aaptN). */
  static void fixXml(Document doc, Element e, Path dir, String base, int[] counter) throws Exception {
    NamedNodeMap at = e.getAttributes();
    // Attributes are walked backwards because the NamedNodeMap is live, and removing one shifts
    // the indexes of those after it.
    for (int i = at.getLength() - 1; i >= 0; i--) {
      Attr x = (Attr) at.item(i);
      // Since && binds tighter than ||, an attribute goes when it is in the android namespace and
      // unknown, or when its value is an unknown platform theme reference, whatever its namespace.
      if (ANDROID.equals(x.getNamespaceURI()) && !fw.contains(x.getLocalName()) || unknownFwRef(x.getValue())) {
        e.removeAttributeNode(x);
      } else if (x.getValue().startsWith("@id/")) {
        // With @+id/, the id is created by this file when it is used, and scanDefs picks it up as
        // a definition.
        x.setValue("@+id/" + x.getValue().substring(4));
      }
    }
    // The list is a copy, so removing c inside the loop leaves the iteration intact.
    for (Element c : children(e)) {
      if (AAPT.equals(c.getNamespaceURI()) && "attr".equals(c.getLocalName())) {
        String name = c.getAttribute("name");
        // The first element child of aapt:attr is the inline resource; an aapt:attr without one
        // makes get(0) throw.
        Element inner = children(c).get(0);
        // The counter is shared across the whole recursion, so one file's inline resources are
        // numbered icon__aapt0, icon__aapt1 and so on without repeats, nested ones included.
        String newName = base + "__aapt" + counter[0]++;
        Document nd = db.newDocument();
        Element nr = (Element) nd.importNode(inner, true);
        nd.appendChild(nr);
        // Namespace declarations of the original root are copied onto the new root, unless already
        // there, so prefixes used inside the extracted element still resolve once it stands alone.
        NamedNodeMap ra = doc.getDocumentElement().getAttributes();
        for (int i = 0; i < ra.getLength(); i++) {
          Attr x = (Attr) ra.item(i);
          if ("http://www.w3.org/2000/xmlns/".equals(x.getNamespaceURI()) && !nr.hasAttributeNS(x.getNamespaceURI(), x.getLocalName()))
            nr.setAttributeNS(x.getNamespaceURI(), x.getName(), x.getValue());
        }
        // The extracted document goes through the same pass, which handles its unknown android:
        // attributes and any nested aapt:attr.
        fixXml(nd, nr, dir, base, counter);
        write(nd, dir.resolve(newName + ".xml"));
        // The resource type comes from the folder name: drawable-v24 gives drawable, so the
        // reference becomes @drawable/icon__aapt0.
        String type = dir.getFileName().toString().split("-")[0];
        String prefix = name.contains(":") ? name.substring(0, name.indexOf(':')) : null;
        String ns = prefix == null ? null : e.lookupNamespaceURI(prefix);
        // If the android prefix is not declared where the element sits, the standard android
        // namespace is used; a name with no prefix gets no namespace.
        if (ns == null && "android".equals(prefix)) ns = ANDROID;
        e.setAttributeNS(ns, name, "@" + type + "/" + newName);
        // The inline element is removed once the attribute points at the new file.
        e.removeChild(c);
      } else {
        fixXml(doc, c, dir, base, counter);
      }
    }
  }

  // ---------------------------------------------------------------- R.java after aapt

  static final Pattern STYLEABLE = Pattern.compile(
      "( *)public static final int\\[\\] (\\w+) = \\{([^}]*)\\};\n((?: *public static final int \\w+ = \\d+;\n)*)");

  /** Each dropped android: attr goes back into its styleable: its real id at its sorted place in the array
   *  (obtainStyledAttributes needs ascending ids), the index fields renumbered, its own index field added. */
  static void fixR(Path rJava, Path droppedAttrs, Path jar) throws Exception {
    Map<String, Set<String>> add = new HashMap<>();
    for (String l : Files.readAllLines(droppedAttrs))
      add.computeIfAbsent(l.substring(0, l.indexOf(' ')), k -> new TreeSet<>()).add(l.substring(l.indexOf(' ') + 1));
    // With nothing dropped, R.java is left untouched.
    if (add.isEmpty()) return;
    Map<String, Integer> ids = new HashMap<>();
    // The null parent keeps class lookup to the given jar, and each public int field of
    // android.R$attr is recorded by its name.
    try (URLClassLoader cl = new URLClassLoader(new URL[] {jar.toUri().toURL()}, null)) {
      for (java.lang.reflect.Field f : Class.forName("android.R$attr", true, cl).getFields()) ids.put(f.getName(), f.getInt(null));
    }
    String src = Files.readString(rJava);
    int start = src.indexOf("public static final class styleable {");
    // Without a styleable class, there is nothing to change.
    if (start < 0) return;
    // The search starts at the styleable class, so int arrays before it are never matched.
    Matcher m = STYLEABLE.matcher(src).region(start, src.length());
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      Set<String> extra = add.get(m.group(2));
      // A styleable with nothing to add gets no appendReplacement, so its text is copied unchanged
      // by the next appendReplacement or by appendTail.
      if (extra == null) continue;
      String ind = m.group(1), name = m.group(2);
      List<Integer> attrIds = new ArrayList<>();
      // Integer.decode reads the hex ids such as 0x7f010000.
      for (String v : m.group(3).trim().split("[,\\s]+")) if (!v.isEmpty()) attrIds.add(Integer.decode(v));
      String[] fields = new String[attrIds.size()];
      Matcher f = Pattern.compile("public static final int " + name + "_(\\w+) = (\\d+);").matcher(m.group(4));
      while (f.find()) fields[Integer.parseInt(f.group(2))] = f.group(1);
      List<Object[]> items = new ArrayList<>(); // {id, field}
      for (int i = 0; i < fields.length; i++) items.add(new Object[] {attrIds.get(i), fields[i]});
      for (String x : extra) {
        Integer id = ids.get(x);
        // An attr is skipped when the jar has no id for it, its id is already in the array, or a
        // field named android_<attr> already exists.
        if (id != null && !attrIds.contains(id) && !Arrays.asList(fields).contains("android_" + x)) items.add(new Object[] {id, "android_" + x});
      }
      // When nothing was added, the original text stays as it was.
      if (items.size() == fields.length) continue;
      // Example: {0x7f010001, 0x7f010002} with Foo_a=0 and Foo_b=1, plus android_x with id
      // 0x0101000f, sorts to {0x0101000f, 0x7f010001, 0x7f010002}. The fields become android_x=0,
      // a=1 and b=2.
      items.sort(Comparator.comparingInt(o -> (Integer) o[0]));
      StringBuilder r = new StringBuilder(ind + "public static final int[] " + name + " = {\n");
      // Four ids to a line, each as eight hex digits, with a comma after every id but the last.
      for (int i = 0; i < items.size(); i++)
        r.append(i % 4 == 0 ? ind + "    " : " ").append(String.format("0x%08x", items.get(i)[0]))
            .append(i == items.size() - 1 ? "\n" : i % 4 == 3 ? ",\n" : ",");
      r.append(ind).append("};\n");
      Map<String, Integer> idx = new TreeMap<>();
      // Index fields are rebuilt from the sorted positions; null entries get no field, and the
      // TreeMap orders the field lines by name.
      for (int i = 0; i < items.size(); i++) if (items.get(i)[1] != null) idx.put((String) items.get(i)[1], i);
      idx.forEach((k, v) -> r.append(ind).append("public static final int ").append(name).append('_').append(k)
          .append(" = ").append(v).append(";\n"));
      m.appendReplacement(sb, Matcher.quoteReplacement(r.toString()));
    }
    m.appendTail(sb);
    Files.writeString(rJava, sb);
  }

  // ---------------------------------------------------------------- definitions and public.xml

  static final Map<String, String> VALUE_TAGS = Map.ofEntries(Map.entry("string", "string"), Map.entry("color", "color"),
      Map.entry("dimen", "dimen"), Map.entry("bool", "bool"), Map.entry("integer", "integer"), Map.entry("style", "style"),
      Map.entry("array", "array"), Map.entry("string-array", "array"), Map.entry("integer-array", "array"),
      Map.entry("plurals", "plurals"), Map.entry("attr", "attr"), Map.entry("drawable", "drawable"),
      Map.entry("fraction", "fraction"), Map.entry("id", "id"));

  /** "type name" of every resource a res folder defines. */
  static List<String> scanDefs(Path res) throws Exception {
    // The TreeSet gives a sorted list without duplicates.
    Set<String> out = new TreeSet<>();
    Pattern newId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    if (!Files.isDirectory(res)) return new ArrayList<>();
    for (Path d : files(res)) {
      if (!Files.isDirectory(d)) continue;
      // The type is the folder name up to its first '-': layout-land gives layout.
      String dn = d.getFileName().toString(), type = dn.split("-")[0];
      for (Path x : files(d)) {
        String fn = x.getFileName().toString();
        if (type.equals("values")) {
          if (!fn.endsWith(".xml")) continue;
          for (Element e : children(parse(x).getDocumentElement())) {
            // An <item> uses its type attribute; other tags go through VALUE_TAGS. Tags missing
            // from it, such as declare-styleable, define nothing here.
            String t = e.getTagName().equals("item") ? e.getAttribute("type") : VALUE_TAGS.get(e.getTagName());
            if (t != null && !t.isEmpty()) out.add(t + " " + e.getAttribute("name"));
          }
        } else {
          // A file resource is named up to its first dot: bg.9.png in drawable-hdpi gives
          // "drawable bg".
          out.add(type + " " + fn.substring(0, fn.indexOf('.') < 0 ? fn.length() : fn.indexOf('.')));
          if (fn.endsWith(".xml")) {
            // Every @+id/ anywhere in the file text is taken as a definition, including ones
            // inside XML comments.
            Matcher m = newId.matcher(Files.readString(x));
            while (m.find()) out.add("id " + m.group(1));
          }
        }
      }
    }
    return new ArrayList<>(out);
  }

  static void addDef(Map<String, Set<String>> defs, String type, String name) {
    defs.computeIfAbsent(type, k -> new HashSet<>()).add(name);
  }

  /** values/public.xml: every ResourceIds entry whose resource exists keeps its id. Styles are matched with
   *  '.' read as '_'. anim is left out: aapt v1 keeps type 1 for attr. */
  static void writePublic(Path resourceIds, Map<String, Set<String>> defs, Path out) throws IOException {
    Map<String, String> styles = new HashMap<>();
    // Style names are keyed by their underscore form, so Theme.App.Dark is found under
    // Theme_App_Dark.
    for (String s : defs.getOrDefault("style", Set.of())) styles.putIfAbsent(s.replace('.', '_'), s);
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- Generated by build/PrepareResources.java from ResourceIds.java -->\n<resources>\n");
    String type = null;
    Pattern cls = Pattern.compile("static final class (\\w+)Res\\b"), fld = Pattern.compile("public static int (\\w+) = (-?\\d+);");
    for (String line : Files.readAllLines(resourceIds)) {
      Matcher m = cls.matcher(line);
      // A line such as "static final class StringRes" sets the type to string for the field lines
      // after it, until the next such class line.
      if (m.find()) type = m.group(1).toLowerCase(Locale.ROOT);
      m = fld.matcher(line);
      // Lines before the first class line, lines in the anim class and lines that are not int
      // fields produce no entry.
      if (type == null || type.equals("anim") || !m.find()) continue;
      String name = type.equals("style") ? styles.get(m.group(1)) : m.group(1);
      // Only names that some app or library folder defines get an entry.
      if (name == null || !defs.getOrDefault(type, Set.of()).contains(name)) continue;
      // Example: 2131034112 is written as 0x7f050000; a negative id prints as its two's-complement
      // hex.
      sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, Integer.parseInt(m.group(2))));
    }
    Files.writeString(out, sb.append("</resources>\n"));
  }

  // ---------------------------------------------------------------- helpers

  static List<Element> children(Element e) {
    List<Element> l = new ArrayList<>();
    // Only element children are kept; text and comment nodes are skipped.
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) l.add((Element) c);
    return l;
  }

  static Document parse(Path p) throws Exception {
    return db.parse(p.toFile());
  }

  static void write(Document d, Path p) throws Exception {
    tf.transform(new DOMSource(d), new StreamResult(p.toFile()));
  }

  static List<Path> files(Path d) throws IOException {
    try (Stream<Path> s = Files.list(d)) {
      // Sorting makes the processing order, and so the numbering of extracted files, the same on
      // every run.
      return s.sorted().collect(Collectors.toList());
    }
  }

  static long countFiles(Path d) throws IOException {
    try (Stream<Path> s = Files.walk(d)) {
      return s.filter(Files::isRegularFile).count();
    }
  }

  static String fingerprint(Path d) throws IOException {
    long n = 0, size = 0, time = 0;
    try (Stream<Path> s = Files.walk(d)) {
      for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
        n++;
        size += Files.size(p);
        time = Math.max(time, Files.getLastModifiedTime(p).toMillis());
      }
    }
    // Any change in file count, total size or newest modification time changes the result, and
    // stamps that carry a different leading label never match.
    return "v2 " + n + " " + size + " " + time;
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        Path t = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t);
        else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) {
      // Reverse order deletes every file and subfolder before the folder that holds it.
      for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
    }
  }
}
