// Stand-in data for the replacement rail server: a small made-up data set, not real railway data.
package stubs.server;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in data and answers for the app's rail services: not the real services. The stations and
 * trains are the same as in the app's trainDb and coach_positions.txt assets, but for 12311, which
 * has neither. Dates are counted from today, so every answer is worked out from the timetable and
 * the clock.
 */
final class RailData {

    /**
     * One record a line. STN code|name. TRN number|name|runs sun..sat|classes|minutes late per 100 km.
     * STP train|station|arrival|departure|day of arrival|km|platform. PNR pnr|train|boarding day from
     * today|class|quota|from|to|passengers (age,booking,current,berth;...). CAN train|days from today
     * (its next run)|cancelled from|to. SEAT train|class|quota|seats left today|change a day.
     * FARE class|rupees a km|reservation|superfast|tatkal %|tatkal min|max|GST %. AGE from|to|concession %.
     */
    static final String TABLE = """
            STN NDLS|New Delhi
            STN NZM|Hazrat Nizamuddin
            STN MTJ|Mathura Jn
            STN AGC|Agra Cantt
            STN GWL|Gwalior Jn
            STN BPL|Bhopal Jn
            STN KOTA|Kota Jn
            STN RTM|Ratlam Jn
            STN BRC|Vadodara Jn
            STN ST|Surat
            STN MMCT|Mumbai Central
            STN CNB|Kanpur Central
            STN PRYJ|Prayagraj Jn
            STN HWH|Howrah Jn
            TRN 12951|MUMBAI RAJDHANI|1111111|1A 2A 3A|2
            STP 12951|MMCT|-|17:00|0|0|3
            STP 12951|ST|19:43|19:48|0|263|2
            STP 12951|BRC|21:24|21:34|0|392|4
            STP 12951|RTM|00:55|00:58|1|654|5
            STP 12951|KOTA|03:40|03:50|1|919|1
            STP 12951|NDLS|08:32|-|1|1384|16
            TRN 12952|MUMBAI RAJDHANI|1111111|1A 2A 3A|3
            STP 12952|NDLS|-|16:55|0|0|3
            STP 12952|KOTA|21:40|21:50|0|465|1
            STP 12952|RTM|00:40|00:43|1|730|5
            STP 12952|BRC|04:18|04:28|1|992|4
            STP 12952|ST|05:58|06:03|1|1121|2
            STP 12952|MMCT|08:35|-|1|1384|3
            TRN 12953|AUGUST KRANTI RAJ|1111111|1A 2A 3A|4
            STP 12953|MMCT|-|17:40|0|0|4
            STP 12953|ST|20:48|20:53|0|263|1
            STP 12953|BRC|22:28|22:38|0|392|2
            STP 12953|RTM|01:55|01:58|1|654|4
            STP 12953|KOTA|05:00|05:10|1|919|1
            STP 12953|MTJ|09:05|09:07|1|1243|2
            STP 12953|NZM|10:55|-|1|1377|5
            TRN 12002|BHOPAL SHATABDI|1111111|EC CC|1
            STP 12002|NDLS|-|06:00|0|0|1
            STP 12002|MTJ|07:19|07:20|0|141|2
            STP 12002|AGC|07:50|07:55|0|195|1
            STP 12002|GWL|09:23|09:28|0|313|2
            STP 12002|BPL|14:25|-|0|702|1
            TRN 12001|BHOPAL SHATABDI|1111111|EC CC|2
            STP 12001|BPL|-|15:00|0|0|1
            STP 12001|GWL|19:43|19:48|0|389|2
            STP 12001|AGC|21:15|21:20|0|507|1
            STP 12001|MTJ|21:55|21:57|0|561|2
            STP 12001|NDLS|23:30|-|0|702|1
            TRN 12301|HOWRAH RAJDHANI|1111111|1A 2A 3A|5
            STP 12301|HWH|-|16:50|0|0|9
            STP 12301|PRYJ|00:55|00:57|1|827|4
            STP 12301|CNB|03:05|03:10|1|1021|1
            STP 12301|NDLS|10:00|-|1|1451|14
            TRN 12156|BHOPAL EXPRESS|1010101|2A 3A SL|6
            STP 12156|NZM|-|20:40|0|0|6
            STP 12156|MTJ|22:33|22:35|0|134|3
            STP 12156|AGC|23:30|23:35|0|188|2
            STP 12156|GWL|01:22|01:27|1|306|1
            STP 12156|BPL|07:40|-|1|700|3
            TRN 12311|KALKA MAIL|1111111|2A 3A SL|5
            STP 12311|HWH|-|19:40|0|0|8
            STP 12311|PRYJ|04:05|04:15|1|827|5
            PNR 4512952001|12952|3|3A|GN|NDLS|MMCT|34,CNF/B2/34/LB,CNF,B2/34;31,CNF/B2/35/MB,CNF,B2/35
            PNR 2412002014|12002|0|CC|GN|NDLS|AGC|45,CNF/C3/21/WS,CNF,C3/21
            PNR 6212156033|12156|1|SL|GN|MTJ|BPL|28,GNWL 12,RAC 4,;62,GNWL 13,GNWL 5,
            PNR 3312953045|12953|7|2A|GN|ST|KOTA|52,RAC 8,RAC 2,;9,RAC 9,CNF,A2/14
            PNR 8812301007|12301|-5|2A|CK|HWH|NDLS|40,CNF/A1/12/LB,CNF,A1/12
            PNR 7712311005|12311|2|SL|GN|HWH|PRYJ|30,CNF/S4/20/UB,CNF,S4/20
            CAN 12953|0|MTJ|NZM
            CAN 12311|1|HWH|PRYJ
            SEAT 12951|2A|GN|6|3
            SEAT 12951|3A|GN|-12|10
            SEAT 12952|1A|GN|4|2
            SEAT 12952|2A|GN|-3|6
            SEAT 12952|3A|GN|-25|15
            SEAT 12952|3A|TQ|12|0
            SEAT 12953|2A|GN|-10|5
            SEAT 12953|3A|GN|20|10
            SEAT 12953|3A|TQ|8|0
            SEAT 12002|EC|GN|5|4
            SEAT 12002|CC|GN|-8|20
            SEAT 12001|CC|GN|14|8
            SEAT 12301|3A|GN|-40|12
            SEAT 12156|3A|GN|10|5
            SEAT 12156|SL|GN|-60|25
            SEAT 12156|SL|TQ|30|0
            FARE 1A|4.0|60|75|0|0|0|5
            FARE 2A|2.4|50|45|30|400|500|5
            FARE 3A|1.7|40|45|30|300|400|5
            FARE EC|3.0|60|75|30|400|500|5
            FARE CC|1.3|40|45|30|125|225|5
            FARE SL|0.6|20|30|30|100|200|0
            AGE 5|11|50
            AGE 60|120|40
            """;

