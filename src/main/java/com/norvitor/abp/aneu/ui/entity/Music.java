package com.norvitor.abp.aneu.ui.entity;

import java.io.File;

/**
 * A found audio file (or, as Package, .apk file) and its check state. Type 0 is a file row; 1 and 2 are ad rows the screen inserts.
 */
public class Music {

    private boolean check;
    private File file;
    private int type;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
