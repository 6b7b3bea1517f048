/*
 * Turns the Android side of the project into inputs that a plain Java build and Robolectric can
 * use. It always writes the Robolectric test config first. It then stops unless some resource file
 * or the manifest is at least as new as the generated R2.java. Otherwise it unpacks every AAR in
 * target/aar, copies its classes into target/classes, jetifies chosen jars, and runs aapt v1 over
 * the app and library resources to produce resources.apk and the R classes. R2.java is written
 * last and serves as the build stamp, so it exists only after a successful aapt run.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.*;

/** What the Android Gradle plugin does before javac: AAR classes into target/classes, Jetifier, aapt, R2, Robolectric's config. */
public class AndroidBuild {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get("target"), gen = target.resolve("gen"), apk = target.resolve("resources.apk");
        Path config = Files.createDirectories(target.resolve("test-classes/com/android/tools"));
        // Written before the staleness check, so the test config is refreshed on every run; the
        // paths are absolute so tests find the APK and manifest whatever their working directory.
        Files.writeString(config.resolve("test_config.properties"), "android_resource_apk=" + apk.toAbsolutePath()
                + "\nandroid_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_custom_package=com.soltefen.hztask\n");
        // File.lastModified gives 0 for a missing file, so when R2.java is absent no timestamp is
        // below it and the full build runs.
        long built = gen.resolve("com/soltefen/task/R2.java").toFile().lastModified();
        try (Stream<Path> res = Stream.concat(Files.walk(Paths.get("src/main/res")), Stream.of(Paths.get("src/main/AndroidManifest.xml")))) {
            // Directories from the walk are compared too, so adding or deleting a resource file,
            // which touches its directory, also forces a rebuild.
            if (res.allMatch(p -> p.toFile().lastModified() < built)) return;
        }
        Processor jetifier = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        Set<String> packages = new TreeSet<>(List.of("com.soltefen.task", "com.soltefen.user"));
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-M",
                "src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", apk.toString(), "-S", "src/main/res"));
        List<Path> aars;
        try (Stream<Path> files = Files.list(target.resolve("aar"))) {
            // Sorted so the -S overlays and class copies always run in the same order; a later
            // AAR's class overwrites a same-named one from an earlier AAR.
            aars = files.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            Path dir = Paths.get(aar.toString().replace(".aar", ""));
            unzip(aar, dir, null);
            // (?s) lets the dot cross newlines, and the greedy lead-in means the last package
            // attribute in the manifest is the one captured.
            String pkg = Files.readString(dir.resolve("AndroidManifest.xml")).replaceAll("(?s).*package=\"([^\"]+)\".*", "$1");
            Path jar = dir.resolve("classes.jar");
            if (aar.toString().matches(".*(refresh|arouter)-.*")) jar = jetify(jetifier, jar, dir.resolve("jetified.jar"));
            // The marker, e.g. com/foo/R$ for package com.foo, is the internal-name prefix of the
            // library's R inner classes, so only libraries whose classes reference their own R get
            // one generated.
            if (unzip(jar, target.resolve("classes"), pkg.replace('.', '/') + "/R$")) packages.add(pkg);
            if (Files.isDirectory(dir.resolve("res"))) {
                aapt.addAll(List.of("-S", dir.resolve("res").toString()));
                // aapt v1 does not know <id name="x"/>.
                try (Stream<Path> files = Files.walk(dir.resolve("res"))) {
                    for (Path xml : files.filter(p -> p.toString().contains("/values")).collect(Collectors.toList())) {
                        // Edits the unpacked copy in place; rerunning is harmless because the
                        // rewritten text no longer contains the searched prefix.
                        if (Files.isRegularFile(xml)) Files.writeString(xml, Files.readString(xml).replace("<id name=", "<item type=\"id\" name="));
                    }
                }
            }
        }
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.contains("arouter-compiler")) continue;
            Path repo = Files.createDirectories(target.resolve("repo/local/jetified/arouter-compiler/1.5.2"));
            jetify(jetifier, Paths.get(entry), repo.resolve("arouter-compiler-1.5.2.jar"));
            Files.writeString(repo.resolve("arouter-compiler-1.5.2.pom"), Files.readString(Paths.get(entry.replace(".jar", ".pom")))
                    .replaceFirst("com.alibaba", "local.jetified"));
        }
        Files.createDirectories(gen);
        aapt.addAll(List.of("--extra-packages", String.join(":", packages)));
        // A non-zero exit throws before R2.java is written, so the next run finds no fresh stamp
        // and builds again.
        if (new ProcessBuilder(aapt).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path r = gen.resolve("com/soltefen/task/R.java");
        Files.writeString(r.resolveSibling("R2.java"), Files.readString(r).replace("class R ", "class R2 "));
    }

    static Path jetify(Processor jetifier, Path from, Path to) {
        jetifier.transform2(Set.of(new FileMapping(from.toFile(), to.toFile())), true, false);
        return to;
    }

    /** Unzips all but META-INF; tells whether any file holds the marker (e.g. a use of the library's own R). */
    static boolean unzip(Path zip, Path into, String marker) throws Exception {
        boolean found = false;
        try (ZipFile file = new ZipFile(zip.toFile())) {
            for (ZipEntry entry : Collections.list(file.entries())) {
                if (entry.isDirectory() || entry.getName().startsWith("META-INF")) continue;
                Path out = into.resolve(entry.getName());
                Files.createDirectories(out.getParent());
                try (InputStream in = file.getInputStream(entry)) {
                    byte[] bytes = in.readAllBytes();
                    Files.write(out, bytes);
                    // ISO-8859-1 maps each byte to exactly one char, so the marker can be found
                    // inside binary class files; a null marker leaves found false.
                    found |= marker != null && new String(bytes, StandardCharsets.ISO_8859_1).contains(marker);
                }
            }
        }
        return found;
    }
}
