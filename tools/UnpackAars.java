/*
 * Turns a set of Android library archives and the app's resources into what a plain JVM test run
 * needs: merged class files with old support-library names rewritten, resources that an older aapt
 * accepts, one resources APK, generated R sources and a Robolectric config file. main parses
 * key=value arguments into the static map arg, which buildSupplement also reads, and then runs its
 * steps in a fixed order. The supplement APK has to exist before the main aapt run, because that
 * run includes it with -I. The R step has to come after that run, because it reads the R.txt the
 * run wrote. unzip, jetify and jetifyName carry the renaming into entry paths and class bytes, and
 * run stops the build whenever a command exits non-zero.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step of the android module (run by maven-antrun-plugin as a JDK single-file program).
 * 1. unpacks every AAR into target/aar/NAME/ and unzips its classes.jar (+ libs/*.jar) into
 *    target/classes (emptied first, so no stale classes survive a version change);
 * 2. rewrites the AARs' aapt2-era resources into forms Debian's aapt (v1) accepts;
 * 3. builds target/framework-supplement.apk: the public android: resources of android-all that the
 *    API-29 framework-res.apk lacks (lStar, system_* colours...), with their real ids;
 * 4. runs aapt once over the app's res + every AAR's res: target/resources.ap_ and R.txt;
 * 5. writes R.java for the app package (+ extra app packages, final ids) and for every AAR package
 *    (only the names in its own R.txt, non-final, values of the merged table);
 * 6. writes com/android/tools/test_config.properties for Robolectric.
 * Arguments are key=value: aars, androidAll, classes, target, manifest, res, appPackage, extraPackages,
 * frameworkRes, aapt.
 */
