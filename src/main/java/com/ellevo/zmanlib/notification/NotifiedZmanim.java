package com.ellevo.zmanlib.notification;

import com.ellevo.zmanlib.zman.Zmanim;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The zman types whose alert was already shown on one day.
 */
public class NotifiedZmanim {
    /**
     * Keeps one record per day, in memory and in files of the directory given to init.
     */
    public static final Manager manager = new Manager();

    private final String day;
    /**
     * Being an EnumSet, each type is held once, so marking a type twice changes nothing and the
     * file never repeats a line.
     */
    private final Set<Zmanim.Type> types = EnumSet.noneOf(Zmanim.Type.class);

    NotifiedZmanim(String day) {
        this.day = day;
    }

    public synchronized boolean contains(Zmanim.Type type) {
        return types.contains(type);
    }

    /**
     * Records the type as shown; {@link Manager#save(NotifiedZmanim)} keeps it.
     */
    public synchronized void notified(Zmanim.Type type) {
        types.add(type);
    }

    /**
     * The copy is taken under the record's lock, so save can write the file while other threads
     * keep calling notified.
     */
    private synchronized List<Zmanim.Type> copyTypes() {
        return new ArrayList<>(types);
    }

    public static class Manager {
        private static final String FILE_PREFIX = "notified-zmanim-";

        private File dir;
        private final Map<String, NotifiedZmanim> days = new HashMap<>();

        Manager() {
        }

        /**
         * Sets the directory of the files. Records read from another directory are dropped.
         */
        public synchronized void init(File dir) {
            // Calling init again with the same directory keeps the cached records. Only a
            // different directory drops them, because they were read from the old directory's
            // files.
            if (!dir.equals(this.dir)) {
                this.dir = dir;
                days.clear();
            }
        }

        /**
         * @param day Any time on the day, which is taken in the Calendar's own time zone.
         * @return The day's record, read from its file the first time; never null.
         */
        public synchronized NotifiedZmanim get(Calendar day) {
            // This string is both the cache key and the file suffix; 5 March 2026 gives
            // "2026-03-05". Calendar.MONTH is zero-based, hence the +1, and Locale.US keeps the
            // digits ASCII.
            String key = String.format(Locale.US, "%04d-%02d-%02d",
                    day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
            NotifiedZmanim notifiedZmanim = days.get(key);
            if (notifiedZmanim == null) {
                // The file is read once per day key and then cached, so every caller for that day
                // shares one record and its marks.
                notifiedZmanim = load(key);
                days.put(key, notifiedZmanim);
            }
            return notifiedZmanim;
        }

        /**
         * Writes the record to its file, one type name a line.
         */
        public void save(NotifiedZmanim notifiedZmanim) {
            File file;
            // Only the directory is read under the manager's lock. The file is written outside it,
            // so a slow write does not hold up get or init.
            synchronized (this) {
                file = new File(dir, FILE_PREFIX + notifiedZmanim.day);
            }
            // FileWriter truncates, so the file holds exactly the types recorded at the moment of
            // the copy below.
            try (Writer writer = new FileWriter(file)) {
                for (Zmanim.Type type : notifiedZmanim.copyTypes()) {
                    writer.write(type.name());
                    writer.write('\n');
                }
            } catch (IOException e) {
                // kept in memory only; the alert may be shown again after a restart
            }
        }

        /**
         * A missing or unreadable file gives an empty record.
         */
        private NotifiedZmanim load(String key) {
            NotifiedZmanim notifiedZmanim = new NotifiedZmanim(key);
            File file = new File(dir, FILE_PREFIX + key);
            // A day with no file yet has nothing shown.
            if (!file.exists()) {
                return notifiedZmanim;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line is one enum constant name, as save writes it.
                    notifiedZmanim.notified(Zmanim.Type.valueOf(line));
                }
            } catch (IOException e) {
                // as far as it could be read
            }
            return notifiedZmanim;
        }
    }
}
