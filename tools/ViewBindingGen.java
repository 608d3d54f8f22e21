// Runs the real view/data binding layout processor of the Android Gradle plugin
// (androidx.databinding:databinding-compiler-common) outside Gradle.
// args: <package> <res dir> <processed res out dir> <java out dir> <work dir>
// 1. LayoutXmlProcessor copies <res dir> to <processed res out dir>, stripping data binding syntax from
//    <layout> files (aapt compiles the processed copy), and writes one layout-info XML per layout;
// 2. BaseDataBinder turns the layout-info XMLs into <package>.databinding.*Binding Java sources.
import android.databinding.tool.BaseDataBinder;
import android.databinding.tool.DataBindingBuilder;
import android.databinding.tool.LayoutXmlProcessor;
import android.databinding.tool.store.LayoutInfoInput;
import android.databinding.tool.writer.JavaFileWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewBindingGen {
  public static void main(String[] a) throws Exception {
    String pkg = a[0];
    File res = new File(a[1]).getAbsoluteFile(), resOut = new File(a[2]).getAbsoluteFile();
    File javaOut = new File(a[3]).getAbsoluteFile(), work = new File(a[4]).getAbsoluteFile();
    // Layout-info XMLs, class info and logs all go under the work dir, and layout-info is filled
    // by writeLayoutInfoFiles.
    File info = new File(work, "layout-info"), classInfo = new File(work, "class-info"), log = new File(work, "log");
    log.mkdirs();
    classInfo.mkdirs();
    JavaFileWriter writer = new DataBindingBuilder().createJavaFileWriter(javaOut);
    LayoutXmlProcessor processor = new LayoutXmlProcessor(pkg, writer, f -> f, true);
    processor.processResources(new LayoutXmlProcessor.ResourceInput(false, res, resOut), true, true);
    processor.writeLayoutInfoFiles(info);
    List<File> infoFiles = new ArrayList<>();
    // listFiles gives null when no layout-info folder was written, and the list then stays empty.
    File[] listed = info.listFiles();
    if (listed != null) Collections.addAll(infoFiles, listed);
    LayoutInfoInput.Args args = new LayoutInfoInput.Args(infoFiles, Collections.emptyList(), info,
        Collections.emptyList(), classInfo, log, pkg, false, null, true, true, true);
    // The lambda answers pkg for every resource type and name, and the bindings are written
    // through the same writer into the java out dir.
    new BaseDataBinder(new LayoutInfoInput(args), (resType, resName) -> pkg).generateAll(writer);
    // 3. As AGP does, a class annotated @BindingBuildInfo makes javac run the data binding annotation processor
    //    (it writes *BindingImpl, BR, DataBinderMapperImpl and DataBindingComponent) even when no source uses
    //    a data binding annotation. Written only when some layout is a data binding (<layout>) layout.
    if (hasDataBindingLayout(res)) {
      // The path and file name follow the package and class written below.
      File info2 = new File(javaOut, "android/databinding/layouts/DataBindingInfo.java");
      info2.getParentFile().mkdirs();
      java.nio.file.Files.writeString(info2.toPath(), "package android.databinding.layouts;\n\n"
          + "@androidx.databinding.BindingBuildInfo\npublic class DataBindingInfo {}\n");
    }
  }

  static boolean hasDataBindingLayout(File res) throws java.io.IOException {
    // This matches layout and qualified folders such as layout-land, and only files directly
    // inside them are read.
    File[] dirs = res.listFiles((d, n) -> n.startsWith("layout"));
    // A null here means res cannot be listed, which counts as no data binding layout.
    if (dirs == null) return false;
    for (File dir : dirs) {
      File[] files = dir.listFiles((d, n) -> n.endsWith(".xml"));
      if (files == null) continue;
      for (File f : files) {
        String text = java.nio.file.Files.readString(f.toPath());
        // The whole text must match: optional whitespace, an XML declaration and comments, then a
        // root tag named exactly layout. So <?xml version="1.0"?><!-- x --><layout> matches, while
        // <LinearLayout> and <layouts> do not; (?s) lets the dots cross lines.
        if (text.matches("(?s)\\s*(<\\?xml[^>]*>)?(\\s|<!--.*?-->)*<layout[\\s>].*")) return true;
      }
    }
    return false;
  }
}
