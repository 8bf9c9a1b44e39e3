/*
 * Build step after aapt (see README): Debian's aapt packs an app's resources with package id 0x7f
 * and has no option to choose another. This copies the packed apk and sets the package id to the
 * given one, in resources.arsc (the package header and every reference into the package) and in
 * each compiled XML file (references in attribute values, resource maps), so that each resource's
 * id equals android.miui.R's.
 *
 * Usage: java PackageId.java <apk from aapt> <package id, e.g. 0x11> <out apk>
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class PackageId {
    private static final int APP_ID = 0x7f;
    private static int sId;

    public static void main(String[] args) throws IOException {
        sId = Integer.decode(args[1]);
        Path out = Path.of(args[2]).toAbsolutePath();
        Files.createDirectories(out.getParent());
        try (ZipFile in = new ZipFile(args[0]);
                OutputStream os = Files.newOutputStream(out);
                ZipOutputStream zip = new ZipOutputStream(os)) {
            for (Enumeration<? extends ZipEntry> e = in.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                byte[] data;
                try (InputStream is = in.getInputStream(entry)) {
                    data = is.readAllBytes();
                }
                String name = entry.getName();
                if (name.equals("resources.arsc") || name.endsWith(".xml")) {
                    ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    chunks(buf, 0, data.length);
                }
                ZipEntry copy = new ZipEntry(name);
                copy.setMethod(entry.getMethod());
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                zip.putNextEntry(copy);
                zip.write(data);
                zip.closeEntry();
            }
        }
    }

    /** Walks the chunks in [start, end) and patches those that hold references. */
    private static void chunks(ByteBuffer buf, int start, int end) {
        for (int pos = start; pos < end; ) {
            int type = buf.getShort(pos) & 0xffff;
            int headerSize = buf.getShort(pos + 2) & 0xffff;
            int size = buf.getInt(pos + 4);
            switch (type) {
                case 0x0002: // table
                case 0x0003: // compiled XML
                    chunks(buf, pos + headerSize, pos + size);
                    break;
                case 0x0200: // package
                    if (buf.getInt(pos + 8) == APP_ID) {
                        buf.putInt(pos + 8, sId);
                    }
                    chunks(buf, pos + headerSize, pos + size);
                    break;
                case 0x0201: // type: entries
                    entries(buf, pos, headerSize);
                    break;
                case 0x0180: // XML resource map
                    for (int p = pos + headerSize; p < pos + size; p += 4) {
                        ref(buf, p);
                    }
                    break;
                case 0x0102: { // XML start element: attributes
                    int ext = pos + headerSize;
                    int attrStart = buf.getShort(ext + 8) & 0xffff;
                    int attrSize = buf.getShort(ext + 10) & 0xffff;
                    int count = buf.getShort(ext + 12) & 0xffff;
                    for (int i = 0; i < count; i++) {
                        value(buf, ext + attrStart + i * attrSize + 12);
                    }
                    break;
                }
                case 0x0104: // XML CDATA
                    value(buf, pos + headerSize + 4);
                    break;
                default:
                    break;
            }
            pos += size;
        }
    }

    private static void entries(ByteBuffer buf, int pos, int headerSize) {
        int count = buf.getInt(pos + 12);
        int entriesStart = pos + buf.getInt(pos + 16);
        for (int i = 0; i < count; i++) {
            int offset = buf.getInt(pos + headerSize + i * 4);
            if (offset == -1) {
                continue;
            }
            int entry = entriesStart + offset;
            int size = buf.getShort(entry) & 0xffff;
            int flags = buf.getShort(entry + 2) & 0xffff;
            if ((flags & 0x0001) == 0) { // simple: one value
                value(buf, entry + size);
                continue;
            }
            ref(buf, entry + 8); // parent of a bag
            int mapCount = buf.getInt(entry + 12);
            for (int m = 0, p = entry + size; m < mapCount; m++, p += 12) {
                ref(buf, p);
                value(buf, p + 4);
            }
        }
    }

    /** A Res_value at pos: references and attributes (plain or dynamic) point into a package. */
    private static void value(ByteBuffer buf, int pos) {
        int dataType = buf.get(pos + 3) & 0xff;
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            ref(buf, pos + 4);
        }
    }

    private static void ref(ByteBuffer buf, int pos) {
        int id = buf.getInt(pos);
        if (id >>> 24 == APP_ID) {
            buf.putInt(pos, (sId << 24) | (id & 0xffffff));
        }
    }
}
