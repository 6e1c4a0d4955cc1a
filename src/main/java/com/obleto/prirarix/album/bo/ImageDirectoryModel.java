/*
 * Serializable, ordered list of AlbumModel entries, read and changed by position or by path. The
 * path-based methods copy the list to an array under a lock on the ImageDirectoryModel class,
 * which all instances share. They then change only the first entry whose path matches ignoring
 * case. addModel and the position-based methods take no lock and work on the live list.
 */
package com.obleto.prirarix.album.bo;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageDirectoryModel implements Serializable {
    public ArrayList<AlbumModel> models = new ArrayList();

    public ImageDirectoryModel() {
    }

    public void addModel(AlbumModel directoryModel) {
        this.models.add(directoryModel);
    }

    public int size() {
        return this.models.size();
    }

    /**
     * Positions at or above the size return an empty string; a negative position still throws from
     * the list.
     */
    public String getPathAt(int position) {
        return this.models.size() > position ? ((AlbumModel)this.models.get(position)).getPath() : "";
    }

    /**
     * No range check: an invalid position throws IndexOutOfBoundsException.
     */
    public boolean isSelectedAt(int position) {
        return ((AlbumModel)this.models.get(position)).selected;
    }

    public ArrayList<AlbumModel> getModels() {
        return this.models;
    }

    /**
     * Sets selected on the first case-insensitive match; with no match, every entry stays
     * unchanged.
     */
    public void selectByPath(String path) {
        synchronized(ImageDirectoryModel.class) {
            AlbumModel[] snapshot;
            int count = (snapshot = (AlbumModel[])this.models.toArray(new AlbumModel[0])).length;

            for(int index = 0; index < count; ++index) {
                AlbumModel directoryModel = snapshot[index];
                if (directoryModel.isSamePath(path)) {
                    boolean selected = directoryModel.selected;
                    directoryModel.selected = true;
                    break;
                }
            }

        }
    }

    /**
     * XOR with true flips the flag in place; an invalid position throws.
     */
    public void toggleAt(int position) {
        ((AlbumModel)this.models.get(position)).selected ^= true;
    }

    /**
     * Same search as selectByPath, but it inverts the match's flag, so two calls with the same
     * path restore it.
     */
    public void toggleByPath(String path) {
        synchronized(ImageDirectoryModel.class) {
            AlbumModel[] snapshot;
            int count = (snapshot = (AlbumModel[])this.models.toArray(new AlbumModel[0])).length;

            for(int index = 0; index < count; ++index) {
                AlbumModel directoryModel = snapshot[index];
                if (directoryModel.getPath().equalsIgnoreCase(path)) {
                    directoryModel.selected = !directoryModel.selected;
                    break;
                }
            }

        }
    }

    /**
     * Clears selected on the first match only; a later entry with the same path keeps its flag.
     */
    public void deselectByPath(String path) {
        synchronized(ImageDirectoryModel.class) {
            AlbumModel[] snapshot;
            int count = (snapshot = (AlbumModel[])this.models.toArray(new AlbumModel[0])).length;

            for(int index = 0; index < count; ++index) {
                AlbumModel directoryModel = snapshot[index];
                if (directoryModel.isSamePath(path)) {
                    boolean selected = directoryModel.selected;
                    directoryModel.selected = false;
                    break;
                }
            }

        }
    }
}
