// Prepares Android libraries (AARs) and resources for a plain Maven + Robolectric build:
//  1. unpacks every target/aars/*.aar (put there by maven-dependency-plugin:copy),
//     extracts its classes.jar and libs/*.jar into target/classes;
//  2. copies each AAR's res/ to target/android/res/<aar>/, rewriting the few things that
//     Debian's aapt (aapt1) linked against the API 29 framework-res.apk cannot take:
//     aapt2 <macro>s and <id/> shorthand, android: attributes and framework resources newer than API 29;
//  3. runs aapt package -> target/android/resources.ap_ + R.java for the app, compiles R classes for
//     every library package (fields taken from the AAR's R.txt, ids from the app's R.txt)
//     into target/classes;
//  4. writes com/android/tools/test_config.properties for Robolectric.
// Run: java [-Dandroid.extraPackages=a.b:c.d] tools/AndroidResources.java <project basedir>   (JDK 11+, no dependencies)
//   -Dandroid.extraPackages: more packages that get the app's full R class (aapt --extra-packages),
//   for code that was a library module with its own R (the real app: com.fenvano.baseads, com.fenvano.baseapp)
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * All state is static and is filled in main's order: framework must be loaded before filter runs,
 * and filter adds to newAttrs and edits as it rewrites, so main writes the compat values file and
 * prints the summary only after every library file has passed through filter.
 */
public class AndroidResources {
    static final String FRAMEWORK = System.getProperty("android.framework", "/usr/share/android-framework-res/framework-res.apk");
    static final String AAPT = System.getProperty("aapt", "aapt");
    /**
     * Used only when the app manifest has no <uses-sdk>; an existing one is kept as written.
     */
    static final String MIN_SDK = System.getProperty("minSdk", "24");
    static final String TARGET_SDK = System.getProperty("targetSdk", "35");
    /**
     * Passed to aapt as written and also split on ':' in main, so no library R class is generated
     * for those packages; when empty, neither happens.
     */
    static final String EXTRA_PACKAGES = System.getProperty("android.extraPackages", ""); // more app-side R packages, a:b:c
    static final String PLACEHOLDER_COLOR = "#ff808080"; // stands for framework colors newer than API 29

    /**
     * Read by knownRef and filter; if it were empty, every android: attribute would be dropped, so
     * main stops instead.
     */
    static Set<String> framework = new HashSet<>();          // "type/name" public in framework-res.apk
    /**
     * A TreeSet, so each name appears once and the compat values file and the summary list them in
     * sorted order.
     */
    static Set<String> newAttrs = new TreeSet<>();          // android attrs renamed android_X in styleables
    /**
     * Macro name to trimmed body, from every library's values files; a later file defining the
     * same name overwrites the earlier one.
     */
    static Map<String, String> macros = new HashMap<>();
    /**
     * Keyed by AAR directory name, counting the files whose text filter changed; a TreeMap keeps
     * the printed summary in name order.
     */
    static Map<String, Integer> edits = new TreeMap<>(); // rewritten files per AAR

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
        Path target = base.resolve("target");
        Path work = target.resolve("android");
        Path classes = target.resolve("classes");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        Path appAssets = base.resolve("src/main/assets");
        Path testRes = target.resolve("generated-test-resources/android");
        // The work folder is wiped on each run so resources of an AAR that is gone are not picked
        // up; target/classes is not wiped, so classes already there remain.
        deleteTree(work);
        Files.createDirectories(work);
        Files.createDirectories(classes);

