// Stand-in for the app's backend server, which can't be had here: the read-only catalogue (levels,
// subjects, courses with units and videos, about-us text) loaded from /backend/catalogue.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class Catalogue {

    static class Course {
        int deptId;
        String levelId;
        boolean special;
        JsonObject item;   // the list item the app reads
        JsonArray units;
    }

    final JsonObject about;
    final Map<String, JsonObject> levels = new LinkedHashMap<>();
    final Map<Integer, JsonObject> subjects = new LinkedHashMap<>();
    final Map<String, Course> courses = new LinkedHashMap<>();
    final Set<String> images = new HashSet<>();

    Catalogue() {
        JsonObject root;
        try (InputStream in = Catalogue.class.getResourceAsStream("/backend/catalogue.json")) {
            if (in == null) throw new IllegalStateException("/backend/catalogue.json is not on the class path");
            root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        about = root.getAsJsonObject("about");
        for (JsonElement e : root.getAsJsonArray("levels")) {
            JsonObject level = e.getAsJsonObject();
            levels.put(level.get("level_ID").getAsString(), level);
        }
        for (JsonElement e : root.getAsJsonArray("subjects")) {
            JsonObject subject = e.getAsJsonObject();
            subjects.put(subject.get("dept_ID").getAsInt(), subject);
        }
        int unitId = 0, videoId = 0;
        for (JsonElement e : root.getAsJsonArray("courses")) {
            JsonObject src = e.getAsJsonObject();
            Course c = new Course();
            c.deptId = src.get("dept_ID").getAsInt();
            JsonObject subject = subjects.get(c.deptId);
            c.levelId = subject.get("level_ID").getAsString();
            c.special = src.has("special") && src.get("special").getAsBoolean();
            JsonObject level = levels.get(c.levelId);
            c.item = new JsonObject();
            for (String key : new String[]{"course_ID", "course_name", "course_name_fr", "course_desc",
                    "course_desc_fr", "auther", "auther_fr", "Image_banner", "total_hours"}) {
                c.item.add(key, src.get(key));
            }
            c.item.addProperty("level_ID", c.levelId);
            c.item.add("level_title", level.get("level_title"));
            c.item.add("level_title_fr", level.get("level_title_fr"));
            c.item.add("dept_title", subject.get("dept_title"));
            c.item.add("dept_title_fr", subject.get("dept_title_fr"));
            c.units = new JsonArray();
            for (JsonElement u : src.getAsJsonArray("units")) {
                JsonObject unitSrc = u.getAsJsonObject();
                JsonObject unit = new JsonObject();
                unit.addProperty("unit_ID", String.valueOf(++unitId));
                unit.add("unit_title", unitSrc.get("unit_title"));
                unit.add("unit_title_fr", unitSrc.get("unit_title_fr"));
                JsonArray videos = new JsonArray();
                for (JsonElement v : unitSrc.getAsJsonArray("videos")) {
                    JsonObject video = v.getAsJsonObject().deepCopy();
                    video.addProperty("video_ID", String.valueOf(++videoId));
                    video.addProperty("videoPath", "v" + videoId + ".mp4");
                    videos.add(video);
                }
                unit.addProperty("unit_videos_count", String.valueOf(videos.size()));
                unit.add("videos", videos);
                c.units.add(unit);
            }
            courses.put(c.item.get("course_ID").getAsString(), c);
            images.add(c.item.get("Image_banner").getAsString());
        }
    }

    /** One page ({"courses": [...]}) of the matching courses, newest first; start is a 1-based page number. */
    JsonObject page(Predicate<Course> filter, int start, int limit) {
        List<Course> matching = new ArrayList<>();
        for (Course c : courses.values()) {
            if (filter.test(c)) matching.add(0, c);
        }
        JsonArray list = new JsonArray();
        int from = (Math.max(start, 1) - 1) * limit;
        for (int i = from; i < matching.size() && i < from + limit; i++) {
            list.add(matching.get(i).item);
        }
        JsonObject data = new JsonObject();
        data.add("courses", list);
        return data;
    }

    JsonObject details(String courseId) {
        Course c = courses.get(courseId);
        if (c == null) return null;
        JsonObject data = c.item.deepCopy();
        data.add("units", c.units);
        return data;
    }

    JsonArray levelList() {
        JsonArray list = new JsonArray();
        for (JsonObject level : levels.values()) list.add(level);
        return list;
    }

    JsonArray subjectsOf(String levelId) {
        JsonArray list = new JsonArray();
        for (JsonObject subject : subjects.values()) {
            if (subject.get("level_ID").getAsString().equals(levelId)) {
                JsonObject s = new JsonObject();
                s.add("dept_ID", subject.get("dept_ID"));
                s.add("dept_title", subject.get("dept_title"));
                s.add("dept_title_fr", subject.get("dept_title_fr"));
                list.add(s);
            }
        }
        return list;
    }
}
