package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

/**
 * The seed data: every *.json file in stubs/server/data/ (relative to the working directory, the
 * project root; -Dstub.data=DIR points elsewhere), by file name without ".json". The handlers
 * copy what they change into their own state, so the seed itself stays as read.
 */
final class Seed {
    private final Map<String, JsonElement> files = new TreeMap<>();

    static Seed load() throws IOException {
        Seed seed = new Seed();
        File dir = new File(System.getProperty("stub.data", "stubs/server/data"));
        File[] list = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (list == null) {
            throw new IOException("no seed data in " + dir.getAbsolutePath());
        }
        for (File f : list) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            seed.files.put(f.getName().substring(0, f.getName().length() - 5), Json.parse(text));
        }
        return seed;
    }

    /** A fresh copy of a list file (an empty list when the file is missing). */
    JsonArray list(String name) {
        JsonElement e = files.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** A fresh copy of an object file (an empty object when the file is missing). */
    JsonObject object(String name) {
        JsonElement e = files.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
    }
}
