/*
 * Passed to Files.walkFileTree, it deletes each visited file and, once its contents have been
 * walked, each directory other than the one given at construction.
 */
package miui.theme;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

// Deletes everything below dir, but keeps dir itself.
class DirectoryDeleteVisitor extends SimpleFileVisitor<Path> {
    final Path dir;

    DirectoryDeleteVisitor(Path dir) {
        this.dir = dir;
    }

    @Override
    public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
        // Directories are deleted only after their walk because Files.delete rejects a non-empty
        // directory; isSameFile compares file identity rather than path text.
        if (!Files.isSameFile(this.dir, dir)) {
            Files.delete(dir);
        }
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
        Files.delete(file);
        return FileVisitResult.CONTINUE;
    }
}
