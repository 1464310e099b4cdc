package stubserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploaded files (served back at /cloudfile/files/&lt;n&gt;/&lt;name&gt;) and the seed data's
 * pictures (/img/&lt;name&gt;.png: a small picture drawn from the name, so every image URL the
 * server hands out loads).
 */
final class FileStore {
    private final Map<String, byte[]> data = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();
    private int next = 1;

    /** Stores a file and returns its path. */
    synchronized String put(String fileName, String contentType, byte[] bytes) {
        String safe = fileName == null || fileName.isEmpty() ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/cloudfile/files/" + (next++) + "/" + safe;
        data.put(path, bytes);
        types.put(path, contentType);
        return path;
    }

    synchronized StubServer.Answer serve(Req req) {
        if (req.path.startsWith("/img/")) {
            return StubServer.Answer.status(200, "image/png", draw(req.path), null);
        }
        byte[] bytes = data.get(req.path);
        if (bytes == null) {
            return StubServer.Answer.status(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
        }
        return StubServer.Answer.status(200, types.getOrDefault(req.path, "application/octet-stream"), bytes, null);
    }

    private static byte[] draw(String name) {
        int h = name.hashCode();
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x40 + (h & 0x7f), 0x40 + ((h >> 8) & 0x7f), 0x40 + ((h >> 16) & 0x7f)));
        g.fillRect(0, 0, 64, 40);
        g.setColor(Color.WHITE);
        g.fillOval(8 + ((h >>> 24) & 15), 10, 18, 18);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
