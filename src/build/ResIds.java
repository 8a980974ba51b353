import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.*;

/**
 * Keeps the resource ids of the committed R.java files with aapt v1 (run: java src/build/ResIds.java ...).
 *   public <pass1-dump.txt> <out/values/public.xml> <R.java>...   writes public.xml, prints the swap type
 *   swap <T> <app.ap_> <generated-sources dir>                      swaps type ids 0x01 <-> T in the .ap_ and R.java
 * aapt v1 aborts ("First type is not attr!") unless attr is type 0x01, while aapt2 ids have e.g. anim=0x01 attr=0x04.
 * So public.xml pins attr to 0x01 and the committed type-0x01 entries to T, and swap puts both back afterwards.
 */
public class ResIds {
  static int T;

  public static void main(String[] a) throws Exception {
    if (a[0].equals("public")) publicXml(Path.of(a[1]), Path.of(a[2]), Arrays.copyOfRange(a, 3, a.length));
    else swap(Integer.parseInt(a[1], 16), Path.of(a[2]), Path.of(a[3]));
  }

  static void publicXml(Path dump, Path out, String[] rFiles) throws Exception {
    Map<String, String> real = new HashMap<>();            // "style/AppTheme_Dark" -> "AppTheme.Dark"
    for (String l : Files.readAllLines(dump)) {
      String[] p = l.split(" ", 2);
      real.put(p[0] + "/" + p[1].replaceAll("[.:-]", "_"), p[1]);
    }
    Map<String, Integer> ids = new TreeMap<>();            // "type/field" -> committed id
    Pattern cls = Pattern.compile("class\\s+(\\w+)"), fld = Pattern.compile("\\bint\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");
    for (String f : rFiles) {
      String type = null;
      for (String l : Files.readAllLines(Path.of(f))) {
        Matcher c = cls.matcher(l), m = fld.matcher(l);
        if (c.find()) type = c.group(1);
        if (m.find() && !"styleable".equals(type)) ids.put(type + "/" + m.group(1), Integer.decode(m.group(2)));
      }
    }
    int attrType = ids.entrySet().stream().filter(e -> e.getKey().startsWith("attr/"))
        .mapToInt(e -> (e.getValue() >> 16) & 0xff).findFirst().orElse(1);
    StringBuilder sb = new StringBuilder("<resources>\n"), unpinned = new StringBuilder();
    for (Map.Entry<String, Integer> e : ids.entrySet()) {
      String[] k = e.getKey().split("/");
      String name = real.get(e.getKey());
      if (name == null) { unpinned.append(e.getKey()).append('\n'); continue; }
      int id = e.getValue(), t = (id >> 16) & 0xff;
      if (k[0].equals("attr")) id = (id & 0xff00ffff) | 0x010000;
      else if (t == 1) id = (id & 0xff00ffff) | (attrType << 16);
      if (k[0].equals("id")) sb.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n"); // @+id alone is "not defined"
      sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", k[0], name, id));
    }
    Files.createDirectories(out.getParent());
    Files.writeString(out, sb.append("</resources>\n"));
    Files.writeString(out.getParent().getParent().resolveSibling("unpinned.txt"), unpinned);  // committed, not in res/
    System.out.println(Integer.toHexString(attrType));
  }

  static int sw(int id) {
    if (id >>> 24 != 0x7f) return id;
    int t = (id >> 16) & 0xff;
    return t == 1 ? (id & 0xff00ffff) | (T << 16) : t == T ? (id & 0xff00ffff) | 0x010000 : id;
  }

  static void swapValue(ByteBuffer b, int v) {               // Res_value at v: size u16, res0 u8, dataType u8, data u32
    int type = b.get(v + 3) & 0xff;                           // reference, attribute, dynamic reference/attribute
    if (type == 1 || type == 2 || type == 7 || type == 8) b.putInt(v + 4, sw(b.getInt(v + 4)));
  }

