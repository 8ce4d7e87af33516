/*
 * Gson target for level data: a status, a boardcol count, and the level as a list of integer rows;
 * a missing levelData stays null.
 */
package com.lz.localgamesz.bean;

import java.util.List;

public class SzLevelDataBean {
    private int status;
    private int boardcol;
    private List<List<Integer>> levelData;

    public int getStatus() {
        return status;
    }

    public int getBoardcol() {
        return boardcol;
    }

    public List<List<Integer>> getLevelData() {
        return levelData;
    }
}
