// Rewrites an AAR's res/ in place so Debian's aapt (aapt1, Android 10) accepts what AGP/aapt2 let through.
// Usage: java tools/Aapt1Prefilter.java <res dir> [<res dir> ...]
//   <id name="x"/>                                   -> <item type="id" name="x"/>          (aapt2-only tag)
//   <attr format="..." name="android:foo"/> in a      -> <attr name="android:foo"/>           ("already been defined")
//     declare-styleable
//   <dimen name="x">30%</dimen>                      -> <item name="x" type="dimen" format="fraction">30%</item>
//   <macro name="m">value</macro> + @macro/m          -> value inlined, macro removed          (aapt2-only, material >= 1.6)
//   layout attr="@id/x" (x defined in another file) -> attr="@+id/x"
//   <aapt:attr name="android:drawable"><vector/>      -> separate file <same dir>/<file>__N.xml and
//                                                        android:drawable="@<type>/<file>__N"   (aapt2 inline XML)
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Aapt1Prefilter {
    static final String AAPT_NS = "http://schemas.android.com/aapt";
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Counts writes, not distinct files, so a values file changed in the first pass and again by
     * macro inlining adds two.
     */
    static int changed;

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            File res = new File(a);
            // An argument that is not a directory is skipped, but args.length in the summary still
            // counts it.
            if (res.isDirectory()) process(res);
        }
        System.out.println("Aapt1Prefilter: rewrote " + changed + " file(s) in " + args.length + " res dir(s)");
    }

    /**
     * The passes run in a fixed order. All values files are rewritten and every macro definition
     * is collected first, so the inlining pass can replace a reference in any file, even one
     * sorted before the file that defines the macro. Only then are the non-values files handled.
     */
    static void process(File res) throws Exception {
        List<File> values = new ArrayList<>(), others = new ArrayList<>();
        for (File dir : list(res)) {
            if (!dir.isDirectory()) continue;
            for (File f : list(dir)) {
                if (!f.getName().endsWith(".xml")) continue;
                (dir.getName().startsWith("values") ? values : others).add(f);
            }
        }
        Map<String, String> macros = new HashMap<>();
        for (File f : values) {
            String s = read(f), o = s;
            // Values are trimmed, and a macro name defined twice keeps the definition met last,
            // such as the one in a later-sorted values-* folder.
            Matcher m = MACRO.matcher(s);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            s = MACRO.matcher(s).replaceAll("");
            s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Only a bare number followed by % or %p becomes a fraction: 30% and -12.5%p match,
            // while 30dp or @dimen/x are left as they are.
            s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>",
                    "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            // Two patterns cover both attribute orders, format before name and name before format.
            // An attr outside the android: namespace keeps its format.
            s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            s = s.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
            if (!s.equals(o)) write(f, s);
        }
        List<File> all = new ArrayList<>(values);
        all.addAll(others);
        if (!macros.isEmpty()) {
            for (File f : all) {
                String s = read(f), o = s;
                // Up to five rounds let a macro whose value is itself @macro/b resolve: round one
                // turns @macro/a into @macro/b, and round two gives b's value. A name with no
                // definition is written back unchanged, and a chain longer than five rounds stays
                // partly unresolved.
                for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                    Matcher m = MACRO_REF.matcher(s);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) {
                        String v = macros.get(m.group(1));
                        // quoteReplacement makes a $ or a backslash in a macro value stay literal
                        // instead of being read as a group reference.
                        m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v : m.group()));
                    }
                    m.appendTail(sb);
                    s = sb.toString();
                }
                if (!s.equals(o)) write(f, s);
            }
        }
        for (File f : others) {
            // The check is on the raw text and needs the literal prefix aapt. The layout step
            // below reads the file again because extractInline may just have rewritten it.
            if (read(f).contains("aapt:attr")) extractInline(f);
            // aapt2 lets a layout reference an id that only another file creates (@+id); aapt1 does not
            if (f.getParentFile().getName().startsWith("layout")) {
                String s = read(f), o = s;
                // Every attribute value that starts with @id/ is changed, not only the ones
                // pointing at ids declared in other files.
                s = s.replaceAll("=\"@id/", "=\"@+id/");
                if (!s.equals(o)) write(f, s);
            }
        }
    }

    static void extractInline(File f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(f);
        Element root = doc.getDocumentElement();
        String base = f.getName().substring(0, f.getName().length() - 4);
        String type = f.getParentFile().getName().split("-")[0];   // drawable-v21 -> drawable
        // A one-element array acts as a counter shared through the recursion, so each file
        // extracted from this source gets its own suffix: icon__0, icon__1 and so on.
        int[] n = {0};
        extract(root, root, f.getParentFile(), base, type, n);
        // The aapt namespace declaration is dropped only after every aapt:attr has been replaced.
        // The whole document is then serialized back over the source file.
        root.removeAttribute("xmlns:aapt");
        write(doc, f);
    }

    // post-order: innermost aapt:attr first, so extracted files never contain aapt:attr
    static void extract(Element e, Element root, File dir, String base, String type, int[] n) throws Exception {
        NodeList kids = e.getChildNodes();
        List<Element> els = new ArrayList<>();
        // Element children are copied out of the live NodeList first, because the recursive calls
        // remove aapt:attr nodes, and that would shift the indexes of a live list while the loop
        // runs.
        for (int i = 0; i < kids.getLength(); i++) if (kids.item(i) instanceof Element) els.add((Element) kids.item(i));
        for (Element k : els) extract(k, root, dir, base, type, n);
        if (AAPT_NS.equals(e.getNamespaceURI()) && "attr".equals(e.getLocalName())) {
            Element content = null;
            for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) { content = (Element) c; break; }
            Element parent = (Element) e.getParentNode();
            String attrName = e.getAttribute("name");
            String name = base + "__" + (n[0]++);
            Document out = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element copy = (Element) out.importNode(content, true);
            NamedNodeMap ra = root.getAttributes();
            // The extracted root receives the source root's xmlns declarations, except aapt, so
            // prefixes such as android: still resolve in the new file. A declaration the content
            // already carries is kept.
            for (int i = 0; i < ra.getLength(); i++) {
                Attr a = (Attr) ra.item(i);
                if (a.getName().startsWith("xmlns:") && !a.getName().equals("xmlns:aapt") && !copy.hasAttribute(a.getName()))
                    copy.setAttributeNS("http://www.w3.org/2000/xmlns/", a.getName(), a.getValue());
            }
            out.appendChild(copy);
            write(out, new File(dir, name + ".xml"));
            // The attribute is recreated on the parent in the namespace its prefix maps to at the
            // root. For example, android:drawable in drawable/icon.xml gets the value
            // @drawable/icon__0. A name without a prefix goes into no namespace.
            String prefix = attrName.contains(":") ? attrName.substring(0, attrName.indexOf(':')) : null;
            String ns = prefix == null ? null : root.lookupNamespaceURI(prefix);
            parent.setAttributeNS(ns, attrName, "@" + type + "/" + name);
            parent.removeChild(e);
        }
    }

    static File[] list(File d) {
        File[] fs = d.listFiles();
        // listFiles gives null when d is not a readable directory. Returning an empty array lets
        // callers loop without a null check, and sorting keeps the order the same across runs.
        if (fs == null) return new File[0];
        java.util.Arrays.sort(fs);
        return fs;
    }

    static String read(File f) throws IOException { return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8); }

    static void write(File f, String s) throws IOException { Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8)); changed++; }

    static void write(Document d, File f) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        t.transform(new DOMSource(d), new StreamResult(f));
        changed++;
    }
}
