/*
 * Gives each image kind a directory name and an expiry rule stored as a Calendar field constant
 * plus a negative amount, the argument pair Calendar.add takes; SPLASH, for example, pairs
 * Calendar.MONTH with -6.
 */
package au.com.selnozo.util;

import java.util.Calendar;

public enum ImageType {
    MAP("map", Calendar.MONTH, -1),
    RETAILER("retailer", Calendar.YEAR, -1),
    OFFER("offer", Calendar.MONTH, -2),
    NEWS_EVENT("newsevent", Calendar.MONTH, -2),
    SPLASH("splash", Calendar.MONTH, -6);

    private final String directory;
    private final int expirePeriod, expireAmount;
    private ImageType(String directory, int expirePeriod, int expireAmount){
        this.directory = directory;
        this.expirePeriod = expirePeriod;
        this.expireAmount = expireAmount;
    }

    public String getDirectory() {
        return directory;
    }
    public int getExpireAmount() {
        return expireAmount;
    }
    public int getExpirePeriod(){return expirePeriod;}
}
