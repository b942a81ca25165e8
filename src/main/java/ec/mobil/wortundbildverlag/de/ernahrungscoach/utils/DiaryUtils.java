/*
 * Converts body measurements between combined and split units, computes BMI and energy density,
 * and lays out the diary's date blocks from the registration date. Numbered blocks are odd from 1
 * and each spans 14 days, while block 0 runs from a given date to the following Sunday;
 * calculateBlockNumber, calculateBlockStartDate and calculateBlockEndDate follow this layout
 * together. The day-listing methods truncate both ends to midnight in the default time zone and
 * step one calendar day at a time.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import com.google.common.primitives.Longs;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DateBlockWrapper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.Profile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DiaryUtils {

    public static final int DAYS_IN_WEEK = 7;
    /**
     * Fourteen days in milliseconds, the length of one numbered block in calculateBlockNumber.
     */
    private static final long BLOCK_SIZE_MS = 14 * 24 * 60 * 60 * 1000L;



    /**
     * Splits grams into whole kilos and rounded 100-gram units: 72350 g gives kilos 72 and
     * round(723.5 - 720) = 4, so {72, 4}.
     */
    public static int[] getDecigramsAndKilos(long grams) {
        int kilos = (int) (grams / 1000.0f);
        int decigrams = Math.round((grams / 100.0f) - (kilos * 10.0f));
        return new int[]{kilos, decigrams};
    }

    public static long getGrams(int kilos, int decigrams) {
        long grams = 0;
        grams+=kilos*1000;
        grams+=decigrams*100;
        return grams;
    }

    /**
     * The cast applies to height before the division, so the split is integer division: 175 gives
     * {1, 75}.
     */
    public static int[] getCmAndMeters(long height) {
        int m = (int) height / 100;
        int cm = (int) height - (m * 100);
        return new int[]{m, cm};
    }

    public static int getCentimeters(int metres, int cm) {
        int centimeters = cm;
        centimeters+=(metres * 100);
        return centimeters;
    }

    /**
     * Divides weight in kg by the square of height in m: 80000 g and 180 cm give 80 / 3.24, about
     * 24.7. A height of 0 yields Infinity, or NaN when the weight is also 0.
     */
    public static double calculateBmi(long weightInGrams, long heightInCm) {
        double weight = weightInGrams / 1000.0;
        double height = heightInCm / 100.0;
        return weight / (height * height);
    }


    /**
     * Block 0 starts at recentDatePlusOneDay. Block n from 1 upward starts (n - 1) weeks after
     * registration, so the odd numbers from calculateBlockNumber fall 14 days apart: block 1
     * starts at registration and block 3 starts 14 days later.
     */
    public static long calculateBlockStartDate(int blockNumber, long dateRegistered, long recentDatePlusOneDay) {

        long blockStartDate;

        if (blockNumber == 0) {
            blockStartDate = recentDatePlusOneDay;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateRegistered);
            int addDays = (blockNumber - 1) * DAYS_IN_WEEK;
            calendar.add(Calendar.DATE, addDays);
            blockStartDate = calendar.getTimeInMillis();
        }

        return blockStartDate;
    }

    /**
     * Gives energy per 100 units of amount, rounded: amount 250 with energy 400 gives round(160.0)
     * = 160. An amount of 0 returns 0 instead of dividing.
     */
    public static long calculateDensity(long amount, long energy) {

        return ((amount==0) ? 0 : Math.round( (float) energy * 100 / amount));
    }

    /**
     * Block 0 ends on the Sunday on or after its start and keeps the start's time of day; any
     * other block ends 13 days after its start, so it covers 14 calendar days inclusive.
     */
    public static long calculateBlockEndDate(int blockNumber, long blockStartDate) {

        long blockEndDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(blockStartDate);

        if (blockNumber == 0) {
            int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
            if (currentDay == Calendar.SUNDAY){
                blockEndDate = calendar.getTimeInMillis();
            } else {
                // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so this adds 8 minus the day:
                // Monday (2) adds 6 days and Saturday (7) adds 1, each landing on Sunday.
                int daysToAdd = DAYS_IN_WEEK - currentDay + 1;
                calendar.add(Calendar.DATE, daysToAdd);
                blockEndDate = calendar.getTimeInMillis();
            }
        } else {
            calendar.add(Calendar.DATE, DAYS_IN_WEEK * 2 - 1);
            blockEndDate = calendar.getTimeInMillis();
        }
        return blockEndDate;
    }

    public static int calculateBlockNumber(long dateRegistered, long today) {

        int blockNumber = 0;

        long difInMillis = today - dateRegistered;

        if (difInMillis >= 0){
            // The division is done on longs, so the fraction is dropped before widening. Dates
            // before registration give 0; days 0 to 13 give 1, and 20 days after registration
            // gives 1 full block and block number 3.
            double blocksAfterFirst = difInMillis / BLOCK_SIZE_MS;
            blockNumber =  ((int) blocksAfterFirst) * 2 + 1;
        }

        return blockNumber;
    }

    /**
     * Start of every day from the start date to the end date, both included
     */
    public static long[] calculateBlockSizeLong(long blockStartDate, long blockEndDate) {

        // Clearing HOUR_OF_DAY, HOUR and AM_PM along with the smaller fields resolves each end to
        // midnight in the default time zone, so the loop compares days rather than times.
        Calendar dateEnd = Calendar.getInstance();
        dateEnd.setTimeInMillis(blockEndDate);
        dateEnd.clear(Calendar.HOUR_OF_DAY);
        dateEnd.clear(Calendar.HOUR);
        dateEnd.clear(Calendar.AM_PM);
        dateEnd.clear(Calendar.MINUTE);
        dateEnd.clear(Calendar.SECOND);
        dateEnd.clear(Calendar.MILLISECOND);
        Calendar dateStart = Calendar.getInstance();
        dateStart.setTime(new Date(blockStartDate));
        dateStart.clear(Calendar.HOUR_OF_DAY);
        dateStart.clear(Calendar.HOUR);
        dateStart.clear(Calendar.AM_PM);
        dateStart.clear(Calendar.MINUTE);
        dateStart.clear(Calendar.SECOND);
        dateStart.clear(Calendar.MILLISECOND);
        List<Long> blockSize = new ArrayList<>();
        // Adds each midnight up to and including the end day, so a start on Monday 15:00 and an
        // end on Wednesday 09:00 give three entries. A start after the end gives an empty array.
        while (!dateStart.after(dateEnd)) {
            blockSize.add(dateStart.getTime().getTime());
            dateStart.add(Calendar.DATE, 1);
        }

        return Longs.toArray(blockSize);
    }

    /**
     * Every day from the start date to the end date, both included, formatted as simple dates
     */
    public static String[] calculateBlockSize(long blockStartDate, long blockEndDate) {

        Calendar dateEnd = Calendar.getInstance();
        dateEnd.setTimeInMillis(blockEndDate);
        dateEnd.clear(Calendar.HOUR_OF_DAY);
        dateEnd.clear(Calendar.HOUR);
        dateEnd.clear(Calendar.AM_PM);
        dateEnd.clear(Calendar.MINUTE);
        dateEnd.clear(Calendar.SECOND);
        dateEnd.clear(Calendar.MILLISECOND);
        Calendar dateStart = Calendar.getInstance();
        dateStart.setTime(new Date(blockStartDate));
        dateStart.clear(Calendar.HOUR_OF_DAY);
        dateStart.clear(Calendar.HOUR);
        dateStart.clear(Calendar.AM_PM);
        dateStart.clear(Calendar.MINUTE);
        dateStart.clear(Calendar.SECOND);
        dateStart.clear(Calendar.MILLISECOND);
        List<String> blockSize = new ArrayList<>();
        while (!dateStart.after(dateEnd)) {
            blockSize.add(DateUtils.formatToSimple(dateStart.getTime()));
            dateStart.add(Calendar.DATE, 1);
        }

        return blockSize.toArray(new String[blockSize.size()]);
    }

    /**
     * Lists every day from blockStartDate to blockEndDate, then goes on to blockEndDatePlus2Weeks,
     * tagging each day with a generated block number.
     */
    public static DateBlockWrapper[] generateDates(int blockNumber, long blockStartDate, long blockStartDatePlus2Weeks, long blockEndDate, long blockEndDatePlus2Weeks) {
        //Get all dates from start and end date
        Calendar dateEnd = Calendar.getInstance();
        dateEnd.setTimeInMillis(blockEndDate);
        dateEnd.clear(Calendar.HOUR_OF_DAY);
        dateEnd.clear(Calendar.HOUR);
        dateEnd.clear(Calendar.AM_PM);
        dateEnd.clear(Calendar.MINUTE);
        dateEnd.clear(Calendar.SECOND);
        dateEnd.clear(Calendar.MILLISECOND);
        Calendar dateStart = Calendar.getInstance();
        dateStart.setTime(new Date(blockStartDate));
        dateStart.clear(Calendar.HOUR_OF_DAY);
        dateStart.clear(Calendar.HOUR);
        dateStart.clear(Calendar.AM_PM);
        dateStart.clear(Calendar.MINUTE);
        dateStart.clear(Calendar.SECOND);
        dateStart.clear(Calendar.MILLISECOND);
        Calendar dateReference = Calendar.getInstance();
        dateReference.setTime(new Date(blockStartDatePlus2Weeks));
        dateReference.clear(Calendar.HOUR_OF_DAY);
        dateReference.clear(Calendar.HOUR);
        dateReference.clear(Calendar.AM_PM);
        dateReference.clear(Calendar.MINUTE);
        dateReference.clear(Calendar.SECOND);
        dateReference.clear(Calendar.MILLISECOND);

        List<DateBlockWrapper> blockSize = new ArrayList<>();
        int blockCounter = 0;
        int blockNumberGenerated = 0;
        while (!dateStart.after(dateEnd)) {
            String date = DateUtils.formatToSimple(dateStart.getTime());
            // Days before the day of blockStartDatePlus2Weeks are tagged 0, and numbering starts
            // at 1 on that day. If no listed day matches it exactly, every day in this loop stays
            // 0.
            if (dateStart.getTimeInMillis() == dateReference.getTimeInMillis()) {
                blockNumberGenerated = 1;
            }
            if (blockNumberGenerated >= 1) {
                blockCounter++;
            }
            // Every 15th counted day starts a new block two numbers higher. With the reference on
            // the third day, days 1 and 2 get 0, days 3 to 16 get 1 and day 17 gets 3.
            if (blockCounter>14) {
                blockNumberGenerated +=2;
                blockCounter = 1;
            }
            blockSize.add(new DateBlockWrapper(date, blockNumberGenerated, dateStart.getTimeInMillis()));
            dateStart.add(Calendar.DATE, 1);
        }

        //Check follow up block
        int addToGenerateFollowingBlock = 1;

        // Days after the first range belong to the next block: 0 becomes 1, and any other number n
        // becomes n + 2, which keeps the numbering odd.
        if (blockNumber>0) addToGenerateFollowingBlock=2;
        blockNumberGenerated = blockNumber + addToGenerateFollowingBlock;

        // This end keeps its time of day, and the midnight of its own day is never after it, so
        // that day is included; dateStart resumes at the day after blockEndDate.
        Calendar dateEnd2 = Calendar.getInstance();
        dateEnd2.setTimeInMillis(blockEndDatePlus2Weeks);

        while (!dateStart.after(dateEnd2)) {
            String date = DateUtils.formatToSimple(dateStart.getTime());
            blockSize.add(new DateBlockWrapper(date, blockNumberGenerated,  dateStart.getTimeInMillis()));
            dateStart.add(Calendar.DATE, 1);
        }

        return blockSize.toArray(new DateBlockWrapper[blockSize.size()]);
    }

    /**
     * Returns the number of days from now to the profile's subscription end date, as
     * DateUtils.daysBetween counts them; the end date must parse with DateUtils.parseSimple.
     */
    public static int getDaysOfSubscriptionLeft(Profile profile) {

        Calendar dateEnd = Calendar.getInstance();
        dateEnd.setTime(DateUtils.parseSimple(profile.getAboEndDate()));
        Calendar dateStart = Calendar.getInstance();

        return DateUtils.daysBetween(dateStart, dateEnd);
    }

    /**
     * A subscription that spans 31 days or fewer from its start date to its end date counts as a
     * trial.
     */
    public static boolean isTrialUser(Profile profile) {

        Calendar dateEnd = Calendar.getInstance();
        dateEnd.setTime(DateUtils.parseSimple(profile.getAboEndDate()));
        Calendar dateStart = Calendar.getInstance();
        dateStart.setTime(DateUtils.parseSimple(profile.getStartDate()));

        return DateUtils.daysBetween(dateStart, dateEnd)<=31;
    }
}
