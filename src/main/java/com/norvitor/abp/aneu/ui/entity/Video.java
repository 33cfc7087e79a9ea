package com.norvitor.abp.aneu.ui.entity;

import java.io.File;

/**
 * A found image or video file and whether the user has checked it for deletion.
 */
public class Video {

    private boolean check;
    private File file;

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
}
