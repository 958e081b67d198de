// Stand-in for the backend server's media store: makes the files the materials point at (PDF, WAV, PNG, EPUB, HTML, MP4).
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** Small, real media files made in memory: each method returns the bytes of one file. */
class Media {

    // ---- PDF

    /** A PDF with one page per content stream (PDF drawing operators), pages w x h points, font /F1 = Helvetica. */
    static byte[] pdf(List<String> contents, int w, int h) {
        List<String> objs = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (String c : contents) {
            int page = objs.size() + 1;
            kids.append(page).append(" 0 R ");
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (page + 1) + " 0 R >>");
            byte[] b = c.getBytes(StandardCharsets.ISO_8859_1);
            objs.add("<< /Length " + b.length + " >>\nstream\n" + c + "\nendstream");
        }
        objs.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + contents.size() + " >>");
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Text lines from (x, y) downwards, size pt, in a PDF content stream. */
    static String text(int x, int y, int size, List<String> lines) {
        StringBuilder s = new StringBuilder("BT /F1 " + size + " Tf " + (size + size / 2) + " TL " + x + " " + y + " Td");
        for (String l : lines) s.append(" (").append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        return s.append(" ET").toString();
    }

    /** A document: first line of each page as heading, the rest as body text. */
    static byte[] document(List<List<String>> pages) {
        List<String> contents = new ArrayList<>();
        for (List<String> p : pages)
            contents.add(text(72, 740, 22, p.subList(0, 1)) + "\n" + text(72, 700, 12, p.subList(1, p.size())));
        return pdf(contents, 612, 792);
    }

    /** A landscape certificate page for name and title. */
    static byte[] certificate(String org, String name, String title, String date) {
        String c = "q 0.13 0.4 0.75 RG 6 w 30 30 782 535 re S 2 w 45 45 752 505 re S Q\n"
                + center(org, 470, 16) + center("CERTIFICATE OF COMPLETION", 410, 30)
                + center("This certifies that", 350, 14) + center(name, 305, 28)
                + center("has successfully completed", 260, 14) + center(title, 220, 22) + center("Date: " + date, 140, 12);
        return pdf(List.of(c), 842, 595);
    }

    private static String center(String s, int y, int size) {
        return text(Math.max(50, 421 - s.length() * size * 27 / 100), y, size, List.of(s)) + "\n";
    }

    // ---- audio, images

    /** A 16-bit mono WAV tone of the given frequency and length, faded in and out. */
    static byte[] wav(double hz, double seconds) {
        int rate = 8000, n = (int) (rate * seconds);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream d = new DataOutputStream(bytes)) {
            d.writeBytes("RIFF");
            d.writeInt(Integer.reverseBytes(36 + n * 2));
            d.writeBytes("WAVEfmt ");
            d.writeInt(Integer.reverseBytes(16));
            d.writeShort(Short.reverseBytes((short) 1));
            d.writeShort(Short.reverseBytes((short) 1));
            d.writeInt(Integer.reverseBytes(rate));
            d.writeInt(Integer.reverseBytes(rate * 2));
            d.writeShort(Short.reverseBytes((short) 2));
            d.writeShort(Short.reverseBytes((short) 16));
            d.writeBytes("data");
            d.writeInt(Integer.reverseBytes(n * 2));
            for (int i = 0; i < n; i++) {
                double fade = Math.min(1, Math.min(i, n - i) / (rate * 0.05));
                d.writeShort(Short.reverseBytes((short) (Math.sin(2 * Math.PI * hz * i / rate) * 12000 * fade)));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return bytes.toByteArray();
    }

    /** A PNG picture whose colours and shapes follow the name, so each image differs. */
    static byte[] png(String name) {
        int w = 320, h = 200, seed = name.hashCode();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color base = Color.getHSBColor((seed & 0xff) / 255f, 0.55f, 0.85f);
        g.setPaint(base);
        g.fillRect(0, 0, w, h);
        g.setPaint(base.darker());
        for (int i = 0; i < 5; i++) {
            int bar = 30 + Math.abs((seed >> (i * 3)) % 120);
            g.fillRect(30 + i * 55, h - 20 - bar, 40, bar);
        }
        g.setPaint(Color.WHITE);
        g.fillOval(w - 90, 20, 60, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    // ---- HTML, EPUB

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** An XHTML page: the first line is the title, the rest are paragraphs; extra is raw HTML added at the end. */
    static String html(List<String> lines, String extra) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>")
                .append(esc(lines.get(0))).append("</title><meta name=\"viewport\" content=\"width=device-width\"/></head><body><h1>")
                .append(esc(lines.get(0))).append("</h1>");
        for (String l : lines.subList(1, lines.size())) b.append("<p>").append(esc(l)).append("</p>");
        return b.append(extra).append("</body></html>").toString();
    }

    /** An EPUB 2 book with one chapter per page (first line of a page = chapter title). */
    static byte[] epub(String title, List<List<String>> chapters) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            byte[] mime = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry m = new ZipEntry("mimetype");
            m.setMethod(ZipEntry.STORED);
            m.setSize(mime.length);
            CRC32 crc = new CRC32();
            crc.update(mime);
            m.setCrc(crc.getValue());
            zip.putNextEntry(m);
            zip.write(mime);
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?>\n<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            StringBuilder manifest = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder();
            for (int i = 0; i < chapters.size(); i++) {
                String id = "ch" + (i + 1);
                put(zip, "OEBPS/" + id + ".xhtml", html(chapters.get(i), ""));
                manifest.append("<item id=\"").append(id).append("\" href=\"").append(id).append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
                spine.append("<itemref idref=\"").append(id).append("\"/>");
                nav.append("<navPoint id=\"").append(id).append("\" playOrder=\"").append(i + 1).append("\"><navLabel><text>")
                        .append(esc(chapters.get(i).get(0))).append("</text></navLabel><content src=\"").append(id).append(".xhtml\"/></navPoint>");
            }
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?>\n<package xmlns=\"http://www.idpf.org/2007/opf\" unique-identifier=\"id\" version=\"2.0\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>" + esc(title) + "</dc:title><dc:language>en</dc:language>"
                    + "<dc:identifier id=\"id\">urn:stub:" + Math.abs(title.hashCode()) + "</dc:identifier></metadata><manifest>" + manifest
                    + "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/></manifest><spine toc=\"ncx\">" + spine + "</spine></package>");
            put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\"?>\n<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><head>"
                    + "<meta name=\"dtb:uid\" content=\"urn:stub:" + Math.abs(title.hashCode()) + "\"/></head><docTitle><text>" + esc(title)
                    + "</text></docTitle><navMap>" + nav + "</navMap></ncx>");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
    }

    // ---- MP4 (H.264 baseline, uncompressed I_PCM macroblocks, in an ISO MP4 container)

    /** A w x h (multiples of 16) video of frames at fps: a white square moving over a changing colour. */
    static byte[] mp4(int w, int h, int frames, int fps) {
        Bits sps = new Bits();
        sps.u(8, 66).u(8, 0xC0).u(8, 30).ue(0).ue(0).ue(2).ue(1).u(1, 0).ue(w / 16 - 1).ue(h / 16 - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0).trailing();
        Bits pps = new Bits();
        pps.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).se(0).se(0).se(0).u(1, 1).u(1, 0).u(1, 0).trailing();
        byte[] spsNal = nal(0x67, sps.bytes()), ppsNal = nal(0x68, pps.bytes());
        List<byte[]> samples = new ArrayList<>();
        for (int f = 0; f < frames; f++) {
            Color bg = Color.getHSBColor(f / (float) frames, 0.6f, 0.8f);
            int sq = (w - 16) * f / Math.max(1, frames - 1);
            Bits s = new Bits();
            s.ue(0).ue(7).ue(0).u(4, 0).ue(f).u(1, 0).u(1, 0).se(0).ue(1);
            for (int mb = 0; mb < (w / 16) * (h / 16); mb++) {
                int mx = mb % (w / 16) * 16, my = mb / (w / 16) * 16;
                s.ue(25).align();
                for (int plane = 0; plane < 3; plane++) {
                    int n = plane == 0 ? 16 : 8, scale = plane == 0 ? 1 : 2;
                    for (int y = 0; y < n; y++)
                        for (int x = 0; x < n; x++) {
                            int px = mx + x * scale, py = my + y * scale;
                            boolean inSquare = px >= sq && px < sq + 16 && py >= h / 2 - 8 && py < h / 2 + 8;
                            s.u(8, yuv(inSquare ? Color.WHITE : bg)[plane]);
                        }
                }
            }
            s.trailing();
            samples.add(nal(0x65, s.bytes()));
        }
        int timescale = fps * 100, delta = 100, duration = frames * delta;
        byte[] ftyp = box("ftyp", ascii("isom"), i32(512), ascii("isomiso2avc1mp41"));
        byte[] moov = moov(w, h, samples, spsNal, ppsNal, timescale, delta, duration, 0);
        moov = moov(w, h, samples, spsNal, ppsNal, timescale, delta, duration, ftyp.length + moov.length + 8);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] smp : samples) data.writeBytes(cat(i32(smp.length), smp));
        return cat(ftyp, moov, box("mdat", data.toByteArray()));
    }

    private static int[] yuv(Color c) {
        int r = c.getRed(), g = c.getGreen(), b = c.getBlue();
        return new int[]{16 + (66 * r + 129 * g + 25 * b + 128 >> 8), 128 + (-38 * r - 74 * g + 112 * b + 128 >> 8), 128 + (112 * r - 94 * g - 18 * b + 128 >> 8)};
    }

    private static byte[] moov(int w, int h, List<byte[]> samples, byte[] sps, byte[] pps, int timescale, int delta, int duration, int mdatOffset) {
        byte[] matrix = cat(i32(0x10000), i32(0), i32(0), i32(0), i32(0x10000), i32(0), i32(0), i32(0), i32(0x40000000));
        int ms = duration * 1000 / timescale;
        byte[] mvhd = box("mvhd", i32(0), i32(0), i32(0), i32(1000), i32(ms), i32(0x10000), i16(0x100), new byte[10], matrix, new byte[24], i32(2));
        byte[] tkhd = box("tkhd", i32(3), i32(0), i32(0), i32(1), i32(0), i32(ms), new byte[8], i16(0), i16(0), i16(0), i16(0), matrix, i32(w << 16), i32(h << 16));
        byte[] mdhd = box("mdhd", i32(0), i32(0), i32(0), i32(timescale), i32(duration), i16(0x55C4), i16(0));
        byte[] hdlr = box("hdlr", i32(0), i32(0), ascii("vide"), new byte[12], ascii("VideoHandler\0"));
        byte[] avcC = box("avcC", new byte[]{1, 66, (byte) 0xC0, 30, (byte) 0xFF, (byte) 0xE1}, i16(sps.length), sps, new byte[]{1}, i16(pps.length), pps);
        byte[] avc1 = box("avc1", new byte[6], i16(1), new byte[16], i16(w), i16(h), i32(0x480000), i32(0x480000), i32(0), i16(1), new byte[32], i16(24), i16(0xFFFF), avcC);
        ByteArrayOutputStream sizes = new ByteArrayOutputStream();
        for (byte[] s : samples) sizes.writeBytes(i32(s.length + 4));
        byte[] stbl = box("stbl", box("stsd", i32(0), i32(1), avc1), box("stts", i32(0), i32(1), i32(samples.size()), i32(delta)),
                box("stsc", i32(0), i32(1), i32(1), i32(samples.size()), i32(1)), box("stsz", i32(0), i32(0), i32(samples.size()), sizes.toByteArray()),
                box("stco", i32(0), i32(1), i32(mdatOffset)));
        byte[] minf = box("minf", box("vmhd", i32(1), new byte[8]), box("dinf", box("dref", i32(0), i32(1), box("url ", i32(1)))), stbl);
        return box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)));
    }

    /** A NAL unit: header byte, then the payload with emulation-prevention bytes. */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros == 2 && (b & 0xff) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = cat(parts);
        return cat(i32(body.length + 8), ascii(type), body);
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    private static byte[] i32(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static byte[] i16(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A big-endian bit writer with the H.264 Exp-Golomb codes. */
    private static class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur, n;

        Bits u(int bits, int v) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = cur << 1 | (v >> i & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = n = 0;
                }
            }
            return this;
        }

        Bits ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            return u(len - 1, 0).u(len, v + 1);
        }

        Bits se(int v) {
            return ue(v <= 0 ? -2 * v : 2 * v - 1);
        }

        Bits align() {
            while (n != 0) u(1, 0);
            return this;
        }

        Bits trailing() {
            return u(1, 1).align();
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
