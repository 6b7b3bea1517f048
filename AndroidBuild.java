import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * What the Android Gradle plugin does before javac, run by Maven (antrun) in generate-sources: unpacks the AARs'
 * classes into target/classes (jetified where they use the support library), jetifies arouter-compiler into
 * target/repo, runs aapt for R and the resource APK, writes R2 and Robolectric's test_config.properties.
 */
public class AndroidBuild {
    static final Path TARGET = Paths.get("target");
    static final Pattern JETIFY = Pattern.compile("refresh-|arouter-");

    public static void main(String[] args) throws Exception {
        Path gen = TARGET.resolve("gen");
        Path config = Files.createDirectories(TARGET.resolve("test-classes/com/android/tools")).resolve("test_config.properties");
        Files.writeString(config, "android_resource_apk=" + TARGET.resolve("resources.apk").toAbsolutePath()
                + "\nandroid_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_custom_package=com.soltefen.hztask\n");
        if (Files.exists(gen.resolve("com/soltefen/task/R2.java"))) return;
        Processor jetifier = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        Set<String> packages = new TreeSet<>(List.of("com.soltefen.task", "com.soltefen.user"));
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", TARGET.resolve("resources.apk").toString(), "-S", "src/main/res"));
        try (Stream<Path> aars = Files.list(TARGET.resolve("aar"))) {
            for (Path aar : (Iterable<Path>) aars.filter(p -> p.toString().endsWith(".aar")).sorted()::iterator) {
                Path dir = Paths.get(aar.toString().replace(".aar", ""));
                unzip(aar.toFile(), dir, null);
                String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                String pkg = m.find() ? m.group(1) : "";
                List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
                if (Files.isDirectory(dir.resolve("libs"))) {
                    try (Stream<Path> libs = Files.list(dir.resolve("libs"))) { libs.forEach(jars::add); }
                }
                for (Path jar : jars) {
                    if (!Files.exists(jar)) continue;
                    if (JETIFY.matcher(aar.getFileName().toString()).find()) jar = jetify(jetifier, jar, dir.resolve("jetified.jar"));
                    if (unzip(jar.toFile(), TARGET.resolve("classes"), pkg.replace('.', '/') + "/R$")) packages.add(pkg);
                }
                Path res = dir.resolve("res");
                if (Files.isDirectory(res)) {
                    try (Stream<Path> files = Files.walk(res)) {
                        for (Path xml : (Iterable<Path>) files.filter(p -> Files.isRegularFile(p) && p.toString().contains("values"))::iterator) {
                            String text = Files.readString(xml);
                            if (text.contains("<id name=")) Files.writeString(xml, text.replace("<id name=", "<item type=\"id\" name="));
                        }
                    }
                    aapt.addAll(List.of("-S", res.toString()));
                }
            }
        }
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.contains("arouter-compiler")) continue;
            Path repo = Files.createDirectories(TARGET.resolve("repo/local/jetified/arouter-compiler/1.5.2"));
            jetify(jetifier, Paths.get(entry), repo.resolve("arouter-compiler-1.5.2.jar"));
            Files.writeString(repo.resolve("arouter-compiler-1.5.2.pom"), "<project><modelVersion>4.0.0</modelVersion>"
                    + "<groupId>local.jetified</groupId><artifactId>arouter-compiler</artifactId><version>1.5.2</version></project>");
        }
        Files.createDirectories(gen);
        aapt.addAll(List.of("--extra-packages", String.join(":", packages)));
        if (new ProcessBuilder(aapt).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path r = gen.resolve("com/soltefen/task/R.java");
        Files.writeString(r.resolveSibling("R2.java"), Files.readString(r).replace("class R ", "class R2 "));
    }

    static Path jetify(Processor jetifier, Path from, Path to) {
        jetifier.transform2(Set.of(new FileMapping(from.toFile(), to.toFile())), true, false);
        return to;
    }

    /** Unzips a file; with a marker, tells whether any entry holds it (e.g. a use of the library's own R). */
    static boolean unzip(File zip, Path into, String marker) throws Exception {
        boolean found = false;
        try (ZipFile file = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(file.entries())) {
                Path out = into.resolve(entry.getName());
                if (entry.isDirectory() || entry.getName().startsWith("META-INF")) continue;
                Files.createDirectories(out.getParent());
                try (InputStream in = file.getInputStream(entry)) {
                    byte[] bytes = in.readAllBytes();
                    Files.write(out, bytes);
                    found |= marker != null && new String(bytes, StandardCharsets.ISO_8859_1).contains(marker);
                }
            }
        }
        return found;
    }
}
