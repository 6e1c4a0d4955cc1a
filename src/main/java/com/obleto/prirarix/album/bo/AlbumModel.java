/*
 * Serializable record for one album entry: its path, name, timestamps, checked and selected flags,
 * list index and sort order. path starts as an empty string so path comparisons work on a fresh
 * instance, and setPathFromUri stores a Uri in its string form.
 */
package com.obleto.prirarix.album.bo;

import android.net.Uri;

import java.io.Serializable;

/**
 * @describe Model
 */
public class AlbumModel implements Serializable {
	public int index;
	public String path = "";
	public boolean checked;//选中
	public int sortOrder;
	public String name;
	public boolean selected;
	public long timeAdded;
	public long timeModified;

	public AlbumModel(String name, boolean selected, long timeAdded, long timeModified) {
		this.name = name;
		this.selected = selected;
		this.timeAdded = timeAdded;
		this.timeModified = timeModified;
	}

	public int getIndex() {
		return index;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Copies every field except index, which stays 0 in the copy.
	 */
	public AlbumModel copy() {
		AlbumModel copy = new AlbumModel();
		copy.name = this.name;
		copy.path = this.path;
		copy.selected = this.selected;
		copy.timeAdded = this.timeAdded;
		copy.timeModified = this.timeModified;
		copy.checked = this.checked;
		copy.sortOrder = this.sortOrder;
		return copy;
	}

	public AlbumModel() {

	}

	public int getSortOrder() {
		return sortOrder;
	}

	/**
	 * Compares paths ignoring case; a null argument gives false, but a null path stored through
	 * setPath would throw here.
	 */
	public boolean isSamePath(String targetPath) {
		return path.equalsIgnoreCase(targetPath);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPathFromUri(Uri uri) {
		this.path = uri.toString();
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
}
