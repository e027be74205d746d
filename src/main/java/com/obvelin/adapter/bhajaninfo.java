/*
 * Holds one bhajan row. Gson fills each field from the JSON key named in @SerializedName, and
 * Serializable lets the row travel in a Bundle.
 */
package com.obvelin.adapter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class bhajaninfo implements Serializable {
    @SerializedName("bhajan_id")
    public String id;
    @SerializedName("bhajan_title")
    public String name;
    @SerializedName("bhajan_mp3")
    public String bhajanmp3;
    @SerializedName("bhajan_desc")
    public String content;

}
