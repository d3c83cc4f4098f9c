/*
 * Carries OAuth authorization details between processes through Android's Parcel: a session id, a
 * client name, a logo holder and a list of requested scopes. The outer class and its two nested
 * types each read their fields in their constructor in the same order that their writeToParcel
 * writes them. Nested values are written and read through their own CREATOR, so one parcel holds
 * the whole tree.
 */
package com.platform.oms.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * O授权
 * 获取用户OAuth授权信息
 */
public class OMSUserAuthInfoResponse implements Parcelable {
    /**
     * Public mutable fields with no setters; a null string survives a parcel round trip as null.
     */
    public String processSessionId;//授权信息唯一标识
    public String clientName;//获取到的客户端名
    public ClientLogos clientLogos;//客户端的logo
    public List<ClientOAuthScope> requestedScopes;//请求的Scope

    /**
     * Reads strictly in the order writeToParcel writes: string, string, parcelable, typed list.
     * Reordering either side alone shifts every later read onto the wrong data.
     */
    protected OMSUserAuthInfoResponse(Parcel in) {
        processSessionId = in.readString();
        clientName = in.readString();
        // The ClientLogos class loader lets the nested class be found when the parcel is read; a
        // null written by writeParcelable comes back as null.
        clientLogos = in.readParcelable(ClientLogos.class.getClassLoader());
        // A null list written by writeTypedList is read back as null, not as an empty list.
        requestedScopes = in.createTypedArrayList(ClientOAuthScope.CREATOR);
    }

    /**
     * The Parcelable contract requires this static field; createFromParcel delegates to the
     * protected constructor, and newArray serves typed-array reads.
     */
    public static final Creator<OMSUserAuthInfoResponse> CREATOR = new Creator<OMSUserAuthInfoResponse>() {
        @Override
        public OMSUserAuthInfoResponse createFromParcel(Parcel in) {
            return new OMSUserAuthInfoResponse(in);
        }

        @Override
        public OMSUserAuthInfoResponse[] newArray(int size) {
            return new OMSUserAuthInfoResponse[size];
        }
    };

    @Override
    public String toString() {
        return "OMSUserAuthInfoResponse{" +
                "processSessionId='" + processSessionId + '\'' +
                ", clientName='" + clientName + '\'' +
                ", clientLogos=" + clientLogos +
                ", requestedScopes=" + requestedScopes +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(processSessionId);
        dest.writeString(clientName);
        // Passes the caller's flags on to the nested logo object.
        dest.writeParcelable(clientLogos, flags);
        // Writes the list through each ClientOAuthScope's own writeToParcel, matching
        // createTypedArrayList with ClientOAuthScope.CREATOR in the constructor.
        dest.writeTypedList(requestedScopes);
    }

    public static class ClientLogos implements Parcelable {
        public String default_logo;//默认logo

        /**
         * Reads the one string that writeToParcel below writes.
         */
        protected ClientLogos(Parcel in) {
            default_logo = in.readString();
        }

        public static final Creator<ClientLogos> CREATOR = new Creator<ClientLogos>() {
            @Override
            public ClientLogos createFromParcel(Parcel in) {
                return new ClientLogos(in);
            }

            @Override
            public ClientLogos[] newArray(int size) {
                return new ClientLogos[size];
            }
        };

        @Override
        public String toString() {
            return "ClientLogos{" +
                    "default_logo='" + default_logo + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(default_logo);
        }
    }

    public static class ClientOAuthScope implements Parcelable {
        public String scope;
        public String name;//名字

        /**
         * Reads scope and then name, the same order used at the end of writeToParcel.
         */
        protected ClientOAuthScope(Parcel in) {
            scope = in.readString();
            name = in.readString();
        }

        public static final Creator<ClientOAuthScope> CREATOR = new Creator<ClientOAuthScope>() {
            @Override
            public ClientOAuthScope createFromParcel(Parcel in) {
                return new ClientOAuthScope(in);
            }

            @Override
            public ClientOAuthScope[] newArray(int size) {
                return new ClientOAuthScope[size];
            }
        };

        @Override
        public String toString() {
            return "ClientOAuthScope{" +
                    "scope='" + scope + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(scope);
            dest.writeString(name);
        }
    }
}
