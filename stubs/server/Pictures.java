/* The pictures the server stand-in (see Main) makes with java.awt: the slider puzzle, uploads narrowed to a width
   (uploadCutFile) and the contrast-sensitivity report chart. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Iterator;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

final class Pictures {
    private static final int WIDTH = 310, HEIGHT = 200, PIECE = 55;

    /** A 310x200 picture with a 55 px hole at (x, y), and the piece cut from it; both base64 PNG. */
    static String[] puzzle(int x, int y, Random random) throws IOException {
        BufferedImage big = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = big.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(random.nextInt(0xFFFFFF)), WIDTH, HEIGHT, new Color(random.nextInt(0xFFFFFF))));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        for (int i = 0; i < 14; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)));
            g.fillOval(random.nextInt(WIDTH), random.nextInt(HEIGHT), 20 + random.nextInt(60), 20 + random.nextInt(60));
        }
        g.dispose();
        BufferedImage piece = new BufferedImage(PIECE, PIECE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D p = piece.createGraphics();
        p.drawImage(big.getSubimage(x, y, PIECE, PIECE), 0, 0, null);
        p.setColor(Color.WHITE);
        p.drawRect(0, 0, PIECE - 1, PIECE - 1);
        p.dispose();
        Graphics2D hole = big.createGraphics();
        hole.setColor(new Color(0, 0, 0, 150));
        hole.fillRect(x, y, PIECE, PIECE);
        hole.setColor(Color.WHITE);
        hole.drawRect(x, y, PIECE - 1, PIECE - 1);
        hole.dispose();
        return new String[]{Base64.getEncoder().encodeToString(png(big)), Base64.getEncoder().encodeToString(png(piece))};
    }

    /** The picture scaled down to width, in its own format; other files, and narrower pictures, as they are. */
    static byte[] narrow(byte[] bytes, int width) throws IOException {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) return bytes;
            ImageReader reader = readers.next();
            reader.setInput(in);
            BufferedImage image = reader.read(0);
            if (image.getWidth() <= width) return bytes;
            int height = Math.max(1, image.getHeight() * width / image.getWidth());
            BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(image, 0, 0, width, height, null);
            g.dispose();
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(out, reader.getFormatName(), o);
            return o.toByteArray();
        }
    }

    /** The points a1..e1 (right eye, red) and a2..e2 (left eye, blue), each {x, y}, as two lines on one chart (no text: fonts may be missing). */
    static byte[] contrastChart(JsonObject data) throws IOException {
        String[] letters = {"a", "b", "c", "d", "e"};
        double[][][] eyes = new double[2][letters.length][];
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int eye = 0; eye < 2; eye++) {
            for (int i = 0; i < letters.length; i++) {
                JsonElement e = data.get(letters[i] + (eye + 1));
                if (e == null || !e.isJsonObject()) continue;
                try {
                    double x = Double.parseDouble(Store.s(e.getAsJsonObject(), "x"));
                    double y = Double.parseDouble(Store.s(e.getAsJsonObject(), "y"));
                    eyes[eye][i] = new double[]{x, y};
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                } catch (NumberFormatException ignored) {
                    // a point the app left empty is not drawn
                }
            }
        }
        int w = 480, h = 320, left = 50, top = 30, right = 20, bottom = 40;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.DARK_GRAY);
        g.drawLine(left, h - bottom, w - right, h - bottom);
        g.drawLine(left, top, left, h - bottom);
        if (minX <= maxX) {
            double spanX = maxX > minX ? maxX - minX : 1, spanY = maxY > minY ? maxY - minY : 1;
            Color[] colors = {Color.RED, Color.BLUE};
            g.setStroke(new BasicStroke(2));
            for (int eye = 0; eye < 2; eye++) {
                g.setColor(colors[eye]);
                g.fillRect(w - 70 + eye * 30, 10, 8, 8);
                int[] last = null;
                for (double[] pt : eyes[eye]) {
                    if (pt == null) continue;
                    int px = left + 10 + (int) ((pt[0] - minX) / spanX * (w - left - right - 20));
                    int py = h - bottom - 10 - (int) ((pt[1] - minY) / spanY * (h - top - bottom - 20));
                    g.fillOval(px - 4, py - 4, 8, 8);
                    if (last != null) g.drawLine(last[0], last[1], px, py);
                    last = new int[]{px, py};
                }
            }
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