    static final class Stop {
        String code, pf;
        int arr, dep, km; // minutes from 00:00 of the run's start day, -1 for none
    }

    static final class Train {
        String no, name, days;
        List<String> classes;
        int late;
        final List<Stop> stops = new ArrayList<>();

        boolean runsOn(LocalDate start) {
            return days.charAt(start.getDayOfWeek().getValue() % 7) == '1';
        }

        int index(String code) {
            for (int i = 0; i < stops.size(); i++) if (stops.get(i).code.equals(code)) return i;
            return -1;
        }
    }

    static final DateTimeFormatter KEY = DateTimeFormatter.ofPattern("ddMMyyyy"),
            DAY = DateTimeFormatter.ofPattern("d-M-yyyy"),
            DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy"),
            LABEL = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH),
            WEEKDAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy (EEE)", Locale.ENGLISH),
            DM = DateTimeFormatter.ofPattern("dd-MMM", Locale.ENGLISH),
            STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Map<String, String> stations = new LinkedHashMap<>();
    final Map<String, Train> trains = new LinkedHashMap<>();
    final List<String[]> pnrs = new ArrayList<>(), cancelled = new ArrayList<>(), seats = new ArrayList<>(), ages = new ArrayList<>();
    final Map<String, String[]> fares = new HashMap<>();

    RailData() {
        for (String line : TABLE.strip().split("\n")) {
            String kind = line.substring(0, line.indexOf(' '));
            String[] f = line.substring(kind.length() + 1).split("\\|");
            switch (kind) {
                case "STN" -> stations.put(f[0], f[1]);
                case "TRN" -> {
                    Train t = new Train();
                    t.no = f[0];
                    t.name = f[1];
                    t.days = f[2];
                    t.classes = List.of(f[3].split(" "));
                    t.late = Integer.parseInt(f[4]);
                    trains.put(t.no, t);
                }
                case "STP" -> {
                    Stop s = new Stop();
                    int day = Integer.parseInt(f[4]) * 1440;
                    s.code = f[1];
                    s.arr = f[2].equals("-") ? -1 : day + minutes(f[2]);
                    s.dep = f[3].equals("-") ? -1 : day + minutes(f[3]) + (s.arr > day + minutes(f[3]) ? 1440 : 0);
                    s.km = Integer.parseInt(f[5]);
                    s.pf = f[6];
                    trains.get(f[0]).stops.add(s);
                }
                case "PNR" -> pnrs.add(f);
                case "CAN" -> cancelled.add(f);
                case "SEAT" -> seats.add(f);
                case "FARE" -> fares.put(f[0], f);
                default -> ages.add(f);
            }
        }
    }

    static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    static String hm(int min) {
        return String.format(Locale.ROOT, "%02d:%02d", min / 60 % 24, min % 60);
    }

    static LocalDateTime at(LocalDate start, int min) {
        return start.atStartOfDay().plusMinutes(min);
    }

    static String q(String s) {
        return "\"" + s + "\"";
    }

    /** A JSON object of key/value pairs: a String value is quoted, any other value is written as it is. */
    static String obj(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            b.append(i == 0 ? "" : ",").append(q((String) kv[i])).append(':');
            b.append(kv[i + 1] instanceof String ? q((String) kv[i + 1]) : kv[i + 1]);
        }
        return b.append('}').toString();
    }

    static StringBuilder arr(Iterable<String> items) {
        return new StringBuilder("[").append(String.join(",", items)).append(']');
    }

    static StringBuilder raw(String json) {
        return new StringBuilder(json);
    }

    /** A code as given, or the code of a station given by its name. */
    String code(String s) {
        for (Map.Entry<String, String> e : stations.entrySet())
            if (e.getValue().equalsIgnoreCase(String.valueOf(s).trim())) return e.getKey();
        return s;
    }

    /** The run's delay at stop i in minutes: a start delay that changes with the date, growing with distance. */
    static int delay(Train t, LocalDate start, int i) {
        return start.getDayOfYear() % 4 * 5 + t.late * t.stops.get(i).km / 100;
    }

    static LocalDate nextRun(Train t, LocalDate from) {
        while (!t.runsOn(from)) from = from.plusDays(1);
        return from;
    }

    String[] cancellation(Train t, LocalDate start) {
        for (String[] c : cancelled)
            if (c[0].equals(t.no) && nextRun(t, LocalDate.now().plusDays(Integer.parseInt(c[1]))).equals(start)) return c;
        return null;
    }

    /** pnr.php: a stored booking. A journey over two days past is flushed upstream, which answers with its error text. */
    String pnr(String no) {
        for (String[] p : pnrs) {
            if (!p[0].equals(no)) continue;
            Train t = trains.get(p[1]);
            int a = t.index(p[5]), b = t.index(p[6]);
            Stop x = t.stops.get(a), y = t.stops.get(b);
            LocalDate start = nextRun(t, LocalDate.now().plusDays(Integer.parseInt(p[2]) - x.dep / 1440));
            LocalDateTime dep = at(start, x.dep), arrive = at(start, y.arr), now = LocalDateTime.now();
            if (arrive.plusDays(2).isBefore(now)) return "The remote server returned an error: (500) Internal Server Error.";
            List<String> people = new ArrayList<>();
            int fare = 0;
            for (String person : p[7].split(";")) {
                String[] f = person.split(",", -1);
                fare += total(fare(t, a, b, p[3], p[4], Integer.parseInt(f[0])));
                people.add(obj("booking_status", f[1], "current_status", f[2], "currentBerthNo", f[3]));
            }
            return "_" + obj("pnr", no, "pnr_data", raw(obj("train_code", t.no, "train_name", t.name,
                    "from", x.code, "origin_city", stations.get(x.code), "to", y.code, "resv", stations.get(y.code),
                    "boarding_code", x.code, "resv_code", y.code, "class", p[3],
                    "chart_prepared", now.isBefore(dep.minusHours(4)) ? "Chart Not Prepared" : "Chart Prepared",
                    "travel_date", dep.format(STAMP), "boarding_day", "" + ChronoUnit.DAYS.between(dep.toLocalDate(), arrive.toLocalDate()),
                    "depart_time", hm(x.dep), "arrive_time", hm(y.arr), "platform", x.pf, "fare", "" + fare,
                    "initial_passenger", arr(people))));
        }
        return "_" + obj("error", "Invalid PNR number " + no);
    }

    /** running.php: the run that started on the given date (ddMMyyyy), or today's or the latest one, as of now. */
    String running(String no, String date) {
        Train t = trains.get(no);
        if (t == null) return "_" + obj("error", "Invalid train number " + no);
        LocalDate today = LocalDate.now(), start = null;
        List<String> dates = new ArrayList<>(), list = new ArrayList<>();
        for (int d = -2; d <= 0; d++) {
            LocalDate day = today.plusDays(d);
            if (!t.runsOn(day)) continue;
            dates.add(q(day.format(KEY)) + ":" + q(day.format(WEEKDAY)));
            start = day;
        }
        try {
            if (date != null) start = LocalDate.parse(date, KEY);
        } catch (RuntimeException e) {
            start = null;
        }
        if (start == null || !t.runsOn(start)) return "_" + obj("error", "Train does not run on " + date);
        String[] cancel = cancellation(t, start);
        int last = t.stops.size() - 1, limit = cancel == null ? last : t.index(cancel[2]), cur = 0;
        boolean gone = false;
        LocalDateTime now = LocalDateTime.now();
        for (int i = 0; i <= last; i++) {
            Stop s = t.stops.get(i);
            int late = delay(t, start, i);
            boolean arrived = i <= limit && (i == 0 || !now.isBefore(at(start, s.arr + late)));
            boolean departed = i < limit && !now.isBefore(at(start, s.dep + late));
            if (arrived) {
                cur = i;
                gone = departed;
            }
            list.add(obj("stnCode", s.code, "schArrTime", i == 0 ? "Source" : hm(s.arr), "schDepTime", i == last ? "Destination" : hm(s.dep),
                    "pfNo", s.pf, "actArr", i == 0 ? "Source" : hm(s.arr + late), "actDep", i == last ? "Destination" : hm(s.dep + late),
                    "distance", "" + s.km, "arr", "" + arrived, "dep", "" + departed, "delayArr", "" + late));
        }
        return "_" + obj("startDate", start.format(LABEL), "curStn", t.stops.get(cur).code,
                "departed", "" + gone,
                "cncldFrmStn", cancel == null ? "null" : cancel[2], "cncldToStn", cancel == null ? "null" : cancel[3],
                "dates", raw("{" + String.join(",", dates) + "}"), "stations", arr(list));
    }

    /** livestation.php: the trains due at the station within dura hours, or standing there now. */
    String liveStation(String code, String dura) {
        if (!stations.containsKey(code)) return "_" + obj("error", "Invalid station code " + code);
        LocalDateTime now = LocalDateTime.now(), until = now.plusHours(Integer.parseInt(dura));
        TreeMap<String, String> due = new TreeMap<>();
        for (Train t : trains.values()) {
            int i = t.index(code), last = t.stops.size() - 1;
            if (i < 0) continue;
            Stop s = t.stops.get(i);
            for (int d = -3; d <= 1; d++) {
                LocalDate start = LocalDate.now().plusDays(d);
                String[] cancel = cancellation(t, start);
                if (!t.runsOn(start) || cancel != null && i >= t.index(cancel[2])) continue;
                int late = delay(t, start, i);
                LocalDateTime come = at(start, (i == 0 ? s.dep : s.arr) + late), go = at(start, (i == last ? s.arr : s.dep) + late);
                if (go.isBefore(now) || come.isAfter(until)) continue;
                due.put(come + t.no, obj("trainNo", t.no, "trainName", t.name,
                        "schArr", i == 0 ? "Source" : hm(s.arr) + ", " + at(start, s.arr).format(DM),
                        "actArr", i == 0 ? "Source" : hm(s.arr + late) + ", " + at(start, s.arr + late).format(DM),
                        "schDep", i == last ? "Destination" : hm(s.dep) + ", " + at(start, s.dep).format(DM),
                        "actDep", i == last ? "Destination" : hm(s.dep + late) + ", " + at(start, s.dep + late).format(DM),
                        "delayArr", late == 0 ? "On Time" : String.format(Locale.ROOT, "%02d:%02d late", late / 60, late % 60), "pfNo", s.pf));
            }
        }
        return "_" + obj("allTrains", arr(due.values()));
    }

    /** cancelled.php: each listed cancellation on its train's next run, of those starting on the date asked. */
    String cancelledTrains(String date) {
        List<String> list = new ArrayList<>();
        for (String[] c : cancelled) {
            Train t = trains.get(c[0]);
            String start = nextRun(t, LocalDate.now().plusDays(Integer.parseInt(c[1]))).format(DMY);
            if (start.equals(date)) list.add(obj("trainNo", t.no, "trainName", t.name, "startDate", start, "trainSrc", c[2], "trainDstn", c[3]));
        }
        return "_" + obj("allCancelledTrains", arr(list));
    }

    /** findtrains: the trains that stop at both stations in that order; days Monday first, as they leave from. */
    String between(String from, String to) {
        List<String> list = new ArrayList<>();
        for (Train t : trains.values()) {
            int a = t.index(code(from)), b = t.index(code(to));
            if (a < 0 || b <= a) continue;
            Stop x = t.stops.get(a), y = t.stops.get(b);
            StringBuilder days = new StringBuilder();
            for (DayOfWeek w : DayOfWeek.values()) days.append(t.days.charAt(Math.floorMod(w.getValue() - x.dep / 1440, 7)));
            list.add(obj("trainNumber", t.no, "trainName", t.name, "departureTime", hm(x.dep), "arrivalTime", hm(y.arr),
                    "distance", "" + (y.km - x.km), "originStation", x.code, "destinationStation", y.code, "daysOfWeek", days.toString()));
        }
        return obj("trainData", arr(list));
    }

    /** schedulewithdetails: the train's classes. */
    String classes(String no) {
        Train t = trains.get(no);
        if (t == null) return obj("Error", "Invalid train number " + no);
        List<String> list = new ArrayList<>();
        for (String c : t.classes) list.add(q(c));
        return obj("TrainNo", t.no, "TrainName", t.name, "Classes", arr(list));
    }

    /** schedulewithintermediatestn: the train's stations. */
    String schedule(String no) {
        Train t = trains.get(no);
        if (t == null) return obj("Error", "Invalid train number " + no);
        List<String> list = new ArrayList<>();
        for (Stop s : t.stops) list.add(obj("StationCode", s.code, "StationName", stations.get(s.code)));
        return obj("TrainNo", t.no, "Schedule", arr(list));
    }

    /** One passenger's fare parts from distance, class, quota and age, or null where the class or quota is not sold. */
    Map<String, Integer> fare(Train t, int a, int b, String cls, String quota, int age) {
        String[] r = fares.get(cls);
        if (r == null || !t.classes.contains(cls)) return null;
        double base = (t.stops.get(b).km - t.stops.get(a).km) * Double.parseDouble(r[1]);
        boolean tatkal = quota.equals("CK") || quota.equals("TQ") || quota.equals("PT");
        if (tatkal && r[4].equals("0")) return null;
        if (!tatkal) for (String[] g : ages)
            if (age >= Integer.parseInt(g[0]) && age <= Integer.parseInt(g[1])) base = base * (100 - Integer.parseInt(g[2])) / 100;
        Map<String, Integer> m = new LinkedHashMap<>();
        m.put("Base Fare", (int) Math.round(base));
        m.put("Reservation Charge", Integer.parseInt(r[2]));
        if (t.no.startsWith("12") || t.no.startsWith("22")) m.put("Superfast Charge", Integer.parseInt(r[3]));
        if (tatkal) {
            int charge = Math.max(Integer.parseInt(r[5]), Math.min(Integer.parseInt(r[6]), (int) Math.round(base * Integer.parseInt(r[4]) / 100)));
            m.put("Tatkal Charge", quota.equals("PT") ? 2 * charge : charge);
        }
        int gst = (int) Math.round(total(m) * Integer.parseInt(r[7]) / 100.0);
        if (gst > 0) m.put("GST", gst);
        return m;
    }

    static int total(Map<String, Integer> m) {
        int sum = 0;
        for (int v : m.values()) sum += v;
        return sum;
    }

    /** {no}/fare: the fare for one passenger (age, if given; an adult otherwise). */
    String fareAnswer(String no, Map<String, String> q) {
        Train t = trains.get(no);
        if (t == null) return obj("error", "Invalid train number " + no);
        int a = t.index(code(q.get("source"))), b = t.index(code(q.get("destination")));
        if (a < 0 || b <= a) return obj("error", "Train " + no + " does not run between these stations");
        Map<String, Integer> m = fare(t, a, b, q.get("travelclass"), String.valueOf(q.get("quota")), Integer.parseInt(q.getOrDefault("age", "30")));
        if (m == null) return obj("error", "Fare is not available for this class and quota");
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : m.entrySet()) list.add(obj("Key", e.getKey(), "Value", "" + e.getValue()));
        return obj("Total", "" + total(m), "Details", arr(list));
    }

    /** seatava.php: seats left on the date asked and the next runs, from the seats left today and their change a day. */
    String seats(Map<String, String> q) {
        Train t = trains.get(q.get("train_number"));
        if (t == null) return error("Invalid train number " + q.get("train_number"));
        int a = t.index(code(q.get("origin"))), b = t.index(code(q.get("dest")));
        if (a < 0 || b <= a) return error("Train " + t.no + " does not run between these stations");
        String[] row = null;
        for (String[] s : seats)
            if (s[0].equals(t.no) && s[1].equals(q.get("coachsel")) && s[2].equals(q.get("restype"))) row = s;
        if (row == null) return error("No berths of class " + q.get("coachsel") + " in quota " + q.get("restype"));
        LocalDate today = LocalDate.now(), day;
        try {
            day = LocalDate.parse(q.get("date"), DAY);
        } catch (RuntimeException e) {
            return error("Please give a valid date");
        }
        if (day.isBefore(today)) return error("The journey date is past");
        List<String> list = new ArrayList<>();
        for (; list.size() < 6; day = day.plusDays(1)) {
            if (!t.runsOn(day.minusDays(t.stops.get(a).dep / 1440))) continue;
            int left = Integer.parseInt(row[3]) + Integer.parseInt(row[4]) * (int) ChronoUnit.DAYS.between(today, day), wait = 1 - left;
            list.add(obj("date", day.format(DAY), "status",
                    left > 0 ? "CNF - Available " + left : wait <= 10 ? "RAC " + wait : row[2] + "WL " + (wait - 10)));
        }
        return "_" + obj("data", raw(obj("availabilityClassList", arr(List.of(obj("availabilities", arr(list)))))));
    }

    static String error(String message) {
        return "_" + obj("errors", raw(obj("message", message)));
    }
}
