/*
 * Lists flight states, each with an integer index equal to its declaration order. toString returns
 * the name of the constant whose ordinal equals this index, or null when none does. Because
 * setIndex can change index, DELAY prints DELAY, but after setIndex(0) it prints UNKNOWN.
 */
package unnamed;

public enum FlightStatus {
    //航班状态enum
    UNKNOWN(0),
    GET_TICKET(1),
    GET_TICKET_AFTER(2),
    TAKE_OFF_BEFORE(3),
    ARRIVED(4),
    DELAY(5),
    TAKE_OFF(6),
    DIVERSION(7),
    RETURN_FLIGHT(8),
    REBOOK(9),
    CANCELED(10),
    LOST_CONTACT(11),
    CRASH(12),
    REFUND(13);

    public int index;

    FlightStatus(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        //从该枚举中遍历出相对应的枚举返回key
        for (FlightStatus type : FlightStatus.values()) {
            if (type.ordinal() == index) {
                return type.name();
            }
        }
        return null;
    }
}
