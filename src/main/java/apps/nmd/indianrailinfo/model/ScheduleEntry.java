/*
 * Describes one train in a station's schedule: its number, name, times, end stations, day number,
 * platform, distance and a run flag for each weekday. The constructor stores the flags and turns
 * each into a display colour, which the colour getters return. compareTo orders entries by the
 * text of their departure times, so sorting a list of entries puts them in departure order when
 * the times share one format.
 */
package apps.nmd.indianrailinfo.model;

import java.util.ArrayList;

public class ScheduleEntry implements Comparable<ScheduleEntry> {
    public String trainNumber;
    public String departureTime;
    public String arrivalTime;
    public String trainName;
    public ArrayList<Object> history;

    public String sourceCode;
    public String destination;
    public String dayNumber;
    public String platform;
    public String distance;
    public String monday;
    public String tuesday;
    public String wednesday;
    public String thursday;
    public String friday;
    public String saturday;
    public String sunday;
    public String mondayColor = "#808080";
    public String tuesdayColor = "#808080";
    public String wednesdayColor = "#808080";
    public String thursdayColor = "#808080";
    public String fridayColor = "#808080";
    public String saturdayColor = "#808080";
    public String sundayColor = "#808080";

    /**
     * Argument order differs from field order: name comes first, then source and departure, then
     * trainNumber. Swapping name and trainNumber still compiles, because both are String.
     */
    public ScheduleEntry(String name, String source, String departure, String trainNumber, String dayNumber,
                         String arrivalTime, String destination, String platform, String distance,
                         String monday, String tuesday, String wednesday, String thursday,
                         String friday, String saturday, String sunday) {
        this.trainNumber = trainNumber;
        this.sourceCode = source;
        this.departureTime = departure;
        this.trainName = name;

        this.dayNumber = dayNumber;
        this.arrivalTime = arrivalTime;
        this.destination = destination;
        this.platform = platform;
        this.distance = distance;
        // Every day flag must be non-null, because the checks below call toLowerCase on it. Only
        // the exact text "1" gives red; toLowerCase leaves digits unchanged, so "Y", "true" or "
        // 1" stay grey.
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
        // Days flagged "1" are shown in red, the others stay grey
        if(monday.toLowerCase().equals("1"))
        {
            mondayColor="#FF0000";
        }
        if(tuesday.toLowerCase().equals("1"))
        {
            tuesdayColor="#FF0000";
        }
        if(wednesday.toLowerCase().equals("1"))
        {
            wednesdayColor="#FF0000";
        }
        if(thursday.toLowerCase().equals("1"))
        {
            thursdayColor="#FF0000";
        }
        if(friday.toLowerCase().equals("1"))
        {
            fridayColor="#FF0000";
        }
        if(saturday.toLowerCase().equals("1"))
        {
            saturdayColor="#FF0000";
        }
        if(sunday.toLowerCase().equals("1"))
        {
            sundayColor="#FF0000";
        }
    }

    /**
     * Compares departure times as text, so they must share one zero-padded format: "09:15" sorts
     * before "10:00", but "9:15" sorts after it because '9' is greater than '1'. Both entries need
     * a non-null departureTime.
     */
    @Override
    public int compareTo(ScheduleEntry entry) {
        return this.departureTime.compareTo(entry.departureTime);
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getTrainName() {
        return trainName;
    }

    /**
     * Returns sourceCode, the value passed to the constructor as source.
     */
    public String getStationCode() {
        return sourceCode;
    }

    public String getSaturdayColor() {
        return saturdayColor;
    }

    public String getTuesdayColor() {
        return tuesdayColor;
    }

    public String getSundayColor() {
        return sundayColor;
    }

    public String getMondayColor() {
        return mondayColor;
    }

    public String getFridayColor() {
        return fridayColor;
    }

    public String getWednesdayColor() {
        return wednesdayColor;
    }

    public String getThursdayColor() {
        return thursdayColor;
    }

    public String getDestination() {
        return destination;
    }


}
