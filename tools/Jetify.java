// Jetifier outside Gradle: rewrites, in place, each AAR given on the command line (or every *.aar in a folder)
// whose classes still use the old support library (android.support.*) to androidx, as android.enableJetifier=true
// does in a Gradle build (SmartRefreshLayout 2.x and arouter-api 1.5.2 on Maven Central need it).
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class Jetify {
  public static void main(String[] args) throws Exception {
    List<File> files = new ArrayList<>();
    for (String a : args) {
      File f = new File(a);
      // A folder is listed one level deep for names ending .aar, and any other path counts as one
      // AAR.
      File[] listed = f.isDirectory() ? f.listFiles((d, n) -> n.endsWith(".aar")) : new File[] {f};
      if (listed != null) Collections.addAll(files, listed);
    }
    // The processor is made on the first AAR that needs rewriting and reused after that, so the
    // default config loads only when some AAR needs it.
    Processor processor = null;
    for (File aar : files) {
      // An AAR whose classes mention both packages is skipped.
      if (!mentions(aar, "android/support/") || mentions(aar, "androidx/")) continue; // androidx libs are migrated already
      if (processor == null) {
        processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
            false, false, true, false, false, null);
      }
      // The result goes to lib.aar.jetified beside the AAR and replaces it only after transform2
      // returns, so a throw leaves the original AAR as it was.
      File out = new File(aar.getPath() + ".jetified");
      processor.transform2(Collections.singleton(new FileMapping(aar, out)), true, false);
      Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
      System.out.println("jetified " + aar.getName());
    }
  }

  /** true if a class in classes.jar (or libs/*.jar) of the AAR mentions the given string */
  static boolean mentions(File aar, String what) throws Exception {
    // ISO-8859-1 gives one byte per character, which matches the bytes a class file stores for an
    // ASCII name.
    byte[] needle = what.getBytes(StandardCharsets.ISO_8859_1);
    try (ZipFile zip = new ZipFile(aar)) {
      for (ZipEntry e : Collections.list(zip.entries())) {
        if (!e.getName().endsWith(".jar")) continue;
        try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
          for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
            // readAllBytes reads just the current nested entry, and the first match ends the
            // search.
            if (c.getName().endsWith(".class") && contains(in.readAllBytes(), needle)) return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * With hay abcd and needle cd, the starts at 0 and 1 fail and the start at 2 matches; an empty
   * needle matches at once.
   */
  static boolean contains(byte[] hay, byte[] needle) {
    outer:
    for (int i = 0; i + needle.length <= hay.length; i++) {
      for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
      return true;
    }
    return false;
  }
}
