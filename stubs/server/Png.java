// Stand-in for the app's backend: writes the PNG images it serves (captcha codes and plain placeholder pictures).
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {

    /** Digits 0-9 in a 5x7 pixel font, one row per number, highest bit leftmost. */
    private static final int[][] FONT = {
            {14, 17, 19, 21, 25, 17, 14}, {4, 12, 4, 4, 4, 4, 14}, {14, 17, 1, 2, 4, 8, 31}, {30, 1, 1, 14, 1, 1, 30},
            {2, 6, 10, 18, 31, 2, 2}, {31, 16, 30, 1, 1, 17, 14}, {6, 8, 16, 30, 17, 17, 14}, {31, 1, 2, 4, 8, 8, 8},
            {14, 17, 17, 14, 17, 17, 14}, {14, 17, 17, 15, 1, 2, 12}};
    private static final int SCALE = 4, W = 120, H = 44;

    private Png() {
    }

    /** A captcha picture that shows the digits of {@code code}, with a little noise. */
    static byte[] digits(String code) {
        int[] px = new int[W * H];
        java.util.Arrays.fill(px, 0xE8F0FF);
        Random r = new Random();
        for (int i = 0; i < 120; i++) px[r.nextInt(px.length)] = 0x9AA8C0;
        int x0 = (W - code.length() * 6 * SCALE) / 2;
        for (int d = 0; d < code.length(); d++) {
            int[] glyph = FONT[code.charAt(d) - '0'];
            int ox = x0 + d * 6 * SCALE, oy = (H - 7 * SCALE) / 2 + r.nextInt(7) - 3;
            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 5; col++) {
                    if ((glyph[row] >> (4 - col) & 1) == 0) continue;
                    for (int dy = 0; dy < SCALE; dy++) {
                        for (int dx = 0; dx < SCALE; dx++) px[(oy + row * SCALE + dy) * W + ox + col * SCALE + dx] = 0x1A3C8C;
                    }
                }
            }
        }
        return encode(W, H, px);
    }

    /** A 64x64 picture of one colour chosen by {@code seed}. */
    static byte[] solid(int seed) {
        int[] px = new int[64 * 64];
        int rgb = (0x50 + (seed & 0x7F)) << 16 | (0x50 + (seed >> 7 & 0x7F)) << 8 | (0x50 + (seed >> 14 & 0x7F));
        java.util.Arrays.fill(px, rgb);
        return encode(64, 64, px);
    }

    /** PNG bytes of an RGB picture (8 bits per channel, no filter). */
    private static byte[] encode(int w, int h, int[] rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int p = rgb[y * w + x];
                        z.write(p >> 16 & 0xFF);
                        z.write(p >> 8 & 0xFF);
                        z.write(p & 0xFF);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(out);
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(head);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(o, "IHDR", head.toByteArray());
            chunk(o, "IDAT", raw.toByteArray());
            chunk(o, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream o, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        o.writeInt(body.length);
        o.write(t);
        o.write(body);
        o.writeInt((int) crc.getValue());
    }
}
