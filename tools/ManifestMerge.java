// The Android Gradle plugin's manifest merger (com.android.tools.build:manifest-merger) outside Gradle:
// merges the app manifest with the AndroidManifest.xml of every AAR, so that components and meta-data declared by
// libraries (androidx.startup InitializationProvider, Firebase ComponentDiscoveryService, ...) reach Robolectric.
// args: <app manifest> <merged manifest out> <folder of *.aar> <applicationId>
import com.android.manifmerger.ManifestMerger2;
import com.android.manifmerger.MergingReport;
import com.android.utils.StdLogger;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ManifestMerge {
  public static void main(String[] a) throws Exception {
    File main = new File(a[0]), out = new File(a[1]), aars = new File(a[2]);
    // Library manifests are extracted into aar-manifests beside the output and are overwritten on
    // each run.
    File tmp = new File(out.getParentFile(), "aar-manifests");
    tmp.mkdirs();
    ManifestMerger2.Invoker merger = ManifestMerger2.newMerger(main, new StdLogger(StdLogger.Level.WARNING),
        ManifestMerger2.MergeType.APPLICATION).setPlaceHolderValue("applicationId", a[3]);
    File[] files = aars.listFiles((d, n) -> n.endsWith(".aar"));
    // The files are sorted by name, so the libraries are added in the same order however the
    // folder lists them.
    Arrays.sort(files);
    for (File aar : files) {
      try (ZipFile zip = new ZipFile(aar)) {
        ZipEntry e = zip.getEntry("AndroidManifest.xml");
        // An AAR without a manifest adds nothing.
        if (e == null) continue;
        // For example, lib-1.0.aar becomes lib-1.0.xml, because only a trailing .aar is replaced.
        File m = new File(tmp, aar.getName().replaceAll("\\.aar$", ".xml"));
        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, m.toPath(), StandardCopyOption.REPLACE_EXISTING); }
        merger.addLibraryManifest(aar.getName(), m);
      }
    }
    MergingReport report = merger.merge();
    // On an error, the merger's records go to stderr and the process exits with 1 before writing,
    // so the output file is left as it was.
    if (report.getResult().isError()) {
      System.err.println(report.getLoggingRecords());
      System.exit(1);
    }
    Files.writeString(out.toPath(), report.getMergedDocument(MergingReport.MergedManifestKind.MERGED));
  }
}