        // 1. unpack AARs; classes of target/aars go to target/classes, of target/aars-test to target/test-classes
        List<Path> libs = new ArrayList<>();
        Map<String, String> kotlinModules = new HashMap<>();
        // Each pair is an AAR folder and its class output; a missing folder is skipped.
        for (String[] kind : new String[][] {{"aars", "classes"}, {"aars-test", "test-classes"}}) {
            Path from = target.resolve(kind[0]), into = target.resolve(kind[1]);
            if (!Files.isDirectory(from)) continue;
            List<Path> files;
            // Sorting fixes the order of libs, and with it the order of resource folders handed to
            // aapt, across runs.
            try (Stream<Path> s = Files.list(from)) { files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
            for (Path aar : files) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = work.resolve("aar").resolve(name);
                unzip(aar, dir, null);
                // An AAR with the same name in both folders unpacks into the same directory twice
                // but is listed once.
                if (!libs.contains(dir)) libs.add(dir);
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs")))
                    try (Stream<Path> l = Files.list(dir.resolve("libs"))) { l.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
                // classes.jar goes first, then the jars under libs in sorted order; a class that
                // several jars contain ends up as the last copy, since unzip replaces existing
                // files.
                for (Path jar : jars) unzip(jar, into, e -> {
                    // Every jar carries its own MANIFEST.MF and possibly a module-info.class, and
                    // all jars share one output folder, so both are skipped.
                    if (e.equals("META-INF/MANIFEST.MF") || e.endsWith("module-info.class")) return false;
                    if (e.endsWith(".kotlin_module")) {
                        // Two jars with the same .kotlin_module path overwrite each other, so only
                        // the later library's copy survives; this is reported but the build
                        // continues.
                        String prev = kotlinModules.put(e, name);
                        if (prev != null) System.err.println("WARNING: " + e + " is in " + prev + " and " + name);
                    }
                    return true;
                });
            }
        }

        // 2. framework names, macros, filtered library resources
        Process dump = new ProcessBuilder(AAPT, "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        // Matches dump lines such as "spec resource 0x... android:attr/theme: flags=0x40000000";
        // the 0x40000000 bit marks a public resource, so only public names are stored, as
        // "attr/theme".
        Pattern spec = Pattern.compile("spec resource 0x\\w+ android:([\\w-]+/[\\w.]+): flags=0x(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(dump.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find() && (Long.parseLong(m.group(2), 16) & 0x40000000L) != 0) framework.add(m.group(1));
            }
        }
        // The output is read to its end before waitFor, so a full pipe cannot stall aapt; no
        // public names at all counts as failure too.
        if (dump.waitFor() != 0 || framework.isEmpty()) throw new IllegalStateException("cannot read " + FRAMEWORK);
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        // Macros from every library are gathered before any file is filtered, so one AAR's
        // resources can use a macro declared in another.
        for (Path lib : libs) for (Path f : xmlFiles(lib.resolve("res"), true)) {
            Matcher m = macro.matcher(read(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        // The app's res comes first: aapt lets the earliest -S folder win a name clash, so app
        // resources override library ones.
        List<String> resDirs = new ArrayList<>();
        if (Files.isDirectory(appRes)) resDirs.add(appRes.toString());
        for (Path lib : libs) {
            Path res = lib.resolve("res");
            if (!Files.isDirectory(res)) continue;
            Path out = work.resolve("res").resolve(lib.getFileName());
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path o = out.resolve(res.relativize(f).toString());
                    Files.createDirectories(o.getParent());
                    String dirName = f.getParent().getFileName().toString();
                    if (f.toString().endsWith(".xml")) {
                        // Files in any folder whose name starts with "values" (values, values-v21,
                        // values-night) get the values rules; other XML files get the attribute
                        // rules, and non-XML files are copied unchanged.
                        String in = read(f), out2 = filter(in, dirName.startsWith("values"));
                        if (!in.equals(out2)) edits.merge(lib.getFileName().toString(), 1, Integer::sum);
                        write(o, out2);
                    }
                    else Files.copy(f, o);
                }
            }
            resDirs.add(out.toString());
        }
        if (!newAttrs.isEmpty()) { // app-namespace stand-ins keep R.styleable.X_android_Y fields and indices
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            // Each renamed attr is declared in the app's namespace with a broad format so any
            // value a library gives it still compiles; for example, android:foo in a styleable
            // becomes android_foo.
            for (String a : newAttrs) sb.append("    <attr name=\"android_").append(a).append("\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>\n");
            // Added last, so it has the lowest priority of all resource folders.
            Path compat = work.resolve("res/zz-api29-compat");
            write(compat.resolve("values/values.xml"), sb.append("</resources>\n").toString());
            resDirs.add(compat.toString());
        }
        System.out.println("[android] " + libs.size() + " AARs; files rewritten for aapt1/API 29: " + edits + "; android attrs renamed in styleables: " + newAttrs);

        // 3. aapt
        String man = read(manifest);
        Matcher pm = Pattern.compile("<manifest[^>]*\\spackage=\"([^\"]+)\"").matcher(man);
        if (!pm.find()) throw new IllegalStateException("no package= in " + manifest);
        String pkg = pm.group(1);
        // The <uses-sdk> element goes right after the opening <manifest ...> tag.
        if (!man.contains("<uses-sdk"))
            man = man.replaceFirst("(<manifest[^>]*>)", "$1\n    <uses-sdk android:minSdkVersion=\"" + MIN_SDK + "\" android:targetSdkVersion=\"" + TARGET_SDK + "\"/>");
        Path mergedManifest = work.resolve("AndroidManifest.xml");
        write(mergedManifest, mergeManifests(man, libs, pkg));
        Path gen = work.resolve("gen");
        Path apk = work.resolve("resources.ap_");
        // -m writes R.java under package folders in gen, --auto-add-overlay lets later -S folders
        // add new names instead of only overriding, and --output-text-symbols writes the R.txt
        // that the library R step reads.
        List<String> cmd = new ArrayList<>(List.of(AAPT, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", mergedManifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString(),
                "--output-text-symbols", work.toString()));
        for (String d : resDirs) { cmd.add("-S"); cmd.add(d); }
        if (Files.isDirectory(appAssets)) { cmd.add("-A"); cmd.add(appAssets.toString()); }
        if (!EXTRA_PACKAGES.isEmpty()) { cmd.add("--extra-packages"); cmd.add(EXTRA_PACKAGES); }
        Files.createDirectories(gen);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's messages straight to this build's console, so the reason for a
        // failure shows there.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        // library R classes: the library's own symbols (its R.txt), with the app's ids
        Map<String, String> ids = new HashMap<>();
        // R.txt lines look like "int attr colorPrimary 0x7f030001" or "int[] styleable Foo {
        // 0x7f030001, ... }"; the key becomes "attr colorPrimary" and the value becomes "int
        // 0x7f030001", so library R classes can take the app's ids.
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] t = line.split(" ", 4);
            if (t.length == 4) ids.put(t[1] + " " + t[2], t[0] + " " + t[3]);
        }
        List<Path> sources = new ArrayList<>();
        try (Stream<Path> s = Files.walk(gen)) { s.filter(f -> f.toString().endsWith(".java")).forEach(sources::add); }
        // The app package and the extra packages already have an R.java from aapt; adding them
        // here keeps any library from writing a second one.
        Set<String> done = new HashSet<>(Set.of(pkg));
        if (!EXTRA_PACKAGES.isEmpty()) done.addAll(Arrays.asList(EXTRA_PACKAGES.split(":")));
        for (Path lib : libs) {
            Path rtxt = lib.resolve("R.txt");
            Matcher lm = Pattern.compile("<manifest[^>]*\\spackage=\"([^\"]+)\"").matcher(read(lib.resolve("AndroidManifest.xml")));
            // Skipped when a library has no package attribute, no R.txt, or a package already
            // handled; two AARs sharing a package get one R class, from the first in sorted order.
            if (!lm.find() || !Files.exists(rtxt) || !done.add(lm.group(1))) continue;
            String lp = lm.group(1);
            Map<String, StringBuilder> byType = new TreeMap<>();
            Set<String> seen = new HashSet<>();
            for (String line : Files.readAllLines(rtxt)) {
                String[] t = line.split(" ", 4);
                if (t.length < 3 || !seen.add(t[1] + " " + t[2])) continue; // some R.txt files name a field twice
                // A library symbol missing from the app's R.txt is reported and left out of the
                // class, so code using that field will not compile or link.
                String v = ids.get(t[1] + " " + t[2]);
                if (v == null) { System.err.println("WARNING: " + lp + ".R." + t[1] + "." + t[2] + " has no id"); continue; }
                String[] jv = v.split(" ", 2);
                // Styleable arrays stay int[] with their "{ ... }" value, which is valid as a Java
                // array initializer; their index fields such as Foo_bar stay int.
                String jt = jv[0].equals("int[]") ? "int[]" : "int";
                byType.computeIfAbsent(t[1], k -> new StringBuilder())
                      .append("    public static final ").append(jt).append(' ').append(t[2]).append(" = ").append(jv[1]).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + lp + ";\n\npublic final class R {\n");
            // One nested class per resource type, in sorted order, as byType is a TreeMap.
            byType.forEach((type, body) -> java.append("  public static final class ").append(type).append(" {\n").append(body).append("  }\n"));
            Path f = gen.resolve(lp.replace('.', '/')).resolve("R.java");
            write(f, java.append("}\n").toString());
            sources.add(f);
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // App and library R sources are compiled together in one javac run straight into
        // target/classes.
        List<String> opts = new ArrayList<>(List.of("-d", classes.toString(), "-nowarn", "-encoding", "UTF-8", "--release", "8", "-Xlint:-options"));
        sources.forEach(s -> opts.add(s.toString()));
        // getSystemJavaCompiler needs a JDK: on a runtime without javac it gives null and this
        // line throws a NullPointerException.
        if (javac.run(null, null, null, opts.toArray(new String[0])) != 0) throw new IllegalStateException("javac of R classes failed");

        // 4. Robolectric test config
        Properties props = new Properties();
        props.setProperty("android_merged_manifest", mergedManifest.toString());
        props.setProperty("android_resource_apk", apk.toString());
        props.setProperty("android_custom_package", pkg);
        if (Files.isDirectory(appAssets)) props.setProperty("android_merged_assets", appAssets.toString());
        // Robolectric looks this file up on the test classpath at
        // com/android/tools/test_config.properties, so the generated-test-resources folder has to
        // be on that classpath.
        Path cfg = testRes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        try (OutputStream o = Files.newOutputStream(cfg)) { props.store(o, "written by tools/AndroidResources.java"); }
        // The count includes the app package and any extra packages, not only libraries.
        System.out.println("[android] " + apk + ", R classes for " + done.size() + " packages, " + cfg);
    }

