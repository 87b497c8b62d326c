/*
 * Carries the chosen app's package name, path, fast-open flag and label across a Parcel.
 * writeToParcel and createFromParcel must keep the same field order.
 */
package com.lanbenia.goapp.multiapp.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app picked in the picker, as it travels back in the result.
 */
public class AppInfoLite implements Parcelable {
    public String packageName;
    public String path;
    public boolean fastOpen;
    public String label;

    public AppInfoLite(String packageName, String path, boolean fastOpen) {
        this.packageName = packageName;
        this.path = path;
        this.fastOpen = fastOpen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(path);
        // The boolean travels as an int, 1 for true and 0 for false. When it is read back, any
        // nonzero int counts as true.
        dest.writeInt(fastOpen ? 1 : 0);
        dest.writeString(label);
    }

    public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {
        @Override
        public AppInfoLite createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these three reads match the write order
            // of package name, path and flag. The label is read last, just as it was written last.
            AppInfoLite app = new AppInfoLite(in.readString(), in.readString(), in.readInt() != 0);
            app.label = in.readString();
            return app;
        }

        @Override
        public AppInfoLite[] newArray(int size) {
            return new AppInfoLite[size];
        }
    };
}
