/*
 * Contract for objects that export their state as a Parcelable and restore it later.
 */
package app.parcel;

import android.os.Parcelable;

public interface StateHolder {
     public abstract Parcelable getSavedState();

     public abstract void restoreState(Parcelable parcelable);
}