    // ---- a small manifest merger: the libraries' <application> components (providers, services, receivers,
    // activities and their <meta-data>) join the app's, as AGP's merger would; the app's own entries win ----
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Only the first <application> of the app and of each library is used; a library child is
     * matched to an app child by tag and android:name, unmatched children are copied whole, and a
     * matched one gains only the sub-elements the app's entry lacks, so the app's own attributes
     * are never overwritten. If a library has children to merge, the app manifest needs an
     * <application>, or appApp is null and appendChild throws.
     */
    static String mergeManifests(String appManifest, List<Path> libs, String pkg) throws Exception {
        javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        // Namespace awareness is what makes getAttributeNS with ANDROID_NS find android:name.
        f.setNamespaceAware(true);
        org.w3c.dom.Document app = f.newDocumentBuilder().parse(new org.xml.sax.InputSource(new StringReader(appManifest)));
        org.w3c.dom.Element appApp = (org.w3c.dom.Element) app.getElementsByTagName("application").item(0);
        for (Path lib : libs) {
            Path m = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            org.w3c.dom.Document d = f.newDocumentBuilder().parse(m.toFile());
            org.w3c.dom.NodeList apps = d.getElementsByTagName("application");
            if (apps.getLength() == 0) continue;
            for (org.w3c.dom.Node n = apps.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof org.w3c.dom.Element)) continue;
                org.w3c.dom.Element e = (org.w3c.dom.Element) n;
                // getAttributeNS gives an empty string when android:name is absent, so an unnamed
                // element matches the first app element with the same tag that is also unnamed.
                org.w3c.dom.Element mine = find(appApp, e.getTagName(), e.getAttributeNS(ANDROID_NS, "name"));
                if (mine == null) {
                    appApp.appendChild(clean(app.importNode(e, true), pkg));
                } else {
                    // For example, a library <activity> the app already declares contributes only
                    // <meta-data> names the app lacks; an unnamed <intent-filter> is added only if
                    // the app's entry has none.
                    for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
                        if (c instanceof org.w3c.dom.Element && find(mine, ((org.w3c.dom.Element) c).getTagName(), ((org.w3c.dom.Element) c).getAttributeNS(ANDROID_NS, "name")) == null)
                            mine.appendChild(clean(app.importNode(c, true), pkg));
                }
            }
        }
        StringWriter out = new StringWriter();
        javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
        t.transform(new javax.xml.transform.dom.DOMSource(app), new javax.xml.transform.stream.StreamResult(out));
        return out.toString();
    }
    static org.w3c.dom.Element find(org.w3c.dom.Element parent, String tag, String name) {
        for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof org.w3c.dom.Element && ((org.w3c.dom.Element) n).getTagName().equals(tag)
                    && ((org.w3c.dom.Element) n).getAttributeNS(ANDROID_NS, "name").equals(name)) return (org.w3c.dom.Element) n;
        return null;
    }
    /**
     * Recurses through the whole copied subtree, so nested <meta-data> values also get the package
     * name.
     */
    static org.w3c.dom.Node clean(org.w3c.dom.Node n, String pkg) { // drop tools:*, fill ${applicationId}
        if (n instanceof org.w3c.dom.Element) {
            org.w3c.dom.NamedNodeMap a = ((org.w3c.dom.Element) n).getAttributes();
            // Runs backwards because removing an attribute shifts the later indexes in the live
            // NamedNodeMap.
            for (int i = a.getLength() - 1; i >= 0; i--) {
                org.w3c.dom.Attr at = (org.w3c.dom.Attr) a.item(i);
                if ("http://schemas.android.com/tools".equals(at.getNamespaceURI()) || "xmlns:tools".equals(at.getName())) ((org.w3c.dom.Element) n).removeAttributeNode(at);
                else at.setValue(at.getValue().replace("${applicationId}", pkg));
            }
            for (org.w3c.dom.Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) clean(c, pkg);
        }
        return n;
    }

    // ---- resource rewriting for aapt1 + API 29 framework ----
    static final Pattern ANDROID_REF = Pattern.compile("(@\\+?|\\?)android:([\\w-]+/)?([\\w.]+)");

    /**
     * A ? reference is always looked up as an attr, whatever type is written; @+android:id/x
     * declares an id and always passes; a reference with no type passes unchecked.
     */
    static boolean knownRef(String prefix, String type, String name) {
        if (prefix.equals("?")) return framework.contains("attr/" + name);    // ?android:attr/x, ?android:x
        if (prefix.equals("@+") && "id/".equals(type)) return true;
        return type == null || framework.contains(type + name);
    }

    static String filter(String s, boolean values) {
        // At most ten rounds, which lets macros that use other macros expand; a name no library
        // defines stays as @macro/x, so the loop then simply runs its ten rounds.
        for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(s);
            StringBuffer sb = new StringBuffer();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(sb);
            s = sb.toString();
        }
        // framework colors newer than API 29 (Material You system_* palettes): a fixed grey
        s = replaceAll(s, Pattern.compile("@android:color/([\\w.]+)"), m -> framework.contains("color/" + m.group(1)) ? m.group() : PLACEHOLDER_COLOR);
        if (values) {
            s = s.replaceAll("<macro\\s+name=\"[^\"]+\"\\s*>.*?</macro>\\s*", "");
            // For example, <id name="x"/> becomes <item type="id" name="x"/>.
            s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // For example, <dimen name="w">50%</dimen> becomes <item name="w"
            // type="dimen">50%</item>.
            s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>"); // fractions
            // <attr name="android:x" .../> inside declare-styleable: no format allowed; unknown x -> android_x
            s = replaceAll(s, Pattern.compile("<attr\\s([^>]*?)name=\"android:(\\w+)\"([^>]*?)(/?)>"), m -> {
                // Group 4 keeps the closing slash, so <attr name="android:textColor"
                // format="color"/> becomes <attr name="android:textColor"/>.
                String rest = (m.group(1) + m.group(3)).replaceAll("format=\"[^\"]*\"", "").trim();
                String attr = framework.contains("attr/" + m.group(2)) ? "android:" + m.group(2) : "android_" + m.group(2);
                if (attr.startsWith("android_")) newAttrs.add(m.group(2));
                return "<attr name=\"" + attr + "\"" + (rest.isEmpty() ? "" : " " + rest) + m.group(4) + ">";
            });
            // style items setting or pointing at framework things newer than API 29: dropped
            s = replaceAll(s, Pattern.compile("[ \\t]*<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>(.*?)</item>)\\s*?\\n?", Pattern.DOTALL), m ->
                    framework.contains("attr/" + m.group(1)) && allRefsKnown(m.group(3)) ? m.group() : "");
            // Any other simple item, whatever its name, is also dropped when its text refers to an
            // unknown framework resource; android: items kept by the step above pass here too.
            s = replaceAll(s, Pattern.compile("[ \\t]*<item\\s+name=\"[^\"]+\"\\s*>([^<]*)</item>\\s*?\\n?"), m -> allRefsKnown(m.group(1)) ? m.group() : "");
        } else {
            // XML files: drop android:x="..." attributes unknown to API 29 or pointing at newer framework resources
            s = replaceAll(s, Pattern.compile("\\s+android:(\\w+)\\s*=\\s*\"([^\"]*)\""), m ->
                    framework.contains("attr/" + m.group(1)) && allRefsKnown(m.group(2)) ? m.group() : "");
            // Other prefixes such as app: are kept unless the value refers to an unknown framework
            // resource; xmlns declarations also match but have no @android: value, so they stay.
            s = replaceAll(s, Pattern.compile("\\s+[\\w]+:(\\w+)\\s*=\\s*\"([^\"]*)\""), m -> allRefsKnown(m.group(2)) ? m.group() : "");
            // For example, layout_below="@id/title" becomes "@+id/title"; this also touches any
            // other double-quoted value that starts with @id/.
            s = s.replace("\"@id/", "\"@+id/"); // aapt1 does not take forward references to ids
        }
        return s;
    }

    /**
     * Null comes from self-closing style items, which have no text to check.
     */
    static boolean allRefsKnown(String v) {
        if (v == null) return true;
        Matcher r = ANDROID_REF.matcher(v);
        while (r.find()) if (!knownRef(r.group(1), r.group(2), r.group(3))) return false;
        return true;
    }

    interface Fn { String apply(Matcher m); }
    static String replaceAll(String s, Pattern p, Fn f) {
        Matcher m = p.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    // ---- files ----
    static List<Path> xmlFiles(Path res, boolean valuesOnly) throws IOException {
        // A library without res gives an empty list rather than an error.
        if (!Files.isDirectory(res)) return List.of();
        try (Stream<Path> s = Files.walk(res)) {
            return s.filter(f -> f.toString().endsWith(".xml"))
                    .filter(f -> !valuesOnly || f.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList());
        }
    }
    static String read(Path p) throws IOException { return new String(Files.readAllBytes(p), StandardCharsets.UTF_8); }
    static void write(Path p, String s) throws IOException { Files.createDirectories(p.getParent()); Files.write(p, s.getBytes(StandardCharsets.UTF_8)); }
    interface EntryFilter { boolean keep(String name); }
    static void unzip(Path zip, Path dest, EntryFilter keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Directory entries are skipped, as each file creates its own parent folders.
                if (e.isDirectory() || (keep != null && !keep.keep(e.getName()))) continue;
                Path o = dest.resolve(e.getName()).normalize();
                // Entries such as "../x" that would land outside dest after normalizing are
                // skipped.
                if (!o.startsWith(dest)) continue;
                Files.createDirectories(o.getParent());
                // Existing files are replaced, so a later archive's entry with the same path
                // overwrites an earlier one.
                Files.copy(in, o, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order lists children before their folders, so each folder is empty by the time
        // it is deleted.
        try (Stream<Path> s = Files.walk(p)) { for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f); }
    }
}
