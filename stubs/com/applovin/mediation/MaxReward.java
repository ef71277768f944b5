// Stand-in for AppLovin MAX's MaxReward.
package com.applovin.mediation;

/**
 * Holds a label and an amount but has none of MAX's getLabel and getAmount.
 */
public class MaxReward {
    private final String label;
    private final int amount;

    public MaxReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }
}
