/*
 * Works out the berth or seat type for a seat number typed by the user, for the coach class held
 * in SeatPositionFragment.selectedTrain, and shows it in a label. The number is reduced modulo the
 * length of the class's repeating seat pattern, and the remainder picks a string resource; numbers
 * outside the class's seat count get a class-specific message instead. For each known class, the
 * fragment's class name, class code, coach letter and seat count views are also filled, whether or
 * not the number was in range.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apps.nmd.indianrailinfo.R;

class SeatNumberClickListener implements View.OnClickListener {
    /**
     * The listener only reads seatInput, and only writes seatLabel and the parent's detail views.
     */
    final EditText seatInput;

    final SeatPositionFragment parent;

    final TextView seatLabel;

    SeatNumberClickListener(SeatPositionFragment parent, EditText seatInput, TextView seatLabel) {
        this.parent = parent;
        this.seatInput = seatInput;
        this.seatLabel = seatLabel;
    }

    @Override
    public void onClick(View view) {

        String seat = seatInput.getText().toString();
        // Only one to three characters pass, so the largest number handled is 999; a minus sign
        // counts as a character, and a non-numeric entry such as "1a" passes this check and makes
        // parseInt throw NumberFormatException.
        if (seat.length() > 0 && seat.length() < 4) {
            int seatNumber = Integer.parseInt(seat);
            // These remainders serve the pattern lengths used below: 8 for sleeper and three tier,
            // 6 for two tier and 2 for first class; Garib Rath computes its own modulo 9.
            int remainder = seatNumber % 8;
            int remainder2 = seatNumber % 6;
            int remainder3 = seatNumber % 2;
            // Read at click time, so a class change in the fragment takes effect on the next click
            // without a new listener.
            String trainClass = parent.selectedTrain;
            // Each branch pairs a range check with the class's fixed details, and the upper bound
            // always equals the seat count written to classSeatsView.
            if (trainClass == "Sleeper") {
                // Sleeper coaches hold 72 berths in bays of 8: remainders 1 to 6 run lower,
                // middle, upper twice, 7 is side lower and 0 side upper; e.g. 15 % 8 = 7 gives
                // side lower, and 16 gives side upper.
                if (seatNumber <= 72 && seatNumber >= 0) {
                    switch (remainder) {
                        //For Sleeper Berths
                        case 0:
                            seatLabel.setText(R.string.side_upper);
                            break;
                        case 1:
                            seatLabel.setText(R.string.lower);
                            break;
                        case 2:
                            seatLabel.setText(R.string.middle);
                            break;
                        case 3:
                            seatLabel.setText(R.string.upper);
                            break;
                        case 4:
                            seatLabel.setText(R.string.lower);
                            break;
                        case 5:
                            seatLabel.setText(R.string.middle);
                            break;
                        case 6:
                            seatLabel.setText(R.string.upper);
                            break;
                        case 7:
                            seatLabel.setText(R.string.side_lower);
                            break;

                        default:
                            seatLabel.setText(R.string.select_class);
                            break;
                    }
                } else {
                    // Out-of-range numbers, including negatives such as "-5" that pass the length
                    // check, get the sleeper range message.
                    seatLabel.setText(R.string.seat_msg);
                }
                //Class name and details
                parent.classNameView.setText("Sleeper");
                parent.classCodeView.setText("SL");
                parent.coachCodeView.setText("S");
                parent.classSeatsView.setText("72");
            } else if (trainClass == "Garib Rath") {
                // Garib Rath bays hold 9 berths, the sleeper pattern plus a side middle at
                // remainder 8; e.g. 17 % 9 = 8 gives side middle, and 81 % 9 = 0 gives side upper.
                if (seatNumber <= 81 && seatNumber >= 0) {
                    switch (seatNumber % 9) {
                        //For Garib Rath
                        case 0:
                            seatLabel.setText(R.string.side_upper);
                            break;
                        case 1:
                            seatLabel.setText(R.string.lower);
                            break;
                        case 2:
                            seatLabel.setText(R.string.middle);
                            break;
                        case 3:
                            seatLabel.setText(R.string.upper);
                            break;
                        case 4:
                            seatLabel.setText(R.string.lower);
                            break;
                        case 5:
                            seatLabel.setText(R.string.middle);
                            break;
                        case 6:
                            seatLabel.setText(R.string.upper);
                            break;
                        case 7:
                            seatLabel.setText(R.string.side_lower);
                            break;
                        case 8:

                            seatLabel.setText(R.string.side_middle);
                            break;
                        default:
                            seatLabel.setText(R.string.select_class);
                            break;
                    }
                } else {
                    // Out-of-range Garib Rath numbers reuse the two tier AC message.
                    seatLabel.setText(R.string.seat_msg_2ac);
                }
                //Class name and details
                parent.classNameView.setText("Garibrath Sleeper");
                parent.classCodeView.setText("3A");
                parent.coachCodeView.setText("G");
                parent.classSeatsView.setText("81");
            } else if (trainClass == "Second AC") {
                // Two tier AC has no middle berths, so its bays are 6 long: 1 and 3 lower, 2 and 4
                // upper, 5 side lower and 0 side upper; e.g. 46 % 6 = 4 gives upper.
                if (seatNumber <= 46 && seatNumber >= 0) {
                    switch (remainder2) {
                        //for 2AC berths
                        case 0:
                            seatLabel.setText(R.string.side_upper);
                            break;
                        case 1:
                            seatLabel.setText(R.string.lower);
                            break;
                        case 2:
                            seatLabel.setText(R.string.upper);
                            break;
                        case 3:
                            seatLabel.setText(R.string.lower);
                            break;
                        case 4:
                            seatLabel.setText(R.string.upper);
                            break;

                        case 5:
                            seatLabel.setText(R.string.side_lower);
                            break;

                        default:
                            seatLabel.setText(R.string.select_class);
                            break;
                    }
                } else {
                    seatLabel.setText(R.string.seat_msg_2ac);
                }
                //Class name and details
                parent.classNameView.setText("Second Class AC");
                parent.classCodeView.setText("2A");
                parent.coachCodeView.setText("A");
                parent.classSeatsView.setText("46");

            } else if (trainClass == "Third AC") {
                // Three tier AC uses the same 8-berth table as sleeper but allows only 64 numbers;
                // e.g. 64 % 8 = 0 gives side upper, while 65 falls to seat_msg_3ac.
                if (seatNumber <= 64 && seatNumber >= 0) {
                    switch (remainder) {
                        //for 3AC berths
                        case 0:
                            seatLabel.setText(R.string.side_upper);
                            break;
                        case 1:
                            seatLabel.setText(R.string.lower);
                            break;
                        case 2:
                            seatLabel.setText(R.string.middle);
                            break;
                        case 3:
                            seatLabel.setText(R.string.upper);
                            break;
                        case 4:
                            seatLabel.setText(R.string.lower);
                            break;
                        case 5:
                            seatLabel.setText(R.string.middle);
                            break;
                        case 6:
                            seatLabel.setText(R.string.upper);
                            break;
                        case 7:
                            seatLabel.setText(R.string.side_lower);
                            break;

                        default:
                            seatLabel.setText(R.string.select_class);
                            break;
                    }
                } else {
                    seatLabel.setText(R.string.seat_msg_3ac);
                }
                //Class name and details
                parent.classNameView.setText("3 Tier AC");
                parent.classCodeView.setText("3A");
                parent.coachCodeView.setText("B");
                parent.classSeatsView.setText("64");

            } else if (trainClass == "First Class AC") {
                // First class AC alternates by parity up to 22, odd numbers lower and even upper;
                // e.g. 21 is lower and 22 upper.
                if (seatNumber <= 22 && seatNumber >= 0) {

                    switch (remainder3) {
                        //for 1AC berths
                        case 0:
                            seatLabel.setText(R.string.upper);
                            break;
                        case 1:
                            seatLabel.setText(R.string.lower);
                            break;

                        default:
                            seatLabel.setText(R.string.select_class);
                            break;
                    }
                } else {
                    seatLabel.setText(R.string.seat_msg_1ac);
                }
                //Class name and details
                parent.classNameView.setText("First Class AC");
                parent.classCodeView.setText("1A");
                parent.coachCodeView.setText("H");
                parent.classSeatsView.setText("22");

            } else if (trainClass == "First Class Non AC") {
                // Non-AC first class uses the same parity rule, with 26 numbers.
                if (seatNumber <= 26 && seatNumber >= 0) {

                    switch (remainder3) {
                        //for 1st non-AC berths
                        case 0:
                            seatLabel.setText(R.string.upper);
                            break;
                        case 1:
                            seatLabel.setText(R.string.lower);
                            break;

                        default:
                            seatLabel.setText(R.string.select_class);
                            break;
                    }
                } else {
                    seatLabel.setText(R.string.seat_msg_1nac);
                }
                //Class name and details
                parent.classNameView.setText("First Class");
                parent.classCodeView.setText("FC");
                parent.coachCodeView.setText("F");
                parent.classSeatsView.setText("26");

            } else if (trainClass == "Second Seating") {
                // Set the remainder for seats
                int seat2 = seatNumber - 1;
                // seat2 is the number shifted down by one, so tests on it catch the seat just
                // after a multiple. Rows repeat every 6 seats as window, middle, aisle, aisle,
                // middle, window: 7 has seat2 6, so window; 9 is a multiple of 3, so aisle; 10 has
                // seat2 9, so aisle; 8 matches no test, so middle.
                if (seatNumber <= 108 && seatNumber >= 0) {
                    if (seatNumber == 1 || seatNumber == 6) {
                        seatLabel.setText(R.string.window);
                    } else if (seatNumber % 6 == 0 || seat2 % 6 == 0) {
                        seatLabel.setText(R.string.window);
                    } else if (seatNumber % 3 == 0 || seat2 % 3 == 0) {
                        seatLabel.setText(R.string.aisle);
                    } else {
                        seatLabel.setText(R.string.middle_seat);

                    }
                } else {
                    seatLabel.setText(R.string.seat_msg_ss);
                }
                //Class name and details
                parent.classNameView.setText("Second Seating");
                parent.classCodeView.setText("2S");
                parent.coachCodeView.setText("D");
                parent.classSeatsView.setText("108");
            } else {
                // An unmatched class only shows coach_error and leaves the class detail views as
                // they were.
                seatLabel.setText(R.string.coach_error);
            }
        } else {
            // An empty field or an entry of four or more characters, such as "1000", lands here.
            seatLabel.setText(R.string.seat_error);
        }
    }
}
