/*
 * Carries one booking's passenger name, PNR number, train number and journey date, all as text.
 */
package apps.nmd.indianrailinfo.model;

public class Reservation {
    public String passengerName;
    public String pnrNumber;
    public String reservedTrainNumber;
    public String journeyDate;

    /**
     * Arguments map in order: name, PNR, train number, date.
     */
    public Reservation(String name, String pnrNumber, String trainNumber, String date) {
        this.passengerName = name;
        this.pnrNumber = pnrNumber;
        this.reservedTrainNumber = trainNumber;
        this.journeyDate = date;
    }
}
