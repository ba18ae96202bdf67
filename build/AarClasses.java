/*
 * Unpacks the class files from each AAR's classes.jar into one output directory. The jar is
 * streamed straight out of the AAR and every file entry is copied under the root, with later
 * archives overwriting earlier ones.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/** java AarClasses.java OUT_DIR X.aar... : unpacks the classes.jar of every AAR into OUT_DIR. */
public class AarClasses {
    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[0]).toAbsolutePath().normalize();
        for (int i = 1; i < args.length; i++) {
            try (ZipFile aar = new ZipFile(args[i])) {
                ZipEntry classesJar = aar.getEntry("classes.jar");
                // An AAR without a classes.jar is skipped rather than treated as an error.
                if (classesJar == null) continue;
                try (ZipInputStream jar = new ZipInputStream(aar.getInputStream(classesJar))) {
                    for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                        // META-INF entries are skipped, so no jar's manifest ends up in the
                        // output.
                        if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                        Path target = out.resolve(e.getName()).normalize();
                        // An entry such as "../a.class" normalizes to a path outside the root, and
                        // this aborts the whole run with an IOException.
                        if (!target.startsWith(out)) throw new IOException("bad entry " + e.getName());
                        Files.createDirectories(target.getParent());
                        Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }
}