public class UnpackAars {
    /**
     * Filled by main before any step runs and read directly by buildSupplement. A key that was not
     * passed gives null, and Paths.get then throws on it.
     */
    static Map<String, String> arg = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // Each argument is split at its first '=', so a value may itself contain '='. An argument
        // with no '=' makes indexOf return -1, and substring then throws.
        for (String a : args) { int i = a.indexOf('='); arg.put(a.substring(0, i), a.substring(i + 1)); }
        long t0 = System.currentTimeMillis();
        Path target = Paths.get(arg.get("target"));
        Path classes = Paths.get(arg.get("classes"));
        Path aarRoot = target.resolve("aar");
        // The unpacked archives are cleared together with classes, so no folder left from an
        // archive that is no longer passed can feed the resource or R steps.
        deleteTree(classes); deleteTree(aarRoot);
        Files.createDirectories(classes);
        List<String[]> libs = new ArrayList<>(); // {package, resDir, R.txt}
        // A leading, trailing or doubled separator produces empty entries, and removeIf drops
        // them.
        List<String> aars = new ArrayList<>(Arrays.asList(arg.get("aars").split(File.pathSeparator)));
        aars.removeIf(String::isEmpty);
        // Sorting fixes the order from run to run. When two jars hold the same entry path, the
        // later write overwrites the earlier one, so the archive whose path sorts last wins every
        // time.
        Collections.sort(aars);
        for (String aar : aars) {
            // Only a trailing .aar is stripped, so for example core-1.9.0.aar unpacks into
            // target/aar/core-1.9.0.
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = aarRoot.resolve(name);
            // A null filter keeps every entry and copies it byte for byte, with no renaming.
            unzip(Paths.get(aar), dir, null);
            // Passing a filter also switches on class renaming and rewriting and the appending of
            // service lists in unzip.
            if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classes, UnpackAars::keepClassEntry);
            Path libsDir = dir.resolve("libs");
            if (Files.isDirectory(libsDir))
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(libsDir, "*.jar")) {
                    for (Path j : ds) unzip(j, classes, UnpackAars::keepClassEntry);
                }
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            Path rtxt = dir.resolve("R.txt");
            Path res = dir.resolve("res");
            // An empty R.txt counts as absent, so that library gets no R class of its own.
            boolean hasR = Files.exists(rtxt) && Files.size(rtxt) > 0;
            // The unpacked copy is rewritten in place before aapt reads it, which leaves the
            // original archive untouched.
            if (Files.isDirectory(res)) rewriteRes(res);
            // A library without a manifest package is not recorded, so its res folder is also left
            // out of the aapt run. Either of the two paths in the record may be null.
            if (pkg != null && (hasR || Files.isDirectory(res)))
                libs.add(new String[]{pkg, Files.isDirectory(res) ? res.toString() : null, hasR ? rtxt.toString() : null});
        }
        System.out.println("[UnpackAars] " + aars.size() + " AARs unpacked in " + (System.currentTimeMillis() - t0) + " ms");

        // Without an aapt argument, ProcessBuilder looks up a program named aapt on the PATH.
        String aapt = arg.getOrDefault("aapt", "aapt");
        Path supplement = target.resolve("framework-supplement.apk");
        buildSupplement(target.resolve("framework-supplement"), supplement, aapt);

        // one aapt run: resources APK + the merged symbol table
        Path rdir = target.resolve("r-txt");
        Files.createDirectories(rdir);
        // --output-text-symbols writes the merged R.txt into rdir, and the R step below reads that
        // file. -I lists framework-res and then the supplement, so android: names missing from the
        // former resolve from the latter.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", arg.get("manifest"), "-I", arg.get("frameworkRes"), "-I", supplement.toString(),
                "-F", target.resolve("resources.ap_").toString(), "-J", rdir.toString(), "--output-text-symbols", rdir.toString()));
        // The app's folder is added before every library folder. aapt v1 gives precedence to the
        // first -S folder that holds a resource, so the app's values override those of its
        // libraries.
        if (Files.isDirectory(Paths.get(arg.get("res")))) { cmd.add("-S"); cmd.add(arg.get("res")); }
        for (String[] l : libs) if (l[1] != null) { cmd.add("-S"); cmd.add(l[1]); }
        // A non-zero exit throws here, so no R classes are generated after a failed packaging run.
        run(cmd);

        // R classes
        Path gen = target.resolve("generated-sources/r");
        // Cleared so that R files of packages dropped since the last run do not survive.
        deleteTree(gen);
        List<String> rtxt = Files.readAllLines(rdir.resolve("R.txt"));
        Map<String, String> values = new LinkedHashMap<>();   // "type name" -> "int|int[] value"
        // Each line has the form 'type class name value'. For example, 'int string app_name
        // 0x7f010000' gives the key 'string app_name' and the value 'int 0x7f010000'. The limit of
        // 4 keeps an array value such as '{ 0x1, 0x2 }' whole, and lines with fewer parts are
        // skipped.
        for (String line : rtxt) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        Set<String> done = new HashSet<>();
        List<String> appPkgs = new ArrayList<>(); appPkgs.add(arg.get("appPackage"));
        // extraPackages are separated by colons and empty parts are ignored, so the default empty
        // string adds no package.
        for (String e : arg.getOrDefault("extraPackages", "").split(":")) if (!e.isEmpty()) appPkgs.add(e);
        // App packages get every name in the merged table. Marking each one done keeps a library
        // with the same package from getting a second R.
        for (String p : appPkgs) { writeR(gen, p, values.keySet(), values, true); done.add(p); }
        int missing = 0;
        for (String[] l : libs) {
            // Libraries without an R.txt are skipped. done.add returns false for a package already
            // written, so when several libraries share a package only the first in sorted order
            // gets an R.
            if (l[2] == null || !done.add(l[0])) continue;
            Set<String> names = new LinkedHashSet<>();
            for (String line : Files.readAllLines(Paths.get(l[2]))) {
                String[] p = line.split(" ", 4);
                // Only type and name are used here, so three parts are enough.
                if (p.length < 3) continue;
                // A name that the merged table lacks is counted and left out. writeR looks every
                // name up in values, so such a name would fail there.
                if (values.containsKey(p[1] + " " + p[2])) names.add(p[1] + " " + p[2]); else missing++;
            }
            // The fields are not final, and their values come from the merged table, not from the
            // library's own R.txt.
            writeR(gen, l[0], names, values, false);
        }
        if (missing > 0) System.out.println("[UnpackAars] " + missing + " library R.txt names not in the merged table (skipped)");

        // Robolectric's test config (absolute paths: surefire runs in the app module's folder)
        Path cfg = classes.resolve("com/android/tools/test_config.properties");
        // The file is placed under classes so that it lands on the test classpath as a resource.
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + Paths.get(arg.get("manifest")).toAbsolutePath() + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + arg.get("appPackage") + "\n");
        System.out.println("[UnpackAars] done in " + (System.currentTimeMillis() - t0) + " ms, R for "
                + done.size() + " packages");
    }

    /**
     * Directory entries are dropped because unzip creates parent folders itself. From META-INF,
     * only Kotlin module files and service lists pass, so the jars' manifests and signature files
     * are not merged. module-info.class is dropped in any folder.
     */
    static boolean keepClassEntry(String n) {
        if (n.endsWith("/")) return false;
        if (n.startsWith("META-INF/")) return n.endsWith(".kotlin_module") || n.startsWith("META-INF/services/");
        return !n.equals("module-info.class") && !n.endsWith("/module-info.class");
    }

    // ---------- resource rewriting for aapt v1 ----------
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    /**
     * This pattern and the next remove the format attribute from an attr that names an android:
     * attribute, for format written after name and before name respectively. For example, <attr
     * name="android:lStar" format="float"/> becomes <attr name="android:lStar"/>.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("(<attr\\b[^>]*name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"");
    static final Pattern ANDROID_ATTR_FORMAT2 = Pattern.compile("(<attr\\b[^>]*?)\\s+format=\"[^\"]*\"([^>]*name=\"android:[^\"]+\")");
    /**
     * Matches a dimen whose value is a percentage. Below it is turned into a float dimen item.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+)%\\s*</dimen>");
    /**
     * DOTALL with a lazy body removes each overlayable block separately, even when the block spans
     * several lines.
     */
    static final Pattern OVERLAYABLE = Pattern.compile("<overlayable\\b.*?</overlayable>", Pattern.DOTALL);

    /**
     * Works in two passes. The first pass reads every XML file and collects macro definitions from
     * all of them, so a reference in one file can use a macro defined in another. The second pass
     * rewrites each file.
     */
    static void rewriteRes(Path res) throws IOException {
        List<Path> files = new ArrayList<>();
        try (var s = Files.walk(res)) { s.filter(p -> p.toString().endsWith(".xml")).forEach(files::add); }
        Map<String, String> macros = new HashMap<>();
        Map<Path, String> text = new HashMap<>();
        for (Path f : files) {
            String t = Files.readString(f, StandardCharsets.UTF_8);
            text.put(f, t);
            if (t.contains("<macro")) { Matcher m = MACRO.matcher(t); while (m.find()) macros.put(m.group(1), m.group(2).trim()); }
        }
        for (Path f : files) {
            String t = text.get(f), o = t;
            // The check is on the parent folder name, so values-v21 or values-night take this
            // branch too, while layout, drawable and other folders take the else branch.
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (!macros.isEmpty() && t.contains("@macro/")) {
                // Up to five rounds resolve macros that refer to other macros, so @macro/a, whose
                // text holds @macro/b, needs two rounds. An unknown name is put back unchanged,
                // which keeps the loop going until the fifth round.
                for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
                    Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
                    // quoteReplacement keeps any $ or \ in the macro text literal.
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                    m.appendTail(sb); t = sb.toString();
                }
            }
            if (values) {
                // Definitions are removed only after every reference in this file has been
                // expanded.
                t = MACRO.matcher(t).replaceAll("");
                // For example, <id name="a"></id> becomes <item type="id" name="a"></item>, and
                // the next line collapses that to <item type="id" name="a"/>.
                t = t.replaceAll("<id\\s+name=", "<item type=\"id\" name=").replace("</id>", "</item>");
                t = t.replaceAll("(<item type=\"id\" name=\"[^\"]+\")\\s*>\\s*</item>", "$1/>");
                t = ANDROID_ATTR_FORMAT.matcher(t).replaceAll("$1");
                t = ANDROID_ATTR_FORMAT2.matcher(t).replaceAll("$1$2");
                Matcher m = FRACTION_DIMEN.matcher(t);
                StringBuilder sb = new StringBuilder();
                // For example, <dimen name="w">50%</dimen> becomes <item name="w" type="dimen"
                // format="float">0.5</item>. Digits such as 1.2.3 match the pattern, but
                // parseDouble then throws and stops the build.
                while (m.find()) m.appendReplacement(sb, "<item name=\"" + m.group(1) + "\" type=\"dimen\" format=\"float\">"
                        + (Double.parseDouble(m.group(2)) / 100) + "</item>");
                m.appendTail(sb); t = sb.toString();
                t = OVERLAYABLE.matcher(t).replaceAll("");
            } else {
                // Outside values, every @id/ reference becomes @+id/, which declares the id where
                // it is used.
                t = t.replace("\"@id/", "\"@+id/");
                // Class names in XML, such as android.support.v7.widget.RecyclerView, are mapped
                // through the same JETIFY table as class files.
                if (t.contains("android.support.")) t = jetifyName(t);
            }
            // A file is written back only if its text changed.
            if (!t.equals(o)) Files.writeString(f, t, StandardCharsets.UTF_8);
        }
    }

    // ---------- framework supplement ----------
    static final String[] SUPP_TYPES = {"attr", "id", "string", "dimen", "color", "integer", "bool", "drawable"};

    /**
     * Collects the names that framework-res already has from aapt's dump. It then reflects over
     * the android.R inner classes of the android-all jar and declares every int field whose name
     * framework-res lacks: a public entry pins the field's id, and a placeholder value gives it
     * content. Finally it packages the result with aapt's -x, which makes non-application ids.
     */
    static void buildSupplement(Path dir, Path apk, String aapt) throws Exception {
        // names already in the API-29 framework-res
        Set<String> have = new HashSet<>();
        Set<Integer> haveIds = new HashSet<>();
        Process p = new ProcessBuilder(aapt, "dump", "resources", arg.get("frameworkRes")).redirectErrorStream(true).start();
        // Matches dump lines such as 'spec resource 0x01010001 android:attr/x:' and captures the
        // id, the type and the name.
        Pattern spec = Pattern.compile("spec resource 0x([0-9a-f]{8}) android:([a-z]+)/(\\S+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) { have.add(m.group(2) + "/" + m.group(3)); haveIds.add((int) Long.parseLong(m.group(1), 16)); }
            }
        }
        // All output is read to its end before waitFor, so aapt cannot stall on a full pipe.
        p.waitFor();
        StringBuilder pub = new StringBuilder("<resources>\n"), vals = new StringBuilder("<resources>\n");
        int n = 0;
        // With a null parent, classes are looked up only in the android-all jar and the bootstrap
        // classes, so the android.R read is the jar's own.
        try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[]{Paths.get(arg.get("androidAll")).toUri().toURL()}, null)) {
            for (String type : SUPP_TYPES) {
                Class<?> c;
                // A type class that the jar lacks is skipped.
                try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
                // staged (flagged) resources carry ids of another type byte: keep the type's own
                Map<Integer, Integer> typeBytes = new HashMap<>();
                // The type byte of an id is bits 16 to 23, so 0x01020005 gives 0x02. The byte that
                // most int fields of the class share counts as the type's own byte. A class with
                // no int fields would make Collections.max throw.
                for (java.lang.reflect.Field f : c.getFields())
                    if (f.getType() == int.class) typeBytes.merge((f.getInt(null) >> 16) & 0xff, 1, Integer::sum);
                int typeByte = Collections.max(typeBytes.entrySet(), Map.Entry.comparingByValue()).getKey();
                for (java.lang.reflect.Field f : c.getFields()) {
                    if (f.getType() != int.class) continue;
                    String name = f.getName();
                    int id = f.getInt(null);
                    if (((id >> 16) & 0xff) != typeByte) continue;
                    // Names that framework-res already has are skipped, so the supplement only
                    // adds resources and never redefines one.
                    if (have.contains(type + "/" + name)) continue;
                    // %08x writes the android-all id in full, so the supplement's ids match the
                    // ones in the android.R that the tests see.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
                    switch (type) {
                        // These values are placeholders: an attr accepts every common format, a
                        // string holds its own name, a colour is a fixed grey and a drawable is a
                        // transparent colour.
                        case "attr": vals.append("  <attr name=\"" + name + "\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n"); break;
                        case "id": vals.append("  <item type=\"id\" name=\"" + name + "\"/>\n"); break;
                        case "string": vals.append("  <string name=\"" + name + "\">" + name + "</string>\n"); break;
                        case "dimen": vals.append("  <dimen name=\"" + name + "\">0dp</dimen>\n"); break;
                        case "color": vals.append("  <color name=\"" + name + "\">#ff808080</color>\n"); break;
                        case "integer": vals.append("  <integer name=\"" + name + "\">0</integer>\n"); break;
                        case "bool": vals.append("  <bool name=\"" + name + "\">false</bool>\n"); break;
                        case "drawable": vals.append("  <drawable name=\"" + name + "\">#00000000</drawable>\n"); break;
                    }
                    n++;
                }
            }
        }
        // The work folder is recreated on each run, so no resource from an earlier android-all
        // remains in it.
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        Files.writeString(dir.resolve("res/values/values.xml"), vals + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        System.out.println("[UnpackAars] framework supplement: " + n + " resources");
    }

    // ---------- R.java ----------
    static void writeR(Path gen, String pkg, Collection<String> names, Map<String, String> values, boolean fin) throws IOException {
        // The TreeMap sorts the inner classes by type name. Within a type, fields follow the order
        // of names: the merged table's order for app packages and the library R.txt order
        // otherwise.
        Map<String, StringBuilder> byType = new TreeMap<>();
        String mod = fin ? "public static final " : "public static ";
        for (String k : names) {
            String[] tn = k.split(" ", 2);
            String[] v = values.get(k).split(" ", 2);
            StringBuilder sb = byType.computeIfAbsent(tn[0], x -> new StringBuilder());
            // For example, the key 'string app_name' with the value 'int 0x7f010000' gives 'public
            // static final int app_name = 0x7f010000;', and an int[] value '{ 0x1, 0x2 }' becomes
            // 'new int[] { 0x1, 0x2 }'.
            sb.append("    ").append(mod).append(v[0]).append(' ').append(tn[1]).append(" = ")
              .append(v[0].equals("int[]") ? "new int[] " + v[1] : v[1]).append(";\n");
        }
        StringBuilder out = new StringBuilder("/* Generated by tools/UnpackAars.java from aapt's symbol table. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        for (var e : byType.entrySet())
            out.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        out.append("}\n");
        // Dots in the package become folders, so com.example.app gets com/example/app/R.java.
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, out);
    }

    // ---------- support library -> AndroidX names (material-dialogs 0.9.6.0, permiso 0.3.0 and percent 28.0.0 predate AndroidX) ----------
    static final String[][] JETIFY = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/content/res/ResourcesCompat", "androidx/core/content/res/ResourcesCompat"},
        {"android/support/v4/graphics/drawable/DrawableCompat", "androidx/core/graphics/drawable/DrawableCompat"},
        {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/view/MarginLayoutParamsCompat", "androidx/core/view/MarginLayoutParamsCompat"},
        {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
        {"android/support/v7/widget/AppCompatEditText", "androidx/appcompat/widget/AppCompatEditText"},
        {"android/support/v7/widget/AppCompatCheckBox", "androidx/appcompat/widget/AppCompatCheckBox"},
        {"android/support/v7/widget/AppCompatRadioButton", "androidx/appcompat/widget/AppCompatRadioButton"},
        {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v7/app/AlertDialog", "androidx/appcompat/app/AlertDialog"},
        {"android/support/v7/app/AppCompatActivity", "androidx/appcompat/app/AppCompatActivity"},
        {"android/support/percent/Percent", "androidx/percentlayout/widget/Percent"},
    };

    /**
     * Applies each JETIFY pair both in slash form, as in class files and entry paths, and in dot
     * form, as in XML and string constants. Entries are plain prefixes, so
     * android/support/percent/PercentRelativeLayout becomes
     * androidx/percentlayout/widget/PercentRelativeLayout. Descriptors such as
     * Landroid/support/v7/widget/RecyclerView; are matched inside the text as well.
     */
    static String jetifyName(String s) {
        if (!s.contains("android")) return s;
        for (String[] m : JETIFY) {
            s = s.replace(m[0], m[1]);
            s = s.replace(m[0].replace('/', '.'), m[1].replace('/', '.'));
        }
        return s;
    }

    /** Rewrites the class file's constant-pool strings with JETIFY (nothing else in a class file holds names). */
    static byte[] jetify(byte[] b) throws IOException {
        // ISO-8859-1 maps each byte to one char, so a class whose bytes never spell
        // android/support/ is returned as the same array, unparsed.
        if (!new String(b, StandardCharsets.ISO_8859_1).contains("android/support/")) return b;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bo);
        // Copies the magic number and the minor and major versions. Pool entries are numbered from
        // 1 to count-1.
        out.writeInt(in.readInt()); out.writeShort(in.readUnsignedShort()); out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // A Utf8 entry. readUTF and writeUTF use the same length-prefixed modified UTF-8
                // as the class format, so the new length is written with the new text. Everything
                // after the pool refers to entries by index and not by offset, so it is copied
                // unchanged.
                case 1: out.writeUTF(jetifyName(in.readUTF())); break;
                // Four-byte entries: Integer, Float, Fieldref, Methodref, InterfaceMethodref,
                // NameAndType, Dynamic and InvokeDynamic.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                // Long and Double take two pool slots, so i is advanced one extra step.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                // Entries holding a single two-byte index: Class, String, MethodType, Module and
                // Package.
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // A MethodHandle holds a kind byte followed by a two-byte index.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // The size of an unknown entry is unknown, so nothing after it could be read in
                // step.
                default: throw new IOException("bad constant pool tag " + tag);
            }
        }
        in.transferTo(out);
        out.flush();
        return bo.toByteArray();
    }

    // ---------- helpers ----------
    static String manifestPackage(Path m) throws IOException {
        if (!Files.exists(m)) return null;
        // The first package="..." anywhere in the text is taken.
        Matcher x = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
        return x.find() ? x.group(1) : null;
    }

    interface Filter { boolean keep(String name); }

    static void unzip(Path zip, Path to, Filter f) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Entries whose names contain .. are skipped, as are entries the filter rejects.
                if (e.isDirectory() || n.contains("..") || (f != null && !f.keep(n))) continue;
                // The path is renamed too, so android/support/v7/widget/RecyclerView.class is
                // written as androidx/recyclerview/widget/RecyclerView.class, matching the renamed
                // names in its bytes.
                Path out = to.resolve(f != null && n.endsWith(".class") ? jetifyName(n) : n);
                Files.createDirectories(out.getParent());
                if (f != null && n.endsWith(".class")) Files.write(out, jetify(in.readAllBytes()));
                else if (f != null && n.startsWith("META-INF/services/") && Files.exists(out)) {
                    Files.write(out, "\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
                    Files.write(out, in.readAllBytes(), StandardOpenOption.APPEND);
                }
                else Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) {
            // Reverse order puts every path after its children, so each folder is already empty
            // when it is deleted. A failed delete is ignored.
            s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                // benign with the supplement package (see notes): same package id in two -I files
                if (line.contains("entry count inconsistent") || line.contains("Package not found for resource #01")
                        || line.contains("ResourceType W")) continue;
                out.append(line).append('\n');
            }
        }
        int rc = p.waitFor();
        // Output is printed only after the command ends and is cut after 20000 characters.
        if (out.length() > 0) System.out.print(out.length() > 20000 ? out.substring(0, 20000) + "...\n" : out);
        // The error names at most the first eight words of the command.
        if (rc != 0) throw new RuntimeException("failed (" + rc + "): " + String.join(" ", cmd.subList(0, Math.min(cmd.size(), 8))) + " ...");
    }
}
