/*
 * Holds one block of diary days: its start and end calendars, a block number, a block size that is
 * 14 unless set, a finished flag, and a list of Diary entries. The list starts empty, so addDiary
 * can append at once. After setDiaries, addDiary appends to the list the caller passed in.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Block {

    private List<Diary> diaries = new ArrayList<>();

    private Calendar startDate;
    private Calendar endDate;

    private int block;
    private int blockSize = 14;

    private boolean finished;

    public Calendar getStartDate() {
        return startDate;
    }

    public int getBlock() {
        return block;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public List<Diary> getDiaries() {
        return diaries;
    }

    public void setDiaries(List<Diary> diaries) {
        this.diaries = diaries;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void addDiary(Diary dia) {
        this.diaries.add(dia);
    }
}
