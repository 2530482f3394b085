/*
 * The reference data of the local stand-in server (read from /stubserver/data.json) and the trips
 * made from its lines: one trip per line and day, from yesterday to 30 days ahead, in the server's
 * local time zone.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

final class RefData {
    static final long DAY = 24L * 60 * 60 * 1000;
    /** Box kinds in the order of a trip's trainBoxes: [0] 20 ft pair, [1] 40 ft, [2] 棚车. */
    static final String[] BOX_TYPES = {"N*2", "N", "P"};
    static final String[] BOX_KEYS = {"b20", "b40", "bP"};

    static final class Station { String name, city, province, adm, address, phone; }
    static final class Direction { String name, img; List<String> stations; }
    static final class Via { String name; int km; }
    static final class Line {
        String id, direction, trainNumber, start, end, startTime, endTime;
        int crossDays, price, maxCount, booked, distance, soldOutEvery, durationMinutes;
        Integer departInHours;
        int[] boxes;
        List<Integer> weekdays;
        List<Via> via;
    }
    static final class Group { String name; List<String> list; }
    static final class Named { String name; }
    static final class Deposit { String id, name; int deposit; }
    static final class Faq { String title, content, imgUrl; }

    int slotPrice;
    List<Station> stations;
    List<Direction> directions;
    List<Line> lines;
    List<String> hot;
    List<Group> cities;
    List<Named> goodsTypes;
    List<Deposit> fetchTypes, sendTypes;
    List<Faq> faq;
    LinkedHashMap<String, String> orderStatus;

    /** One line on one day, with its times already worked out. Stock is kept by the server. */
    static final class Trip {
        String id, carNo;
        Line line;
        long day, start, end;   // day = local midnight; start/end = that day + HH:mm
        int crossDays, maxCount, booked;

        boolean running() { return maxCount >= 0; }
        long arrival() { return end + crossDays * DAY; }
    }

    static RefData load() {
        InputStream in = RefData.class.getResourceAsStream("/stubserver/data.json");
        if (in == null) throw new IllegalStateException("/stubserver/data.json not on the class path");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, RefData.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static ZoneId zone() { return ZoneId.systemDefault(); }

    static LocalDate today(long now) { return Instant.ofEpochMilli(now).atZone(zone()).toLocalDate(); }

    static long midnight(LocalDate d) { return d.atStartOfDay(zone()).toInstant().toEpochMilli(); }

    static LocalDate parseDay(String s) {
        try {
            return LocalDate.parse(s.trim().length() > 10 ? s.trim().substring(0, 10) : s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    Station station(String name) {
        for (Station s : stations) if (s.name.equals(name)) return s;
        return null;
    }

    Line line(String id) {
        for (Line l : lines) if (l.id.equals(id)) return l;
        return null;
    }

    Direction direction(String name) {
        for (Direction d : directions) if (d.name.equals(name)) return d;
        return null;
    }

    /** The trip of a line on a day, or null when the line does not run then or the day is outside the window. */
    Trip trip(Line l, LocalDate d, long now) {
        LocalDate today = today(now);
        if (d.isBefore(today.minusDays(1)) || d.isAfter(today.plusDays(30))) return null;
        if (l.weekdays != null && !l.weekdays.contains(d.getDayOfWeek().getValue())) return null;
        Trip t = new Trip();
        t.line = l;
        t.day = midnight(d);
        if (l.departInHours != null) {
            // departs a fixed number of hours after the request, to the minute
            ZonedDateTime dep = Instant.ofEpochMilli(now + l.departInHours * 3600000L).atZone(zone())
                    .truncatedTo(ChronoUnit.MINUTES);
            if (!dep.toLocalDate().equals(d)) return null;
            ZonedDateTime arr = dep.plusMinutes(l.durationMinutes);
            t.start = dep.toInstant().toEpochMilli();
            t.crossDays = (int) ChronoUnit.DAYS.between(d, arr.toLocalDate());
            t.end = d.atTime(arr.toLocalTime()).atZone(zone()).toInstant().toEpochMilli();
        } else {
            t.start = d.atTime(LocalTime.parse(l.startTime)).atZone(zone()).toInstant().toEpochMilli();
            t.end = d.atTime(LocalTime.parse(l.endTime)).atZone(zone()).toInstant().toEpochMilli();
            t.crossDays = l.crossDays;
        }
        t.maxCount = l.maxCount;
        boolean soldOut = l.soldOutEvery > 0 && d.toEpochDay() % l.soldOutEvery == 0;
        t.booked = soldOut ? Math.max(0, l.maxCount) : l.booked;
        t.id = l.id + "-" + d.toString().replace("-", "");
        t.carNo = String.format("3%02d%04d", lines.indexOf(l) + 1, d.toEpochDay() % 10000);
        return t;
    }

    /** Looks a trip up by its id ("X101-20250612"). */
    Trip trip(String id, long now) {
        int dash = id == null ? -1 : id.lastIndexOf('-');
        if (dash < 0) return null;
        Line l = line(id.substring(0, dash));
        String ds = id.substring(dash + 1);
        if (l == null || ds.length() != 8) return null;
        LocalDate d = parseDay(ds.substring(0, 4) + "-" + ds.substring(4, 6) + "-" + ds.substring(6));
        return d == null ? null : trip(l, d, now);
    }

    /** Trips on a day of the lines that pass the filter, ordered by departure. */
    List<Trip> trips(LocalDate d, long now, String direction, String start, String end) {
        List<Trip> out = new ArrayList<>();
        for (Line l : lines) {
            if (direction != null && !direction.equals(l.direction)) continue;
            if (start != null && !start.equals(l.start)) continue;
            if (end != null && !end.equals(l.end)) continue;
            Trip t = trip(l, d, now);
            if (t != null) out.add(t);
        }
        out.sort((a, b) -> Long.compare(a.start, b.start));
        return out;
    }
}
