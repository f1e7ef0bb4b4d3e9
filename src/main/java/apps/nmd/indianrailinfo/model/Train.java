/*
 * Describes a train by name and number, optionally with its end station codes and a run flag for
 * each weekday. The two-argument constructor, which searchTrains uses, leaves the codes and flags
 * null and every colour grey. The eleven-argument constructor also turns each day flag into a
 * colour, red for "1". compareTo orders trains by the text of their destination code.
 */
package apps.nmd.indianrailinfo.model;

public class Train implements Comparable<Train> {

    public String trainName;
    public String trainNumber;
    public String fromCode;
    public String toCode;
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
     * Leaves fromCode, toCode and every day flag null, so trains built this way must not be
     * ordered with compareTo, which reads toCode.
     */
    public Train(String name, String number) {
        this.trainName = name;
        this.trainNumber = number;
    }

    /**
     * Lexicographic on toCode, so "ABC" sorts before "ABD". Trains with the same destination code
     * compare as equal whatever their names or numbers.
     */
    @Override
    public int compareTo(Train train) {
        return toCode.compareTo(train.toCode);
    }

    public String getFromCode() {
        return fromCode;
    }

    public String getToCode() {
        return toCode;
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

    public String getTrainName() {
        return trainName;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    /**
     * Argument order matches field order: name, number, from, to, then Monday through Sunday.
     */
    public Train(String name, String number, String fromCode, String toCode,
                 String monday, String tuesday, String wednesday, String thursday,
                 String friday, String saturday, String sunday) {
        this.trainName = name;
        this.trainNumber = number;
        this.fromCode = fromCode;
        this.toCode = toCode;
        // Every day flag must be non-null, because the checks below call toLowerCase on it; only
        // the exact text "1" gives red, while "Y" or " 1" stay grey.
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
}
