package com.dev.lei.mode.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One checked service category, returned to the caller in a Parcelable list extra.
 */
public class ServerCategoryBean implements Parcelable {
    private String name;
    private int serviceItemId;

    public ServerCategoryBean() {
    }

    protected ServerCategoryBean(Parcel in) {
        name = in.readString();
        serviceItemId = in.readInt();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceItemId(int serviceItemId) {
        this.serviceItemId = serviceItemId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(serviceItemId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServerCategoryBean> CREATOR = new Creator<ServerCategoryBean>() {
        @Override
        public ServerCategoryBean createFromParcel(Parcel in) {
            return new ServerCategoryBean(in);
        }

        @Override
        public ServerCategoryBean[] newArray(int size) {
            return new ServerCategoryBean[size];
        }
    };
}
