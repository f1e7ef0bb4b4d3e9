/*
 * Describes one journey between two stations: the codes and names of both ends, distance,
 * duration, departure, arrival, day, class code and fare. Every value, numbers included, is stored
 * as text, so nothing here parses or checks it. Each setter only assigns its field and there are
 * no getters; readers use the public fields.
 */
package apps.nmd.indianrailinfo.model;

public class Route {
    public String fromCode;
    public String toCode;
    public String fromName;
    public String toName;
    public String distance;
    public String duration;
    public String departure;
    public String arrival;
    public String day;
    public String classCode;
    public String fare;

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public void setToCode(String toCode) {
        this.toCode = toCode;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setArrival(String arrival) {
        this.arrival = arrival;
    }
}
