// Stand-in for the remote archive server: the postcards, animator frames and product files it generates.
package esac.archive.ssa.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * Plain generated images: a solar disc coloured by instrument and filter with a bright region that rotates with the
 * date, and the date and filter written on it. FITS products hold the same disc as a small 8-bit image.
 */
final class Images {

    private Images() {
    }

    /** A square PNG of the disc at a date, with a caption. */
    static byte[] png(int size, String series, Date date, String caption) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color color = Color.getHSBColor((series.hashCode() & 0xff) / 255f, 0.8f, 0.9f);
        int r = size * 3 / 8;
        g.setColor(color.darker());
        g.fillOval(size / 2 - r, size / 2 - r, 2 * r, 2 * r);
        double angle = date.getTime() / 86400000.0 * Math.toRadians(13.2);
        int x = (int) (size / 2 + 0.6 * r * Math.sin(angle));
        g.setColor(color.brighter());
        g.fillOval(x - r / 5, size / 2 - r / 3, 2 * r / 5, r / 4);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(10, size / 24)));
        g.drawString(caption, size / 32, size / 16);
        g.drawString(Archive.gmt("yyyy-MM-dd HH:mm 'UT'").format(date), size / 32, size - size / 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A product file: a FITS file with a 64x64 disc, or a short text for other formats. */
    static byte[] product(String format, String instrument, String file, Date begin, Date end) {
        SimpleDateFormat f = Archive.gmt("yyyy-MM-dd'T'HH:mm:ss");
        if (!"FITS".equals(format)) {
            return ("# " + instrument + " " + file + "\n# " + f.format(begin) + " " + f.format(end) + "\n")
                    .getBytes(StandardCharsets.US_ASCII);
        }
        StringBuilder header = new StringBuilder();
        String[] cards = {"SIMPLE  =                    T", "BITPIX  =                    8", "NAXIS   =                    2",
            "NAXIS1  =                   64", "NAXIS2  =                   64", "INSTRUME= '" + instrument + "'",
            "FILENAME= '" + file + "'", "DATE-OBS= '" + f.format(begin) + "'", "DATE-END= '" + f.format(end) + "'", "END"};
        for (String card : cards) {
            header.append(String.format("%-80s", card));
        }
        while (header.length() % 2880 != 0) {
            header.append(' ');
        }
        byte[] bytes = new byte[header.length() + 2880 * 2];
        System.arraycopy(header.toString().getBytes(StandardCharsets.US_ASCII), 0, bytes, 0, header.length());
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                double d = Math.hypot(x - 31.5, y - 31.5);
                bytes[header.length() + y * 64 + x] = (byte) (d < 24 ? 100 + 2 * (24 - d) : 0);
            }
        }
        return bytes;
    }
}
