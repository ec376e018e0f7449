package com.tx.txscbz.enums;

/**
 * The main screen's three tabs; the value indexes MainActivity's fragment slots.
 */
public enum FragmentType {
    /**
     * The values index the fragment slots, so each must stay distinct and within the slot array.
     */
    CS(0),
    YUNSHI(1),
    ZIXUN(2);

    private final int value;

    FragmentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