  static void swap(int t, Path apk, Path gen) throws Exception {
    T = t;
    if (T == 1) return;
    Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
    try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
      for (ZipEntry e : Collections.list(in.entries())) {
        byte[] d = in.getInputStream(e).readAllBytes();
        ByteBuffer b = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
        if (e.getName().equals("resources.arsc")) arsc(b);
        else if (d.length > 8 && b.getShort(0) == 0x0003 && b.getShort(2) == 8) xml(b);
        ZipEntry n = new ZipEntry(e.getName());
        if (e.getMethod() == ZipEntry.STORED) {
          CRC32 crc = new CRC32(); crc.update(d);
          n.setMethod(ZipEntry.STORED); n.setSize(d.length); n.setCompressedSize(d.length); n.setCrc(crc.getValue());
        }
        out.putNextEntry(n); out.write(d); out.closeEntry();
      }
    }
    Files.move(tmp, apk, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    Pattern hex = Pattern.compile("0x7f(01|" + String.format("%02x", T) + ")([0-9a-f]{4})");
    try (var files = Files.walk(gen)) {
      for (Path f : files.filter(p -> p.toString().endsWith("R.java")).toList()) {
        String s = Files.readString(f);
        Files.writeString(f, hex.matcher(s).replaceAll(m -> String.format("0x%08x", sw((int) Long.parseLong(m.group().substring(2), 16)))));
      }
    }
  }

  static void arsc(ByteBuffer b) {
    for (int p = b.getShort(2); p < b.limit(); p += b.getInt(p + 4)) {
      if (b.getShort(p) != 0x0200) continue;                    // RES_TABLE_PACKAGE_TYPE
      int pool = p + b.getInt(p + 268), offs = pool + b.getShort(pool + 2);  // type strings: index = type id - 1
      int o1 = b.getInt(offs), oT = b.getInt(offs + 4 * (T - 1));
      b.putInt(offs, oT); b.putInt(offs + 4 * (T - 1), o1);
      for (int c = p + b.getShort(p + 2); c < p + b.getInt(p + 4); c += b.getInt(c + 4)) {
        int ct = b.getShort(c);
        if (ct != 0x0201 && ct != 0x0202) continue;            // RES_TABLE_TYPE_TYPE, RES_TABLE_TYPE_SPEC_TYPE
        int id = b.get(c + 8) & 0xff;
        b.put(c + 8, (byte) (id == 1 ? T : id == T ? 1 : id));
        if (ct != 0x0201) continue;
        int count = b.getInt(c + 12), start = c + b.getInt(c + 16), offsets = c + b.getShort(c + 2);
        for (int i = 0; i < count; i++) {
          int off = b.getInt(offsets + 4 * i);
          if (off == -1) continue;
          int e = start + off, size = b.getShort(e);
          if ((b.getShort(e + 2) & 1) == 0) { swapValue(b, e + size); continue; }   // simple entry
          b.putInt(e + 8, sw(b.getInt(e + 8)));                 // bag parent
          for (int m = e + size, n = b.getInt(e + 12); n-- > 0; m += 12) {
            b.putInt(m, sw(b.getInt(m)));                        // bag key (an attr)
            swapValue(b, m + 4);
          }
        }
      }
    }
  }

  static void xml(ByteBuffer b) {                                 // compiled XML (layouts, drawables, manifest)
    for (int c = 8; c < b.limit(); c += b.getInt(c + 4)) {
      int ct = b.getShort(c);
      if (ct == 0x0180) for (int i = c + 8; i < c + b.getInt(c + 4); i += 4) b.putInt(i, sw(b.getInt(i)));  // resource map
      else if (ct == 0x0102) {                                     // start element
        int ext = c + b.getShort(c + 2), at = ext + b.getShort(ext + 8), sz = b.getShort(ext + 10), n = b.getShort(ext + 12);
        for (int i = 0; i < n; i++) swapValue(b, at + i * sz + 12);
      } else if (ct == 0x0104) swapValue(b, c + b.getShort(c + 2) + 4);                // CDATA
    }
  }
}
