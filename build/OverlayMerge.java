/*
 * Build step for the overlay (see README): compiles the sources of stubs/overlay, which hold only the
 * members that the device framework adds to or opens on stock classes, and merges those members
 * into copies of the stock classes. Classes of java.* go to <out>/java.base (for javac's
 * --patch-module java.base=), the others to <out>/classes (put before android-all on the main
 * compile's class path) and into <out>/android-all, a copy of android-all holding the merged
 * classes, on which Robolectric runs the tests. The overlay's own constructors are not merged.
 *
 * Usage: java OverlayMerge.java <overlay sources> <stubs sources> <out> <android-all jar>
 */
import java.io.IOException;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.tools.ToolProvider;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InnerClassNode;
import org.objectweb.asm.tree.MethodNode;

public class OverlayMerge {
    private static final int VISIBILITY = Opcodes.ACC_PUBLIC | Opcodes.ACC_PROTECTED | Opcodes.ACC_PRIVATE;

    public static void main(String[] args) throws IOException {
        Path src = Path.of(args[0]), stubs = Path.of(args[1]), out = Path.of(args[2]);
        String androidAll = args[3];
        Path compiled = out.resolve("compiled");
        Files.createDirectories(out.resolve("classes"));
        Files.createDirectories(out.resolve("java.base"));
        Files.createDirectories(compiled);
        List<String> sources = new ArrayList<>();
        if (Files.isDirectory(src)) {
            try (Stream<Path> files = Files.walk(src)) {
                sources = files.filter(p -> p.toString().endsWith(".java"))
                        .map(Path::toString).collect(Collectors.toList());
            }
        }
        List<String> javaBase = sources.stream()
                .filter(p -> Path.of(p).startsWith(src.resolve("java"))).collect(Collectors.toList());
        List<String> others = new ArrayList<>(sources);
        others.removeAll(javaBase);
        compile(others, List.of("-cp", androidAll, "-sourcepath", stubs.toString()), compiled);
        compile(javaBase, List.of("--patch-module", "java.base=" + src), compiled);

        Path copy = out.resolve("android-all").resolve(Path.of(androidAll).getFileName());
        Files.createDirectories(copy.getParent());
        Files.copy(Path.of(androidAll), copy, StandardCopyOption.REPLACE_EXISTING);
        try (FileSystem jar = FileSystems.newFileSystem(Path.of(androidAll));
                FileSystem merged = FileSystems.newFileSystem(copy);
                Stream<Path> classes = Files.walk(compiled)) {
            FileSystem jrt = FileSystems.getFileSystem(URI.create("jrt:/"));
            for (Path overlay : (Iterable<Path>) classes.filter(p -> p.toString().endsWith(".class"))::iterator) {
                String name = compiled.relativize(overlay).toString();
                boolean inJavaBase = name.startsWith("java/");
                Path stock = inJavaBase ? jrt.getPath("modules", "java.base", name) : jar.getPath(name);
                Path target = out.resolve(inJavaBase ? "java.base" : "classes").resolve(name);
                Files.createDirectories(target.getParent());
                if (!Files.exists(stock) && name.contains("$")) {
                    // A nested type that the device framework adds to a stock class: taken as is.
                    Files.copy(overlay, target, StandardCopyOption.REPLACE_EXISTING);
                } else if (!Files.exists(stock)) {
                    throw new IllegalStateException("No stock class for overlay " + name);
                } else {
                    Files.write(target, merge(Files.readAllBytes(stock), Files.readAllBytes(overlay)));
                }
                if (!inJavaBase) {
                    Files.copy(target, merged.getPath(name), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static void compile(List<String> sources, List<String> options, Path dest) {
        if (sources.isEmpty()) {
            return;
        }
        List<String> args = new ArrayList<>(options);
        args.addAll(List.of("-source", "17", "-target", "17", "-proc:none", "-implicit:none",
                "-nowarn", "-d", dest.toString()));
        args.addAll(sources);
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])) != 0) {
            throw new IllegalStateException("Overlay sources do not compile");
        }
    }

    /** The stock class with the overlay's new members added and its declared members opened. */
    private static byte[] merge(byte[] stockBytes, byte[] overlayBytes) {
        ClassNode stock = read(stockBytes), overlay = read(overlayBytes);
        stock.access = widen(stock.access, overlay.access);
        for (InnerClassNode inner : stock.innerClasses) {
            if (inner.name.equals(stock.name)) {
                inner.access = widen(inner.access, overlay.access);
            }
            // a nested class the overlay opens is opened in its outer class's table too
            for (InnerClassNode opened : overlay.innerClasses) {
                if (opened.name.equals(inner.name)) {
                    inner.access = widen(inner.access, opened.access);
                }
            }
        }
        for (InnerClassNode inner : overlay.innerClasses) {
            if (stock.innerClasses.stream().noneMatch(i -> i.name.equals(inner.name))) {
                stock.innerClasses.add(inner);
            }
        }
        for (FieldNode field : overlay.fields) {
            FieldNode old = stock.fields.stream().filter(f -> f.name.equals(field.name)).findFirst().orElse(null);
            if (old == null) {
                stock.fields.add(field);
            } else {
                // a field that the overlay declares without final is opened for writing too
                old.access = widen(old.access, field.access) & ~(~field.access & Opcodes.ACC_FINAL);
            }
        }
        for (MethodNode method : overlay.methods) {
            MethodNode old = stock.methods.stream()
                    .filter(m -> m.name.equals(method.name) && m.desc.equals(method.desc))
                    .findFirst().orElse(null);
            if (method.name.startsWith("<")) {
                continue;
            } else if (old == null) {
                stock.methods.add(method);
            } else {
                old.access = widen(old.access, method.access);
            }
        }
        ClassWriter writer = new ClassWriter(0);
        stock.accept(writer);
        return writer.toByteArray();
    }

    private static ClassNode read(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        return node;
    }

    private static int widen(int access, int wanted) {
        int rank = rank(access & VISIBILITY), wantedRank = rank(wanted & VISIBILITY);
        return wantedRank > rank ? (access & ~VISIBILITY) | (wanted & VISIBILITY) : access;
    }

    private static int rank(int visibility) {
        return Map.of(Opcodes.ACC_PRIVATE, 0, 0, 1, Opcodes.ACC_PROTECTED, 2, Opcodes.ACC_PUBLIC, 3)
                .get(visibility);
    }
}
