/*
 * Carries a video URL and an image URL through an Android Parcel, with CREATOR rebuilding
 * instances through the Parcel constructor.
 */
package com.dorrivik.baiyiduo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PickBean implements Parcelable {
    public String videoUrl;
    public String imageUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order matters: the constructor and readFromParcel read the strings back in
        // this same order. Adding a field therefore means adding it at the same position in all
        // three places.
        dest.writeString(this.videoUrl);
        dest.writeString(this.imageUrl);
    }

    public void readFromParcel(Parcel source) {
        this.videoUrl = source.readString();
        this.imageUrl = source.readString();
    }

    public PickBean() {
    }

    protected PickBean(Parcel in) {
        this.videoUrl = in.readString();
        this.imageUrl = in.readString();
    }

    public static final Parcelable.Creator<PickBean> CREATOR = new Parcelable.Creator<PickBean>() {
        @Override
        public PickBean createFromParcel(Parcel source) {
            return new PickBean(source);
        }

        @Override
        public PickBean[] newArray(int size) {
            return new PickBean[size];
        }
    };
}
