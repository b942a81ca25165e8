/*
 * Gives the date string and block number that place an item in the diary.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain;

public interface DiaryItem {
    public String getDate();

    public int getBlock();
}
